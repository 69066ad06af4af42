/*
 * Edits the ACL rules of one OLT port over SNMP, using a two-stage editor. The upper pane collects
 * clauses (field, match rule, 6-byte value) into a local clause table. An add packs every
 * collected clause, with the typed priority, into one octet string and sets it on oltAclRuleData.
 * Refresh reads that same object, and decode turns it into one rules-table row per clause. A
 * delete packs the selected rule rows in the same layout and sets it again. All three SNMP paths
 * share one SnmpTarget, and they index the object by the current port node and the selected
 * direction.
 */
package com.pl.ems.plugin.plepon.client.ui.poncard;

import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpNull;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.pl.ems.client.ui.frames.MessageDialog;
import com.pl.ems.client.ui.logger.LogListModel;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.plugin.plepon.client.ui.IPoll;
import com.pl.ems.plugin.plepon.client.ui.top.PortTreeNode;
import com.pl.ems.plugin.plepon.client.utils.StrPicker;
import com.pl.ems.plugin.plepon.nl.EPonMNPicker;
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
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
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
 * One instance serves one port at a time. setNode must run before poll, addRule or delRule,
 * because getIndexOID reads the slot and port IDs from the stored port node.
 */
public class PONACLPanel2 extends JPanel implements IPoll, ActionListener,EPonMibConstants{

	private static final long serialVersionUID = 1L;
	
	private PortTreeNode portTreeNode = null;
	
	/**
	 * The single SNMP session used for every get and set. initialize fills in the protocol
	 * settings and setNode fills in the host, timeout and communities.
	 */
	private SnmpTarget target = null;
	
	private static final StrPicker picker = StrPicker.instance();
	
	private static final MibsLoader mibsloader = new MibsLoader(EPonMNPicker.instance());	
	
	/**
	 * Shared by every panel instance and handed to each instance's target in initialize.
	 */
	private static final MibOperations mo = MibOperationsFactory.createMibOptions();

	private JPanel displayPane = null;
	private JPanel btnPane = null;
	private JButton refBtn = null;
	/**
	 * Action commands for the five buttons; actionPerformed compares against these exact strings
	 * to pick the handler.
	 */
	private static final String ref = "refresh";
	private static final String AddClause = "add clause";
	private static final String DelClause = "del clause";
	/**
	 * Maps a fieldsel index to the field code sent to the device. Index 5 maps to code 6, so code
	 * 5 is never produced.
	 */
	private byte[]fieldintvalue = new byte[]{0x0,0x1,0x02,0x03,0x04,0x06};
    /**
     * Maps a fieldrule index to the rule code sent. The mapping is the identity, so index 3 sends
     * code 3.
     */
    private byte[]ruleintvalue = new byte[]{0x00,0x01,0x02,0x03,0x04,0x05,0x06,0x07};
    /**
     * Each clause value is packed as exactly this many bytes, which makes every clause 1 + 6 + 1 =
     * 8 bytes on the wire.
     */
    private static final int fieldValueLen = 6;
	private static final String AddRules = "addrules";
	private static final String DelRules = "delrules";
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
	private JLabel jLabel3 = null;
	private JPanel jRuleManagePane = null;
	private JScrollPane jScrollPane1 = null;
	private RuleTable jRulesTable = null;
	private JButton jAddRulesBtn = null;
	private JButton jDelRulesBtn = null;
	private JLabel jLabel4 = null;
	private JLabel jLabel5 = null;
	private JTextField pri = null;
	private JLabel jLabel6 = null;
	private JComboBox dir = null;
	private JComboBox action = null;
	private JLabel jLabel7 = null;
	/**
	 * Format hint under the clause editor. It must exist before getFieldsel runs, because that
	 * method sets the hint text at creation.
	 */
	private JLabel infoLbl = null;
	

