// Stand-in for the host EMS platform's poll node factory, registered by a plug-in
// for a root device type.
package com.pl.ems.server.plugin;

import com.pl.ems.dbclient.beans.TopNodeInfo;

public interface PollNodeFactory {
    AbstractPollNode createPollNode(TopNodeInfo info);
}
