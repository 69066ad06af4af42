package com.pl.ems.plugin.plepon.client.ui.onu;

import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibNode;
import com.pl.ems.utils.component.MibTableModel;
import com.pl.ems.utils.component.SnmpRWException;
import com.pl.ems.utils.mibs.MibsLoader;

import java.util.Arrays;
import java.util.List;

/**
 * A MibTableModel that also reads the row of one logical link and can show another set of its
 * columns.
 */
public class MibRowTableModel extends MibTableModel {

	private static final long serialVersionUID = 1L;

	public MibRowTableModel(String module, String[] cols, MibsLoader mibLoader) {
		super(module, cols, mibLoader);
	}

	/** Replaces the rows with those of the link slot.pif.llid. */
	public String queryRow(SnmpTarget target, int slot, int pif, int llid) throws SnmpRWException {
		return query(target, slot, pif, llid);
	}

	/** Shows the columns of the labels given and hides the others. */
	public void rebuildColumns(String[] cols) {
		List<String> shown = Arrays.asList(cols);
		for (MibNode node : getMibNodes()) {
			setColumnVisible(node.getLabel(), shown.contains(node.getLabel()));
		}
	}
}
