package com.pl.ems.plugin.plepon.client.ui.action;

import com.pl.ems.client.ui.top.BasicDeviceTreeNode;

/**
 * Opens the dialog of a PON card: the PON card panels.
 */
public class PonCardMgrAct extends PanelListAct {
	private static final long serialVersionUID = 1L;

	public PonCardMgrAct(BasicDeviceTreeNode node) {
		super(node, "ui.menu.poncard", "/com/pl/ems/plugin/plepon/client/ui/poncard/poncard.xml");
	}
}
