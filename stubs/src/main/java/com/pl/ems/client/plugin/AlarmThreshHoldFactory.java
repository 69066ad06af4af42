// Stand-in for the host EMS platform's alarm-threshold panel factory: the panel of a device, or
// null for a device it has none for.
package com.pl.ems.client.plugin;

import com.pl.ems.client.ui.top.BasicDeviceTreeNode;

public interface AlarmThreshHoldFactory {
    AlarmThreshHold createAlarmThreshHold(BasicDeviceTreeNode node);
}
