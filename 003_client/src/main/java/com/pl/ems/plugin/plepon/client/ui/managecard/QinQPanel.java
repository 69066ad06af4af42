/*
 * Swing panel that manages, over SNMP, a device's list of supported protocols and its per-port
 * protocol VLAN bindings, each shown in a read-only MibTable. Button clicks reach actionPerformed,
 * which sends them to refresh, add, delete or set routines. The add and delete routines build row
 * OIDs from PL-SWITCH-MIB columns, send them through the one shared SnmpTarget, write a localized
 * line to the operation log, and then re-read the affected table. setNode points the target at the
 * device and supplies the node name and path that the log lines read. refProtocol also refills the
 * protocol combo box that addVlan reads, so poll refreshes protocols before VLANs.
 */
package com.pl.ems.plugin.plepon.client.ui.managecard;

import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.pl.ems.client.ui.Application;
import com.pl.ems.client.ui.logger.LogListModel;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.plugin.plepon.client.ui.IPoll;
import com.pl.ems.plugin.plepon.client.utils.StrPicker;
import com.pl.ems.plugin.plepon.nl.EPonMNPicker;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.utils.component.MibNodeOptionEditor;
import com.pl.ems.utils.component.MibNodeSpinnerEditor;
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

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * The panel registers itself as the listener of all eight buttons, so every user command goes
 * through actionPerformed.
 */
public class QinQPanel extends JPanel implements IPoll,ActionListener,EPonMibConstants{
	private static final long serialVersionUID = 1L;
	private static final StrPicker picker = StrPicker.instance();
	/**
	 * Action commands given to the buttons. actionPerformed matches them by reference (==), so
	 * each button must be given these constant objects themselves.
	 */
	private static final String REF_PROTOCOL = "refresh protocol";
	private static final String ADD_PROTOCOL = "add protocol";
	private static final String DEL_PROTOCOL = "delete protocol";
	private static final String SET_PROTOCOL = "set protocol";
	
	private static final String REF_VLAN = "refresh vlan";
	private static final String ADD_VLAN = "add vlan";
	private static final String DEL_VLAN = "delete vlan";
	private static final String SET_VLAN = "set vlan";
	
	/**
	 * Shared by both table models and the port editor to resolve PL-SWITCH-MIB columns and their
	 * localized names.
	 */
	private static final MibsLoader mibsloader = new MibsLoader(EPonMNPicker.instance());
	
	/**
	 * Set by setNode; every log line reads its name or string path.
	 */
	private BasicDeviceTreeNode node = null;
	/**
	 * One SnmpTarget reused by every request. Each routine sets its own OID list just before
	 * sending, because the list left by the previous call stays on the target.
	 */
	private SnmpTarget target = null;
	
	/**
	 * Mirrors column 1 of the protocol table and is refilled by refProtocol; addVlan parses the
	 * selected item as hexadecimal.
	 */
	private JComboBox cmbProtocol;
	/**
	 * Free-text hex protocol value, read and range-checked by getProtInput.
	 */
	private JTextField protEditor;
	/**
	 * Its selected position plus one is used as the port number in the addVlan OIDs.
	 */
	private MibNodeOptionEditor cmbPorts;
	private MibNodeSpinnerEditor spinVlanId;
	private JButton btnAddProtocol;
	private JButton btnDeleteProtocol;
	private JButton btnAddVlan;
	private JButton btnDeleteVlan;
	private MibTable protTable;
	/**
	 * Rows come from refVlan; delVlan reads columns 0 to 2 of the selected rows.
	 */
	private MibTable vlanTable;
	private JButton btnSet;
	
	@Override
	public void initRight() {
		// A right value of exactly 3 disables the add, delete and set buttons, and any other value
		// enables them. The two refresh buttons are never touched here.
		int right = Application.getCurrentRight();
		btnAddProtocol.setEnabled( right!=3 );
		btnDeleteProtocol.setEnabled( right!=3);
		
		btnAddVlan.setEnabled( right!=3 );
		btnDeleteVlan.setEnabled( right!=3);
		
		btnSet.setEnabled( right!=3);
	}
	
	@Override
	public void poll(){
		// Protocols go first, because refProtocol rebuilds the combo box that VLAN entries choose
		// from.
		refProtocol();
		refVlan();
	}
	
