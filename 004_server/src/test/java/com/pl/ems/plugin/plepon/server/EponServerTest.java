/*
 * Starts the EMS server once for the class, against an OltAgent fed from the olt/seed.txt resource
 * and a database whose topology and trap tables are emptied. The tests then check that polling
 * writes cards, ports and ONUs into the topology, and that traps sent by the agent are saved with
 * the kind, severity and node their rules give. All tests share the server, the agent, the trap
 * rules and the database. Seed lines added by one test stay for the rest, so a count asserted in
 * one test depends on which tests ran before it.
 */
package com.pl.ems.plugin.plepon.server;

import static org.junit.Assert.*;

import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.dbclient.db.DBCreator;
import com.pl.ems.dbclient.exbeans.ExTrapInfo;
import com.pl.ems.dbclient.topdb.TopInfoManager;
import com.pl.ems.plugin.plepon.supports.EPON;
import com.pl.ems.plugin.plepon.supports.EPONTrapRules;
import com.pl.ems.protocol.bean.IDeviceStatus;
import com.pl.ems.resource.FilePicker;
import com.pl.ems.server.startup.EMSServer;
import com.pl.ems.server.startup.PluginManager;
import com.pl.ems.server.trap.EMSTrapSaver;
import com.pl.ems.stub.olt.OltAgent;
import com.pl.ems.trap.Severity;

import java.io.ByteArrayInputStream;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.nio.charset.StandardCharsets;
import java.sql.Statement;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The server start against the stand-in OLT and MariaDB (the test empties the topology and trap tables).
 */
public class EponServerTest implements EPON {
    private static OltAgent olt;
    private static int trapPort;
    private static int oltId;
    private static int snmpPort;
    private static String seed;
    private static final TopInfoManager top = new TopInfoManager();

    @BeforeClass
    public static void start() throws Exception {
        // Sockets opened on port 0 get free ports. They are closed at the end of the block, so the
        // agent and the server can take those ports through the properties below.
        try (DatagramSocket a = new DatagramSocket(); DatagramSocket b = new DatagramSocket();
             ServerSocket c = new ServerSocket(0)) {
            snmpPort = a.getLocalPort();
            trapPort = b.getLocalPort();
            System.setProperty("server.port", "" + c.getLocalPort());
        }
        System.setProperty("snmp.port", "" + snmpPort);
        System.setProperty("trap.port", "" + trapPort);
        // The seed gets a closing newline so that addToSeed can append whole lines to it.
        seed = new String(OltAgent.class.getClassLoader().getResourceAsStream("olt/seed.txt").readAllBytes(),
                StandardCharsets.UTF_8) + "\n";
        olt = new OltAgent(snmpPort, new ByteArrayInputStream(seed.getBytes(StandardCharsets.UTF_8)));
        try (Connection c = DBCreator.getConnection(); Statement s = c.createStatement()) {
            for (String t : new String[] {"t_top_info", "t_topmap_info", "t_topmap_detail", "t_toplink_info",
                "t_trap_info"}) {
                s.executeUpdate("DELETE FROM " + t);
            }
            // The OLT's row is the only topology row inserted: type 6000, parent 0, path 0001,
            // level 0, with its address taken from the olt.host setting.
            PreparedStatement ps = c.prepareStatement("INSERT INTO t_top_info (FName,FType,FParent,FPath,FLevel,FIP) "
                    + "VALUES ('OLT-1',6000,0,'0001',0,?)");
            ps.setString(1, FilePicker.getProperty("olt.host", null));
            ps.executeUpdate();
            // LAST_INSERT_ID gives the id of the OLT row just inserted on this connection, which
            // ties the map to that row.
            s.executeUpdate("INSERT INTO t_topmap_info (FName,FTreeTop,FNodeId) VALUES ('OLT-1',1,LAST_INSERT_ID())");
        }
        oltId = top.listTop("FPath='0001'", null, null).get(0).getId();
        EMSServer.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        olt.close();
    }

