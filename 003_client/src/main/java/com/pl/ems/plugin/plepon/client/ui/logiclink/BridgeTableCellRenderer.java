/*
 * Renders a bridge table cell in black or grey depending on its row's linkOnLineStatus value,
 * which it reads from the table's BridgeMibTableModel. The text and the rest of the label come
 * from MibTableCellRenderer.
 */
package com.pl.ems.plugin.plepon.client.ui.logiclink;

import com.adventnet.snmp.snmp2.SnmpVar;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.utils.component.MibTableCellRenderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * table cell renderer interfaces
 *
 */
public class BridgeTableCellRenderer extends MibTableCellRenderer implements EPonMibConstants
{
    private static final long serialVersionUID = 1L;

    /**
     * constructor
     */
    public BridgeTableCellRenderer()
    {
    }

    /**
     * component rebuilder
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        // This cast requires the table's model to be a BridgeMibTableModel; any other model throws
        // ClassCastException.
        BridgeMibTableModel md = (BridgeMibTableModel)table.getModel();
        SnmpVar online = md.getAbsoluteSnmpVarAt(row, "linkOnLineStatus");
        // A row is greyed when its status is missing or its text is "2", and any other value draws
        // black. For example, "1" is black, while both null and "2" give RGB 197,197,197.
        if(null != online && !"2".equals(online.toString()))
        {
            setForeground(Color.BLACK);
        }
        else
        {
            setForeground(new Color(197, 197, 197));
        }
        // The foreground colour is set on this renderer before delegating to the superclass, which
        // then builds the label for the cell's value.
        JLabel lbl = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        return lbl;
    }
}