	@Override
	public void setNode(BasicDeviceTreeNode node){
		// A null node clears the field but leaves the target's host and communities as they were.
		this.node = node;
		//for poll
		if (node != null) {
			TopNodeInfo devInfo = this.node.getNodeInfo();
			// Copies address, timeout and both communities from the node info, so every later
			// request goes to this device.
			target.setTargetHost(devInfo.getIp());
			target.setTimeout( devInfo.getGetTimeout());
			target.setWriteCommunity(devInfo.getWriteComm());
			target.setCommunity(devInfo.getReadComm());
		}
	}
	
	@Override
	public void setOnline(boolean online){
		
	}
	
	@Override
	public void actionPerformed(ActionEvent e){
		// Each branch matches one button's command. An unknown command falls through and does
		// nothing.
		if(REF_PROTOCOL == e.getActionCommand()){
			refProtocol();
		}else if(ADD_PROTOCOL == e.getActionCommand()){
			addProtocol();
		}else if(DEL_PROTOCOL == e.getActionCommand()){
			delProtocol();
		}else if(REF_VLAN == e.getActionCommand()){
			refVlan();
		}else if(ADD_VLAN == e.getActionCommand()){
			addVlan();
		}else if(DEL_VLAN == e.getActionCommand()){
			delVlan();
		}else if(SET_VLAN == e.getActionCommand()){
			setVlan();
		}else if(SET_PROTOCOL == e.getActionCommand()){
			setProtocol();
		}
	}
	
	private void setProtocol(){
		// md.set returns one string per item it reports, and each one is logged with the success
		// text. If it throws instead, the loop has not run, so the catch still formats the raw
		// pattern with the exception message and the fail text.
		String logpatt = picker.getString("log.set");
		String log = logpatt;
		String[] ret = null;
		MibTableModel md = protTable.getModel();
		try {
			ret = md.set(target);
			if(null!=ret && ret.length>0){
				for(String l: ret){
					 log = String.format(logpatt, l,picker.getString("log.success"),node.getStringPath());
					LogListModel.operationLogModel().addLogger(log);
				}
			}
		} catch (SnmpRWException e) {
			LogListModel.operationLogModel().addLogger( String.format(log, e.getMessage(),picker.getString("log.fail"),node.getStringPath()));
		}
		
	}
	
	
	/**
	 * Works the same way as setProtocol, but on the VLAN table. Its button is created hidden in
	 * the constructor.
	 */
	private void setVlan(){
		String logpatt = picker.getString("log.set");
		String log = logpatt;
		String[] ret = null;
		MibTableModel md = vlanTable.getModel();
		try {
			ret = md.set(target);
			if(null!=ret && ret.length>0){
				for(String l: ret){
					 log = String.format(logpatt, l,picker.getString("log.success"),node.getStringPath());
					LogListModel.operationLogModel().addLogger(log);
				}
			}
		} catch (SnmpRWException e) {
			LogListModel.operationLogModel().addLogger( String.format(log, e.getMessage(),picker.getString("log.fail"),node.getStringPath()));
		}
	}
	
	private void delVlan(){
		int[] rs = vlanTable.getSelectedRows();
		if (rs.length == 0) {
			return;
		}
		MibTableModel md = vlanTable.getModel();
		String oid = MibsLoader.getMibOid("proVlanRowStatus", "PL-SWITCH-MIB");
		// Selected rows are handled from last to first, one at a time, so a failure on one row is
		// logged and the remaining rows are still tried.
		int i = rs.length-1;
		int len = rs.length;
		// one row per SET request
		for(;i>=0;i--){
			String dels = "";
			// ll is 1 on every pass. For example, with two rows selected, i=1 gives len-i=1 and
			// i=0 gives len-i=2>1, which also yields 1. So each SET request carries exactly one
			// OID.
			int ll = len-i>1?1:len-i;
			String[] oids = new String[ ll ];
			for(int j=0;j<ll;j++){
				// The instance index is the row's port (column 0), the index addVlan creates the
				// row at.
				int r = rs[i];
				SnmpVar port = md.getSnmpVarAt(r,0);
				// dels collects "port.index.protocol" text for the log only; the OID uses just the
				// port.
				dels+=" "+md.getValueAt(r,0);
				dels+="."+md.getValueAt(r,1);
				dels+="."+md.getValueAt(r,2);
				oids[j] = oid + "." + port;
			}
			String log = picker.getString("log.qinq.delprovlan");
			target.setObjectIDList(oids);
			try {
				// Writes 6 to the RowStatus column, the SNMPv2 RowStatus value destroy, for the
				// one OID set above.
				target.snmpSet("6");
				// A nonzero error code means the agent rejected the set; its error string is
				// appended after the fail line.
				if (target.getErrorCode() == 0) {
					log = String.format(log, node.getName(), dels,
							picker.getString("log.success"));
					LogListModel.operationLogModel().addLogger(log);
				} else {
					log = String.format(log, node.getName(),
							dels, picker.getString("log.fail"));
					LogListModel.operationLogModel().addLogger(
							log + target.getErrorString());
				}
			} catch (DataException e) {
				log = String.format(log, node.getName(), dels,
						picker.getString("log.fail"));
				LogListModel.operationLogModel().addLogger(log + e);
			}
		}
		// Re-reads the table once after all selected rows have been sent, so the view shows what
		// the device kept.
		this.refVlan();
	}
	
