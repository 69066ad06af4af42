/*
 * startPoll turns the chosen device, port and interval into an SnmpTarget, locks the controls and
 * starts a background thread. poll reads the counter and works out the rate from the previous good
 * read. It hands each row to the event thread. stopPoll runs from the toggle or from closing the
 * window. It clears the shared volatile poller field and interrupts the thread, which ends the
 * loop. Each read goes to the agent of the OLT that owns the chosen node.
 */
package com.pl.ems.plugin.plepon.client.ui.monitor;

import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.pl.ems.Filter;
import com.pl.ems.client.ui.frames.MainFrame;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.client.ui.top.TopTreeModel;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.plugin.plepon.client.ui.top.ONUTreeNode;
import com.pl.ems.plugin.plepon.client.ui.top.OltTreeNode;
import com.pl.ems.plugin.plepon.client.ui.top.PortTreeNode;
import com.pl.ems.plugin.plepon.client.utils.StrPicker;
import com.pl.ems.utils.mibs.MibsLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * The performance monitor of the performance menu: the octets counter (PL-PERFORMANCE-MIB port
 * monitor group) of a port chosen in it, an SNI port of an OLT, a PON port or a UNI port of an ONU,
 * read at each interval while started, newest first, with the octets per second since the read
 * before.
 */
public class PerformanceMonitor extends JDialog {

    private static final long serialVersionUID = 1L;

    private static final StrPicker picker = StrPicker.instance();

    private static final String MIB = "PL-PERFORMANCE-MIB";

    /**
     * Filled once, in the constructor; nodes added to the tree later do not appear while the
     * dialog is open.
     */
    private final JComboBox<Object> devices = new JComboBox<Object>();

    /**
     * The SNI port for an OLT and the UNI port for an ONU, 1 to 8. It is not used for a PON port,
     * whose own slot and port form the instance.
     */
    private final JSpinner port = new JSpinner(new SpinnerNumberModel(1, 1, 8, 1));

    /**
     * Seconds between reads, 1 to 3600; startPoll turns it into milliseconds.
     */
    private final JSpinner interval = new JSpinner(new SpinnerNumberModel(5, 1, 3600, 1));

    private final JToggleButton start = new JToggleButton(picker.getString("ui.btn.start"));

    /**
     * Rows are inserted at the top and only on the event thread.
     */
    private final DefaultTableModel samples = new DefaultTableModel(new Object[] {
            picker.getString("ui.col.time"), picker.getString("ui.col.octets"), picker.getString("ui.col.octetrate") }, 0) {
        private static final long serialVersionUID = 1L;

        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };

    /** The poll thread while started, else null. */
    private volatile Thread poller;

