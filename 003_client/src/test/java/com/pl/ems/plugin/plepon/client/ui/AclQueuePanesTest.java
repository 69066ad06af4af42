/*
 * Exercises the ACL, TOS/COS and queue panels of a PON port and an ONU through their Swing
 * controls, against an SNMP agent seeded from olt/seed.txt. One agent and one in-memory node tree
 * are set up for the whole class. Each test sets a panel's node, polls it, and changes controls on
 * the event thread. Where a confirmation box appears, the click is queued with invokeLater and the
 * box is answered from the test thread. Results are checked by reading raw OID bytes back from the
 * agent or lines from the operation log.
 */
package com.pl.ems.plugin.plepon.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.adventnet.snmp.beans.SnmpTarget;
import com.pl.ems.client.ui.logger.LogListModel;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.plugin.plepon.client.ui.onu.ONUACLPanel2;
import com.pl.ems.plugin.plepon.client.ui.onu.ONUQue;
import com.pl.ems.plugin.plepon.client.ui.onu.QueConfigPanel;
import com.pl.ems.plugin.plepon.client.ui.poncard.ClauseMibPanel;
import com.pl.ems.plugin.plepon.client.ui.poncard.PonACLPane;
import com.pl.ems.plugin.plepon.client.ui.poncard.TOSCOSMapPanel2;
import com.pl.ems.plugin.plepon.client.ui.top.ONUTreeNode;
import com.pl.ems.plugin.plepon.client.ui.top.OltTreeNode;
import com.pl.ems.plugin.plepon.client.ui.top.PonCardTreeNode;
import com.pl.ems.plugin.plepon.client.ui.top.PortTreeNode;
import com.pl.ems.stub.olt.OltAgent;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The ACL, TOS/COS and queue panes of a PON port and an ONU, driven through their controls against
 * the stand-in OLT: what they show is read from it and what they set is read back from it.
 */
public class AclQueuePanesTest {
    private static OltAgent agent;
    private static PortTreeNode port;
    private static ONUTreeNode onu;

    /**
     * Skipped without a display, since the panels open real windows and dialogs.
     */
    @BeforeClass
    public static void olt() throws Exception {
        Assume.assumeFalse("needs a display (Xvfb)", GraphicsEnvironment.isHeadless());
        // Binding a loopback socket to port 0 finds a free UDP port; the socket is closed again so
        // the agent can take that port, which snmp.port then names.
        try (DatagramSocket s = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            System.setProperty("snmp.port", String.valueOf(s.getLocalPort()));
        }
        agent = new OltAgent(Integer.getInteger("snmp.port"), OltAgent.class.getClassLoader().getResourceAsStream("olt/seed.txt"));
        // The nodes are linked only in memory, OLT, card, port, ONU, with no database rows; every
        // info points at StandInOlt.HOST.
        OltTreeNode olt = new OltTreeNode(info("OLT-1", 6000, 0));
        PonCardTreeNode card = new PonCardTreeNode(info("PON Card", 6002, 2));
        port = new PortTreeNode(info("PON Port-1", 141, 1));
        onu = new ONUTreeNode(info("EPN-104h-1", 104, 1));
        olt.add(card);
        card.add(port);
        port.add(onu);
    }

    @AfterClass
    public static void close() throws Exception {
        // agent stays null if the class setup was skipped or failed before it was made.
        if (agent != null) {
            agent.close();
        }
    }

    /**
     * Two clauses join the device's clause, a malformed MAC is refused; a rule of priority 5 of both is
     * added beside the device's EPON rule and deleted again.
     */
    @Test
    public void ponAclClausesAndRuleAreAddedAndDeleted() throws Exception {
        PonACLPane acl = new PonACLPane();
        acl.setNode(port);
        acl.poll();
        // Tables are counted depth first, so index 0 is the rule table and index 3 the clause
        // table.
        JTable rules = all(acl, JTable.class).get(0), clauses = all(acl, JTable.class).get(3);
        assertEquals("100", rules.getValueAt(0, 3));
        List<JComboBox> cb = all(acl, JComboBox.class);
        JTextField value = all(acl, ClauseMibPanel.MibNodeFieldEditor.class).get(0);
        edt(() -> {
            cb.get(1).setSelectedItem("Destination MAC");
            value.setText("00-1A-2B-3C-4D-5E");
            click(acl, ">>");
            cb.get(1).setSelectedItem("VLAN");
            value.setText("200");
            click(acl, ">>");
            cb.get(1).setSelectedItem("Source MAC");
            value.setText("00-1A-2B");
        });
        // This click opens a modal box for the malformed MAC, so it is queued, not run with
        // invokeAndWait, which would block until the box closes; answer() then closes it.
        SwingUtilities.invokeLater(() -> click(acl, ">>"));
        waitUntil(() -> answer());
        // Three clauses: the device's own plus the two added; the malformed MAC did not join.
        assertEquals(3, clauses.getRowCount());
        // The MAC is read back as 8 bytes with two leading zero bytes.
        assertEquals("0000001A2B3C4D5E", hex("displayfieldValue.2"));
        edt(() -> {
            // Rows 1 and 2 are the two added clauses; the spinner sets the new rule's priority to
            // 5.
            clauses.setRowSelectionInterval(1, 2);
            all(acl, JSpinner.class).get(0).setValue(5);
            click(acl, "Add");
        });
        assertEquals("00-1A-2B-3C-4D-5E", rules.getValueAt(1, 3));
        // VLAN 200 is 0xC8, written as an 8-byte value.
        assertEquals("00000000000000C8", hex("aclEponFieldValue.1.1.2.3"));
        edt(() -> {
            rules.setRowSelectionInterval(2, 2);
            click(acl, "Delete");
        });
        // Deleting one row of the new rule leaves a single row, the device's own rule.
        assertEquals(1, rules.getRowCount());
        SnmpTarget t = new SnmpTarget();
        t.setTargetHost(StandInOlt.HOST);
        t.setObjectID("aclEponRulePriority.1.1.2.2");
        // The agent no longer holds the deleted rule's priority, so the get returns no value.
        assertNull(t.snmpGetVariable());
    }

