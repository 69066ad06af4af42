package com.pl.ems.plugin.plepon.client.ui.poncard;

/**
 * The clause list of the PON port ACL pane (PONACLPanel2): values of 6 bytes.
 */
public class PonCardClauseTableModel extends ClauseTableModel2 {
	private static final long serialVersionUID = 1L;

	public PonCardClauseTableModel() {
		setFieldValueLen(6);
	}
}
