package com.pl.ems.plugin.plepon.client.ui.onu;

import com.pl.ems.utils.mibs.MibsLoader;

/**
 * The port level's CrosslinkMibPanelModel: the cross-connection of a logical link.
 */
public class CrosslinkMibPanelModel extends com.pl.ems.plugin.plepon.client.ui.logiclink.CrosslinkMibPanelModel {

	public CrosslinkMibPanelModel(String module, String[] labels, MibsLoader mibLoader) {
		super(module, labels, mibLoader);
	}
}
