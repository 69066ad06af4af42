/*
 * Runs each panel of the management card dialog against a StandInOlt. A panel is given olt.olt or
 * a topology node built here, then polled and edited through its editors, tables or modal dialogs.
 * The test then reads the device values back with olt.get. Some tests also use the database
 * through DBCreator, adding and removing rows of t_top_info and t_user_info. login switches the
 * logged-in user's right, which decides which buttons are enabled or visible.
 */
package com.pl.ems.plugin.plepon.client.ui.managecard;

import static com.pl.ems.plugin.plepon.client.ui.StandInOlt.editor;
import static com.pl.ems.plugin.plepon.client.ui.StandInOlt.find;
import static com.pl.ems.plugin.plepon.client.ui.StandInOlt.press;
import static com.pl.ems.plugin.plepon.client.ui.StandInOlt.pressModal;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pl.ems.client.ui.Application;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.dbclient.db.DBCreator;
import com.pl.ems.dbclient.topdb.TopInfoManager;
import com.pl.ems.plugin.plepon.client.ui.StandInOlt;
import com.pl.ems.plugin.plepon.client.ui.top.OltTreeNode;
import com.pl.ems.plugin.plepon.client.utils.StrPicker;
import com.pl.ems.utils.component.MibNodeOptionEditor;
import com.pl.ems.utils.component.MibNodeSpinnerEditor;
import com.pl.ems.utils.component.MibTable;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

/** The management card dialog's panels (OLT menu) against the stand-in OLT. */
public class ManageCardPanelsTest {

	/**
	 * On an OLT whose management IP is its own address, a trap host, the console speed and the read
	 * community reach the device, and the community the OLT's topology row. A read-only user's
	 * Default is off.
	 */
	@Test
	public void basicInfoSetsTrapHostSpeedAndCommunityOnDeviceAndTopology() throws Exception {
		// The connection stays open so the test can read and then remove the topology row it
		// inserts.
		try (StandInOlt olt = new StandInOlt(); Connection c = DBCreator.getConnection()) {
			TopNodeInfo info = new TopNodeInfo();
			info.setName("OLT-7");
			info.setType(6000);
			info.setIp(StandInOlt.HOST);
			// After this insert, the id read from info is what finds the row in the SELECT and
			// DELETE below.
			new TopInfoManager().insertTop(info);
			BasicInfoPanel p = new BasicInfoPanel();
			p.setNode(new OltTreeNode(info));
			p.initRight();
			// Checked before poll and with nobody logged in: a read-only user gets Default
			// disabled.
			assertFalse(find(p, JButton.class, x -> "Default".equals(x.getText())).isEnabled());
			p.poll();
			((JTextField) editor(p, "trapDstIpAddr2", 0)).setText("127.0.0.5");
			((JComboBox<?>) editor(p, "consolePortSpd", 0)).setSelectedItem("bps38400");
			((JTextField) editor(p, "snmpReadCommunity", 0)).setText("public7");
			press(p, "Set");
			assertEquals("127.0.0.5", olt.get("trapDstIpAddr2.0"));
			// The console speed goes out as its enumeration number, so bps38400 becomes 3.
			assertEquals("3", olt.get("consolePortSpd.0"));
			assertEquals("public7", olt.get("snmpReadCommunity.0"));
			PreparedStatement ps = c.prepareStatement("SELECT FIP, FReadComm FROM t_top_info WHERE FID=?");
			ps.setInt(1, info.getId());
			ResultSet rs = ps.executeQuery();
			rs.next();
			// One assertion covers both columns: the IP stays the OLT's own address and the read
			// community becomes public7.
			assertEquals(StandInOlt.HOST + " public7", rs.getString(1) + " " + rs.getString(2));
			// The inserted row is deleted so OLT-7 is not left in t_top_info.
			ps = c.prepareStatement("DELETE FROM t_top_info WHERE FID=?");
			ps.setInt(1, info.getId());
			ps.executeUpdate();
		}
	}

