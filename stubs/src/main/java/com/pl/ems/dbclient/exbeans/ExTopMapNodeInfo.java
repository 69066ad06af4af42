// Stand-in for the host EMS platform's map element bean (a row of t_topmap_detail):
// a node placed at x, y on map topId.
package com.pl.ems.dbclient.exbeans;

import java.io.Serializable;

public class ExTopMapNodeInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private String name;
    private int nodeId;
    private int topId;
    private int type;
    private int x;
    private int y;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getNodeId() { return nodeId; }
    public void setNodeId(int nodeId) { this.nodeId = nodeId; }
    public int getTopId() { return topId; }
    public void setTopId(int topId) { this.topId = topId; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getX() { return x; }
    public void setX(int x) { this.x = x; }
    public int getY() { return y; }
    public void setY(int y) { this.y = y; }
}
