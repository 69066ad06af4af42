// Stand-in for the host EMS platform's device tree node: a device (or card, port, ONU) of
// the tree with its online and fault state shown by its icon, its popup menu (actions added
// in order, null a separator) and the default action a double-click runs.
package com.pl.ems.client.ui.top;

import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.protocol.bean.IDeviceStatus;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.tree.TreeNode;

public abstract class BasicDeviceTreeNode extends BasicTopTreeNode {
    private static final long serialVersionUID = 1L;
    protected boolean online;
    private final List<Action> actions = new ArrayList<Action>();

    public BasicDeviceTreeNode(TopNodeInfo info) {
        super(info);
    }

    public boolean isOnline() { return online; }
    public void setOnline(boolean online) { this.online = online; }

    public void addAction(Action act) {
        actions.add(act);
    }

    public JPopupMenu getPopupMenu() {
        JPopupMenu menu = new JPopupMenu();
        for (Action act : actions) {
            if (act == null) {
                menu.addSeparator();
            } else {
                menu.add(act);
            }
        }
        return menu;
    }

    public Icon getIcon() {
        if (!online) {
            return getOfflineIcon();
        }
        return checkFault() ? getErrorIcon() : getNormalIcon();
    }

    /** The names from the top device down to this node, e.g. "OLT-1/PON Card-1/PON Port-2". */
    public String getStringPath() {
        StringBuilder ret = new StringBuilder();
        for (TreeNode nd : getPath()) {
            if (nd instanceof BasicDeviceTreeNode) {
                ret.append(ret.length() == 0 ? "" : "/").append(nd);
            }
        }
        return ret.toString();
    }

    public abstract Action getDefaultAction();

    public abstract void updateStatus(IDeviceStatus status);

    public abstract boolean checkFault();

    protected abstract Icon getNormalIcon();

    protected abstract Icon getErrorIcon();

    protected abstract Icon getOfflineIcon();
}
