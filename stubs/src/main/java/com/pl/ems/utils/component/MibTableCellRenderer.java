// Stand-in for the host EMS platform's MibTableCellRenderer: the renderer of a MIB table cell, which shows
// the model's shown value as text.
package com.pl.ems.utils.component;

import javax.swing.table.DefaultTableCellRenderer;

public class MibTableCellRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 1L;
}
