package com.pl.ems.plugin.plepon.client.ui.poncard;

import com.pl.ems.plugin.plepon.nl.EPonMNPicker;
import com.pl.ems.utils.component.DefaultMibPanelModel;
import com.pl.ems.utils.component.MibPanel;
import com.pl.ems.utils.mibs.MibsLoader;

/**
 * A MIB panel of PonIfBasicInfoPane: its objects two to a row, or all in one row.
 */
public class BasicInfoPanel extends MibPanel {
	private static final long serialVersionUID = 1L;
	private static final MibsLoader mibsloader = new MibsLoader(EPonMNPicker.instance());

	public BasicInfoPanel(DefaultMibPanelModel model) {
		this(model, true);
	}

	public BasicInfoPanel(DefaultMibPanelModel model, boolean oneRow) {
		super(model, mibsloader);
		if (oneRow)
			setCol(model.getSize());
	}
}
