// Stand-in for the host EMS platform's tree node factory: the tree node of a topology row.
package com.pl.ems.client.plugin;

import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.dbclient.beans.TopNodeInfo;

public interface TopNodeFactory {
    BasicDeviceTreeNode createDeviceTreeNode(TopNodeInfo info);
}
