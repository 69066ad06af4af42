package com.pl.ems.plugin.plepon.client.ui.action;

import com.pl.ems.client.ui.top.BasicDeviceTreeNode;

/**
 * Opens the dialog of a PON port: the port panels.
 */
public class PortPortAct extends PanelListAct {
	private static final long serialVersionUID = 1L;

	public PortPortAct(BasicDeviceTreeNode node) {
		super(node, "ui.menu.ponport", "/com/pl/ems/plugin/plepon/client/ui/poncard/port.xml");
	}
}