    /** Precedence, default COS and one row of each table are set, and logged as a TOS/COS set. */
    @Test
    public void tosCosMapIsSet() throws Exception {
        TOSCOSMapPanel2 map = new TOSCOSMapPanel2();
        map.setNode(port);
        map.poll();
        JTable tos = all(map, JTable.class).get(0), cos = all(map, JTable.class).get(1);
        assertEquals(8, tos.getRowCount());
        edt(() -> {
            all(map, JComboBox.class).get(0).setSelectedIndex(2);
            all(map, JTextField.class).get(0).setText("3");
            tos.setValueAt(7, 5, 1);
            cos.setValueAt(4, 1, 1);
            click(map, "Set");
        });
        // The expected bytes are precedence index 02 and default COS 03, then a count of 08 and
        // eight TOS entries with row 5 set to 07, then 08 and eight COS entries with row 1 set to
        // 04.
        assertEquals("0203" + "08" + "0001020304070607" + "08" + "0004020304050607", hex("priCopyMapData.1.1"));
        logLine("Set the ToS/CoS map on OLT-1/PON Card/PON Port-1: success");
    }

    /** A set the OLT does not answer is logged as failed. */
    @Test
    public void tosCosSetWithoutAnswerFails() throws Exception {
        TOSCOSMapPanel2 map = new TOSCOSMapPanel2();
        map.setNode(port);
        String live = System.getProperty("snmp.port");
        // The socket stays bound during the click, so nothing else takes the port and nothing
        // answers the set sent there. The finally block restores the agent's port for the tests
        // that follow.
        try (DatagramSocket s = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            System.setProperty("snmp.port", String.valueOf(s.getLocalPort()));
            edt(() -> {
                all(map, JTextField.class).get(0).setText("1");
                click(map, "Set");
            });
        } finally {
            System.setProperty("snmp.port", live);
        }
        logLine("Set the CoS on OLT-1/PON Card/PON Port-1: failed");
    }

    /** A second LLID with three queues, five downstream queues and the third as broadcast queue. */
    @Test
    public void onuQueuesAreSet() throws Exception {
        ONUQue que = new ONUQue();
        que.setNode(onu);
        que.poll();
        QueConfigPanel dwn = all(que, QueConfigPanel.class).get(0), llid = all(que, QueConfigPanel.class).get(1);
        // Polling fills the panels asynchronously, so the test waits until the device's single
        // LLID and its queue size 32 are shown.
        waitUntil(() -> llid.getQueSize() == 1 && llid.getSizePane(0).getSpinner(1).getValue().equals(32));
        edt(() -> {
            // The LLID count spinner is the only one outside both queue panels.
            JSpinner count = all(que, JSpinner.class).stream().filter(x -> !SwingUtilities.isDescendingFrom(x, dwn)
                    && !SwingUtilities.isDescendingFrom(x, llid)).findFirst().get();
            count.setValue(2);
            llid.getCountPane(1).getSpinner(0).setValue(3);
            for (int i = 0; i < 3; i++) {
                llid.getSizePane(1).getSpinner(i).setValue(10 * i + 10);
            }
            dwn.getCountPane(0).getSpinner(0).setValue(5);
            dwn.getSizePane(0).getSpinner(4).setValue(12);
            all(que, JComboBox.class).get(0).setSelectedIndex(2);
        });
        SwingUtilities.invokeLater(() -> click(que, "Set"));
        waitUntil(() -> answer());
        // In the expected bytes, 0A141E are the second LLID's sizes 10, 20 and 30, and 0808080808
        // up to 0C are the five downstream queues with the fifth set to 12.
        waitUntil(() -> "1202021020030A141E0205080808080C000102".equals(hex("onuQueueCfgData.1.1.1")));
    }

