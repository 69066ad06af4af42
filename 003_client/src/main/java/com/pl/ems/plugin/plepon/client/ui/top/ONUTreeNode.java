package com.pl.ems.plugin.plepon.client.ui.top;

import com.pl.ems.client.ui.frames.MainFrame;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.client.ui.top.BasicTopTreeNode;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.plugin.plepon.bean.ONUStatus;
import com.pl.ems.plugin.plepon.client.ui.onu.FrmOnuMgr;
import com.pl.ems.plugin.plepon.client.utils.StrPicker;
import com.pl.ems.plugin.utils.client.ui.DeviceUIDataManager;
import com.pl.ems.plugin.utils.client.ui.basic.CardUI;
import com.pl.ems.protocol.bean.IDeviceStatus;

import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Tree node of an ONU, a child of its PON port. Online follows the ONU's registration state
 * (onuOnLineStatus); an ONU has no fault state.
 */
public class ONUTreeNode extends BasicDeviceTreeNode {

	private static final long serialVersionUID = 1L;

	private ONUStatus status;

	/** Opens the ONU management dialog on this ONU, as a double-click in the port's ONU list does. */
	private final Action mgrAct = new AbstractAction(StrPicker.instance().getString("ui.title.mgronu")) {
		private static final long serialVersionUID = 1L;

		public void actionPerformed(ActionEvent e) {
			FrmOnuMgr frm = new FrmOnuMgr(MainFrame.instance(), ONUTreeNode.this);
			frm.setVisible(true);
			frm.dispose();
		}
	};

	public ONUTreeNode(TopNodeInfo info) {
		super(info);
		addAction(null);
		addAction(mgrAct);
	}

	public OltTreeNode getOlt() {
		return ((PortTreeNode) getParent()).getOlt();
	}

	/** The slot of the port's card, card index - 1. */
	public int getSlotID() {
		return ((PortTreeNode) getParent()).getSlotID();
	}

	public int getPortID() {
		return ((PortTreeNode) getParent()).getPortID();
	}

	public CardUI getONUUI() {
		return (CardUI) DeviceUIDataManager.getDeviceUI(getType());
	}

	@Override
	public boolean checkFault() {
		return false;
	}

	protected Icon getNormalIcon() {
		return icon("onu_green.gif");
	}

	protected Icon getErrorIcon() {
		return icon("onu_red.gif");
	}

	protected Icon getOfflineIcon() {
		return icon("onu_gray.gif");
	}

	private static Icon icon(String name) {
		URL url = ONUTreeNode.class.getResource("/com/pl/ems/plugin/plepon/client/ui/top/icon/" + name);
		return null == url ? null : new ImageIcon(url);
	}

	@Override
	public Action getDefaultAction() {
		return mgrAct;
	}

	/**
	 * The first ONUStatus is kept as the node's status; later ones copy their properties into
	 * it, and name and type follow the incoming node info.
	 */
	@Override
	public void updateStatus(IDeviceStatus status) {
		if (status instanceof ONUStatus) {
			if (null == this.status) {
				this.status = (ONUStatus) status;
			} else {
				for (String name : status.listPropertyName())
					this.status.setProperty(name, status.getProperty(name));
			}
			online = this.status.isOnline();
			TopNodeInfo newinfo = status.getNodeInfo();
			if (null != newinfo) {
				getNodeInfo().setName(newinfo.getName());
				getNodeInfo().setType(newinfo.getType());
			}
		}
	}

	@Override
	public BasicTopTreeNode copySelf() {
		return new ONUTreeNode(nodeInfo);
	}
}
