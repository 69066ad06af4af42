/*
 * Shows the ONUs behind one PON interface in an SNMP-backed table and lets the user write edited
 * rows back to the device. setNode copies the parent OLT's address, timeout and communities into
 * the panel's single SnmpTarget, and records the port node and its interface index. poll, which
 * the refresh button also calls, queries the table model for the {slot, interface} row index. The
 * set button pushes the model's edits through the same target. Each query or write outcome,
 * success or error, is added to the operation log together with the port's path.
 */
package com.pl.ems.plugin.plepon.client.ui.ponIf;

import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibOperations;
import com.pl.ems.client.ui.logger.LogListModel;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.plugin.plepon.client.ui.IPoll;
import com.pl.ems.plugin.plepon.client.ui.top.PortTreeNode;
import com.pl.ems.plugin.plepon.client.utils.StrPicker;
import com.pl.ems.plugin.plepon.nl.EPonMNPicker;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.resource.MibOperationsFactory;
import com.pl.ems.utils.component.MibTable;
import com.pl.ems.utils.component.MibTableModel;
import com.pl.ems.utils.component.SnmpRWException;
import com.pl.ems.utils.mibs.MibsLoader;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Panel listing the ONUs of one PON interface in a table, filled by poll() from PL-ONU-MIB. It
 * must receive a PortTreeNode through setNode before polling.
 */
public class Onu2OnuConnectPanel extends JPanel implements IPoll, EPonMibConstants, ActionListener {
	private static final Log logger = LogFactory.getLog(Onu2OnuConnectPanel.class);
	private static final MibOperations mibs = MibOperationsFactory.createMibOptions();

	private static final long serialVersionUID = 1L;
	private static final StrPicker picker = StrPicker.instance();
	private static final MibsLoader mibsloader = new MibsLoader(EPonMNPicker.instance());
	/**
	 * Action command constants. actionPerformed compares with == against these same String
	 * objects, so each button must be given exactly this constant through setActionCommand.
	 */
	private static final String refresh = "refresh";
	private static final String set = "set";
	/**
	 * Created in initialize with no host or communities. setNode fills those in, so this target
	 * has no device address until a port node has been set.
	 */
	private SnmpTarget target = null;

	private JPanel jPanel1 = null;

	private JPanel jPanel2 = null;

	private JButton btnSet = null;

	private JButton btnRefresh = null;

	private JScrollPane jScrollPane = null;

	private MibTable tblPonInnerOnu = null;

	/**
	 * Set only by setNode. port supplies the slot ID and the log path, and ponIf is the interface
	 * index used as the second part of the row index.
	 */
	private PortTreeNode port = null;
	private int ponIf = 0;

