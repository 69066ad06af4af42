/*
 * Table model for the PL-OLT-MIB SLA bandwidth table. It clamps edits to the two bandwidth columns
 * before storing them, and all other columns pass through unchanged.
 */
package com.pl.ems.plugin.plepon.client.ui.onu;

import com.adventnet.snmp.snmp2.SnmpVar;
import com.pl.ems.plugin.plepon.nl.EPonMNPicker;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.utils.component.MibTableModel;
import com.pl.ems.utils.mibs.MibsLoader;

/**
 * 
 * 说明：SLA带宽表格模型
 *
 */
public class SLAMibTableModel extends MibTableModel implements EPonMibConstants {
	private static final long serialVersionUID = 1L;
	
	private static final MibsLoader mibsloader = new MibsLoader(EPonMNPicker
			.instance());

	/**
	 * The order fixes the indices used in setValueAt: 1 is directionId, 2 is minGuaranteedBW and 3
	 * is maxAllowedBW.
	 */
	private static final String[] cols = new String[] {
			"linkId",
			"directionId",
			"minGuaranteedBW",
			"maxAllowedBW",
			"maxBurstSize",	
			"slaEnable"};

	public SLAMibTableModel() {
		super("PL-OLT-MIB", cols, mibsloader);
	}
	
	public boolean isCellEditable(int row, int col) {
		return super.isCellEditable(row, col);
	}
	
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		if (columnIndex ==2 || columnIndex ==3){
			int gbps = 1000000;
			// Input that is not a number throws NumberFormatException.
			int value = Integer.parseInt(aValue.toString());
			
			if(columnIndex ==2){
				// the guaranteed bandwidth of all links in the same direction must not exceed gbps
				int sum = 0;
				// Sums minGuaranteedBW over every other row with the same direction. If the other
				// rows total 999500 and the input is 800, the value becomes 500; a maxAllowedBW of
				// 400 then lowers it to 400.
				SnmpVar dir = getSnmpVarBindAt(rowIndex, 1).getVariable();
				for(int i=0; i<commModel.getRowCount(); i++){
					if(rowIndex != i){
						SnmpVar vdir = getSnmpVarBindAt(i, 1).getVariable();
						if(dir.equals(vdir)){
							SnmpVar otherBW = commModel.getSnmpVarAt(i, 2).getVariable();
							sum +=((Integer)otherBW.toValue()).intValue();
						}
					}
				}

				if((sum + value)>gbps){
					value = gbps - sum;
				}
				
				SnmpVar maxVar = commModel.getSnmpVarAt(rowIndex, 3).getVariable();
				int maxBW = ((Integer)maxVar.toValue()).intValue();
				
				if(value > maxBW ){
					value = maxBW;
				}else{	
					// When the value is below the max, a positive value under 256 is raised to
					// 256, so 100 becomes 256; 0 is kept.
					value = (value > 0 && value < 256) ?256:value;
				}
				
			}else if(columnIndex == 3){
				SnmpVar minVar = commModel.getSnmpVarAt(rowIndex, 2).getVariable();
				int minBW = ((Integer)minVar.toValue()).intValue();
				// maxAllowedBW must not be below minGuaranteedBW and, when above it, must exceed
				// it by at least 256. With a minimum of 1000, 1100 becomes 1256, 900 becomes 1000
				// and 1000 stays.
				if( value > minBW && value < minBW+256 ){
					value = minBW+256;
				}else if(value < minBW){
					value = minBW;
				}
			}
			super.setValueAt(value, rowIndex, columnIndex);
		}else{
		super.setValueAt(aValue, rowIndex, columnIndex);
		}
	}
	
}
