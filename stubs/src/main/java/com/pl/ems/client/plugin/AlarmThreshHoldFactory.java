// Stand-in for the host EMS platform's alarm-threshold panel factory (the panel type comes
// in a later step; a plug-in's factory may return a narrower panel).
package com.pl.ems.client.plugin;

import com.pl.ems.client.ui.top.BasicDeviceTreeNode;

import javax.swing.JPanel;

public interface AlarmThreshHoldFactory {
    JPanel createAlarmThreshHold(BasicDeviceTreeNode node);
}
