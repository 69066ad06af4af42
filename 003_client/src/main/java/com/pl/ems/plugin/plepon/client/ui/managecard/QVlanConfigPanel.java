/*
 * Swing panel that lists the VLAN rows of a device's PL-SWITCH-MIB table and lets the user add,
 * change and delete them over SNMP. setNode points the shared SnmpTarget at a device. poll reads
 * the management VLAN id once and fills the MibTable. The buttons route through actionPerformed to
 * add, delete or set, and each of these writes through the same target and then re-queries the
 * table. Selecting a row copies its id and port lists into the spinner and the two PortListEditor
 * fields, which add and set read back as the values to write. The row whose id equals the cached
 * management VLAN id is skipped by delete and locks the egress editor when selected.
 */
package com.pl.ems.plugin.plepon.client.ui.managecard;

import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpException;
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
import com.pl.ems.resource.MibOperationsFactory;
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
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class QVlanConfigPanel extends JPanel implements IPoll, ActionListener,
		EPonMibConstants {
	private static final long serialVersionUID = 1L;
	private static final StrPicker picker = StrPicker.instance();
	/**
	 * Shared by all instances of the panel; used only in poll to turn the ifVlan node into its
	 * numbered OID string.
	 */
	private static final MibOperations mo = MibOperationsFactory
			.createMibOptions();
	/**
	 * The four command strings are set on the buttons and compared by reference in
	 * actionPerformed, so the buttons must keep using these same constants.
	 */
	private static final String REFRESH = "refresh";
	private static final String ADD = "add";
	private static final String DEL = "delete";
	private static final String SET = "set";
	private BasicDeviceTreeNode node = null;
	/**
	 * Used by every SNMP read and write in the panel; setNode gives it a host, timeout and
	 * communities, and set() checks its last error code before doing anything.
	 */
	private SnmpTarget target = null;
	private JScrollPane jScrollPane = null;
	private JPanel jPanel = null;
	private MibTable mibTable = null;
	private JLabel lblID = null;
	private JSpinner spiID = null;
	private PortListEditor pleEgress = null;
	private PortListEditor pleUntagged = null;
	private JPanel jPanel1 = null;
	private JButton btnAdd = null;
	private JButton btnDel = null;
	private JButton btnSet = null;
	private JButton btnRefresh = null;
	/**
	 * Zero means the management VLAN id has not been read yet; poll fills it, and delete and the
	 * row selection listener compare row ids against it.
	 */
	private int mgmgVlanId = 0;
	/**
	 * This is the default constructor
	 */
	public QVlanConfigPanel() {
		super();
		// Builds the component tree first, then creates the SNMP target, so the target has no host
		// until setNode is called.
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(606, 422));
		this.setBorder(BorderFactory.createCompoundBorder(
						BorderFactory.createEmptyBorder(5, 5, 5, 5),
						BorderFactory.createEtchedBorder(EtchedBorder.LOWERED)));
		this.add(getJScrollPane(), BorderLayout.CENTER);
		this.add(getJPanel(), BorderLayout.EAST);
		
		target = new SnmpTarget();
		target.setAuthProtocol(20);
		target.setLoadFromCompiledMibs(true);
		target.setMibOperations(MibsLoader.getMibs());
		target.setSnmpVersion(1);
		// A node built from an empty TopNodeInfo, so poll can call getStringPath for its log text
		// even before setNode has been called.
		node = new OltTreeNode(new TopNodeInfo());
	}

	/*
	 * (non-Javadoc)
	 * @see com.pl.ems.plugin.plepon.client.ui.IPoll#initRight()
	 */
	@Override
	public void initRight() {
		// Right level 3 disables the three buttons that write to the device; Refresh stays enabled
		// at every level.
		int right = Application.getCurrentRight();
		this.btnAdd.setEnabled(right != 3);
		this.btnSet.setEnabled(right != 3);
		this.btnDel.setEnabled(right != 3);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.pl.ems.plugin.plepon.client.ui.IPoll#poll()
	 */
	@Override
	public void poll() {
		// The request is sent only while the cache is still 0, so once a non-zero id has been
		// read, later polls skip it; a failed read leaves 0 and is tried again on the next poll.
		if(mgmgVlanId == 0){
			String oid = mo.getMibNode("ifVlan").getNumberedOIDString();
			// Reads instance 1 of ifVlan, for example "<ifVlan oid>.1".
			target.setObjectID(oid + ".1");
			SnmpVar var = target.snmpGetVariable();
			// The value is kept only when the variable and its value are non-null and the target
			// reports error code 0; it is then cast to Integer.
			if( null != var && var.toValue() != null && 
					target.getErrorCode() == 0){
				mgmgVlanId = (Integer)var.toValue();
			}
		}
		MibTableModel md = this.mibTable.getModel();
		mibTable.setRowSelectionAllowed(true);
		String logpatt = picker.getString("log.query");
		String log = logpatt;
		String ret = "";
		try {
			// query fills the table model from the device and returns a text that becomes the
			// first argument of the log pattern.
			ret = md.query(this.target, new Object[0]);
			String succ = picker.getString("log.success");
			// The log pattern takes three arguments in this order: the query result, the success
			// word and the device path.
			log = String.format(log, ret, succ, node.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		} catch (SnmpRWException e) {
			// On failure the exception message takes the place of the result and the status
			// argument is empty.
			log = String.format(logpatt, e.getMessage(), "", node.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.pl.ems.plugin.plepon.client.ui.IPoll#setNode(com.pl.ems.
	 * client.ui.top.BasicDeviceTreeNode)
	 */
	@Override
	public void setNode(BasicDeviceTreeNode node) {
		this.node = node;
		// A null node is stored as is, and the target keeps the host and communities it had
		// before.
		if (node != null) {
			TopNodeInfo devInfo = node.getNodeInfo();
			this.target.setTargetHost(devInfo.getIp());
			// The get timeout is the target's only timeout, so it also applies to every set
			// request sent from this panel.
			this.target.setTimeout(devInfo.getGetTimeout());
			this.target.setWriteCommunity(devInfo.getWriteComm());
			this.target.setCommunity(devInfo.getReadComm());
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.pl.ems.plugin.plepon.client.ui.IPoll#setOnline(boolean)
	 */
	@Override
	public void setOnline(boolean online) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Reference comparison matches because each button's action command is set from these same
		// constants in its getter.
		if (REFRESH == e.getActionCommand())
			this.poll();
		else if (ADD == e.getActionCommand())
			this.add();
		else if (DEL == e.getActionCommand())
			this.delete();
		else if (SET == e.getActionCommand()) {
			// A failure from set is only printed to standard error; no operation log entry is
			// added.
			try {
				this.set();
			} catch (SnmpException e1) {
				e1.printStackTrace();
			}
		}
	}
	
	/**
	 * 添加VLAN
	 */
	private void add() {
		try {
			// The node is used only for its syntax, to build the row-status variable below.
			MibNode rmd = MibsLoader.getMibNode("qVlanRowStatus", "PL-SWITCH-MIB");
			// The spinner value is appended as the row index; for VLAN 100 each of the three OIDs
			// ends in ".100".
			String rstoid = MibsLoader.getMibOid("qVlanRowStatus", "PL-SWITCH-MIB")
					+ "." + this.spiID.getValue();
			
			String  egoid = MibsLoader.getMibOid("qVlanStaticEgressPorts", "PL-SWITCH-MIB")
			+ "." + this.spiID.getValue();
			String  utoid = MibsLoader.getMibOid("qVlanStaticUntaggedPorts", "PL-SWITCH-MIB")
			+ "." + this.spiID.getValue();
			// The OID order must match the order of vars: egress ports, untagged ports, then row
			// status, all sent in one set request.
			String[] oids = { egoid, utoid, rstoid };
			SnmpVar egvar = this.pleEgress.getSnmpValue2();
			SnmpVar utvar = this.pleUntagged.getSnmpValue2();
			
			SnmpVar[] vars = {egvar, utvar, rmd.getSyntax().createVariable("4")};
			target.setObjectIDList(oids);
			// If this throws, the catch blocks below also skip the re-query, so the table keeps
			// showing its old rows.
			target.snmpSetVariables(vars);
			MibTableModel md = this.mibTable.getModel();
			// The re-query shows the new row; its errors are swallowed and not logged.
			try {md.query(this.target, new Object[0]);}catch(SnmpRWException e) {}
		} catch (DataException e) {
			e.printStackTrace();
		} catch (SnmpException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除VLAN
	 */
	private void delete() {
		// With no selection nothing is sent and the table is not re-queried.
		int[] rows = mibTable.getSelectedRows();
		if (rows == null || rows.length == 0)
			return;
		// The VLAN id is read from column 0 of each selected row, so every selected VLAN except
		// the management VLAN is removed, not just the first.
		for (int row : rows) {
			// The OID index is the displayed text of column 0 of the row.
			String id = mibTable.getModel().getValueAt(row, 0).toString();
			if (Integer.parseInt(mibTable.getModel().getSnmpVarAt(row, 0).toString()) == mgmgVlanId)
				continue;
			String oid = MibsLoader.getMibOid("qVlanRowStatus", "PL-SWITCH-MIB")
					+ "." + id;
			target.setObjectID(oid);
			try {
				// Each row gets its own single-variable set with value "6"; a DataException for
				// one row is swallowed and the loop goes on with the next.
				target.snmpSet("6");
			} catch (DataException e) {
			}
		}
		// The table is re-queried once, after every selected row has been handled.
		MibTableModel md = this.mibTable.getModel();
		try {md.query(this.target, new Object[0]);}catch(SnmpRWException e) {}
	}

	/**
	 * 如果VLANID已经存在SNMP管理中，只存在SET操作，否则
	 * 要包括CREATE和SET两个操作
	 * @throws SnmpException
	 */
	private void set() throws SnmpException {
		// Nothing at all happens while the target's last request reported an error, so Set does
		// nothing until a later request succeeds.
		if (this.target.getErrorCode() == 0) {
			boolean flag = false;
			// Scans every row and compares its qVlanId numerically with the spinner; spinner 10
			// and a row id of "10" set the flag, and a second match only sets it again.
			for (int i = 0; i<this.mibTable.getRowCount();i++ ){
				MibTableModel md = this.mibTable.getModel();
				SnmpVar var = md.getAbsoluteSnmpVarAt(i,"qVlanId");
				if( Integer.parseInt(var.toString()) == Integer.parseInt(this.spiID.getValue().toString())){
					flag = true;
				}
			}
			
			// An existing row gets only its two port columns written; its row status is left
			// alone.
			if(flag){
				//如果已经存在，只做SET
				String  egoid = MibsLoader.getMibOid("qVlanStaticEgressPorts", "PL-SWITCH-MIB")
				+ "." + this.spiID.getValue();
				String  utoid = MibsLoader.getMibOid("qVlanStaticUntaggedPorts", "PL-SWITCH-MIB")
				+ "." + this.spiID.getValue();
				String[] oids = { egoid, utoid };
				SnmpVar[] vars2 = {pleEgress.getSnmpValue2(), pleUntagged.getSnmpValue2()};
				target.setObjectIDList(oids);
				// A DataException is printed, but unlike add the re-query below still runs.
				try {
					target.snmpSetVariables(vars2);
				} catch (DataException e1) {
					e1.printStackTrace();
				}
				MibTableModel md = this.mibTable.getModel();
				try {md.query(this.target, new Object[0]);}catch(SnmpRWException e) {}
			}else{
				
				// A new row is written with the same three-variable request as add, with the
				// row-status value 4 last.
				MibNode rmd = MibsLoader.getMibNode("qVlanRowStatus", "PL-SWITCH-MIB");
				String rstoid = MibsLoader.getMibOid("qVlanRowStatus", "PL-SWITCH-MIB")
						+ "." + this.spiID.getValue();
				
				String  egoid = MibsLoader.getMibOid("qVlanStaticEgressPorts", "PL-SWITCH-MIB")
				+ "." + this.spiID.getValue();
				String  utoid = MibsLoader.getMibOid("qVlanStaticUntaggedPorts", "PL-SWITCH-MIB")
				+ "." + this.spiID.getValue();
				String[] oids = { egoid, utoid, rstoid };
				SnmpVar egvar = this.pleEgress.getSnmpValue2();
				SnmpVar utvar = this.pleUntagged.getSnmpValue2();
				try {
					this.target.setObjectIDList(oids);
					SnmpVar[] vars2 = {egvar, utvar, rmd.getSyntax().createVariable("4")};
					target.snmpSetVariables(vars2);
				} catch (DataException e1) {
					e1.printStackTrace();
				}
				MibTableModel md = this.mibTable.getModel();
				try {md.query(this.target, new Object[0]);}catch(SnmpRWException e) {}
			}
		}
	}

	/**
	 * This method initializes jScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane() {
		// Each getter builds its component on the first call and returns the same instance
		// afterwards.
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane
					.setBorder(BorderFactory
							.createCompoundBorder(
									BorderFactory.createTitledBorder(null, "", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)),
									BorderFactory.createEtchedBorder(EtchedBorder.LOWERED)));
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
		if (jPanel == null) {
			// Grid of the side panel: label, spinner and Refresh share row 0 in columns 0 to 2;
			// the egress and untagged editors span rows 1 and 2; the button bar spans row 3 and,
			// with weight 1, takes the spare space.
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 2;
			gridBagConstraints31.gridy = 0;
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.gridwidth = 3;
			gridBagConstraints21.fill = GridBagConstraints.BOTH;
			gridBagConstraints21.weightx = 1.0;
			gridBagConstraints21.weighty = 1.0;
			gridBagConstraints21.gridy = 3;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridwidth = 3;
			gridBagConstraints11.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints11.gridy = 2;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridwidth = 3;
			gridBagConstraints2.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints2.gridy = 1;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints1.gridy = 0;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints.gridy = 0;
			lblID = new JLabel();
			lblID.setText(picker.getString("ui.label.vlanid"));
			jPanel = new JPanel();
			jPanel.setLayout(new GridBagLayout());
			// The width is fixed at 290 and the height is left to the BorderLayout EAST slot.
			jPanel.setPreferredSize(new Dimension(290, 0));
			jPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
			jPanel.add(lblID, gridBagConstraints);
			jPanel.add(getSpiID(), gridBagConstraints1);
			jPanel.add(getPleEgress(), gridBagConstraints2);
			jPanel.add(getPleUntagged(), gridBagConstraints11);
			jPanel.add(getJPanel1(), gridBagConstraints21);
			jPanel.add(getBtnRefresh(), gridBagConstraints31);
		}
		return jPanel;
	}

	/**
	 * This method initializes mibTable
	 * 
	 * @return com.pl.ems.utils.component.MibTable
	 */
	private MibTable getMibTable() {
		if (mibTable == null) {
			// The column order is relied on by index elsewhere: 0 is the VLAN id, 1 the egress
			// ports and 2 the untagged ports.
			String[] cols = { "qVlanId",
					"qVlanStaticEgressPorts", "qVlanStaticUntaggedPorts" };
			MibsLoader mibsloader = new MibsLoader(EPonMNPicker.instance());
			MibTableModel md = new MibTableModel("PL-SWITCH-MIB", cols, mibsloader);
			mibTable = new MibTable(md);
			// Cells cannot be edited in place; changes go through the spinner and port editors and
			// are written with Add or Set.
			mibTable.setEditable(false);
			mibTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			mibTable.getColumnModel().getColumn(0).setPreferredWidth(50);
			mibTable.getColumnModel().getColumn(1).setPreferredWidth(250);
			mibTable.getColumnModel().getColumn(2).setPreferredWidth(250);
			mibTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				
				@Override
				public void valueChanged(ListSelectionEvent e) {
					// With several rows selected, getSelectedRow gives the first one, so only that
					// row fills the editors.
					int row = mibTable.getSelectedRow();
					// An empty selection leaves the editors and button states as they were.
					if(row == -1){
						return;
					}
					
					SnmpVar id = mibTable.getModel().getSnmpVarAt(row, 0);
					// The management VLAN row cannot be deleted, and its egress ports are locked
					// so it cannot be cut off from its ports; any other row enables both again,
					// the delete button only when the right level allows writes.
					if(Integer.parseInt(id.toString())==mgmgVlanId){
						getBtnDel().setEnabled(false);
						List<JCheckBox> list = getPleEgress().getCbkList();
						for(int i=0;i<list.size();i++){
							list.get(i).setEnabled(false);
						}
					}else{
						getBtnDel().setEnabled(Application.getCurrentRight() != 3);
						List<JCheckBox> list = getPleEgress().getCbkList();
						for(int i=0;i<list.size();i++){
							list.get(i).setEnabled(true);
						}
					}
					
					SnmpVar egressvar = mibTable.getModel().getSnmpVarAt(row, 1);
					SnmpVar untagvar = mibTable.getModel().getSnmpVarAt(row, 2);
					// The spinner and both editors are loaded from the same row, so pressing Set
					// at once writes that row's own values back.
					spiID.setValue(id.toValue());
					pleEgress.setSnmpValue2(egressvar);
					pleUntagged.setSnmpValue2(untagvar);
				}
			});
		}
		return mibTable;
	}

	/**
	 * This method initializes spiID
	 * 
	 * @return javax.swing.JSpinner
	 */
	private JSpinner getSpiID() {
		if (spiID == null) {
			spiID = new JSpinner();
			// The range is 1 to 4094 with a start value of 1; this value becomes the OID row index
			// in add and set.
			SpinnerNumberModel md = new SpinnerNumberModel();
			md.setMaximum(4094);
			md.setMinimum(1);
			md.setStepSize(1);
			md.setValue(1);
			spiID.setModel(md);
			spiID.setPreferredSize(new Dimension(40, 22));
		}
		return spiID;
	}

	/**
	 * This method initializes pleEgress
	 * 
	 * @return com.pl.ems.plugin.plepon.client.ui.managecard.PortListEditor
	 */
	private PortListEditor getPleEgress() {
		if (pleEgress == null) {
			pleEgress = new PortListEditor(4, 2);
			pleEgress.setBorder(BorderFactory
					.createTitledBorder(null, picker
							.getString("ui.title.egresspt"),
							TitledBorder.DEFAULT_JUSTIFICATION,
							TitledBorder.DEFAULT_POSITION, new Font("Dialog",
									Font.BOLD, 12), new Color(51, 51, 51)));
			// Each egress change passes the egress editor's current value as text to the untagged
			// editor's synchMemb2.
			pleEgress.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					String v = pleEgress.getSnmpValue2().toString();
					pleUntagged.synchMemb2(v);
				}
			});
		}
		return pleEgress;
	}

	/**
	 * This method initializes pleUntagged
	 * 
	 * @return com.pl.ems.plugin.plepon.client.ui.managecard.PortListEditor
	 */
	private PortListEditor getPleUntagged() {
		if (pleUntagged == null) {
			pleUntagged = new PortListEditor(4, 2);
			pleUntagged
					.setBorder(BorderFactory.createTitledBorder(
									null,
									picker.getString("ui.title.untagged"),
									TitledBorder.DEFAULT_JUSTIFICATION,
									TitledBorder.DEFAULT_POSITION, new Font(
											"Dialog", Font.BOLD, 12),
									new Color(51, 51, 51)));
		}
		return pleUntagged;
	}

	/**
	 * This method initializes jPanel1
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			// Add, Delete and Set sit in one row, in columns 0, 1 and 2.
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
			jPanel1.add(getBtnAdd(), gridBagConstraints3);
			jPanel1.add(getBtnDel(), gridBagConstraints4);
			jPanel1.add(getBtnSet(), gridBagConstraints5);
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
			// The command comes from the ADD constant, so the reference check in actionPerformed
			// matches it.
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
			btnDel.setPreferredSize(new Dimension(84, 24));
			btnDel.setText(picker.getString("ui.btn.del"));
			btnDel.setActionCommand(DEL);
			btnDel.addActionListener(this);
		}
		return btnDel;
	}

	/**
	 * This method initializes btnSet
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBtnSet() {
		if (btnSet == null) {
			btnSet = new JButton();
			btnSet.setPreferredSize(new Dimension(84, 24));
			btnSet.setText(picker.getString("ui.btn.set"));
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
			btnRefresh.setPreferredSize(new Dimension(84, 24));
			btnRefresh.setText(picker.getString("ui.btn.refresh"));
			btnRefresh.setActionCommand(REFRESH);
			btnRefresh.addActionListener(this);
		}
		return btnRefresh;
	}

}  //  @jve:decl-index=0:visual-constraint="10,10"
