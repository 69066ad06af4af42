/*
 * Shows and edits one alarm threshold table for a single ONU over SNMP, with a refresh and a set
 * button below it. The constructor narrows the node to ONUTreeNode, and initialize builds one
 * SnmpTarget from that node's host, timeout and communities. Refresh runs Poll, which queries the
 * table keyed by the ONU's slot, port and index. Set sends the table's edits through the model.
 * Each outcome goes to the shared operation log.
 */
package com.pl.ems.plugin.plepon.client.ui.alarmThreshHold;

import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibOperations;
import com.pl.ems.client.plugin.AlarmThreshHold;
import com.pl.ems.client.ui.logger.LogListModel;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.plugin.plepon.client.ui.top.ONUTreeNode;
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
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ONUAlarmThreshHold extends AlarmThreshHold implements ActionListener, EPonMibConstants {

	/**
	 * Source of the SNMP settings, the query key and the log path. actionPerformed ignores every
	 * event while it is null.
	 */
	private ONUTreeNode onunode = null;
	private static final StrPicker picker = StrPicker.instance();

	private static final String SET = "set";
	private static final String REF = "refresh";
	private static final MibOperations mibs = MibOperationsFactory.createMibOptions();
	private static final MibsLoader mibsloader = new MibsLoader(EPonMNPicker.instance());
	private SnmpTarget target = null;
	private static final long serialVersionUID = 1L;

	/**
	 * The node must be an ONUTreeNode, otherwise the cast throws ClassCastException before
	 * initialize runs.
	 */
	public ONUAlarmThreshHold(BasicDeviceTreeNode node) {
		super(node);
		this.onunode = (ONUTreeNode) node;
		initialize();
	}

	private JScrollPane jScrollPane = null;
	private MibTable AlarmTheshHoldTable = null;
	private JPanel btnPanel = null;
	private JButton refBtn = null;
	private JButton setBtn = null;


	/**
	 * Settings are read from the node info only once, here. The empty 5-pixel border keeps the
	 * table and buttons off the panel edge.
	 */
	private void initialize() {
		this.target = new SnmpTarget();
		this.target.setAuthProtocol(20);
		this.target.setLoadFromCompiledMibs(true);
		this.target.setMibOperations(ONUAlarmThreshHold.mibs);
		this.target.setTimeout(this.onunode.getNodeInfo().getGetTimeout());
		this.target.setTargetHost(this.onunode.getNodeInfo().getIp());
		this.target.setCommunity(this.onunode.getNodeInfo().getReadComm());
		this.target.setWriteCommunity(this.onunode.getNodeInfo().getWriteComm());
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(416, 248));
		this.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		this.add(getJScrollPane(), BorderLayout.CENTER);
		this.add(getBtnPanel(), BorderLayout.SOUTH);
	}


	/**
	 * Unlike the OLT panel, this query passes three arguments: slot ID, port ID and the node info
	 * index. Only rows for this ONU are requested.
	 */
	public void Poll() {
		String logpatt = picker.getString("log.query");
		String log = logpatt;
		String ret = "";
		final String succ = picker.getString("log.success");
		try {
			int slotid =  onunode.getSlotID();
			int portid = onunode.getPortID();
			int onuid = onunode.getNodeInfo().getIndex();
			ret = getAlarmTheshHoldTable().getModel().query(this.target, new Object[] { slotid,portid,onuid });
			// The "log.query" pattern is filled with the returned text, the success label and the
			// path. On failure, the exception message replaces the text and the status slot gets
			// an empty string.
			log = String.format(log, ret, succ, this.onunode.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		} catch (SnmpRWException e) {
			log = String.format(logpatt, e.getMessage(), "", this.onunode.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		}
	}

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
			jScrollPane.setViewportView(getAlarmTheshHoldTable());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes AlarmTheshHoldTable
	 *
	 * @return com.pl.ems.utils.component.MibTable
	 */
	private MibTable getAlarmTheshHoldTable() {
		if (AlarmTheshHoldTable == null) {
			// The first column name carries a module prefix, unlike the other four. The model
			// receives all five column names together with PL-PERFORMANCE-MIB.
			String[] cols = {
					"FIBERWAY-ONU-MIB.uniPortId","statsId","onuUniThresholdLo","onuUniThresholdHi","onuTrafficChangeVal"};
			MibTableModel md = new MibTableModel("PL-PERFORMANCE-MIB",cols, ONUAlarmThreshHold.mibsloader);
			AlarmTheshHoldTable = new MibTable(md);
		}
		return AlarmTheshHoldTable;
	}


	/**
	 * This method initializes btnPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getBtnPanel() {
		// Insets of 10 on the inner sides leave a 20-pixel gap between the refresh and set
		// buttons.
		if (btnPanel == null) {
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.insets = new Insets(5, 10, 5, 5);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.insets = new Insets(5, 5, 5, 10);
			btnPanel = new JPanel();
			btnPanel.setLayout(new GridBagLayout());
			btnPanel.add(getRefBtn(), gridBagConstraints);
			btnPanel.add(getSetBtn(), gridBagConstraints3);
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
			// VK_UNDEFINED leaves the refresh button with no keyboard mnemonic.
			refBtn.setMnemonic(KeyEvent.VK_UNDEFINED);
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
		if (this.onunode != null) {
			if (e.getActionCommand().equals(REF)) {
				Poll();
			} else if (e.getActionCommand().equals(SET)) {
				setAction();
			}
		}
	}


	/**
	 * Returns one log line per string from the model's set call, and nothing for a null or empty
	 * result. If set throws, log still holds the raw pattern, which is filled with the message and
	 * the fail label.
	 */
	private void setAction(){
		String logpatt = picker.getString("log.set");
		String log = logpatt;
		String[] ret = null;
		MibTableModel md = getAlarmTheshHoldTable().getModel();
		try {
			ret = md.set(this.target);
			if (null != ret && ret.length > 0) {
				for (String l : ret) {
					log = String.format(logpatt, l, picker.getString("log.success"), this.onunode.getStringPath());
					LogListModel.operationLogModel().addLogger(log);
				}
			}
		} catch (SnmpRWException e) {
			LogListModel.operationLogModel().addLogger(
					String.format(log, e.getMessage(), picker.getString("log.fail"), this.onunode.getStringPath()));
		}

	}
}
