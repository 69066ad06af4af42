/*
 * Edits the ACL rules of one ONU port over SNMP from a Swing panel. The user builds clauses (a
 * field code, an operator code and an 8-byte value) in the clause table, then turns them into one
 * rule with a precedence, an action code and a 2-byte action parameter; the rule table shows each
 * rule as one row per clause, and the rows of a rule share an id. setAction encodes every rule
 * into one length-prefixed octet string and writes it to the onuAclRuleCfgData instance, and poll
 * reads that instance back so decode can rebuild the rows. setNode must run before any SNMP call,
 * because it gives the shared target its host and communities and gives the OID builders their
 * node; the apply-port combo selects the last OID index, so changing it re-polls.
 */
package com.pl.ems.plugin.plepon.client.ui.onu;

import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.pl.ems.client.ui.frames.MessageDialog;
import com.pl.ems.client.ui.logger.LogListModel;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.plugin.plepon.client.ui.IPoll;
import com.pl.ems.plugin.plepon.client.ui.poncard.ClauseData;
import com.pl.ems.plugin.plepon.client.ui.poncard.ClauseTable;
import com.pl.ems.plugin.plepon.client.ui.poncard.ClauseTableModel2;
import com.pl.ems.plugin.plepon.client.ui.top.ONUTreeNode;
import com.pl.ems.plugin.plepon.client.utils.StrPicker;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.resource.MibOperationsFactory;
import com.pl.ems.utils.arithmetic.IntegerUtil;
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
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Registers itself as the ActionListener for the buttons and combos that carry the command strings
 * below, and actionPerformed dispatches on those strings.
 */
public class ONUACLPanel2 extends JPanel implements IPoll,ActionListener,EPonMibConstants{
	private static final long serialVersionUID = 1L;

	/**
	 * The node being edited; null until setNode receives an ONUTreeNode, and while it is null
	 * getStringOID returns null.
	 */
	private ONUTreeNode onuNode= null;
	
	/**
	 * One SNMP target is shared by every get and set in this panel; each caller sets the object id
	 * just before its request and reads getErrorCode right after, so two requests must not
	 * interleave.
	 */
	private SnmpTarget target = null;
	
	private static final StrPicker picker = StrPicker.instance();
	/**
	 * Shared by all instances; the target resolves names through it, and getOnuOnlineStatus looks
	 * up the onuOnLineStatus node in it.
	 */
	private static final MibOperations mibs = MibOperationsFactory.createMibOptions();

	private JPanel displayPane = null;
	private JPanel btnPane = null;
	private JButton refBtn = null;
	/**
	 * Action-command strings; actionPerformed compares each event's command against these.
	 */
	private static final String ref = "refresh";
	private static final String AddClause = "add clause";
	private static final String DelClause = "del clause";
	
	private static final String Apply = "apply";
	/**
	 * The first payload byte written by setAction. decode maps bits 2, 1 and 0 of the same byte to
	 * the three checkboxes, so 4 sets only the bit read into the first one.
	 */
	private static final int GLOBALFLAG = 4;
	/**
	 * Written as the first byte of every rule header in setAction; decode reads that byte back as
	 * the rule flag.
	 */
	private static final int RULEFLAG = 0;
	
	/**
	 * Field codes sent on the wire, indexed by the fieldsel selection; the 12 entries line up in
	 * order with the 12 combo items, so a new combo item needs a matching entry here.
	 */
	private byte [] fieldintvalue= {0,1,2,3,4,5,6,7,8,9,12,14};
	/**
	 * Operator codes indexed by the fieldrule selection, one for each of its 8 items.
	 */
	private byte [] ruleintvalue = {0,1,2,3,4,5,6,7};
	/**
	 * The last OID index for each apply-port selection; getStringOID shifts the index by one for
	 * node type 101.
	 */
	private byte [] portvalue = {1,2,3}; 
	/**
	 * Action codes indexed by the act selection, one for each of its 27 items in the same order.
	 * ACTAction, DirAction and addRule branch on these codes, not on the combo index.
	 */
	private byte [] actvalue = {0,2,3,4,5,6,7,8,9,10,11,12,13,14,16,18,19,20,21,22,23,24,25,26,27,28,29};
	/**
	 * The size in bytes of every clause value: a MAC fills the last 6 bytes after 2 zeros, an IPv4
	 * address fills the last 4 after 4 zeros, and decode reads exactly this many bytes per clause.
	 */
	private final static int fieldValueLen = 8;
	
	private static final String AddRules = "addrules";
	private static final String DelRules = "delrules";
	private static final String DIR = "dir";
	private static final String ACTION = "action";
	private static final String SET = "set";
	
	private JPanel jClausePane = null;
	private JPanel jACLRulesPane = null;
	private JPanel jAddClausePane = null;
	private JButton jAddBtn = null;
	private JButton jDelBtn = null;
	private JScrollPane jScrollPane = null;
	private ClauseTable jClauseTable = null;
	private JLabel jLabel = null;
	private JComboBox fieldsel = null;
	private JLabel jLabel1 = null;
	private JComboBox fieldrule = null;
	private JLabel jLabel2 = null;
	private JTextField fieldValue = null;
	private JPanel jRuleManagePane = null;
	private JScrollPane jScrollPane1 = null;
	private ONURuleTable jRulesTable = null;
	private JButton jAddRulesBtn = null;
	private JButton jDelRulesBtn = null;
	private JLabel jLabel4 = null;
	private JLabel jLabel5 = null;
	private JTextField pri = null;
	private JLabel jLabel6 = null;
	private JComboBox dir = null;
	private JComboBox action = null;
	private JLabel jLabel8 = null;
	private JLabel jLabel7 = null;
	private JLabel jLabel9 = null;
	private JTextField actpara = null;
	private JLabel jLabel10 = null;
	private JComboBox act = null;
	private JComboBox ruleflag = null;
	private JPanel jGroupPane = null;
	private JPanel jParaPane = null;
	private JLabel jPortLabel = null;
	private JTextField jPortTxt = null;
	private JLabel jQueLabel = null;
	private JTextField jQueTxt = null;
	private JLabel jVIDLable = null;
	private JTextField jVIDTxt = null;
	private JLabel jCOSLabel = null;
	private JTextField jCOSTxt = null;
	private JCheckBox jCheckBox = null;
	private JCheckBox jCheckBox1 = null;
	private JCheckBox jCheckBox2 = null;
	private JButton japplybtn = null;
	private JButton setBtn = null;
	private JPanel jPanel = null;
	private JLabel jLabel11 = null;
	private JPanel btnPanel = null;
	private JLabel jLabel32 = null;
	private JLabel infoLbl = null;
	
	/**
	 * Builds the whole component tree eagerly; the SNMP target has no host until setNode runs.
	 */
	public ONUACLPanel2() {
		super();
		initialize();
	}

