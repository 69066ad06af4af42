/*
 * Checks that PerformanceMonitor, started on port 1.2 with a short interval, adds a row for each
 * sample of that port's octets counter. The OLT node sits in the shared TopTreeModel only while
 * the monitor is built. All tree changes and button clicks run on the event thread.
 */
package com.pl.ems.plugin.plepon.client.ui.monitor;

import static com.pl.ems.plugin.plepon.client.ui.StandInOlt.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pl.ems.client.ui.top.TopTreeModel;
import com.pl.ems.plugin.plepon.client.ui.StandInOlt;

import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.tree.MutableTreeNode;

import org.junit.Test;

public class PerformanceMonitorTest {

    /** Started on a PON port, the monitor reads its growing octets counter at each interval. */
    @Test
    public void monitorReadsTheChosenPortsCounter() throws Exception {
        try (StandInOlt olt = new StandInOlt()) {
            TopTreeModel md = TopTreeModel.instance();
            SwingUtilities.invokeAndWait(() -> md.insertNodeInto(olt.olt, (MutableTreeNode) md.getRoot(), 0));
            PerformanceMonitor m = new PerformanceMonitor();
            // Removed right after construction; the combo still offers port2 below, so the monitor
            // takes its choices when it is built.
            SwingUtilities.invokeAndWait(() -> md.removeNodeFromParent(olt.olt));
            find(m.getContentPane(), JComboBox.class, x -> true).setSelectedItem(olt.port2);
            assertTrue(m.counterOid().endsWith(".1.2"));
            // The interval spinner is the one showing 5, and setting it to 1 shortens the wait
            // between samples.
            find(m.getContentPane(), JSpinner.class, x -> Integer.valueOf(5).equals(x.getValue())).setValue(1);
            JTable table = find(m.getContentPane(), JTable.class, x -> true);
            JToggleButton start = find(m.getContentPane(), JToggleButton.class, x -> true);
            SwingUtilities.invokeAndWait(start::doClick);
            // Waits up to 100 × 100 ms, about 10 seconds, for two samples.
            for (int i = 0; i < 100 && table.getRowCount() < 2; i++) {
                Thread.sleep(100);
            }
            SwingUtilities.invokeAndWait(m::dispose);
            // Row 0 is the newer sample. Both samples exceed the seeded 31234567, and only the
            // newer row has a difference to an earlier sample.
            long now = (Long) table.getValueAt(0, 1), before = (Long) table.getValueAt(1, 1);
            assertTrue(now > before && before > 31234567L);
            assertEquals(null, table.getValueAt(1, 2));
            assertTrue((Long) table.getValueAt(0, 2) > 0);
        }
    }
}
