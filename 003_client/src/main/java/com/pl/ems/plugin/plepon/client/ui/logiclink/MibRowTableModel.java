package com.pl.ems.plugin.plepon.client.ui.logiclink;

import com.adventnet.snmp.mibs.MibNode;
import com.pl.ems.utils.component.MibTableModel;
import com.pl.ems.utils.mibs.MibsLoader;

import java.util.Arrays;
import java.util.List;

/**
 * A MIB table model whose shown columns can be chosen anew.
 */
public class MibRowTableModel extends MibTableModel {
	private static final long serialVersionUID = 1L;

	public MibRowTableModel(String module, String[] cols, MibsLoader mibLoader) {
		super(module, cols, mibLoader);
	}

	/**
	 * Shows the columns of the object labels given and hides the others.
	 */
	public void rebuildColumns(String[] cols) {
		List<String> show = Arrays.asList(cols);
		for (MibNode nd : getMibNodes())
			setColumnVisible(nd.getLabel(), show.contains(nd.getLabel()));
	}
}