	private void initialize(){
		// The target is created here, but it only becomes usable after setNode supplies host,
		// timeout and communities.
		target = new SnmpTarget();
        target.setSnmpVersion(1);
        target.setMibOperations(mibs);
        
        target.setAuthProtocol(20);
        target.setLoadFromCompiledMibs(true);
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(587, 398));
		// Building the display pane creates every widget. ACTAction, DirAction and the fieldrule
		// listener use fields such as jPortLabel and fieldValue directly, so those fields must
		// exist before any of that code runs.
		this.add(getDisplayPane(), BorderLayout.CENTER);
		this.add(getBtnPane(), BorderLayout.SOUTH);
		// Each selection fires the fieldrule listener. The sequence ends on index 0, one of the
		// operators that take no value, so the value field starts disabled and shows the ignore
		// text.
		getFieldrule().setSelectedIndex(1);
		getFieldrule().setSelectedIndex(0);
	}
	@Override
	public void initRight() {	
	}
	@Override
	public void poll() {
		getOnuOnlineStatus();
		
		String oid = getStringOID(MibsLoader.getMibOid("onuAclRuleCfgData", "PL-ONU-MIB"));
		target.setObjectID(oid);
		SnmpVar var=target.snmpGetVariable();
		if(target.getErrorCode() == 0) {
			
			byte[] data = var.toBytes();
			// A null reply or one shorter than 4 bytes means there are no rules to show.
			if (null == data || (null != data && data.length < 4)) {
				List<OnuRuleData> rulelist = new ArrayList<OnuRuleData>();
				ONURuleTableModel md = (ONURuleTableModel)getJRulesTable().getModel();
				md.setData(rulelist);
			}
			else {
				decode(var);
			}
		}
		else {
			// On a failed read the current model list is cleared in place and the table is told to
			// redraw.
			ONURuleTableModel md = (ONURuleTableModel)getJRulesTable().getModel();
			md.getData().clear();
			md.fireTableDataChanged();
		}
	}

	@Override
	public void setNode(BasicDeviceTreeNode node) {
		if ( node instanceof ONUTreeNode ){
			onuNode = (ONUTreeNode)node;
			if (node != null) {
				
				TopNodeInfo devInfo = onuNode.getOlt().getNodeInfo();
				if (null != devInfo) {
					// For node type 153 a third apply-port item is added; the item-count guard
					// stops a repeated call from adding it twice. Items added here are not removed
					// when another node is set, except by the type-101 branch below.
					if (onuNode.getType( ) == 153 && this.getDir().getItemCount() < 3) {
						getDir().addItem(picker.getString("ui.value.onuIntUniPort2"));
					}
					// For node type 101 the second item is replaced by the same label the 153
					// branch adds; getStringOID then maps index 1 to the third port code for that
					// type.
					if (onuNode.getType( ) == 101 && getDir().getItemCount() == 2) {
						getDir().removeItemAt(1);
						getDir().addItem(picker.getString("ui.value.onuIntUniPort2"));
					}
				}
				
				// devInfo belongs to the OLT, so requests about an ONU go to its OLT's address,
				// and the ONU itself is picked out by the OID indices.
				target.setTargetHost(devInfo.getIp());
				target.setTimeout(devInfo.getGetTimeout());
				target.setWriteCommunity(devInfo.getWriteComm());
				target.setCommunity(devInfo.getReadComm());
			
			}
		}
	}

	@Override
	public void setOnline(boolean online) {
		
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if ( e.getActionCommand().equals( ref ) ){
			poll();
		}
		else if( e.getActionCommand().equals( AddClause ) ){
			addClause();
		}
		else if( e.getActionCommand().equals( DelClause ) ){
			delClause();
		}
		else if( e.getActionCommand().equals( AddRules ) ){
			addRule();
		}
		else if( e.getActionCommand().equals( DelRules) ){
			delRule();
		}
		else if( e.getActionCommand().equals( Apply ) ){
			applyAction();
		}
		else if( e.getActionCommand().equals( DIR ) ){
			DirAction();
		}
		else if( e.getActionCommand().equals( ACTION ) ){
			ACTAction();
		}
		else if( e.getActionCommand().equals( SET ) ){
			setAction();
		}
	}
	/**
	 * Serializes the whole rule table and writes it in one SNMP set. After the 2-byte length comes
	 * GLOBALFLAG and the rule count, then for each rule a 6-byte header (RULEFLAG, precedence,
	 * action, 2 parameter bytes, clause count), followed by 10 bytes per clause (field, 8 value
	 * bytes, operator). Example: one rule with two clauses gives 2 + 6 + 20 = 28 bytes, prefixed
	 * with 0x00 0x1C, 30 bytes in all.
	 */
	private void setAction(){
		ONURuleTableModel md = (ONURuleTableModel)getJRulesTable().getModel();
		ByteArrayOutputStream out = new ByteArrayOutputStream( );
		try {
		
			out.write( GLOBALFLAG );
			// out.write keeps only the low 8 bits of the count, which matches the one-byte
			// unsigned read in decode.
			out.write( md.getRuleCount());
			for (int i = 0; i < md.getRowCount(); i++) {
				int id = ((OnuRuleData)md.getData().get(i)).getId();
				int preid = 0;
				if (i != 0){
					preid = ((OnuRuleData)md.getData().get(i-1)).getId();
				}
				// A header is emitted only when a row's id differs from the previous row's id, so
				// the clause rows of each rule must be contiguous in the model. If they were
				// split, the rule's header would be written twice and its clause count would not
				// match the rows that follow.
				if (i == 0 || preid != id) {
					out.write(RULEFLAG);
					out.write(((OnuRuleData)md.getData().get(i)).getPrecedence());
					out.write(((OnuRuleData)md.getData().get(i)).getAction());
					out.write(((OnuRuleData)md.getData().get(i)).getActpara());
					// The clause count is taken from the model by id, not counted here, so it must
					// equal the number of rows this loop writes for that id.
					out.write(md.getRuleClauseNum(id));
				  }
				out.write(((OnuRuleData)md.getData().get(i)).getField());
				out.write(((OnuRuleData)md.getData().get(i)).getValue());
				out.write(((OnuRuleData)md.getData().get(i)).getOprt());
			}
			// The length excludes its own 2 bytes; decode skips those 2 bytes together with the
			// flag and count bytes.
			int datalength = out.size();
			byte[] data = new byte[datalength + 2];
			// The length is stored big-endian: 28 gives data[0] = 0 and data[1] = 28, and 300
			// gives 1 and 44.
			data[0] = (byte)(datalength / 256);
			data[1] = (byte)(datalength % 256);
			byte[] rowdata = out.toByteArray();
			
			System.arraycopy(rowdata, 0, data, 2, datalength);
			char[] val = new char[datalength + 2];
			// Each signed byte is mapped to a char in 0..255, so the String passed to
			// createVariable carries one char per octet.
			for ( int i = 0; i < datalength + 2 ; i++ ){
				val[i] = (char)(data[i] < 0 ? data[i] + 256 : data [i]);
			}
			
			// The SnmpVar type comes from the syntax of the MIB node, the same object that poll
			// reads.
			SnmpVar var = SnmpVar.createVariable(new String(val,0, datalength + 2),
					MibsLoader.getMibNode("onuAclRuleCfgData", "PL-ONU-MIB").getSyntax().getType());
			String oid = getStringOID(MibsLoader.getMibOid("onuAclRuleCfgData", "PL-ONU-MIB"));
			target.setObjectID(oid);
			target.snmpSetVariable(var);
			if (target.getErrorCode() == 0) {
				String log = picker.getString("log.onu.applyrulesok");
				log = String.format(log, onuNode.getStringPath());
				LogListModel.operationLogModel().addLogger(log);
				// Blocks the calling thread for 500 ms and then re-reads the table, so that poll
				// replaces the local rows with what the device holds.
				Thread.sleep(500);
				poll();
			}
			else {
				String log = picker.getString("log.onu.applyruleserror");
				log = String.format(log, onuNode.getStringPath());
				LogListModel.operationLogModel().addLogger(log);
			}
		} catch (IOException e1) {
			return;
		} catch (SnmpException e) {
			String log = picker.getString("log.onu.addruleserror");
			log = String.format(log, onuNode.getStringPath());
			LogListModel.operationLogModel().addLogger(log);
			e.printStackTrace();
		} catch (DataException e) {
			String log = picker.getString("log.onu.addruleserror");
			log = String.format(log, onuNode.getStringPath());
			LogListModel.operationLogModel().addLogger(log);
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Shows the parameter inputs that addRule reads for the selected action code. Codes 2 and 18
	 * need a port or LLID plus a queue; codes 5, 7, 8, 21 and 24 need a VID; codes 6 and 22 need a
	 * COS. Every other code hides all the inputs, and addRule then writes two zero bytes. Because
	 * addRule picks the parameter by which label is visible, these branches decide how the
	 * parameter is encoded.
	 */
	private void ACTAction(){
		byte value = actvalue[getAct().getSelectedIndex()];
		if( value == 2|| value == 18) {
			jPortLabel.setVisible(true);
			int applyval = getDir().getSelectedIndex();
			
			int i = onuNode.getNodeInfo().getType();
			// On apply-port index 0 the port box is shown only for node type 153. For other types
			// it is hidden and prefilled, with "2" for type 101 and "1" otherwise, so addRule
			// still reads a number from it.
			if ( applyval == 0 ) {
				if (i != 153) {
					jPortTxt.setVisible(false);
					if (i != 101) {
						jPortTxt.setText("1");
					}
					else
					{
						jPortTxt.setText("2");
					}
				}
				else
				{
					jPortTxt.setVisible(true);
				}
			}
			else {
				jPortTxt.setVisible(true);
			}
			jQueLabel.setVisible(true);
			jQueTxt.setVisible(true);
			jVIDLable.setVisible(false);
			jVIDTxt.setVisible(false);
			jCOSLabel.setVisible(false);
			jCOSTxt.setVisible(false);
			// Index 0 labels the box as a UNI port, while indexes 1 and 2 both label it LLID.
			if (applyval == 0) {
				jPortLabel.setText(picker.getString("ui.value.uniport"));
			}
			else if (applyval == 1) {
				jPortLabel.setText(picker.getString("ui.value.LLID"));
			}
			else if (applyval == 2) {
				jPortLabel.setText(picker.getString("ui.value.LLID"));
			}
		}
		else if( value == 7|| value == 8 || value == 5 || value == 21 || value == 24 ) {
			jPortLabel.setVisible(false);
			jPortTxt.setVisible(false);
			jQueLabel.setVisible(false);
			jQueTxt.setVisible(false);
			jVIDLable.setVisible(true);
			jVIDTxt.setVisible(true);
			jCOSLabel.setVisible(false);
			jCOSTxt.setVisible(false);
		}
		else if( value == 6 || value == 22 ) {
			jPortLabel.setVisible(false);
			jPortTxt.setVisible(false);
			jQueLabel.setVisible(false);
			jQueTxt.setVisible(false);
			jVIDLable.setVisible(false);
			jVIDTxt.setVisible(false);
			jCOSLabel.setVisible(true);
			jCOSTxt.setVisible(true);
		}
		else {
			jPortLabel.setVisible(false);
			jPortTxt.setVisible(false);
			jQueLabel.setVisible(false);
			jQueTxt.setVisible(false);
			jVIDLable.setVisible(false);
			jVIDTxt.setVisible(false);
			jCOSLabel.setVisible(false);
			jCOSTxt.setVisible(false);
		}
	}
	
	/**
	 * Handles a change of apply port. It passes the port (index + 1) to the rule model and sets
	 * the port label and box for index 0 the same way ACTAction does. For index 1 with action code
	 * 2 or 18 it relabels the box LLID and clears it for input. It then re-polls, because
	 * getStringOID takes its last index from this selection, so the table must be reloaded for the
	 * new port.
	 */
	private void DirAction(){
		int index = getDir().getSelectedIndex();
		ONURuleTableModel md = (ONURuleTableModel)jRulesTable.getModel();
		byte value = actvalue[getAct().getSelectedIndex()];
		md.setApplyport(index + 1);
		if ( index == 0 ) {
			
			jPortLabel.setText(picker.getString("ui.value.uniport"));
			// For node type 153 the branch below shows the box again.
			jPortTxt.setVisible(false);
		
			int i = onuNode.getNodeInfo().getType();
			if (i != 153) {
				jPortTxt.setVisible(false);
				if (i != 101) {
					jPortTxt.setText("1");
				}
				else
				{
					jPortTxt.setText("2");
				}
				
			}
			else
			{
				jPortTxt.setVisible(true);
			}
		}
		else if(index == 1) {
			if ( value == 2|| value == 18) {
				jPortLabel.setText(picker.getString("ui.value.LLID"));
				jPortLabel.setVisible(true);
				jPortTxt.setVisible(true);
				jPortTxt.setText("");
			}
		}
		// Skipped before setNode, when no OID can be built.
		if(onuNode != null)
			poll();
	}
	
	/**
	 * Writes a single octet 0x02 to the same rule object and, on success, re-reads the table after
	 * 500 ms. It is bound to the apply button inside the group pane, which is created hidden.
	 * Errors are only printed.
	 */
	private void applyAction(){
		char[] value = new char[1];
		// The char starts at 0, so the OR leaves exactly 0x02.
		value[0] |= 0x02;
		String oid = getStringOID(MibsLoader.getMibOid("onuAclRuleCfgData", "PL-ONU-MIB"));
		try {
			SnmpVar var = SnmpVar.createVariable(String.valueOf(value),
					MibsLoader.getMibNode("onuAclRuleCfgData", "PL-ONU-MIB").getSyntax().getType());
			target.setObjectID(oid);
			target.snmpSetVariable( var );
			if(target.getErrorCode() == 0){
				Thread.sleep(500);
				poll();
			}
		} catch (SnmpException e) {
			e.printStackTrace();
		} catch (DataException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Builds the instance OID as base.slot.ponPort.onuIndex.portCode. The port code is portvalue
	 * at the dir index, except that on node type 101 any index above 0 is shifted by one. So index
	 * 1 gives 3 on that type and 2 on others, and index 0 gives 1 on every type.
	 */
	private String getStringOID(String mibOid) {
		if (onuNode == null) {
			return null;
		}
		int slot = onuNode.getSlotID();
		int ponport = onuNode.getPortID();
		int onuid= onuNode.getNodeInfo().getIndex();
		int onuIntPortId= portvalue[getDir().getSelectedIndex()];
		if (onuNode.getNodeInfo().getType() == 101 && getDir().getSelectedIndex() > 0) {
			onuIntPortId= portvalue[getDir().getSelectedIndex() + 1];
		}
		return (mibOid + "." + String.valueOf(slot) + "."
				+ String.valueOf(ponport) + "." + String.valueOf(onuid) + "."
				+ String.valueOf(onuIntPortId));
	}
	
	/**
	 * Asks the model to remove the rule that owns the first selected row, by its id; the selection
	 * listener has already extended the selection over the whole rule. Nothing reaches the device
	 * until the set button writes the table.
	 */
	private void delRule(){
		if (getJRulesTable().getSelectedRowCount() == 0) {
			MessageDialog.ErrorBox(picker.getString("error.noruleselect"));
			return ;
		}
		ONURuleTableModel md=(ONURuleTableModel) getJRulesTable().getModel( );
		int[] selrows = getJRulesTable().getSelectedRows();
		OnuRuleData rule=md.getONURuleValueAt( selrows[0] );
		md.removeONURuleData(rule.getId()); 
		
	}
	/**
	 * Turns the current clause table into one new rule. Each clause row becomes an OnuRuleData
	 * that shares the new id (one above getMaxID), the precedence, the action code and the 2-byte
	 * parameter, and carries its own field, value and operator. The clause table is left
	 * unchanged, so it can be reused for another rule.
	 */
	private void addRule(){
			if (!checkRule())
				return;
			ONURuleTableModel md = (ONURuleTableModel)getJRulesTable().getModel();
			ClauseTableModel2 ClauseModel = (ClauseTableModel2)getJClauseTable().getModel();
			int num = getJClauseTable().getRowCount();
		
			final int id =  md.getMaxID() + 1;
			try {
			for(int i=0;i<num;i++){
				
				ClauseData clause = (ClauseData)ClauseModel.getData().get(i);
				OnuRuleData data =new OnuRuleData();
				data.setId(id);
				// checkRule has already confirmed that the text is an integer in 8..13, so the
				// byte cast keeps it exact.
				int pri = Integer.valueOf(getPri().getText().trim());
				data.setPrecedence((byte)pri);
				
				data.setAction(actvalue[getAct().getSelectedIndex()]);

				byte[] actpara = new byte[2];
				
				// The visible parameter group is tested in order port, VID, COS. Non-numeric text
				// fails on the first clause, so no row is added, and an error box shows why.
				if(jPortLabel.isVisible()) {
					// The port or LLID and the queue become one byte each, and only their low 8
					// bits are kept: 258 would be stored as 2.
					int portorlink = Integer.valueOf(getJPortTxt().getText().trim());
					actpara[0] = (byte)portorlink;
					int queue = Integer.valueOf(getJQueTxt().getText().trim());
					actpara[1] = (byte)queue;
				}
				else if(jVIDLable.isVisible()) {
					short vid = Short.valueOf(getJVIDTxt().getText().trim());
					// The VID is split big-endian into two bytes: 100 becomes 0, 100, and 4094
					// becomes 15, 254 (stored as -2).
					actpara[0] = (byte)(vid / 256);
					actpara[1] = (byte)(vid % 256);
				}
				else if(jCOSLabel.isVisible()){
					// The COS uses the same two-byte split; a value of 5 gives 0, 5.
					short cos = Short.valueOf(getJCOSTxt().getText().trim());
					actpara[0] = (byte)(cos / 256);
					actpara[1] = (byte)(cos % 256);
				}
				else {
					actpara[0] = 0;
					actpara[1] = 0;
				}
				
				data.setActpara(actpara);
				
				data.setField(clause.getField());
				data.setValue(clause.getValue());
				data.setOprt(clause.getRule());
				md.addONURuleData(data);
			}
			} catch (NumberFormatException e) {
				MessageDialog.ErrorBox(e.getMessage());
			}

	}
	/**
	 * Checks, in this order, for empty priority text, an empty clause table, and then an integer
	 * in 8..13 inclusive. Each failure shows its own message and returns false: "7" shows the
	 * range error and "abc" the format error.
	 */
	private boolean checkRule(){
		if(getPri().getText().trim().equals("")){
			MessageDialog.ErrorBox(picker.getString("error.inputpriempty"));
			return false;
		}
		if(getJClauseTable().getRowCount() == 0){
			MessageDialog.ErrorBox(picker.getString("error.noclauseselect"));
			return false;
		}
		try{
			int i = Integer.valueOf(getPri().getText().trim());
			if(i>=8 && i<=13){
				return true;
			}
			else{
				MessageDialog.ErrorBox(picker.getString("error.inputprirangeerror"));
				return false;
			}
		}catch (Exception e) {
			MessageDialog.ErrorBox(picker.getString("error.inputprierror"));
			return false;
		}

	}
	
	/**
	 * Keeps the unselected rows and replaces the model list with them, so any mix of selected rows
	 * is removed in one step.
	 */
	private void delClause() {
		ClauseTableModel2 md = (ClauseTableModel2)getJClauseTable().getModel( );
		List<ClauseData> data = (List<ClauseData>)md.getData( );
		List<ClauseData> add = new ArrayList<ClauseData>(  );
		for ( int i = 0; i < md.getRowCount(); i++ ){
			if ( !getJClauseTable().isRowSelected( i ) ){
				add.add( (ClauseData)data.get(  i ) );
			}
		}
		md.setData( (List)add );
	}

	/**
	 * Validates the value text first and clears it on failure, then refuses a ninth clause.
	 * Because addRule copies the whole table, this cap limits each rule to 8 clauses.
	 */
	private void addClause() {
		if(!isClauseInputValid()){
			MessageDialog.ErrorBox(picker.getString("error.clausefieldvalue"));
			getFieldValue().setText("");
			getFieldValue().grabFocus();
			return;
		}
		if(((ClauseTableModel2)getJClauseTable().getModel()).getRowCount() >= 8){
			MessageDialog.ErrorBox(this, picker.getString("info.clauseoverflow"));
			return;
		}
		ClauseData data = new ClauseData();
		// The combo indexes are mapped to wire codes through fieldintvalue and ruleintvalue.
		data.setField(fieldintvalue[getFieldsel().getSelectedIndex()]);
		data.setRule(ruleintvalue[getFieldrule().getSelectedIndex()]);
		data.setValue(getClauseFieldValue());
		ClauseTableModel2 md = (ClauseTableModel2)getJClauseTable().getModel( );
		md.addClauseData(data);
	}
	
	/**
	 * Encodes the value text as the 8-byte clause value, choosing the format by the selected
	 * field. Operators 0, 5, 6 and 7 take no value and yield eight zero bytes. addClause runs
	 * isClauseInputValid first, which applies the same parsing; if parsing fails here anyway, the
	 * exception is printed and null is returned.
	 */
	private byte[] getClauseFieldValue() {
		int ruleindex = getFieldrule().getSelectedIndex();
		// for these rules the field value is ignored
		if (ruleindex == 0 || ruleindex == 5 || ruleindex == 6 || ruleindex == 7) {
			byte[] rulevalue = new byte[fieldValueLen];
			for (int i = 0; i < fieldValueLen; i++) {
				rulevalue[i] = 0;
			}
			return rulevalue;
		}
		String txt = getFieldValue().getText( );
		int i = getFieldsel().getSelectedIndex();
		try{
		if( i == 0 || i == 1 ){
					// mac address
					String[] mac = null;
					// Accepts pairs separated by dashes or colons, or 12 hex digits with no
					// separator.
					if ( txt.contains( "-" ) ){
						mac = txt.split( "-" );
					}
					else if ( txt.contains( ":" ) ){
						mac = txt.split( ":" );
					}
					else if (txt.length() == 12) {
						mac = new String[6];
						for (int j = 0; j < 6; j++) {
							mac[j] = txt.substring(j*2, j*2 + 2);
						}
					}
					int idx = 0;
				
					// "0A-1B-2C-3D-4E-5F" becomes 00 00 0A 1B 2C 3D 4E 5F: two leading zeros, then
					// six octets parsed as hex.
					byte[] mc = new byte[fieldValueLen];
					try{
						for ( int cur = 0; cur < fieldValueLen; cur++ ){
							if (cur < 2) {
								mc[cur] = 0;
							} else {
								int b = Integer.parseInt( mac[idx++], 16 );
								mc[cur] = (byte)b;
							}
						}
						return mc;
					} catch(Exception ex) {
						
					}
			}
		else if( i == 2 || i == 3 || i == 4 || i == 5 || i == 6||i==7 || i == 8 || i == 9) {
			//interger
			byte[] res = IntegerUtil.int2NumBytes(Integer.valueOf(txt.trim()), fieldValueLen);
			
			// The decimal text has been spread over 8 bytes by IntegerUtil.int2NumBytes.
			return res;
		}else {
			// IP address
			
				String[] ipstr = txt.split("\\.");
				byte[] alter = new byte[fieldValueLen];

			 	for (int cur = 0; cur < fieldValueLen; cur++){
			 		if (cur < 4){
			 			alter[cur] = 0;
			 		}
			 		else {
			 			byte b = (byte)Integer.parseInt(ipstr[cur - 4]);
			 			alter[cur] = b;
			 		}
			 	}
			 	return alter;
			
		}
		}catch (Exception e) {
			e.printStackTrace();
		}
		// Reached when the MAC parse fails inside its own try block, or when any other branch
		// throws.
		return null;
	
	}
	/**
	 * Checks the value text with the same format rules getClauseFieldValue uses, without keeping
	 * the result. Operators 0, 5, 6 and 7 always pass. A MAC needs at least six hex groups, and
	 * groups after the sixth are not read. A numeric field must be a decimal integer, with field
	 * index 2 limited to 0..7 and index 4 to 0..4094. An IP needs four dot-separated decimal
	 * parts.
	 */
	public boolean isClauseInputValid(){
		int index = getFieldrule().getSelectedIndex();
		// for these rules the field value is ignored
		
		if (index == 0 || index == 5 || index == 6 || index == 7) {
			return true;
		}
		String txt = getFieldValue().getText();
		int selfield = getFieldsel().getSelectedIndex();
				
		try{
			if ( selfield == 0 || selfield == 1 ){
				String[] mac;
				if ( txt.contains( "-" ) ){
					mac = txt.split( "-" );
				}
				else if ( txt.contains( ":" ) ){
					mac = txt.split( ":" );
				}
				else if (txt.length() == 12) {
					mac = new String[6];
					for (int j = 0; j < 6; j++) {
						mac[j] = txt.substring(j*2, j*2 + 2);
					}
				}else {
					return false;
				}
				
				
				int idx = 0;
		  		char[] mc = new char[fieldValueLen - 2];
			  	try{
					for ( int cur = 0; cur < fieldValueLen - 2; cur++ ){
						int b = Integer.parseInt( mac[idx++], 16 );
						mc[cur] = (char)(b < 0 ? 256 + b : b);
					}
			  	} catch(Exception e) {
			  		return false;
			  	}
				return true;
			}
			else if(selfield == 2 || selfield == 3 || selfield == 4 || selfield == 5 || selfield == 6 || selfield == 7
					|| selfield == 8 || selfield == 9) {
				//interger
				try {
					// The text must parse both as hex and as decimal, so "1A" fails while "12"
					// passes. Numeric fields other than indexes 2 and 4 leave this block without
					// returning and reach the final return true.
					Integer.valueOf(txt.trim(), 16);
					int value = Integer.valueOf(txt.trim());
					if (selfield == 2) {
						if(value >= 0 && value <= 7){
							return true;
						}
						return false;
					}
					else if(selfield == 4){
						if(value < 0 || value > 4094){
							return false;
						}
						return true;
					}
				}catch (Exception e) {
					return false;
				}
				
			}else {
				// IP address
				try{
					String[] ipstr = txt.split("\\.");
					char[] alter = new char[fieldValueLen];

				 	// The loop starts at 4, so only ipstr[0] to ipstr[3] are parsed; fewer than
				 	// four parts throws, and the check fails.
				 	for (int cur = 4; cur < fieldValueLen; cur++){
				 		if (cur < 4){
				 			alter[cur] = 0;
				 		}
				 		else {
				 			int b = Integer.valueOf( ipstr[cur - 4] );
				 			alter[cur] = (char)(b < 0 ? 256 + b : b);
				 		}
				 	}
				}catch (Exception e) {
					 e.printStackTrace();
			  		return false;
			  	}
			}
		}catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Writes up to four bytes of iSource big-endian into a zeroed array: 0x01020304 with length 6
	 * gives 01 02 03 04 00 00, and with length 2 gives 01 02.
	 */
	protected byte[] toByteArray(int iSource, int iArrayLen) {
		  byte[] bLocalArr = new byte[iArrayLen];

		  for (int i = 0; (i < 4) && (i < iArrayLen); i++) {
		   byte b = (byte) ((iSource >> 8 * (3 - i)) & 0xFF);
		   bLocalArr[i] = b;
		  }

		  return bLocalArr;
		 }
	
	/**
	 * Stacks the clause editor (row 0) above the rules editor (row 1); both have weight 1, so they
	 * share any extra height.
	 */
	private JPanel getDisplayPane() {
		if (displayPane == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.weighty = 1.0D;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.gridy = 1;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.weighty = 1.0D;
			gridBagConstraints2.gridy = 0;
			displayPane = new JPanel();
			displayPane.setLayout(new GridBagLayout());
			
			displayPane.add(getJClausePane(), gridBagConstraints2);
			displayPane.add(getJACLRulesPane(), gridBagConstraints1);
		}
		return displayPane;
	}
	
	/**
	 * The bottom strip holds only the refresh button.
	 */
	private JPanel getBtnPane() {
		if (btnPane == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.insets = new Insets(5, 5, 5, 5);
			btnPane = new JPanel();
			btnPane.setLayout(new GridBagLayout());
			btnPane.add(getRefBtn(), gridBagConstraints);
		}
		return btnPane;
	}

	private JButton getRefBtn() {
		if (refBtn == null) {
			refBtn = new JButton();
			refBtn.setText( picker.getString("ui.btn.refresh") );
			refBtn.setActionCommand( ref );
			refBtn.addActionListener(this);
			refBtn.setPreferredSize(new Dimension(80, 24));
		}
		return refBtn;
	}

	/**
	 * Lays out the clause inputs in column 0, the >> add and << remove buttons in column 1, and
	 * the clause table in column 2 with three times the horizontal weight.
	 */
	private JPanel getJClausePane() {
		if (jClausePane == null) {
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.fill = GridBagConstraints.BOTH;
			gridBagConstraints6.weighty = 1.0D;
			gridBagConstraints6.gridheight = 4;
			gridBagConstraints6.gridx = 2;
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.weightx = 3.0D;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.insets = new Insets(5, 10, 0, 10);
			gridBagConstraints5.gridy = 2;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.insets = new Insets(5, 10, 5, 10);
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.gridx = 1;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.gridheight = 4;
			
			jClausePane = new JPanel();
			jClausePane.setLayout(new GridBagLayout());
			jClausePane.setBorder(BorderFactory.createTitledBorder(null, picker.getString("ui.title.aclclauseconfig"),
					TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
					new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			jClausePane.add(getJAddClausePane(), gridBagConstraints3);
			jClausePane.add(getJAddBtn(), gridBagConstraints4);
			jClausePane.add(getJDelBtn(), gridBagConstraints5);
			jClausePane.add(getJScrollPane(), gridBagConstraints6);
		}
		return jClausePane;
	}

	/**
	 * Places the rule editor on the left and the rules table on the right; only the table column
	 * has weight, so it takes the spare space.
	 */
	private JPanel getJACLRulesPane() {
		if (jACLRulesPane == null) {
			GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
			gridBagConstraints42.gridx = 0;
			gridBagConstraints42.fill = GridBagConstraints.BOTH;
			gridBagConstraints42.gridy = 0;
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.fill = GridBagConstraints.BOTH;
			gridBagConstraints15.weighty = 1.0D;
			gridBagConstraints15.gridx = 1;
			gridBagConstraints15.gridy = 0;
			gridBagConstraints15.weightx = 1.0D;
			jACLRulesPane = new JPanel();
			jACLRulesPane.setLayout(new GridBagLayout());
			jACLRulesPane.setBorder(BorderFactory.createTitledBorder(null, picker.getString("ui.title.onuaclconfig"),
					TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
					new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			jACLRulesPane.setPreferredSize(new Dimension(173, 447));
			jACLRulesPane.add(getJPanel(), gridBagConstraints42);
			jACLRulesPane.add(getJScrollPane1(), gridBagConstraints15);
		}
		return jACLRulesPane;
	}

	/**
	 * Creates infoLbl before calling getFieldsel, which writes the MAC hint into it; reversing
	 * that order would hit a null label. The empty label in row 4 takes the vertical weight, which
	 * keeps the rows above it at the top.
	 */
	private JPanel getJAddClausePane() {
		if (jAddClausePane == null) {
			GridBagConstraints gridBagConstraints45 = new GridBagConstraints();
			gridBagConstraints45.gridx = 0;
			gridBagConstraints45.gridy = 4;
			gridBagConstraints45.weighty = 1.0D;
			jLabel32 = new JLabel();
			jLabel32.setText("");
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridy = 3;
			gridBagConstraints13.gridwidth = 2;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			infoLbl = new JLabel();
			infoLbl.setText("");
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.fill = GridBagConstraints.BOTH;
			gridBagConstraints12.gridy = 2;
			gridBagConstraints12.weightx = 1.0D;
			gridBagConstraints12.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints12.gridwidth = 1;
			gridBagConstraints12.gridx = 1;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints11.gridy = 2;
			jLabel2 = new JLabel();
			jLabel2.setText( picker.getString("ui.label.fieldvalue"));
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.fill = GridBagConstraints.BOTH;
			gridBagConstraints10.gridy = 1;
			gridBagConstraints10.weightx = 1.0D;
			gridBagConstraints10.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints10.gridx = 1;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints9.gridy = 1;
			jLabel1 = new JLabel();
			jLabel1.setText( picker.getString("ui.label.fieldrule"));
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.fill = GridBagConstraints.BOTH;
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.weightx = 1.0D;
			gridBagConstraints8.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints8.gridx = 1;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.gridy = 0;
			jLabel = new JLabel();
			jLabel.setText( picker.getString("ui.label.fieldsel"));
			jAddClausePane = new JPanel();
			jAddClausePane.setLayout(new GridBagLayout());
			jAddClausePane.add(jLabel, gridBagConstraints7);
			jAddClausePane.add(getFieldsel(), gridBagConstraints8);
			jAddClausePane.add(jLabel1, gridBagConstraints9);
			jAddClausePane.add(getFieldrule(), gridBagConstraints10);
			jAddClausePane.add(jLabel2, gridBagConstraints11);
			jAddClausePane.add(getFieldValue(), gridBagConstraints12);
			jAddClausePane.add(infoLbl, gridBagConstraints13);
			jAddClausePane.add(jLabel32, gridBagConstraints45);
		}
		return jAddClausePane;
	}

	/**
	 * The ">>" button runs addClause, which copies the form into the clause table.
	 */
	private JButton getJAddBtn() {
		if (jAddBtn == null) {
			jAddBtn = new JButton();
			jAddBtn.setPreferredSize(new Dimension(20, 10));
			jAddBtn.setText(">>");
			jAddBtn.setActionCommand( AddClause );
			jAddBtn.addActionListener( this );
		}
		return jAddBtn;
	}

	/**
	 * The "<<" button runs delClause, which removes the selected clause rows.
	 */
	private JButton getJDelBtn() {
		if (jDelBtn == null) {
			jDelBtn = new JButton();
			jDelBtn.setPreferredSize(new Dimension(20, 10));
			jDelBtn.setText("<<");
			jDelBtn.setActionCommand( DelClause );
			jDelBtn.addActionListener( this );
		}
		return jDelBtn;
	}

	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getJClauseTable());
		}
		return jScrollPane;
	}

	/**
	 * The clause model is given the same 8-byte value length that the encoder and decode use.
	 */
	private ClauseTable getJClauseTable() {
		if (jClauseTable == null) {
			ONUClauseTableModel md = new ONUClauseTableModel();
			md.setFieldValueLen(fieldValueLen);
			jClauseTable = new ClauseTable(md);
		}
		return jClauseTable;
	}

	/**
	 * The item order must match fieldintvalue. The encoder and validator treat indexes 0 and 1 as
	 * MAC fields, 2 through 9 as numbers, and 10 and 11 as IPv4 addresses.
	 */
	private JComboBox getFieldsel() {
		if (fieldsel == null) {
			fieldsel = new JComboBox();
			
			fieldsel.addItem( picker.getString("ui.value.destmac") );
			fieldsel.addItem( picker.getString("ui.value.srcmac") );
			fieldsel.addItem( picker.getString("ui.value.linkindex") );
			fieldsel.addItem( picker.getString("ui.value.ethernettype") );
			fieldsel.addItem( picker.getString("ui.value.vlan") );
			fieldsel.addItem( picker.getString("ui.value.cospri") );
			fieldsel.addItem( picker.getString("ui.value.ipprotocol") );
			fieldsel.addItem( picker.getString("ui.value.L4dstport") );
			fieldsel.addItem( picker.getString("ui.value.L4srcport") );
			fieldsel.addItem( picker.getString("ui.value.tospre") );
			
			fieldsel.addItem( picker.getString("ui.value.ipdest") );
			fieldsel.addItem( picker.getString("ui.value.ipsrc") );
			fieldsel.setSelectedIndex( 0 );
			// infoLbl must already exist at this point; getJAddClausePane creates it before
			// calling this getter.
			infoLbl.setText(picker.getString("ui.info.macformat"));
			fieldsel.setPreferredSize(new Dimension(20, 22));
			fieldsel.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// For MAC fields the format hint is shown unless operator 5 or 6 is selected.
					// For index 2 or 4 the value label switches to the LLID or VLAN-id wording,
					// and every non-MAC field clears the hint text.
					if (fieldsel.getSelectedIndex() == 0 || fieldsel.getSelectedIndex() == 1) {
						infoLbl.setText(picker.getString("ui.info.macformat"));
						jLabel2.setText( picker.getString("ui.label.fieldvalue"));

						 int ruleindex = getFieldrule().getSelectedIndex();
					    	if (ruleindex == 5 || ruleindex == 6) {
					    		infoLbl.setVisible(false);
					    	}
					    	else {
					    		infoLbl.setVisible(true);
					    	}
					}
					else if(fieldsel.getSelectedIndex() == 2) {
						jLabel2.setText( picker.getString("ui.label.fieldllidvalue"));
						infoLbl.setText("");
					}
					else if(fieldsel.getSelectedIndex() == 4) {
						jLabel2.setText( picker.getString("ui.label.fieldvlanidvalue"));
						infoLbl.setText("");
					}
					else {
						jLabel2.setText( picker.getString("ui.label.fieldvalue"));
						infoLbl.setText("");
					}
				}});
		}
		return fieldsel;
	}

	/**
	 * The item order must match ruleintvalue; 0, 5, 6 and 7 are the operators that take no value.
	 */
	private JComboBox getFieldrule() {
		if (fieldrule == null) {
			fieldrule = new JComboBox();
			
			fieldrule.addItem(picker.getString("ui.value.nevermatch"));
			fieldrule.addItem("==");
			fieldrule.addItem("!=");
			fieldrule.addItem("<=");
			fieldrule.addItem(">=");
			fieldrule.addItem(picker.getString("ui.value.exists"));
			fieldrule.addItem(picker.getString("ui.value.notexists"));
			fieldrule.addItem(picker.getString("ui.value.alwaysmatch"));
		
			fieldrule.setPreferredSize( new Dimension( 110, 20 ) );
			fieldrule.addActionListener( new ActionListener(){

				@Override
				public void actionPerformed(ActionEvent e) {
				    // fieldValue is used directly; it is created in getJAddClausePane after this
				    // combo, and this code runs only on later selections. Operators that take no
				    // value fill the box with the ignore text and disable it. The others clear and
				    // enable it, and show the MAC hint for fields 0 and 1.
				    int index = getFieldrule().getSelectedIndex();
				    if (index == 0 || index == 5 || index == 6 || index == 7) {
				    	fieldValue.setText(picker.getString("ui.value.ignore"));
				    	fieldValue.setEnabled(false);
				    	infoLbl.setVisible(false);
				    }
				    else {
				    	fieldValue.setEnabled(true);
				    	fieldValue.setText("");
				    	int field = getFieldsel().getSelectedIndex( );
				    	if (field == 0 || field == 1) {
				    		infoLbl.setVisible(true);
				    	}
				    }
				}
				
			});
		}
		return fieldrule;
	}

	private JTextField getFieldValue() {
		if (fieldValue == null) {
			fieldValue = new JTextField();
			fieldValue.setPreferredSize(new Dimension(110, 20));
		}
		return fieldValue;
	}

	/**
	 * The visible rows are apply port (row 0), priority (row 1) and rule action (row 3). The
	 * components in row 2 and the parameter pair in row 5 are created hidden, and the empty label
	 * in row 6 takes the vertical weight.
	 */
	private JPanel getJRuleManagePane() {
		if (jRuleManagePane == null) {
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.fill = GridBagConstraints.BOTH;
			gridBagConstraints24.gridy = 2;
			gridBagConstraints24.weightx = 1.0D;
			gridBagConstraints24.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints24.gridx = 1;
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			gridBagConstraints27.fill = GridBagConstraints.BOTH;
			gridBagConstraints27.gridy = 3;
			gridBagConstraints27.weightx = 1.0D;
			gridBagConstraints27.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints27.gridx = 1;
			GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
			gridBagConstraints30.gridx = 0;
			gridBagConstraints30.weighty = 1.0D;
			gridBagConstraints30.gridy = 6;
			jLabel10 = new JLabel();
			jLabel10.setText("");
			GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
			gridBagConstraints29.fill = GridBagConstraints.BOTH;
			gridBagConstraints29.gridy = 5;
			gridBagConstraints29.weightx = 1.0D;
			gridBagConstraints29.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints29.gridx = 1;
			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
			gridBagConstraints28.gridx = 0;
			gridBagConstraints28.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints28.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints28.gridy = 5;
			jLabel9 = new JLabel();
			jLabel9.setVisible(false);
			jLabel9.setText(picker.getString("ui.label.ruleactionpara"));
			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
			gridBagConstraints26.gridx = 0;
			gridBagConstraints26.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints26.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints26.gridy = 3;
			jLabel7 = new JLabel();
			jLabel7.setText(picker.getString("ui.label.ruleaction"));
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.gridx = 0;
			gridBagConstraints25.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints25.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints25.gridy = 2;
			jLabel8 = new JLabel();
			jLabel8.setText(picker.getString("ui.label.ruleflag"));
			jLabel8.setVisible(false);
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.fill = GridBagConstraints.BOTH;
			gridBagConstraints23.gridx = 1;
			gridBagConstraints23.gridy = 2;
			gridBagConstraints23.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints23.weightx = 1.0D;
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.fill = GridBagConstraints.BOTH;
			gridBagConstraints18.gridy = 0;
			gridBagConstraints18.weightx = 1.0D;
			gridBagConstraints18.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints18.gridx = 1;
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 0;
			gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints22.gridy = 2;
			jLabel6 = new JLabel();
			jLabel6.setText( picker.getString("ui.label.action"));
			jLabel6.setVisible(false);
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints21.gridy = 1;
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.fill = GridBagConstraints.BOTH;
			gridBagConstraints20.gridx = 1;
			gridBagConstraints20.gridy = 1;
			gridBagConstraints20.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints20.weightx = 1.0D;
			jLabel5 = new JLabel();
			jLabel5.setText( picker.getString("ui.label.pirority") );
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 0;
			gridBagConstraints19.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints19.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints19.gridy = 0;
			jLabel4 = new JLabel();
			jLabel4.setText( picker.getString("ui.label.applyport") );
			jRuleManagePane = new JPanel();
			jRuleManagePane.setLayout(new GridBagLayout());
			jRuleManagePane.setPreferredSize( new Dimension( 150, 76 ));
			jRuleManagePane.add(jLabel4, gridBagConstraints19);
			jRuleManagePane.add(jLabel5, gridBagConstraints21);
			jRuleManagePane.add(getPri(), gridBagConstraints20);
			jRuleManagePane.add(jLabel6, gridBagConstraints22);
			jRuleManagePane.add(getDir(), gridBagConstraints18);
			jRuleManagePane.add(getAction(), gridBagConstraints23);
			jRuleManagePane.add(jLabel8, gridBagConstraints25);
			jRuleManagePane.add(jLabel7, gridBagConstraints26);
			jRuleManagePane.add(jLabel9, gridBagConstraints28);
			jRuleManagePane.add(getActpara(), gridBagConstraints29);
			jRuleManagePane.add(jLabel10, gridBagConstraints30);
			jRuleManagePane.add(getAct(), gridBagConstraints27);
			jRuleManagePane.add(getRuleflag(), gridBagConstraints24);
		}
		return jRuleManagePane;
	}

	private JScrollPane getJScrollPane1() {
		if (jScrollPane1 == null) {
			jScrollPane1 = new JScrollPane();
			jScrollPane1.setViewportView(getJRulesTable());
		}
		return jScrollPane1;
	}

	/**
	 * Single-interval selection, together with the listener below, means that clicking any row
	 * selects the contiguous block of rows that share its id.
	 */
	private ONURuleTable getJRulesTable() {
		if (jRulesTable == null) {
			ONURuleTableModel md = new ONURuleTableModel();
			jRulesTable = new ONURuleTable( md );
			jRulesTable.setShowHorizontalLines(false);
			jRulesTable.setRowSelectionAllowed(true);
			jRulesTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
			jRulesTable.getSelectionModel().addListSelectionListener(new ListSelectionListener(){

				@Override
				public void valueChanged(ListSelectionEvent e) {
					ONURuleTableModel md = (ONURuleTableModel)jRulesTable.getModel();
					int sel = jRulesTable.getSelectedRow();
					// Deselection reports -1 and is ignored.
					if( sel == -1 )
						return;
					// extend the selection to every clause row of the selected rule
					int selvalue = md.getONURuleValueAt(  sel ).getId(); 
					int value;
					int beginindex = -1;
					int endindex = -1;
					// Example: with ids 1,1,2,2,2,3 and row 3 clicked, beginindex becomes 2, and
					// endindex counts the rows whose id is not above 2, stopping at 4, so rows
					// 2..4 are selected. This relies on ids ascending down the table. Setting the
					// interval fires the listener again, and the repeat computes the same
					// interval.
					for (int i = 0; i < jRulesTable.getRowCount(); i++){
						value = md.getONURuleValueAt( i ).getId();
						if(-1 == beginindex && selvalue == value) {
							beginindex = i;
						}
						
						if ( value > selvalue)
							break;
						endindex++;
					}
					jRulesTable.getSelectionModel().setSelectionInterval(beginindex, endindex);
				}});
		}
		return jRulesTable;
	}

	private JButton getJAddRulesBtn() {
		if (jAddRulesBtn == null) {
			jAddRulesBtn = new JButton();
			jAddRulesBtn.setPreferredSize(new Dimension(80, 24));
			jAddRulesBtn.setMnemonic(KeyEvent.VK_UNDEFINED);
			jAddRulesBtn.setText( picker.getString("ui.btn.add"));
			jAddRulesBtn.setActionCommand( AddRules );
			jAddRulesBtn.addActionListener( this );
		}
		return jAddRulesBtn;
	}

	private JButton getJDelRulesBtn() {
		if (jDelRulesBtn == null) {
			jDelRulesBtn = new JButton();
			jDelRulesBtn.setPreferredSize(new Dimension(80, 24));
			jDelRulesBtn.setText( picker.getString("ui.btn.del"));
			jDelRulesBtn.setActionCommand( DelRules );
			jDelRulesBtn.addActionListener( this );
		}
		return jDelRulesBtn;
	}

	private JTextField getPri() {
		if (pri == null) {
			pri = new JTextField();
		}
		return pri;
	}

	/**
	 * Starts with two apply-port items, and setNode may append a third or replace the second. The
	 * selected index drives getStringOID, ACTAction, DirAction and the model's applyport.
	 */
	private JComboBox getDir() {
		if (dir == null) {
			dir = new JComboBox();
	
			dir.addItem(picker.getString( "ui.value.ponport" ));
			dir.addItem(picker.getString( "ui.value.onuIntUniPort" ));
			dir.setPreferredSize( new Dimension( 110, 20 ) );
			dir.setActionCommand( DIR );
			dir.addActionListener( this );
			
		}
		return dir;
	}

	/**
	 * Kept hidden; the rule action comes from the act combo.
	 */
	private JComboBox getAction() {
		if (action == null) {
			action = new JComboBox();
			action.addItem(picker.getString( "ui.value.forward" ));
			action.addItem(picker.getString( "ui.value.discard" ));
			action.setPreferredSize( new Dimension( 20, 22 ) );
			action.setVisible(false);
		}
		return action;
	}
	/**
	 * Parses the blob that setAction writes. Bytes 0 and 1 hold the length and are not used here;
	 * byte 2 holds the global flags and byte 3 the rule count. Then come a 6-byte header for each
	 * rule and 10 bytes for each of its clauses. Each clause becomes one row that carries its
	 * rule's header values and the id i + 1, so after a poll the ids run 1..n in device order and
	 * the rows of a rule are contiguous.
	 */
	public void decode( SnmpVar var){
		List<OnuRuleData> rulelist = new ArrayList<OnuRuleData>();
		byte[] data = var.toBytes();
		// The rule count is read unsigned. Clause counts are signed bytes, so a clause count above
		// 127 reads as negative and its loop does not run.
		int rulenum = data[3] & 0xFF;
		byte globalfalg = data[2];
		// Bit 2 of the flag byte drives the first checkbox, bit 1 the second and bit 0 the third;
		// a flag of 4, as setAction writes it, checks only the first.
		getJCheckBox().setSelected(((globalfalg>>2)&1) == 1);
		getJCheckBox1().setSelected(((globalfalg>>1)&1) == 1);
		getJCheckBox2().setSelected((globalfalg&1) == 1);
		ByteArrayInputStream byteArray = new ByteArrayInputStream( var.toBytes());
		byte[] buff = new byte[1];
		byteArray.skip( 4 );
		for(int i = 0;i < rulenum;i++ ){
			byteArray.read(buff, 0, 1);
			byte ruleflag = buff[0];
			byteArray.read(buff, 0, 1);
			byte precedence = buff[0];
			byteArray.read(buff, 0, 1);
			byte action = buff[0];
			// One parameter array is created per rule and shared by reference among that rule's
			// clause rows.
			byte[] actpara = new byte[2];
			byteArray.read(actpara, 0, 2);
			byteArray.read(buff, 0, 1);
			byte clausenum = buff[0];
			for(int j = 0; j < clausenum;j++ ){
				OnuRuleData ruledata = new OnuRuleData();
				ruledata.setId(i+1);
				ruledata.setRuleflag(ruleflag);
				ruledata.setPrecedence(precedence);
				ruledata.setAction(action);
				ruledata.setActpara(actpara);
				byteArray.read(buff, 0, 1);
				byte field = buff[0];
				ruledata.setField(field);
				// Each clause gets its own value array.
				byte[] value = new byte[fieldValueLen];
				byteArray.read(value, 0, fieldValueLen);
				ruledata.setValue(value);
				byteArray.read(buff, 0, 1);
				byte opr = buff[0];
				ruledata.setOprt(opr);
				rulelist.add(ruledata);
			}
		}
		// The rebuilt list replaces the model's rows, discarding any local edits that were not
		// written.
		ONURuleTableModel md = (ONURuleTableModel)getJRulesTable().getModel();
		md.setData(rulelist);
	
	}
	private JTextField getActpara() {
		if (actpara == null) {
			actpara = new JTextField();
			actpara.setVisible(false);
			
		}
		return actpara;
	}

	/**
	 * The item order must match actvalue: index 0 maps to code 0, index 1 to code 2, and so on.
	 */
	private JComboBox getAct() {
		if (act == null) {
			act = new JComboBox();
			act.addItem(picker.getString( "ui.value.nooperation" ));
			act.addItem(picker.getString( "ui.value.setdestination" ));
			act.addItem(picker.getString( "ui.value.addvlantag" ));
			act.addItem(picker.getString( "ui.value.deleteVlanTag" ));
			act.addItem(picker.getString( "ui.value.setVidAddTag" ));
			act.addItem(picker.getString( "ui.value.setCos" ));
			act.addItem(picker.getString( "ui.value.replaceTag" ));
			act.addItem(picker.getString( "ui.value.replaceTagSetVid" ));
			act.addItem(picker.getString( "ui.value.clearAddTag" ));
			act.addItem(picker.getString( "ui.value.clearDelTag" ));
			act.addItem(picker.getString( "ui.value.clearDelTagAddTag" ));
			act.addItem(picker.getString( "ui.value.copyFieldToCos" ));
			act.addItem(picker.getString( "ui.value.copyFieldZToVid" ));
			act.addItem(picker.getString( "ui.value.discard" ));
			act.addItem(picker.getString( "ui.value.forward" ));
			act.addItem(picker.getString( "ui.value.setDestinationForward" ));
			act.addItem(picker.getString( "ui.value.addTagForward" ));
			act.addItem(picker.getString( "ui.value.delTagForward" ));
			act.addItem(picker.getString( "ui.value.setVidAddTagForward" ));
			act.addItem(picker.getString( "ui.value.setCosForward" ));
			act.addItem(picker.getString( "ui.value.replaceTagForward" ));
			act.addItem(picker.getString( "ui.value.replaceTagSetVidForward" ));
			act.addItem(picker.getString( "ui.value.clearAddTagForward" ));
			act.addItem(picker.getString( "ui.value.clearDelTagForward" ));
			act.addItem(picker.getString( "ui.value.clearDelTagAddTagForward" ));
			act.addItem(picker.getString( "ui.value.copyFieldToCosForward" ));
			act.addItem(picker.getString( "ui.value.copyFieldToVidForward" ));
			act.setPreferredSize( new Dimension( 20, 22 ) );
			act.setActionCommand( ACTION );
			act.addActionListener( this );
		}
		return act;
	}

	private JComboBox getRuleflag() {
		if (ruleflag == null) {
			ruleflag = new JComboBox();
			ruleflag.addItem(picker.getString( "ui.value.save" ));
			ruleflag.addItem(picker.getString( "ui.value.notsave" ));
			ruleflag.setPreferredSize( new Dimension( 20, 22 ) );
			ruleflag.setVisible(false);
		}
		return ruleflag;
	}

	/**
	 * Created hidden; it holds the three checkboxes that decode sets from the flag byte, and the
	 * button bound to applyAction.
	 */
	private JPanel getJGroupPane() {
		if (jGroupPane == null) {
		
			jGroupPane = new JPanel();
			jGroupPane.setLayout(new GridBagLayout());
			jGroupPane.setVisible(false);
			jGroupPane.add(getJCheckBox(), new GridBagConstraints());
			jGroupPane.add(getJCheckBox1(), new GridBagConstraints());
			jGroupPane.add(getJCheckBox2(), new GridBagConstraints());
			jGroupPane.add(getJapplybtn(), new GridBagConstraints());
		}
		return jGroupPane;
	}

	/**
	 * Row 0 holds the port/LLID label and box and the queue label and box, row 1 the VID pair and
	 * row 2 the COS pair, all hidden until ACTAction or DirAction shows them. The labels are
	 * created only here, and those handlers use the label fields directly.
	 */
	private JPanel getJParaPane() {
		if (jParaPane == null) {
			GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
			gridBagConstraints40.gridx = 1;
			gridBagConstraints40.gridy = 2;
			gridBagConstraints40.anchor = GridBagConstraints.WEST;
			gridBagConstraints40.weightx = 1.0D;
			GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
			gridBagConstraints39.gridx = 0;
			gridBagConstraints39.gridy = 2;
			gridBagConstraints39.anchor = GridBagConstraints.WEST;
			gridBagConstraints39.fill = GridBagConstraints.HORIZONTAL;
			jCOSLabel = new JLabel();
			jCOSLabel.setVisible(false);
			jCOSLabel.setText(picker.getString("ui.lbl.COS"));
			GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
			gridBagConstraints38.anchor = GridBagConstraints.WEST;
			gridBagConstraints38.gridy = 1;
			gridBagConstraints38.insets = new Insets(0, 2, 2, 2);
			gridBagConstraints38.gridx = 0;
			gridBagConstraints38.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
			gridBagConstraints37.fill = GridBagConstraints.NONE;
			gridBagConstraints37.anchor = GridBagConstraints.WEST;
			gridBagConstraints37.gridx = 1;
			gridBagConstraints37.gridy = 1;
			gridBagConstraints37.weightx = 1.0D;
			jVIDLable = new JLabel();
			jVIDLable.setVisible(false);
			jVIDLable.setText(picker.getString("ui.lbl.VID"));
			GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
			gridBagConstraints35.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints35.gridy = 0;
			gridBagConstraints35.weightx = 1.0D;
			gridBagConstraints35.gridx = 3;
			GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
			gridBagConstraints36.gridx = 2;
			gridBagConstraints36.gridy = 0;
			gridBagConstraints36.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
			gridBagConstraints33.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints33.gridy = 0;
			gridBagConstraints33.weightx = 1.0D;
			gridBagConstraints33.gridx = 1;
			GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
			gridBagConstraints34.insets = new Insets(0, 2, 0, 0);
			gridBagConstraints34.gridy = 0;
			gridBagConstraints34.gridx = 0;
			gridBagConstraints34.fill = GridBagConstraints.HORIZONTAL;
			jParaPane = new JPanel();
			jParaPane.setLayout(new GridBagLayout());
			jQueLabel = new JLabel();
			jQueLabel.setText(picker.getString("ui.label.queue"));
			jQueLabel.setVisible(false);
			jPortLabel = new JLabel();
			jPortLabel.setVisible(false);
			jPortLabel.setText(picker.getString("ui.label.uniport"));
			jParaPane.add(jPortLabel, gridBagConstraints34);
			jParaPane.add(getJPortTxt(), gridBagConstraints33);
			jParaPane.add(jQueLabel, gridBagConstraints36);
			jParaPane.add(getJQueTxt(), gridBagConstraints35);
			jParaPane.add(jVIDLable, gridBagConstraints38);
			jParaPane.add(getJVIDTxt(), gridBagConstraints37);
			jParaPane.add(jCOSLabel, gridBagConstraints39);
			jParaPane.add(getJCOSTxt(), gridBagConstraints40);
		}
		return jParaPane;
	}

	private JTextField getJPortTxt() {
		if (jPortTxt == null) {
			jPortTxt = new JTextField();
			jPortTxt.setVisible(false);
		}
		return jPortTxt;
	}

	private JTextField getJQueTxt() {
		if (jQueTxt == null) {
			jQueTxt = new JTextField();
			jQueTxt.setVisible(false);
		}
		return jQueTxt;
	}

	private JTextField getJVIDTxt() {
		if (jVIDTxt == null) {
			jVIDTxt = new JTextField();
			jVIDTxt.setVisible(false);
			jVIDTxt.setPreferredSize(new Dimension(80, 22));
		}
		return jVIDTxt;
	}

	private JTextField getJCOSTxt() {
		if (jCOSTxt == null) {
			jCOSTxt = new JTextField();
			jCOSTxt.setVisible(false);
			jCOSTxt.setPreferredSize(new Dimension(80, 22));
		}
		return jCOSTxt;
	}

	private JCheckBox getJCheckBox() {
		if (jCheckBox == null) {
			jCheckBox = new JCheckBox();
			jCheckBox.setText( picker.getString("btn.eraseallrule") );
		}
		return jCheckBox;
	}

	private JCheckBox getJCheckBox1() {
		if (jCheckBox1 == null) {
			jCheckBox1 = new JCheckBox();
			jCheckBox1.setText( picker.getString("btn.stoptraffic"));
		}
		return jCheckBox1;
	}

	private JCheckBox getJCheckBox2() {
		if (jCheckBox2 == null) {
			jCheckBox2 = new JCheckBox();
			jCheckBox2.setText( picker.getString("btn.resumetraffic"));
		}
		return jCheckBox2;
	}

	private JButton getJapplybtn() {
		if (japplybtn == null) {
			japplybtn = new JButton();
			japplybtn.setPreferredSize(new Dimension(100, 24));
			japplybtn.setText( picker.getString("ui.btn.apply") );
			japplybtn.setActionCommand( Apply );
			japplybtn.addActionListener( this );
		}
		return japplybtn;
	}

	/**
	 * Labelled as an apply button but bound to SET, which runs setAction and writes the whole rule
	 * table.
	 */
	private JButton getSetBtn() {
		if (setBtn == null) {
			setBtn = new JButton();
			setBtn.setText(picker.getString("ui.btn.apply"));
			setBtn.setActionCommand( SET );
			setBtn.addActionListener( this );
			setBtn.setPreferredSize(new Dimension(80, 24));
			setBtn.setMnemonic(KeyEvent.VK_UNDEFINED);
		}
		return setBtn;
	}

	/**
	 * Stacks the rule editor in row 0, the parameter pane in row 1, the add/delete/set buttons in
	 * row 2 and an empty weighted label in row 4. The group pane's gridx and gridy of -1 equal
	 * GridBagConstraints.RELATIVE.
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			GridBagConstraints gridBagConstraints44 = new GridBagConstraints();
			gridBagConstraints44.gridx = 0;
			gridBagConstraints44.gridwidth = 3;
			gridBagConstraints44.fill = GridBagConstraints.BOTH;
			gridBagConstraints44.gridy = 2;
			GridBagConstraints gridBagConstraints43 = new GridBagConstraints();
			gridBagConstraints43.gridx = 0;
			gridBagConstraints43.weighty = 1.0D;
			gridBagConstraints43.gridy = 4;
			jLabel11 = new JLabel();
			jLabel11.setText("");
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = -1;
			gridBagConstraints31.weighty = 1.0D;
			gridBagConstraints31.gridwidth = 3;
			gridBagConstraints31.gridy = -1;
			GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
			gridBagConstraints32.fill = GridBagConstraints.BOTH;
			gridBagConstraints32.gridwidth = 3;
			gridBagConstraints32.gridx = 0;
			gridBagConstraints32.gridy = 1;
			gridBagConstraints32.insets = new Insets(5, 5, 5, 5);
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.fill = GridBagConstraints.BOTH;
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.gridy = 0;
			gridBagConstraints14.weightx = 1.0D;
			gridBagConstraints14.gridwidth = 3;
			jPanel = new JPanel();
			jPanel.setLayout(new GridBagLayout());
			jPanel.add(getJRuleManagePane(), gridBagConstraints14);
			jPanel.add(getJParaPane(), gridBagConstraints32);
			jPanel.add(getJGroupPane(), gridBagConstraints31);
			jPanel.add(jLabel11, gridBagConstraints43);
			jPanel.add(getBtnPanel(), gridBagConstraints44);
		}
		return jPanel;
	}

	/**
	 * The add and delete buttons sit side by side in row 0, at columns 0 and 2, and the set button
	 * sits below them in column 1.
	 */
	private JPanel getBtnPanel() {
		if (btnPanel == null) {
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints17.gridy = 0;
			gridBagConstraints17.weighty = 0.0D;
			gridBagConstraints17.gridx = 2;
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.insets = new Insets(0, 10, 0, 10);
			gridBagConstraints16.gridy = 0;
			gridBagConstraints16.gridx = 0;
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints41.gridy = 1;
			gridBagConstraints41.gridx = 1;
			btnPanel = new JPanel();
			btnPanel.setLayout(new GridBagLayout());
			btnPanel.setPreferredSize(new Dimension(150, 48));
			btnPanel.add(getSetBtn(), gridBagConstraints41);
			btnPanel.add(getJAddRulesBtn(), gridBagConstraints16);
			btnPanel.add(getJDelRulesBtn(), gridBagConstraints17);
		}
		return btnPanel;
	}

	/**
	 * Returns null unless the MIB node is a table column. Otherwise it appends the slot, the PON
	 * port and the ONU index, without the port code that getStringOID adds.
	 */
	private String getTableNodeOID(ONUTreeNode onunode, MibNode node) {
		String ret = null;
		if ( node.isTableColumn() ){
			ret = node.getNumberedOIDString();
			String ponSlotID = String.valueOf(onunode.getSlotID()); 	// slot
			String ponIfID = String.valueOf(onunode.getPortID());	// port
			String onuID = String.valueOf(onunode.getNodeInfo().getIndex());	// onuID
			ret = ret + "." + ponSlotID + "." + ponIfID + "." + onuID;
		}
		return ret;
	}
	/**
	 * Enables the edit buttons when the status value is 3 and disables them otherwise. A failed
	 * read leaves them unchanged.
	 */
	private void getOnuOnlineStatus() {// 获取ONU状态
		// Uses only the node's slot, port and index, so the status read does not depend on the
		// apply-port selection.
		String oid = getTableNodeOID(onuNode, mibs.getMibNode("onuOnLineStatus"));
		target.setObjectID(oid);
		SnmpVar var = target.snmpGetVariable();
		if (null != var && var.toValue() != null && target.getErrorCode() == 0) {
			boolean online = ((Integer)var.toValue()).intValue() == 3;
			getJAddBtn().setEnabled(online);
			getJDelBtn().setEnabled(online);
			getJAddRulesBtn().setEnabled(online);
			getJDelRulesBtn().setEnabled(online);
			getSetBtn().setEnabled(online);
		
		}

	}
}