	/**
	 * get protocol from hex editor
	 * @return protocol, or -1 if the input is invalid or out of range
	 */
	private int getProtInput() {
		try {
			// Parses the text as base 16. For example, "05DC" gives 1500 and is accepted, "05DB"
			// gives 1499 and fails the range check, and a non-hex string throws
			// NumberFormatException, which the catch turns into -1.
			int ret = Integer.valueOf(protEditor.getText(), 16);
			// The bounds 1500 to 65535 are 0x05DC to 0xFFFF, the range printed on the protocol
			// label.
			if(ret<1500 || ret>65535)
				return -1;
			return ret;
		} catch (Exception e) {
			return -1;
		}
	}
	
	private void addVlan(){
		// Nothing is sent unless both a port and a protocol are chosen.
		if(cmbPorts.getSelectedIndex() == -1 || 
				cmbProtocol.getSelectedIndex() == -1){
			return;
		}
		
		// Combo position 0 becomes port 1. All three column OIDs below share this port as their
		// instance index.
		int port = cmbPorts.getSelectedIndex()+1;
		String poid = MibsLoader.getMibOid("proVlanProtocol", "PL-SWITCH-MIB")+"."+port;
		String vlanoid = MibsLoader.getMibOid("proVlanId", "PL-SWITCH-MIB")+"."+port;
		String rst = MibsLoader.getMibOid("proVlanRowStatus", "PL-SWITCH-MIB")+"."+port;
		// Protocol, VLAN id and RowStatus go in one SET request, so the row is created with its
		// values already set.
		String[] oids = new String[]{poid,vlanoid,rst};
		
		// Combo items are hex text copied from the protocol table. For example, "8100" becomes
		// 33024, which is sent in decimal, and the log turns it back into hex with toHexString.
		int pro = Integer.parseInt( cmbProtocol.getSelectedItem().toString(),16 );
		String spro = String.valueOf(pro);
		
		String vlanid = String.valueOf( spinVlanId.getValue().toString() );
		// "4" is the RowStatus value createAndGo, paired with the rst OID in the same position.
		String[] values = new String[]{spro,vlanid,"4"};
		
		String log = picker.getString("log.qinq.addprovlan");
		try {
			target.setObjectIDList(oids);
			target.snmpSetList(values);
			if (target.getErrorCode() == 0) {
				log = String.format(log, cmbPorts.getSelectedItem().toString(),port, Integer.toHexString(pro),vlanid,
						picker.getString("log.success"));
				LogListModel.operationLogModel().addLogger(log);
			} else {
				log = String.format(log, cmbPorts.getSelectedItem().toString(),port, Integer.toHexString(pro),vlanid,
						picker.getString("log.fail"));
				LogListModel.operationLogModel().addLogger(
						log + target.getErrorString());
			}
		} catch (DataException e) {
			log = String.format(log, node.getName(), port, Integer.toHexString(pro) ,vlanid,
					picker.getString("log.fail"));
			LogListModel.operationLogModel().addLogger(log + e);
		}
		// Refreshed whether the set succeeded, failed or threw, so the table always reflects the
		// device.
		this.refVlan();
	}
	
	private void refVlan(){
		MibTableModel md = vlanTable.getModel();
		String logpatt = picker.getString("log.query");
		String log = logpatt;
		try {
			// An empty index array asks the model to query the whole table. Only a failure is
			// logged, using the query pattern with empty fields.
			md.query(target, new Object[0]);
		} catch (SnmpRWException e1) {
			log = String.format(logpatt, "", "",node.getStringPath());
			LogListModel.operationLogModel().addLogger(log,false);
		}
	}
	