	public PONACLPanel2() {
		super();
		initialize();
	}
	private void initialize() {
		// The target is configured once here. Host and credentials are added later by setNode.
		target = new SnmpTarget();
		target.setSnmpVersion(1);
		target.setMibOperations(mo);
		target.setAuthProtocol(20);
		target.setLoadFromCompiledMibs(true);
		// The clause and rule panes fill the centre and the refresh button sits below them.
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(568, 291));
		this.add(getDisplayPane(), BorderLayout.CENTER);
		this.add(getBtnPane(), BorderLayout.SOUTH);
		// Moving to index 1 and back to 0 runs the fieldrule listeners with the first rule chosen.
		// The value field therefore starts disabled, showing the ignore text, with the hint
		// hidden.
		fieldrule.setSelectedIndex(1);
		fieldrule.setSelectedIndex(0);
	}

	
	public void initRight() {
	}

	public void poll() {
		
		// The index is built from the current port and the direction combo, so a refresh shows
		// only the rules for the selected direction.
		String oid = getIndexOID(MibsLoader.getMibOid("oltAclRuleData", "PL-OLT-MIB"));
		target.setObjectID(oid);
		SnmpVar var = target.snmpGetVariable();
		// On an SNMP error the table keeps its previous rows; it is only replaced when the get
		// succeeds.
		if(target.getErrorCode()==0){
			List<RuleData>rulelist = new ArrayList<RuleData>();
			RuleTableModel md =(RuleTableModel)getJRulesTable().getModel();
			// A missing or SNMP-null value clears the table instead of being decoded.
			if(var==null||var instanceof SnmpNull){
				md.setData(rulelist);
				return;
			}
			byte[]data = var.toBytes();
			// Values shorter than 16 bytes are treated as holding no rules and clear the table.
			if(data.length<16){
				md.setData(rulelist);
			}else{
				// decode reads the value again and installs the parsed rows itself.
				decode(var);
			}
			
		}
	}

	/**
	 * Example: slot 3, port 2 and the second direction entry (index 1) give mibOid + ".3.2.2". The
	 * direction index is shifted by one, so the index starts at 1.
	 */
	private String getIndexOID(String mibOid) {
		int slot = portTreeNode.getSlotID();
		int oltid = portTreeNode.getPortID();
		int oltportid = getDir().getSelectedIndex()+1;
		return mibOid+"."+slot+"."+String.valueOf(oltid)+"."+String.valueOf(oltportid);
	}
	public void setNode(BasicDeviceTreeNode node) {
		
		// Nodes that are not port nodes are ignored, and the previously set port and target stay
		// in effect.
		if(node instanceof PortTreeNode){
			portTreeNode=(PortTreeNode)node;
			
			if(node!=null){
				// Host, timeout and both communities come from the OLT that owns the port, not
				// from the port node itself.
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

	public void actionPerformed(ActionEvent e) {
		
		// Dispatches on the command string set on each button; an unknown command does nothing.
		if(e.getActionCommand().equals(ref)){
			poll();
		}else if(e.getActionCommand().equals(AddClause)){
			addClause();
		}else if(e.getActionCommand().equals(DelClause)){
			delClause();
		}else if(e.getActionCommand().equals(AddRules)){
			addRule();
		}else if(e.getActionCommand().equals(DelRules)){
			delRule();
		}
		
	}
	private void delRule() {
		
		// Nothing is sent unless at least one rule row is selected.
		if(getJRulesTable().getSelectedRowCount()==0){
			MessageDialog.ErrorBox(picker.getString("error.noruleselect"));
			return;
		}
		RuleTableModel md = (RuleTableModel)getJRulesTable().getModel();
		
		// The selection model allows one contiguous interval, and the selection listener widens it
		// to whole rules, so the selected rows are normally the clauses of one rule.
		int row = getJRulesTable().getSelectedRowCount();
		int[]selrows = getJRulesTable().getSelectedRows();
		// The priority byte in the header is taken from the first selected row only.
		RuleData ruledata =md.getRuleValueAt(selrows[0]);
		
		// Same layout as addRule: a 6-byte header plus 8 bytes per row. For example, 3 rows give
		// 30 chars, and the length field holds 28 as 0 then 28.
		int length = 6+row*8;
		char []data = new char[length];
		int index = 0;
		int len = length-2;
		data[index++]=(char)(len/256);
		data[index++]=(char)(len%256);
		// Operation byte: 2 here for delete, where addRule writes 1.
		data[index++]=(char)2;
		data[index++] = IntegerUtil.byte2Char(ruledata.getPriority());
		data[index++] = (char)0;
		data[index++] =(char) row;
		
		// Each row contributes its field, all of its value bytes and its rule. Rows built by
		// decode carry 6 value bytes, which keeps each entry at 8 bytes.
		for(int i = 0;i<selrows.length;i++){
			RuleData rule = md.getRuleValueAt(selrows[i]);
			data[index++]=IntegerUtil.byte2Char( rule.getField());
			byte[]value = rule.getValue();
			for(int j = 0;j<value.length;j++){
				data[index++]=IntegerUtil.byte2Char( value[j]);
			}
			data[index++]=IntegerUtil.byte2Char( rule.getRule());
		}
		
		// The rule is removed from the direction currently chosen in the combo, not from a
		// direction stored in the row.
		String oid = getIndexOID(MibsLoader.getMibOid("oltAclRuleData", "PL-OLT-MIB"));
		try {
			// Each char holds one byte value in 0..255, and the string is converted to the
			// variable type that the MIB declares for oltAclRuleData.
			SnmpVar var = SnmpVar.createVariable(String.valueOf(data),
					MibsLoader.getMibNode("oltAclRuleData", "PL-OLT-MIB").getSyntax().getType());
			target.setObjectID(oid);
			target.snmpSetVariable(var);
			// After a successful set, the panel waits 500 ms before re-reading, so the table
			// reflects the device's new state.
			if(target.getErrorCode()==0){
				String log = picker.getString("log.olt.delrulesok");
				log = String.format(log,portTreeNode.getStringPath());
				LogListModel.operationLogModel().addLogger(log);
				Thread.sleep(500);
				poll();
			}else{
				String log = picker.getString("log.olt.delruleserror");
				log = String.format(log,portTreeNode.getStringPath());
				LogListModel.operationLogModel().addLogger(log);
			}
		} catch (SnmpException e) {
			String log = picker.getString("log.olt.delruleserror");
			log = String.format(log,portTreeNode.getStringPath());
			LogListModel.operationLogModel().addLogger(log);
			e.printStackTrace();
		} catch (DataException e) {
			String log = picker.getString("log.olt.delruleserror");
			log = String.format(log,portTreeNode.getStringPath());
			LogListModel.operationLogModel().addLogger(log);
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	private void addRule() {
		// checkRule has already confirmed a priority of 0..7 and at least one clause before any
		// packing starts.
		if(!checkRule()){
			return;
		}
		 ClauseTableModel2 md = (ClauseTableModel2)getJClauseTable().getModel();
		 // Every clause in the clause table is sent, whether or not it is selected.
		 int clausenum = md.getRowCount();
		 int datalength = 6+clausenum*8;
		 char[]data = new char[datalength];
		 int index = 0;
		 int len = datalength-2;
		 // The first two chars hold the count of bytes that follow, high byte first. For example,
		 // 2 clauses give 22 chars in all and a length of 20, sent as 0 then 20.
		 data[index++]=(char)(len/256);
		 data[index++]=(char)(len%256);
		 data[index++]=(char)1;
		 // Parsing cannot fail here, because checkRule already parsed the same trimmed text.
		 int pri = Integer.valueOf(getPri().getText().trim());
		 data[index++]=(char)pri;
		data[index++]=(char)0;
		 data[index++]=(char)clausenum;
		
		// Per clause: the field code, 6 value bytes, then the rule code.
		for(int i = 0;i<clausenum;i++){
			ClauseData clause = md.getData().get(i);
			byte field = clause.getField();
			data[index++]=(char) IntegerUtil.byte2Char(field);
			byte[]value = clause.getValue();
			for(int j = 0;j<fieldValueLen;j++){
				// Turns a signed byte into its unsigned value before storing it as a char; for
				// example, byte -1 becomes 255 and byte 16 stays 16.
				data[index++]=(char) (value[j]>=0?value[j]:(256+value[j]));
			}
			byte rule = clause.getRule();
			data[index++]=(char)IntegerUtil.byte2Char(rule);
		}
		// The direction is not in the payload; it is carried by the last OID index taken from the
		// direction combo.
		String oid = getIndexOID(MibsLoader.getMibOid("oltAclRuleData", "PL-OLT-MIB"));
		try {
			SnmpVar var = SnmpVar.createVariable(String.valueOf(data),
					MibsLoader.getMibNode("oltAclRuleData", "PL-OLT-MIB").getSyntax().getType());
			var.toBytes();
			target.setObjectID(oid);
			target.snmpSetVariable(var);
			if(target.getErrorCode()==0){
				String log = picker.getString("log.olt.addrulesok");
				log = String.format(log,portTreeNode.getStringPath());
				LogListModel.operationLogModel().addLogger(log);
				// The 500 ms pause comes before the refresh that shows the new rule.
				Thread.sleep(500);
				poll();
			}else{
				String log = picker.getString("log.olt.addruleserror");
				// This path passes the target's error string as a second format argument along
				// with the port path.
				log = String.format(log,portTreeNode.getStringPath(),target.getErrorString());
				LogListModel.operationLogModel().addLogger(log);
			}
		} catch (SnmpException e) {
			String log = picker.getString("log.olt.addruleserror");
			log = String.format(log,portTreeNode.getStringPath());
			LogListModel.operationLogModel().addLogger(log);
			e.printStackTrace();
		} catch (DataException e) {
			String log = picker.getString("log.olt.setcoserror");
			log = String.format(log,portTreeNode.getStringPath());
			LogListModel.operationLogModel().addLogger(log);
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	/**
	 * The checks run in a set order: empty priority, then an empty clause table, then the numeric
	 * range. So an empty field gets its own message before any parse is tried.
	 */
	private boolean checkRule() {
		if(getPri().getText().trim().equals("")){
			MessageDialog.ErrorBox(picker.getString("error.inputpriempty"));
			return false;
		}
		if(getJClauseTable().getRowCount()==0){
			MessageDialog.ErrorBox(picker.getString("error.noclauseselect"));
			return false;
		}
		try{
			int i =Integer.valueOf(getPri().getText().trim());
			// Only priorities 0 through 7 are accepted; for example "8" or "-1" show the range
			// error, and "a" lands in the catch.
			if((i>=0&&i<=7)){
				return true;
			}else{
				MessageDialog.ErrorBox(picker.getString("error.inputponcardaclpri"));
				return false;
			}
		}catch(Exception e){
			MessageDialog.ErrorBox(picker.getString("error.inputprierror"));
			return false;
		}
	}
	/**
	 * Rebuilds the clause list from the rows that are not selected and replaces the model data
	 * with it. With nothing selected, the list is unchanged.
	 */
	private void delClause() {
		ClauseTableModel2 md = (ClauseTableModel2)getJClauseTable().getModel();
		List<ClauseData>data = md.getData();
		List<ClauseData>add = new ArrayList<ClauseData>();
		for(int i =0;i<md.getRowCount();i++){
			if(!getJClauseTable().isRowSelected(i)){
				add.add(data.get(i));
			}
		}
		md.setData(add);
	}
	/**
	 * Invalid input clears and refocuses the value field. A valid clause is still refused once the
	 * table holds 8.
	 */
	private void addClause() {
		
		if(!isClauseInputValid()){
			MessageDialog.ErrorBox(picker.getString("error.clausefieldvalue"));
			getFieldValue().setText("");
			getFieldValue().grabFocus();
			return;
		}
		// At most 8 clauses are allowed, so one rule's packed size is at most 6 + 8*8 = 70 bytes.
		if(((ClauseTableModel2)getJClauseTable().getModel()).getRowCount()>=8){
			MessageDialog.ErrorBox(this,picker.getString("info.clauseoverflow"));
			return;
		}
		ClauseData data = new ClauseData();
		// Combo indexes are turned into wire codes through the lookup arrays, so the combo order
		// must stay in step with fieldintvalue and ruleintvalue.
		data.setField(fieldintvalue[getFieldsel().getSelectedIndex()]);
		data.setRule(ruleintvalue[getFieldrule().getSelectedIndex()]);
		data.setValue(getClauseFieldValue());
		ClauseTableModel2 md = (ClauseTableModel2)getJClauseTable().getModel();
		md.addClauseData(data);
	}

	/**
	 * Produces the 6-byte value for a new clause from the value field. It is called only after
	 * isClauseInputValid has passed, and it follows the same branches. It returns null when
	 * parsing fails.
	 */
	private byte[] getClauseFieldValue() {

		int ruleindex = getFieldrule().getSelectedIndex();
		
		// Rule indexes 0, 5, 6 and 7 take no value, so six zero bytes are stored whatever the text
		// says.
		if(ruleindex==0||
				ruleindex==5||ruleindex==6||ruleindex==7){
			byte[]rulevalue = new byte[6];
					for(int  i =0;i<fieldValueLen;i++){
						rulevalue[i]=0;
					}
					return rulevalue;
				}
		
		String txt =getFieldValue().getText();
		int selfield =fieldintvalue[getFieldsel().getSelectedIndex()];
		
		try{
			
			// Field codes 0 and 1 are the two MAC entries of fieldsel, read as six hex octets.
			if(selfield==0||selfield==1){	
				String []mac = null;
				// A dash takes precedence over a colon as separator. For example,
				// "00-1A-2B-3C-4D-5E" splits into six parts.
				if(txt.contains("-")){
					mac = txt.split("-");
				}else if(txt.contains(":")){
					mac = txt.split(":");
				}else{
					//输入的是没有以：-等符号分割的mac地址
					if(txt.length()!=12){
						return null;
					}
					mac = new String[6];
					for(int j = 0;j<6;j++){
						mac[j]=txt.substring(j*2,j*2+2);
					}
				}
				int idx=0;
				byte[]mc = new byte[6];
				
				try{
					// Only the first six parts are read. Fewer parts cause an index exception, and
					// the method returns null.
					for(int cur =0;cur<6;cur++){
						int b = Integer.parseInt(mac[idx++],16);
						mc[cur]=(byte)b;
					}
					
					return mc;
				}catch(Exception ex){
					return null;
				}
				
				
			}else if(selfield==2||selfield==3||selfield==4||selfield==6){
				byte[] res = IntegerUtil.int2NumBytes(Integer.valueOf(txt.trim()), 6);
				return res;
				
			}else{
				String []ipstr =txt.split("\\.");
				byte[]alter =new byte[6];
				for(int cur =0;cur<6;cur++){
					if(cur<2){
						alter[cur]=0;
					}else{
						byte b =(byte) Integer.parseInt(ipstr[cur-2]);
						alter[cur]=b;
					}
				}
				return alter;
			}
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
			
	}
	/**
	 * Runs the same branches as getClauseFieldValue, but only checks that they would succeed.
	 * Numeric fields also get range checks.
	 */
	public boolean isClauseInputValid() {
		int index =getFieldrule().getSelectedIndex();
		// Rules that take no value are always valid, whatever the field and text.
		if(index==0||
				index==5||index==6||index==7){
			return true;
		}
		
		
		String txt =getFieldValue().getText();
		int selfield =fieldintvalue[getFieldsel().getSelectedIndex()];
		
		try{
			
			// The MAC text is split and parsed exactly as in getClauseFieldValue; any part that is
			// not hex fails the check.
			if(selfield==0||selfield==1){	
				String []mac = null;
				if(txt.contains("-")){
					mac = txt.split("-");
				}else if(txt.contains(":")){
					mac = txt.split(":");
				}else{
					//输入的是没有以：-等符号分割的mac地址
					if(txt.length()!=12){
						return false;
					}
					mac = new String[6];
					for(int j = 0;j<6;j++){
						mac[j]=txt.substring(j*2,j*2+2);
					}
				}
				int idx=0;
				char[]mc = new char[6];
				
				try{
					for(int cur =0;cur<6;cur++){
						int b = Integer.parseInt(mac[idx++],16);
						mc[cur]=(char)(b<0?256+b:b);
					}
					
					return true;
				}catch(Exception ex){
					return false;
				}
				
				
			}else if(selfield==2||selfield==3||selfield==4||selfield==6){
				// The text must parse both as hex and as decimal, so only plain decimal digits
				// pass; for example "12" passes and "1A" fails.
				try{
					Integer.valueOf(txt.trim(),16);
					int value = Integer.valueOf(txt.trim());
					// The field at index 2 (code 2) accepts only 0 to 7.
					if(selfield==2){
						if(value>=0&&value<=7){
							return true;
						}else return false;
					}else if(selfield==4){
						if(value<0||value>4094){
							return false;
						}else{
							return true;
						}
					}
					return true;
				}catch(Exception ex){
					return false;
				}
				
				
			}else{
				try{
					String []ipstr =txt.split("\\.");
					char[]alter =new char[6];
					for(int cur =2;cur<6;cur++){
						if(cur<2){
							alter[cur]=0;
						}else{
							int b =(int) Integer.valueOf(ipstr[cur-2]);
							alter[cur]=(char)(b<0?256+b:b);
						}
					}
					return true;
				}catch(Exception e){
					e.printStackTrace();
				}
				
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * Writes the int big-endian into the first min(4, iArrayLen) bytes and leaves the rest zero;
	 * for example 0x01020304 with length 6 gives 01 02 03 04 00 00.
	 */
	protected byte[] toByteArray(int iSource, int iArrayLen) {
		byte[] bLocalArr = new byte[iArrayLen]; 
		for(int i = 0; (i < 4) && (i < iArrayLen); i++) {
			byte b = (byte)((iSource >> 8*(3-i)) &0xFF);
			bLocalArr[i] = b;
		}
		return bLocalArr;
	}
	/**
	 * This method initializes displayPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getDisplayPane() {
		// The clause pane takes row 0 and the rules pane row 1. Equal weights give them equal
		// shares of the extra height.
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
	 * This method initializes btnPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getBtnPane() {
		if (btnPane == null) {
			// The refresh button is the only component, centred with a 5-pixel margin.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.insets = new Insets(5, 5, 5, 5);
			btnPane = new JPanel();
			btnPane.setLayout(new GridBagLayout());
			btnPane.add(getRefBtn(), gridBagConstraints);
		}
		return btnPane;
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
			refBtn.setActionCommand(ref);
			refBtn.addActionListener(this);
			refBtn.setPreferredSize(new Dimension(80,24));
		}
		return refBtn;
	}
	/**
	 * This method initializes jClausePane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJClausePane() {
		// The editor fields take column 0 and the >>/<< buttons column 1, in rows 1 and 2. The
		// clause table takes column 2 with three times the editor's horizontal weight.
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
			jClausePane.setBorder(BorderFactory.createTitledBorder(null, picker.getString("ui.title.aclclauseconfig"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			jClausePane.add(getJAddClausePane(), gridBagConstraints3);
			jClausePane.add(getJAddBtn(), gridBagConstraints4);
			jClausePane.add(getJDelBtn(), gridBagConstraints5);
			jClausePane.add(getJScrollPane(), gridBagConstraints6);
		}
		return jClausePane;
	}
	/**
	 * This method initializes jACLRulesPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJACLRulesPane() {
		// The direction/priority pane spans both columns in row 0 and the add/delete buttons sit
		// in row 1. The rules table carries most of the horizontal weight and all of the vertical
		// weight.
		if (jACLRulesPane == null) {
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 1;
			gridBagConstraints17.insets = new Insets(0, 10, 10, 10);
			gridBagConstraints17.gridy = 1;
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 0;
			gridBagConstraints16.insets = new Insets(0, 30, 10, 10);
			gridBagConstraints16.gridy = 1;
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.fill = GridBagConstraints.BOTH;
			gridBagConstraints15.weighty = 1.0D;
			gridBagConstraints15.weightx = 8.0D;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.fill = GridBagConstraints.BOTH;
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.gridy = 0;
			gridBagConstraints14.weightx = 1.0;
			gridBagConstraints14.gridwidth = 2;
			jACLRulesPane = new JPanel();
			jACLRulesPane.setLayout(new GridBagLayout());
			jACLRulesPane.setBorder(BorderFactory.createTitledBorder(null, picker.getString("ui.title.oltaclconfig"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			jACLRulesPane.add(getJRuleManagePane(), gridBagConstraints14);
			jACLRulesPane.add(getJScrollPane1(), gridBagConstraints15);
			jACLRulesPane.add(getJAddRulesBtn(), gridBagConstraints16);
			jACLRulesPane.add(getJDelRulesBtn(), gridBagConstraints17);
		}
		return jACLRulesPane;
	}
	/**
	 * This method initializes jAddClausePane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJAddClausePane() {
		// Three label/control rows (field, rule, value), then the hint row, then an empty filler
		// row whose vertical weight pushes the controls to the top.
		if (jAddClausePane == null) {
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.gridx = 0;
			gridBagConstraints25.gridy = 3;
			gridBagConstraints25.gridwidth = 2;
			gridBagConstraints25.anchor = GridBagConstraints.WEST;
			// Created before getFieldsel is called below, because that method writes the MAC
			// format hint into this label.
			infoLbl = new JLabel();
			infoLbl.setText("");
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.weighty = 1.0;
			gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints13.gridy = 4;
			// Empty label kept only as the weighted filler row.
			jLabel3 = new JLabel();
			jLabel3.setText("");
			jLabel3.setDisplayedMnemonic(KeyEvent.VK_UNDEFINED);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.fill = GridBagConstraints.BOTH;
			gridBagConstraints12.gridy = 2;
			gridBagConstraints12.weightx = 1.0;
			gridBagConstraints12.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints12.gridx = 1;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints11.gridy = 2;
			jLabel2 = new JLabel();
			jLabel2.setText(picker.getString("ui.label.fieldvalue"));
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.fill = GridBagConstraints.BOTH;
			gridBagConstraints10.gridy = 1;
			gridBagConstraints10.weightx = 1.0;
			gridBagConstraints10.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints10.gridx = 1;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints9.gridy = 1;
			jLabel1 = new JLabel();
			jLabel1.setText(picker.getString("ui.label.fieldrule"));
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.fill = GridBagConstraints.BOTH;
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.weightx = 1.0;
			gridBagConstraints8.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints8.gridx = 1;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.gridy = 0;
			jLabel = new JLabel();
			jLabel.setText(picker.getString("ui.label.fieldsel"));
			jAddClausePane = new JPanel();
			jAddClausePane.setLayout(new GridBagLayout());
			jAddClausePane.add(jLabel, gridBagConstraints7);
			jAddClausePane.add(getFieldsel(), gridBagConstraints8);
			jAddClausePane.add(jLabel1, gridBagConstraints9);
			jAddClausePane.add(getFieldrule(), gridBagConstraints10);
			jAddClausePane.add(jLabel2, gridBagConstraints11);
			// getFieldrule must already have run, because getFieldValue registers a listener on
			// the fieldrule field directly.
			jAddClausePane.add(getFieldValue(), gridBagConstraints12);
			jAddClausePane.add(jLabel3, gridBagConstraints13);
			jAddClausePane.add(infoLbl, gridBagConstraints25);
		}
		return jAddClausePane;
	}
	/**
	 * This method initializes jAddBtn	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJAddBtn() {
		if (jAddBtn == null) {
			jAddBtn = new JButton();
			// The tiny preferred size lets the grid insets set the button spacing.
			jAddBtn.setPreferredSize(new Dimension(20, 10));
			jAddBtn.setText(">>");
			jAddBtn.setActionCommand(AddClause);
			jAddBtn.addActionListener(this);
		}
		return jAddBtn;
	}
	/**
	 * This method initializes jDelBtn	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJDelBtn() {
		if (jDelBtn == null) {
			jDelBtn = new JButton();
			jDelBtn.setPreferredSize(new Dimension(20, 10));
			jDelBtn.setText("<<");
			jDelBtn.setActionCommand(DelClause);
			jDelBtn.addActionListener(this);
		}
		return jDelBtn;
	}
	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getJClauseTable());
		}
		return jScrollPane;
	}
	/**
	 * This method initializes jClauseTable	
	 * 	
	 * @return ClauseTable	
	 */
	private ClauseTable getJClauseTable() {
		if (jClauseTable == null) {
			// Other methods cast this table's model to ClauseTableModel2, so the model created
			// here must be of that type.
			PonCardClauseTableModel md =new PonCardClauseTableModel();
			jClauseTable = new ClauseTable(md);
		}
		return jClauseTable;
	}
	/**
	 * This method initializes fieldsel	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getFieldsel() {
		// Item order fixes the indexes that fieldintvalue maps to wire codes: the two MAC entries
		// first, the ip protocol entry last (code 6).
		if (fieldsel == null) {
			fieldsel = new JComboBox();
			fieldsel.addItem(picker.getString("ui.value.destmac"));
			fieldsel.addItem(picker.getString("ui.value.srcmac"));
			fieldsel.addItem(picker.getString("ui.value.linkindex"));
			fieldsel.addItem(picker.getString("ui.value.ethernettype"));
			fieldsel.addItem(picker.getString("ui.value.vlan"));
			fieldsel.addItem(picker.getString("ui.value.ipprotocol"));
			// The MAC hint is set here because index 0 is a MAC field and no selection event has
			// fired yet.
			fieldsel.setSelectedIndex(0);
			infoLbl.setText(picker.getString("ui.info.macformat"));
	
			fieldsel.setPreferredSize(new Dimension(20, 22));
			fieldsel.addActionListener(new ActionListener() {
			
				public void actionPerformed(ActionEvent e) {
					// The MAC entries show the format hint unless rule index 5 or 6 is chosen. The
					// link index and vlan entries relabel the value field and clear the hint.
					if(fieldsel.getSelectedIndex()==0||
							fieldsel.getSelectedIndex()==1){
						infoLbl.setText(picker.getString("ui.info.macformat"));
						jLabel2.setText(picker.getString("ui.label.fieldvalue"));
						int ruleindex = getFieldrule().getSelectedIndex();
						
						if(ruleindex==5||
								ruleindex==6){
							infoLbl.setVisible(false);
						}else{
							infoLbl.setVisible(true);
						}
					}else if(fieldsel.getSelectedIndex()==2){
						jLabel2.setText(picker.getString("ui.label.fieldllidvalue"));
						infoLbl.setText("");
					}else if(fieldsel.getSelectedIndex()==4){
						jLabel2.setText(picker.getString("ui.label.fieldvlanidvalue"));
						infoLbl.setText("");
					}else{
						jLabel2.setText(picker.getString("ui.label.fieldvalue"));
						infoLbl.setText("");
					}
					
				}
			});
		}
		return fieldsel;
	}
	/**
	 * This method initializes fieldrule	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getFieldrule() {
		// The item order matches ruleintvalue. Indexes 0, 5, 6 and 7 are the rules that take no
		// value, and the listeners and validators check these indexes.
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
			fieldrule.setPreferredSize(new Dimension(20, 22));
			fieldrule.addActionListener(new ActionListener() {
				
				public void actionPerformed(ActionEvent e) {
					int index = fieldrule.getSelectedIndex();
					// For no-value rules the field is disabled and shows the ignore text, which
					// validation then skips. Picking a comparison rule clears the text, and the
					// hint reappears only for MAC fields.
					if(index==0||
							index==5||
							index==6
							||index==7){
						fieldValue.setText(picker.getString("ui.value.ignore"));
						fieldValue.setEnabled(false);
						infoLbl.setVisible(false);
					}else{
						fieldValue.setEnabled(true);
						fieldValue.setText("");
						if(getFieldsel().getSelectedIndex()==0||
								getFieldsel().getSelectedIndex()==1){
							infoLbl.setVisible(true);
						}
						
					}
				}
			});
		}
		return fieldrule;
	}
	/**
	 * This method initializes fieldValue	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getFieldValue() {
		// Adds a second fieldrule listener that enables or disables this field, alongside the one
		// from getFieldrule. Both run on every rule change.
		if (fieldValue == null) {
			fieldValue = new JTextField();
			fieldValue.setPreferredSize(new Dimension(20, 22));
			
			fieldrule.addActionListener(new ActionListener() {
				
				public void actionPerformed(ActionEvent e) {
					int index = fieldrule.getSelectedIndex();
					if(index==0||
							index==5||
							index==6
							||index==7){
						fieldValue.setText(picker.getString("ui.value.ignore"));
						fieldValue.setEnabled(false);
					}else{
						fieldValue.setEnabled(true);
						fieldValue.setText("");
					}
				}
			});
		}
		return fieldValue;
	}
	/**
	 * This method initializes jRuleManagePane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJRuleManagePane() {
		// Row 0 holds the direction combo and row 1 the priority field. Row 2 holds the action
		// label and combo, which are hidden, and an empty row 3 absorbs the extra height.
		if (jRuleManagePane == null) {
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 0;
			gridBagConstraints24.weighty = 1.0;
			gridBagConstraints24.gridy = 3;
			jLabel7 = new JLabel();
			jLabel7.setText("");
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.fill = GridBagConstraints.BOTH;
			gridBagConstraints23.gridx = 1;
			gridBagConstraints23.gridy = 2;
			gridBagConstraints23.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints23.weightx = 1.0D;
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.fill = GridBagConstraints.BOTH;
			gridBagConstraints18.gridy = 0;
			gridBagConstraints18.weightx = 1.0;
			gridBagConstraints18.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints18.gridx = 1;
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 0;
			gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints22.gridy = 2;
			jLabel6 = new JLabel();
			jLabel6.setText(picker.getString("ui.label.action"));
			// Hidden together with the action combo.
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
			jLabel5.setText(picker.getString("ui.label.poncardpirunit"));
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 0;
			gridBagConstraints19.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints19.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints19.gridy = 0;
			jLabel4 = new JLabel();
			jLabel4.setText(picker.getString("ui.label.applyport"));
			jRuleManagePane = new JPanel();
			jRuleManagePane.setLayout(new GridBagLayout());
			jRuleManagePane.add(jLabel4, gridBagConstraints19);
			jRuleManagePane.add(jLabel5, gridBagConstraints21);
			jRuleManagePane.add(getPri(), gridBagConstraints20);
			jRuleManagePane.add(jLabel6, gridBagConstraints22);
			jRuleManagePane.add(getDir(), gridBagConstraints18);
			jRuleManagePane.add(getAction(), gridBagConstraints23);
			jRuleManagePane.add(jLabel7, gridBagConstraints24);
			
		}
		return jRuleManagePane;
	}
	/**
	 * This method initializes jScrollPane1	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane1() {
		if (jScrollPane1 == null) {
			jScrollPane1 = new JScrollPane();
			jScrollPane1.setViewportView(getJRulesTable());
		}
		return jScrollPane1;
	}
	/**
	 * This method initializes jRulesTable	
	 * 	
	 * @return RuleTable	
	 */
	private RuleTable getJRulesTable() {
		// Rows are single clauses; several rows with the same id make up one rule.
		if (jRulesTable == null) {
			RuleTableModel md = new RuleTableModel();
			jRulesTable = new RuleTable(md);
			jRulesTable.setShowHorizontalLines(false);
			jRulesTable.setRowSelectionAllowed(true);
			// A single interval is enforced, and the listener below widens it to cover the whole
			// rule.
			jRulesTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
			jRulesTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				// selecting one clause row selects all rows that belong to the same rule
				public void valueChanged(ListSelectionEvent e) {
					RuleTableModel md =  (RuleTableModel) jRulesTable.getModel();
					int sel = jRulesTable.getSelectedRow();
					if(sel==-1){return;}
					int selvalue = md.getRuleValueAt(sel).getId();
					int beginindex = -1;
					int endindex = -1;
					// Assumes rows are ordered by ascending id, as decode produces them. Example
					// with ids [1,1,2,2,2,3] and row 3 selected: beginindex becomes 2, endindex
					// counts rows with id ≤ 2 and ends at 4, and the loop stops at the id 3.
					for(int i = 0;i<jRulesTable.getRowCount();i++){
						int value  =md.getRuleValueAt(i).getId();
						if(-1==beginindex){
							if(selvalue==value){
								beginindex = i;
							}
						}
						if(value>selvalue){
							break;
						}else{
							endindex++;
						}
					}
					// Replaces the user's selection with the whole rule's rows, so a delete always
					// covers every clause of that rule.
					jRulesTable.getSelectionModel().setSelectionInterval(beginindex,endindex);
				}
			});
		}
		return jRulesTable;
	}
	/**
	 * This method initializes jAddRulesBtn	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJAddRulesBtn() {
		if (jAddRulesBtn == null) {
			jAddRulesBtn = new JButton();
			jAddRulesBtn.setPreferredSize(new Dimension(80, 24));
			jAddRulesBtn.setMnemonic(KeyEvent.VK_UNDEFINED);
			jAddRulesBtn.setText(picker.getString("ui.btn.add"));
			jAddRulesBtn.setActionCommand(AddRules);
			jAddRulesBtn.addActionListener(this);
		}
		return jAddRulesBtn;
	}
	/**
	 * This method initializes jDelRulesBtn	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJDelRulesBtn() {
		if (jDelRulesBtn == null) {
			jDelRulesBtn = new JButton();
			jDelRulesBtn.setPreferredSize(new Dimension(80, 24));
			jDelRulesBtn.setText(picker.getString("ui.btn.del"));
			jDelRulesBtn.setActionCommand(DelRules);
			jDelRulesBtn.addActionListener(this);
		}
		return jDelRulesBtn;
	}
	/**
	 * This method initializes pri	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getPri() {
		// Free text here; checkRule limits it to integers 0 to 7 before addRule uses it.
		if (pri == null) {
			pri = new JTextField();
		}
		return pri;
	}
	/**
	 * This method initializes dir	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getDir() {
		if (dir == null) {
			// The selected index plus one becomes the last OID index, so index 0 sends 1 and index
			// 1 sends 2.
			dir = new JComboBox();
			dir.addItem(picker.getString("ui.value.oltPonPort"));
			dir.addItem(picker.getString("ui.value.oltSniPort"));
			dir.setPreferredSize(new Dimension(20, 22));
		}
		return dir;
	}
	/**
	 * This method initializes action	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getAction() {
		if (action == null) {
			// Hidden and created with the forward entry first; the rule pane still lays it out.
			action = new JComboBox();
			action.addItem(picker.getString("ui.value.forward"));
			action.addItem(picker.getString("ui.value.discard"));
			action.setPreferredSize(new Dimension(20, 22));
			action.setVisible(false);
		}
		return action;
	}
	/**
	 * Walks the octet string in order, producing one RuleData per clause. Each rule's direction,
	 * priority and action are copied onto every clause row of that rule.
	 */
	public void decode(SnmpVar var) {
		List<RuleData>rulelist = new ArrayList<RuleData>();
		byte[]data = var.toBytes();
		// The rule count is the big-endian 16-bit value in bytes 2 and 3; for example data[2]=0
		// and data[3]=3 give 3 rules.
		int rulenum = (data[3]&0xFF)+(data[2]&0xFF)*256;
		ByteArrayInputStream byteArray = new ByteArrayInputStream(var.toBytes());
		byte[] buff = new byte[1];
		// Skips the 4 header bytes, so the first rule header starts at byte 4.
		byteArray.skip(4);
		// Each rule starts with 4 single bytes (direction, priority, action, clause count),
		// followed by clause-count entries of 8 bytes each.
		for(int i= 0;i<rulenum;i++){
			byteArray.read(buff, 0, 1);
			byte dir  = buff[0];
			byteArray.read(buff, 0, 1);
			byte pri  = buff[0];
			byteArray.read(buff, 0, 1);
			byte act  = buff[0];
			byteArray.read(buff, 0, 1);
			byte clausenum =buff[0];
			for(int j=0;j<clausenum;j++){
				RuleData ruledata = new RuleData();
				// The id is the 1-based rule position, shared by all of that rule's clause rows;
				// the rules-table selection listener groups rows by this id.
				ruledata.setId(i+1);
				ruledata.setDirection(dir);
				ruledata.setPriority(pri);
				ruledata.setAction(act);
				byteArray.read(buff, 0, 1);
				byte field = buff[0];
				ruledata.setField(field);
				byte[]value = new byte[6];
				byteArray.read(value, 0, 6);
				ruledata.setValue(value);
				byteArray.read(buff, 0, 1);
				byte rule = buff[0];
				ruledata.setRule(rule);
				rulelist.add(ruledata);
			}
		}
		// Replaces the table contents in one step, so rows from an earlier read do not remain.
		RuleTableModel md = (RuleTableModel) getJRulesTable().getModel();
		md.setData(rulelist);
	}
		
}
