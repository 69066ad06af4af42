/*
 * Colours each ONU-list cell by its row's online state before the base renderer draws it.
 */
package com.pl.ems.plugin.plepon.client.ui.poncard;

import com.adventnet.snmp.snmp2.SnmpVar;
import com.pl.ems.utils.component.MibTableCellRenderer;
import com.pl.ems.utils.component.MibTableModel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;

/**
 * Cell renderer of the ONU list: a row is black when its onuOnLineStatus is online ("3"), grey
 * otherwise.
 */
public class PonIfOnusTableCellRenderer extends MibTableCellRenderer {
	private static final long serialVersionUID = 1L;

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		// The status is read by row through the model's absolute accessor; a missing value (null)
		// counts as not online and draws grey.
		SnmpVar online = ((MibTableModel) table.getModel()).getAbsoluteSnmpVarAt(row, "onuOnLineStatus");
		// Set on every call, because the same renderer component is reused for every cell.
		setForeground(null != online && "3".equals(online.toString()) ? Color.BLACK : new Color(197, 197, 197));
		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}
}
