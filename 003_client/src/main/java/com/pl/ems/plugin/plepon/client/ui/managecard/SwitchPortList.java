package com.pl.ems.plugin.plepon.client.ui.managecard;

import com.pl.ems.plugin.plepon.nl.EPonMNPicker;
import com.pl.ems.utils.mibs.MibsLoader;

import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The choice of one SNI port, as the SNI port list does: one radio button per port ("Uplink port 1",
 * ...), addressed by its 0-based position.
 */
public class SwitchPortList extends JPanel {

	private static final long serialVersionUID = 1L;
	private final ButtonGroup group = new ButtonGroup();
	private final List<JRadioButton> ports = new ArrayList<JRadioButton>();

	public SwitchPortList(int count) {
		super(new FlowLayout(FlowLayout.LEFT));
		String name = new MibsLoader(EPonMNPicker.instance()).getLocalizationMibName("swSniPortId", "PL-SWITCH-MIB");
		for (int i = 0; i < count; i++) {
			JRadioButton port = new JRadioButton(name + " " + (i + 1), i == 0);
			group.add(port);
			ports.add(port);
			add(port);
		}
	}

	/** The position of the chosen port, or -1. */
	public int getSelectedindex() {
		for (int i = 0; i < ports.size(); i++) {
			if (ports.get(i).isSelected()) {
				return i;
			}
		}
		return -1;
	}

	/** Chooses the port at a position; any other position chooses none. */
	public void setSelectedindex(int index) {
		if (index >= 0 && index < ports.size()) {
			ports.get(index).setSelected(true);
		} else {
			group.clearSelection();
		}
	}
}
