/*
 * Drives the panels of the PON card and PON port dialogs against a StandInOlt opened per test. A
 * panel gets its node from setNode and reads the OLT on poll (or initRight or Refresh). A button
 * press then writes the edited fields, and each test checks the result through the OLT's stored
 * values. Fields are reached through editor by MIB object name, and index 0 is the component that
 * gets edited. Constructor arguments of the form "object.instance value" give instances their
 * values for that test.
 */
package com.pl.ems.plugin.plepon.client.ui.poncard;

import static com.pl.ems.plugin.plepon.client.ui.StandInOlt.editor;
import static com.pl.ems.plugin.plepon.client.ui.StandInOlt.find;
import static com.pl.ems.plugin.plepon.client.ui.StandInOlt.press;
import static com.pl.ems.plugin.plepon.client.ui.StandInOlt.pressModal;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.pl.ems.dbclient.db.DBCreator;
import com.pl.ems.plugin.plepon.client.ui.StandInOlt;

import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

/** The PON card dialog's and the PON port dialog's panels against the stand-in OLT. */
public class PonPanesTest {

	/**
	 * Polling a card fills its text fields with the factory serial and firmware version read from
	 * the OLT.
	 */
	@Test
	public void cardShowsItsBasicInfo() throws Exception {
		try (StandInOlt olt = new StandInOlt()) {
			PonBasicInfoPane p = new PonBasicInfoPane();
			p.setNode(olt.card);
			p.poll();
			assertEquals("PC20240101", ((JTextField) editor(p, "ponCardFactorySerial", 0)).getText());
			assertEquals("V2.0.1", ((JTextField) editor(p, "ponCardFwVer", 0)).getText());
		}
	}

	/**
	 * The card's Reset and Default write their operation after a yes and nothing after a no, Save
	 * writes at once; Reset and Default are disabled for the read-only user.
	 */
	@Test
	public void cardButtonsOperateTheCard() throws Exception {
		try (StandInOlt olt = new StandInOlt()) {
			PonBasicInfoPane p = new PonBasicInfoPane();
			p.setNode(olt.card);
			p.initRight();
			assertFalse(find(p, JButton.class, x -> "Reset".equals(x.getText())).isEnabled());
			assertFalse(find(p, JButton.class, x -> "Default".equals(x.getText())).isEnabled());
			// The No answer leaves ponCardOperate.1 at 1, and each later step writes its own code.
			// Reset gives 2, Default gives 3, and Save, which is pressed without a dialog, gives
			// 4.
			pressModal(p, "Reset", d -> find(d, JOptionPane.class, x -> true).setValue(JOptionPane.NO_OPTION));
			assertEquals("1", olt.get("ponCardOperate.1"));
			pressModal(p, "Reset", d -> find(d, JOptionPane.class, x -> true).setValue(JOptionPane.YES_OPTION));
			assertEquals("2", olt.get("ponCardOperate.1"));
			pressModal(p, "Default", d -> find(d, JOptionPane.class, x -> true).setValue(JOptionPane.YES_OPTION));
			assertEquals("3", olt.get("ponCardOperate.1"));
			press(p, "Save configuration");
			assertEquals("4", olt.get("ponCardOperate.1"));
		}
	}

	/** A port of the card in slot 2 reads and sets that card's PON interfaces, not card 1's. */
	@Test
	public void portOfSecondCardUsesItsCardsInterfaces() throws Exception {
		// Card 2 gets extra instances here. Card 1's interface keeps its 32, so the last assertion
		// shows that the Set wrote only card 2's value.
		try (StandInOlt olt = new StandInOlt("oltEnable.2.1 2", "maxPermitLLIDNumber.2.2 24")) {
			PonIfBasicInfoPane p = new PonIfBasicInfoPane();
			p.setNode(olt.port21);
			p.poll();
			// Index 1 of the field gives the polled value as text; index 0 is the spinner that is
			// edited.
			assertEquals("24", editor(p, "maxPermitLLIDNumber", 1).toString());
			((JSpinner) editor(p, "maxPermitLLIDNumber", 0)).setValue(30L);
			press(p, "Set");
			assertEquals("30", olt.get("maxPermitLLIDNumber.2.1"));
			assertEquals("32", olt.get("maxPermitLLIDNumber.1.1"));
		}
	}

