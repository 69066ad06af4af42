/*
 * Holds one node of an EPON device tree: its node id, its topology record, the named values read
 * from the device, and its child nodes. Subclasses turn the stored properties into type, name,
 * index, level and path, so the same bean serves each kind of node. Children and properties live
 * only in this object, and the getters hand out arrays copied from them.
 */
package com.pl.ems.plugin.plepon.bean;

import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.plugin.plepon.supports.EPON;
import com.pl.ems.protocol.bean.IDeviceStatus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the EPON status beans: the topology node, the properties a poll or
 * trap read from the device, and the child nodes' status.
 */
public abstract class EPONDeviceStatus implements EPON, IDeviceStatus {
	private static final long serialVersionUID = 1L;

	private int nodeId;
	private TopNodeInfo nodeInfo;
	/**
	 * LinkedHashMap keeps names in the order they were first set, and that is the order
	 * listPropertyName returns. Setting a name again replaces its value without moving it.
	 */
	private final Map<String, Object> properties = new LinkedHashMap<String, Object>();
	private final List<EPONDeviceStatus> children = new ArrayList<EPONDeviceStatus>();

	/** @param rootDevId the node id of the device the node belongs to */
	public EPONDeviceStatus(int deviceId, int rootDevId) {
		this.nodeId = deviceId;
	}

	public abstract String getDefaultName();

	public abstract String getDeviceType();

	public abstract int getDeviceTypeId();

	public abstract int getDeviceKind();

	public abstract int getIndex();

	public abstract int getLevel();

	public abstract String getPath();

	public boolean isOnline() {
		// Every node counts as online here; a subclass can override this.
		return true;
	}

	public int getNodeId() {
		return nodeId;
	}

	public void setNodeId(int nodeId) {
		this.nodeId = nodeId;
	}

	public TopNodeInfo getNodeInfo() {
		return nodeInfo;
	}

	public void setNodeInfo(TopNodeInfo nodeInfo) {
		this.nodeInfo = nodeInfo;
	}

	public Object getProperty(String name) {
		return properties.get(name);
	}

	public void setProperty(String name, Object value) {
		properties.put(name, value);
	}

	public String[] listPropertyName() {
		// The returned array is a fresh copy, so changing it does not alter the map.
		return properties.keySet().toArray(new String[0]);
	}

	public void addChild(EPONDeviceStatus child) {
		children.add(child);
	}

	/**
	 * This replaces the whole list. A null array throws NullPointerException in the loop after the
	 * old children have already been cleared.
	 */
	public void setChildren(EPONDeviceStatus[] list) {
		children.clear();
		for (EPONDeviceStatus child : list) {
			children.add(child);
		}
	}

	public EPONDeviceStatus[] getChildren() {
		// The caller gets a copy; adding to or replacing its entries does not touch this node's
		// children.
		return children.toArray(new EPONDeviceStatus[0]);
	}
}
