package com.pl.ems.plugin.plepon.client.ui.poncard;

import com.pl.ems.utils.component.DefaultMibPanelModel;
import com.pl.ems.utils.component.MibPanel;
import com.pl.ems.utils.mibs.MibsLoader;

/**
 * The priority block of DBAPanel; DBAPanel enables its link editors from the oltEnable value.
 */
public class DBAMibPanel extends MibPanel {
	private static final long serialVersionUID = 1L;

	public DBAMibPanel(DefaultMibPanelModel model, MibsLoader mibLoader) {
		super(model, mibLoader);
	}
}
