// Stand-in for the host EMS platform's BulkMibTable: a MibTable over a BulkMibTableModel.
package com.pl.ems.utils.component;

public class BulkMibTable extends MibTable {

    private static final long serialVersionUID = 1L;

    public BulkMibTable(BulkMibTableModel model) {
        super(model);
    }

    @Override
    public BulkMibTableModel getModel() {
        return (BulkMibTableModel) super.getModel();
    }
}
