// Stand-in for the host EMS platform's request to save a topology node (its row and the
// picture the map shows it with).
package com.pl.ems.protocol.bean;

import com.pl.ems.dbclient.beans.TopNodeInfo;

import java.io.Serializable;

public class InsertTopNodeBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private TopNodeInfo nodeInfo;
    private int pictureId;

    public TopNodeInfo getNodeInfo() { return nodeInfo; }
    public void setNodeInfo(TopNodeInfo nodeInfo) { this.nodeInfo = nodeInfo; }
    public void setPictureId(int pictureId) { this.pictureId = pictureId; }
}
