package com.pl.ems.plugin.plepon.client.ui.action;

import static com.pl.ems.plugin.plepon.client.ui.StandInOlt.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.adventnet.snmp.beans.SnmpTarget;
import com.pl.ems.plugin.plepon.client.ui.StandInOlt;
import com.pl.ems.plugin.plepon.client.ui.classis.UpgradePanelFactory;
import com.pl.ems.utils.arithmetic.CRC;
import com.pl.ems.utils.component.MibNodeOptionEditor;
import com.pl.ems.utils.component.MibPanel;
import com.pl.ems.utils.component.SnmpRWException;

import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** The OLT's upgrade and download forms (the host reads and writes them at instance 0). */
public class UpgradeMibPanelsTest {

    /** The CRC button computes the chosen file's CRC, which Set writes with the settings. */
    @Test
    public void upgradeSetsTheFilesCrcAndShowsTheStatus() throws Exception {
        try (StandInOlt olt = new StandInOlt()) {
            MibPanel p = UpgradePanelFactory.instance().createUpgradePanel();
            SnmpTarget target = new SnmpTarget();
            target.setTargetHost(StandInOlt.HOST);
            // The query fills the editors from the agent's seed values, such as the idle upgrade
            // status.
            p.query(target, 0);
            assertEquals("idle", ((MibNodeOptionEditor) p.getEditorByName("upgradeStatus")).getSelectedItem());
            File fw = File.createTempFile("fw-", ".bin");
            fw.deleteOnExit();
            Files.write(fw.toPath(), "firmware 1.2.3".getBytes("ISO-8859-1"));
            JButton crc = (JButton) p.getEditorByName("dwLoadFileCrcValue");
            // The CRC button opens a modal chooser, so the click is queued, leaving the test
            // thread free to find and work it.
            SwingUtilities.invokeLater(crc::doClick);
            JFileChooser chooser = null;
            // Waits up to 50 rounds of 100 ms for a showing dialog titled "Open", then takes its
            // file chooser.
            for (int i = 0; i < 50 && null == chooser; i++) {
                Thread.sleep(100);
                for (Window w : Window.getWindows()) {
                    if (w.isShowing() && w instanceof Dialog && "Open".equals(((Dialog) w).getTitle())) {
                        chooser = find(w, JFileChooser.class, x -> true);
                    }
                }
            }
            JFileChooser ch = chooser;
            SwingUtilities.invokeAndWait(() -> {
                ch.setSelectedFile(fw);
                ch.approveSelection();
            });
            // Flushes the events queued by the approval, so the computed CRC is in its editor
            // before set reads it.
            SwingUtilities.invokeAndWait(() -> { });
            ((JTextField) p.getEditorByName("ftpOperFileName")).setText("fw.bin");
            p.set(target, 0);
            // The expected value is computed from the same temp file, whose contents are fixed.
            assertEquals(String.valueOf(CRC.getFileCRCCode(fw)), olt.get("dwLoadFileCrcValue.0"));
            assertEquals("fw.bin", olt.get("ftpOperFileName.0"));
        }
    }

    /** A malformed FTP server address is refused and nothing is written; a good one is set. */
    @Test
    public void downloadRefusesABadAddress() throws Exception {
        try (StandInOlt olt = new StandInOlt()) {
            MibPanel p = UpgradePanelFactory.instance().createDownloadPanel();
            SnmpTarget target = new SnmpTarget();
            target.setTargetHost(StandInOlt.HOST);
            p.query(target, 0);
            JTextField ip = (JTextField) p.getEditorByName("ftpServerIp");
            ((JTextField) p.getEditorByName("ftpServerUserName")).setText("loader");
            ip.setText("192.168.1");
            try {
                // The three-part address makes set throw SnmpRWException.
                p.set(target, 0);
                fail("set a malformed address");
            } catch (SnmpRWException e) {
                // The user name typed before the failing set still reads as the seed's "ftp", so
                // the set wrote no field at all.
                assertEquals("ftp", olt.get("ftpServerUserName.0"));
            }
            // With a valid address, the same set writes both the address and the user name.
            ip.setText("127.0.0.2");
            p.set(target, 0);
            assertEquals("127.0.0.2", olt.get("ftpServerIp.0"));
            assertEquals("loader", olt.get("ftpServerUserName.0"));
        }
    }
}
