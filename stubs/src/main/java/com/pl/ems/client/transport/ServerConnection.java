// Stand-in for the host EMS platform's client end of the server link: reads the objects the
// server writes (poll results, trap notifications) and hands them, on the event thread, to
// the device tree and to the trap handler registered for the type of the trap's device.
package com.pl.ems.client.transport;

import com.pl.ems.client.plugin.PluginManager;
import com.pl.ems.client.plugin.TrapExternalHandler;
import com.pl.ems.client.ui.ctrls.atlas.topmap.AtlasManipulator;
import com.pl.ems.client.ui.top.BasicTopTreeNode;
import com.pl.ems.client.ui.top.TopTreeModel;
import com.pl.ems.protocol.bean.DevicePollInfo;
import com.pl.ems.protocol.bean.TrapBean;
import com.pl.ems.protocol.server.TrapNotify;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.InetAddress;
import java.net.Socket;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ServerConnection {
    private static final Log logger = LogFactory.getLog(ServerConnection.class);

    /** Connects to the server on this machine and reads from it on a thread of its own. */
    public static Socket connect(int port) throws IOException {
        final Socket socket = new Socket(InetAddress.getLoopbackAddress(), port);
        Thread t = new Thread(() -> {
            try (ObjectInputStream in = new ObjectInputStream(socket.getInputStream())) {
                while (true) {
                    Object msg = in.readObject();
                    SwingUtilities.invokeLater(() -> handle(msg));
                }
            } catch (IOException | ClassNotFoundException e) {
                logger.warn("server link closed: " + e);
            }
        }, "server link");
        t.setDaemon(true);
        t.start();
        return socket;
    }

    public static void handle(Object msg) {
        TopTreeModel md = TopTreeModel.instance();
        if (msg instanceof DevicePollInfo) {
            md.updateDevice(((DevicePollInfo) msg).getDevId(), ((DevicePollInfo) msg).getDeviceStatus());
            AtlasManipulator.instance().getTopMap().notify2NodeChange();
        } else if (msg instanceof TrapNotify) {
            TrapBean bean = ((TrapNotify) msg).getDataBean();
            TreeNode root = (TreeNode) md.getRoot();
            for (int i = 0; i < root.getChildCount(); i++) {
                BasicTopTreeNode dev = (BasicTopTreeNode) root.getChildAt(i);
                TrapExternalHandler h = PluginManager.getTrapHandler(dev.getType());
                if (bean.getTrap().getHost().equals(dev.getNodeInfo().getIp()) && h != null) {
                    h.handleTrap(bean);
                }
            }
        }
    }
}
