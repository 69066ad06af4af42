/*
 * Swing panel that shows and edits alarm thresholds for one PON card node through an SNMP-backed
 * table. The constructor builds a single SnmpTarget from the node's address, timeout and
 * communities, then places a scrolled MibTable at the top and a row of refresh and set buttons at
 * the bottom. Both buttons go through actionPerformed: refresh calls Poll, which queries the
 * device for this card's slot and logs the outcome, and set calls setAction, which calls the
 * model's set with the same target and logs each returned line.
 */
package com.pl.ems.plugin.plepon.client.ui.alarmThreshHold;

import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibOperations;
import com.pl.ems.client.plugin.AlarmThreshHold;
import com.pl.ems.client.ui.logger.LogListModel;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.plugin.plepon.client.ui.top.PonCardTreeNode;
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

public class PonCardAlarmThreshHold extends AlarmThreshHold implements
		ActionListener, EPonMibConstants {

	private static final long serialVersionUID = 1L;
	private static final String SET = "set";
	/**
	 * Action commands that actionPerformed compares to choose Poll or setAction; the two values
	 * only need to differ from each other.
	 */
	private static final String REF = "refresh";
	private JScrollPane jScrollPane = null; //  @jve:decl-index=0:visual-constraint="232,6"
	private MibTable alarmThreshHoldTable = null;
	private JPanel BtnPanel = null;
	private JButton refBtn = null;
	private JButton setBtn = null;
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
	private PonCardTreeNode poncardTreeNode = null;

	/**
	 * Creates the threshold panel for the given PON card node.
	 */
	public PonCardAlarmThreshHold(BasicDeviceTreeNode node) {
		super(node);
		// The cast accepts only a PonCardTreeNode and throws ClassCastException otherwise; it must
		// run before initialize, which reads connection settings from this field.
		this.poncardTreeNode = (PonCardTreeNode) node;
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
		this.target.setTimeout(this.poncardTreeNode.getNodeInfo()
				.getGetTimeout());
		this.target.setTargetHost(poncardTreeNode.getNodeInfo().getIp());
		this.target.setCommunity(poncardTreeNode.getNodeInfo().getReadComm());
		this.target.setWriteCommunity(poncardTreeNode.getNodeInfo()
				.getWriteComm());
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(547, 239));
		// The table sits in the NORTH region, so it keeps its preferred height rather than
		// stretching to fill the panel.
		this.add(getJScrollPane(), BorderLayout.NORTH);
		this.add(getBtnPanel(), BorderLayout.SOUTH);
		this.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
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
			// The node index is lowered by one and passed as the query's only argument; for
			// example, a node index of 3 queries with slot value 2.
			int slotid = poncardTreeNode.getNodeInfo().getIndex() - 1;
			ret = this.getAlarmThreshHoldTable().getModel().query(
					this.target, new Object[] { slotid });
			log = String.format(log, ret, succ, this.poncardTreeNode
					.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		} catch (SnmpRWException e) {
			log = String.format(logpatt, e.getMessage(), "", poncardTreeNode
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
			// The first column carries its own MIB module prefix; the other four are unqualified
			// and go to the model with the PL-PERFORMANCE-MIB name.
			String[] cols = { "FIBERWAY-OLT-MIB.oltId", "statsId",
					"oltThresholdLo", "oltThresholdHi", "oltTrafficChangeVal" };
			MibTableModel md = new MibTableModel("PL-PERFORMANCE-MIB", cols, mibsloader);
			alarmThreshHoldTable = new MibTable(md);
		}
		return alarmThreshHoldTable;
	}

	/**
	 * This method initializes BtnPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getBtnPanel() {
		if (BtnPanel == null) {
			// Explicit cells 0,0 and 1,0 put refresh left of set; the refresh right inset of 10
			// plus the set left inset of 10 leave 20 pixels between them.
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.insets = new Insets(5, 10, 5, 5);
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.gridx = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.insets = new Insets(5, 5, 5, 10);
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridx = 0;
			BtnPanel = new JPanel();
			BtnPanel.setLayout(new GridBagLayout());
			BtnPanel.add(getRefBtn(), gridBagConstraints);
			BtnPanel.add(getSetBtn(), gridBagConstraints1);
		}
		return BtnPanel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Clicks do nothing while poncardTreeNode is null, and any command other than the two
		// constants is ignored.
		if (this.poncardTreeNode != null) {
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
							this.poncardTreeNode.getStringPath());
					LogListModel.operationLogModel().addLogger(log);
				}
			}
		} catch (SnmpRWException e) {
			LogListModel.operationLogModel().addLogger(
					String.format(log, e.getMessage(),
							picker.getString("log.fail"),
							this.poncardTreeNode.getStringPath()));
		}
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
			setBtn.addActionListener(this);
			setBtn.setActionCommand(SET);
			setBtn.setPreferredSize(new Dimension(80, 24));
		}
		return setBtn;
	}

}