	/** Port 2 shows its own values (not port 1's) and, its OLT being disabled, sets ONU P2P. */
	@Test
	public void portBasicsAreThePortsAndSetP2P() throws Exception {
		try (StandInOlt olt = new StandInOlt()) {
			PonIfBasicInfoPane p = new PonIfBasicInfoPane();
			p.setNode(olt.port2);
			p.poll();
			// The MAC must be port 2's own, and the Set writes instance 1.2, so the panel
			// addresses port 2 when reading and when writing.
			assertEquals("00-0a-5e-10-01-02", ((JTextField) editor(p, "oltMacAddr", 0)).getText());
			((JComboBox<?>) editor(p, "onuP2P", 0)).setSelectedItem("enabled");
			press(p, "Set");
			assertEquals("1", olt.get("onuP2P.1.2"));
		}
	}

	/** The link levels stay as they are while the port's OLT is enabled; the weights are set. */
	@Test
	public void dbaSetsWeightsNotLinksOfAnEnabledPort() throws Exception {
		try (StandInOlt olt = new StandInOlt()) {
			DBAPanel p = new DBAPanel();
			p.setNode(olt.port1);
			p.poll();
			// While the OLT is enabled the link field is disabled. Setting it to 2 anyway must not
			// reach the OLT: level0Links stays 8 while the weight 6 is written.
			assertFalse(editor(p, "level0Links", 0).isEnabled());
			((JSpinner) editor(p, "level0Links", 0)).setValue(2L);
			((JSpinner) editor(p, "l0DropDownWeight", 0)).setValue(6L);
			press(p, "Set");
			assertEquals("6", olt.get("l0DropDownWeight.1.1"));
			assertEquals("8", olt.get("level0Links.1.1"));
		}
	}

	/**
	 * The 6 typed into the spinner must arrive unchanged at priority0Links of port 1.
	 */
	@Test
	public void priorityBlockIsSet() throws Exception {
		try (StandInOlt olt = new StandInOlt()) {
			PriBlockPanel p = new PriBlockPanel();
			p.setNode(olt.port1);
			p.poll();
			((JSpinner) editor(p, "priority0Links", 0)).setValue(6L);
			press(p, "Set");
			assertEquals("6", olt.get("priority0Links.1.1"));
		}
	}

	/** A ticked "disable" box sets the direction's bandwidth to 0. */
	@Test
	public void tickedUpstreamBoxSetsBandwidthZero() throws Exception {
		try (StandInOlt olt = new StandInOlt()) {
			AggBandWidthPane p = new AggBandWidthPane();
			p.setNode(olt.port1);
			p.poll();
			// An unticked box is taken as the upstream one. Ticking it makes Set write bandwidth 0
			// to instance 1.1.1.
			JCheckBox up = find(p, JCheckBox.class, b -> !b.isSelected());
			up.doClick();
			press(p, "Set");
			assertEquals("0", olt.get("aggreBandWidth.1.1.1"));
		}
	}

	/**
	 * Both IGMP values are edited together, so one Set must write the group limit and the SLA
	 * bandwidth.
	 */
	@Test
	public void igmpProxyAndSlaAreSet() throws Exception {
		try (StandInOlt olt = new StandInOlt()) {
			PonIfIGMPPane p = new PonIfIGMPPane();
			p.setNode(olt.port1);
			p.poll();
			((JSpinner) editor(p, "maxIgmpGroups", 0)).setValue(128L);
			((JSpinner) editor(p, "igmpSlaMaxAllowedBW", 0)).setValue(30000L);
			press(p, "Set");
			assertEquals("128", olt.get("maxIgmpGroups.1.1"));
			assertEquals("30000", olt.get("igmpSlaMaxAllowedBW.1.1"));
		}
	}

