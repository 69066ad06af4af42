package com.pl.ems.plugin.plepon.client.ui.logiclink;

import com.pl.ems.utils.component.DefaultMibPanelModel;
import com.pl.ems.utils.mibs.MibsLoader;

/**
 * The model of CrossLinkPane: the cross-connect partner of the selected logical link.
 */
public class CrosslinkMibPanelModel extends DefaultMibPanelModel {

	public CrosslinkMibPanelModel(String module, String[] cols, MibsLoader mibLoader) {
		super(module, cols, mibLoader);
	}
}