	public Onu2OnuConnectPanel() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(548, 329));
		this.add(getJPanel1(), BorderLayout.CENTER);
		this.add(getJPanel2(), BorderLayout.SOUTH);
		// The target loads object definitions from compiled MIBs through MibsLoader's shared mibs.
		// Host, timeout and communities stay unset here.
		target = new SnmpTarget();
		target.setAuthProtocol(20);
		target.setLoadFromCompiledMibs(true);
		target.setMibOperations(MibsLoader.getMibs());
		target.setSnmpVersion(0);
	}

	/**
	 * This method initializes jPanel1
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.setLayout(new BorderLayout());
			jPanel1.add(getJScrollPane(), BorderLayout.CENTER);
		}
		return jPanel1;
	}

	/**
	 * This method initializes jPanel2
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel2() {
		// Places refresh at grid column 0 and set at column 1 of a single row. Both are anchored
		// north-east with 10-pixel gaps, and refresh's weighty lets that row take the panel's
		// extra height.
		if (jPanel2 == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.insets = new Insets(10, 10, 0, 0);
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.weighty = 1.0;
			gridBagConstraints1.anchor = GridBagConstraints.NORTHEAST;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.insets = new Insets(10, 10, 0, 10);
			gridBagConstraints2.anchor = GridBagConstraints.NORTHEAST;
			gridBagConstraints2.gridy = 0;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 2;
			gridBagConstraints3.anchor = GridBagConstraints.NORTHEAST;
			gridBagConstraints3.insets = new Insets(10, 10, 0, 10);
			gridBagConstraints3.gridy = 0;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 3;
			gridBagConstraints4.anchor = GridBagConstraints.NORTHEAST;
			gridBagConstraints4.insets = new Insets(10, 10, 0, 10);
			gridBagConstraints4.gridy = 0;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 4;
			gridBagConstraints5.anchor = GridBagConstraints.NORTHEAST;
			gridBagConstraints5.insets = new Insets(10, 10, 0, 10);
			gridBagConstraints5.gridy = 0;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 5;
			gridBagConstraints6.anchor = GridBagConstraints.NORTHEAST;
			gridBagConstraints6.insets = new Insets(10, 10, 0, 10);
			gridBagConstraints6.gridy = 0;
			jPanel2 = new JPanel();
			jPanel2.setLayout(new GridBagLayout());
			jPanel2.add(getBtnRefresh(), gridBagConstraints1);
			jPanel2.add(getBtnSet(), gridBagConstraints2);
		}
		return jPanel2;
	}

	/**
	 * This method initializes btnRefresh
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBtnRefresh() {
		if (btnRefresh == null) {
			btnRefresh = new JButton();
			btnRefresh.setText(picker.getString("ui.btn.refresh"));
			btnRefresh.setActionCommand(refresh);
			btnRefresh.addActionListener(this);
			btnRefresh.setPreferredSize(new Dimension(80, 24));
		}
		return btnRefresh;
	}

	/**
	 * This method initializes btnSet
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBtnSet() {
		if (btnSet == null) {
			btnSet = new JButton();
			btnSet.setText(picker.getString("ui.btn.set"));
			btnSet.setActionCommand(set);
			btnSet.addActionListener(this);
			btnSet.setPreferredSize(new Dimension(80, 24));
		}
		return btnSet;
	}

	/**
	 * This method initializes jScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getPonInnerOnu());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes tblPonInnerOnu
	 * 
	 * @return com.pl.ems.utils.component.MibTable
	 */
	private MibTable getPonInnerOnu() {
		// Built lazily, but getJScrollPane calls this during initialize, so tblPonInnerOnu is
		// already non-null when pollPonInnerOnu and actionPerformed use the field directly.
		if (tblPonInnerOnu == null) {
			String[] cols = new String[] { "onuId", "onuDeviceType",
					"onuBaseMac", "onuOnLineStatus", "onuConnOpertion" };
			MibTableModel md = new MibTableModel("PL-ONU-MIB", cols, mibsloader);
			tblPonInnerOnu = new MibTable(1, md);
			tblPonInnerOnu.setRowSelectionAllowed(true);
		}
		return tblPonInnerOnu;
	}

	@Override
	public void initRight() {
	}

	@Override
	public void poll() {
		pollPonInnerOnu();

	}

	private void pollPonInnerOnu() {
		// The log.query pattern is formatted with three arguments: the query result text, the
		// success word and the port's path.
		String logpatt = picker.getString("log.query");
		String log = logpatt;
		String ret = "";
		String succ = picker.getString("log.success");
		try {
			// The row index is {slot, ponIf}, for example {1, 3} for interface 3 of slot 1.
			ret = tblPonInnerOnu.getModel().query(target,
					new Object[] { Integer.valueOf(port.getSlotID()), Integer.valueOf(ponIf) });
			LogListModel.operationLogModel().addLogger(String.format(log, ret, succ, port.getStringPath()), false);
		} catch (SnmpRWException e) {
			// On SnmpRWException the error message takes the result's place and the status
			// argument is empty, so a failed query is logged rather than passed on to the caller.
			LogListModel.operationLogModel().addLogger(String.format(log, e.getMessage(), "", port.getStringPath()), false);
		}
	}

	@Override
	public void setNode(BasicDeviceTreeNode node) {
		// Nodes other than PortTreeNode are ignored, which leaves the previous port, ponIf and
		// target settings in place.
		if (node instanceof PortTreeNode) {
			port = (PortTreeNode) node;
			TopNodeInfo nodeInfo = port.getNodeInfo();
			ponIf = nodeInfo.getIndex();
			// Address and credentials come from the parent OLT's node info, not the port's. The
			// read community serves queries and the write community serves set.
			TopNodeInfo devInfo = port.getOlt().getNodeInfo();
			target.setTargetHost(devInfo.getIp());
			target.setTimeout(devInfo.getGetTimeout());
			target.setWriteCommunity(devInfo.getWriteComm());
			target.setCommunity(devInfo.getReadComm());
		}

	}

	@Override
	public void setOnline(boolean online) {
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Reference comparison works because each button was given the very constant it is
		// compared with.
		if (refresh == e.getActionCommand()) {
			poll();
		} else if (set == e.getActionCommand()) {
			// Writes the edited cells (onuConnOpertion) of the ONU rows.
			String logpatt = picker.getString("log.set");
			try {
				// Each string returned by the model's set is logged as its own success line. If
				// set throws SnmpRWException, no success line is written and a single line with
				// the message and the fail word is logged instead.
				for (String l : tblPonInnerOnu.getModel().set(target))
					LogListModel.operationLogModel().addLogger(
							String.format(logpatt, l, picker.getString("log.success"), port.getStringPath()));
			} catch (SnmpRWException ex) {
				LogListModel.operationLogModel().addLogger(
						String.format(logpatt, ex.getMessage(), picker.getString("log.fail"), port.getStringPath()));
			}
		}
	}

}
