package com.pl.ems.plugin.plepon.client.ui.poncard;

import com.pl.ems.utils.component.MibTableCellRenderer;

/**
 * Renderer of the clause and rule tables of PonACLPane (ClauseTableModel): the model's text.
 */
public class ClauseTableCellRenderer extends MibTableCellRenderer {
	private static final long serialVersionUID = 1L;
}
