/*
 * Shows a device's trunk groups in an SNMP-backed table and lets the user create a group, destroy
 * groups and set the trunk balance option. Each button sends its action command to
 * actionPerformed, which picks refresh, add, delete or set, and all four share the single
 * SnmpTarget that setNode points at the selected device. After any change the table is re-read and
 * synchMemberMap works out which ports no group holds yet, so the port editor offers only those.
 * Selecting a table row copies that group's id into the spinner and its members into the editor,
 * so add() writes back the group the user is looking at.
 */
package com.pl.ems.plugin.plepon.client.ui.managecard;

import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.beans.SnmpTarget;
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
import com.pl.ems.utils.component.MibNodeOptionEditor;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/* 交换机聚合配置面板,用于设置交换机端口聚合组和平衡模式
 */
public class TrunkConfigViewPanel extends JPanel implements IPoll ,EPonMibConstants,ActionListener  {
	private final static Log logger = LogFactory.getLog(TrunkConfigViewPanel.class);
	private static final long serialVersionUID = 1L;
	/**
	 * Shared by all instances; supplies the localized UI texts and the String.format log patterns
	 * used by poll and logAddTrun.
	 */
	private final static StrPicker picker = StrPicker.instance();
	private final static String REFRESH = "refresh"; //刷新事件命令
	private final static String ADD = "add",DEL = "delete"; //添加删除聚合组事件
	private final static String SET = "set"; //设置平衡模式
	/**
	 * Shared converter between enum labels and their numeric MIB values; both the balance combo
	 * and the table model use it.
	 */
	private final static MibsLoader mibsloader = new MibsLoader(EPonMNPicker.instance());
	
	private BasicDeviceTreeNode node = null; //拓扑节点
	/**
	 * One target serves every operation, so each caller sets its own object ID or ID list right
	 * before its SNMP call; the IDs left over from the previous call are never reused.
	 */
	private SnmpTarget target = null; //当前设备目标
	
