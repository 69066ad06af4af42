package com.pl.ems.plugin.plepon.client.ui;

import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.plugin.plepon.client.ui.top.ONUTreeNode;
import com.pl.ems.plugin.plepon.client.ui.top.OltTreeNode;
import com.pl.ems.plugin.plepon.client.ui.top.PonCardTreeNode;
import com.pl.ems.plugin.plepon.client.ui.top.PortTreeNode;
import com.pl.ems.resource.FilePicker;
import com.pl.ems.stub.olt.OltAgent;
import com.pl.ems.utils.component.MibPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Assume;

/**
 * For the tests of the PON card and port panels: the stand-in OLT on a free port (its seed, then
 * the extra seed lines given) and the tree OLT-1 / PON card of slot 1 / ports 1 and 2 (ONUs 1 and
 * 2 under port 1), PON card of slot 2 / port 1. The stand-in listens on the settings' olt.host.
 */
public class StandInOlt implements Closeable {
	public static final String HOST = FilePicker.getProperty("olt.host", null);
	public final OltTreeNode olt = new OltTreeNode(info(6000, "OLT-1", 0, "0001"));
	public final PonCardTreeNode card = new PonCardTreeNode(info(6002, "PON Card", 2, "00010002"));
	public final PortTreeNode port1 = new PortTreeNode(info(141, "PON Port-1", 1, "000100020001"));
	public final PortTreeNode port2 = new PortTreeNode(info(141, "PON Port-2", 2, "000100020002"));
	public final PortTreeNode port21 = new PortTreeNode(info(141, "PON Port-1", 1, "000100030001"));
	private final OltAgent agent;

	public StandInOlt(String... extraSeed) throws IOException {
		Assume.assumeFalse("needs a display (Xvfb)", GraphicsEnvironment.isHeadless());
		int port;
		try (DatagramSocket s = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
			port = s.getLocalPort();
		}
		System.setProperty("snmp.port", String.valueOf(port));
		InputStream seed = new SequenceInputStream(OltAgent.class.getClassLoader().getResourceAsStream("olt/seed.txt"),
				new ByteArrayInputStream(("\n" + String.join("\n", extraSeed)).getBytes(StandardCharsets.UTF_8)));
		agent = new OltAgent(port, seed);
		olt.add(card);
		card.add(port1);
		card.add(port2);
		PonCardTreeNode card2 = new PonCardTreeNode(info(6002, "PON Card", 3, "00010003"));
		olt.add(card2);
		card2.add(port21);
		port1.add(new ONUTreeNode(info(150, "ONU-1", 1, "test8000200010001")));
		port1.add(new ONUTreeNode(info(108, "ONU-2", 2, "test8000200010002")));
	}

	private static TopNodeInfo info(int type, String name, int index, String path) {
		TopNodeInfo i = new TopNodeInfo();
		i.setType(type);
		i.setName(name);
		i.setIndex(index);
		i.setPath(path);
		i.setIp(HOST);
		i.setGetTimeout(2);
		return i;
	}

	/** The device's value of "label.instance". */
	public String get(String oid) {
		SnmpTarget t = new SnmpTarget();
		t.setTargetHost(HOST);
		t.setObjectID(oid);
		SnmpVar v = t.snmpGetVariable();
		return v == null ? null : v.toString();
	}

	/** Hands a button's listeners its action, as a click does (whatever the user's right). */
	public static void press(Container c, String text) {
		AbstractButton b = find(c, AbstractButton.class, x -> text.equals(x.getText()));
		for (ActionListener l : b.getActionListeners())
			l.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getActionCommand()));
	}

	/** Presses a button that opens a modal dialog, works the dialog with fill and waits for the press to end. */
	public static void pressModal(Container c, String text, Consumer<JDialog> fill) throws Exception {
		Thread click = new Thread(() -> {
			try {
				SwingUtilities.invokeAndWait(() -> press(c, text));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		click.start();
		JDialog d = null;
		for (int i = 0; i < 100 && null == d; i++) {
			Thread.sleep(50);
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					d = (JDialog) w;
		}
		JDialog dlg = d;
		SwingUtilities.invokeAndWait(() -> fill.accept(dlg));
		click.join(10000);
	}

	/** The n-th editor of a MIB object in the MIB panels of c. */
	public static JComponent editor(Container c, String label, int n) {
		List<JComponent> all = new ArrayList<JComponent>();
		find(c, MibPanel.class, p -> null != p.getEditorByName(label) && !all.add(p.getEditorByName(label)));
		return all.get(n);
	}

	/** The first component, depth first, of a class that passes the test. */
	@SuppressWarnings("unchecked")
	public static <T> T find(Container c, Class<T> cls, Predicate<T> test) {
		for (Component x : c.getComponents()) {
			if (cls.isInstance(x) && test.test((T) x))
				return (T) x;
			T ret = x instanceof Container ? find((Container) x, cls, test) : null;
			if (null != ret)
				return ret;
		}
		return null;
	}

	@Override
	public void close() throws IOException {
		agent.close();
	}
}
