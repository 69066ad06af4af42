/*
 * Runs the client end to end against the shared device tree model and database tables. Before each
 * test, the topology tables are emptied, the OLT row is inserted and loaded, and the card, port
 * and two ONU rows are inserted after the load. Each test then feeds poll results or traps to the
 * client, either over a real server socket or straight to ServerConnection.handle. It checks the
 * resulting tree nodes, icons, popup menus and map elements. The helpers build poll and trap
 * messages mirroring the OLT, card, port and ONU hierarchy and read icons and menus back as plain
 * strings.
 */
package com.pl.ems.plugin.plepon.client;

import static org.junit.Assert.*;

import com.pl.ems.client.transport.ServerConnection;
import com.pl.ems.client.ui.EMSClient;
import com.pl.ems.client.ui.ctrls.atlas.topmap.AtlasManipulator;
import com.pl.ems.client.ui.ctrls.atlas.topmap.AtlasManipulator.TopMap;
import com.pl.ems.client.ui.ctrls.atlas.topmap.MapElement;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.client.ui.top.TopTreeModel;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.dbclient.db.DBCreator;
import com.pl.ems.dbclient.exbeans.ExTrapInfo;
import com.pl.ems.dbclient.topdb.TopInfoManager;
import com.pl.ems.dbclient.topdb.TopMapManager;
import com.pl.ems.plugin.plepon.bean.ChassisStatus;
import com.pl.ems.plugin.plepon.bean.EPONDeviceStatus;
import com.pl.ems.plugin.plepon.bean.ONUStatus;
import com.pl.ems.plugin.plepon.bean.PonCardStatus;
import com.pl.ems.plugin.plepon.bean.PonIfStatus;
import com.pl.ems.protocol.bean.DevicePollInfo;
import com.pl.ems.protocol.bean.TrapBean;
import com.pl.ems.protocol.server.TrapNotify;
import com.pl.ems.server.transport.ProtocolHandler;

import java.awt.Component;
import java.awt.Point;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The client as the host starts it: the plug-ins of the settings, the device tree, poll
 * results over the server link and ONU traps (the test empties the topology tables).
 */
public class EponClientTest {
    /**
     * One model instance shared by every test; node() looks rows up in it by their database id.
     */
    private static final TopTreeModel md = TopTreeModel.instance();
    private TopNodeInfo olt, card, port, onu104, onu108;

    /**
     * Plug-ins are loaded once for the class, before any test builds nodes from the model.
     */
    @BeforeClass
    public static void plugins() throws Exception {
        EMSClient.loadPlugins();
    }

    /** The OLT row the tree is built from, then the rows the server's poll writes below it. */
    @Before
    public void topology() throws Exception {
        // Each test starts from empty topology and map tables, so lookups by name or "first map"
        // see only the rows made here.
        exec("DELETE FROM t_top_info", "DELETE FROM t_topmap_info", "DELETE FROM t_topmap_detail", "DELETE FROM t_toplink_info");
        olt = row("OLT-1", 6000, null, 1);
        // The model is loaded while only the OLT row exists; nodes for the rows inserted next
        // appear only once a poll or trap is handled, which treeAfterPoll waits for.
        md.load();
        card = row("PON Card", 6002, olt, 2);
        port = row("PON Port-1", 141, card, 1);
        onu104 = row("EPN-104h-1", 104, port, 1);
        onu108 = row("EPN-108b-2", 108, port, 2);
    }

