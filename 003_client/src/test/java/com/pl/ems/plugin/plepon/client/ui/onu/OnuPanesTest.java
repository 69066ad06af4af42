/*
 * Runs the panes of the ONU management dialog against a StandInOlt whose PON port 1.1 carries two
 * ONUs. faces installs the ONU faces once for the class, onu picks ONU-n by its 1-based place
 * under port1, and open hands a pane its node and polls it. Each test then edits editors, tables
 * or modal dialogs, presses a button and checks the values written, through olt.get. One test
 * opens the whole FrmOnuMgr from the ONU node's default action and closes it again.
 */
package com.pl.ems.plugin.plepon.client.ui.onu;

import static com.pl.ems.plugin.plepon.client.ui.StandInOlt.editor;
import static com.pl.ems.plugin.plepon.client.ui.StandInOlt.find;
import static com.pl.ems.plugin.plepon.client.ui.StandInOlt.press;
import static com.pl.ems.plugin.plepon.client.ui.StandInOlt.pressModal;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pl.ems.client.ui.top.TopTreeModel;
import com.pl.ems.plugin.plepon.client.ui.StandInOlt;
import com.pl.ems.plugin.plepon.client.ui.devcomp.CardSurfacePanel;
import com.pl.ems.plugin.plepon.client.ui.devcomp.EponCardUI;
import com.pl.ems.plugin.plepon.client.ui.devcomp.EponCardUILoader;
import com.pl.ems.plugin.plepon.client.ui.logiclink.LinkBlockPane;
import com.pl.ems.plugin.plepon.client.ui.logiclink.OltMacPanel;
import com.pl.ems.plugin.plepon.client.ui.top.ONUTreeNode;
import com.pl.ems.plugin.plepon.client.utils.XMLTree;
import com.pl.ems.plugin.utils.client.ui.DeviceUIDataManager;
import com.pl.ems.plugin.utils.client.ui.basic.conf.CardData;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.MutableTreeNode;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The panes of the ONU management dialog against the stand-in OLT: ONU-1 (EPN-104b, LLIDs 1 and 2)
 * and ONU-2 (EPN-108b, 8 UNI ports) of PON port 1.1.
 */
public class OnuPanesTest {

	@BeforeClass
	public static void faces() {
		// Faces for device types 150 and 108 are loaded from the plugin's ui.xml resources and
		// installed before any test shows a CardSurfacePanel.
		EponCardUILoader l = new EponCardUILoader();
		for (String[] f : new String[][] { { "150", "onu.ui.xml" }, { "108", "onu.fd108b.ui.xml" } })
			DeviceUIDataManager.installUI(Integer.parseInt(f[0]),
					l.loadConfig(OnuPanesTest.class.getResource("/com/pl/ems/plugin/plepon/client/ui/conf/" + f[1])), l);
	}

	private static ONUTreeNode onu(StandInOlt olt, int n) {
		// n is 1-based, so ONU-2 is child 1 of port1.
		return (ONUTreeNode) olt.port1.getChildAt(n - 1);
	}

	/**
	 * Works for any pane that is an IPoll; setNode comes before poll so the poll reads the given
	 * ONU.
	 */
	private static <T extends Container> T open(T pane, ONUTreeNode onu) {
		((com.pl.ems.plugin.plepon.client.ui.IPoll) pane).setNode(onu);
		((com.pl.ems.plugin.plepon.client.ui.IPoll) pane).poll();
		return pane;
	}

