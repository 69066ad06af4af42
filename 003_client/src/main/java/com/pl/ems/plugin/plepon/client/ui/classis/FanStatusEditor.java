/*
 * Shows one fan's open or closed state as text by testing a single bit of an SNMP integer. fantype
 * picks the bit: fan1 to fan4 test 1, 2, 4 and 8. For example, value 5 shows fan1 and fan3 open
 * and fan2 and fan4 closed. Any other fantype, or a null variable or value, clears the text.
 */
package com.pl.ems.plugin.plepon.client.ui.classis;

import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.pl.ems.plugin.plepon.client.utils.StrPicker;
import com.pl.ems.utils.component.MibNodeTextEditor;
import com.pl.ems.utils.mibs.MibsLoader;

public class FanStatusEditor extends MibNodeTextEditor {
	private String fantype;

	private static final StrPicker picker = StrPicker.instance();
	private static final String OPEN = "ui.tip.open";
	private static final String CLOSE = "ui.tip.close";
	private static final long serialVersionUID = 1L;

	public FanStatusEditor(MibNode node, MibsLoader mibLoader, String fantype) {
		super(node, mibLoader);
		this.fantype = fantype;
	}

	@Override
	public void setSnmpValue(SnmpVar var) {
		try {
			if (null != var && null != var.toValue()) {
				// Text that is not a number throws NumberFormatException. A null fantype throws
				// NullPointerException. Both are caught below, leaving the previous text
				// unchanged.
				int value = Integer.valueOf(var.toString());
				if (fantype.equals("fan1")) {
					if ((value & 1) == 1) {
						setText(picker.getString(OPEN));
					} else {
						setText(picker.getString(CLOSE));
					}
				} else if (fantype.equals("fan2")) {
					if ((value & 2) == 2) {
						setText(picker.getString(OPEN));
					} else {
						setText(picker.getString(CLOSE));
					}
				} else if (fantype.equals("fan3")) {
					if ((value & 4) == 4) {
						setText(picker.getString(OPEN));
					} else {
						setText(picker.getString(CLOSE));
					}
				} else if (fantype.equals("fan4")) {
					if ((value & 8) == 8) {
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
