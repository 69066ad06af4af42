/*
 * A table model over six PL-OLT-MIB SLA columns. Edits to columns other than 2 and 3 are stored as
 * given. Values for column 2 (minimum) and column 3 (maximum) are clamped before storing: a
 * minimum is limited by the direction total and the row's maximum, and a maximum is kept at or
 * above the minimum.
 */
package com.pl.ems.plugin.plepon.client.ui.logiclink;

import com.adventnet.snmp.snmp2.SnmpVar;
import com.pl.ems.plugin.plepon.nl.EPonMNPicker;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.utils.component.BulkMibTableModel;
import com.pl.ems.utils.mibs.MibsLoader;

public class SLAMibTableModel extends BulkMibTableModel implements EPonMibConstants {

	private static final long serialVersionUID = 1L;
	private static final MibsLoader mibsloader = new MibsLoader(EPonMNPicker.instance());
	private static final String[] cols = new String[] { "linkId", "directionId", "minGuaranteedBW", "maxAllowedBW", "delaySensitive", "maxBurstSize" };

	public SLAMibTableModel() {
		super("PL-OLT-MIB", cols, mibsloader);
	}

	/*
	 * (non-Javadoc)
	 * @see com.pl.ems.utils.component.BulkMibTableModel#isCellEditable(int,
	 * int)
	 */
	public boolean isCellEditable(int row, int col) {
		return super.isCellEditable(row, col);
	}

	/**
	 * Upper bound on the sum of column 2 across all rows that share the same column 1 value.
	 */
	private static final int GBPS = 1000000;

	/*
	 * (non-Javadoc)
	 * @see com.pl.ems.utils.component.BulkMibTableModel#setValueAt
	 * (java.lang.Object, int, int)
	 */
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		if (columnIndex < 2 || columnIndex > 3) {
			super.setValueAt(aValue, rowIndex, columnIndex);
		} else {
			// The new value must parse as an int, otherwise NumberFormatException is thrown before
			// anything is stored.
			int value = Integer.parseInt(aValue.toString());
			if (columnIndex == 2) {
				// 最小保障总量不能超过当前GBPS限制
				int sum = 0;
				SnmpVar dir = getSnmpVarBindAt(rowIndex, 1).getVariable();

				// Adds up the minimums of the other rows with the same direction. If others hold
				// 400000 and 500000 and 200000 is entered, the sum is 900000 and the value is cut
				// to 100000.
				for (int i = 0; i < getRowCount(); i++) {
					if (rowIndex != i) {
						SnmpVar vdir = getSnmpVarBindAt(i, 1).getVariable();
						if (dir.equals(vdir)) {
							SnmpVar minBw = getSnmpVarBindAt(i, 2).getVariable();
							sum += (Integer) minBw.toValue();
						}
					}
				}
				if (sum + value > GBPS) {
					value = GBPS - sum;
				}
				SnmpVar maxBw = getSnmpVarBindAt(rowIndex, 3).getVariable();
				int maxBwValue = (Integer) maxBw.toValue();
				// When the value is capped to the row's maximum, the 256 floor below is skipped.
				// Otherwise values from 1 to 255 become 256, and 0 stays 0.
				if (value > maxBwValue) {
					value = maxBwValue;
				} else {
					// 调整值小于256按256处理
					value = (value > 0 && value < 256 ? 256 : value);
				}

			} else if (columnIndex == 3) {
				SnmpVar minBw = getSnmpVarBindAt(rowIndex, 2).getVariable();
				int minBwValue = (Integer) minBw.toValue();
				// A maximum must be equal to the minimum or at least 256 above it. With a minimum
				// of 1000, an entry of 1100 becomes 1256 and 900 becomes 1000, while 1000 stays
				// 1000.
				if (value > minBwValue && value < minBwValue + 256) {
					value = minBwValue + 256;
				} else if (value < minBwValue) {
					value = minBwValue;
				}
			}
			super.setValueAt(value, rowIndex, columnIndex);
		}

	}

}