	/** The ONU node's action opens the manager on the ONU's face, its drop-downs on the ONU, its first pane shown. */
	@Test
	public void onuNodeOpensTheManager() throws Exception {
		try (StandInOlt olt = new StandInOlt()) {
			TopTreeModel m = TopTreeModel.instance();
			m.insertNodeInto(olt.olt, (MutableTreeNode) m.getRoot(), 0);
			try {
				// The action runs later on the event thread because it shows the dialog; the loop
				// below looks for a showing FrmOnuMgr for about 5 seconds.
				SwingUtilities.invokeLater(() -> onu(olt, 2).getDefaultAction().actionPerformed(null));
				FrmOnuMgr frm = null;
				for (int i = 0; i < 50 && null == frm; i++, Thread.sleep(100))
					for (Window w : Window.getWindows())
						frm = w instanceof FrmOnuMgr && w.isShowing() ? (FrmOnuMgr) w : frm;
				SwingUtilities.invokeAndWait(() -> {
				}); // windowOpened has selected the first pane
				CardSurfacePanel face = find(frm, CardSurfacePanel.class, x -> true);
				// ONU-2's face is the 8-port one, so its card data reports 8 ports.
				assertEquals("8", ((CardData) ((EponCardUI) face.getDeviceUI()).getDeviceData()).getPortnumber());
				assertEquals(onu(olt, 2), find(frm, JComboBox.class, x -> x.getSelectedItem() instanceof ONUTreeNode).getSelectedItem());
				assertEquals("Advanced settings", find(frm, XMLTree.class, x -> true).getSelectionPath().getLastPathComponent().toString());
				assertTrue(null != find(frm, ONUAdvancedManage.class, x -> true));
				// A closing event is sent, and the loop allows up to 5 seconds for the dialog to
				// be disposed.
				frm.dispatchEvent(new WindowEvent(frm, WindowEvent.WINDOW_CLOSING));
				for (int i = 0; i < 50 && frm.isDisplayable(); i++)
					Thread.sleep(100);
				assertFalse(frm.isDisplayable()); // the node's action disposes the closed dialog
			} finally {
				m.removeNodeFromParent(olt.olt);
			}
		}
	}

	@Test
	public void rstpIsSet() throws Exception {
		try (StandInOlt olt = new StandInOlt()) {
			ONUAdvancedManage p = open(new ONUAdvancedManage(), onu(olt, 2));
			JComboBox<?> rstp = (JComboBox<?>) editor(p, "onuRstpEnable", 0);
			assertEquals("Enabled", rstp.getSelectedItem());
			rstp.setSelectedItem("Disabled");
			press(p, "Set");
			// Disabled is written as 2 at ONU index 1.1.2.
			assertEquals("2", olt.get("onuRstpEnable.1.1.2"));
		}
	}

	/** A port whose link is up (3) offers auto-negotiation; with it off, speed and duplex go to the device. */
	@Test
	public void uniPortSettingsAreSet() throws Exception {
		try (StandInOlt olt = new StandInOlt()) {
			ONUPortInfoPane p = open(new ONUPortInfoPane(), onu(olt, 2));
			((JComboBox<?>) editor(p, "uniPortId", 0)).setSelectedItem("Port 1");
			JComboBox<?> auto = (JComboBox<?>) editor(p, "uniPortAutoNego", 0);
			JComboBox<?> speed = (JComboBox<?>) editor(p, "uniPortSpeed", 0);
			// Port 1's link is up, so auto-negotiation is offered, and speed stays off until
			// auto-negotiation is disabled.
			assertTrue(auto.isEnabled());
			assertFalse(speed.isEnabled());
			auto.setSelectedItem("Disabled");
			assertTrue(speed.isEnabled());
			speed.setSelectedItem("10M");
			((JTextField) editor(p, "uniPortUserInfo", 0)).setText("lab desk 1");
			press(p, "Set");
			// The index ends in ONU 2, port 1, and speed 10M is written as 1.
			assertEquals("2", olt.get("uniPortAutoNego.1.1.2.1"));
			assertEquals("1", olt.get("uniPortSpeed.1.1.2.1"));
			assertEquals("lab desk 1", olt.get("uniPortUserInfo.1.1.2.1"));
		}
	}

	@Test
	public void bridgingModeOfAPortIsSet() throws Exception {
		try (StandInOlt olt = new StandInOlt()) {
			ONUBrigdingModePanel p = open(new ONUBrigdingModePanel(), onu(olt, 2));
			// The port list has one item per UNI port, 8 on ONU-2.
			assertEquals(8, find(p, JComboBox.class, x -> true).getItemCount());
			find(p, JComboBox.class, x -> true).setSelectedItem("Port 2");
			((JSpinner) editor(p, "uniPortMacEntryLimit", 0)).setValue(128L);
			((JComboBox<?>) editor(p, "uniPortFowardMode", 0)).setSelectedItem("Flood");
			press(p, "Set");
			assertEquals("128", olt.get("uniPortMacEntryLimit.1.1.2.2"));
			assertEquals("2", olt.get("uniPortFowardMode.1.1.2.2"));
		}
	}

