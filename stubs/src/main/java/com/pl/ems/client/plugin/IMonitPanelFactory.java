// Stand-in for the host EMS platform's monitor panel factory: a device's live view, which keeps
// itself up to date while it is shown.
package com.pl.ems.client.plugin;

import com.pl.ems.client.ui.top.BasicDeviceTreeNode;

import javax.swing.JComponent;

public interface IMonitPanelFactory {
    JComponent createMonitPanel(BasicDeviceTreeNode node);
}