	@Test
	public void alarmStatusShowsTheDevicesAlarms() throws Exception {
		try (StandInOlt olt = new StandInOlt()) {
			AlarmStatusPanel p = new AlarmStatusPanel();
			p.setNode(olt.olt);
			p.poll();
			assertEquals("on", editor(p, "sysMajAlarmLed", 0).toString());
			assertEquals("fan 4 stopped", editor(p, "sysAlarmDesc", 0).toString());
		}
	}

	@Test
	public void switchModeSetsHubModeAndPort() throws Exception {
		try (StandInOlt olt = new StandInOlt()) {
			SwitchModePanel p = new SwitchModePanel();
			p.setNode(olt.olt);
			p.poll();
			((JComboBox<?>) editor(p, "switchMode", 0)).setSelectedItem("hub");
			((JSpinner) editor(p, "destinedSNIPort", 0)).setValue(2);
			press(p, "Set");
			assertEquals("1", olt.get("switchMode.0"));
			assertEquals("2", olt.get("destinedSNIPort.0"));
		}
	}

	/** An SFP port's speed is kept at 1G as soon as its cell is opened; an Ethernet port's rate is set. */
	@Test
	public void switchPortSetsForcedSpeedAndRate() throws Exception {
		try (StandInOlt olt = new StandInOlt()) {
			SwitchPortManager p = new SwitchPortManager();
			p.setNode(olt.olt);
			p.poll();
			JTable t = find(p, MibTable.class, x -> true);
			// Opening row 1, column 2 is enough to hold the SFP port's speed at 1G. Row r maps to
			// port index r + 1, so row 1 is .2 and row 2 is .3.
			t.editCellAt(1, 2);
			t.setValueAt("2048", 2, 13);
			press(p, "Set");
			assertEquals("4", olt.get("swPortCfgSpd.2"));
			assertEquals("2048", olt.get("IngressRateCtlRate.3"));
		}
	}

	@Test
	public void qVlanAddsAndDeletesAVlan() throws Exception {
		try (StandInOlt olt = new StandInOlt()) {
			QVlanConfigPanel p = new QVlanConfigPanel();
			p.setNode(olt.olt);
			p.poll();
			find(p, JSpinner.class, x -> true).setValue(200);
			PortListEditor egress = find(p, PortListEditor.class, x -> true);
			egress.getCbkList().get(0).doClick();
			egress.getCbkList().get(2).doClick();
			press(p, "Add");
			// Checkboxes 0 and 2 were clicked, and the expected egress list has a byte of 1 at
			// those two positions.
			assertEquals("\1\0\1\0", olt.get("qVlanStaticEgressPorts.200"));
			JTable t = find(p, MibTable.class, x -> true);
			// After the add, row 2 is VLAN 200, the row that Delete removes.
			t.setRowSelectionInterval(2, 2);
			press(p, "Delete");
			assertNull(olt.get("qVlanRowStatus.200"));
		}
	}

	/** A read-only user's Delete stays off on a selected row; a Delete of several rows keeps the management VLAN. */
	@Test
	public void qVlanDeleteKeepsTheManagementVlan() throws Exception {
		// The seed puts interface 1 on VLAN 100, making it the management VLAN that must survive
		// the delete.
		try (StandInOlt olt = new StandInOlt("ifVlan.1 100")) {
			QVlanConfigPanel p = new QVlanConfigPanel();
			p.setNode(olt.olt);
			p.initRight();
			p.poll();
			find(p, MibTable.class, x -> true).setRowSelectionInterval(0, 1);
			// Nobody is logged in, so Delete stays off even with rows selected; the press below
			// still deletes VLAN 1.
			assertFalse(find(p, JButton.class, x -> "Delete".equals(x.getText())).isEnabled());
			press(p, "Delete");
			assertNull(olt.get("qVlanRowStatus.1"));
			assertEquals("1", olt.get("qVlanRowStatus.100"));
		}
	}