	@Test
	public void dynamicMacsOfAPortAreCleared() throws Exception {
		try (StandInOlt olt = new StandInOlt()) {
			ONUMacPane p = open(new ONUMacPane(), onu(olt, 2));
			JTable t = find(p, JTable.class, x -> true);
			assertEquals("00-1b-21-aa-00-02", t.getValueAt(1, 1));
			press(p, "Clear");
			// The clear goes to port 1 as operation 3, and the table empties at once.
			assertEquals("3", olt.get("onuDynMacOperation.1.1.2.1"));
			assertEquals(0, t.getRowCount());
		}
	}

	/** Refresh tells the device the port, direction and ONU, then shows the counters. */
	@Test
	public void countersOfTheChosenPortAreRead() throws Exception {
		try (StandInOlt olt = new StandInOlt()) {
			ONUPerformancePanel p = new ONUPerformancePanel();
			p.setNode(onu(olt, 2));
			((JComboBox<?>) editor(p, "uniPortId", 0)).setSelectedItem("Port 3");
			((JComboBox<?>) editor(p, "directionId", 0)).setSelectedItem("Downstream");
			press(p, "Refresh");
			// The chosen port and direction reach the device under raw numeric OIDs: Port 3 as 3
			// and Downstream as 2.
			assertEquals("3", olt.get(".1.3.6.1.4.1.10456.2.5.90.1.1.1.1.1.2.2"));
			assertEquals("2", olt.get(".1.3.6.1.4.1.10456.2.5.91.3.0"));
			// The counter shown must match the device's current value.
			assertEquals(olt.get("onuUniOctetsTransferred.0"), ((JSpinner) editor(p, "onuUniOctetsTransferred", 0)).getValue().toString());
			press(p, "Clean");
			assertEquals("2", olt.get("onuUniStatsOperation.0"));
		}
	}

	@Test
	public void thresholdsOfAPortAreSet() throws Exception {
		try (StandInOlt olt = new StandInOlt()) {
			AlarmThresholdPane p = open(new AlarmThresholdPane(), onu(olt, 2));
			find(p, JTabbedPane.class, x -> true).setSelectedIndex(1);
			JTable t = find(p, JTable.class, x -> true);
			// On the second tab, row 1's low threshold takes 250. The high column gets text that
			// is no number, and its value is expected to stay 2000.
			t.setValueAt("250", 1, 1);
			t.setValueAt("not a number", 1, 2);
			press(p, "Set");
			assertEquals("250", olt.get("onuUniThresholdLo.1.1.2.2.2"));
			assertEquals("2000", olt.get("onuUniThresholdHi.1.1.2.2.2"));
		}
	}

	/** The test sent is read back from the device with its result. */
	@Test
	public void loopTestRunsAndShowsItsResult() throws Exception {
		try (StandInOlt olt = new StandInOlt()) {
			ONULoopbackPane p = open(new ONULoopbackPane(), onu(olt, 2));
			p.getquanTextField().setText("10");
			p.getlenTextField().setText("128");
			press(p, "Test");
			// run is called directly, and the received-frame and status fields are checked after
			// it returns.
			p.run();
			assertEquals("10", p.getTxtRevdFrame().getText());
			assertEquals("Finished", p.getTxtStatus().getText());
		}
	}

	/** An empty frame length is refused with a message, and no test is started. */
	@Test
	public void loopTestWithAnEmptyLengthIsRefused() throws Exception {
		try (StandInOlt olt = new StandInOlt()) {
			ONULoopbackPane p = open(new ONULoopbackPane(), onu(olt, 2));
			String before = olt.get("onuLoopTestData.1.1.2");
			p.getlenTextField().setText("");
			// The message dialog is just closed; the loop test data on the device must be
			// unchanged.
			pressModal(p, "Test", d -> d.dispose());
			assertEquals(before, olt.get("onuLoopTestData.1.1.2"));
		}
	}

	/** The bridge table lists the ONU's links; a link's VLAN is deleted on the device. */
	@Test
	public void linkVlanOfTheOnuIsDeleted() throws Exception {
		try (StandInOlt olt = new StandInOlt()) {
			LinkVlanPane p = open(new LinkVlanPane(), onu(olt, 1));
			JTable bridges = find(p, JTable.class, x -> true);
			// ONU-1 has two links, LLIDs 1 and 2, with one bridge row each.
			assertEquals(2, bridges.getRowCount());
			bridges.setRowSelectionInterval(0, 0);
			JTable vlans = find(p, JTable.class, x -> x != bridges);
			assertEquals(100, vlans.getValueAt(0, 0));
			vlans.setRowSelectionInterval(0, 0);
			press(p, "Delete link VLAN");
			// VLAN 100 with CoS 0 sits in the row index as 100 << 16 = 6553600.
			assertNull(olt.get("llidVlanRowStatus.1.1.1.6553600"));
		}
	}

