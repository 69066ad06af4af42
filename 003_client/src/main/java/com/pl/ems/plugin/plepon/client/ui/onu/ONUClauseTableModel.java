package com.pl.ems.plugin.plepon.client.ui.onu;

import com.pl.ems.plugin.plepon.client.ui.poncard.ClauseTableModel2;

/**
 * The clause list of the ONU ACL panes: values of 8 bytes.
 */
public class ONUClauseTableModel extends ClauseTableModel2 {
	private static final long serialVersionUID = 1L;

	public ONUClauseTableModel() {
		setFieldValueLen(8);
	}
}
