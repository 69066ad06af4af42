package com.pl.ems.plugin.plepon.client.ui.onu;

import com.pl.ems.utils.component.DefaultMibPanelModel;
import com.pl.ems.utils.mibs.MibsLoader;

/**
 * The cross-connection of a logical link.
 */
public class CrosslinkMibPanelModel extends DefaultMibPanelModel {

	public CrosslinkMibPanelModel(String module, String[] labels, MibsLoader mibLoader) {
		super(module, labels, mibLoader);
	}
}