    @Test
    public void treeAfterPoll() throws Exception {
        // Port 0 lets the system pick a free port, which the client then connects to.
        ServerSocket server = ProtocolHandler.instance().listen(0);
        ServerConnection.connect(server.getLocalPort());
        // The poll is broadcast again each round, because the client may not be connected yet when
        // the first one is sent. The loop stops once the second ONU's node exists, or after 50
        // rounds of 100 ms, about 5 s.
        for (int i = 0; i < 50 && node(onu108) == null; i++) {
            ProtocolHandler.instance().broadcast(poll(10456));
            Thread.sleep(100);
            // An empty invokeAndWait lets every event already queued on the event thread finish,
            // so tree changes made there are visible before the next check.
            SwingUtilities.invokeAndWait(() -> { });
        }
        server.close();
        assertEquals("OltTreeNode", node(olt).getClass().getSimpleName());
        assertEquals("PonCardTreeNode", node(card).getClass().getSimpleName());
        assertEquals("PortTreeNode", node(port).getClass().getSimpleName());
        assertEquals("ONUTreeNode", node(onu104).getClass().getSimpleName());
        assertEquals("EPN-108b-2", node(onu108).toString());
        assertTrue(node(card).isOnline() && node(port).isOnline() && node(onu104).isOnline());
        assertEquals("olt_green.gif", icon(node(olt)));
        assertEquals("poncard_green.gif", icon(node(card)));
        assertTrue(menu(node(olt)).contains("Management card"));
        assertEquals("[PON card management]", menu(node(card)).toString());
        assertEquals("[PON port management]", menu(node(port)).toString());

        // A poll whose sysModel is 1 instead of 10456 is expected to turn the OLT icon red.
        ServerConnection.handle(poll(1));
        assertEquals("olt_red.gif", icon(node(olt)));
        // A poll result with no device status set is expected to gray the OLT and port and take
        // the ONU offline.
        ServerConnection.handle(new DevicePollInfo(olt.getId()));
        assertEquals("olt_gray.gif", icon(node(olt)));
        assertEquals("port_gray.gif", icon(node(port)));
        assertFalse(node(onu104).isOnline());
    }

    @Test
    public void onuTraps() throws Exception {
        // Here messages go straight to handle, with no socket, so each assertion runs right after
        // the change.
        ServerConnection.handle(poll(10456));
        // This trap kind is expected to take only the named ONU offline; the other ONU under the
        // same port stays online.
        ServerConnection.handle(trap(100729860, onu108.getId()));
        assertFalse(node(onu108).isOnline());
        assertTrue(node(onu104).isOnline());

        // The new ONU row exists in the database, but the test expects its tree node to come from
        // handling the trap, under the existing port node.
        TopNodeInfo fresh = row("ONU-3", 100, port, 3);
        TrapNotify online = trap(100729859, fresh.getId());
        online.getDataBean().getDevices().add(status(new ONUStatus(fresh.getId(), olt.getId()), fresh, "onuOnLineStatus", 3));
        ServerConnection.handle(online);
        assertSame(node(port), node(fresh).getParent());
        assertEquals("onu_green.gif", icon(node(fresh)));
    }

    @Test
    public void mapShowsTheDevicesWhereTheServerPlacedThem() throws Exception {
        exec("INSERT INTO t_topmap_info (FName,FTreeTop,FNodeId) VALUES ('OLT-1',1," + olt.getId() + ")");
        // Because the tables were emptied before the test, the only map listed with empty filters
        // is the one just inserted.
        int map = new TopMapManager().listTopMap("", "", "").get(0).getId();
        // The detail rows give the OLT the position (220, 20) and the second ONU the position
        // (100, 100); the assertions below read these back from the map elements.
        exec("INSERT INTO t_topmap_detail (FTopId,FNodeId,FName,FType,FX,FY) VALUES (" + map + "," + olt.getId()
                + ",'OLT-1',6000,220,20)", "INSERT INTO t_topmap_detail (FTopId,FNodeId,FName,FType,FX,FY) VALUES ("
                + map + "," + onu108.getId() + ",'EPN-108b-2',108,100,100)");
        ServerConnection.handle(poll(10456));
        SwingUtilities.invokeAndWait(() -> { });
        TopMap top = AtlasManipulator.instance().getTopMap();
        assertEquals("OLTMapNode", top.getElement(olt.getId()).getClass().getSimpleName());
        assertEquals(new Point(220, 20), top.getElement(olt.getId()).getLocation());
        MapElement e = top.getElement(onu108.getId());
        assertEquals("ONUMapNode", e.getClass().getSimpleName());
        assertEquals(new Point(100, 100), e.getLocation());
        assertEquals("onu_green.gif", icon(e.getIcon()));

        // The same offline trap that grays the tree node must also gray the ONU's map icon once
        // queued events are flushed.
        ServerConnection.handle(trap(100729860, onu108.getId()));
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("onu_gray.gif", icon(top.getElement(onu108.getId()).getIcon()));
    }

