package com.pl.ems.plugin.plepon.client.ui.logiclink;

import com.pl.ems.utils.component.MibTableModel;
import com.pl.ems.utils.mibs.MibsLoader;

/**
 * The logical links of a shared VLAN (linkIDsInVlan).
 */
public class LogicLinkTableModel extends MibTableModel {
	private static final long serialVersionUID = 1L;

	public LogicLinkTableModel(String module, String[] cols, MibsLoader mibLoader) {
		super(module, cols, mibLoader);
	}
}
