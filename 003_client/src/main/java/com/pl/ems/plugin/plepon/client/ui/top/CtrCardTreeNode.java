package com.pl.ems.plugin.plepon.client.ui.top;

import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.client.ui.top.BasicTopTreeNode;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.protocol.bean.IDeviceStatus;

import javax.swing.Action;
import javax.swing.Icon;

/**
 * Tree node of the OLT's control (switch) card, a child of the OLT. No type creates it yet, so
 * it has no icons, menu or status of its own.
 */
public class CtrCardTreeNode extends BasicDeviceTreeNode {

	private static final long serialVersionUID = 1L;

	public CtrCardTreeNode(TopNodeInfo info) {
		super(info);
	}

	public OltTreeNode getOlt() {
		return (OltTreeNode) getParent();
	}

	@Override
	public boolean checkFault() {
		return false;
	}

	protected Icon getNormalIcon() {
		return null;
	}

	protected Icon getErrorIcon() {
		return null;
	}

	protected Icon getOfflineIcon() {
		return null;
	}

	@Override
	public Action getDefaultAction() {
		return null;
	}

	@Override
	public void updateStatus(IDeviceStatus status) {
	}

	@Override
	public BasicTopTreeNode copySelf() {
		return new CtrCardTreeNode(nodeInfo);
	}
}
