/*
 * Exercises three logical link panes of PON port olt.port1: LinkVlanPane, LogicLinkSLAPane and
 * LinkCounterPane2. Each pane is given the node, polled and edited through its tables, combos and
 * dialogs, and the device values are then checked through olt.get. Buttons that open modal dialogs
 * are clicked later on the event thread by open, which scans the window list until the dialog
 * shows. Empty invokeAndWait calls wait for queued actions to end before asserting.
 */
package com.pl.ems.plugin.plepon.client.ui.logiclink;

import static com.pl.ems.plugin.plepon.client.ui.StandInOlt.editor;
import static com.pl.ems.plugin.plepon.client.ui.StandInOlt.find;
import static com.pl.ems.plugin.plepon.client.ui.StandInOlt.press;
import static org.junit.Assert.assertEquals;

import com.pl.ems.plugin.plepon.client.ui.StandInOlt;

import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** The logical link panels of the PON port dialog against the stand-in OLT. */
public class LogicLinkPanesTest {

	/** Link 1's VLAN 100 is replaced by VLAN 300 with CoS 3, and link 6 gets another bridge. */
	@Test
	public void vlanAndBridgeOfLinksAreSet() throws Exception {
		try (StandInOlt olt = new StandInOlt()) {
			LinkVlanPane p = new LinkVlanPane();
			p.setNode(olt.port1);
			p.poll();
			JTable bridges = find(p, JTable.class, x -> true);
			// The VLAN table is the first JTable that is not the bridge table.
			JTable vlans = find(p, JTable.class, x -> x != bridges);
			bridges.setRowSelectionInterval(0, 0);
			vlans.setRowSelectionInterval(0, 0);
			press(p, "Delete link VLAN");
			assertEquals(0, vlans.getRowCount());
			// Several buttons read Set; the one sharing a parent with Delete link VLAN opens the
			// VLAN Tag dialog.
			JButton add = find(find(p, JButton.class, b -> "Delete link VLAN".equals(b.getText())).getParent(),
					JButton.class, b -> "Set".equals(b.getText()));
			JDialog tag = open(add, "VLAN Tag");
			find(tag, JTextField.class, x -> true).setText("3");
			// The first field now holds the CoS 3, so the VLAN id goes into the next enabled field
			// whose text is not 3.
			find(tag, JTextField.class, x -> x.isEnabled() && !"3".equals(x.getText())).setText("300");
			SwingUtilities.invokeAndWait(find(tag, JButton.class, b -> "OK".equals(b.getText()))::doClick);
			SwingUtilities.invokeAndWait(() -> {
			}); // OK's action has ended
			// CoS sits above bit 13: 3 << 13 | 300 = 24576 + 300 = 24876, and the row index shifts
			// that 16 bits more, 24876 << 16 = 1630273536.
			assertEquals(3L << 13 | 300, vlans.getValueAt(0, 0));
			assertEquals("1", olt.get("llidVlanRowStatus.1.1.1." + ((3L << 13 | 300) << 16)));

			bridges.setRowSelectionInterval(5, 5);
			// Row 5 is link 6, and the first Set button in depth-first order opens its Bridge mode
			// dialog.
			JDialog brg = open(find(p, JButton.class, b -> "Set".equals(b.getText())), "Bridge mode");
			((JComboBox<?>) editor(brg.getContentPane(), "llidBridgeType", 0)).setSelectedItem("shared VLAN");
			((JSpinner) editor(brg.getContentPane(), "llidMacEntryLimit", 0)).setValue(48L);
			SwingUtilities.invokeAndWait(find(brg, JButton.class, b -> "OK".equals(b.getText()))::doClick);
			SwingUtilities.invokeAndWait(() -> {
			});
			assertEquals("4", olt.get("llidBridgeType.1.1.6"));
			assertEquals("48", olt.get("llidMacEntryLimit.1.1.6"));
		}
	}

	/** Clicks a button that opens a modal dialog; returns the dialog once shown. */
	private static JDialog open(JButton b, String title) throws InterruptedException {
		// invokeLater keeps the test thread free, because doClick blocks the event thread while
		// the modal dialog is open. The loop then scans up to 50 times, 100 ms apart, about 5
		// seconds in all.
		SwingUtilities.invokeLater(b::doClick);
		for (int i = 0; i < 50; i++, Thread.sleep(100))
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog && title.equals(((JDialog) w).getTitle()))
					return (JDialog) w;
		throw new AssertionError("no dialog " + title);
	}

	/** Each row is a link and direction; a minimum below 256 is raised to 256. */
	@Test
	public void slaIsSetPerLinkAndDirection() throws Exception {
		try (StandInOlt olt = new StandInOlt()) {
			LogicLinkSLAPane p = new LogicLinkSLAPane();
			p.setNode(olt.port1);
			p.poll();
			JTable t = find(p, JTable.class, x -> true);
			assertEquals(1, t.getValueAt(1, 0));
			assertEquals("downstream", t.getValueAt(1, 1));
			t.setValueAt("100", 0, 2);
			t.setValueAt("30000", 1, 3);
			press(p, "Set");
			// The 100 entered in row 0 is below the floor, so 256 is written; row 1's maximum of
			// 30000 goes to direction index 2.
			assertEquals("256", olt.get("minGuaranteedBW.1.1.1.1"));
			assertEquals("30000", olt.get("maxAllowedBW.1.1.1.2"));
		}
	}

	@Test
	public void downstreamCountersOfALinkAreCleared() throws Exception {
		try (StandInOlt olt = new StandInOlt()) {
			LinkCounterPane2 p = new LinkCounterPane2();
			p.setNode(olt.port1);
			p.poll();
			assertEquals("17", editor(p, "llidOctetsTransferred", 0).toString());
			// Index 1 selects the downstream direction, which appears as the last index 2 in the
			// expected OID.
			find(p, JComboBox.class, x -> true).setSelectedIndex(1);
			press(p, "Clear");
			assertEquals("2", olt.get("llidStatsOperation.1.1.1.2"));
		}
	}
}
