// Stand-in for the host EMS platform's top map bean (a row of t_topmap_info):
// the map of a tree node (FTreeTop = 1) whose elements are the node's devices.
package com.pl.ems.dbclient.beans;

import java.io.Serializable;

public class TopMapInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private String name;
    private boolean treeTop;
    private int nodeId;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public boolean isTreeTop() { return treeTop; }
    public void setTreeTop(boolean treeTop) { this.treeTop = treeTop; }
    public int getNodeId() { return nodeId; }
    public void setNodeId(int nodeId) { this.nodeId = nodeId; }
}
