// Stand-in for the host EMS platform's map element, which a plug-in's map node classes extend: one
// device placed on the top map at the x and y of its map entry, drawn with its tree node's icon
// (the device's state).
package com.pl.ems.client.ui.ctrls.atlas.topmap;

import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.client.ui.top.TopTreeModel;
import com.pl.ems.dbclient.exbeans.ExTopMapNodeInfo;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class MapElement extends JLabel {
    private static final long serialVersionUID = 1L;
    private final ExTopMapNodeInfo info;

    public MapElement(ExTopMapNodeInfo info) {
        super(info.getName());
        this.info = info;
        setHorizontalTextPosition(SwingConstants.CENTER);
        setVerticalTextPosition(SwingConstants.BOTTOM);
    }

    public ExTopMapNodeInfo getInfo() {
        return info;
    }

    /** The device's node in the tree, or null. */
    public BasicDeviceTreeNode getDeviceNode() {
        Object nd = TopTreeModel.instance().getNode(info.getNodeId());
        return nd instanceof BasicDeviceTreeNode ? (BasicDeviceTreeNode) nd : null;
    }

    /** The icon of the device's present state: its tree node's, none without a node. */
    protected Icon getStateIcon() {
        BasicDeviceTreeNode nd = getDeviceNode();
        return nd == null ? null : nd.getIcon();
    }

    void refresh() {
        setIcon(getStateIcon());
        setSize(getPreferredSize());
    }
}
