package com.pl.ems.plugin.plepon.client.ui.action;

import com.pl.ems.client.ui.top.BasicDeviceTreeNode;

/**
 * Opens the dialog of the OLT's management card: the managecard panels.
 */
public class ViewManageCardAct extends PanelListAct {
	private static final long serialVersionUID = 1L;

	public ViewManageCardAct(BasicDeviceTreeNode node) {
		super(node, "ui.menu.managecard", "/com/pl/ems/plugin/plepon/client/ui/managecard/managecard.xml");
	}
}
