/*
 * Reads and writes a five-column SNMP table of network-side port thresholds on the control card's
 * OLT, with refresh and set buttons below it. The constructor casts the tree node to the
 * control-card node and then builds one SnmpTarget from the OLT's stored node info before the
 * panel is laid out. The table, scroll pane and buttons are created lazily by their getters and
 * reused afterwards. A button click goes through actionPerformed to Poll, which queries the table
 * model, or to setAction, which writes it, and each outcome is added to the operation log with the
 * node's path.
 */
package com.pl.ems.plugin.plepon.client.ui.alarmThreshHold;

import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibOperations;
import com.pl.ems.client.plugin.AlarmThreshHold;
import com.pl.ems.client.ui.logger.LogListModel;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.plugin.plepon.client.ui.top.CtrCardTreeNode;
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

/**
 * 告警阀值RPS MTY以太网网络侧端口告警阀值
 * 
 * 
 */
public class SWSNIAlarmThreshHold extends AlarmThreshHold implements ActionListener, EPonMibConstants {

	private static final String SET = "set";
	private static final String REF = "refresh";

	private static final StrPicker picker = StrPicker.instance();
	private static final MibOperations mibs = MibOperationsFactory.createMibOptions();
	private static final MibsLoader mibsloader = new MibsLoader(EPonMNPicker.instance());

	private SnmpTarget target = null;
	private CtrCardTreeNode ctrNode = null;

	private static final long serialVersionUID = 1L;

	public SWSNIAlarmThreshHold(BasicDeviceTreeNode node) {
		super(node);
		// A node of another type throws ClassCastException here. A null node passes the cast and
		// leaves ctrNode null, so no target is built and button clicks are ignored.
		ctrNode = (CtrCardTreeNode) node;
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {

		// Without a control-card node the target stays null, and the table and buttons are still
		// added below.
		if (null != ctrNode) {
			target = new SnmpTarget();
			target.setAuthProtocol(20);
			target.setLoadFromCompiledMibs(true);
			target.setMibOperations(mibs);

			// Both communities are set because Poll reads and setAction writes through this same
			// target. The host and timeout also come from the OLT's node info.
			TopNodeInfo info = ctrNode.getOlt().getNodeInfo();
			target.setCommunity(info.getReadComm());
			target.setWriteCommunity(info.getWriteComm());

			target.setTimeout(info.getGetTimeout());
			target.setTargetHost(info.getIp());

			// The layout is set only inside this branch, yet the two BorderLayout adds below run
			// in every case.
			this.setLayout(new BorderLayout());
		}

		this.setSize(new Dimension(464, 234));
		this.add(getJScrollPane(), BorderLayout.CENTER);
		this.add(getBtnPanel(), BorderLayout.SOUTH);

	}

	/**
	 * The query log pattern takes three arguments: the query result, a status word and the node
	 * path. On failure, the exception message takes the result slot and the status slot is left
	 * empty.
	 */
	public void Poll() {

		String logpatt = picker.getString("log.query");
		String log = logpatt;
		String ret = "";
		String succ = picker.getString("log.success");
		try {
			// The model fills the table from the device through the target, and its returned
			// string becomes the first log argument.
			ret = getAlarmThreshHoldTable().getModel().query(target);
			log = String.format(log, ret, succ, ctrNode.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		} catch (SnmpRWException e) {
			log = String.format(logpatt, e.getMessage(), "", ctrNode.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		}
	}

	public void iniRight() {
	}

	private JScrollPane jScrollPane = null;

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

	private MibTable AlarmThreshHoldTable = null;

	/**
	 * 
	 * 表格
	 * 
	 * @return MibTable
	 */
	private MibTable getAlarmThreshHoldTable() {
		if (AlarmThreshHoldTable == null) {
			// Columns appear in this order, and the model is built once. Because Poll and
			// setAction share it, whatever the user edits in the table is what set writes.
			String[] cols = { "FIBERWAY-SWITCH-MIB.swSniPortId", "statsId", "sniPortThresholdLo", "sniPortThresholdHi",
					"swSniPortTrafficChangeVal" };
			MibTableModel md = new MibTableModel("PL-PERFORMANCE-MIB", cols, mibsloader);
			AlarmThreshHoldTable = new MibTable(md);
		}
		return AlarmThreshHoldTable;
	}

	private JPanel btnPanel = null;

	private JPanel getBtnPanel() {
		if (btnPanel == null) {
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.insets = new Insets(5, 10, 5, 5);
			// Refresh gets a 10 px right inset and set gets a 10 px left inset, leaving a 20 px
			// gap. With default constraints, the buttons are placed left to right in the order
			// they are added.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.insets = new Insets(5, 5, 5, 10);

			btnPanel = new JPanel();
			btnPanel.setLayout(new GridBagLayout());
			btnPanel.add(getRefBtn(), gridBagConstraints);
			btnPanel.add(getSetBtn(), gridBagConstraints4);
		}
		return btnPanel;
	}

	private JButton refBtn = null;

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

	private JButton setBtn = null;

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
		// Commands are ignored when there is no control-card node, because the target would be
		// null.
		if (ctrNode != null) {
			if (e.getActionCommand().equals(REF)) {
				Poll();
			} else if (e.getActionCommand().equals(SET)) {
				setAction();
			}
		}
	}

	private void setAction() {
		String logpatt = picker.getString("log.set");
		String log = logpatt;

		String[] ret = null;

		MibTableModel md = getAlarmThreshHoldTable().getModel();
		try {
			// set returns one string per written item, and each one is logged as a separate
			// success entry. A null or empty result logs nothing.
			ret = md.set(target);

			if (null != ret && ret.length > 0) {
				for (String l : ret) {
					log = String.format(logpatt, l, picker.getString("log.success"), ctrNode.getStringPath());
					LogListModel.operationLogModel().addLogger(log);
				}
			}
		} catch (SnmpRWException e) {
			// Here log still holds the unformatted set pattern, filled with the exception message,
			// the failure word and the node path.
			LogListModel.operationLogModel().addLogger(
					String.format(log, e.getMessage(), picker.getString("log.fail"), ctrNode.getStringPath()));
		}
	}

}
