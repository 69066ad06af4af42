package com.pl.ems.plugin.plepon.client.ui.onu;

import javax.swing.JTable;

/**
 * The table of the ACL rules of an ONU port.
 */
public class ONURuleTable extends JTable {
	private static final long serialVersionUID = 1L;

	public ONURuleTable(ONURuleTableModel model) {
		super(model);
		getTableHeader().setReorderingAllowed(false);
	}
}
