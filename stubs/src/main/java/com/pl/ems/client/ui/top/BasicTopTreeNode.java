// Stand-in for the host EMS platform's topology tree node: a node of the client's device
// tree, holding its topology row (t_top_info); shown by its name.
package com.pl.ems.client.ui.top;

import com.pl.ems.dbclient.beans.TopNodeInfo;

import javax.swing.tree.DefaultMutableTreeNode;

public abstract class BasicTopTreeNode extends DefaultMutableTreeNode {
    private static final long serialVersionUID = 1L;
    protected TopNodeInfo nodeInfo;

    protected BasicTopTreeNode(TopNodeInfo info) {
        nodeInfo = info;
    }

    public TopNodeInfo getNodeInfo() { return nodeInfo; }
    public void setNodeInfo(TopNodeInfo info) { nodeInfo = info; }
    public int getId() { return nodeInfo.getId(); }
    public int getType() { return nodeInfo.getType(); }
    public String getName() { return nodeInfo.getName(); }

    public abstract BasicTopTreeNode copySelf();

    public String toString() {
        return getName();
    }
}
