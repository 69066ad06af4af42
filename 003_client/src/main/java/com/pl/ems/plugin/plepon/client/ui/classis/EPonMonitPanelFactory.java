package com.pl.ems.plugin.plepon.client.ui.classis;

import com.adventnet.snmp.beans.SnmpTarget;
import com.pl.ems.client.plugin.IMonitPanelFactory;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.plugin.plepon.client.ui.devcomp.ChassisSurfacePanel;
import com.pl.ems.plugin.plepon.client.ui.devcomp.EPonLedPoll;
import com.pl.ems.plugin.plepon.client.ui.devcomp.EponChassisUI;
import com.pl.ems.plugin.plepon.client.ui.top.OltTreeNode;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * The host's monitor panel of an OLT: its chassis face with the cards, whose LEDs (power, fans,
 * alarms, PON cards and ports) are read from the device every 5 s while the panel is shown.
 */
public class EPonMonitPanelFactory implements IMonitPanelFactory {

    public JComponent createMonitPanel(BasicDeviceTreeNode node) {
        return node instanceof OltTreeNode ? new MonitPanel((OltTreeNode) node) : null;
    }

    static class MonitPanel extends JScrollPane {

        private static final long serialVersionUID = 1L;

        private final ChassisSurfacePanel face;

        private final SnmpTarget target = new SnmpTarget();

        /** The poll thread while the panel is shown, else null. */
        private volatile Thread poll;

        MonitPanel(OltTreeNode olt) {
            face = new ChassisSurfacePanel(olt.getChassisUI());
            setViewportView(face);
            TopNodeInfo info = olt.getNodeInfo();
            target.setTimeout(info.getGetTimeout());
            target.setTargetHost(info.getIp());
            target.setCommunity(info.getReadComm());
        }

        /** Reads the LEDs once and shows them. */
        void pollLeds() {
            EPonLedPoll.pollChassUI((EponChassisUI) face.getDeviceUI(), target);
            face.repaint();
        }

        @Override
        public void addNotify() {
            super.addNotify();
            Thread t = new Thread(new Runnable() {
                public void run() {
                    while (poll == Thread.currentThread()) {
                        pollLeds();
                        try {
                            Thread.sleep(5000);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
            }, "Monitor LEDs");
            poll = t;
            t.start();
        }

        @Override
        public void removeNotify() {
            Thread t = poll;
            poll = null;
            if (null != t) {
                t.interrupt();
            }
            super.removeNotify();
        }
    }
}
