package com.pl.ems.plugin.plepon.client.ui.poncard;

import javax.swing.JTable;

/**
 * The table of the clauses an ACL pane collects before it sends a rule.
 */
public class ClauseTable extends JTable {
	private static final long serialVersionUID = 1L;

	public ClauseTable(ClauseTableModel2 model) {
		super(model);
		getTableHeader().setReorderingAllowed(false);
	}
}
