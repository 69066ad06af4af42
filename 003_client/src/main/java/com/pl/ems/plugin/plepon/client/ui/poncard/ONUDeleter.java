/*
 * Turns the removal of ONU nodes under a port node in the shared device tree into SNMP SETs on
 * their OLT. The single instance registers itself with the tree model when the class is first
 * initialized, so instance() has to be called before any removal is to be caught. Each removed ONU
 * gets one SET, run inside the listener call itself, and its outcome goes to the operation log.
 */
package com.pl.ems.plugin.plepon.client.ui.poncard;

import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.beans.SnmpTarget;
import com.pl.ems.client.ui.logger.LogListModel;
import com.pl.ems.client.ui.top.TopTreeModel;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.plugin.plepon.client.ui.top.ONUTreeNode;
import com.pl.ems.plugin.plepon.client.ui.top.PortTreeNode;
import com.pl.ems.plugin.plepon.client.utils.StrPicker;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * Deletes an ONU from its OLT when its node leaves the device tree (the ONUs deleted in the PON
 * port's ONU list): SET onuOperation.slot.port.onu to delete(4), so that the server's next poll
 * does not find it again. Listens from the plug-in's start on.
 */
public class ONUDeleter implements TreeModelListener {

    /**
     * Created eagerly, and creating it registers the listener, so the registration happens only
     * once.
     */
    private static final ONUDeleter deleter = new ONUDeleter();

    private static final StrPicker picker = StrPicker.instance();

    private ONUDeleter() {
        TopTreeModel.instance().addTreeModelListener(this);
    }

    public static ONUDeleter instance() {
        return deleter;
    }

    public void treeNodesRemoved(TreeModelEvent e) {
        // The event's path ends at the parent the children were taken from; only ONU children of a
        // port node are handled, and removals anywhere else in the tree are ignored.
        Object parent = e.getTreePath().getLastPathComponent();
        for (Object nd : e.getChildren()) {
            if (nd instanceof ONUTreeNode && parent instanceof PortTreeNode) {
                delete((PortTreeNode) parent, (ONUTreeNode) nd);
            }
        }
    }

    private void delete(PortTreeNode port, ONUTreeNode onu) {
        TopNodeInfo info = port.getOlt().getNodeInfo();
        SnmpTarget target = new SnmpTarget();
        target.setTimeout(info.getGetTimeout());
        target.setTargetHost(info.getIp());
        target.setWriteCommunity(info.getWriteComm());
        // The instance is slot.port.onu: slot 1, port 2 and ONU index 5 give onuOperation.1.2.5,
        // with slot and port from the port node and the index from the ONU's node info.
        String obj = "onuOperation." + port.getSlotID() + "." + port.getPortID() + "." + onu.getNodeInfo().getIndex();
        target.setObjectID(obj);
        String ret;
        try {
            // The SET counts as done only when it returns a value and the target reports error
            // code 0; otherwise the log text is the fail word plus the target's error string.
            ret = null != target.snmpSet("4") && target.getErrorCode() == 0 ? picker.getString("log.success")
                    : picker.getString("log.fail") + " " + target.getErrorString();
        } catch (DataException ex) {
            ret = picker.getString("log.fail") + " " + ex.getMessage();
        }
        // The log line names the object set, the result and the ONU's tree path.
        LogListModel.operationLogModel().addLogger(
                String.format(picker.getString("log.set"), obj + "=delete", ret, port.getStringPath() + "/" + onu.getName()));
    }

    public void treeNodesChanged(TreeModelEvent e) {
    }

    public void treeNodesInserted(TreeModelEvent e) {
    }

    public void treeStructureChanged(TreeModelEvent e) {
    }
}
