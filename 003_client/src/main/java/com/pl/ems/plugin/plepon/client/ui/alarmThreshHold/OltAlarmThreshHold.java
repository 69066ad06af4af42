/*
 * Swing panel that shows and edits alarm thresholds for one OLT node through an SNMP-backed table.
 * The constructor builds a single SnmpTarget from the node's address, timeout and communities,
 * then places a scrolled MibTable above a row with refresh and set buttons. Both buttons go
 * through actionPerformed: refresh calls Poll, which asks the table model to query the device and
 * logs the outcome, and set calls setAction, which calls the model's set with the same target and
 * logs each returned line.
 */
package com.pl.ems.plugin.plepon.client.ui.alarmThreshHold;

import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibOperations;
import com.pl.ems.client.plugin.AlarmThreshHold;
import com.pl.ems.client.ui.logger.LogListModel;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.plugin.plepon.client.ui.top.OltTreeNode;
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

public class OltAlarmThreshHold extends AlarmThreshHold implements
		ActionListener, EPonMibConstants {

	private static final long serialVersionUID = 1L;
	/**
	 * Action commands that actionPerformed compares to choose Poll or setAction; the two values
	 * only need to differ from each other.
	 */
	private static final String REF = "ref";
	private static final String SET = "set";
	private JScrollPane jScrollPane = null; //  @jve:decl-index=0:visual-constraint="15,47"
	private MibTable OLTAlarmThreshHoldTable = null;
	private JPanel btnPanel = null;
	private JButton refBtn = null;
	private JButton setBtn = null;
	private OltTreeNode node = null;
	/**
	 * These static members are shared by every instance of this panel; mibs is also handed to each
	 * instance's SnmpTarget.
	 */
	private static final StrPicker picker = StrPicker.instance();
	private static final MibOperations mibs = MibOperationsFactory
			.createMibOptions();
	private static final MibsLoader mibsloader = new MibsLoader(EPonMNPicker
			.instance());
	/**
	 * Built once in initialize and reused by both Poll and setAction, so the node's connection
	 * settings are read only at construction.
	 */
	private SnmpTarget target = null;

	/**
	 * Creates the threshold panel for the given OLT node.
	 */
	public OltAlarmThreshHold(BasicDeviceTreeNode node) {
		super(node);
		// The cast accepts only an OltTreeNode and throws ClassCastException otherwise; it must
		// run before initialize, which reads the connection settings through node.
		this.node = (OltTreeNode) node;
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
		this.target.setTimeout(node.getNodeInfo().getGetTimeout());
		this.target.setTargetHost(node.getNodeInfo().getIp());
		this.target.setCommunity(node.getNodeInfo().getReadComm());
		this.target.setWriteCommunity(node.getNodeInfo().getWriteComm());
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(460, 220));
		this.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		// getJScrollPane creates the table on first call, so the table and its model exist from
		// here on for Poll and setAction.
		this.add(getJScrollPane(), BorderLayout.CENTER);
		this.add(getBtnPanel(), BorderLayout.SOUTH);
	}

	@Override
	public void Poll() {
		// The log.query pattern takes the query result, the success text and the node path; on
		// SnmpRWException the same pattern gets the exception message and an empty string instead,
		// so one format serves both outcomes.
		String logpatt = picker.getString("log.query");
		String log = logpatt;
		String ret = "";
		String succ = picker.getString("log.success");
		try {
			ret = this.getOLTAlarmThreshHoldTable().getModel().query(
					this.target, new Object[0]);
			log = String.format(log, ret, succ, this.node.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		} catch (SnmpRWException e) {
			log = String.format(logpatt, e.getMessage(), "", this.node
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
			jScrollPane.setViewportView(getOLTAlarmThreshHoldTable());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes OLTAlarmThreshHoldTable
	 * 
	 * @return MibTable
	 */
	private MibTable getOLTAlarmThreshHoldTable() {
		if (OLTAlarmThreshHoldTable == null) {
			// The first two columns carry their own MIB module prefix; the other four are
			// unqualified and go to the model with the PL-PERFORMANCE-MIB name.
			String[] cols = { "FIBERWAY-SYSTEM-MIB.ponCardSlotId",
					"FIBERWAY-OLT-MIB.oltId", "statsId", "oltThresholdLo",
					"oltThresholdHi", "oltTrafficChangeVal" };
			MibTableModel md = new MibTableModel("PL-PERFORMANCE-MIB", cols, mibsloader);
			OLTAlarmThreshHoldTable = new MibTable(md);
		}
		return OLTAlarmThreshHoldTable;
	}

	/**
	 * This method initializes btnPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getBtnPanel() {
		if (btnPanel == null) {
			// These constraints keep the default grid position, so the set button lands right of
			// the refresh button at cell 0,0; the refresh right inset of 10 plus the set left
			// inset of 10 leave 20 pixels between them.
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.insets = new Insets(5, 10, 5, 5);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.insets = new Insets(5, 5, 5, 10);
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridx = 0;
			btnPanel = new JPanel();
			btnPanel.setLayout(new GridBagLayout());
			btnPanel.add(getRefBtn(), gridBagConstraints);
			btnPanel.add(getSetBtn(), gridBagConstraints1);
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

			refBtn.setActionCommand(REF);
			refBtn.addActionListener(this);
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
			setBtn.setActionCommand(SET);
			setBtn.addActionListener(this);
			setBtn.setPreferredSize(new Dimension(80, 24));
		}
		return setBtn;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Clicks do nothing while node is null, and any command other than the two constants is
		// ignored.
		if (this.node != null) {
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
		MibTableModel md = this.getOLTAlarmThreshHoldTable().getModel();
		try {
			ret = md.set(this.target);
			if (null != ret && ret.length > 0) {
				for (String l : ret) {
					log = String.format(logpatt, l, picker
							.getString("log.success"), this.node.getStringPath());
					LogListModel.operationLogModel().addLogger(log);
				}
			}
		} catch (SnmpRWException e) {
			LogListModel.operationLogModel().addLogger(
					String.format(log, e.getMessage(),
							picker.getString("log.fail"),
							this.node.getStringPath()));
		}
	}
}