	/** Rows are the ONU's links and directions; a minimum above the maximum is held at it. */
	@Test
	public void slaOfTheOnuLinksIsSet() throws Exception {
		try (StandInOlt olt = new StandInOlt()) {
			LogicLinkSLAPane p = open(new LogicLinkSLAPane(), onu(olt, 1));
			JTable t = find(p, JTable.class, x -> true);
			// Two links with two directions each give 4 rows.
			assertEquals(4, t.getRowCount());
			assertEquals(5, t.getColumnCount());
			t.setValueAt("50000", 0, 2);
			press(p, "Set");
			// 50000 exceeds the link's maximum, so the minimum is held at 20000.
			assertEquals("20000", olt.get("minGuaranteedBW.1.1.1.1"));
		}
	}

	/** Nobody logged in (read-only): selecting an online link leaves Delete disabled; pressed anyway, it deletes. */
	@Test
	public void staticMacOfALinkIsDeleted() throws Exception {
		try (StandInOlt olt = new StandInOlt()) {
			OltMacPanel p = new OltMacPanel();
			p.setNode(onu(olt, 1));
			// pollLlid loads the links; the selected link's static MACs arrive later, hence the
			// wait of up to 5 seconds below.
			p.pollLlid();
			JTable links = find(p, JTable.class, x -> true);
			links.setRowSelectionInterval(0, 0);
			assertFalse(find(p, JButton.class, b -> "Delete".equals(b.getText())).isEnabled()); // read-only user
			JTable staticMacs = find(p, JTable.class, x -> x.getColumnCount() == 2);
			for (int i = 0; i < 50 && staticMacs.getRowCount() == 0; i++)
				Thread.sleep(100);
			staticMacs.setRowSelectionInterval(0, 0);
			press(p, "Delete");
			assertNull(olt.get("staticMacAddr.1.1.1.1"));
		}
	}

	/** Only the link of the ONU's own index is listed (ONU-2 has none of its links 3-6); it is blocked. */
	/** A static MAC added after a gap in the indexes takes a free index; the MACs listed stay. */
	@Test
	public void staticMacAddedAfterAGapKeepsTheOthers() throws Exception {
		// The two seed lines add a static MAC at index 3 beside index 1, leaving index 2 unused.
		try (StandInOlt olt = new StandInOlt("staticMacAddr.1.1.1.3 '001b21dd0003'H", "staticMacRowStatus.1.1.1.3 1")) {
			OltMacPanel p = new OltMacPanel();
			p.setNode(onu(olt, 1));
			p.pollLlid();
			find(p, JTable.class, x -> true).setRowSelectionInterval(0, 0);
			JTable staticMacs = find(p, JTable.class, x -> x.getColumnCount() == 2);
			for (int i = 0; i < 50 && staticMacs.getRowCount() < 2; i++)
				Thread.sleep(100);
			String third = olt.get("staticMacAddr.1.1.1.3");
			pressModal(p, "Add", d -> {
				find(d, JTextField.class, x -> true).setText("00-1b-21-dd-00-09");
				press(d, "OK");
			});
			// The MAC at index 3 must be unchanged, and a new MAC is expected at index 4.
			assertEquals(third, olt.get("staticMacAddr.1.1.1.3"));
			assertNotNull(olt.get("staticMacAddr.1.1.1.4"));
		}
	}

	@Test
	public void linkOfTheOnuIsBlocked() throws Exception {
		try (StandInOlt olt = new StandInOlt()) {
			LinkBlockPane p = open(new LinkBlockPane(), onu(olt, 2));
			JTable links = find(p, JTable.class, x -> true);
			// ONU-2 lists no links; after switching to ONU-1 and polling again, its one link
			// appears.
			assertEquals(0, links.getRowCount());
			p.setNode(onu(olt, 1));
			p.poll();
			assertEquals(1, links.getRowCount());
			links.setRowSelectionInterval(0, 0);
			press(p, "Block");
			// Block is written as llidOperation 2 at the link's index.
			assertEquals("2", olt.get("llidOperation.1.1.1"));
		}
	}
}
