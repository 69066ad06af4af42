/*
 * Adds nothing to the port level's MibRowTableModel, so it keeps column choosing and the
 * single-link row query.
 */
package com.pl.ems.plugin.plepon.client.ui.onu;

import com.pl.ems.utils.mibs.MibsLoader;

/**
 * The logical links in a VLAN.
 */
public class LogicLinkTableModel extends MibRowTableModel {

	private static final long serialVersionUID = 1L;

	public LogicLinkTableModel(String module, String[] cols, MibsLoader mibLoader) {
		super(module, cols, mibLoader);
	}
}
