// Stand-in for the host EMS platform's MibTable: a JTable over a MibTableModel that edits and shows each
// column with the model's cell editor and renderer; cells of writable objects are editable unless the
// table is set read-only.
package com.pl.ems.utils.component;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class MibTable extends JTable {

    private static final long serialVersionUID = 1L;

    private boolean editable = true;

    public MibTable(MibTableModel model) {
        super(model);
    }

    /** selectionMode: a ListSelectionModel mode. */
    public MibTable(int selectionMode, MibTableModel model) {
        this(model);
        setSelectionMode(selectionMode);
    }

    @Override
    public MibTableModel getModel() {
        return (MibTableModel) super.getModel();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        return editable && super.isCellEditable(row, col);
    }

    /** The column at a view index. */
    public TableColumn getColumn(int col) {
        return getColumnModel().getColumn(col);
    }

    @Override
    public TableCellEditor getCellEditor(int row, int col) {
        TableCellEditor e = getModel().editorAt(convertColumnIndexToModel(col));
        return e != null ? e : super.getCellEditor(row, col);
    }

    @Override
    public TableCellRenderer getCellRenderer(int row, int col) {
        TableCellRenderer r = getModel().rendererAt(convertColumnIndexToModel(col));
        return r != null ? r : super.getCellRenderer(row, col);
    }
}