    /** A rule of two clauses is added, the device's rule deleted, and the table set in one go. */
    @Test
    public void onuAclRulesAreSet() throws Exception {
        ONUACLPanel2 acl = new ONUACLPanel2();
        acl.setNode(onu);
        acl.poll();
        JTable rules = all(acl, JTable.class).get(1);
        assertEquals("100", rules.getValueAt(0, 6));
        List<JComboBox> cb = all(acl, JComboBox.class);
        JTextField value = all(acl, JTextField.class).get(0);
        edt(() -> {
            cb.get(1).setSelectedIndex(1);
            cb.get(0).setSelectedIndex(1);
            value.setText("00:11:22:33:44:55");
            click(acl, ">>");
            cb.get(0).setSelectedIndex(10);
            value.setText("192.168.1.10");
            click(acl, ">>");
            cb.get(4).setSelectedIndex(1); // set destination: queue 2
            List<JTextField> shown = new ArrayList<JTextField>();
            // Hidden text fields are also JTextFields, so only visible ones are indexed when
            // filling the destination values.
            all(acl, JTextField.class).stream().filter(Component::isVisible).forEach(shown::add);
            shown.get(1).setText("9");
            shown.get(2).setText("2");
            click(acl, "Add");
            rules.setRowSelectionInterval(0, 0);
            click(acl, "Delete");
            // The set button is found by its action command, not by its text.
            all(acl, AbstractButton.class).stream().filter(b -> "set".equals(b.getActionCommand())).findFirst().get().doClick();
        });
        assertEquals("001C" + "0401" + "000902010202" + "01" + "0000001122334455" + "01" + "0C" + "00000000C0A8010A" + "01",
                hex("onuAclRuleCfgData.1.1.1.1"));
        assertEquals(2, rules.getRowCount());
    }

    private static TopNodeInfo info(String name, int type, int index) {
        TopNodeInfo i = new TopNodeInfo();
        i.setName(name);
        i.setType(type);
        i.setIndex(index);
        i.setIp(StandInOlt.HOST);
        // A one-second get timeout keeps unanswered requests short.
        i.setGetTimeout(1);
        i.setReadComm("public");
        i.setWriteComm("public");
        return i;
    }

    private static String hex(String oid) {
        SnmpTarget t = new SnmpTarget();
        t.setTargetHost(StandInOlt.HOST);
        t.setObjectID(oid);
        StringBuilder s = new StringBuilder();
        // b & 0xFF keeps negative bytes to two hex digits, e.g. byte -56 gives "C8". An OID with
        // no value makes snmpGetVariable return null here and fails the test.
        for (byte b : t.snmpGetVariable().toBytes()) {
            s.append(String.format("%02X", b & 0xFF));
        }
        return s.toString();
    }

    /** Waits for the operation log's line that holds text (lines are added on the event thread). */
    private static void logLine(String text) throws Exception {
        LogListModel log = LogListModel.operationLogModel();
        // Log entries are cast to String when searched.
        waitUntil(() -> Arrays.stream(log.toArray()).anyMatch(l -> ((String) l).contains(text)));
    }

    /**
     * Collects depth first, a component before its children, so the index order follows the
     * container layout and can include matches nested in other matches.
     */
    private static <T> List<T> all(Container c, Class<T> k) {
        List<T> ret = new ArrayList<T>();
        for (Component x : c.getComponents()) {
            if (k.isInstance(x)) {
                ret.add(k.cast(x));
            }
            if (x instanceof Container) {
                ret.addAll(all((Container) x, k));
            }
        }
        return ret;
    }

    private static void click(Container c, String text) {
        // Takes the first visible button whose text matches exactly; with none, get() throws
        // NoSuchElementException.
        all(c, AbstractButton.class).stream().filter(b -> text.equals(b.getText()) && b.isVisible()).findFirst().get().doClick();
    }

    private static void edt(Runnable r) throws Exception {
        // invokeAndWait returns only after r has run, so assertions that follow see its changes;
        // it throws an Error if called on the event thread.
        SwingUtilities.invokeAndWait(r);
    }

    /** Answers the open question box with its first button (yes). */
    private static boolean answer() {
        for (Window w : Window.getWindows()) {
            // Only showing windows are searched, so disposed dialogs still listed by getWindows
            // are ignored.
            List<JOptionPane> op = w.isShowing() ? all(w, JOptionPane.class) : new ArrayList<JOptionPane>();
            if (!op.isEmpty()) {
                // The click is queued on the event thread, and true is returned so waitUntil stops
                // polling.
                SwingUtilities.invokeLater(() -> all(op.get(0), AbstractButton.class).get(0).doClick());
                return true;
            }
        }
        return false;
    }

    private static void waitUntil(BooleanSupplier cond) throws Exception {
        // Checks up to 100 times, 100 ms apart (about 10 s), then asserts once more, so a
        // condition that never holds fails the test instead of hanging it.
        for (int i = 0; i < 100 && !cond.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(cond.getAsBoolean());
    }
}
