/*
 * Holds a port's priority map as table rows in which only the output COS can be edited, and each
 * edit is written into the row object itself. COSTableModel reuses it and changes only the input
 * column's name through inputKey.
 */
package com.pl.ems.plugin.plepon.client.ui.poncard;

import com.pl.ems.plugin.plepon.client.utils.StrPicker;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The TOS map of a port: one row a TOS precedence and the COS it maps to; the COS is edited.
 */
public class TOSTableModel extends AbstractTableModel {
	private static final long serialVersionUID = 1L;
	private static final StrPicker picker = StrPicker.instance();

	private List<TOSCOSPriData> data = new ArrayList<TOSCOSPriData>();

	/** Key of the input column's name. */
	protected String inputKey() {
		return "ui.value.tospre";
	}

	public void setData(List<TOSCOSPriData> data) {
		this.data = data;
		fireTableDataChanged();
	}

	public TOSCOSPriData getPriValueAt(int row) {
		return data.get(row);
	}

	public int getRowCount() {
		return data.size();
	}

	public int getColumnCount() {
		return 2;
	}

	@Override
	public String getColumnName(int column) {
		return picker.getString(column == 0 ? inputKey() : "ui.label.outcos");
	}

	@Override
	public Class<?> getColumnClass(int column) {
		// Both columns are Integer, so the table shows and sorts them as numbers; getValueAt must
		// therefore return an Integer.
		return Integer.class;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return column == 1;
	}

	public Object getValueAt(int row, int column) {
		TOSCOSPriData d = data.get(row);
		// Masking with 0xFF turns the stored signed byte into 0 to 255, e.g. byte -1 shows as 255,
		// and yields an Integer.
		return (column == 0 ? d.getInputPri() : d.getOutputCOS()) & 0xFF;
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		// The value comes from TOSCOSTable's combo (0 to 7); byteValue keeps its low 8 bits. The
		// column only picks the cell to repaint.
		data.get(row).setOutputCOS(((Number) value).byteValue());
		fireTableCellUpdated(row, column);
	}
}
