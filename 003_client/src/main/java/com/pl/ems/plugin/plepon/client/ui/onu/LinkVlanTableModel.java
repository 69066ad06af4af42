package com.pl.ems.plugin.plepon.client.ui.onu;

import com.adventnet.snmp.snmp2.SnmpVar;
import com.pl.ems.utils.mibs.MibsLoader;

/**
 * The VLANs of a logical link of a bridge type. llidVlanTag packs the VLAN tag (CoS and VID) into
 * its upper 16 bits and a translated tag into the lower ones; column 0 shows the VLAN tag, the
 * index of linkIDsInVlan.
 */
public class LinkVlanTableModel extends MibRowTableModel {

	private static final long serialVersionUID = 1L;

	private int bridgeType;

	public LinkVlanTableModel(int bridgeType, String module, String[] cols, MibsLoader mibLoader) {
		super(module, cols, mibLoader);
		this.bridgeType = bridgeType;
	}

	public void setBridgetype(int bridgeType) {
		this.bridgeType = bridgeType;
	}

	@Override
	public Object getValueAt(int row, int col) {
		SnmpVar var = getSnmpVarAt(row, col);
		if (col != 0 || null == var || !(var.toValue() instanceof Number)) {
			return super.getValueAt(row, col);
		}
		return Integer.valueOf((int) (((Number) var.toValue()).longValue() >> 16) & 0xFFFF);
	}
}
