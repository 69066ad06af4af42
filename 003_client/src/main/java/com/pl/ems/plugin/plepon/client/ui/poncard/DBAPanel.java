/*
 * Provides a Swing panel that reads and writes the DBA settings of one PON port over SNMP through
 * three MibPanel groups: priority block links, drop-down weights and polling rates. setNode copies
 * the owning OLT's address, timeout and communities into the single SnmpTarget built in
 * initialize, and remembers the port node whose slot and port IDs index every request. The Refresh
 * button or poll() queries the three panels in turn, and the Set button writes them in the same
 * order, each logging its own result to the operation log. initRight enables Set according to the
 * current user right, and setOnline does nothing.
 */
package com.pl.ems.plugin.plepon.client.ui.poncard;

import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.pl.ems.client.ui.Application;
import com.pl.ems.client.ui.logger.LogListModel;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.plugin.plepon.client.ui.IPoll;
import com.pl.ems.plugin.plepon.client.ui.top.PortTreeNode;
import com.pl.ems.plugin.plepon.client.utils.StrPicker;
import com.pl.ems.plugin.plepon.nl.EPonMNPicker;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.resource.MibOperationsFactory;
import com.pl.ems.utils.component.DefaultMibPanelModel;
import com.pl.ems.utils.component.MibNodeEditor;
import com.pl.ems.utils.component.MibNodeSpinnerEditor;
import com.pl.ems.utils.component.MibPanel;
import com.pl.ems.utils.component.SnmpRWException;
import com.pl.ems.utils.mibs.MibsLoader;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class DBAPanel extends JPanel implements IPoll, ActionListener, EPonMibConstants{
	private static final long serialVersionUID = 1L;
	/**
	 * Shared by every instance; each panel's SnmpTarget resolves MIB names through it.
	 */
	private static final MibOperations mibs = MibOperationsFactory.createMibOptions();
	private static final StrPicker picker = StrPicker.instance();
	/**
	 * Supplies MIB node definitions to all three DefaultMibPanelModel instances and their
	 * MibPanels.
	 */
	private static final MibsLoader mibsloader = new MibsLoader(EPonMNPicker.instance());
	/**
	 * Action commands for the two buttons; actionPerformed compares the event's command against
	 * these same String objects.
	 */
	private static final String REFRESH = "refresh";
	private static final String SET ="set";
	
	private JPanel jPanel = null;
	private JButton btnRefresh = null;
	private MibPanel pnlDbaDown = null;
	private MibPanel pnlDbaPolling = null;
	private MibPanel pnlPriBlock = null;
	
	/**
	 * Set by setNode; poll and set read the slot and port IDs from it, so a PortTreeNode must be
	 * set before either one runs.
	 */
	private PortTreeNode portTreeNode = null;
	/**
	 * One SnmpTarget is reused for every request, and setNode retargets it whenever a new port
	 * node is chosen.
	 */
	private SnmpTarget target = null;
	private JButton btnSet = null;
	public DBAPanel() {
		super();
		initialize();
	}
	/**
	 * Lays out a two-column grid: the priority block panel spans rows 0 and 1 in column 0,
	 * drop-down weights sit at column 1 row 0, polling rates at column 1 row 1, and the button bar
	 * fills row 2 across both columns.
	 */
	private void initialize() {
		GridBagConstraints pnlPriBlockConstraints = new GridBagConstraints();
		pnlPriBlockConstraints.gridx = 0;
		pnlPriBlockConstraints.gridheight = 2;
		pnlPriBlockConstraints.fill = GridBagConstraints.BOTH;
		pnlPriBlockConstraints.weightx = 1.0D;
		pnlPriBlockConstraints.insets = new Insets(2, 2, 2, 2);
		pnlPriBlockConstraints.gridy = 0;
		// Only protocol-level settings are fixed here; host, timeout and communities are filled in
		// later by setNode.
		this.target = new SnmpTarget();
		this.target.setAuthProtocol(20);
		this.target.setLoadFromCompiledMibs(true);
		this.target.setMibOperations(mibs);
		this.target.setSnmpVersion(1);
		GridBagConstraints jPanelConstraints = new GridBagConstraints();
		jPanelConstraints.gridx = 0;
		jPanelConstraints.gridwidth = 2;
		jPanelConstraints.insets = new Insets(2, 2, 2, 2);
		jPanelConstraints.fill = GridBagConstraints.BOTH;
		// Only the button bar row has vertical weight, so extra height goes to row 2 and the three
		// MIB panels do not grow vertically.
		jPanelConstraints.weighty = 1.0D;
		jPanelConstraints.gridy = 2;
		GridBagConstraints pnlDbaPollingConstraints = new GridBagConstraints();
		pnlDbaPollingConstraints.fill = GridBagConstraints.BOTH;
		pnlDbaPollingConstraints.insets = new Insets(2, 2, 2, 2);
		pnlDbaPollingConstraints.gridx = 1;
		pnlDbaPollingConstraints.gridy = 1;
		pnlDbaPollingConstraints.weightx = 1.0D;
		GridBagConstraints pnlDbaDownConstraints = new GridBagConstraints();
		pnlDbaDownConstraints.fill = GridBagConstraints.BOTH;
		pnlDbaDownConstraints.gridy = 0;
		pnlDbaDownConstraints.weightx = 1.0D;
		pnlDbaDownConstraints.insets = new Insets(2, 2, 2, 2);
		pnlDbaDownConstraints.gridx = 1;
		setLayout(new GridBagLayout());
		setSize(new Dimension(408, 234));
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5), BorderFactory.createEtchedBorder(EtchedBorder.LOWERED)));
		add(getPnlPriBlock(), pnlPriBlockConstraints);
		add(getPnlDbaDown(), pnlDbaDownConstraints);
		add(getPnlDbaPolling(), pnlDbaPollingConstraints);
		add(getJPanel(), jPanelConstraints);
	}
	
	/**
	 * Any right value other than 3 enables Set, and Refresh stays enabled in every case. btnSet
	 * already exists after the constructor, so this can be called at any time after construction.
	 */
	public void initRight(){
		int right = Application.getCurrentRight();
		this.btnSet.setEnabled(right != 3);
	}

	/**
	 * Ignores nodes that are not a PortTreeNode and keeps the previous port and target settings.
	 * For a port, the device data comes from its OLT's TopNodeInfo: the read community is used for
	 * queries and the write community for sets.
	 */
	public void setNode(BasicDeviceTreeNode node) {
		if (node instanceof PortTreeNode){
			this.portTreeNode = (PortTreeNode)node;
			if (node != null){
				TopNodeInfo devInfo = portTreeNode.getOlt().getNodeInfo();
				target.setTargetHost(devInfo.getIp());
				target.setTimeout(devInfo.getGetTimeout());
				target.setWriteCommunity(devInfo.getWriteComm());
				target.setCommunity(devInfo.getReadComm());
			}
		}	
	}

	public void setOnline(boolean online) {
		
	}
	/**
	 * Lazily builds a one-column MibPanel over the three drop-down weight columns of PL-OLT-MIB,
	 * with a title taken from the resource picker.
	 */
	private MibPanel getPnlDbaDown() {
		if (null == pnlDbaDown){
			String[] cols = new String[]{"l0DropDownWeight", "l1DropDownWeight", "l2DropDownWeight"};
			DefaultMibPanelModel md = new DefaultMibPanelModel("PL-OLT-MIB", cols,mibsloader);
			pnlDbaDown = new MibPanel(md, mibsloader);
			pnlDbaDown.setCol(1);
			pnlDbaDown.setBorder(BorderFactory.createTitledBorder(null, picker.getString("title.dbaddw"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 12), new java.awt.Color(51, 51, 51)));
		}
		return pnlDbaDown;
	}

	private MibPanel getPnlDbaPolling() {
		if (null == pnlDbaPolling){
			String[] cols = new String[]{"l0PollingRate", "l1PollingRate", "l2PollingRate"};
			DefaultMibPanelModel md = new DefaultMibPanelModel("PL-OLT-MIB", cols,mibsloader);
			pnlDbaPolling = new MibPanel(md, mibsloader);
			pnlDbaPolling.setCol(1);
			pnlDbaPolling.setBorder(BorderFactory.createTitledBorder(null, picker.getString("title.dbapr"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 12), new java.awt.Color(51, 51, 51)));
			// Shows the polling rate converted to microseconds next to the spinner
			pnlDbaPolling.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The value is multiplied by 65.5 and printed with one decimal; for example, a
					// spinner value of 10 becomes the label text *65.5us = 655.0us.
					final String unitpatt = "*65.5us = %1$.1fus";
					// The action command names the MIB column. A name outside the three
					// polling-rate columns gives -1 and is ignored, and only spinner editors
					// update the label, with their value read as a Long.
					int idx = md.indexOf(e.getActionCommand());
					if (idx >= 0){
						if (e.getSource() instanceof MibNodeSpinnerEditor){
							MibNodeSpinnerEditor edt = (MibNodeSpinnerEditor)e.getSource();
							Long value = (Long)edt.getValue();
							JLabel lb = pnlDbaPolling.getUnitLabel(idx);
							lb.setText(String.format(unitpatt, 65.5D * value.longValue()));
						}
					}					
				}
			});
		}
		return pnlDbaPolling;
	}
	/**
	 * Builds the priority block panel as a DBAMibPanel over oltEnable and four link columns.
	 * oltEnable is hidden but remains in the model, so its queried value still fires the listener
	 * below.
	 */
	private MibPanel getPnlPriBlock() {
		if (pnlPriBlock == null){
			String[] cols = new String[]{"oltEnable","level0Links", "level1Links", "level2Links", "nonDbaLinks"};
			DefaultMibPanelModel md =  new DefaultMibPanelModel("PL-OLT-MIB", cols,mibsloader);
			pnlPriBlock = new DBAMibPanel(md, mibsloader);
			JLabel lbl = pnlPriBlock.getLabelByName("oltEnable");
			// When no label exists for oltEnable, its editor is left visible too.
			if (lbl != null){
				lbl.setVisible(false);
				pnlPriBlock.getEditorByName("oltEnable").setVisible(false);
			}
			pnlPriBlock.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if ("oltEnable".equals(e.getActionCommand())){
						MibNodeEditor edt = (MibNodeEditor)e.getSource();
						SnmpVar v = edt.getSnmpValue();
						// Editors 1 to 4 are enabled only when oltEnable's value reads as "2". A
						// null value disables them.
						boolean enable = (v != null && "2".equals(v.toString()));
						pnlPriBlock.getEditor(1).setEnabled(enable);
						pnlPriBlock.getEditor(2).setEnabled(enable);
						pnlPriBlock.getEditor(3).setEnabled(enable);
						pnlPriBlock.getEditor(4).setEnabled(enable);
					}
				}
			});
			pnlPriBlock.setCol(1);
			pnlPriBlock.setBorder(BorderFactory.createTitledBorder(null, picker.getString("title.priblockcfg"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 12), new java.awt.Color(51, 51, 51)));
		}
		return pnlPriBlock;
	}

	/**
	 * Builds the button bar with Refresh at column 0 and Set at column 1, both anchored to the
	 * top. The preferred size sets only the height to 40, and the outer GridBagLayout stretches
	 * the bar across both columns.
	 */
	private JPanel getJPanel() {
		if (jPanel == null){
			GridBagConstraints btnSetConstraints = new GridBagConstraints();
			btnSetConstraints.gridx = 1;
			btnSetConstraints.weighty = 1.0;
			btnSetConstraints.anchor = GridBagConstraints.NORTH;
			btnSetConstraints.gridy = 0;
			btnSetConstraints.insets = new Insets(0, 10, 0, 0);
			GridBagConstraints btnRefreshConstraints = new GridBagConstraints();
			btnRefreshConstraints.gridx = 0;
			btnRefreshConstraints.insets = new Insets(0, 0, 0, 10);
			btnRefreshConstraints.weighty = 1.0;
			btnRefreshConstraints.anchor = GridBagConstraints.NORTH;
			btnRefreshConstraints.gridy = 0;
			jPanel = new JPanel();
			jPanel.setLayout(new GridBagLayout());
			jPanel.setPreferredSize(new java.awt.Dimension(0,40));
			jPanel.add(getBtnRefresh(), btnRefreshConstraints);
			jPanel.add(getBtnSet(), btnSetConstraints);
		}
		return jPanel;
	}

	/**
	 * Both buttons send their events to this panel's actionPerformed, which dispatches on the
	 * action command.
	 */
	private JButton getBtnRefresh() {
		if (btnRefresh == null){
			btnRefresh = new JButton();
			btnRefresh.setPreferredSize(new java.awt.Dimension(80,24));
			btnRefresh.setText(picker.getString("ui.button.refresh"));
			btnRefresh.setActionCommand(REFRESH);
			btnRefresh.addActionListener(this);			
		}
		return btnRefresh;
	}

	/**
	 * Compares by identity, which matches because each button was given one of these constants as
	 * its command; any other command does nothing.
	 */
	public void actionPerformed(ActionEvent e) {
		if (REFRESH == e.getActionCommand())
			poll();
		else if (SET == e.getActionCommand())
			set();
	}

	/**
	 * Queries the three panels in order, each indexed by {slot, port}. Each query has its own try
	 * block, so a failure in one still lets the next run. Success logs the returned text with
	 * log.success, and failure logs the exception message with an empty status; both pass false as
	 * addLogger's second argument.
	 */
	public void poll() {
		int slot = portTreeNode.getSlotID(); 
		int ifidx = portTreeNode.getPortID();
		// log.query is a format pattern that takes the result, the status and the node's path, in
		// that order.
		String logpatt = picker.getString("log.query");
		String log = logpatt;
		String ret = "";
		String succ = picker.getString("log.success");
		try {
			ret = pnlPriBlock.query(target, new Object[]{slot, ifidx});
			log = String.format(logpatt, ret, succ, portTreeNode.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		} catch (SnmpRWException e) {
			log = String.format(logpatt, e.getMessage(), "", portTreeNode.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		}
		try {
			ret = pnlDbaDown.query(target, new Object[]{slot, ifidx});
			log = String.format(logpatt, ret, succ, portTreeNode.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		} catch (SnmpRWException e) {
			log = String.format(logpatt, e.getMessage(), "", portTreeNode.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		}
		try {
			ret = pnlDbaPolling.query(target, new Object[]{slot, ifidx});
			log = String.format(logpatt, ret, succ, portTreeNode.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		} catch (SnmpRWException e) {
			log = String.format(logpatt, e.getMessage(), "", portTreeNode.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		}
	}

	/**
	 * Writes the three panels in the same order as poll, each one independently of the others.
	 * Success is logged only when the panel returns non-null text, and a failure is logged with
	 * log.fail. Unlike poll, these entries use the one-argument addLogger.
	 */
	private void set() {
		int slot = portTreeNode.getSlotID(); 
		int ifidx = portTreeNode.getPortID();
		String logpatt = picker.getString("log.set");
		String log = logpatt + "";
		String ret = null;
		try {	
			ret = pnlPriBlock.set(target, new Object[]{slot, ifidx});
			if (null != ret){
				log = String.format(logpatt, ret, picker.getString("log.success"), portTreeNode.getStringPath());
				LogListModel.operationLogModel().addLogger(log);
			}
		} catch (SnmpRWException e) {
			LogListModel.operationLogModel().addLogger(
					String.format(logpatt, e.getMessage(), picker.getString("log.fail"), portTreeNode
					.getStringPath()));
		}
		try {
			ret = pnlDbaDown.set(target, new Object[]{slot, ifidx});
			if (null != ret){
				log = String.format(logpatt, ret, picker.getString("log.success"), portTreeNode.getStringPath());
				LogListModel.operationLogModel().addLogger(log);
			}
		} catch (SnmpRWException e) {
			LogListModel.operationLogModel().addLogger(
					String.format(logpatt, e.getMessage(), picker.getString("log.fail"),
					portTreeNode.getStringPath()));
		}
		try {
			ret = pnlDbaPolling.set(target, new Object[]{slot, ifidx});
			if (null != ret){
				log = String.format(logpatt, ret, picker.getString("log.success"), portTreeNode.getStringPath());
				LogListModel.operationLogModel().addLogger(log);
			}
		} catch (SnmpRWException e) {
			LogListModel.operationLogModel().addLogger(
					String.format(logpatt, e.getMessage(), picker.getString("log.fail"),
					portTreeNode.getStringPath()));
		}
	}
	/**
	 * Created once and reused by initRight, which enables or disables it according to the user
	 * right.
	 */
	private JButton getBtnSet() {
		if (btnSet == null){
			btnSet = new JButton();
			btnSet.setPreferredSize(new java.awt.Dimension(84,24));
			btnSet.setText(picker.getString("ui.btn.set"));
			btnSet.setActionCommand(SET);
			btnSet.addActionListener(this);
		}
		return btnSet;
	}
}