	void delProtocol(){
		int[] rs = protTable.getSelectedRows();
		if (rs.length == 0) {
			return;
		}
		MibTableModel md = protTable.getModel();
		// Each selected row is addressed by the value in its column 0 (proSupportedId) appended to
		// the RowStatus OID.
		String oid = MibsLoader.getMibOid("proSupportedRowStatus", "PL-SWITCH-MIB");
		
		// Unlike delVlan, all selected rows go into one SET request, with one OID/value pair per
		// row, filled from the last selected row to the first.
		String[] oids = new String[rs.length];
		String[] values = new String[rs.length];
		int i = 0;
		String dels = "";
		for(int j=rs.length-1;j>=0;j--){
			SnmpVar v = md.getSnmpVarAt(rs[j],0);
			dels+=" "+md.getSnmpVarAt(rs[j],0);
			// Every row gets 6, the RowStatus value destroy.
			values[i] = "6";
			oids[i++] = oid + "." + v ;
		}
		
		String log = picker.getString("log.qinq.delprotocol");
		target.setObjectIDList(oids);
		try {
			target.snmpSetList(values);
			if (target.getErrorCode() == 0) {
				log = String.format(log, node.getName(), dels,
						picker.getString("log.success"));
				LogListModel.operationLogModel().addLogger(log);
			} else {
				log = String.format(log, node.getName(),
						dels, picker.getString("log.fail"));
				LogListModel.operationLogModel().addLogger(
						log + target.getErrorString());
			}
		} catch (DataException e) {
			log = String.format(log, node.getName(), dels,
					picker.getString("log.fail"));
			LogListModel.operationLogModel().addLogger(log + target.getErrorString());
		}
		this.refProtocol();
	}
	
	private void addProtocol(){
		MibTableModel md = protTable.getModel();
		// Nothing is sent for invalid input or when the table already holds 8 entries.
		if(getProtInput() == -1 || md.getRowCount()>=8){
			return;
		}
		// first free index, otherwise append
		String addid = null;
		// Finds the lowest unused ID, assuming rows are in ascending ID order. For example, IDs
		// [1,2,4] give 3 at i=2, and IDs [1,2,3] find no gap, so the next line appends 4.
		for(int i=0;i<md.getRowCount();i++){
			SnmpVar bnd = md.getSnmpVarAt(i,0);
			// Column 0 values must convert to Integer for this cast.
			if( ((Integer)bnd.toValue()).intValue() != (i+1)  ){
				addid = String.valueOf(i+1);
				break;
			}
		}
		if(null == addid){
			addid = ""+(md.getRowCount()+1);
		}
		String oidrst = MibsLoader.getMibOid("proSupportedRowStatus", "PL-SWITCH-MIB") + "."
				+ addid;
		String oidpro = MibsLoader.getMibOid("proSupported", "PL-SWITCH-MIB") + "." + addid;
		String[] oids = new String[]{oidpro,oidrst};
		
		// getProtInput re-reads the text field each time it is called. Here its decimal value is
		// sent with RowStatus 4 (createAndGo) for the chosen ID.
		String prov = String.valueOf(getProtInput());
		String[] values = new String[]{prov,"4"};
		target.setObjectIDList(oids);
		
		String log = picker.getString("log.qinq.addprotocol");
		try {
			target.snmpSetList(values);
			if (target.getErrorCode() == 0) {
				// The success line shows the protocol as uppercase hex, matching how the table
				// displays it.
				log = String.format(log, node.getName(),
						Integer.toHexString(getProtInput()).toUpperCase(),
						picker.getString("log.success"));
				LogListModel.operationLogModel().addLogger(log);
			} else {
				log = String.format(log, node.getName(),
						getProtInput(), picker.getString("log.fail"));
				LogListModel.operationLogModel().addLogger(
						log + target.getErrorString());
			}
		} catch (DataException e) {
			log = String.format(log, node.getName(), getProtInput(),
					picker.getString("log.fail"));
			LogListModel.operationLogModel().addLogger(log + e);
		}
		// Refreshing also rebuilds the protocol combo box, so the new entry becomes selectable for
		// VLAN binding.
		this.refProtocol();
	}
	
