// Stand-in for the host EMS platform's alarm-threshold panel: what a plug-in's factory makes for
// the selected device; the host shows it, then calls iniRight() and Poll().
package com.pl.ems.client.plugin;

import com.pl.ems.client.ui.top.BasicDeviceTreeNode;

import javax.swing.JPanel;

public abstract class AlarmThreshHold extends JPanel {
    private static final long serialVersionUID = 1L;

    public AlarmThreshHold(BasicDeviceTreeNode node) {
    }

    /** Reads the thresholds from the device. */
    public abstract void Poll();

    /** Fits the panel to the current user's right. */
    public abstract void iniRight();
}