    /** A poll result as the server sends it; sysModel 10456 is this maker's OLT. */
    private DevicePollInfo poll(int sysModel) {
        // Builds chassis, card, port and two ONUs, each linked to the matching test row through
        // status(), with properties given as name/value pairs.
        ChassisStatus chassis = status(new ChassisStatus(olt.getId(), olt.getId()), olt, "sysModel", sysModel);
        PonCardStatus c = status(new PonCardStatus(-1, olt.getId()), card, "ponCardSlotId", 1, "ponCardRunningStatus", 3);
        PonIfStatus p = status(new PonIfStatus(-1, olt.getId()), port, "oltWorkState", 1);
        chassis.addChild(c);
        c.addChild(p);
        p.setChildren(new ONUStatus[] {
            status(new ONUStatus(-1, olt.getId()), onu104, "onuDeviceType", 0x01030105, "onuOnLineStatus", 3),
            status(new ONUStatus(-1, olt.getId()), onu108, "onuDeviceType", 0x01030104, "onuOnLineStatus", 3)});
        DevicePollInfo ret = new DevicePollInfo(olt.getId());
        ret.setDeviceStatus(chassis);
        return ret;
    }

    /**
     * props is read in pairs, name then value. With an odd count, the last name has no value and
     * props[i + 1] throws ArrayIndexOutOfBoundsException. The same object is returned, typed as
     * given, so calls can be nested.
     */
    private static <T extends EPONDeviceStatus> T status(T st, TopNodeInfo info, Object... props) {
        st.setNodeId(info.getId());
        st.setNodeInfo(info);
        for (int i = 0; i < props.length; i += 2) {
            st.setProperty((String) props[i], props[i + 1]);
        }
        return st;
    }

    /**
     * Wraps a trap of the given kind for the given network element, sent from the loopback host,
     * in the notify message the client handles.
     */
    private static TrapNotify trap(int kind, int neid) {
        ExTrapInfo t = new ExTrapInfo();
        t.setKind(kind);
        t.setNEID(neid);
        t.setHost("127.0.0.1");
        TrapBean bean = new TrapBean();
        bean.setTrap(t);
        TrapNotify ret = new TrapNotify();
        ret.setDataBean(bean);
        return ret;
    }

    /**
     * A root row gets index 0, parent 0, level 0 and the loopback address; children get no
     * address. Path is the parent's path plus the index padded to four digits, so OLT "0001", card
     * "00010002", port "000100020001".
     */
    private static TopNodeInfo row(String name, int type, TopNodeInfo parent, int index) {
        TopNodeInfo info = new TopNodeInfo();
        info.setName(name);
        info.setType(type);
        info.setIndex(parent == null ? 0 : index);
        info.setParent(parent == null ? 0 : parent.getId());
        info.setLevel(parent == null ? 0 : parent.getLevel() + 1);
        info.setPath((parent == null ? "" : parent.getPath()) + String.format("%04d", index));
        info.setIp(parent == null ? "127.0.0.1" : null);
        new TopInfoManager().insertTop(info);
        return info;
    }

    /**
     * node(onu108) == null is used as the "not yet in the tree" test in treeAfterPoll.
     */
    private static BasicDeviceTreeNode node(TopNodeInfo info) {
        return (BasicDeviceTreeNode) md.getNode(info.getId());
    }

    private static String icon(BasicDeviceTreeNode nd) {
        return icon(nd.getIcon());
    }

    /**
     * The icon's description holds its image location; only the text after the last '/' is kept,
     * e.g. ".../olt_green.gif" gives "olt_green.gif". With no '/', lastIndexOf gives -1 and the
     * whole string is kept.
     */
    private static String icon(Icon i) {
        String url = ((ImageIcon) i).getDescription();
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * Only JMenuItem texts are collected, so separators and other components in the popup are
     * skipped.
     */
    private static List<String> menu(BasicDeviceTreeNode nd) {
        List<String> ret = new ArrayList<String>();
        for (Component c : nd.getPopupMenu().getComponents()) {
            if (c instanceof JMenuItem) {
                ret.add(((JMenuItem) c).getText());
            }
        }
        return ret;
    }

    /**
     * All statements run in order on one connection and statement, both closed when done; a
     * failing statement stops the rest and fails the test.
     */
    private static void exec(String... sql) throws Exception {
        try (Connection c = DBCreator.getConnection(); Statement s = c.createStatement()) {
            for (String q : sql) {
                s.executeUpdate(q);
            }
        }
    }
}
