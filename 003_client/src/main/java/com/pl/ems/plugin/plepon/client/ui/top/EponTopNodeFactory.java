/*
 * Builds the topology tree node class for a device record from its numeric type code. Several
 * codes map to the same ONU node class.
 */
package com.pl.ems.plugin.plepon.client.ui.top;

import com.pl.ems.client.plugin.TopNodeFactory;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.plugin.plepon.supports.EPON;

public class EponTopNodeFactory implements TopNodeFactory, EPON {

	/* (non-Javadoc)
	 * @see com.pl.ems.client.plugin.TopNodeFactory#createDeviceTreeNode(com.pl.ems.dbclient.beans.TopNodeInfo)
	 */
	public BasicDeviceTreeNode createDeviceTreeNode(TopNodeInfo info) {
		switch(info.getType()){
		case 6002: return new PonCardTreeNode(info);
		case 6000:return new OltTreeNode(info);
		case 100:
		case 101:
		case 104:
		case 108:
		case 150:
		case 151:
		case 152:
		case 153:
		case 154:
		case 155:
		case 204:
		case 304:
		case 404:
		case 1042:
		case 2042:
		case 3042:
		case 4042:return new ONUTreeNode(info);
		case 141:return new PortTreeNode(info);
		}
		// Reached for any unlisted type, so callers receive null and must handle it.
		return null;
	}

}