	private void refProtocol(){
		MibTableModel md = protTable.getModel();
		// The proSupportedId node supplies only the SNMP type used to rebuild each row's ID value
		// below.
		MibNode protocolnode = MibsLoader.getMibNode("proSupportedId", "PL-SWITCH-MIB");
		String prooid = MibsLoader.getMibOid("proSupported", "PL-SWITCH-MIB");
		target.setObjectID(prooid);
		// Walks the proSupported column; each returned record holds one binding, whose OID carries
		// the row index.
		SnmpVarBind[][] vars = target.snmpGetAllVariableBindings(); 
		String logpatt = picker.getString("log.query");
		String log = logpatt;
		String ret="";
		String succ = picker.getString("log.success");
		if (target.getErrorCode() == 0) {
			if (vars != null) {
				MibNode staticMac = MibsLoader.getMibNode("staticMacAddr", "PL-OLT-MIB");//for instance only
				// Each table row is rebuilt as two bindings, [ID, protocol], matching the model's
				// column order.
				SnmpVarBind[][] records = new SnmpVarBind[vars.length][2];
				int r =0;
				for(SnmpVarBind[] rec:vars){
					String oid = rec[0].getObjectID().toString();
					Object[] idxsec = MibsLoader.getIndexs(oid);
					// idxoid is the OID suffix after the column prefix, for example ".3" for row
					// 3. The first element of the parsed indexes becomes the ID value of the
					// proSupportedId type.
					String idxoid = oid.substring(prooid.length(), oid.length());
					int idxseccur =0;
					SnmpVar v = null;
					try {
						v = SnmpVar.createVariable(String.valueOf(idxsec[idxseccur++]), protocolnode.getSyntax().getType());
					} catch (SnmpException e) {
						e.printStackTrace();
					}
					// The ID binding pairs the rebuilt value with an OID whose suffix is this
					// row's index. Column 0 shows v, and delProtocol and addProtocol read v back.
					records[r][0] =  (new SnmpVarBind(new SnmpOID(staticMac.getNumberedOIDString() + idxoid),v));
					records[r][1] = rec[0];
					r++;
				}
				// Success is logged with an empty detail field, because ret is never filled.
				md.setValues(records);
				log = String.format(log, ret,succ,node.getStringPath());
				LogListModel.operationLogModel().addLogger(log,false);
			} else {
				// An empty walk hands the model null instead of a record array.
				md.setValues((SnmpVarBind[][]) null);
			}
		}else{
			log = String.format(logpatt, "", "",node.getStringPath());
			LogListModel.operationLogModel().addLogger(log,false);
		}
		//protocol combobox
		DefaultComboBoxModel cmbmd = (DefaultComboBoxModel) cmbProtocol.getModel();
		cmbmd.removeAllElements();
		for(int i=0;i<md.getRowCount();i++){
			cmbmd.addElement(md.getValueAt(i, 1));
		}
	}
	
