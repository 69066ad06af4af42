// Stand-in for the host EMS platform's device tree: built from the topology rows (t_top_info),
// each row a node made by the tree node factory registered for its type; poll results reach
// the nodes' status.
package com.pl.ems.client.ui.top;

import com.pl.ems.Filter;
import com.pl.ems.client.plugin.PluginManager;
import com.pl.ems.client.plugin.TopNodeFactory;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.dbclient.beans.TypeInfo;
import com.pl.ems.dbclient.topdb.TopInfoManager;
import com.pl.ems.protocol.bean.IDeviceStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

public class TopTreeModel extends DefaultTreeModel {
    private static final long serialVersionUID = 1L;
    private static final TopTreeModel model = new TopTreeModel();
    private final Map<Integer, BasicDeviceTreeNode> nodes = new HashMap<Integer, BasicDeviceTreeNode>();

    private TopTreeModel() {
        super(new DefaultMutableTreeNode("Topology"));
    }

    public static TopTreeModel instance() {
        return model;
    }

    /** Builds the tree anew from the topology rows, parents first. */
    public void load() {
        ((DefaultMutableTreeNode) root).removeAllChildren();
        nodes.clear();
        for (TopNodeInfo info : new TopInfoManager().listTop(null, "FLevel, FPath", null)) {
            insertDeviceNode(info);
        }
        reload();
    }

    public TreeNode getNode(int id) {
        return nodes.get(id);
    }

    /** Adds the node of the row under its parent, in index order; a row of an unknown or hidden
     *  type, or whose parent is not in the tree, gets no node. */
    public void insertDeviceNode(TopNodeInfo info) {
        TypeInfo type = PluginManager.getSupportType(info.getType());
        TopNodeFactory factory = PluginManager.getTopNodeFactory(info.getType());
        DefaultMutableTreeNode parent = info.getParent() == 0 ? (DefaultMutableTreeNode) root : nodes.get(info.getParent());
        if (type == null || !type.isTreeVisible() || factory == null || parent == null || nodes.containsKey(info.getId())) {
            return;
        }
        BasicDeviceTreeNode nd = factory.createDeviceTreeNode(info);
        if (nd == null) {
            return;
        }
        int pos = 0;
        while (pos < parent.getChildCount()
                && ((BasicTopTreeNode) parent.getChildAt(pos)).getNodeInfo().getIndex() <= info.getIndex()) {
            pos++;
        }
        nodes.put(info.getId(), nd);
        insertNodeInto(nd, parent, pos);
    }

    public void removeDeviceNode(BasicDeviceTreeNode nd) {
        for (Enumeration<TreeNode> e = nd.depthFirstEnumeration(); e.hasMoreElements();) {
            nodes.values().remove(e.nextElement());
        }
        removeNodeFromParent(nd);
    }

    /** The device nodes the filter accepts, in tree order. */
    public List<Object> filterNodes(Filter filter) {
        List<Object> ret = new ArrayList<Object>();
        for (Object nd : Collections.list(((DefaultMutableTreeNode) root).preorderEnumeration())) {
            if (nd instanceof BasicDeviceTreeNode && filter.accept(nd)) {
                ret.add(nd);
            }
        }
        return ret;
    }

    /** A poll result of device devId: each status of the tree reaches the node of its id (added
     *  first from the status's row if the tree lacks it); no status sets the device and all
     *  below it offline. */
    public void updateDevice(int devId, IDeviceStatus status) {
        if (status != null) {
            updateStatus(status);
        } else if (nodes.containsKey(devId)) {
            setOffline(nodes.get(devId));
        }
    }

    private void updateStatus(IDeviceStatus status) {
        if (!nodes.containsKey(status.getNodeId()) && status.getNodeInfo() != null) {
            insertDeviceNode(status.getNodeInfo());
        }
        BasicDeviceTreeNode nd = nodes.get(status.getNodeId());
        if (nd != null) {
            nd.updateStatus(status);
            nodeChanged(nd);
        }
        for (IDeviceStatus child : status.getChildren()) {
            updateStatus(child);
        }
    }

    private void setOffline(BasicDeviceTreeNode nd) {
        nd.setOnline(false);
        nodeChanged(nd);
        for (int i = 0; i < nd.getChildCount(); i++) {
            setOffline((BasicDeviceTreeNode) nd.getChildAt(i));
        }
    }
}
