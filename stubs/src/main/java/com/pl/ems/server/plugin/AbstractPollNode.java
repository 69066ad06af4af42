// Stand-in for the host EMS platform's poll node: polls one root device, whose
// topology row it holds, over SNMP.
package com.pl.ems.server.plugin;

import com.adventnet.snmp.beans.SnmpTarget;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.protocol.bean.DevicePollInfo;
import com.pl.ems.resource.MibOperationsFactory;

public abstract class AbstractPollNode {
    private final TopNodeInfo info;

    public AbstractPollNode(TopNodeInfo info) {
        this.info = info;
    }

    protected abstract DevicePollInfo makeDevice();

    protected abstract boolean pollSpecify(DevicePollInfo dev) throws PollException;

    public abstract String getWorkName();

    /** One poll of the device; a device that does not answer throws PollException. */
    public DevicePollInfo poll() {
        DevicePollInfo dev = makeDevice();
        pollSpecify(dev);
        return dev;
    }

    public int getDevID() {
        return info.getId();
    }

    public TopNodeInfo getDeviceInfo() {
        return info;
    }

    public String getDeviceName() {
        return info.getName();
    }

    /** The type of the root device, which keys its trap rules. */
    public int getAgentSystemId() {
        return info.getType();
    }

    public SnmpTarget newSnmpTarget() {
        SnmpTarget target = new SnmpTarget();
        target.setMibOperations(MibOperationsFactory.createMibOptions());
        target.setTargetHost(info.getIp());
        target.setCommunity(info.getReadComm());
        target.setWriteCommunity(info.getWriteComm());
        target.setTimeout(info.getGetTimeout());
        return target;
    }
}
