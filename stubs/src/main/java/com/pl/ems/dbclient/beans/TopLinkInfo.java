// Stand-in for the host EMS platform's map link bean (a row of t_toplink_info):
// a line on map topID between two nodes.
package com.pl.ems.dbclient.beans;

import java.io.Serializable;

public class TopLinkInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private int topID;
    private int topNode;
    private int linkNode;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getTopID() { return topID; }
    public void setTopID(int topID) { this.topID = topID; }
    public int getTopNode() { return topNode; }
    public void setTopNode(int topNode) { this.topNode = topNode; }
    public int getLinkNode() { return linkNode; }
    public void setLinkNode(int linkNode) { this.linkNode = linkNode; }
}