    /** Starts the stand-in anew on its port with the seed and these lines. */
    private static synchronized void addToSeed(String... lines) throws Exception {
        // The old agent is closed before its replacement binds the same port. The seed grows for
        // good, so every later restart and test sees these lines.
        olt.close();
        seed += String.join("\n", lines) + "\n";
        olt = new OltAgent(snmpPort, new ByteArrayInputStream(seed.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Each level under the OLT's 0001 adds four digits to the path. For example,
     * node("000200020001") looks up FPath '0001000200020001'. It returns null when no row matches.
     */
    private static TopNodeInfo node(String path) {
        List<TopNodeInfo> l = top.listTop("FPath='0001" + path + "'", null, null);
        return l.isEmpty() ? null : l.get(0);
    }

    private static int count(String where) {
        return top.listTop(where, null, null).size();
    }

    @Test
    public void pollWritesTheTopology() throws Exception {
        EMSServer.pollAll();
        TopNodeInfo card = node("0002");
        assertEquals(WT_TEST_CARD_1_EMS_ID, card.getType());
        assertEquals(oltId, card.getParent());
        assertEquals(1, card.getLevel());
        TopNodeInfo port = node("00020002");
        assertEquals(WT_TEST_PON_1_EMS_ID, port.getType());
        assertEquals(card.getId(), port.getParent());
        TopNodeInfo onu = node("000200020001");
        assertEquals(WT_104H_EMS_ID, onu.getType());
        assertEquals(port.getId(), onu.getParent());
        assertEquals(3, onu.getLevel());
        assertEquals("00-0a-5e-01-02-01", onu.getMac());
        assertEquals(2, count("FType = 6002"));
        assertEquals(4, count("FType = 141"));
        assertEquals(4, count("FLevel = 3"));
        assertEquals(4, new com.pl.ems.dbclient.topdb.TopMapDetailManager().listTopMapDetail("", "", "").size());

        // A fresh poll node on the OLT's row must add nothing: the non-root count stays 10, and
        // the status tree's first ONU carries the id that node 000200010001 got from the first
        // poll.
        IDeviceStatus again = new EPonPollNode(top.listTop("FID=" + oltId, null, null).get(0)).poll().getDeviceStatus();
        assertEquals(10, count("FParent <> 0"));
        assertEquals(node("000200010001").getId(), again.getChildren()[0].getChildren()[0].getChildren()[0].getNodeId());

        // Adding ONU instance 2.1.2 to the agent and polling again must create it at path
        // 000300010002, one more non-root node, so the count becomes 11.
        addToSeed("onuId.2.1.2 2", "onuDeviceType.2.1.2 " + WT_108B_MIB_ID, "onuHwRev.2.1.2 H1", "onuFwRev.2.1.2 F1",
                "onuBaseMac.2.1.2 '000a5e020102'H", "onuOnLineStatus.2.1.2 3");
        EMSServer.pollAll();
        assertEquals(WT_108B_EMS_ID, node("000300010002").getType());
        assertEquals(11, count("FParent <> 0"));
    }

    /**
     * Sends a trap through the agent and checks up to 50 times, 100 ms apart (about 5 seconds),
     * whether the saved trap count has grown. It returns the last row in FID order, or null when
     * nothing arrives, and assumes no other trap is saved meanwhile.
     */
    private static ExTrapInfo trap(String trap, String... objectsAndValues) throws Exception {
        int before = EMSTrapSaver.instance().listTrap("", "FID", "").size();
        olt.sendTrap("127.0.0.1", trapPort, trap, objectsAndValues);
        for (int i = 0; i < 50; i++) {
            List<ExTrapInfo> l = EMSTrapSaver.instance().listTrap("", "FID", "");
            if (l.size() > before) {
                return l.get(l.size() - 1);
            }
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void trapsAreSavedWithTheirKind() throws Exception {
        EMSServer.pollAll();
        TopNodeInfo port = node("00020001");
        TopNodeInfo onu = node("000200010002");
        // Each row holds the expected kind, the trap name, its object and value, and the expected
        // NE id, which is -1 for the illegal registration and SNI traps. The same
        // onuOnlineStatusChange trap gives ONU_OFFLINE for the value 2 and ONU_POWER_DOWN for the
        // value 1.
        Object[][] traps = {
            {ILLEGAL_REGIST, "illegalRegisterAlarm", new String[] {"onuBaseMac.1.1.1", "'000a5e0f0f0f'H"}, -1},
            {LNK_RESOURCE_EXHAUST, "linkIdResourceExhaust", new String[] {"accessedOnuNumber.1.1", "1"}, port.getId()},
            {ONU_RESOURCE_EXHAUST, "onuIdResourceExhaust", new String[] {"accessedOnuNumber.1.1", "1"}, port.getId()},
            {ONU_OFFLINE, "onuOnlineStatusChange", new String[] {"onuOnLineStatus.1.1.2", "2"}, onu.getId()},
            {ONU_POWER_DOWN, "onuOnlineStatusChange", new String[] {"onuOnLineStatus.1.1.2", "1"}, onu.getId()},
            {ONU_LINK_DOWN, "onuLinkStatusChange", new String[] {"linkOnLineStatus.1.1.1", "2"}, port.getId()},
            {SNI_SFP_PLUGOUT, "sniSFPStatusChange", new String[] {"sfpPlugStauts.3", "2"}, -1},
            {SNI_PORT_LINKUP, "sniPortLinkChange", new String[] {"swPortLinkState.3", "1"}, -1},
        };
        EPONTrapRules rules = (EPONTrapRules) PluginManager.getRulesManager().getTrapRules(6000);
        for (Object[] c : traps) {
            ExTrapInfo t = trap((String) c[1], (String[]) c[2]);
            assertNotNull(c[1] + " not saved", t);
            assertEquals(c[1] + " kind", c[0], t.getKind());
            assertEquals(c[1] + " severity", rules.getRule((Integer) c[0]).getSeverity().toInt(), t.getSeverity());
            assertEquals(c[1] + " node", c[3], t.getNEID());
            assertTrue(t.getTrapDesc(), t.getTrapDesc().startsWith(rules.getTrapLocalName(rules.getRule((Integer) c[0]))));
        }
    }

    @Test
    public void filteredTrapIsDropped() throws Exception {
        EPONTrapRules rules = (EPONTrapRules) PluginManager.getRulesManager().getTrapRules(6000);
        // While the rule is filtered the trap must not be saved, so trap() waits the full 5
        // seconds and returns null. The finally block clears the filter even if that assertion
        // fails, because the rule object is shared with the other tests.
        rules.getRule(SNI_SFP_PLUGIN).setFilter(true);
        try {
            assertNull(trap("sniSFPStatusChange", "sfpPlugStauts.2", "1"));
            rules.getRule(SNI_SFP_PLUGIN).setSeverity(Severity.CRITICAL);
        } finally {
            rules.getRule(SNI_SFP_PLUGIN).setFilter(false);
        }
        // The severity changed while the rule was filtered applies once the filter is off, and it
        // stays CRITICAL for any later test.
        assertEquals(Severity.CRITICAL.toInt(), trap("sniSFPStatusChange", "sfpPlugStauts.2", "1").getSeverity());
    }

    @Test
    public void onlineTrapOfANewOnuCreatesItsNode() throws Exception {
        EMSServer.pollAll();
        // ONU 2.1.5 gets a type and a MAC but no online status. No poll follows, so its node must
        // be created from the trap.
        addToSeed("onuDeviceType.2.1.5 " + WT_204H_MIB_ID, "onuBaseMac.2.1.5 '000a5e020105'H");
        ExTrapInfo trap = trap("onuOnlineStatusChange", "onuOnLineStatus.2.1.5", "3");
        assertEquals(ONU_ONLINE, trap.getKind());
        TopNodeInfo onu = node("000300010005");
        assertEquals(WT_204H_EMS_ID, onu.getType());
        assertEquals("00-0a-5e-02-01-05", onu.getMac());
        assertEquals(onu.getId(), trap.getNEID());
    }
}