	/**
	 * Constructor
	 */
	public QinQPanel() {
		super();
		// Protocol panel in the left cell and VLAN panel in the right cell. Their x weights of 0.4
		// and 1 give the VLAN side most of the extra width.
		setLayout(new GridBagLayout());

		JPanel protocolPanel = new JPanel();
		protocolPanel.setBorder(new TitledBorder(null, picker.getString("title.protocol"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
		protocolPanel.setLayout(new BorderLayout());
		GridBagConstraints protocolPanelConstraints = new GridBagConstraints();
		protocolPanelConstraints.fill = GridBagConstraints.BOTH;
		protocolPanelConstraints.weighty = 1;
		protocolPanelConstraints.weightx = 0.4;
		protocolPanelConstraints.gridy = 0;
		protocolPanelConstraints.gridx = 0;
		add(protocolPanel, protocolPanelConstraints);

		JScrollPane protocolScrollPane = new JScrollPane();
		protocolPanel.add(protocolScrollPane, BorderLayout.CENTER);
		

		String[] cols = {"proSupportedId","proSupported"};
		// Column order matters: addProtocol and delProtocol read the ID from column 0, and the
		// combo box reads the protocol from column 1.
		MibTableModel md = new MibTableModel("PL-SWITCH-MIB", cols, mibsloader);
		md.addHexCol(1);//第二列做16进制
		protTable = new MibTable(md);
		protTable.setRowSelectionAllowed(true);
		// Rows change only through refresh, add and delete, never by editing cells.
		protTable.setEditable(false);
		protocolScrollPane.setViewportView(protTable);
		// end Table

		
		// protocol input
		JPanel protocolInputPanel = new JPanel();
		GridBagLayout protocolInputLayout = new GridBagLayout();
		protocolInputLayout.rowHeights = new int[]{0,7};
		protocolInputPanel.setLayout(protocolInputLayout);
		protocolPanel.add(protocolInputPanel, BorderLayout.SOUTH);
	
		JLabel protLabel = new JLabel();
		// The hex range shown here matches the bounds enforced by getProtInput.
		protLabel.setText(mibsloader.getLocalizationMibName("proSupported", "PL-SWITCH-MIB")+"(05DC~FFFF)");
		GridBagConstraints protLabelConstraints = new GridBagConstraints();
		protLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
		protLabelConstraints.gridx = 0;
		protLabelConstraints.gridy = 0;
		protLabelConstraints.insets = new Insets(2,2,2,2);
		protocolInputPanel.add(protLabel, protLabelConstraints);

		protEditor = new JTextField();
		GridBagConstraints protEditorConstraints = new GridBagConstraints();
		protEditorConstraints.weightx = 1;
		protEditorConstraints.fill = GridBagConstraints.HORIZONTAL;
		protEditorConstraints.gridx = 1;
		protEditorConstraints.gridy = 0;
		protEditorConstraints.insets = new Insets(2,2,2,2);
		protocolInputPanel.add(protEditor, protEditorConstraints);
		//end

		//protocol button
		JPanel protButtonPanel = new JPanel();
		protButtonPanel.setLayout(new GridBagLayout());
		GridBagConstraints protButtonPanelConstraints = new GridBagConstraints();
		protButtonPanelConstraints.weighty = 1;
		protButtonPanelConstraints.fill = GridBagConstraints.BOTH;
		protButtonPanelConstraints.gridwidth = 2;
		protButtonPanelConstraints.gridy = 1;
		protButtonPanelConstraints.gridx = 0;
		protocolInputPanel.add(protButtonPanel, protButtonPanelConstraints);

		JButton btnRefreshProtocol = new JButton();
		btnRefreshProtocol.setActionCommand(REF_PROTOCOL);
		btnRefreshProtocol.addActionListener(this);
		btnRefreshProtocol.setPreferredSize(new Dimension(84, 24));
		btnRefreshProtocol.setText(picker.getString("ui.btn.refresh"));
		GridBagConstraints refreshProtocolConstraints = new GridBagConstraints();
		refreshProtocolConstraints.gridx = 0;
		refreshProtocolConstraints.gridy = 0;
		refreshProtocolConstraints.insets = new Insets(2,2,2,2);
		protButtonPanel.add(btnRefreshProtocol, refreshProtocolConstraints);

		btnAddProtocol = new JButton();
		btnAddProtocol.setActionCommand(ADD_PROTOCOL);
		btnAddProtocol.addActionListener(this);
		btnAddProtocol.setPreferredSize(new Dimension(84, 24));
		btnAddProtocol.setText(picker.getString("ui.btn.add"));
		GridBagConstraints addProtocolConstraints = new GridBagConstraints();
		addProtocolConstraints.gridx = 1;
		addProtocolConstraints.gridy = 0;
		addProtocolConstraints.insets = new Insets(2,2,2,2);
		protButtonPanel.add(btnAddProtocol, addProtocolConstraints);

		btnDeleteProtocol = new JButton();
		btnDeleteProtocol.setActionCommand(DEL_PROTOCOL);
		btnDeleteProtocol.addActionListener(this);
		btnDeleteProtocol.setPreferredSize(new Dimension(84, 24));
		btnDeleteProtocol.setText(picker.getString("ui.btn.del"));
		GridBagConstraints deleteProtocolConstraints = new GridBagConstraints();
		deleteProtocolConstraints.gridx = 2;
		deleteProtocolConstraints.gridy = 0;
		deleteProtocolConstraints.insets = new Insets(2,2,2,2);
		protButtonPanel.add(btnDeleteProtocol, deleteProtocolConstraints);
		
		JButton btnSetProtocol = new JButton();
		// Created hidden, so setProtocol has no visible trigger in this layout.
		btnSetProtocol.setVisible(false);
		btnSetProtocol.setText(picker.getString("ui.btn.set"));
		btnSetProtocol.setActionCommand(SET_PROTOCOL);
		btnSetProtocol.addActionListener(this);
		protButtonPanel.add(btnSetProtocol, new GridBagConstraints());
		//end

		JPanel vlanPanel = new JPanel();
		vlanPanel.setLayout(new BorderLayout());
		vlanPanel.setBorder(new TitledBorder(null, picker.getString("title.protocolvlan"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
		GridBagConstraints vlanPanelConstraints = new GridBagConstraints();
		vlanPanelConstraints.fill = GridBagConstraints.BOTH;
		vlanPanelConstraints.weighty = 1;
		vlanPanelConstraints.weightx = 1;
		vlanPanelConstraints.gridy = 0;
		vlanPanelConstraints.gridx = 1;
		add(vlanPanel, vlanPanelConstraints);
		
		//vlan table
		JScrollPane vlanScrollPane = new JScrollPane();
		vlanPanel.add(vlanScrollPane, BorderLayout.CENTER);
		
		// delVlan reads port, index and protocol from columns 0 to 2 in this order; column 2 is
		// displayed as hex.
		String[] vlancols = {"swPortId", "proVlanIdx","proVlanProtocol","proVlanId"};
		MibTableModel vlanmd = new MibTableModel("PL-SWITCH-MIB", vlancols, mibsloader);
		vlanmd.addHexCol(2);//第三列做16进制
		vlanTable = new MibTable(vlanmd);
		vlanTable.setRowSelectionAllowed(true);
		vlanTable.setEditable(false);
		vlanScrollPane.setViewportView(vlanTable);
		// end Table
		
		JPanel vlanInputPanel = new JPanel();
		GridBagLayout vlanInputLayout = new GridBagLayout();
		vlanInputLayout.rowHeights = new int[]{0,7};
		vlanInputLayout.columnWidths = new int[]{0,7,7,7,7,7};
		vlanInputPanel.setLayout(vlanInputLayout);
		vlanPanel.add(vlanInputPanel, BorderLayout.SOUTH);
		
		JLabel portLabel = new JLabel();
		portLabel.setText(picker.getString("ui.label.portid"));
		GridBagConstraints portLabelConstraints = new GridBagConstraints();
		portLabelConstraints.insets= new Insets(2,2,2,2);
		portLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
		portLabelConstraints.gridy = 0;
		portLabelConstraints.gridx = 0;
		vlanInputPanel.add(portLabel, portLabelConstraints);
		
		MibNode portnode = MibsLoader.getMibNode("swPortId", "PL-SWITCH-MIB");
		// The editor lists the swPortId options; addVlan maps its selected position to a 1-based
		// port number.
		cmbPorts = new MibNodeOptionEditor(portnode,mibsloader);
		cmbPorts.setEnabled(true);
		GridBagConstraints portComboConstraints = new GridBagConstraints();
		portComboConstraints.fill = GridBagConstraints.HORIZONTAL;
		portComboConstraints.weightx = 1;
		portComboConstraints.gridy = 0;
		portComboConstraints.gridx = 1;
		portComboConstraints.insets = new Insets(2,2,2,2);
		vlanInputPanel.add(cmbPorts, portComboConstraints);
		
		JLabel protocolLabel = new JLabel();
		protocolLabel.setText(picker.getString("ui.label.protocol"));
		GridBagConstraints protocolLabelConstraints = new GridBagConstraints();
		protocolLabelConstraints.gridy = 0;
		protocolLabelConstraints.gridx = 2;
		protocolLabelConstraints.insets = new Insets(2,2,2,2);
		vlanInputPanel.add(protocolLabel, protocolLabelConstraints);
		
		cmbProtocol = new JComboBox(new DefaultComboBoxModel());
		GridBagConstraints protocolComboConstraints = new GridBagConstraints();
		protocolComboConstraints.fill = GridBagConstraints.HORIZONTAL;
		protocolComboConstraints.weightx = 1;
		protocolComboConstraints.gridy = 0;
		protocolComboConstraints.gridx = 3;
		protocolComboConstraints.insets = new Insets(2,2,2,2);
		vlanInputPanel.add(cmbProtocol, protocolComboConstraints);
		
		JLabel vlanIdLabel = new JLabel();
		vlanIdLabel.setText(picker.getString("ui.label.vlanid"));
		GridBagConstraints vlanIdLabelConstraints = new GridBagConstraints();
		vlanIdLabelConstraints.gridy = 0;
		vlanIdLabelConstraints.gridx = 4;
		vlanIdLabelConstraints.insets = new Insets(2,2,2,2);
		vlanInputPanel.add(vlanIdLabel, vlanIdLabelConstraints);
		
		MibNode vlanidnode = MibsLoader.getMibNode("proVlanId", "PL-SWITCH-MIB");
		// The spinner is built from the proVlanId node; addVlan sends its current value as text.
		spinVlanId = new MibNodeSpinnerEditor(vlanidnode);
		GridBagConstraints vlanIdSpinnerConstraints = new GridBagConstraints();
		vlanIdSpinnerConstraints.fill = GridBagConstraints.HORIZONTAL;
		vlanIdSpinnerConstraints.weightx = 0.6;
		vlanIdSpinnerConstraints.gridy = 0;
		vlanIdSpinnerConstraints.gridx = 5;
		vlanInputPanel.add(spinVlanId, vlanIdSpinnerConstraints);
		
		JPanel vlanButtonPanel = new JPanel();
		vlanButtonPanel.setLayout(new GridBagLayout());
		GridBagConstraints vlanButtonPanelConstraints = new GridBagConstraints();
		vlanButtonPanelConstraints.fill = GridBagConstraints.BOTH;
		vlanButtonPanelConstraints.weighty = 1;
		vlanButtonPanelConstraints.weightx = 1;
		vlanButtonPanelConstraints.gridwidth = 6;
		vlanButtonPanelConstraints.gridy = 1;
		vlanButtonPanelConstraints.gridx = 0;
		vlanInputPanel.add(vlanButtonPanel, vlanButtonPanelConstraints);

		JButton btnRefreshVlan = new JButton();
		btnRefreshVlan.setActionCommand(REF_VLAN);
		btnRefreshVlan.addActionListener(this);
		btnRefreshVlan.setPreferredSize(new Dimension(84, 24));
		btnRefreshVlan.setText(picker.getString("ui.btn.refresh"));
		GridBagConstraints refreshVlanConstraints = new GridBagConstraints();
		refreshVlanConstraints.gridx = 0;
		refreshVlanConstraints.gridy = 0;
		refreshVlanConstraints.insets = new Insets(2,2,2,2);
		vlanButtonPanel.add(btnRefreshVlan, refreshVlanConstraints);

		btnAddVlan = new JButton();
		btnAddVlan.setActionCommand(ADD_VLAN);
		btnAddVlan.addActionListener(this);
		btnAddVlan.setPreferredSize(new Dimension(84, 24));
		btnAddVlan.setText(picker.getString("ui.btn.add"));
		GridBagConstraints addVlanConstraints = new GridBagConstraints();
		addVlanConstraints.gridx = 1;
		addVlanConstraints.gridy = 0;
		addVlanConstraints.insets = new Insets(2,2,2,2);
		vlanButtonPanel.add(btnAddVlan, addVlanConstraints);

		btnDeleteVlan = new JButton();
		btnDeleteVlan.setActionCommand(DEL_VLAN);
		btnDeleteVlan.addActionListener(this);
		btnDeleteVlan.setPreferredSize(new Dimension(84, 24));
		btnDeleteVlan.setText(picker.getString("ui.btn.del"));
		GridBagConstraints deleteVlanConstraints = new GridBagConstraints();
		deleteVlanConstraints.gridx = 2;
		deleteVlanConstraints.gridy = 0;
		deleteVlanConstraints.insets = new Insets(2,2,2,2);
		vlanButtonPanel.add(btnDeleteVlan, deleteVlanConstraints);

		btnSet = new JButton();
		// Hidden like the protocol set button, though initRight still enables or disables it.
		btnSet.setVisible(false);
		btnSet.setActionCommand(SET_VLAN);
		btnSet.addActionListener(this);
		btnSet.setPreferredSize(new Dimension(84, 24));
		btnSet.setText(picker.getString("ui.btn.set"));
		GridBagConstraints setVlanConstraints = new GridBagConstraints();
		setVlanConstraints.gridx = 3;
		setVlanConstraints.gridy = 0;
		setVlanConstraints.insets = new Insets(2,2,2,2);
		vlanButtonPanel.add(btnSet, setVlanConstraints);
		
		// The target is built last and holds default host and community values until setNode
		// replaces them from the node's info.
		target = new SnmpTarget();
		target.setAuthProtocol(20);
		// Loading compiled MIBs and handing over the loaded MIB set lets the target resolve the
		// numeric OIDs and value types used by every get and set.
		target.setLoadFromCompiledMibs(true);
		target.setMibOperations(MibsLoader.getMibs());
		target.setSnmpVersion(1);

		target.setTargetHost("192.168.120.253");
		target.setCommunity("public");
		target.setWriteCommunity("private");
	}
}
