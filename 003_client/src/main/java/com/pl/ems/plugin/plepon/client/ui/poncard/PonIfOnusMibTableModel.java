/*
 * Table model that keeps MibTableModel's construction and editors but gives every column a
 * PonIfOnusTableCellRenderer.
 */
package com.pl.ems.plugin.plepon.client.ui.poncard;

import com.adventnet.snmp.mibs.MibNode;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.utils.component.MibTableCellUIFactory;
import com.pl.ems.utils.component.MibTableModel;
import com.pl.ems.utils.mibs.MibsLoader;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class PonIfOnusMibTableModel extends MibTableModel implements EPonMibConstants {

	private static final long serialVersionUID = 1L;

	public PonIfOnusMibTableModel(String model, String[] cols, MibsLoader mibLoader) {
		super(model, cols, mibLoader);
	}

    /**
     * Each column's editor still comes from MibTableCellUIFactory based on its MIB node, but every
     * column gets a new PonIfOnusTableCellRenderer regardless of the node's type.
     */
    @Override
    protected void addColumnEdtRnd(MibNode node, String mibLabel) {
        TableCellEditor editor = MibTableCellUIFactory.createCellEditor(node,mibLoader);
        this.editors.put(mibLabel, editor);
        TableCellRenderer renderer = null;
        	PonIfOnusTableCellRenderer renderer1 = new PonIfOnusTableCellRenderer();     	   
            renderers.put(mibLabel,renderer1);

    }
    
}
