// Stand-in for the host EMS platform's trap message: the trap record and the
// status of the devices it changed.
package com.pl.ems.protocol.bean;

import com.pl.ems.dbclient.exbeans.ExTrapInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TrapBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private ExTrapInfo trap;
    private final List<IDeviceStatus> devices = new ArrayList<IDeviceStatus>();

    public ExTrapInfo getTrap() { return trap; }
    public void setTrap(ExTrapInfo trap) { this.trap = trap; }
    public List<IDeviceStatus> getDevices() { return devices; }
}
