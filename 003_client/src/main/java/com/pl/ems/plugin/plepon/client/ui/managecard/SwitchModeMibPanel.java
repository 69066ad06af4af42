/*
 * Scalar MIB panel for the switch mode and destined SNI port objects that shows the port editor
 * only while the switch mode value is "1". All instances share one static model and loader. Every
 * action event whose command is switchMode makes modeChanged re-apply the visibility and label
 * layout.
 */
package com.pl.ems.plugin.plepon.client.ui.managecard;

import com.pl.ems.plugin.plepon.nl.EPonMNPicker;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.utils.component.DefaultMibPanelModel;
import com.pl.ems.utils.component.MibNodeEditor;
import com.pl.ems.utils.component.MibPanel;
import com.pl.ems.utils.component.MibPanelModel;
import com.pl.ems.utils.mibs.MibsLoader;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

/**
 * 交换模式设定控件
 * 
 *
 */
public class SwitchModeMibPanel extends MibPanel implements EPonMibConstants {

	private static final long serialVersionUID = 1L;

	/**
	 * Index 0 is switchMode and index 1 is destinedSNIPort; modeChanged depends on this order.
	 */
	private static final String[] cols = { "switchMode", "destinedSNIPort" };

	private static final MibsLoader mibsloader = new MibsLoader(EPonMNPicker
			.instance());

	private static final MibPanelModel model = new DefaultMibPanelModel(
			"PL-SWITCH-MIB", cols, mibsloader);

	/**
	 * default constructor
	 */
	public SwitchModeMibPanel() {
		super(model, mibsloader);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if ("switchMode".equals(e.getActionCommand())) {
			modeChanged();
		}
	}

	public void modeChanged() {
		MibNodeEditor edt = (MibNodeEditor) getEditor(0);
		getEditor(1).setVisible("1".equals(edt.getSnmpValue().toString()));
		if("1".equals(edt.getSnmpValue().toString())){
			getLabel(1).setText(getModel().getLabel(1));
			GridBagLayout l = (GridBagLayout)getLayout();
			// GridBagLayout.getConstraints returns a copy, so the changed weight only takes effect
			// through setConstraints.
			GridBagConstraints c = l.getConstraints(getLabel(1));
			c.weightx = 0;
			l.setConstraints(getLabel(1), c);
		}else{
			// For any other mode the label text becomes spaces and its weightx becomes 1. The
			// blank label therefore keeps a width and absorbs spare horizontal room in place of
			// the hidden editor.
			getLabel(1).setText("                 ");
			GridBagLayout l = (GridBagLayout)getLayout();
			GridBagConstraints c = l.getConstraints(getLabel(1));
			c.weightx = 1;
			l.setConstraints(getLabel(1), c);
		}
	}
}
