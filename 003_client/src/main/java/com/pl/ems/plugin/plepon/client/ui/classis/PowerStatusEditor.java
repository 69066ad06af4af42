/*
 * Shows one power supply's open or closed state as text by testing a bit of an SNMP integer:
 * powerA tests bit 1 and powerB tests bit 2. For example, value 2 shows powerA closed and powerB
 * open. Other types, or a null variable or value, clear the text.
 */
package com.pl.ems.plugin.plepon.client.ui.classis;

import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.pl.ems.plugin.plepon.client.utils.StrPicker;
import com.pl.ems.utils.component.MibNodeTextEditor;
import com.pl.ems.utils.mibs.MibsLoader;

public class PowerStatusEditor extends MibNodeTextEditor {
	private String powertype;

	private static final StrPicker picker = StrPicker.instance();
	private static final String OPEN = "ui.tip.open";
	private static final String CLOSE = "ui.tip.close";
	private static final long serialVersionUID = 1L;

	public PowerStatusEditor(MibNode node, MibsLoader mibLoader, String powertype) {
		super(node, mibLoader);
		this.powertype = powertype;
	}

	@Override
	public void setSnmpValue(SnmpVar var) {
		try {
			if (null != var && null != var.toValue()) {
				// A parse failure or a null powertype is caught below, so the text keeps its
				// previous value.
				int value = Integer.valueOf(var.toString());
				if (powertype.equals("powerA")) {
					if ((value & 1) == 1) {
						setText(picker.getString(OPEN));
					} else {
						setText(picker.getString(CLOSE));
					}
				} else if (powertype.equals("powerB")) {
					if ((value & 2) == 2) {
						setText(picker.getString(OPEN));
					} else {
						setText(picker.getString(CLOSE));
					}
				} else {
					setText("");
				}
			} else {
				setText("");
			}
		} catch (Exception e) {
		}

	}
}
