package com.pl.ems.plugin.plepon.client.ui.poncard;

import javax.swing.JTable;

/**
 * The table of the OLT ACL rules read back from the device.
 */
public class RuleTable extends JTable {
	private static final long serialVersionUID = 1L;

	public RuleTable(RuleTableModel model) {
		super(model);
		getTableHeader().setReorderingAllowed(false);
	}
}
