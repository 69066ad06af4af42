/*
 * A table for SLAMibTableModel that narrows its first two columns and rebuilds the column 4 combo
 * box each time editing starts. The box offers localized enum values 1 and 2 only when the row's
 * minimum (column 2) and maximum (column 3) bandwidth are equal; otherwise it offers value 1
 * alone.
 */
package com.pl.ems.plugin.plepon.client.ui.logiclink;

import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.pl.ems.plugin.plepon.nl.EPonMNPicker;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.utils.component.BulkMibTable;
import com.pl.ems.utils.mibs.MibsLoader;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.table.TableCellEditor;

public class SLATable extends BulkMibTable implements EPonMibConstants {

	private static final long serialVersionUID = 1L;

	/*
	 * (non-Javadoc)
	 * @see
	 * javax.swing.JTable#prepareEditor(javax.swing.table.TableCellEditor,
	 * int, int)
	 */
	public Component prepareEditor(TableCellEditor editor, int row, int col) {
		// Assumes the editor component for column 4 is a JComboBox, otherwise the cast throws.
		Component ret = super.prepareEditor(editor, row, col);
		if (col == 4) {
			SLAMibTableModel md = (SLAMibTableModel) getModel();
			JComboBox cmb = (JComboBox) ret;
			MibNode nd = (MibNode) md.getMibNodes().get(4);
			SnmpVar minBw = md.getSnmpVarBindAt(row, 2).getVariable();
			SnmpVar maxBw = md.getSnmpVarBindAt(row, 3).getVariable();
			// Items are cleared first so choices from an earlier row never carry over.
			cmb.removeAllItems();
			MibsLoader mibsloader = new MibsLoader(EPonMNPicker.instance());
			// A null minimum, or unequal bandwidths, leaves only enum value 1 to pick.
			if (minBw != null && minBw.equals(maxBw)) {
				cmb.addItem(mibsloader.getLocalizationEnumeratName(1, nd));
				cmb.addItem(mibsloader.getLocalizationEnumeratName(2, nd));
			} else {
				cmb.addItem(mibsloader.getLocalizationEnumeratName(1, nd));
			}
		}
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.JTable#getModel()
	 */
	public SLAMibTableModel getModel() {
		return (SLAMibTableModel) super.getModel();
	}

	/**
	 * Preferred widths of 20 and 40 pixels apply to the first two columns, which are linkId and
	 * directionId.
	 */
	public SLATable() {
		super(new SLAMibTableModel());
		this.getColumn(0).setPreferredWidth(20);
		this.getColumn(1).setPreferredWidth(40);
	}

}
