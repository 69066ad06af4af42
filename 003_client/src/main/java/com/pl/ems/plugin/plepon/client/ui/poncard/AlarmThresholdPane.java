/*
 * Shows PON port alarm thresholds as a three-column SNMP table from FIBERWAY-ALARM-MIB (index,
 * low, high), with refresh and set buttons below it. setNode points the SnmpTarget at the OLT that
 * owns the selected port. It must run before either button is used, because poll and setAction
 * read the port node. Refresh calls poll, which queries the table for the port's slot and
 * interface index. Set writes the edited model through the same target. Both record their outcome
 * in the operation log, and initRight enables set according to the current user right.
 */
package com.pl.ems.plugin.plepon.client.ui.poncard;

import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibOperations;
import com.pl.ems.client.ui.Application;
import com.pl.ems.client.ui.logger.LogListModel;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.plugin.plepon.client.ui.IPoll;
import com.pl.ems.plugin.plepon.client.ui.monitor.MonitorConstants;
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
import javax.swing.border.EtchedBorder;

/**
 * PON端口告警门限的面板
 *
 */
public class AlarmThresholdPane  extends JPanel implements EPonMibConstants,
		ActionListener, IPoll, MonitorConstants {
	 
	private static final long serialVersionUID = 1L;

	private JPanel btnPane = null;

	private JButton setBtn = null;

	private JButton refreshBtn = null;

	/**
	 * 字符串选取器
	 */
	private static final StrPicker picker = StrPicker.instance();

	/**
	 * Static, so every pane shares it; it is handed to each SnmpTarget so that MIB lookups go
	 * through one MibOperations.
	 */
	private static final MibOperations mibs = MibOperationsFactory
			.createMibOptions();
	private static final MibsLoader mibsloader = new MibsLoader(
	        EPonMNPicker.instance());

	/**
	 * 当前选中的PON节点
	 */
	private PortTreeNode portTreeNode = null;

	/**
	 * One SNMP target per pane. Protocol settings are fixed in initialize, while host, timeout and
	 * communities are replaced each time setNode receives a port node.
	 */
	private SnmpTarget target = null;

	private static final String SET = "set";

	private static final String REFRESH = "refresh";

	private JScrollPane jScrollPane = null;

	private MibTable thresholdTable = null;
	
	public AlarmThresholdPane() {
		super();
		initialize();
	}

	private void initialize() {

		// The target is configured before the table and buttons are built, so its fixed settings
		// are in place before any poll or set can run.
		target = new SnmpTarget();
		target.setSnmpVersion(1);
		target.setMibOperations(mibs);
		target.setAuthProtocol(20);
		target.setLoadFromCompiledMibs(true);

		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(497, 211));
		this.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createEmptyBorder(5, 5, 5, 5), BorderFactory
				.createEtchedBorder(EtchedBorder.LOWERED)));
		this.add(getBtnPane(), BorderLayout.SOUTH);
		this.add(getJScrollPane(), BorderLayout.CENTER);
	}

	/**
	 * Dispatch goes by action command, not by source, so SET and REFRESH must stay the commands
	 * given to the buttons.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals(REFRESH)) {
			poll();
		} else if(e.getActionCommand().equals(SET)){
			setAction();
		}
	}

	private void setAction() {
		// 获取本地日志内容
		String logpatt = picker.getString("log.set");
		// logpatt carries three %s slots: the item, the outcome text and the node path.
		String log = logpatt;
		String[] ret = null;
		MibTableModel md = getThresholdTable().getModel();
		try {
			// set returns one string per item written, and each gets its own success line; a null
			// or empty array adds no log line.
			ret = md.set(target);
			if(null != ret && ret.length > 0) {
				for (String l : ret) {
					log = String.format(logpatt, l, picker.getString("log.success"),
							portTreeNode.getStringPath());
					LogListModel.operationLogModel().addLogger(log);
				}
			}
		} catch (SnmpRWException e) {
			// On failure one line is logged, with the exception message in the item slot and the
			// failure text as the outcome.
			LogListModel.operationLogModel().addLogger(
					String.format(log, e.getMessage(), picker
							.getString("log.fail"), portTreeNode
							.getStringPath()));
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pl.ems.plugin.plepon.client.ui.IPoll#initRight()
	 */
	public void initRight() {
		int right = Application.getCurrentRight();
		// Only the set button depends on the right; it is disabled when the current right equals
		// 3, and refresh stays usable.
		getSetBtn().setEnabled(right != 3);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pl.ems.plugin.plepon.client.ui.IPoll#poll()
	 */
	public void poll() {

		// 获取本地日志内容
		String logpatt = picker.getString("log.query");
		String log = logpatt;
		String ret = "";
		String succ = picker.getString("log.success");
		try {
			// Both values come from portTreeNode, so setNode must have passed a port node before a
			// poll.
			int ponSlotId = portTreeNode.getSlotID();
			int ponIfId = portTreeNode.getNodeInfo().getIndex();
			MibTableModel model = getThresholdTable().getModel();

			// 获取变量
			ret = model.query(target, new Object[] { ponSlotId, ponIfId });

			// The path slot is left empty for queries; on error the outcome slot is empty as well.
			log = String.format(log, ret, succ, "");
			LogListModel.operationLogModel().addLogger(log, false);
		} catch (SnmpRWException e) {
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
		// Nodes of any other type are ignored, which leaves the previous port and target settings
		// in force.
		if (node instanceof PortTreeNode) {
			portTreeNode = (PortTreeNode) node;
			if (node != null) {
				// Connection data comes from the OLT that owns the port, not from the port node.
				// Reads use the read community and set uses the write community.
				TopNodeInfo devInfo = portTreeNode.getOlt().getNodeInfo();
				target.setTargetHost(devInfo.getIp());
				target.setTimeout(devInfo.getGetTimeout());
				target.setWriteCommunity(devInfo.getWriteComm());
				target.setCommunity(devInfo.getReadComm());
			}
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
	 * 创建/获取按钮面板.
	 * <p>
	 * 按钮面板布局为{@link GridBagLayout},设置按钮、刷新按钮
	 * </p>
	 * 
	 * @return 按钮面板.
	 */
	private JPanel getBtnPane() {
		if (btnPane == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			// Refresh gets 10 pixels on its right and set gets 10 on its left, a 20 pixel gap.
			// Both use default grid positions, so they sit left to right in the order added.
			gridBagConstraints1.insets = new Insets(2, 10, 2, 2);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.insets = new Insets(2, 2, 2, 10);
			btnPane = new JPanel();
			btnPane.setLayout(new GridBagLayout());
			btnPane.add(getRefreshBtn(), gridBagConstraints);
			btnPane.add(getSetBtn(), gridBagConstraints1);
		}
		return btnPane;
	}

	/**
	 * 创建/获取设置按钮.
	 * <p>
	 * 按钮尺寸：80*24
	 * </p>
	 * 
	 * @return 设置按钮.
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
	 * 创建/获取刷新按钮.
	 * <p>
	 * 按钮尺寸：80*24
	 * </p>
	 * 
	 * @return 刷新按钮.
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

	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getThresholdTable());
		}
		return jScrollPane;
	}

	private MibTable getThresholdTable() {
		if (null == thresholdTable) {
			// This order fixes the header order below: index, low threshold, high threshold.
			String[] cols = new String[] { "ponPortThresholdIndex", 
					"ponPortThresholdLo", "ponPortThresholdHi" };
			 
			MibTableModel model = new MibTableModel("FIBERWAY-ALARM-MIB", cols, mibsloader);
			thresholdTable = new MibTable(model);
			
			// Headers are replaced by localized titles after the model is built, so any change to
			// cols needs matching changes to these three lines.
			thresholdTable.getColumnModel().getColumn(0).setHeaderValue(picker.getString("ui.title.counter"));
			thresholdTable.getColumnModel().getColumn(1).setHeaderValue(picker.getString("ui.title.low"));
			thresholdTable.getColumnModel().getColumn(2).setHeaderValue(picker.getString("ui.title.hi"));
		}
		return thresholdTable;
	}

}
