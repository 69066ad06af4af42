package com.pl.ems.plugin.plepon.client.ui.poncard;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * A TOS or COS map table; the output COS is picked from 0 to 7.
 */
public class TOSCOSTable extends JTable {
	private static final long serialVersionUID = 1L;

	public TOSCOSTable(TableModel model) {
		super(model);
		getTableHeader().setReorderingAllowed(false);
		getColumnModel().getColumn(1).setCellEditor(
				new DefaultCellEditor(new JComboBox<Integer>(new Integer[] { 0, 1, 2, 3, 4, 5, 6, 7 })));
	}
}
