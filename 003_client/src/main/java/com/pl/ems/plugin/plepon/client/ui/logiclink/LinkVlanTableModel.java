package com.pl.ems.plugin.plepon.client.ui.logiclink;

import com.pl.ems.utils.mibs.MibsLoader;

/**
 * The VLAN rows of one logical link (llidVlanCfgEntry). A row's llidVlanTag packs the VLAN tag
 * (CoS and VID) in its upper 16 bits and a translated tag in the lower 16; the table shows the
 * VLAN tag, the VLAN that linkIDsInVlan is indexed by.
 */
public class LinkVlanTableModel extends MibRowTableModel {
	private static final long serialVersionUID = 1L;

	/** The bridge type of the link whose VLANs are shown. */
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
		Object v = super.getValueAt(row, col);
		if ("llidVlanTag".equals(getColumnMibName(col)) && v instanceof Number)
			return Long.valueOf((((Number) v).longValue() >>> 16) & 0xFFFFL);
		return v;
	}
}