	/**
	 * Column 0 holds the group id (the row index), column 1 the member port string whose first
	 * char is a port bitmap.
	 */
	private MibTable mibTable;
	private JScrollPane jScrollPane = null;
	private JPanel jPanel = null;
	private JLabel lblbalance = null;
	private MibNodeOptionEditor cmbBalance = null;
	private PortListEditor portListEditor = null;
	private JPanel jPanel1 = null;
	private JButton btnAdd = null;
	private JButton btnRefresh = null;
	private JButton btnDel = null;
	private JLabel lblId = null;
	private JSpinner spiId = null;
	private JButton btnSet = null;
	/**
	 * This is the default constructor
	 */
	public TrunkConfigViewPanel() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(576, 271));
		this.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder(5, 5, 5, 5),
				BorderFactory.createEtchedBorder(1)));
		this.add(getJScrollPane(), BorderLayout.CENTER);
		this.add(getJPanel(), BorderLayout.EAST);
		
		// Default target settings that stay in effect until setNode replaces host, timeout and
		// both communities with the device's own.
		target = new SnmpTarget();
		target.setAuthProtocol(20);
		target.setLoadFromCompiledMibs(true);
		target.setMibOperations(MibsLoader.getMibs());
		target.setSnmpVersion(1);
		target.setTargetHost("192.168.120.253");
		target.setCommunity("public");
		target.setWriteCommunity("private");
		// Placeholder node so that poll and logAddTrun have a path to put in log lines before any
		// setNode call.
		node = new OltTreeNode(new TopNodeInfo());
	}

	/* 
	 * 
	 * @see com.pl.ems.plugin.plepon.client.ui.IPoll#initRight()   根据当前用户权限初始化
	 */
	@Override
	public void initRight() {
		// A rights value of 3 disables the three buttons that write to the device; any other value
		// enables them, and refresh is never affected.
		int right = Application.getCurrentRight();
		btnAdd.setEnabled(right != 3);
		btnSet.setEnabled(right != 3);
		btnDel.setEnabled(right != 3);

	}

	/* 
	 *   设置交换机设备节点
	 */
	@Override
	public void setNode(BasicDeviceTreeNode node) {
		this.node = node;
		// A null node is stored but leaves the target pointing at the previously configured host.
		if (node != null) {
			TopNodeInfo devInfo = node.getNodeInfo();
			target.setTargetHost(devInfo.getIp());
			target.setTimeout(devInfo.getGetTimeout());
			target.setWriteCommunity(devInfo.getWriteComm());
			target.setCommunity(devInfo.getReadComm());
		}
	}

	/* 
	 *  不操作
	 */
	@Override
	public void setOnline(boolean online) {

	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Compares by reference, which matches because the event carries the same constant string
		// that each getBtn* method passed to setActionCommand.
		if (REFRESH == e.getActionCommand()) {
			poll();
		} else if (ADD == e.getActionCommand()) {
			add();
		} else if (DEL == e.getActionCommand()) {
			delete();
		} else if (SET == e.getActionCommand()) {
			set();
		}
	}
	
	private void set() {
		// The balance option is a scalar, hence the ".0" instance suffix.
		target.setObjectID(MibsLoader.getMibOid("trunkBlance", "PL-SWITCH-MIB") + ".0");
		try {
			String sel = String.valueOf((Object) cmbBalance.getSelectedItem());
			// The combo shows a label, which is mapped back to its enum integer through the MIB
			// node before being sent as a string.
			int opt = mibsloader.getEnumeratLabelAsInt(sel, MibsLoader.getMibNode("trunkBlance", "PL-SWITCH-MIB"));
			target.snmpSet("" + opt);
		} catch (DataException e) {
			logger.error("Setting the trunk balance mode failed", e);
			LogListModel.operationLogModel().addLogger(String.valueOf(e.getMessage()), false);
			
		}
	}

	private void delete() {
		// With nothing selected the method returns before any SNMP traffic or table refresh.
		int[] rows = mibTable.getSelectedRows();
		if (rows == null || rows.length == 0) {
			return;
		}
		// Each selected row gets its own SET; a failure is logged and the loop moves on to the
		// remaining rows.
		for (int row : rows) {
			String id = mibTable.getModel().getValueAt(row, 0).toString();
			// The row index is the group id, the index add() creates the row at.
			String oid = MibsLoader.getMibOid("trunkGroupRowStatus", "PL-SWITCH-MIB");
			oid = oid + "." + id;
			target.setObjectID(oid);
			try {
				// The value 6 is written to the row-status column of the group, which the error
				// text below describes as destroying it.
				target.snmpSet("6");
			} catch (DataException e) {
				logger.error("Destroying trunk group " + id + " failed", e);
				LogListModel.operationLogModel().addLogger(String.valueOf(e.getMessage()), false);
				
			}
		}
		// The table is re-read once after all rows are processed, so rows that failed to delete
		// still show.
		MibTableModel md = (MibTableModel) mibTable.getModel();
		try {
			md.query(target);
			synchMemberMap();
		} catch (SnmpRWException e) {
			logger.error("Re-reading the trunk table failed", e);
			LogListModel.operationLogModel().addLogger(String.valueOf(e.getMessage()), false);
		}
	}

	private void add() {
		// The editor's member bitmap; its bytes become the chars of the members value.
		byte[] memb = portListEditor.getSnmpValue().toBytes();
		String id = spiId.getValue().toString();
		// Both OIDs are indexed by the spinner value, so the group id (1 to 8) is also the table
		// row index.
		String stoid = MibsLoader.getMibOid("trunkGroupRowStatus", "PL-SWITCH-MIB") + "." + spiId.getValue();
		String memoid = MibsLoader.getMibOid("trunkGroupMembers", "PL-SWITCH-MIB") + "." + spiId.getValue();
		String[] oids = {stoid,memoid};
		target.setObjectIDList(oids);
		try {
			// Packs the bitmap into a 4-char string; bytes are made unsigned first, e.g. byte -64
			// becomes 256 - 64 = 192, and chars not filled stay '\0'.
			char[] mb = new char[4];
			int i = 0;
			for (byte m : memb) {
				int c = m >= 0 ? m : 256 + m;
				mb[i++] = (char) c;
			}
			// Row status 4 and the members are sent in one SET list, so the row is created
			// together with its members.
			String[] values = {"4", String.valueOf(mb)};
			target.snmpSetList(values);
			// Success is judged by the target's error code; only then is the table re-read and the
			// free-port map rebuilt.
			if (target.getErrorCode() == 0) {
				logAddTrun(id, picker.getString("log.success"));
				MibTableModel md = (MibTableModel) mibTable.getModel();
				try {
					md.query(target);
					synchMemberMap();
				} catch (SnmpRWException e) {
					logger.error("Re-reading the trunk table failed", e);
					LogListModel.operationLogModel().addLogger(String.valueOf(e.getMessage()), false);
				}
			}else {
				logAddTrun(id, picker.getString("log.fail"));
			}
		} catch (DataException e) {
			logger.error("Adding trunk group " + id + " failed", e);
			logAddTrun(id, picker.getString("log.fail"));
			LogListModel.operationLogModel().addLogger(String.valueOf(e.getMessage()), false);
			
		}
	}
	
	/**
	 * Formats the add-trunk log pattern with the group id, the localized result word and the node
	 * path, and relies on node being non-null.
	 */
	private void logAddTrun(String member, String succ) {
		String logpatt = picker.getString("log.addtrunk");
		logger.info(String.format(logpatt, member, succ, node.getStringPath()));
	}

	/* 
	 *  轮询数据
	 */
	@Override
	public void poll() {
		MibTableModel md = (MibTableModel) mibTable.getModel();
		// Row selection must be allowed for delete() and the row selection listener to see
		// selected rows.
		mibTable.setRowSelectionAllowed(true);
		String logpatt = picker.getString("log.query");
		String log = logpatt;
		String ret = "";
		try {
			// query returns text that is inserted into the log pattern along with the success word
			// and node path.
			ret = md.query(target);
			String succ = picker.getString("log.success");
			log = String.format(log, ret, succ, node.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
			synchMemberMap();
		} catch (SnmpRWException e) {
			// On failure the error message takes the first slot and the result slot is left empty;
			// the balance read below still runs.
			log = String.format(logpatt, e.getMessage(), "", node.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		}
		// Reads the balance scalar and shows its localized enum name in the combo, so the combo
		// follows the device after each refresh.
		target.setObjectID(MibsLoader.getMibOid("trunkBlance", "PL-SWITCH-MIB") + ".0");
		SnmpVar opt = target.snmpGetVariable();
		this.cmbBalance.setSelectedItem(mibsloader.getLocalizationEnumeratName(opt,MibsLoader.getMibNode("trunkBlance", "PL-SWITCH-MIB")));
	}
	
	/**
	 * Example: members 0x03 and 0x30 OR to 0x33, ~0x33 is -52, and 256 - 52 gives 204 (0xCC), the
	 * ports no group holds. With an empty table 0 becomes ~0 = -1 and then 255, so every port is
	 * offered.
	 */
	private void synchMemberMap() {
		//汇总所有聚合组已占用的端口,取反后交给端口编辑器作为可选端口
		MibTableModel md = (MibTableModel) mibTable.getModel();
		int almem = 0;
		for (int i = 0; i < md.getRowCount(); i++) {
			String s = md.getSnmpVarAt(i, 1).toString();
			// Only the first char of each member string enters the bitmap, i.e. the first eight
			// ports.
			almem |= s.charAt(0);
		}
		almem = ~almem;
		// Brings the negative result of ~ back into the 0 to 255 range before it is packed into
		// one char.
		almem = almem < 0 ? 256 + almem : almem;
		char[] c = {(char) almem};
		portListEditor.synchMemb(String.valueOf(c));
	}
	
	private MibTable getMibTable() {
		if (null == mibTable) {
			// Column names are MIB object names; the model reads both from the switch MIB when
			// queried.
			String[] cols = {"trunkGroupId", "trunkGroupMembers"};
			MibTableModel md = new MibTableModel("PL-SWITCH-MIB", cols,
					mibsloader);
			mibTable = new MibTable(md);
			mibTable.setAutoResizeMode(MibTable.AUTO_RESIZE_OFF);
			mibTable.getColumnModel().getColumn(0).setPreferredWidth(100);
			mibTable.getColumnModel().getColumn(1).setPreferredWidth(250);
			mibTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				
				@Override 
				public void valueChanged(ListSelectionEvent e) {
					// A cleared selection reports -1 and is ignored, so the spinner and editor
					// keep their last values.
					int row  = mibTable.getSelectedRow();
					if (row == -1) { return;}
					SnmpVar var = mibTable.getModel().getSnmpVarAt(row, 1);
					SnmpVar id = mibTable.getModel().getSnmpVarAt(row, 0);
					spiId.setValue(id.toValue());
					portListEditor.setSnmpValue(var);
				}
			});
		}
		return mibTable;
	}

	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			// The small preferred height leaves the CENTER region of the BorderLayout to decide
			// the table's real height.
			jScrollPane.setPreferredSize(new Dimension(300, 3));
			jScrollPane.setBorder(BorderFactory.createCompoundBorder(
					BorderFactory.createTitledBorder(null, picker.getString("ui.title.switchtrunk"), 0, 0, 
							new Font("Dialog", Font.BOLD,
							12), new Color(51, 51, 51)),
					BorderFactory.createEtchedBorder(1)));
			jScrollPane.setViewportView(getMibTable());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		// Grid rows: 0 balance label, combo and set button; 1 id label and spinner; 2 member
		// editor across three columns, stretched horizontally; 3 button strip across three columns
		// taking the spare height.
		if (jPanel == null) {
			GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
			gridBagConstraints51.gridx = 2;
			gridBagConstraints51.gridy = 0;
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.gridx = 1;
			gridBagConstraints41.anchor = GridBagConstraints.WEST;
			gridBagConstraints41.insets = new Insets(10, 2, 2, 2);
			gridBagConstraints41.gridy = 1;
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 0;
			gridBagConstraints31.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints31.insets = new Insets(10, 2, 2, 2);
			gridBagConstraints31.gridy = 1;
			lblId = new JLabel();
			lblId.setText(picker.getString("ui.label.trunkid"));
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.gridwidth = 3;
			gridBagConstraints2.weighty = 1.0D;
			gridBagConstraints2.gridy = 3;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridwidth = 3;
			gridBagConstraints11.fill = GridBagConstraints.BOTH;
			gridBagConstraints11.weightx = 1.0D;
			gridBagConstraints11.gridy = 2;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints1.gridx = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints.gridy = 0;
			lblbalance = new JLabel();
			lblbalance.setText(picker.getString("ui.label.balanceopt"));
			jPanel = new JPanel();
			jPanel.setLayout(new GridBagLayout());
			jPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
			jPanel.add(lblbalance, gridBagConstraints);
			jPanel.add(getCmbBalance(), gridBagConstraints1);
			jPanel.add(getTrunkMemberEditor(), gridBagConstraints11);
			jPanel.add(getJPanel1(), gridBagConstraints2);
			jPanel.add(lblId, gridBagConstraints31);
			jPanel.add(getSpiId(), gridBagConstraints41);
			jPanel.add(getBtnSet(), gridBagConstraints51);
		}
		return jPanel;
	}

	/**
	 * This method initializes cmbBalance	
	 * 	
	 * @return com.pl.ems.utils.component.MibNodeOptionEditor	
	 */
	private MibNodeOptionEditor getCmbBalance() {
		if (cmbBalance == null) {
			// Built from the balance MIB node, so its items are that node's enum labels, which
			// set() and poll() convert to and from numbers.
			cmbBalance = new MibNodeOptionEditor(MibsLoader.getMibNode("trunkBlance", "PL-SWITCH-MIB"), mibsloader);
			cmbBalance.setPreferredSize(new Dimension(140, 26));
		}
		return cmbBalance;
	}

	/**
	 * This method initializes portListEditor	
	 * 	
	 * @return com.pl.ems.plugin.plepon.client.ui.managecard.PortListEditor	
	 */
	private PortListEditor getTrunkMemberEditor() {
		if (portListEditor == null) {
			// The editor is also fed by synchMemberMap and by the table selection listener.
			portListEditor = new PortListEditor(8);
			portListEditor.setBorder(BorderFactory.createTitledBorder(null, picker.getString("ui.title.trunkmember"), 0, 0, 
					new Font("Dialog", Font.BOLD,
					12), new Color(51, 51, 51)));
		}
		return portListEditor;
	}

	/**
	 * This method initializes jPanel1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			// Refresh, add and delete sit side by side in one row, in that order.
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 2;
			gridBagConstraints5.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints5.gridy = 0;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints4.gridy = 0;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints3.gridy = 0;
			jPanel1 = new JPanel();
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.add(getBtnRefresh(), gridBagConstraints3);
			jPanel1.add(getBtnAdd(), gridBagConstraints4);
			jPanel1.add(getBtnDel(), gridBagConstraints5);
		}
		return jPanel1;
	}

	/**
	 * This method initializes btnAdd	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnAdd() {
		if (btnAdd == null) {
			btnAdd = new JButton();
			btnAdd.setPreferredSize(new Dimension(84, 24));
			btnAdd.setText(picker.getString("ui.btn.add"));
			btnAdd.setActionCommand(ADD);
			btnAdd.addActionListener(this);
		}
		return btnAdd;
	}

	/**
	 * This method initializes btnRefresh	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnRefresh() {
		if (btnRefresh == null) {
			btnRefresh = new JButton();
			btnRefresh.setPreferredSize(new Dimension(84,24));
			btnRefresh.setText(picker.getString("ui.btn.refresh"));
			btnRefresh.setActionCommand(REFRESH);
			btnRefresh.addActionListener(this);
		}
		return btnRefresh;
	}

	/**
	 * This method initializes btnDel	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnDel() {
		if (btnDel == null) {
			btnDel = new JButton();
			btnDel.setPreferredSize(new Dimension(84, 24));
			btnDel.setText(picker.getString("ui.btn.del"));
			btnDel.setActionCommand(DEL);
			btnDel.addActionListener(this);
		}
		return btnDel;
	}

	/**
	 * This method initializes spiId	
	 * 	
	 * @return javax.swing.JSpinner	
	 */
	private JSpinner getSpiId() {
		if (spiId == null) {
			spiId = new JSpinner();
			SpinnerNumberModel md = new SpinnerNumberModel();
			// Limits the id to 1 to 8; the value becomes the OID index in add() and is overwritten
			// when a table row is selected.
			md.setMaximum(8);
			md.setMinimum(1);
			md.setStepSize(1);
			md.setValue(1);
			spiId.setModel(md);
			spiId.setPreferredSize(new Dimension(60,22));
		}
		return spiId;
	}

	/**
	 * This method initializes btnSet	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnSet() {
		// Created as part of row 0 of the side panel; initRight later enables or disables it by
		// user rights.
		if (btnSet == null) {
			btnSet = new JButton();
			btnSet.setPreferredSize(new Dimension(84, 24));
			btnSet.setText(picker.getString("ui.btn.set"));
			btnSet.setActionCommand(SET);
			btnSet.addActionListener(this);
		}
		return btnSet;
	}

}
