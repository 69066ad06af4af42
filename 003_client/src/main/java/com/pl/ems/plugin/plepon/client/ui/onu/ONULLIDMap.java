/*
 * Reads an ONU's onuLinkIdMap value over SNMP and unpacks it into an array of link IDs. getLLIDs
 * builds the row OID from the ONU's slot, PON port and ONU index and performs a GET on the
 * caller's target. It hands the value to decode, which stores the result in the map field for
 * getMap to return.
 */
package com.pl.ems.plugin.plepon.client.ui.onu;

import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.pl.ems.plugin.plepon.client.ui.top.ONUTreeNode;
import com.pl.ems.plugin.plepon.nl.EPonMNPicker;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.utils.arithmetic.IntegerUtil;
import com.pl.ems.utils.mibs.MibsLoader;

public class ONULLIDMap implements EPonMibConstants {

	private String onuOID;
	private SnmpTarget target;
	private int[] map;
	/**
	 * Set by decode from the first byte of the value and kept after the call.
	 */
	private int linkCount = 0;

	private static final MibsLoader mibsLoader = new MibsLoader(EPonMNPicker
			.instance());

	public int[] getLLIDs(SnmpTarget target, ONUTreeNode onuNode) {
		this.target = target;
		MibNode mn = MibsLoader.getMibNode("onuLinkIdMap", "PL-ONU-MIB");
		onuOID = getTableNodeOID(onuNode, mn);
		this.target.setObjectID(onuOID);
		SnmpVar var = this.target.snmpGetVariable();
		// Null is returned when the GET yields nothing, reports an error code, or decode rejects
		// the value.
		if (null != var && var.toValue() != null
				&& target.getErrorCode() == 0) {
			if (decode(var)) {
				int[] LLIDs = getMap();
				return LLIDs;
			}else{
				return null;
			}
		}
		return null;
	}
	/**
	 * The value holds one count byte, then that many two-byte values converted by
	 * IntegerUtil.bytes2Short; a count byte of 2 yields two entries, from bytes 1–2 and bytes 3–4.
	 * An empty value or a count of zero clears map and returns false.
	 */
	public boolean decode(SnmpVar var) {
				
		byte[] varBytes = var.toBytes();
		
		int blen = var.toBytes().length;
		
		int offset = 0;
		if(1 > blen){
			map = null;
			return false;
		}
				
		byte[] readTwoBytes = new byte[2];		
		
		// 从第一个字节读取linkCount的值
		linkCount = varBytes[offset++];
		if (linkCount == 0) {
			map = null;
			return false;
		}
		int[] linkMap = new int[linkCount];

		// 设置linkMap的值
		for (int i = 0; i < linkCount; i++) {
			readTwoBytes[0] = varBytes[offset++];
			readTwoBytes[1] = varBytes[offset++];
			short value = IntegerUtil.bytes2Short(readTwoBytes);
			// The short is widened into the int array, so its sign is preserved.
			linkMap[i] = value;			
		}
		map = linkMap;	
		return true;

	}
	
	public int[] getMap() {
		return map;
	}

	/**
	 * 获取该节点设备对象的完整的OID。
	 * 
	 * @param onuNode
	 * @param node
	 * @return
	 */
	private String getTableNodeOID(ONUTreeNode onuNode, MibNode node) {
		String ret = null;
		// Uses the same index scheme as the panel: the column OID followed by slot, PON port and
		// ONU index, or null for a node that is not a table column.
		if (node.isTableColumn()) {
			ret = node.getNumberedOIDString();
			String ponSlotID = String.valueOf(onuNode.getSlotID());
			String ponIfID = String.valueOf(onuNode.getPortID());
			String onuID = String.valueOf(onuNode.getNodeInfo().getIndex());
			ret = ret + "." + ponSlotID + "." + ponIfID + "." + onuID;
		}
		return ret;
	}
}
