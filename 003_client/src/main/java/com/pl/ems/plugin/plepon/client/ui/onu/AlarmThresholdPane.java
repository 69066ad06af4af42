/*
 * Shows and sets the low and high alarm thresholds of one ONU port, read from PL-PERFORMANCE-MIB.
 * A tab strip above the table selects the port, one PON-port tab and four UNI-port tabs, and the
 * selected tab's position plus one completes the query index after slot, PON port and ONU index.
 * setNode accepts only ONU nodes and aims the shared SnmpTarget at the OLT holding the ONU; it
 * must run before refreshing, switching tabs or setting, since all three read that node. The
 * refresh button and every tab change query the table, and the set button passes the model to the
 * target and logs each returned entry.
 */
package com.pl.ems.plugin.plepon.client.ui.onu;

import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibOperations;
import com.pl.ems.client.ui.Application;
import com.pl.ems.client.ui.logger.LogListModel;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.plugin.plepon.client.ui.IPoll;
import com.pl.ems.plugin.plepon.client.ui.monitor.MonitorConstants;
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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class AlarmThresholdPane extends JPanel implements EPonMibConstants,
		ActionListener, IPoll, MonitorConstants {
	private static final long serialVersionUID = 1L;

	private JPanel mainPane = null;

	private JPanel btnPane = null;

	private JButton setBtn = null;

	private JButton refreshBtn = null;

	/**
	 * Shared source for button texts, column titles and log patterns.
	 */
	private static final StrPicker picker = StrPicker.instance();

	/**
	 * One MibOperations for all instances, handed to the target in initialize.
	 */
	private static final MibOperations mibs = MibOperationsFactory
			.createMibOptions();

	private static final MibsLoader mibsloader = new MibsLoader(EPonMNPicker
			.instance());

	/**
	 * Null until setNode receives an ONU node; poll, the tab listener and setAction read its slot,
	 * port and index.
	 */
	private ONUTreeNode onunode = null;

	/**
	 * One target reused for every query and set from this pane.
	 */
	private SnmpTarget target = null;
	/**
	 * Command strings carried by the buttons and compared in actionPerformed.
	 */
	private static final String SET = "set";
	private static final String REFRESH = "refresh";
	private JTabbedPane jTabbedPane = null;
	private JPanel port1Pane = null;
	private JPanel port2Pane = null;
	private JPanel port3Pane = null;
	private JPanel port4Pane = null;
	private JPanel port5Pane = null;
	private JPanel jPanel = null;
	private JScrollPane jScrollPane = null;
	private MibTable thresholdTable = null;

	/**
	 * This is the default constructor
	 */
	public AlarmThresholdPane() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		target = new SnmpTarget();
		target.setSnmpVersion(1);
		target.setMibOperations(mibs);
		target.setAuthProtocol(20);
		// Only protocol settings are fixed here; host, timeout and communities come from setNode.
		target.setLoadFromCompiledMibs(true);
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(497, 211));
		this.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder(5, 5, 5, 5),
				BorderFactory.createEtchedBorder(
						javax.swing.border.EtchedBorder.LOWERED)));
		this.add(getMainPane(), java.awt.BorderLayout.CENTER);
		this.add(getBtnPane(), java.awt.BorderLayout.SOUTH);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// Commands are compared by value; anything else is ignored.
		if (e.getActionCommand().equals(REFRESH)) {
			this.poll();
		} else if (e.getActionCommand().equals(SET)) {
			this.setAction();
		}

	}

	/**
	 * Passes the model to the target through set; each string in the returned array gets its own
	 * success line, and a null or empty array logs nothing.
	 */
	private void setAction() {
		String logpatt = picker.getString("log.set");
		String log = logpatt;
		String[] ret = null;
		MibTableModel md = this.getThresholdTable().getModel();
		try {
			ret = md.set(target);
			if (null != ret && ret.length > 0) {
				for (String l : ret) {
					log = String.format(logpatt, l, picker
							.getString("log.success"), this.onunode
							.getStringPath());
					LogListModel.operationLogModel().addLogger(log);
				}
			}
		} catch (SnmpRWException e) {
			// On failure the exception message takes the first slot, where a returned entry would
			// appear on success.
			LogListModel.operationLogModel().addLogger(
					String.format(log, e.getMessage(), picker
							.getString("log.fail"), this.onunode
							.getStringPath()));
		}

	}

	/**
	 * Only the set button depends on the right; refresh stays enabled at every level.
	 */
	public void initRight() {
		int right = Application.getCurrentRight();
		// right level 3 is read-only
		getSetBtn().setEnabled(right != 3);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pl.ems.plugin.plepon.client.ui.IPoll#poll()
	 */
	public void poll() {

		String logpatt = picker.getString("log.query");
		String log = logpatt;
		String ret = "";
		String succ = picker.getString("log.success");
		try {
			// The index is slot, PON port, ONU index, then port number; slot 2, PON port 1, ONU 5
			// on the second tab queries (2, 1, 5, 2).
			int slotid = this.onunode.getSlotID();
			int ponifid = this.onunode.getPortID();
			int onuid = this.onunode.getNodeInfo().getIndex();
			// The PON-port tab at index 0 maps to 1 and the four UNI tabs to 2 through 5.
			int onuUNIPortId = this.getJTabbedPane().getSelectedIndex() + 1;
			MibTableModel model = this.getThresholdTable().getModel();
			ret = model.query(target, new Object[] { slotid, ponifid, onuid,
					onuUNIPortId });
			// The device-path slot is left empty here, unlike in setAction.
			log = String.format(log, ret, succ, "");
			LogListModel.operationLogModel().addLogger(log, false);
		} catch (SnmpRWException e) {
			// On failure the message takes the result slot and both the status and path slots stay
			// empty.
			log = String.format(logpatt, e.getMessage(), "", "");
			LogListModel.operationLogModel().addLogger(log, false);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pl.ems.plugin.plepon.client.ui.IPoll#setNode(com.pl.ems.client.ui.top.BasicDeviceTreeNode)
	 */
	public void setNode(BasicDeviceTreeNode node) {
		// Any other node type is ignored, keeping the previous ONU and target settings.
		if ((!(node instanceof ONUTreeNode))) {
			return;
		}
		onunode = (ONUTreeNode) node;
		if (node != null) {
			// 设置目标
			TopNodeInfo devInfo = onunode.getOlt().getNodeInfo();
			target.setTargetHost(devInfo.getIp());
			// The read timeout also bounds set requests, since both go through the same target.
			target.setTimeout(devInfo.getGetTimeout());
			target.setWriteCommunity(devInfo.getWriteComm());
			target.setCommunity(devInfo.getReadComm());
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pl.ems.plugin.plepon.client.ui.IPoll#setOnline(boolean)
	 */
	public void setOnline(boolean online) {
	}

	/**
	 * This method initializes mainPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getMainPane() {
		if (mainPane == null) {
			mainPane = new JPanel();
			mainPane.setLayout(new BorderLayout());
			mainPane.add(getJPanel(), java.awt.BorderLayout.CENTER);
		}
		return mainPane;
	}

	/**
	 * This method initializes btnPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getBtnPane() {
		// Both constraints leave gridx at RELATIVE, so the buttons sit in the order they are
		// added: refresh, then set.
		if (btnPane == null) {
			GridBagConstraints setConstraints = new GridBagConstraints();
			setConstraints.insets = new Insets(2, 10, 2, 2);
			GridBagConstraints refreshConstraints = new GridBagConstraints();
			refreshConstraints.insets = new Insets(2, 2, 2, 10);
			btnPane = new JPanel();
			btnPane.setLayout(new GridBagLayout());
			btnPane.add(getRefreshBtn(), refreshConstraints);
			btnPane.add(getSetBtn(), setConstraints);
		}
		return btnPane;
	}

	/**
	 * This method initializes setBtn
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getSetBtn() {
		if (setBtn == null) {
			setBtn = new JButton();
			setBtn.setPreferredSize(new Dimension(80, 24));
			setBtn.setText(picker.getString("ui.btn.set"));
			setBtn.setActionCommand(SET);
			setBtn.addActionListener(this);
		}
		return setBtn;
	}

	/**
	 * This method initializes refreshBtn
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getRefreshBtn() {
		if (refreshBtn == null) {
			refreshBtn = new JButton();
			refreshBtn.setPreferredSize(new Dimension(80, 24));
			refreshBtn.setText(picker.getString("ui.btn.refresh"));
			refreshBtn.setActionCommand(REFRESH);
			refreshBtn.addActionListener(this);
		}
		return refreshBtn;
	}

	/**
	 * This method initializes jTabbedPane
	 * 
	 * @return javax.swing.JTabbedPane
	 */
	private JTabbedPane getJTabbedPane() {
		if (jTabbedPane == null) {
			jTabbedPane = new JTabbedPane();
			// In the NORTH slot only the height applies; the width stretches to the panel.
			jTabbedPane.setPreferredSize(new Dimension(26, 25));

			jTabbedPane
					.addTab(picker.getString("ui.title.ponPort"), null,
							getPort1Pane(), null);
			jTabbedPane.addTab(picker.getString("ui.title.uniPort_1"), null,
					getPort2Pane(), null);
			jTabbedPane.addTab(picker.getString("ui.title.uniPort_2"), null,
					getPort3Pane(), null);
			jTabbedPane.addTab(picker.getString("ui.title.uniPort_3"), null,
					getPort4Pane(), null);
			jTabbedPane.addTab(picker.getString("ui.title.uniPort_4"), null,
					getPort5Pane(), null);
			jTabbedPane.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					// Re-runs the same query as poll for the newly selected tab; index -1, meaning
					// no tab is selected, sends nothing.
					int index = jTabbedPane.getSelectedIndex();
					if (index != -1) {
						String logpatt = picker.getString("log.query");
						String log = logpatt;
						String ret = "";
						String succ = picker.getString("log.success");
						try {
							int slotid = AlarmThresholdPane.this.onunode
									.getSlotID();
							int ponifid = AlarmThresholdPane.this.onunode
									.getPortID();
							int onuid = AlarmThresholdPane.this.onunode
									.getNodeInfo().getIndex();
							// The selected position plus one gives the port number, as in poll.
							int onuUNIPortId = AlarmThresholdPane.this
									.getJTabbedPane().getSelectedIndex() + 1;
							MibTableModel model = AlarmThresholdPane.this
									.getThresholdTable().getModel();
							ret = model.query(target, new Object[] { slotid,
									ponifid, onuid, onuUNIPortId });
							log = String.format(log, ret, succ, "");
							LogListModel.operationLogModel().addLogger(log,
									false);
						} catch (SnmpRWException ex) {
							log = String.format(logpatt, ex.getMessage(), "",
									"");
							LogListModel.operationLogModel().addLogger(log,
									false);
						}
					}
				}
			});
			// Swing already selected the first tab when it was added, before the listener existed,
			// so this fires no change event and no query runs before setNode.
			jTabbedPane.setSelectedIndex(0);
		}
		return jTabbedPane;
	}

	/**
	 * This method initializes port1Pane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPort1Pane() {
		// The port panes stay empty: the tabs only pick the port, and the single table below shows
		// the values of the selected one.
		if (port1Pane == null) {
			port1Pane = new JPanel();
			port1Pane.setLayout(new GridBagLayout());
		}
		return port1Pane;
	}

	/**
	 * This method initializes port2Pane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPort2Pane() {
		if (port2Pane == null) {
			port2Pane = new JPanel();
			port2Pane.setLayout(new GridBagLayout());
		}
		return port2Pane;
	}

	/**
	 * This method initializes port3Pane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPort3Pane() {
		if (port3Pane == null) {
			port3Pane = new JPanel();
			port3Pane.setLayout(new GridBagLayout());
		}
		return port3Pane;
	}

	/**
	 * This method initializes port4Pane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPort4Pane() {
		if (port4Pane == null) {
			port4Pane = new JPanel();
			port4Pane.setLayout(new GridBagLayout());
		}
		return port4Pane;
	}

	/**
	 * This method initializes port5Pane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPort5Pane() {
		if (port5Pane == null) {
			port5Pane = new JPanel();
			port5Pane.setLayout(new GridBagLayout());
		}
		return port5Pane;
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			// Tabs go on top and the one shared table fills the center, so switching tabs only
			// changes which port is queried.
			jPanel.add(getJTabbedPane(), java.awt.BorderLayout.NORTH);
			jPanel.add(getJScrollPane(), java.awt.BorderLayout.CENTER);
		}
		return jPanel;
	}

	/**
	 * This method initializes jScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getThresholdTable());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes thresholdTable
	 * 
	 * @return MibTable
	 */
	private MibTable getThresholdTable() {
		if (thresholdTable == null) {
			// Columns are the counter id and its low and high thresholds, named as in the MIB.
			String[] cols = { "statsId", "onuUniThresholdLo",
					"onuUniThresholdHi" };
			MibTableModel model = new MibTableModel("PL-PERFORMANCE-MIB", cols,
					mibsloader);
			thresholdTable = new MibTable(model);
			// Only the visible headers get the localized titles; the model keeps the MIB column
			// names it queries by.
			thresholdTable.getColumnModel().getColumn(0).setHeaderValue(
					picker.getString("ui.title.counter"));
			thresholdTable.getColumnModel().getColumn(1).setHeaderValue(
					picker.getString("ui.title.low"));
			thresholdTable.getColumnModel().getColumn(2).setHeaderValue(
					picker.getString("ui.title.hi"));
		}
		return thresholdTable;
	}

}
