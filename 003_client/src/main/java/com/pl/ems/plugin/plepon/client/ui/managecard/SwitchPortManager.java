/*
 * Shows the switch ports of the selected device in an editable SNMP table drawn from
 * PL-SWITCH-MIB, and sends refresh, write-back and per-port commands to that device. Setup happens
 * once at construction. The panel, the table model and one SnmpTarget are built there. setNode
 * then points the target at a device's address, timeout and communities. Button clicks reach
 * actionPerformed, which hands off to poll, set, restart or breakdown. All four share the target
 * and the table model, and each outcome is written to the operation log together with the current
 * node's path.
 */
package com.pl.ems.plugin.plepon.client.ui.managecard;

import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.pl.ems.client.ui.Application;
import com.pl.ems.client.ui.logger.LogListModel;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.plugin.plepon.client.ui.IPoll;
import com.pl.ems.plugin.plepon.client.ui.top.OltTreeNode;
import com.pl.ems.plugin.plepon.client.utils.StrPicker;
import com.pl.ems.plugin.plepon.nl.EPonMNPicker;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.utils.component.MibTable;
import com.pl.ems.utils.component.MibTableCellUIFactory;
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
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Acts as the pollable view for one device node; the buttons register this same object as their
 * ActionListener.
 */
public class SwitchPortManager extends JPanel 
	implements IPoll, ActionListener, EPonMibConstants {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Source of the localized UI texts and log-message patterns used by every button label and log
	 * line.
	 */
	private static final StrPicker picker = StrPicker.instance();
	
	private static final EPonMNPicker pickersnmp = EPonMNPicker.instance();
	
	/**
	 * Action-command constants; each button is given one of these exact String objects, and
	 * actionPerformed matches them by identity.
	 */
	private static final String REFRESH = "refresh";
	
	private static final String SET = "set";
	
	private static final String RESTART = "restart";
	
	private static final String BRAKD_DOWN = "break down";

	/**
	 * Device whose settings feed the target and whose path appears in every log line; replaced by
	 * setNode.
	 */
	private BasicDeviceTreeNode node = null;
	
	/**
	 * Single SNMP session shared by query, set and the per-port commands; changing its object ID
	 * in one command affects whatever call uses it next.
	 */
	private SnmpTarget target = null;
	
	private JScrollPane jScrollPane = null;

	private MibTable mibTable;
	
	private JPanel jPanel2 = null;
	
	private JPanel jPanel = null;
	
	private JButton btnSet = null;
	
	private JButton btnRefresh = null;
	
	private JButton btnreauto = null;
	
	/**
	 * This is the default constructor
	 */
	public SwitchPortManager() {
		super();
		// Builds the components and the target before any caller can reach poll or setNode.
		initialize();
	}

	/**
	 * This method initializes this
	 * 	  
	 */
	private void initialize() {		
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(438, 225));
		this.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder(5, 5, 5, 5), 
				BorderFactory.createEtchedBorder(EtchedBorder.LOWERED)));
		this.add(getPanel2(), BorderLayout.NORTH);
		this.add(this.getJScrollPane(), BorderLayout.CENTER);
		this.add(this.getJPanel(), BorderLayout.SOUTH);	
		// Only the protocol, version and MIB-loading options are fixed here; host, timeout and
		// communities stay unset until setNode supplies them.
		target = new SnmpTarget();
		target.setAuthProtocol(20);
		target.setLoadFromCompiledMibs(true);
		target.setMibOperations(MibsLoader.getMibs());
		target.setSnmpVersion(1);
		// Gives node a value from the start, so the log lines that call node.getStringPath() have
		// a node even before setNode is called.
		node = new OltTreeNode(new TopNodeInfo());
	}
	
	/**
	 * A current right of 3 disables the write button and the re-autonegotiation button; any other
	 * value enables both.
	 */
	public void initRight() {
		int right = Application.getCurrentRight();
		this.btnSet.setEnabled(right != 3);
		this.btnreauto.setEnabled(right != 3);		
	}
	
	/**
	 * Reads every configured column from the device into the table model, then logs the query
	 * result with the success text.
	 */
	public void poll() {
		// refresh mib table
		MibTableModel md = mibTable.getModel();
				
		String logpatt = picker.getString("log.query");
		String log = logpatt;
		String ret = "";
		try {
			// An empty argument array is passed, so the query carries no extra arguments.
			ret = md.query(target, new Object[0]);
			String succ = picker.getString("log.success");
			log = String.format(logpatt, ret, succ, node.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		}catch (SnmpRWException e) {
			// On failure the exception message takes the result slot of the pattern and the status
			// slot stays empty.
			log = String.format(logpatt, e.getMessage(), "", node.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		}
	}

	/**
	 * Copies the node's IP, get timeout and read/write communities into the shared target; the
	 * next SNMP call then goes to that device.
	 */
	public void setNode(BasicDeviceTreeNode b) {
		node = b;
		// When null is passed the target keeps its previous host settings, but node becomes null.
		if (null != node) {
			TopNodeInfo devInfo = node.getNodeInfo();
			target.setTargetHost(devInfo.getIp());
			target.setTimeout(devInfo.getGetTimeout());
			target.setWriteCommunity(devInfo.getWriteComm());
			target.setCommunity(devInfo.getReadComm());
		}
	}

	public void setOnline(boolean on) {
		
	}
	
	/**
	 * Dispatches a click by its action command; a command matching none of the four constants is
	 * ignored.
	 */
	public void actionPerformed(ActionEvent a) {
		String cmd = a.getActionCommand();
		// Reference comparison matches here because getBtnSet and the other getters set the action
		// command to these very constant objects.
		if (SET == cmd) {
			set();
		}else if (REFRESH == cmd) {
			poll();
		}else if (RESTART == cmd) {
			restart();
		}else if (BRAKD_DOWN == cmd) {
			breakdown();
		}
	}
	
	/**
	 * Sends a forced link-down to the port on the selected row; nothing is sent when no row is
	 * selected.
	 */
	private void breakdown() {
		int row = mibTable.getSelectedRow();
		if (-1 == row) {
			return;
		}
		MibTableModel md = mibTable.getModel();
		// Column 0 holds swPortId, which serves as the table index of the port.
		SnmpVar v = md.getSnmpVarAt(row, 0);
		// The port index is expected to come back as an Integer; it becomes the OID suffix.
		int id = (Integer)v.toValue();
		String oid = MibsLoader.getMibOid("swPortForceLinkDown", "PL-SWITCH-MIB");
		// Example: for port 3 the column OID of swPortForceLinkDown gains the suffix ".3", which
		// addresses that port's instance.
		oid = oid + "." + id;
		target.setObjectID(oid);
		String log = picker.getString("log.info.reautoneg");
		try {
			// Writes the value "1" to the chosen instance through the shared target.
			target.snmpSet("1");
			// An error code of 0 counts as success; any other code is logged with the fail text.
			if (target.getErrorCode() == 0) {
				log = String.format(log, id, picker.getString("log.success"), node.getStringPath());
				LogListModel.operationLogModel().addLogger(log);
			}else {
				log = String.format(log, id, picker.getString("log.fail"), node.getStringPath());
				LogListModel.operationLogModel().addLogger(log);
			}
		}catch (DataException e) {
			// A DataException is logged with the fail text followed by the exception message.
			log = String.format(log, id, picker.getString("log.fail") + e.getMessage(), node.getStringPath());
			LogListModel.operationLogModel().addLogger(log);
		}		
	}
	
	/**
	 * Same flow as breakdown, but it writes "1" to the selected port's swPortRstAuto instance.
	 */
	private void restart() {
		int row = mibTable.getSelectedRow();
		if (-1 == row) {
			return;
		}
		MibTableModel md = mibTable.getModel();
		SnmpVar v = md.getSnmpVarAt(row, 0);
		int id = (Integer)v.toValue();
		// Example: for port 2 the resulting OID is the swPortRstAuto column OID followed by ".2".
		String oid = MibsLoader.getMibOid("swPortRstAuto", "PL-SWITCH-MIB");
		oid = oid + "." + id;
		target.setObjectID(oid);
		String log = picker.getString("log.info.reautoneg");
		try {
			target.snmpSet("1");
			if (target.getErrorCode() == 0) {
				log = String.format(log, id, picker.getString("log.success"), node.getStringPath());
				LogListModel.operationLogModel().addLogger(log);
			}else {
				log = String.format(log, id, picker.getString("log.fail"), node.getStringPath());
				LogListModel.operationLogModel().addLogger(log);
			}
		}catch (DataException e) {
			log = String.format(log, id, picker.getString("log.fail") + e.getMessage(), node.getStringPath());
			LogListModel.operationLogModel().addLogger(log);
		}
	}
	
	/**
	 * Writes the edited table values to the device through the model and logs one success line per
	 * string the model returns.
	 */
	private void set() {
		String logpatt = picker.getString("log.set");
		String log = logpatt;
		String[] ret = null;
		MibTableModel md = mibTable.getModel();
		try {
			// Nothing is logged when the returned array is null or empty.
			ret = md.set(target);
			if (null != ret && ret.length > 0) {
				for (String l : ret) {
					log = String.format(logpatt, l, picker.getString("log.success"), node.getStringPath());
					LogListModel.operationLogModel().addLogger(log);
				}
			}
		}catch (SnmpRWException e) {
			// log still holds the raw pattern at this point, so the pattern is filled with the
			// exception message and the fail text.
			LogListModel.operationLogModel().addLogger(String.format(log, e.getMessage(), picker.getString("log.fail"), node.getStringPath()));
		}
	}
	
	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setBorder(BorderFactory.createCompoundBorder(
					BorderFactory.createTitledBorder(null, picker.getString("ui.title.portprop"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)),
					BorderFactory.createEtchedBorder(EtchedBorder.LOWERED)));
			jScrollPane.setViewportView(getMibTable());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes mibTable	
	 * 	
	 * @return com.pl.ems.utils.component.MibTable	
	 */
	private MibTable getMibTable() {
		// Built lazily on the first call; the array order fixes the column positions used below.
		if (mibTable == null) {
			String [] cols = new String[] { "swPortId", 
					"sfpModeCfg",
					"swPortCfgSpd",
					"swPortCfgDup",
					"swPortFlowCtl",
					"swPortDftPri",
					"swPortDftVid", 
					"swPortEnable",
					"swPortIngressFilter", 
					"swPortPermitFrameType",
					"swPortNestVlanEnable",
					"swPortProtVlan", 
					"IngressRateCtl",
					"IngressRateCtlRate"};
			MibsLoader mibsloader = new MibsLoader(EPonMNPicker.instance());
			// Uses the inner model, which overrides editability and the editor for the frame-type
			// column.
			MibTableModel md = new SwitchPortTableModel("PL-SWITCH-MIB", cols, mibsloader);
			mibTable = new MibTable(md);
			
			mibTable.setEditable(true);
			mibTable.setRowHeight(mibTable.getRowHeight() + 4);
			// Width 0 hides a column while keeping it in the model; positions 1, 3, 10 and 11 are
			// sfpModeCfg, swPortCfgDup, swPortNestVlanEnable and swPortProtVlan in the cols order.
			mibTable.getColumnModel().getColumn(1).setMinWidth(0);
			mibTable.getColumnModel().getColumn(1).setMaxWidth(0);
			mibTable.getColumnModel().getColumn(3).setMinWidth(0);
			mibTable.getColumnModel().getColumn(3).setMaxWidth(0);
			mibTable.getColumnModel().getColumn(10).setMinWidth(0);
			mibTable.getColumnModel().getColumn(10).setMaxWidth(0);
			mibTable.getColumnModel().getColumn(11).setMinWidth(0);
			mibTable.getColumnModel().getColumn(11).setMaxWidth(0);
		}
		return mibTable;
	}
	
	/**
	 * Table model for switch ports that limits which cells can be edited and, for some columns,
	 * forces fixed values whenever editability is checked.
	 */
	public class SwitchPortTableModel extends MibTableModel {

		private static final long serialVersionUID = 1L;
		
		private boolean ge1copper = false;
		
		private boolean ge2copper = false;

		public SwitchPortTableModel(String model, String[]cols, MibsLoader ml) {
			super(model, cols, ml);
		}
		
		/**
		 * For swPortPermitFrameType, the factory builds an editor given the value set {1, 2}, and
		 * both the editor and the renderer are registered under that label. All other columns use
		 * the base behaviour. The label is matched by reference, not with equals.
		 */
		protected void addColumnEdtRnd(MibNode node, String mibLabel) {
			if ("swPortPermitFrameType" == mibLabel) {
				TableCellEditor editor = MibTableCellUIFactory.createCellEditor(node,
						mibLoader, new int[]{1, 2});
				editors.put(mibLabel, editor);
				TableCellRenderer renderer = null;
				renderer = MibTableCellUIFactory.createCellRenderer(node);
				renderers.put(mibLabel, renderer);
			}else {
				super.addColumnEdtRnd(node, mibLabel);
			}
		}
		
		/**
		 * Editability checks have side effects: some of the branches below write a fixed value
		 * into the cell before returning false.
		 */
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			// These first three checks apply to every row, so nested VLAN, protocol VLAN and
			// duplex are never editable through this path.
			if ("swPortNestVlanEnable".equals(
					getColumnMibName(columnIndex))) {	// 端口VLAN嵌套功能
				return false;
			}else if ("swPortProtVlan".equals(							// 端口VLAN协议ID
					getColumnMibName(columnIndex))) {
				return false;
			}else if ("swPortCfgDup".equals(	// 端口双工模式
					getColumnMibName(columnIndex))) {
				// Each time editability of a duplex cell is checked, its value is overwritten with
				// "full".
				this.setValueAt("full", rowIndex, columnIndex);
				return false;
			}
			
			// Rows 0 and 1 are treated as optical ports: mode is forced to "fiber" and speed to
			// "mbps1G", and all other columns defer to the base model.
			if (rowIndex < 2) {	// 光端口编辑属性
				if ("sfpModeCfg".equals(	// 总是光模块
						getColumnMibName(columnIndex))){			
					this.setValueAt("fiber", rowIndex, columnIndex);
					return false;
				}else if ("swPortCfgSpd".equals(	// 总是千兆
						getColumnMibName(columnIndex))) {
					this.setValueAt("mbps1G", rowIndex, columnIndex);
					return false;
				}else if ("swPortCfgDup".equals(	// 总是全双工
						getColumnMibName(columnIndex))){
					this.setValueAt("full", rowIndex, columnIndex);
					return false;
				}
				return super.isCellEditable(rowIndex, columnIndex);
			}
			else {	// 以太端口编辑属性
				if ("swPortDftVid".equals(getColumnMibName(columnIndex))) {
					return true;
				}else if ("swPortProtVlan".equals(	// 端口VLAN协议ID
						getColumnMibName(columnIndex))) {	
					return true;
				}else if ("swPortNestVlanEnable".equals(	// 端口VLAN嵌套功能
						getColumnMibName(columnIndex))) {
					return true;
				}else if ("IngressRateCtl".equals(	// 端口全局限速控制
						getColumnMibName(columnIndex))) {
					return true;
				}else if ("IngressRateCtlRate".equals(	// 端口限速控制值
						getColumnMibName(columnIndex))) {
					return true;
				}else{
					return false;
				}
			}
		}
		
	}

	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		// Lays out the four buttons on one grid row at x positions 0 to 3: refresh, set,
		// re-autonegotiate, break down.
		if (jPanel == null) {
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 2;
			gridBagConstraints3.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints3.gridy = 0;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.insets = new Insets(0, 5, 0, 10);
			gridBagConstraints4.gridy = 0;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			jPanel = new JPanel();
			GridBagLayout gridBagLayout = new GridBagLayout();
			// The column widths are minimums; the last column reserves at least 7 pixels.
			gridBagLayout.columnWidths = new int[]{0, 0, 0, 7};
			jPanel.setLayout(gridBagLayout);
			jPanel.setPreferredSize(new Dimension(0, 40));
			jPanel.add(getBtnRefresh(), gridBagConstraints);
			jPanel.add(getBtnSet(), gridBagConstraints4);
			jPanel.add(getBtnreauto(), gridBagConstraints3);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.gridx = 3;
			gridBagConstraints5.insets = new Insets(0, 10, 0, 0);
			jPanel.add(getBtnBreakDown(), gridBagConstraints5);
		}
		return jPanel;
	}
	
	
	private JButton btnBreakDown;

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
			btnSet.setMnemonic(KeyEvent.VK_UNDEFINED);
			btnSet.setActionCommand(SET);
			btnSet.addActionListener(this);
		}
		return btnSet;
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
	 * This method initializes btnreauto	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnreauto() {
		if (btnreauto == null) {
			btnreauto = new JButton();
			btnreauto.setText(picker.getString("ui.btn.reautoneg"));
			btnreauto.setPreferredSize(new Dimension(126, 24));
			btnreauto.setActionCommand(RESTART);
			btnreauto.addActionListener(this);
			// Created hidden, so the restart path cannot be clicked unless other code makes the
			// button visible.
			btnreauto.setVisible(false);
		}
		return btnreauto;
	}

	/**
	 * This method initializes btnBreakDown	
	 * 	
	 * @return javax.swing.JButton	
	 */
	protected JButton getBtnBreakDown() {
		if (btnBreakDown == null) {
			btnBreakDown = new JButton();
			btnBreakDown.setText(picker.getString("ui.btn.breakdown"));
			btnBreakDown.setActionCommand(BRAKD_DOWN);
			btnBreakDown.setPreferredSize(new Dimension(84, 24));
			btnBreakDown.addActionListener(this);
			// Also created hidden, like the re-autonegotiation button.
			btnBreakDown.setVisible(false);
		}
		return btnBreakDown;
	}

	/**
	 * This method initializes panel2	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	protected JPanel getPanel2() {
		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			// The label text comes from the SNMP name picker under the swPortRateCtlMode key, not
			// from the UI picker.
			JLabel jlabel = new JLabel(pickersnmp.getString("PL-SWITCH-MIB.swPortRateCtlMode"));
			jPanel2.add(jlabel);
			// The layout is set after the label is added; adding with no constraints still places
			// it under GridBagLayout.
			jPanel2.setLayout(new GridBagLayout());
		}
		return jPanel2;
	}
}