    public PerformanceMonitor() {
        super(MainFrame.instance(), picker.getString("ui.title.pfmonitor"), false);
        for (Object nd : TopTreeModel.instance().filterNodes(new Filter() {
            public boolean accept(Object nd) {
                return nd instanceof OltTreeNode || nd instanceof PortTreeNode || nd instanceof ONUTreeNode;
            }
        })) {
            devices.addItem(nd);
        }
        devices.setRenderer(new DefaultListCellRenderer() {
            private static final long serialVersionUID = 1L;

            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean sel, boolean focus) {
                // Shows each node by its tree path instead of its toString.
                Object text = value instanceof BasicDeviceTreeNode ? ((BasicDeviceTreeNode) value).getStringPath() : value;
                return super.getListCellRendererComponent(list, text, index, sel, focus);
            }
        });
        devices.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // counterOid does not use the port spinner for a PON port, so it is disabled.
                port.setEnabled(!(devices.getSelectedItem() instanceof PortTreeNode));
            }
        });
        start.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (start.isSelected()) {
                    startPoll();
                } else {
                    stopPoll();
                }
            }
        });
        JPanel top = new JPanel();
        top.add(new JLabel(picker.getString("ui.lbl.device")));
        top.add(devices);
        top.add(new JLabel(picker.getString("ui.lbl.port")));
        top.add(port);
        top.add(new JLabel(picker.getString("ui.lbl.intervals")));
        top.add(interval);
        top.add(start);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(new JTable(samples)), BorderLayout.CENTER);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // windowClosed fires after the dispose, and stopping there keeps the thread from polling
        // for a dialog that is gone.
        addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e) {
                stopPoll();
            }
        });
        setSize(760, 420);
        setLocationRelativeTo(getOwner());
    }

    /**
     * The octets counter of the chosen port with its instance: swSniOctetsTrans.sniPort of an OLT,
     * oltOctetsTrans.slot.port of a PON port, onuUniOctetsTrans.slot.port.onu.uniPort of an ONU.
     */
    String counterOid() {
        Object nd = devices.getSelectedItem();
        // For example, spinner value 3 gives ".3".
        String p = "." + port.getValue();
        if (nd instanceof PortTreeNode) {
            PortTreeNode pt = (PortTreeNode) nd;
            // PON port in slot 2, port 1: the oltOctetsTrans OID plus ".2.1".
            return MibsLoader.getMibOid("oltOctetsTrans", MIB) + "." + pt.getSlotID() + "." + pt.getPortID();
        } else if (nd instanceof ONUTreeNode) {
            ONUTreeNode onu = (ONUTreeNode) nd;
            // ONU 5 on slot 2, port 1, with UNI port 3: the onuUniOctetsTrans OID plus ".2.1.5.3".
            return MibsLoader.getMibOid("onuUniOctetsTrans", MIB) + "." + onu.getSlotID() + "." + onu.getPortID() + "."
                    + onu.getNodeInfo().getIndex() + p;
        }
        // Anything else, that is the OLT node itself, with port 3 gives the swSniOctetsTrans OID
        // plus ".3".
        return MibsLoader.getMibOid("swSniOctetsTrans", MIB) + p;
    }

    private OltTreeNode olt() {
        Object nd = devices.getSelectedItem();
        // An OLT node is cast as it is; a null selection yields null, which startPoll rules out
        // first.
        return nd instanceof PortTreeNode ? ((PortTreeNode) nd).getOlt()
                : nd instanceof ONUTreeNode ? ((ONUTreeNode) nd).getOlt() : (OltTreeNode) nd;
    }

    private void startPoll() {
        // With no device chosen the toggle is released and nothing is polled.
        if (null == devices.getSelectedItem()) {
            start.setSelected(false);
            return;
        }
        TopNodeInfo info = olt().getNodeInfo();
        final SnmpTarget target = new SnmpTarget();
        target.setSnmpVersion(1); // SNMPv2c, as SNMPv1 has no Counter64
        target.setTimeout(info.getGetTimeout());
        target.setTargetHost(info.getIp());
        target.setCommunity(info.getReadComm());
        // The OID is fixed here; the controls stay locked while polling, so it cannot drift from
        // the choice shown.
        target.setObjectID(counterOid());
        // For example, 5 seconds gives 5000 ms.
        final long ms = 1000L * (Integer) interval.getValue();
        // Clears the samples of any earlier run, so rows of different counters never mix.
        samples.setRowCount(0);
        devices.setEnabled(false);
        port.setEnabled(false);
        interval.setEnabled(false);
        start.setText(picker.getString("ui.btn.stop"));
        // A new thread is made on each start, and it is stored in poller before it starts, so
        // poll's loop test sees it as the current poller.
        poller = new Thread(new Runnable() {
            public void run() {
                poll(target, ms);
            }
        }, "Performance monitor");
        poller.start();
    }

    private void stopPoll() {
        // Takes the thread, then clears the field, so the loop test fails even if the interrupt
        // arrives outside the sleep. With no thread running, only the controls are reset.
        Thread t = poller;
        poller = null;
        if (null != t) {
            t.interrupt();
        }
        // Needed when the stop comes from closing the window rather than from the toggle itself.
        start.setSelected(false);
        start.setText(picker.getString("ui.btn.start"));
        devices.setEnabled(true);
        interval.setEnabled(true);
        // Same rule as the devices listener: the port stays disabled for a PON port.
        port.setEnabled(!(devices.getSelectedItem() instanceof PortTreeNode));
    }

    /** Reads the counter every ms milliseconds until stopped; a failed read shows the error. */
    private void poll(SnmpTarget target, long ms) {
        SimpleDateFormat fmt = new SimpleDateFormat("HH:mm:ss");
        // -1 means no previous good read, so the rate cell of the next row stays empty.
        long last = -1;
        long lastTime = 0;
        // An old thread also ends after a stop followed by a new start, since poller then names
        // the new thread.
        while (poller == Thread.currentThread()) {
            SnmpVar v = target.snmpGetVariable();
            long now = System.currentTimeMillis();
            final Object[] row;
            if (null == v) {
                // A failed read puts the error text in the octets column and resets last, so no
                // rate is worked out across the gap.
                row = new Object[] { fmt.format(new Date(now)), target.getErrorString(), null };
                last = -1;
            } else {
                long octets = ((Number) v.toValue()).longValue();
                row = new Object[] { fmt.format(new Date(now)), octets,
                        last < 0 ? null : (octets - last) * 1000 / Math.max(1, now - lastTime) };
                last = octets;
                lastTime = now;
            }
            // The row is built on the poll thread but inserted on the event thread, as Swing
            // models expect.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    samples.insertRow(0, row);
                }
            });
            try {
                // An interrupt during the sleep ends the thread at once; otherwise the loop test
                // catches the stop.
                Thread.sleep(ms);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
