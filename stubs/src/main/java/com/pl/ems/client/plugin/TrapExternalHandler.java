// Stand-in for the host EMS platform's client trap handler: gets each trap the server
// sends for a device of the type it is registered for.
package com.pl.ems.client.plugin;

import com.pl.ems.protocol.bean.TrapBean;

public interface TrapExternalHandler {
    void handleTrap(TrapBean trap);
}
