/*
 * Shows the read-back OLT ACL clauses as table rows; setData replaces the whole list and refreshes
 * every row. Columns 0 and 1 come from the clause itself, the rest from
 * ClauseTableModel2.clauseText.
 */
package com.pl.ems.plugin.plepon.client.ui.poncard;

import com.pl.ems.plugin.plepon.client.utils.StrPicker;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The OLT ACL rules of a port, one row a clause (6-byte values): rule number, priority, field,
 * rule and value.
 */
public class RuleTableModel extends AbstractTableModel {
	private static final long serialVersionUID = 1L;
	private static final StrPicker picker = StrPicker.instance();
	private static final String[] COLS = { "ui.label.ruleid", "ui.label.pirority", "ui.label.fieldsel",
			"ui.label.fieldrule", "ui.label.fieldvalue" };

	/**
	 * The list passed to setData is kept as it is, not copied.
	 */
	private List<RuleData> data = new ArrayList<RuleData>();

	public void setData(List<RuleData> data) {
		this.data = data;
		fireTableDataChanged();
	}

	public RuleData getRuleValueAt(int row) {
		return data.get(row);
	}

	public int getRowCount() {
		return data.size();
	}

	public int getColumnCount() {
		return COLS.length;
	}

	@Override
	public String getColumnName(int column) {
		return picker.getString(COLS[column]);
	}

	public Object getValueAt(int row, int column) {
		RuleData r = data.get(row);
		if (column < 2) {
			return column == 0 ? r.getId() : r.getPriority();
		}
		// Columns 2 to 4 are shifted down by 2 onto clauseText's field, rule and value columns,
		// with a value length of 6: table column 4 becomes clauseText column 2.
		return ClauseTableModel2.clauseText(column - 2, r.getField(), r.getRule(), r.getValue(), 6);
	}
}
