/*
 * Swing panel that shows and edits alarm thresholds for one port node through an SNMP-backed
 * table. The constructor builds a single SnmpTarget from the node's address, timeout and
 * communities, then places a scrolled MibTable above a row with refresh and set buttons. Both
 * buttons go through actionPerformed: refresh calls Poll, which asks the table model to query the
 * device and logs the outcome, and set calls setAction, which calls the model's set with the same
 * target and logs each returned line.
 */
package com.pl.ems.plugin.plepon.client.ui.alarmThreshHold;

import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibOperations;
import com.pl.ems.client.plugin.AlarmThreshHold;
import com.pl.ems.client.ui.logger.LogListModel;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class PortAlarmThreshHold extends AlarmThreshHold implements
		ActionListener, EPonMibConstants {
	/**
	 * The static members are shared by every instance of this panel; mibs is also handed to each
	 * instance's SnmpTarget.
	 */
	private static final StrPicker picker = StrPicker.instance();
	/**
	 * Action commands that actionPerformed compares to choose Poll or setAction; the two values
	 * only need to differ.
	 */
	private static final String SET = "set";
	private static final String REF = "refresh";
	private static final MibOperations mibs = MibOperationsFactory
			.createMibOptions();
	private static final MibsLoader mibsloader = new MibsLoader(EPonMNPicker
			.instance());
	/**
	 * Built once in initialize and reused by both Poll and setAction, so connection settings are
	 * read from the node only at construction.
	 */
	private SnmpTarget target = null;
	private PortTreeNode portTreeNode = null;

	private static final long serialVersionUID = 1L;
	private JScrollPane jScrollPane = null;
	private MibTable alarmThreshHoldTable = null;
	private JPanel btnPanel = null;
	private JButton refBtn = null;
	private JButton setBtn = null;

	public PortAlarmThreshHold(BasicDeviceTreeNode node) {
		super(node);
		// The cast accepts only a PortTreeNode and throws ClassCastException otherwise; it must
		// run before initialize, which reads connection settings through this field.
		this.portTreeNode = (PortTreeNode) node;
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.target = new SnmpTarget();
		this.target.setAuthProtocol(20);
		this.target.setLoadFromCompiledMibs(true);
		this.target.setMibOperations(mibs);
		this.target.setTimeout(this.portTreeNode.getNodeInfo().getGetTimeout());
		this.target.setTargetHost(portTreeNode.getNodeInfo().getIp());
		this.target.setCommunity(portTreeNode.getNodeInfo().getReadComm());
		this.target.setWriteCommunity(portTreeNode.getNodeInfo().getWriteComm());
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(490, 258));
		this.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		this.add(getJScrollPane(), BorderLayout.CENTER);
		this.add(getBtnPanel(), BorderLayout.SOUTH);
	}

	@Override
	public void Poll() {
		// The log.query pattern takes the query result, the success text and the node path; on
		// SnmpRWException the same pattern gets the exception message and an empty string instead.
		String logpatt = picker.getString("log.query");
		String log = logpatt;
		String ret = "";
		String succ = picker.getString("log.success");
		try {
			// An empty argument array issues the query with no extra arguments.
			ret = this.getAlarmThreshHoldTable().getModel().query(
					this.target, new Object[0]);
			log = String.format(log, ret, succ, this.portTreeNode
					.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		} catch (SnmpRWException e) {
			log = String.format(logpatt, e.getMessage(), "", portTreeNode
					.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		}
	}

	@Override
	public void iniRight() {
	}

	/**
	 * This method initializes jScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getAlarmThreshHoldTable());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes alarmThreshHoldTable
	 * 
	 * @return MibTable
	 */
	private MibTable getAlarmThreshHoldTable() {
		if (alarmThreshHoldTable == null) {
			// All four column names are unqualified and go to the model with the
			// PL-PERFORMANCE-MIB name.
			String[] cols = { "statsId", "oltThresholdLo", "oltThresholdHi",
					"oltTrafficChangeVal" };
			MibTableModel md = new MibTableModel("PL-PERFORMANCE-MIB", cols, mibsloader);
			alarmThreshHoldTable = new MibTable(md);
		}
		return alarmThreshHoldTable;
	}

	/**
	 * This method initializes btnPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getBtnPanel() {
		if (btnPanel == null) {
			// Neither constraint sets a grid cell, so the buttons are placed left to right in the
			// order they are added; the refresh right inset of 10 plus the set left inset of 10
			// leave 20 pixels between them.
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.insets = new Insets(5, 10, 5, 5);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.insets = new Insets(5, 5, 5, 10);
			btnPanel = new JPanel();
			btnPanel.setLayout(new GridBagLayout());
			btnPanel.add(getRefBtn(), gridBagConstraints);
			btnPanel.add(getSetBtn(), gridBagConstraints2);
		}
		return btnPanel;
	}

	/**
	 * This method initializes refBtn
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getRefBtn() {
		if (refBtn == null) {
			refBtn = new JButton();
			refBtn.setText(picker.getString("ui.btn.refresh"));
			refBtn.addActionListener(this);
			refBtn.setActionCommand(REF);
			refBtn.setPreferredSize(new Dimension(80, 24));
		}
		return refBtn;
	}

	/**
	 * This method initializes setBtn
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getSetBtn() {
		if (setBtn == null) {
			setBtn = new JButton();
			setBtn.setText(picker.getString("ui.btn.set"));
			setBtn.addActionListener(this);
			setBtn.setActionCommand(SET);
			setBtn.setPreferredSize(new Dimension(80, 24));
		}
		return setBtn;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Clicks do nothing while portTreeNode is null, and any command other than the two
		// constants is ignored.
		if (this.portTreeNode != null) {
			if (e.getActionCommand().equals(REF)) {
				this.Poll();
			} else if (e.getActionCommand().equals(SET)) {
				this.setAction();
			}
		}
	}

	private void setAction() {
		// Each string returned by set becomes its own log entry with the success text; a null or
		// empty result logs nothing, and an SnmpRWException logs one entry with the fail text.
		String logpatt = picker.getString("log.set");
		String log = logpatt;
		String[] ret = null;
		MibTableModel md = this.getAlarmThreshHoldTable().getModel();
		try {
			ret = md.set(this.target);
			if (null != ret && ret.length > 0) {
				for (String l : ret) {
					log = String.format(logpatt, l, picker
							.getString("log.success"),
							this.portTreeNode.getStringPath());
					LogListModel.operationLogModel().addLogger(log);
				}
			}
		} catch (SnmpRWException e) {
			LogListModel.operationLogModel().addLogger(
					String.format(log, e.getMessage(),
							picker.getString("log.fail"),
							this.portTreeNode.getStringPath()));
		}
	}
}
