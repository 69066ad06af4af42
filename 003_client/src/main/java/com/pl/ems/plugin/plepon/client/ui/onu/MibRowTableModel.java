package com.pl.ems.plugin.plepon.client.ui.onu;

import com.adventnet.snmp.beans.SnmpTarget;
import com.pl.ems.utils.component.SnmpRWException;
import com.pl.ems.utils.mibs.MibsLoader;

/**
 * The port level's MibRowTableModel that also reads the row of one logical link.
 */
public class MibRowTableModel extends com.pl.ems.plugin.plepon.client.ui.logiclink.MibRowTableModel {

	private static final long serialVersionUID = 1L;

	public MibRowTableModel(String module, String[] cols, MibsLoader mibLoader) {
		super(module, cols, mibLoader);
	}

	/** Replaces the rows with those of the link slot.pif.llid. */
	public String queryRow(SnmpTarget target, int slot, int pif, int llid) throws SnmpRWException {
		return query(target, slot, pif, llid);
	}
}
