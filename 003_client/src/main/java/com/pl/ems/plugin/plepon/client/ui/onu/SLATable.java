/*
 * Table of SLA bandwidth rows backed by a new SLAMibTableModel, with narrow link and direction
 * columns and the slaEnable column hidden.
 */
package com.pl.ems.plugin.plepon.client.ui.onu;

import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.utils.component.MibTable;

import java.awt.Component;

import javax.swing.table.TableCellEditor;

/**
 * 
 * 说明：SLA表格
 *
 */
public class SLATable extends MibTable implements EPonMibConstants {

	private static final long serialVersionUID = 1L;
	
	public SLATable() {
		super(new SLAMibTableModel());
		// Columns 0 and 1 are linkId and directionId in the model's column order.
		this.getColumn(0).setPreferredWidth(20);
		this.getColumn(1).setPreferredWidth(40);
		SLAMibTableModel md=(SLAMibTableModel) getModel();
		// Hides slaEnable.
		md.setColumnVisible("slaEnable", false);
	}
	
	public Component prepareEditor(TableCellEditor editor, int row, int col) {
		Component ret = super.prepareEditor(editor, row, col);
		return ret;
	}
	
}
