/*
 * Runs FrmOltChassis against an OltAgent on a free loopback UDP port. pollAgent fills the
 * MibPanel, and the test changes the location editor and invokes the SetAct action. A separate
 * SnmpTarget then reads sysLocation.0 back from the agent. The private find walks the component
 * tree to reach the editor and the button.
 */
package com.pl.ems.plugin.plepon.client.ui.classis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.adventnet.snmp.beans.SnmpTarget;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.plugin.plepon.client.ui.StandInOlt;
import com.pl.ems.plugin.plepon.client.ui.top.OltTreeNode;
import com.pl.ems.stub.olt.OltAgent;
import com.pl.ems.utils.component.MibPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.Assume;
import org.junit.Test;

public class FrmOltChassisTest {

    /**
     * Refresh shows the device's base info and Set writes the edited location back; while nobody is
     * logged in (read-only) the Set button is disabled.
     */
    @Test
    public void setWritesTheLocationToTheDevice() throws Exception {
        Assume.assumeFalse("needs a display (Xvfb)", GraphicsEnvironment.isHeadless());
        int port;
        // Binding port 0 lets the system pick a free UDP port; the socket is closed at once so the
        // agent can bind the same number.
        try (DatagramSocket s = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            port = s.getLocalPort();
        }
        // Set before the agent and the form exist, so code reading snmp.port finds the agent's
        // port.
        System.setProperty("snmp.port", String.valueOf(port));
        try (OltAgent agent = new OltAgent(port, OltAgent.class.getClassLoader().getResourceAsStream("olt/seed.txt"))) {
            TopNodeInfo info = new TopNodeInfo();
            info.setType(6000);
            info.setName("OLT-1");
            info.setIp(StandInOlt.HOST);
            info.setGetTimeout(2);
            FrmOltChassis frm = new FrmOltChassis(new OltTreeNode(info), null);
            frm.pollAgent();
            JTextField location = (JTextField) ((MibPanel) find(frm, x -> x instanceof MibPanel)).getEditorByName("sysLocation");
            assertEquals("lab rack 1", location.getText());
            JButton set = (JButton) find(frm, x -> x instanceof JButton
                    && ((JButton) x).getAction() instanceof FrmOltChassis.SetAct);
            // Nobody is logged in, so the form is read-only and its Set button is off.
            assertFalse(set.isEnabled());
            location.setText("lab rack 9");
            // The action is invoked directly rather than through the disabled button, and its
            // write must still reach the agent.
            set.getAction().actionPerformed(null);
            SnmpTarget target = new SnmpTarget();
            target.setTargetHost(StandInOlt.HOST);
            target.setObjectID("sysLocation.0");
            assertEquals("lab rack 9", target.snmpGetVariable().toString());
            frm.dispose();
        }
    }

    /** The first component, depth first, that passes the test. */
    private static Component find(Container c, Predicate<Component> test) {
        // Depth first: a component that passes is returned without looking inside it, otherwise
        // its children are searched; null means nothing below c matched.
        for (Component x : c.getComponents()) {
            Component ret = test.test(x) ? x : x instanceof Container ? find((Container) x, test) : null;
            if (null != ret) {
                return ret;
            }
        }
        return null;
    }
}
