// Stand-in for the host EMS platform's "delete node" action: deletes the nodes given as value
// "delete.node" (an array, null entries skipped) with all below them from the topology
// tables and from the tree.
package com.pl.ems.client.ui.actions;

import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.client.ui.top.TopTreeModel;
import com.pl.ems.dbclient.db.DBCloser;
import com.pl.ems.dbclient.db.DBCreator;

import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DelTopNodeAct extends AbstractAction {
    private static final long serialVersionUID = 1L;
    private static final Log logger = LogFactory.getLog(DelTopNodeAct.class);
    private static final DelTopNodeAct act = new DelTopNodeAct();

    private DelTopNodeAct() {
        super("Delete");
    }

    public static DelTopNodeAct instance() {
        return act;
    }

    public void actionPerformed(ActionEvent e) {
        Object value = getValue("delete.node");
        if (!(value instanceof BasicDeviceTreeNode[])) {
            return;
        }
        for (BasicDeviceTreeNode nd : (BasicDeviceTreeNode[]) value) {
            if (nd != null && delete(nd.getNodeInfo().getPath())) {
                TopTreeModel.instance().removeDeviceNode(nd);
            }
        }
    }

    /** Deletes the rows at and below the path, and the map elements and links left without node. */
    private static boolean delete(String path) {
        Connection conn = DBCreator.getConnection();
        try (PreparedStatement ps = conn.prepareStatement("DELETE FROM t_top_info WHERE FPath LIKE ?")) {
            ps.setString(1, path + "%");
            ps.executeUpdate();
            conn.createStatement().executeUpdate("DELETE FROM t_topmap_detail WHERE FNodeId NOT IN (SELECT FID FROM t_top_info)");
            conn.createStatement().executeUpdate("DELETE FROM t_toplink_info WHERE FLinkNode NOT IN (SELECT FID FROM t_top_info)");
            return true;
        } catch (SQLException ex) {
            logger.error("delete " + path + " fail!", ex);
            return false;
        } finally {
            DBCloser.closeConnection(conn);
        }
    }
}
