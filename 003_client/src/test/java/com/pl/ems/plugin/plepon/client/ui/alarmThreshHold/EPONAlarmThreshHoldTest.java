/*
 * Drives the EPONAlarmThreshHold panel against a StandInOlt. After Poll fills the tabs, the test
 * edits cells of each tab's table, presses Set, and reads the values back through olt.get. Rows
 * with a shared statsId must stay in their own tab.
 */
package com.pl.ems.plugin.plepon.client.ui.alarmThreshHold;

import static com.pl.ems.plugin.plepon.client.ui.StandInOlt.find;
import static com.pl.ems.plugin.plepon.client.ui.StandInOlt.press;
import static org.junit.Assert.assertEquals;

import com.pl.ems.plugin.plepon.client.ui.StandInOlt;

import java.awt.Container;

import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.Test;

public class EPONAlarmThreshHoldTest {

    /** Each tab shows its own table's rows only (statsId is shared) and Set writes the edited ones. */
    @Test
    public void tabsShowAndSetTheirThresholds() throws Exception {
        try (StandInOlt olt = new StandInOlt()) {
            EPONAlarmThreshHold p = new EPONAlarmThreshHold(olt.olt);
            p.Poll();
            JTabbedPane tabs = find(p, JTabbedPane.class, x -> true);
            JTable sni = find(p, JTable.class, x -> true);
            assertEquals(3, sni.getRowCount());
            // Row 0, column 1 is the first SNI row's low threshold, which the test expects under
            // sniPortThresholdLo.1.1.
            sni.setValueAt("2500", 0, 1);
            press(p, "Set");
            assertEquals("2500", olt.get("sniPortThresholdLo.1.1"));
            tabs.setSelectedIndex(1);
            // The first JTable found is the first tab's, so the second tab's table is searched
            // inside that tab's own component.
            JTable pon = find((Container) tabs.getComponentAt(1), JTable.class, x -> true);
            assertEquals(3, pon.getRowCount());
            assertEquals("CRC errors", pon.getValueAt(1, 0));
            pon.setValueAt("5", 1, 1);
            pon.setValueAt("70000000", 2, 2);
            press(p, "Set");
            assertEquals("5", olt.get("oltThresholdLo.1.1.6"));
            assertEquals("70000000", olt.get("oltThresholdHi.1.2.1"));
        }
    }
}
