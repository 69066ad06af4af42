/*
 * Edits ten PL-SYSTEM-MIB settings, covering console speed, management address, SNMP communities
 * and trap destinations, through the shared MibPanel machinery. createEditorComponent asks
 * isIpNode whether a node holds an address. The four trap destination labels always count as
 * addresses, and other nodes count only with IpAddress syntax. Address nodes get an IPEditor,
 * which validates the typed text and returns null when it rejects it; all other nodes get the
 * default editor.
 */
package com.pl.ems.plugin.plepon.client.ui.devcomp;

import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.pl.ems.plugin.plepon.nl.EPonMNPicker;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.utils.component.DefaultMibPanelModel;
import com.pl.ems.utils.component.MibNodeEditor;
import com.pl.ems.utils.component.MibPanel;
import com.pl.ems.utils.mibs.MibsLoader;

import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * PLEPON MibPanel
 * 
 * 
 */
public class IPMibPanel extends MibPanel implements EPonMibConstants {

	private static final long serialVersionUID = 1L;

	private static final MibsLoader mibsloader = new MibsLoader(EPonMNPicker.instance());
	private static final String[] cols = { "consolePortSpd", "manageIpAddr", "manageNetMask", "manageGateway",
			"snmpReadCommunity", "snmpRWCommunity", "trapDstIpAddr1", "trapDstIpAddr2", "trapDstIpAddr3",
			"trapDstIpAddr4" };

	/**
	 * This is the default constructor
	 */
	public IPMibPanel() {
		super(new DefaultMibPanelModel("PL-SYSTEM-MIB", cols, mibsloader), mibsloader);
	}

	/**
	 * The four trap destinations are treated as addresses whatever their MIB syntax. This is why
	 * getSnmpValue also handles DisplayString nodes.
	 */
	protected boolean isIpNode(MibNode mib) {
		if (mib.getLabel().equals("trapDstIpAddr1") || mib.getLabel().equals("trapDstIpAddr2")
				|| mib.getLabel().equals("trapDstIpAddr3") || mib.getLabel().equals("trapDstIpAddr4")) {
			return true;
		} else {
			return "IpAddress".equals(mib.getSyntax().getName());
		}
	}

	@Override
	protected JComponent createEditorComponent(final MibNode mib) {
		if (isIpNode(mib)) {
			return new IPEditor(mib);
		} else {
			return super.createEditorComponent(mib);
		}
	}

	protected class IPEditor extends JTextField implements MibNodeEditor {

		private static final long serialVersionUID = 1L;

		private MibNode node;

		public IPEditor(MibNode node) {
			this.node = node;
		}

		@Override
		public String toString() {
			return getText();
		}

		@Override
		public MibNode getMibNode() {
			return node;
		}

		@Override
		public SnmpVar getSnmpValue() {
			String ip = getText().trim();

			if (node.getSyntax().getName().equals("DisplayString") && "".equals(ip.trim())) {
				try {
					return SnmpVar.createVariable(null, node.getSyntax().getType());
				} catch (SnmpException e) {
				}
			}

			String[] s = ip.split("\\.");
			int snippet = 0;
			boolean valid = (s.length == 4);

			// If createVariable throws, the empty text falls through. Its single part then fails
			// the count check, so the method returns null.
			if ("".equals(ip)) {
				try {
					return SnmpVar.createVariable(null, node.getSyntax().getType());
				} catch (SnmpException e) {
				}
			}

			if ("127.0.0.1".equals(ip)) {
				valid = false;
			}

			try {
				// getByName runs even after the part count has failed. It may attempt a name
				// lookup for text that is not a numeric address.
				InetAddress inetIP = InetAddress.getByName(ip);
				valid = valid && null != inetIP;
			} catch (UnknownHostException e1) {
				valid = false;
			}

			if (valid) {
				// An out-of-range part marks the text invalid but the loop continues, while a
				// non-numeric part such as "x" in 1.2.3.x stops the loop.
				for (snippet = 0; snippet < 4; snippet++) {
					try {
						int sni = Integer.parseInt(s[snippet].trim());
						if (sni < 0 || sni > 255) {
							valid = false;
						}
					} catch (Exception e) {
						valid = false;
						break;
					}
				}
			}

			if (!valid)
				return null;

			try {
				return SnmpVar.createVariable(ip, node.getSyntax().getType());
			} catch (SnmpException e) {
			}
			return null;
		}

		/**
		 * Always true, because rejection is signalled only by getSnmpValue returning null.
		 */
		public boolean isInputValid() {
			return true;
		}

		public void setSnmpValue(SnmpVar var) {
			// A null variable clears the field.
			setText(null == var ? "" : var.toString());
		}

		@Override
		public void updateLocal() {
		}

		@Override
		public void updateRange(Object range) {
		}
	}

}