	/** A protocol VLAN added on a port is deleted at the same index. */
	@Test
	public void qinqAddsAndDeletesAProtocolVlan() throws Exception {
		try (StandInOlt olt = new StandInOlt()) {
			QinQPanel p = new QinQPanel();
			p.setNode(olt.olt);
			p.poll();
			// Option index 3 leads to index 4 in the proVlanId.4 checked below.
			find(p, MibNodeOptionEditor.class, x -> true).setSelectedIndex(3);
			find(p, MibNodeSpinnerEditor.class, x -> true).setValue(300);
			// These buttons are found by action command rather than by text.
			find(p, JButton.class, x -> "add vlan".equals(x.getActionCommand())).doClick();
			assertEquals("300", olt.get("proVlanId.4"));
			// Of the tables, the protocol VLAN table is the one with four columns.
			JTable vlans = find(p, MibTable.class, x -> x.getColumnCount() == 4);
			vlans.setRowSelectionInterval(1, 1);
			find(p, JButton.class, x -> "delete vlan".equals(x.getActionCommand())).doClick();
			assertNull(olt.get("proVlanRowStatus.4"));
		}
	}

	@Test
	public void rstpSetsBridgeAndPort() throws Exception {
		try (StandInOlt olt = new StandInOlt()) {
			RSTPPanel p = new RSTPPanel();
			p.setNode(olt.olt);
			p.poll();
			((JSpinner) editor(p, "bridgePri", 0)).setValue(4096);
			// Row 1, column 3 is the path cost of port index 2.
			find(p, MibTable.class, x -> true).setValueAt("200000", 1, 3);
			press(p, "Set");
			assertEquals("4096", olt.get("bridgePri.0"));
			assertEquals("200000", olt.get("rstpPathCost.2"));
		}
	}

	/** A trunk group added with two ports is deleted at its group id. */
	@Test
	public void trunkAddsAndDeletesAGroup() throws Exception {
		try (StandInOlt olt = new StandInOlt()) {
			TrunkConfigViewPanel p = new TrunkConfigViewPanel();
			p.setNode(olt.olt);
			p.poll();
			find(p, JSpinner.class, x -> true).setValue(2);
			PortListEditor members = find(p, PortListEditor.class, x -> true);
			members.getCbkList().get(0).doClick();
			members.getCbkList().get(1).doClick();
			press(p, "Add");
			// 0xC0 has its two top bits set, one for each of the first two member checkboxes
			// clicked.
			assertEquals("\u00c0\0\0\0", olt.get("trunkGroupMembers.2"));
			find(p, MibTable.class, x -> true).setRowSelectionInterval(1, 1);
			press(p, "Delete");
			assertNull(olt.get("trunkGroupRowStatus.2"));
		}
	}

	@Test
	public void netInterfaceSetsTheSelectedInterface() throws Exception {
		try (StandInOlt olt = new StandInOlt()) {
			NetInterfaceMgrPane p = new NetInterfaceMgrPane();
			p.setNode(olt.olt);
			p.poll();
			// Row 1 is interface index 2, the interface whose editors are changed below and
			// written by Set.
			find(p, MibTable.class, x -> true).setRowSelectionInterval(1, 1);
			((JTextField) editor(p, "ifIpAddr", 0)).setText("127.0.1.9");
			((JSpinner) editor(p, "ifVlan", 0)).setValue(200);
			press(p, "Set");
			assertEquals("127.0.1.9", olt.get("ifIpAddr.2"));
			assertEquals("200", olt.get("ifVlan.2"));
		}
	}

	/** After the first range is deleted, a new range takes a free index and range 2 stays. */
	@Test
	public void onuAuthAddsARangeBesideTheKeptOnes() throws Exception {
		try (StandInOlt olt = new StandInOlt()) {
			ONUBlackWhitPanel p = new ONUBlackWhitPanel();
			p.setNode(olt.olt);
			p.poll();
			find(p, MibTable.class, x -> true).setRowSelectionInterval(0, 0);
			// Delete asks for confirmation, and the handler answers yes in the JOptionPane.
			pressModal(p, "Delete", d -> find(d, JOptionPane.class, x -> true).setValue(JOptionPane.YES_OPTION));
			pressModal(p, "Add", d -> {
				find(d, JTextField.class, x -> true).setText("00-0a-5e-07-00-00");
				// The end MAC field is the one left empty after the begin MAC is typed.
				find(d, JTextField.class, x -> x.getText().isEmpty()).setText("00-0a-5e-07-00-0f");
				find(d, JButton.class, x -> "OK".equals(x.getText())).doClick();
			});
			assertNull(olt.get("onuAuthMacRowStatus.1"));
			// Range 2 keeps its begin MAC. The new range lands at index 3, not the freed 1,
			// holding the bytes 00 0a 5e 07 00 00 of the typed MAC, written as the characters \0,
			// \n, ^, \7, \0, \0.
			assertEquals("\0\n^\u0099\0\0", olt.get("beginMacAddr.2"));
			assertEquals("\0\n^\7\0\0", olt.get("beginMacAddr.3"));
		}
	}

