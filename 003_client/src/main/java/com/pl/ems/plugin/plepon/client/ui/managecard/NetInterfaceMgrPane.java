/*
 * Shows the device's network interfaces in a table read over SNMP, with an edit form for the
 * selected interface's address, mask, gateway, VLAN and shutdown fields. Selecting a row copies
 * its values into the form. The Set button checks the addresses and then writes the form through
 * the shared SnmpTarget, keyed by the row's first-column value, before re-querying the table.
 * setNode must point the target at a device before poll or set can reach it. Each SNMP outcome,
 * success or failure, is written to the operation log.
 */
package com.pl.ems.plugin.plepon.client.ui.managecard;

import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.pl.ems.client.ui.Application;
import com.pl.ems.client.ui.frames.MessageDialog;
import com.pl.ems.client.ui.logger.LogListModel;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.plugin.plepon.client.ui.IPoll;
import com.pl.ems.plugin.plepon.client.ui.top.OltTreeNode;
import com.pl.ems.plugin.plepon.client.utils.StrPicker;
import com.pl.ems.plugin.plepon.nl.EPonMNPicker;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.resource.MibOperationsFactory;
import com.pl.ems.utils.arithmetic.JudgeString;
import com.pl.ems.utils.component.DefaultMibPanelModel;
import com.pl.ems.utils.component.MibPanel;
import com.pl.ems.utils.component.MibTable;
import com.pl.ems.utils.component.MibTableModel;
import com.pl.ems.utils.component.SnmpRWException;
import com.pl.ems.utils.mibs.MibsLoader;

import java.awt.BorderLayout;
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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * 网络接口管理面板。
 * 显示网络接口列表，并设置所选接口的 IP 地址、掩码、网关等参数。
 */
