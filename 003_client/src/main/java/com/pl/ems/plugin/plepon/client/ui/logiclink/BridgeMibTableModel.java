/*
 * A MIB-backed table model for bridge or link rows. For every column it registers an editor from
 * MibTableCellUIFactory and a new BridgeTableCellRenderer, both keyed by the column's MIB label.
 * Because of this, each cell is greyed or drawn black according to its row's link online status.
 */
package com.pl.ems.plugin.plepon.client.ui.logiclink;

import com.adventnet.snmp.mibs.MibNode;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.utils.component.MibTableCellUIFactory;
import com.pl.ems.utils.component.MibTableModel;
import com.pl.ems.utils.mibs.MibsLoader;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * link table module
 *
 */
public class BridgeMibTableModel extends MibTableModel implements EPonMibConstants
{
    private static final long serialVersionUID = 1L;

    /**
     * table model constructor
     * @param model 
     * @param cols
     * @param mibLoader
     */
    public BridgeMibTableModel(String model, String[] cols, MibsLoader mibLoader)
    {
        super(model, cols, mibLoader);
    }

    /** 
     * add column editor and renderer
     * @param node 
     * @param mibLabel
     */
    @Override
    protected void addColumnEdtRnd(MibNode node, String mibLabel)
    {
        // The editor is chosen by MibTableCellUIFactory from the node's definition and stored
        // under the column's MIB label.
        TableCellEditor editor = MibTableCellUIFactory.createCellEditor(node,
        mibLoader);
        editors.put(mibLabel, editor);
        TableCellRenderer renderer = null;
        // Every column gets its own BridgeTableCellRenderer instance, which replaces whatever
        // renderer the base model would otherwise choose.
        BridgeTableCellRenderer bridgeRenderer = new BridgeTableCellRenderer();
        renderer = bridgeRenderer;
        renderers.put(mibLabel, renderer);
    }
}
