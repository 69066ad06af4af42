// Stand-in for the host EMS platform's poll result of one device: the device's
// node id and the status tree the poll read (none when the device did not answer).
package com.pl.ems.protocol.bean;

import java.io.Serializable;

public class DevicePollInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private final int devId;
    private IDeviceStatus deviceStatus;

    public DevicePollInfo(int devId) {
        this.devId = devId;
    }

    public int getDevId() { return devId; }
    public IDeviceStatus getDeviceStatus() { return deviceStatus; }
    public void setDeviceStatus(IDeviceStatus deviceStatus) { this.deviceStatus = deviceStatus; }
}
