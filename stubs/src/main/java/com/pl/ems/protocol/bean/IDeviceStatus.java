// Stand-in for the host EMS platform's device status: what a poll or a trap
// learned of one topology node, sent from the server to the clients.
package com.pl.ems.protocol.bean;

import com.pl.ems.dbclient.beans.TopNodeInfo;

import java.io.Serializable;

public interface IDeviceStatus extends Serializable {
    int getNodeId();

    TopNodeInfo getNodeInfo();

    String[] listPropertyName();

    Object getProperty(String name);

    void setProperty(String name, Object value);

    IDeviceStatus[] getChildren();
}
