// Stand-in for the host EMS platform's trap handler, registered by a plug-in for
// a root device type and given the poll node of the device that sent the trap.
package com.pl.ems.server.plugin;

import com.adventnet.snmp.beans.TrapEvent;

public interface ITrapHandler {
    void handTrap(TrapEvent event, AbstractPollNode pollNode);
}
