/*
 * Checks Onu2OnuConnectPanel against a StandInOlt that is opened for the test and closed after it.
 * Polling a port of the second card fills the table with that slot's single ONU, and a connection
 * state typed into the table is written to the OLT by Set.
 */
package com.pl.ems.plugin.plepon.client.ui.ponIf;

import static com.pl.ems.plugin.plepon.client.ui.StandInOlt.find;
import static com.pl.ems.plugin.plepon.client.ui.StandInOlt.press;
import static org.junit.Assert.assertEquals;

import com.pl.ems.plugin.plepon.client.ui.StandInOlt;

import javax.swing.JTable;

import org.junit.Test;

public class Onu2OnuConnectPanelTest {

	/** The ONUs listed are those of the port's own slot; a connection set reaches the ONU. */
	@Test
	public void onuOfTheSecondSlotIsConnected() throws Exception {
		try (StandInOlt olt = new StandInOlt()) {
			Onu2OnuConnectPanel p = new Onu2OnuConnectPanel();
			p.setNode(olt.port21);
			p.poll();
			JTable t = find(p, JTable.class, x -> true);
			assertEquals(1, t.getRowCount());
			assertEquals("00-0a-5e-02-01-01", t.getValueAt(0, 2));
			// Column 4 is the connection cell. The assertion below expects "connected" to reach
			// the OLT as 1 once Set is pressed.
			t.setValueAt("connected", 0, 4);
			press(p, "Set");
			assertEquals("1", olt.get("onuConnOpertion.2.1.1"));
		}
	}
}