public class NetInterfaceMgrPane extends JPanel implements IPoll,
		ActionListener, EPonMibConstants {

	private static final long serialVersionUID = 1L;
	/**
	 * Supplies the localized UI, log and error strings by key.
	 */
	private static final StrPicker picker = StrPicker.instance();
	private static final MibOperations mibs = MibOperationsFactory.createMibOptions();
	/**
	 * One loader shared by the table model and the form model, so both resolve the same MIB column
	 * names.
	 */
	private static final MibsLoader mibsloader = new MibsLoader(EPonMNPicker.instance());
	/**
	 * Action command strings that actionPerformed matches against the buttons' commands.
	 */
	private static final String REFRESH = "refresh", ADD="add", DEL="deletes", SET="set";
	private BasicDeviceTreeNode node = null;
	/**
	 * One SnmpTarget is used by every read and write in this pane. setNode sets its host and
	 * communities, and getMgmtNetworkParam changes its object ID.
	 */
	private SnmpTarget target = null;
	private JScrollPane sp = null;
	private MibTable mibTable = null;
	private JPanel jPanel = null;
	private MibPanel mibPanel = null;
	private JPanel jPanel1 = null;
	private JButton btnSet = null;
	private JButton btnAdd = null;
	private JButton btnDel = null;
	private JButton btnRefresh = null;

	/**
	 * This is the default constructor
	 */
	public NetInterfaceMgrPane() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 *
	 */
	private void initialize() {
		// Builds the table and the button strip, then prepares the SNMP target with fixed protocol
		// settings and precompiled MIBs. The placeholder node, built from an empty TopNodeInfo,
		// gives the log calls a node to name before setNode supplies a real one.
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(424, 203));
		this.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5), BorderFactory.createEtchedBorder(EtchedBorder.LOWERED)));
		this.add(getSp(), BorderLayout.CENTER);
		this.add(getJPanel(), BorderLayout.SOUTH);
		target = new SnmpTarget();
		target.setAuthProtocol(20);
		target.setLoadFromCompiledMibs(true);
		target.setMibOperations(MibsLoader.getMibs());
		target.setSnmpVersion(1);
		node = new OltTreeNode(new TopNodeInfo());
	}

	@Override
	public void initRight() {
		//根据权限设置修改的按钮是否可用。
		int right = Application.getCurrentRight();
		// Only the Set button depends on the right level; a right value of 3 disables it.
		btnSet.setEnabled(right != 3);
	}

	@Override
	public void poll() {
		// Re-reads every table row from the device. The log pattern takes three arguments: the
		// query result, the success text and the node path. On failure, the exception message
		// takes the first slot and the success slot is left empty.
		MibTableModel md = mibTable.getModel();
		String logpatt = picker.getString("log.query");
		String log = logpatt;
		String ret = "";								//错误信息。
		try {
			ret = md.query(target);
			String succ = picker.getString("log.success");
			log = String.format(log, ret, succ, node.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		} catch (SnmpRWException e) {
			log = String.format(logpatt, e.getMessage(), "", node.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		}
	}

	@Override
	public void setNode(BasicDeviceTreeNode node) {
		// A null node is stored, but the target keeps the host, timeout and communities from the
		// previous device.
		this.node = node;
		if(null != node) {
			TopNodeInfo devInfo = node.getNodeInfo();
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
		// Only refresh, add and set are dispatched; any other command does nothing.
		if(REFRESH == e.getActionCommand()) {
			poll();
		}else if(ADD == e.getActionCommand()) {
			add();
		} else if (SET == e.getActionCommand()) {
			set();
		}
	}
	
	private void set() {
		// Picks the row to write. It starts from the table selection, but the last row whose
		// column-1 value equals the form's first field overrides it. If no row is selected and
		// none matches, row stays -1 and an error box is shown.
		int row = mibTable.getSelectedRow();
		SnmpVar v = mibPanel.getModel().getValue(0);
		for(int i=0; i < mibTable.getModel().getRowCount(); ++i){
			SnmpVar cv = mibTable.getModel().getSnmpVarAt(i, 1);
			if(cv.equals(v))
				row = i;
		}
		if(row < 0) {
			MessageDialog.ErrorBox(this, picker.getString("info.needselect"));
			return;
		}
		// Each of the three address fields must pass JudgeString.isIpaddress. The first failure
		// shows an error and stops before any device access.
		if(!JudgeString.isIpaddress(getMibPanel().getEditorByName("ifIpAddr").toString())){
			MessageDialog.ErrorBox(picker.getString("error.inputiperror"));
			return;
		}
		if(!JudgeString.isIpaddress(getMibPanel().getEditorByName("ifNetMask").toString())){
			MessageDialog.ErrorBox(picker.getString("error.inputiperror"));
			return;
		}
		if(!JudgeString.isIpaddress(getMibPanel().getEditorByName("ifDefautGateway").toString())){
			MessageDialog.ErrorBox(picker.getString("error.inputiperror"));
			return;
		}
		// Reads the device's management address and mask over SNMP so the gateway can also be
		// checked against the management segment. Either entry may be null if that read failed.
		String[] mgmtNetworkParam = getMgmtNetworkParam();
		// 网关既不在接口网段内，也不在管理网段内时报错。
		if((!JudgeString.IsCharArraySame(JudgeString.IsIpSameNetworkSegment(getMibPanel().getEditorByName("ifIpAddr").toString(), getMibPanel().getEditorByName("ifNetMask").toString()), JudgeString.IsIpSameNetworkSegment(getMibPanel().getEditorByName("ifDefautGateway").toString(), getMibPanel().getEditorByName("ifNetMask").toString())))
				&&!JudgeString.IsCharArraySame(JudgeString.IsIpSameNetworkSegment(mgmtNetworkParam[0], mgmtNetworkParam[1]), JudgeString.IsIpSameNetworkSegment(getMibPanel().getEditorByName("ifDefautGateway").toString(), mgmtNetworkParam[1]))){
			MessageDialog.ErrorBox(picker.getString("error.inputipgatewayerror"));
			return;
		}
				
		// The write is keyed by the selected row's column-0 value. After it succeeds, the table is
		// re-queried and the same row index is selected again, so the form tracks the row just
		// written. The log pattern is filled the same way as in poll.
		String logpatt = picker.getString("log.set");
		String log = logpatt;
		String ret = "";								//错误信息。
		String succ = picker.getString("log.success");
		Object id = mibTable.getModel().getValueAt(row, 0);
		try {
			ret = mibPanel.set(target, id);
			log = String.format(log, ret, succ, node.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
			mibTable.getModel().query(target);
			mibTable.setRowSelectionInterval(row, row);
			mibTable.setColumnSelectionInterval(0, 0);
		} catch (SnmpRWException e) {
			log = String.format(logpatt, e.getMessage(), "", node.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		}
	}
	
	private void add() {
	}

	/**
	 * This method initializes sp
	 *
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getSp() {
		// Wraps the interface table in a scroll pane with a titled, etched border; this scroll
		// pane fills the centre of the panel.
		if (sp == null) {
			sp = new JScrollPane();
			sp.setBorder(BorderFactory.createCompoundBorder(
					BorderFactory.createTitledBorder(null, picker.getString("ui.title.netifmgr"),
					TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION,
					new Font("Dialog", Font.BOLD, 12),
					new Color(51, 51, 51)),
					BorderFactory.createEtchedBorder(EtchedBorder.LOWERED)));
			sp.setViewportView(getMibTable());
		}
		return sp;
	}


	/**
	 * This method initializes mibTable
	 *
	 * @return com.pl.ems.utils.component.MibTable
	 */
	private MibTable getMibTable() {
		if (null == mibTable) {
			
			// Table columns in order: 0 ifIndex, 1 ifName, 2 ifIpAddr, 3 ifNetMask, 4
			// ifDefautGateway, 5 ifVlan, 6 ifShutDown, 7 ifStatus. The table is read-only; edits
			// go through the form below it.
			String[] cols = new String[]{"ifIndex","ifName","ifIpAddr","ifNetMask", "ifDefautGateway", "ifVlan","ifShutDown", "ifStatus"};
			final MibTableModel md = new MibTableModel("", cols, mibsloader);
			mibTable = new MibTable(md);
			mibTable.setEditable(false);
			mibTable.setRowSelectionAllowed(true);
			mibTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(ListSelectionEvent e) {
					// Copies the selected row into the form, with form field i-1 taking table
					// column i+1. With the five form fields, the bound i-1 < size stops at i = 5,
					// so columns 2..6 (ifIpAddr through ifShutDown) fill fields 0..4. This matches
					// the order of the form's column list.
					int row = mibTable.getSelectedRow();
					if(-1 != row)
						for(int i=1; i<md.getColumnCount()-1 && i-1 < mibPanel.getModel().getSize(); ++i)
							mibPanel.getModel().setValue(i-1, md.getSnmpVarAt(row, i+1));
				}
			});
		}
		return mibTable;
	}

	/**
	 * This method initializes jPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		// Stacks the edit form above the button strip in the panel's south area.
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			jPanel.setPreferredSize(new Dimension(40, 120));
			jPanel.add(getMibPanel(), BorderLayout.CENTER);
			jPanel.add(getJPanel1(), BorderLayout.SOUTH);
		}
		return jPanel;
	}

	/**
	 * This method initializes mibPanel
	 *
	 * @return com.pl.ems.utils.component.MibPanel
	 */
	public MibPanel getMibPanel() {
		if (null == mibPanel) {
			
			// Editable fields, in the same order as table columns 2..6. The selection listener and
			// set() depend on this order: set() reads field 0 as the row key.
			String[] cols = new String[] { "ifIpAddr",  "ifNetMask","ifDefautGateway","ifVlan","ifShutDown"};
			DefaultMibPanelModel md = new DefaultMibPanelModel("", cols, mibsloader);
			mibPanel = new MibPanel(md, mibsloader);
		}
		return mibPanel;
	}

	/**
	 * This method initializes jPanel1
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 3;
			gridBagConstraints3.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints3.gridy = 0;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.insets = new Insets(0, 5, 0, 5);
			gridBagConstraints2.gridy = 0;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.insets = new Insets(0, 5, 0, 5);
			gridBagConstraints1.gridy = 0;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.insets = new Insets(0, 0, 0, 5);
			gridBagConstraints.gridy = 0;
			jPanel1 = new JPanel();
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.setPreferredSize(new Dimension(0, 40));
			// Only Refresh (grid column 0) and Set (grid column 3) are placed in the strip.
			jPanel1.add(getBtnRefresh(), gridBagConstraints);
			jPanel1.add(getBtnSet(), gridBagConstraints3);
		}
		return jPanel1;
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
			btnSet.setPreferredSize(new Dimension(84, 24));
			// Each button sends its constant command to this pane's actionPerformed.
			btnSet.setActionCommand(SET);
			btnSet.addActionListener(this);
		}
		return btnSet;
	}

	/**
	 * This method initializes btnAdd
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getBtnAdd() {
		if (btnAdd == null) {
			btnAdd = new JButton();
			btnAdd.setText(picker.getString("ui.btn.add"));
			btnAdd.setPreferredSize(new Dimension(84, 24));
			btnAdd.setActionCommand(ADD);
			btnAdd.addActionListener(this);
		}
		return btnAdd;
	}

	/**
	 * This method initializes btnDel
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getBtnDel() {
		if (btnDel == null) {
			btnDel = new JButton();
			btnDel.setText(picker.getString("ui.btn.del"));
			btnDel.setPreferredSize(new Dimension(84, 24));
			btnDel.setActionCommand(DEL);
			btnDel.addActionListener(this);
		}
		return btnDel;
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
			btnRefresh.setPreferredSize(new Dimension(84, 24));
			btnRefresh.setActionCommand(REFRESH);
			btnRefresh.addActionListener(this);
		}
		return btnRefresh;
	}
	
	/**
	 * 读取设备的管理 IP 地址和子网掩码。
	 * @return [0] 管理 IP 地址，[1] 子网掩码；读取失败的项为 null
	 */
	private String[] getMgmtNetworkParam(){
		String[] res = new String[2];
		SnmpVar var = null;
		String ifIpAddrOid = mibs.getMibNode("manageIpAddr").getNumberedOIDString() + ".0";
		target.setObjectID(ifIpAddrOid);
		var = target.snmpGetVariable();
		if (null != var && var.toValue() != null && target.getErrorCode() == 0) {
			byte[] bit = var.toBytes();
			res[0] = (bit[0] & 0xff) + "." + (bit[1] & 0xff) + "."
					+ (bit[2] & 0xff) + "." + (bit[3] & 0xff);
		}
		String ifNetMaskOid = mibs.getMibNode("manageNetMask").getNumberedOIDString() + ".0";
		target.setObjectID(ifNetMaskOid);
		var = target.snmpGetVariable();
		if (null != var && var.toValue() != null && target.getErrorCode() == 0) {
			byte[] bit = var.toBytes();
			res[1] =  (bit[0] & 0xff) + "." + (bit[1] & 0xff) + "."
					+ (bit[2] & 0xff) + "." + (bit[3] & 0xff);
		}
		return res;
	}

}