	/**
	 * Add and Delete are shown to an operator: a user added through FrmAddUser reaches the device and
	 * is deleted; one whose timeout is no INTEGER leaves no row. FrmAddUser refuses an id that is no
	 * number with its message.
	 */
	@Test
	public void userManageAddsAndDeletesAUser() throws Exception {
		try (StandInOlt olt = new StandInOlt()) {
			// A user of right 2 is shown Add and Delete, as the visibility checks below expect.
			login(2);
			UserManage p = new UserManage();
			p.setNode(olt.olt);
			p.initRight();
			p.poll();
			assertTrue(find(p, JButton.class, x -> "Add".equals(x.getText())).isVisible());
			assertTrue(find(p, JButton.class, x -> "Delete".equals(x.getText())).isVisible());
			pressModal(p, "Add", d -> {
				FrmAddUser f = (FrmAddUser) d;
				f.getUserID().setText("2");
				f.getUserName().setText("oper");
				f.getPwd().setText("secret");
				f.getTimeout().setText("600");
				find(d, JButton.class, x -> "OK".equals(x.getText())).doClick();
			});
			assertEquals("oper", olt.get("userName.2"));
			assertEquals("1", olt.get("userEntryRowStatus.2"));
			// Polled again so the table lists the new user, which is row 1.
			p.poll();
			find(p, MibTable.class, x -> true).setRowSelectionInterval(1, 1);
			press(p, "Delete");
			assertNull(olt.get("userName.2"));
			pressModal(p, "Add", d -> {
				FrmAddUser f = (FrmAddUser) d;
				f.getUserID().setText("3");
				// 99999999999 is above the INTEGER maximum of 2147483647, so the test expects no
				// row for user 3.
				f.getTimeout().setText("99999999999");
				find(d, JButton.class, x -> "OK".equals(x.getText())).doClick();
			});
			assertNull(olt.get("userEntryRowStatus.3"));
			// A FrmAddUser with no parent checks its own input: the id two is no number, so OK
			// shows the error.inputuser message.
			FrmAddUser f = new FrmAddUser(null);
			f.getUserID().setText("two");
			f.getTimeout().setText("600");
			pressModal(f, "OK", d -> {
				JOptionPane op = find(d, JOptionPane.class, x -> true);
				assertEquals(StrPicker.instance().getString("error.inputuser"), op.getMessage());
				op.setValue(JOptionPane.OK_OPTION);
			});
			assertEquals(1, f.getModelResult());
		} finally {
			// Whatever the outcome, a user of right 3 is logged in again, so later tests do not
			// run as this operator.
			login(3);
		}
	}

	/** Logs in a user of the right (its row of t_user_info is added for that and removed). */
	private static void login(int right) throws Exception {
		// The account row exists only while Application.login runs; the finally removes it even
		// when login fails.
		try (Connection c = DBCreator.getConnection()) {
			PreparedStatement ps = c.prepareStatement(
					"INSERT INTO t_user_info (FAccount,FName,FPassword,FStatus,FRole) VALUES (?,?,?,0,?)");
			ps.setString(1, "panel-test");
			ps.setString(2, "Panel test");
			ps.setString(3, "secret");
			ps.setInt(4, right);
			ps.executeUpdate();
			try {
				assertTrue(Application.login("panel-test", "secret"));
			} finally {
				ps = c.prepareStatement("DELETE FROM t_user_info WHERE FAccount=?");
				ps.setString(1, "panel-test");
				ps.executeUpdate();
			}
		}
	}
}
