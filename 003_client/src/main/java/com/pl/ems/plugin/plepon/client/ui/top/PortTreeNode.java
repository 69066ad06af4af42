/*
 * Represents one PON port as a node in the device tree, under a PON card node whose index and OLT
 * give the port its slot and OLT IDs. Incoming PonIfStatus updates are merged into one status
 * object kept by the node, and checkFault reads two exhaustion flags from it when the matching
 * trap rules are set to critical. The node exposes a port action as its default action and renames
 * it when the locale changes.
 */
package com.pl.ems.plugin.plepon.client.ui.top;

import com.pl.ems.client.plugin.PluginManager;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.client.ui.top.BasicTopTreeNode;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.i18n.I18NEvent;
import com.pl.ems.plugin.plepon.bean.PonIfStatus;
import com.pl.ems.plugin.plepon.client.ui.action.PortPortAct;
import com.pl.ems.plugin.plepon.supports.EPON;
import com.pl.ems.plugin.plepon.supports.EPONTrapRules;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.protocol.bean.IDeviceStatus;
import com.pl.ems.trap.Severity;

import java.net.URL;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public class PortTreeNode extends BasicDeviceTreeNode implements EPON, EPonMibConstants {

	private static final long serialVersionUID = 1L;

	private static Icon okIcon = null, errIcon = null, offIcon = null;

	private PortPortAct portPropAct = null;

	/**
	 * Set by the first PonIfStatus passed to updateStatus; later updates copy their properties
	 * into this same object.
	 */
	private PonIfStatus status;

	public PortTreeNode() {
		this(null);
	}

	public PortTreeNode(TopNodeInfo nodeInfo) {
		super(nodeInfo);
		portPropAct = new PortPortAct(this);

		addAction(null);
		addAction(portPropAct);
	}

	@Override
	public boolean checkFault() {
		// With no status received yet, the port cannot be in fault.
		if (null == status)
			return false;
		boolean ret = false;

		EPONTrapRules rules = (EPONTrapRules) PluginManager.getTrapRules().getTrapRules(
				6000);

		// Each of the two checks counts only when its trap rule is critical; for example, if that
		// rule is critical and onuIdExhaust is 1, the result is true whatever the second check
		// gives.
		if (rules.getRule(100729606).getSeverity() == Severity.CRITICAL) {
			Integer idExhaust = (Integer) status.getProperty("onuIdExhaust");
			ret |= (1 == idExhaust.intValue());
		}

		if (rules.getRule(100729607).getSeverity() == Severity.CRITICAL) {
			Integer idExhaust = (Integer) status.getProperty("linkIdExhaust");
			ret |= (1 == idExhaust.intValue());
		}

		return ret;
	}

	public Icon getNormalIcon() {
		// Loads the image from the classpath on each call, giving null when the resource is
		// absent.
		if (null == okIcon) {
			URL url = CtrCardTreeNode.class
					.getResource("/com/pl/ems/plugin/plepon/client/ui/top/icon/port_green.gif");
			return null == url ? null : new ImageIcon(url);
		}
		return okIcon;
	}

	protected Icon getErrorIcon() {
		if (null == errIcon) {
			URL url = CtrCardTreeNode.class
					.getResource("/com/pl/ems/plugin/plepon/client/ui/top/icon/port_red.gif");
			return null == url ? null : new ImageIcon(url);
		}
		return errIcon;
	}

	protected Icon getOfflineIcon() {
		if (null == offIcon) {
			URL url = CtrCardTreeNode.class
					.getResource("/com/pl/ems/plugin/plepon/client/ui/top/icon/port_gray.gif");
			return null == url ? null : new ImageIcon(url);
		}
		return offIcon;
	}

	protected Icon getUnkownIcon() {
		return null;
	}

	public void localeChanged(I18NEvent event) {
		portPropAct.updateName();
	}

	@Override
	public Action getDefaultAction() {
		return portPropAct;
	}

	public int getOltID() {
		PonCardTreeNode card = (PonCardTreeNode) getParent();
		if (null != card)
			return card.getOltID();
		return -1;
	}

	public int getSlotID() {
		PonCardTreeNode card = (PonCardTreeNode) getParent();
		// Card indices start one above slot IDs, so a card with index 3 gives slot 2.
		if (null != card)
			return card.getNodeInfo().getIndex() - 1;
		return -1;
	}

	public int getPortID() {
		return nodeInfo.getIndex();
	}

	public OltTreeNode getOlt() {
		PonCardTreeNode card = (PonCardTreeNode) getParent();
		return card.getOlt();
	}

	public PonCardTreeNode getPonCard() {
		return (PonCardTreeNode) getParent();
	}

	@Override
	public void updateStatus(IDeviceStatus status) {
		if (status instanceof PonIfStatus) {
			// The first status is taken as the stored object itself and marks the port online
			// without merging anything.
			if (null == this.status && status != null) {
				this.status = (PonIfStatus) status;
				online = true;
				return;
			}
			// After that, the port's online state follows its parent card.
			online = getPonCard().isOnline();

			if (null == status)
				return;

			String[] names = status.listPropertyName();
			for (String name : names)
				this.status.setProperty(name, status.getProperty(name));

			TopNodeInfo newinfo = status.getNodeInfo();
			if (null == newinfo)
				return;

			// Name and type are copied from the update only when they differ.
			if (!getName().equals(newinfo.getName()))
				getNodeInfo().setName(newinfo.getName());

			if (getNodeInfo().getType() != newinfo.getType())
				getNodeInfo().setType(newinfo.getType());
		}
	}

	public BasicTopTreeNode copySelf() {
		return new PortTreeNode(nodeInfo);
	}

	public Object getAdapter(Class<?> adapter) {
		return null;
	}
}