	/**
	 * A MAC ageing time of 600 typed into the spinner must reach dynMacAgeTime of port 1.
	 */
	@Test
	public void bridgeParametersAreSet() throws Exception {
		try (StandInOlt olt = new StandInOlt()) {
			PonIfOLTBridgePane p = new PonIfOLTBridgePane();
			p.setNode(olt.port1);
			p.poll();
			((JSpinner) editor(p, "dynMacAgeTime", 0)).setValue(600L);
			press(p, "Set");
			assertEquals("600", olt.get("dynMacAgeTime.1.1"));
		}
	}

	/**
	 * Choosing "enabled" for PPPoE+ must be written as 1.
	 */
	@Test
	public void pppoePlusIsSet() throws Exception {
		try (StandInOlt olt = new StandInOlt()) {
			PonPPPoe p = new PonPPPoe();
			p.setNode(olt.port1);
			p.poll();
			((JComboBox<?>) editor(p, "pppoePlusEnable", 0)).setSelectedItem("enabled");
			press(p, "Set");
			assertEquals("1", olt.get("pppoePlusEnable.1.1"));
		}
	}

	/** Refresh selects the port's slot (card index - 1) and port; Clear sends operation 2. */
	@Test
	public void countersSelectThePortAndClear() throws Exception {
		// The slot is seeded as 3, so the 1 asserted after Refresh can only come from the panel's
		// write. Refresh then also reads the counters, here 123 transferred.
		try (StandInOlt olt = new StandInOlt("oltCountersSlot.0 3")) {
			OltCounterPane p = new OltCounterPane();
			p.setNode(olt.port1);
			press(p, "Refresh");
			assertEquals("1", olt.get("oltCountersSlot.0"));
			assertEquals("123", editor(p, "oltCountersTransferred", 0).toString());
			press(p, "Clear");
			assertEquals("2", olt.get("oltCountersoperation.0"));
		}
	}

	/** A threshold that is no number is ignored; a number is set. */
	@Test
	public void alarmThresholdIsSet() throws Exception {
		try (StandInOlt olt = new StandInOlt()) {
			AlarmThresholdPane p = new AlarmThresholdPane();
			p.setNode(olt.port1);
			p.poll();
			JTable t = find(p, JTable.class, x -> true);
			// Row 0 is instance 1.1.1. The text "abc" in the low column is dropped, so the OLT
			// keeps 1000, while 800000 in the high column is written.
			t.setValueAt("abc", 0, 1);
			t.setValueAt("800000", 0, 2);
			press(p, "Set");
			assertEquals("1000", olt.get("ponPortThresholdLo.1.1.1"));
			assertEquals("800000", olt.get("ponPortThresholdHi.1.1.1"));
		}
	}

	/** A deleted (offline) ONU leaves the tree and the topology. */
	@Test
	public void offlineOnuIsDeleted() throws Exception {
		// ONU 2 is seeded offline. Its topology row is inserted by hand so that the Delete can
		// also be checked in the database, and the connection closes with the test.
		try (StandInOlt olt = new StandInOlt("onuOnLineStatus.1.1.2 2"); Connection c = DBCreator.getConnection()) {
			c.createStatement().executeUpdate(
					"INSERT INTO t_top_info (FName,FType,FPath,FLevel,FIndex) VALUES ('ONU-2',108,'test8000200010002',3,2)");
			PonIfOnusPane p = new PonIfOnusPane();
			p.setNode(olt.port1);
			p.poll();
			// Row 1 is the offline ONU. After Delete, port 1 keeps one child and no row with the
			// inserted path prefix remains.
			find(p, JTable.class, x -> true).setRowSelectionInterval(1, 1);
			press(p, "Delete");
			assertEquals(1, olt.port1.getChildCount());
			ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM t_top_info WHERE FPath LIKE 'test8%'");
			rs.next();
			assertEquals(0, rs.getInt(1));
		}
	}
}
