/*
 * Checks that an ONU node removed from the shared TopTreeModel is deleted on the OLT too, and that
 * removing the OLT node afterwards leaves the ONUs still under it in place.
 */
package com.pl.ems.plugin.plepon.client.ui.poncard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pl.ems.client.ui.top.TopTreeModel;
import com.pl.ems.plugin.plepon.client.ui.StandInOlt;
import com.pl.ems.plugin.plepon.client.ui.top.ONUTreeNode;

import javax.swing.tree.MutableTreeNode;

import org.junit.Test;

public class ONUDeleterTest {

    /** An ONU taken out of the tree is deleted on its OLT too; its neighbour stays. */
    @Test
    public void removedOnuIsDeletedOnTheOlt() throws Exception {
        try (StandInOlt olt = new StandInOlt()) {
            // The deleter's instance is obtained before any node is removed, so it exists when the
            // removals below happen.
            ONUDeleter.instance();
            TopTreeModel md = TopTreeModel.instance();
            md.insertNodeInto(olt.olt, (MutableTreeNode) md.getRoot(), 0);
            md.removeNodeFromParent((ONUTreeNode) olt.port1.getChildAt(1));
            // Once the OLT node itself is gone, ONU 1 must still read 3. Only the ONU removed on
            // its own is deleted on the OLT.
            md.removeNodeFromParent(olt.olt);
            assertNull(olt.get("onuOnLineStatus.1.1.2"));
            assertEquals("3", olt.get("onuOnLineStatus.1.1.1"));
        }
    }
}
