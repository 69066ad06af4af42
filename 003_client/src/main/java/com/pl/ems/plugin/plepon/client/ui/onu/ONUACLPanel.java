/*
 * A Swing panel that edits the ACL rules of one ONU port over SNMP, using a single shared
 * SnmpTarget. setNode sets that target's host and communities, and its object ID is reset before
 * every get or set. Clauses are staged in a local clause table. addRule then packs them with a
 * rule header into one octet string and sets it; delRule packs the selected rule rows the same way
 * under a different leading code. poll first sets button enablement from the ONU online status,
 * then reads the same object back, and decode unpacks it into one table row per clause. Every OID
 * ends in slot, PON port, ONU index and the port code picked in the direction combo, so every read
 * and write follows that selection.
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

public class ONUACLPanel extends JPanel implements IPoll , ActionListener , EPonMibConstants {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Set by setNode. getStringOID returns null while this is null, and both OID builders read
	 * slot, PON port and ONU index from it.
	 */
	private ONUTreeNode onuNode = null;
	
	/**
	 * One target serves every request. setNode fills host, timeout and communities, and each get
	 * or set first overwrites the object ID, so requests from this panel must not interleave.
	 */
	private SnmpTarget target = null;
	
	/**
	 * Source of every localized label, error message and log format string used below.
	 */
	private static final StrPicker picker = StrPicker.instance();
	
	private static final MibsLoader mibsloader = new MibsLoader(EPonMNPicker.instance());
	
	/**
	 * Shared MIB operations, handed to the target in initialize and used by getOnuOnlineStatus to
	 * look up the status node.
	 */
	private static final MibOperations mibs = MibOperationsFactory.createMibOptions();

	private JPanel displayPane = null;

	private JPanel btnPane = null;

	private JButton refBtn = null;
	
	/**
	 * Action commands compared with equals in actionPerformed, so each button must be given
	 * exactly one of these strings.
	 */
	private static final String ref = "refresh" ;
	
	private static final String AddClause = "add clause";
	
	private static final String DelClause = "del clause";
	
	private static final String Apply = "apply";
	
	//ONU匹配条件字段
	private byte[] fieldintvalue = {0x00 , 0x01 , 0x03 , 0x04 , 0x06 , 0x09};
	
	//匹配规则
	private byte[] ruleintvalue = {0x00 , 0x01 , 0x02 , 0x03 , 0x04 , 0x05 , 0x06};
	
	//LLID or UNI
	private byte[] portvalue = {0x01 , 0x02};
	
	/**
	 * Code sent for each ruleflag combo index. addRule indexes this array with the combo's
	 * selection, so the array and the combo must keep the same length and order.
	 */
	private byte[] ruleflagvalue = {0x00 , 0x01};
	
	//规则动作
	private byte[] actvalue = {0x00 , 0x02 , 0x03 , 0x04 , 0x05 , 0x06 , 0x07 , 0x08 , 0x09 , 0x0A , 0x0B , 0x0C ,
			0x0D, 0x0E , 0x10 , 0x12 , 0x13 , 0x14 , 0x15 , 0x16 , 0x17 , 0x18 , 0x19 , 0x1A , 0x1B , 0x1C , 0x1D};
	
	/**
	 * Byte width of every clause value. The clause table model, int2NumBytes, the copy loop in
	 * addRule and the 8-byte read in decode all use this size, which is why each clause costs 10
	 * bytes: field, 8 value bytes, operator.
	 */
	private static final int fieldValueLen = 8;
	
	/**
	 * Commands for the add and delete rule buttons and for the dir and act combos, which also
	 * route through actionPerformed.
	 */
	private static final String AddRules = "addrules";
	
	private static final String DelRules = "delrules";
	
	private static final String DIR = "dir";
	
	private static final String ACTION = "action";

	private JPanel jClausePane = null;

	private JPanel jACLRulesPane = null;

	private JPanel jAddClausePane = null;

	private JButton jAddBtn = null;

	private JButton jDelBtn = null;

	private JScrollPane jScrollPane = null;

	/**
	 * Clauses staged locally until addRule sends them. addClause caps this table at 8 rows, and
	 * delClause removes the selected rows.
	 */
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

	/**
	 * Rows decoded from the device, one per clause, with all rows of one rule sharing an id.
	 */
	private ONURuleTable jRulesTable = null;

	private JButton jAddRulesBtn = null;

	private JButton jDelRulesBtn = null;

	private JLabel jLabel4 = null;

	private JLabel jLabel5 = null;

	/**
	 * Priority text. checkRule accepts it only as an integer from 0 to 7, and addRule sends it as
	 * one byte.
	 */
	private JTextField pri = null;

	private JLabel jLabel6 = null;

	/**
	 * Its index picks the port code appended to every OID and the text of the port label.
	 */
	private JComboBox dir = null;

	private JComboBox action = null;

	private JLabel jLabel8 = null;

	private JLabel jLabel7 = null;

	private JLabel jLabel9 = null;

	private JTextField actpara = null;

	private JLabel jLabel10 = null;

	/**
	 * Its index picks from actvalue and decides, through ACTAction, which parameter fields are
	 * shown.
	 */
	private JComboBox act = null;

	private JComboBox ruleflag = null;

	private JPanel jGroupPane = null;

	private JPanel jParaPane = null;

	/**
	 * Parameter labels and fields whose visibility ACTAction sets. addRule reads back the first
	 * visible group to fill the two action-parameter bytes.
	 */
	private JLabel jPortLabel = null;

	private JTextField jPortTxt = null;

	private JLabel jQueLabel = null;

	private JTextField jQueTxt = null;

	private JLabel jVIDLable = null;

	private JTextField jVIDTxt = null;

	private JLabel jCOSLabel = null;

	private JTextField jCOSTxt = null;

	/**
	 * jCheckBox, jCheckBox1 and jCheckBox2 map to flag bits 0x04, 0x02 and 0x01, both in
	 * applyAction and in decode.
	 */
	private JCheckBox jCheckBox = null;

	private JCheckBox jCheckBox1 = null;

	private JCheckBox jCheckBox2 = null;

	private JButton japplybtn = null;
	/**
	 * Builds the whole widget tree at once through initialize. setNode must still be called before
	 * any SNMP action, because the target has no host until then.
	 */
	public ONUACLPanel() {
		super();
		initialize();
	}

	/**
	 * Configures the SNMP target once with fixed settings and the shared MIB operations, leaving
	 * host, timeout and communities to setNode. Both editors go in the center pane; only the
	 * refresh button sits in the south pane.
	 */
	private void initialize() {
		target = new SnmpTarget();
		target.setSnmpVersion(1);
		target.setMibOperations(mibs);
		target.setAuthProtocol(20);
		target.setLoadFromCompiledMibs(true);
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(587, 398));
		this.add(getDisplayPane(), BorderLayout.CENTER);
		this.add(getBtnPane() ,BorderLayout.SOUTH);
	}

	/**
	 * Required by IPoll; this panel does nothing here.
	 */
	@Override
	public void initRight() {

	}

	@Override
	public void poll() {
		// The status read leaves its own OID on the target, so the rule OID must be set again
		// before the rule read below.
		getOnuOnlineStatus();
		// The OID follows the current dir selection, so switching the direction combo and
		// refreshing reads the other port's rules.
		String oid = getStringOID(MibsLoader.getMibOid("onuAclRuleCfgData" , "PL-ONU-MIB"));
		target.setObjectID(oid);
		SnmpVar var = target.snmpGetVariable();
		if(target.getErrorCode() == 0)
		{
			byte[] data = var.toBytes();
			// Fewer than 4 bytes cannot hold the flag and count header that decode reads, so the
			// table is emptied with a fresh list instead.
			if(data.length<4)
			{
				List<OnuRuleData> rulelist = new ArrayList<OnuRuleData>();
				ONURuleTableModel md = (ONURuleTableModel)getJRulesTable().getModel();
				md.setData(rulelist);
			}
			else
			{
				// decode replaces the rows and also sets the three flag checkboxes from the same
				// reply.
				decode(var);
					
			}
		}
		else
		{
			// On an SNMP error the rows are cleared in place and the table is notified, so rules
			// from an earlier read are not left on screen.
			ONURuleTableModel md = (ONURuleTableModel)getJRulesTable().getModel();
			md.getData().clear();
			md.fireTableDataChanged();
		}
	}

	@Override
	public void setNode(BasicDeviceTreeNode node) {
		if(node instanceof ONUTreeNode){
			onuNode = (ONUTreeNode)node;
			if(node!=null){
				TopNodeInfo devInfo = onuNode.getOlt().getNodeInfo();
				target.setTargetHost(devInfo.getIp());
				target.setTimeout(devInfo.getGetTimeout());
				target.setWriteCommunity(devInfo.getWriteComm());
				target.setCommunity(devInfo.getReadComm());
			}
		}
	}

	/**
	 * Required by IPoll and left empty. Button enablement comes from the online-status read inside
	 * poll instead.
	 */
	@Override
	public void setOnline(boolean online) {
		
	}

	@Override
	public void actionPerformed(ActionEvent e) {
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
		}else if(e.getActionCommand().equals(Apply)){
			applyAction();
		}else if(e.getActionCommand().equals(DIR)){
			DirAction();
		}else if(e.getActionCommand().equals(ACTION)) {
			ACTAction();
		}
	}

	/**
	 * Shows the parameter fields that match the chosen action code; addRule later reads them back
	 * by their visibility. Codes 0x02 and 0x12 (act indexes 1 and 15) show the queue, plus the
	 * port only for dir index 1. Codes 0x05, 0x08, 0x15 and 0x18 (indexes 4, 7, 18, 21) show VID,
	 * and 0x06 and 0x16 (indexes 5 and 19) show COS. Every other code hides all four, so addRule
	 * sends two zero bytes.
	 */
	private void ACTAction() {
		int index = getAct().getSelectedIndex();
		byte value = actvalue[index];
		if((value==(byte)0x02)||(value==(byte)0x12))
		{
			
			jPortLabel.setVisible(true);
			int applyval = getDir().getSelectedIndex();
			jPortTxt.setVisible(true);
			jQueLabel.setVisible(true);
			jQueTxt.setVisible(true);
			jVIDLable.setVisible(false);
			jVIDTxt.setVisible(false);
			jCOSLabel.setVisible(false);
			jCOSTxt.setVisible(false);
			// With dir index 0 the port field is hidden, so addRule sends 0 as the port byte and
			// takes only the queue from input.
			if(applyval==0)
			{
				jPortLabel.setText(picker.getString("ui.value.llid"));
				jPortLabel.setVisible(false);
				jPortTxt.setVisible(false);
			}else if(applyval==1)
			{
				jPortLabel.setText(picker.getString("ui.label.llid"));
			}
		}else if((value == (byte)0x05)||(value == (byte)0x15)||(value == (byte)0x18)||(value == (byte)0x08))
		{
			jPortLabel.setVisible(false);
			jPortTxt.setVisible(false);
			jQueLabel.setVisible(false);
			jQueTxt.setVisible(false);
			jVIDLable.setVisible(true);
			jVIDTxt.setVisible(true);
			jCOSLabel.setVisible(false);
			jCOSTxt.setVisible(false);
		}else if((value == (byte)0x06)||(value == (byte)0x16))
		{
			jPortLabel.setVisible(false);
			jPortTxt.setVisible(false);
			jQueLabel.setVisible(false);
			jQueTxt.setVisible(false);
			jVIDLable.setVisible(false);
			jVIDTxt.setVisible(false);
			jCOSLabel.setVisible(true);
			jCOSTxt.setVisible(true);
		}else
		{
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
	 * Changes only the port label text. Visibility is recomputed only when the act combo fires, so
	 * after a dir change the port field stays as the last ACTAction left it.
	 */
	private void DirAction() {
		int index = getDir().getSelectedIndex();
		if(index==0)
		{
			jPortLabel.setText(picker.getString("ui.value.uniport"));
		}else if(index==1)
		{
			jPortLabel.setText(picker.getString("ui.value.LLID"));
		}
		
	}

	/**
	 * Packs the three checkboxes into one flag character and sets it on the same rule-data OID
	 * that poll reads. Example: first and third boxes checked give 0x04 | 0x01 = 0x05. SNMP errors
	 * and exceptions both end in an error dialog, and the table is not re-read afterwards.
	 */
	private void applyAction() {
		char[] value = {0x00};
		if(getJCheckBox().isSelected())
			value[0]|=0x04;
		if(getJCheckBox1().isSelected())
			value[0]|=0x02;
		if(getJCheckBox2().isSelected())
			value[0]|=0x01;
		String oid = getStringOID(MibsLoader.getMibOid("onuAclRuleCfgData", "PL-ONU-MIB"));
		try {
			// The SNMP type comes from the MIB node's syntax, so the one-character string is
			// encoded as that type.
			SnmpVar var = SnmpVar.createVariable(String.valueOf(value), MibsLoader.getMibNode("onuAclRuleCfgData", "PL-ONU-MIB").getSyntax().getType());
			target.setObjectID(oid);
			target.snmpSetVariable(var);
			if(target.getErrorCode()!=0)
				MessageDialog.ErrorBox(target.getErrorString());
		} catch (SnmpException e) {
			e.printStackTrace();
			MessageDialog.ErrorBox(e.getMessage());
		} catch (DataException e) {
			e.printStackTrace();
			MessageDialog.ErrorBox(e.getMessage());
		}
		
	}

	/**
	 * Builds the instance OID as base.slot.ponport.onuIndex.portCode, taking the port code from
	 * portvalue at the dir combo index. Example: slot 3, PON port 2, ONU 5 and dir index 1 give
	 * base plus ".3.2.5.2". Returns null when no node has been set.
	 */
	private String getStringOID(String mibOid) {
		if(onuNode==null)
			return null;
		int slot = onuNode.getSlotID();
		int ponport = onuNode.getPortID();
		int onuid = onuNode.getNodeInfo().getIndex();
		int onuIntPortId = portvalue[getDir().getSelectedIndex()];
		return mibOid+"."+String.valueOf(slot)+"."+String.valueOf(ponport)+"."+String.valueOf(onuid)+"."+String.valueOf(onuIntPortId);
	}

	/**
	 * Sends a delete message laid out like the one from addRule but with leading code 0x02. The
	 * rule header is copied from the first selected row, and every selected row adds one clause.
	 * The rules table listener resets any selection to the rows of the rule holding the first
	 * selected row, so these rows share one header.
	 */
	private void delRule() {
		if(getJRulesTable().getSelectedRowCount()==0)
		{
			MessageDialog.ErrorBox(picker.getString("error.noruleselect"));
			return ;
		}
		ONURuleTableModel md = (ONURuleTableModel) getJRulesTable().getModel();
		// row is the number of selected rows, not an index. It sizes the message and fills the
		// clause-count byte.
		int row = getJRulesTable().getSelectedRowCount();
		int[] selrows = getJRulesTable().getSelectedRows();
		OnuRuleData ruledata = md.getONURuleValueAt(selrows[0]);
		// An 11-byte head plus ten bytes per clause. Example: 3 selected rows give 41 bytes and a
		// length field of 38, written as 0 and 38.
		int length = 11+row*10;
		char[] data = new char[length];
		int len = length - 3;
		int index = 0;
		data[index++] = 0x02;
		// The length counts the bytes after these first three, big-endian over two bytes; a length
		// of 300 would be written as 1 and 44.
		data[index++] = (char) (len/256);
		data[index++] = (char) (len%256);
		
		// Two constant bytes come before the rule flag here and in addRule.
		data[index++] = (char) 0x00;
		data[index++] = (char) 0x01;
		data[index++] = IntegerUtil.byte2Char(ruledata.getRuleflag());
		data[index++] = IntegerUtil.byte2Char(ruledata.getPrecedence());
		data[index++] = IntegerUtil.byte2Char(ruledata.getAction());
		byte[] actionpara = ruledata.getActpara();
		// Both action-parameter bytes are read as decode stored them; decode shares one array
		// among all rows of a rule.
		data[index++] = IntegerUtil.byte2Char(actionpara[0]);
		data[index++] = IntegerUtil.byte2Char(actionpara[1]);
		data[index++] = (char) row;
		for(int i = 0;i<selrows.length;i++)
		{
			OnuRuleData rule = md.getONURuleValueAt(selrows[i]);
			data[index++] = IntegerUtil.byte2Char(rule.getField());
			byte[] value = rule.getValue();
			// Copies the whole stored value. Rows built by decode hold exactly 8 bytes, which fits
			// the ten bytes per clause reserved above.
			for(int j = 0;j<value.length;j++)
				data[index++] = IntegerUtil.byte2Char(value[j]);
			data[index++] = IntegerUtil.byte2Char(rule.getOprt());
		}
		// The OID uses the current dir selection, not the port the rows were read from, so the
		// combo must still show that port when deleting.
		String oid = getStringOID(MibsLoader.getMibOid("onuAclRuleCfgData", "PL-ONU-MIB"));
		String log;
		try {
			SnmpVar var = SnmpVar.createVariable(String.valueOf(data), MibsLoader.getMibNode("oltAclRuleData", "PL-ONU-MIB").getSyntax().getType());
			target.setObjectID(oid);
			target.snmpSetVariable(var);
			if(target.getErrorCode()==0)
			{
				log = picker.getString("log.onu.delrulesok");
				log = String.format(log, onuNode.getStringPath());
				LogListModel.operationLogModel().addLogger(log);
				// On success the calling thread waits half a second and then polls, so the table
				// shows the device's state after the change.
				Thread.sleep(500);
				poll();
			}else
			{
				log = picker.getString("log.onu.delruleserror");
				log = String.format(log, onuNode.getStringPath());
				LogListModel.operationLogModel().addLogger(log);
			}
		} catch (SnmpException e) {
			// Exceptions get the same failure log line as an SNMP error code; the stack trace goes
			// to standard error.
			log = picker.getString("log.onu.delruleserror");
			log = String.format(log, onuNode.getStringPath());
			LogListModel.operationLogModel().addLogger(log);
			e.printStackTrace();
		} catch (DataException e) {
			log = picker.getString("log.onu.delruleserror");
			log = String.format(log, onuNode.getStringPath());
			LogListModel.operationLogModel().addLogger(log);
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Packs the staged clauses and the rule settings into one octet string with leading code 0x01
	 * and sets it on the rule-data OID. The layout is: code, two length bytes, two constant bytes,
	 * rule flag, priority, action code, two parameter bytes, clause count, then per clause a field
	 * byte, fieldValueLen value bytes and an operator byte. Example: 2 clauses give 11 + 20 = 31
	 * bytes and a length of 28.
	 */
	private void addRule() {
		// checkRule guarantees a priority from 0 to 7 and at least one clause, so the priority
		// parse below gets already-checked text.
		if(!checkRule())
			return ;
		ClauseTableModel2 md = (ClauseTableModel2) getJClauseTable().getModel();
		int clausenum = md.getRowCount();
		// Example: 8 clauses, the most addClause allows, give 91 bytes and a length of 88, which
		// fits the low length byte alone.
		int datalength = 11+clausenum*10;
		int len = datalength - 3;
		char[] data = new char[datalength];
		int index = 0;
		data[index++] = 0x01;
		data[index++] = (char) (len/256);
		data[index++] = (char) (len%256);
		
		data[index++] = (char) 0x00;
		data[index++] = (char) 0x01;
		// Combo indexes map straight into the code arrays, so each combo's items must stay aligned
		// with ruleflagvalue and actvalue.
		data[index++] = (char)ruleflagvalue[getRuleflag().getSelectedIndex()];
		int pri = Integer.valueOf(getPri().getText().trim());
		data[index++] = (char)pri;
		data[index++] = (char)actvalue[getAct().getSelectedIndex()];
		// The two action-parameter bytes depend on which parameter label ACTAction left visible,
		// tested in this order; with only the queue shown, the port byte is 0. With none visible,
		// two zero bytes keep the header at 8 bytes.
		try {
		if(jPortLabel.isVisible()||jQueLabel.isVisible())
		{
			int portorlink = jPortLabel.isVisible()?Integer.valueOf(getJPortTxt().getText().trim()):0;
			data[index++] =((char) portorlink);
			
			int queue = Integer.valueOf(getJQueTxt().getText().trim());
			data[index++] =((char) queue);
			
		}
		else if(jVIDLable.isVisible())
		{
			// VID and COS go big-endian over two bytes: 300 becomes 1 and 44, and 100 becomes 0
			// and 100. Text that is not a number aborts the whole request with the parse message
			// before anything is sent.
			short vid = Short.valueOf(getJVIDTxt().getText().trim());
			data[index++] = (char) (vid/256);
			data[index++] = (char) (vid%256);
		}else if(jCOSLabel.isVisible())
		{
			short cos = Short.valueOf(getJCOSTxt().getText().trim());
			data[index++] = (char) (cos/256);
			data[index++] = (char) (cos%256);
		}
		else
		{
			data[index++] = (char) 0x00;
			data[index++] = (char) 0x00;
		}
		} catch (NumberFormatException e) {
			MessageDialog.ErrorBox(e.getMessage());
			return;
		}
		// The clause count fits one byte because addClause stops at 8 clauses.
		data[index++] = (char) clausenum;
		for(int i = 0;i<clausenum;i++)
		{
			// Clauses are sent in table order, so the order shown is the order the device
			// receives.
			ClauseData clause = (ClauseData) md.getData().get(i);
			byte field = clause.getField();
			data[index++] = IntegerUtil.byte2Char(field);
			byte[] value = clause.getValue();
			for(int j = 0;j<fieldValueLen;j++)
			{
				// Turns the signed byte into 0..255 so each char carries one octet; -64 becomes
				// 192, the stored form of IP part 192. Each clause value must hold at least
				// fieldValueLen bytes.
				data[index++] = (char) (value[j]>=0?value[j]:256+value[j]);
			}
			byte opr = clause.getRule();
			data[index++] = IntegerUtil.byte2Char(opr);
		}
		String oid = getStringOID(MibsLoader.getMibOid("onuAclRuleCfgData", "PL-ONU-MIB"));
		String log;
		try {
			SnmpVar var = SnmpVar.createVariable(String.valueOf(data), MibsLoader.getMibNode("oltAclRuleData", "PL-OLT-MIB").getSyntax().getType());
			target.setObjectID(oid);
			target.snmpSetVariable(var);
			if(target.getErrorCode()==0)
			{
				// The log format takes the node's path as its single argument, for both the
				// success and the failure message.
				log = picker.getString("log.onu.addrulesok");
				log = String.format(log, onuNode.getStringPath());
				LogListModel.operationLogModel().addLogger(log);
				Thread.sleep(500);
				poll();
			}else
			{
				log = picker.getString("log.onu.addruleserror");
				log = String.format(log, onuNode.getStringPath());
				LogListModel.operationLogModel().addLogger(log);
			}
		} catch (SnmpException e) {
			log = picker.getString("log.onu.addruleserror");
			log = String.format(log, onuNode.getStringPath());
			LogListModel.operationLogModel().addLogger(log);
			e.printStackTrace();
		} catch (DataException e) {
			log = picker.getString("log.onu.addruleserror");
			log = String.format(log, onuNode.getStringPath());
			LogListModel.operationLogModel().addLogger(log);
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		
	}
	
	/**
	 * Checks in this order: priority present, at least one staged clause, priority an integer from
	 * 0 to 7. The first failure shows its own message and returns false. Example: "9" fails the
	 * range check and "a" fails the parse.
	 */
	private boolean checkRule()
	{
		if(getPri().getText().trim().equals(""))
		{
			MessageDialog.ErrorBox(picker.getString("error.inputpriempty"));
			return false;
		}
		if(getJClauseTable().getRowCount()==0)
		{
			MessageDialog.ErrorBox(picker.getString("error.noclauseselect"));
			return false;
		}
		try{
			int i = Integer.valueOf(getPri().getText().trim());
			if((i<0)||(i>7))
			{
				MessageDialog.ErrorBox(picker.getString("error.inputprirangeerror"));
				return false;
			}
			return true;
		}catch (Exception e) {
			MessageDialog.ErrorBox(picker.getString("error.inputprierror"));
			return false;
		}
	}
	
	
	/**
	 * Rebuilds the clause list from every row that is not selected and installs it as the new
	 * model data; with nothing selected the list keeps every row.
	 */
	private void delClause() {
		ClauseTableModel2 md = (ClauseTableModel2) getJClauseTable().getModel();
		List<ClauseData> data = md.getData();
		List<ClauseData> add = new ArrayList<ClauseData>();
		for(int i = 0;i<md.getRowCount();i++)
		{
			if(!getJClauseTable().isRowSelected(i))
				add.add(data.get(i));
		}
		md.setData(add);
		
	}

	/**
	 * Validates the text for the chosen field, refuses a ninth clause, then maps combo indexes to
	 * codes. Example: fieldsel index 4 with rule index 1 gives field 0x06 and operator 0x01.
	 * Validation uses the same splitting rules as the conversion that follows.
	 */
	private void addClause() {
		if (isClauseInputValid() == false) {
			MessageDialog.ErrorBox(picker.getString("error.clausefieldvalue"));
			return;
		}
		// The limit of 8 keeps the clause count within the single byte that addRule writes.
		if(((ClauseTableModel2)getJClauseTable().getModel()).getRowCount()>=8)
		{
			MessageDialog.ErrorBox(this,picker.getString("info.clauseoverflow"));
			return;
		}
		ClauseData data = new ClauseData();
		data.setField(fieldintvalue[getFieldsel().getSelectedIndex()]);
		data.setRule(ruleintvalue[getFieldrule().getSelectedIndex()]);
		data.setValue(getClauseFieldValue());
		ClauseTableModel2 md = (ClauseTableModel2) getJClauseTable().getModel();
		md.addClauseData(data);
		
	}

	/**
	 * Turns the field text into the 8-byte value sent with each clause, with the layout chosen by
	 * fieldsel index: MAC for 0 and 1, a plain number for 2, 3 and 5, dotted IP for anything else.
	 * Any parse failure prints the trace and returns null.
	 */
	private byte[] getClauseFieldValue() {

		String txt = getFieldValue().getText();
		int i = getFieldsel().getSelectedIndex();

		try {
			// 几个MAC地址字段
			if (i == 0 || i == 1) {
				// MAC text is split as isClauseInputValid splits it; the six parts fill the last
				// six value bytes, after two zero bytes.
				String mac[];
				if (txt.contains("-"))
					mac = txt.split("-");
				else if (txt.contains(":"))
					mac = txt.split(":");
				else {
					mac = new String[6];
					for (int k = 0; k < 6; k++)
						mac[k] = txt.substring(k * 2, k * 2 + 2);
				}
				// Example: "00:1A:2B:3C:4D:5E" gives 0, 0, 0x00, 0x1A, 0x2B, 0x3C, 0x4D, 0x5E.
				byte mc[] = new byte[8];
				for (int cur = 0; cur < 6; cur++) {
					byte b = (byte) Integer.parseInt(mac[cur], 16);
					mc[cur + 2] = b;
				}
				return mc;
			}
			//几个普通的字段
			else if (i == 2 || i == 3|| i == 5) {
				// Indexes 2, 3 and 5 are plain numbers, passed to int2NumBytes with fieldValueLen.
				byte[] res = IntegerUtil.int2NumBytes(Integer.valueOf(txt.trim()), fieldValueLen);
				return res;
			}
			// IP地址字段
			String ipstr[] = txt.split("\\.");
			byte alter[] = new byte[8];
			for (int cur = 0; cur < 8; cur++) {
				if (cur <4)
					alter[cur] = 0;
				else {
					byte b = (byte) Integer.parseInt(ipstr[cur - 4]);
					alter[cur] = b;
				}
			}
			return alter;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * A MAC may be '-' or ':' separated parts or 12 hex digits without a separator, and six parts
	 * must parse as hex. Plain-number fields must parse as decimal, and IP fields need four decimal
	 * parts. Any parse failure returns false.
	 */
	public boolean isClauseInputValid() {

		String txt = getFieldValue().getText();

		int selfield = getFieldsel().getSelectedIndex();
		try {
			// 几个MAC地址字段
			if (selfield == 0 || selfield == 1) {
				String[] mac;
				if (txt.contains("-"))
					mac = txt.split("-");
				else if (txt.contains(":"))
					mac = txt.split(":");
				else {
					// Without a separator the text must be exactly 12 characters, split into six
					// pairs; "001A2B3C4D5E" passes.
					if (txt.length() != 12)
						return false;
					mac = new String[6];
					for(int i=0;i<6;i++){
						mac[i] = txt.substring(i*2, i*2+2);
					}
				}
				int idx = 0;
				char mc[] = new char[6];
				try {
					// A separated text with fewer than six parts throws on the index and returns
					// false; parts beyond the sixth are not read.
					for (int cur = 0; cur < 6; cur++) {
						int b = Integer.parseInt(mac[idx++], 16);
						mc[cur] = (char) (b < 0 ? 256 + b : b);
					}
					return true;
				} catch (Exception exx) {
					return false;
				}
			}
			// 几个普通的字段
			else if (selfield == 2 || selfield == 3 || selfield == 5
					) {
				try{
					// Any decimal int passes, including negative numbers.
					Integer.valueOf(txt.trim());
					return true;
				}catch(Exception ec){
					return false;
				}
			}
			// IP地址字段
			try {
				// Fewer than four dotted parts make the index throw, which returns false.
				String ipstr[] = txt.split("\\.");
				// The array is filled only to force each part through the parse; it is never
				// returned.
				char alter[] = new char[8];
				for (int cur = 4; cur < 8; cur++) {
					if (cur < 4)
						alter[cur] = 0;
					else {
						int b = (int) Integer.valueOf(ipstr[cur - 4]);
						alter[cur] = (char) (b < 0 ? 256 + b : b);
					}
				}
				return true;
			} catch (Exception exx) {
				exx.printStackTrace();
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Writes the int big-endian into the first min(4, iArrayLen) bytes and leaves the rest zero.
	 * Example: 0x01020304 with length 8 gives 1, 2, 3, 4, 0, 0, 0, 0; with length 2 it gives only
	 * 1 and 2.
	 */
	protected byte[] toByteArray(int iSource, int iArrayLen) {
		byte[] bLocalArr = new byte[iArrayLen];
		for (int i = 0; (i<4)&&(i < iArrayLen); i++) {
		 bLocalArr[i] = (byte) ((iSource >> 8 * (3 - i)) & 0xFF);
		}
		return bLocalArr;

		} 

	/**
	 * This method initializes displayPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getDisplayPane() {
		// Stacks the clause editor above the rule editor with equal weights, so extra height is
		// split evenly between them.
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
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.insets = new java.awt.Insets(5,5,5,5);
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
		// Refresh re-runs poll through actionPerformed, which also re-reads the online status.
		if (refBtn == null) {
			refBtn = new JButton();
			refBtn.setText(picker.getString("ui.btn.refresh"));
			refBtn.setActionCommand(ref);
			refBtn.addActionListener(this);
			refBtn.setPreferredSize(new Dimension(80, 24));
		}
		return refBtn;
	}

	/**
	 * This method initializes jClausePane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJClausePane() {
		// Puts the clause form on the left across four rows, the add and remove buttons in the
		// middle column, and the staged-clause table on the right with three times the form's
		// share of extra width.
		if (jClausePane == null) {
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.fill = GridBagConstraints.BOTH;
			gridBagConstraints6.weighty = 1.0;
			gridBagConstraints6.gridheight = 4;
			gridBagConstraints6.gridx = 2;
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.weightx = 3.0D;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.insets = new java.awt.Insets(5,10,0,10);
			gridBagConstraints5.gridy = 2;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.insets = new java.awt.Insets(5,10,5,10);
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.gridx = 1;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.gridheight = 4;
			jClausePane = new JPanel();
			jClausePane.setLayout(new GridBagLayout());
			jClausePane.setBorder(BorderFactory.createTitledBorder(null, "添加/删除匹配条件", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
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
		// Puts the rule form across the top two columns and lets the rule table take most of the
		// extra width (weight 8). The add and delete buttons sit under the form, the flag group in
		// column 2, and the action-parameter row below the form.
		if (jACLRulesPane == null) {
			GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
			gridBagConstraints32.fill = GridBagConstraints.BOTH;
			gridBagConstraints32.gridx = 0;
			gridBagConstraints32.gridy = 1;
			gridBagConstraints32.insets = new java.awt.Insets(0,5,5,5);
			gridBagConstraints32.gridwidth = 2;
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 2;
			gridBagConstraints31.weighty = 1.0;
			gridBagConstraints31.gridy = 2;
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 1;
			gridBagConstraints17.insets = new java.awt.Insets(0,10,10,10);
			gridBagConstraints17.gridy = 2;
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 0;
			gridBagConstraints16.insets = new java.awt.Insets(0,30,10,10);
			gridBagConstraints16.gridy = 2;
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.fill = GridBagConstraints.BOTH;
			gridBagConstraints15.weighty = 1;
			gridBagConstraints15.weightx = 8.0D;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.fill = GridBagConstraints.BOTH;
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.gridy = 0;
			gridBagConstraints14.weightx = 1.0;
			gridBagConstraints14.gridwidth = 2;
			jACLRulesPane = new JPanel();
			jACLRulesPane.setLayout(new GridBagLayout());
			jACLRulesPane.setBorder(BorderFactory.createTitledBorder(null, "OLT过滤规则配置", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			jACLRulesPane.add(getJRuleManagePane(), gridBagConstraints14);
			jACLRulesPane.add(getJScrollPane1(), gridBagConstraints15);
			jACLRulesPane.add(getJAddRulesBtn(), gridBagConstraints16);
			jACLRulesPane.add(getJDelRulesBtn(), gridBagConstraints17);
			// getJGroupPane must run before getJParaPane, because it creates the port and queue
			// labels that getJParaPane places.
			jACLRulesPane.add(getJGroupPane(), gridBagConstraints31);
			jACLRulesPane.add(getJParaPane(), gridBagConstraints32);
		}
		return jACLRulesPane;
	}

	/**
	 * This method initializes jAddClausePane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJAddClausePane() {
		// Three label and input rows (field, rule, value), plus an empty label on row 3 that takes
		// the spare height.
		if (jAddClausePane == null) {
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.weighty = 1.0D;
			gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints13.gridy = 3;
			jLabel3 = new JLabel();
			jLabel3.setText("");
			jLabel3.setDisplayedMnemonic(KeyEvent.VK_UNDEFINED);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.fill = GridBagConstraints.BOTH;
			gridBagConstraints12.gridy = 2;
			gridBagConstraints12.weightx = 1.0D;
			gridBagConstraints12.insets = new java.awt.Insets(2,2,2,2);
			gridBagConstraints12.gridx = 1;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.insets = new java.awt.Insets(2,2,2,2);
			gridBagConstraints11.gridy = 2;
			jLabel2 = new JLabel();
			jLabel2.setText(picker.getString("ui.label.fieldvalue"));
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.fill = GridBagConstraints.BOTH;
			gridBagConstraints10.gridy = 1;
			gridBagConstraints10.weightx = 1.0D;
			gridBagConstraints10.insets = new java.awt.Insets(2,2,2,2);
			gridBagConstraints10.gridx = 1;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.insets = new java.awt.Insets(2,2,2,2);
			gridBagConstraints9.gridy = 1;
			jLabel1 = new JLabel();
			jLabel1.setText(picker.getString("ui.label.fieldrule"));
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.fill = GridBagConstraints.BOTH;
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.weightx = 1.0D;
			gridBagConstraints8.insets = new java.awt.Insets(2,2,2,2);
			gridBagConstraints8.gridx = 1;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.insets = new java.awt.Insets(2,2,2,2);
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
			jAddClausePane.add(getFieldValue(), gridBagConstraints12);
			jAddClausePane.add(jLabel3, gridBagConstraints13);
		}
		return jAddClausePane;
	}

	/**
	 * This method initializes jAddBtn	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJAddBtn() {
		// Stages a clause. Online-status reads enable or disable this button.
		if (jAddBtn == null) {
			jAddBtn = new JButton();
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
		// Removes the selected staged clauses, under the same online-status enablement as the add
		// button.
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
			// The clause model is told the value width so that its rows match the 8-byte values
			// built by getClauseFieldValue.
			ONUClauseTableModel md = new ONUClauseTableModel();
			md.setFieldValueLen(fieldValueLen);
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
		// Item order is fixed: indexes 0 and 1 parse as MAC, 2, 3 and 5 as numbers, and 4 as IP.
		// fieldintvalue maps each index to its code, so the items must not be reordered.
		if (fieldsel == null) {
			fieldsel = new JComboBox();
			fieldsel.addItem(picker.getString("ui.value.destmac"));
			fieldsel.addItem(picker.getString("ui.value.srcmac"));
			fieldsel.addItem(picker.getString("ui.value.ethernettype"));
			fieldsel.addItem(picker.getString("ui.value.vlan"));
			fieldsel.addItem(picker.getString("ui.value.ipdest"));
			fieldsel.addItem(picker.getString("ui.value.ipprotocol"));
			fieldsel.setPreferredSize(new Dimension(20, 22));
		}
		return fieldsel;
	}

	/**
	 * This method initializes fieldrule	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getFieldrule() {
		// Seven items, matching the seven ruleintvalue codes by index.
		if (fieldrule == null) {
			fieldrule = new JComboBox();
			fieldrule.addItem("F");
			fieldrule.addItem("==");
			fieldrule.addItem("!=");
			fieldrule.addItem("<=");
			fieldrule.addItem(">=");
			fieldrule.addItem(picker.getString("ui.value.exists"));
			fieldrule.addItem(picker.getString("ui.value.notexists"));
			fieldrule.setPreferredSize(new Dimension(20, 22));
		}
		return fieldrule;
	}

	/**
	 * This method initializes fieldValue	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getFieldValue() {
		if (fieldValue == null) {
			fieldValue = new JTextField();
			fieldValue.setPreferredSize(new Dimension(20,22));
		}
		return fieldValue;
	}

	/**
	 * This method initializes jRuleManagePane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJRuleManagePane() {
		// The hidden jLabel6 and action combo share grid cells with the rule flag label and combo,
		// and the hidden parameter label and field sit on row 5. Hidden components take no space,
		// so only the visible widgets show.
		if (jRuleManagePane == null) {
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.fill = GridBagConstraints.BOTH;
			gridBagConstraints24.gridy = 2;
			gridBagConstraints24.weightx = 1.0;
			gridBagConstraints24.insets = new java.awt.Insets(2,2,2,2);
			gridBagConstraints24.gridx = 1;
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			gridBagConstraints27.fill = GridBagConstraints.BOTH;
			gridBagConstraints27.gridy = 3;
			gridBagConstraints27.weightx = 1.0;
			gridBagConstraints27.insets = new java.awt.Insets(2,2,2,2);
			gridBagConstraints27.gridx = 1;
			GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
			gridBagConstraints30.gridx = 0;
			gridBagConstraints30.weighty = 1.0;
			gridBagConstraints30.gridy = 6;
			jLabel10 = new JLabel();
			jLabel10.setText("");
			GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
			gridBagConstraints29.fill = GridBagConstraints.BOTH;
			gridBagConstraints29.gridy = 5;
			gridBagConstraints29.weightx = 1.0;
			gridBagConstraints29.insets = new java.awt.Insets(2,2,2,2);
			gridBagConstraints29.gridx = 1;
			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
			gridBagConstraints28.gridx = 0;
			gridBagConstraints28.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints28.insets = new java.awt.Insets(2,2,2,2);
			gridBagConstraints28.gridy = 5;
			jLabel9 = new JLabel();
			jLabel9.setVisible(false);
			jLabel9.setText(picker.getString("ui.label.ruleactionpara"));
			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
			gridBagConstraints26.gridx = 0;
			gridBagConstraints26.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints26.insets = new java.awt.Insets(2,2,2,2);
			gridBagConstraints26.gridy = 3;
			jLabel7 = new JLabel();
			jLabel7.setText(picker.getString("ui.label.ruleaction"));
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.gridx = 0;
			gridBagConstraints25.insets = new java.awt.Insets(2,2,2,2);
			gridBagConstraints25.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints25.gridy = 2;
			jLabel8 = new JLabel();
			jLabel8.setText(picker.getString("ui.label.ruleflag"));
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.fill = GridBagConstraints.BOTH;
			gridBagConstraints23.gridx = 1;
			gridBagConstraints23.gridy = 2;
			gridBagConstraints23.insets = new java.awt.Insets(2,2,2,2);
			gridBagConstraints23.weightx = 1.0;
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.fill = GridBagConstraints.BOTH;
			gridBagConstraints18.gridy = 0;
			gridBagConstraints18.weightx = 1.0;
			gridBagConstraints18.insets = new java.awt.Insets(2,2,2,2);
			gridBagConstraints18.gridx = 1;
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 0;
			gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints22.gridy = 2;
			jLabel6 = new JLabel();
			jLabel6.setText(picker.getString("ui.label.action"));
			jLabel6.setVisible(false);
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.insets = new java.awt.Insets(2,2,2,2);
			gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints21.gridy = 1;
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.fill = GridBagConstraints.BOTH;
			gridBagConstraints20.gridx = 1;
			gridBagConstraints20.gridy = 1;
			gridBagConstraints20.insets = new java.awt.Insets(2,2,2,2);
			gridBagConstraints20.weightx = 1.0;
			jLabel5 = new JLabel();
			jLabel5.setText(picker.getString("ui.label.pirority"));
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 0;
			gridBagConstraints19.insets = new java.awt.Insets(2,2,2,2);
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
	 * @return ONURuleTable	
	 */
	private ONURuleTable getJRulesTable() {
		// Single-interval selection plus the listener below keep any selection to whole rules,
		// which delRule relies on when it copies the header from the first selected row.
		if (jRulesTable == null) {
			ONURuleTableModel md = new ONURuleTableModel();
			jRulesTable = new ONURuleTable(md);
			jRulesTable.setShowHorizontalLines(false);
			jRulesTable.setRowSelectionAllowed(true);
			jRulesTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
			jRulesTable.getSelectionModel().addListSelectionListener(new ListSelectionListener(){

				// selecting one row selects every row of the same rule
				@Override
				public void valueChanged(ListSelectionEvent e) {
					ONURuleTableModel md = (ONURuleTableModel) jRulesTable.getModel();
					int sel = jRulesTable.getSelectedRow();
					if(sel==-1)
						return;
					// Assumes rows are ordered by ascending id, as decode builds them; the scan
					// stops at the first larger id.
					int selvalue = md.getONURuleValueAt(sel).getId();
					int beginindex = -1;
					int endindex = -1;
					for(int i = 0;i<jRulesTable.getRowCount();i++)
					{
						int value = md.getONURuleValueAt(i).getId();
						if((-1==beginindex)&&(selvalue==value))
							beginindex = i;
						if(value>selvalue)
							break;
						// Example: ids 1, 1, 2, 2, 2, 3 with row 3 selected give a begin of 2 and
						// an end of 4, so rows 2 to 4 become selected.
						endindex++;
					}
					jRulesTable.getSelectionModel().setSelectionInterval(beginindex, endindex);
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
		// Sends the staged clauses and current rule settings as a new rule through addRule.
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
		// Deletes the rows of the selected rule through delRule.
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
		// Index 0 maps to port code 1 and index 1 to port code 2 through portvalue. Each change
		// fires DirAction, and the index also picks the OID suffix for every read and write.
		if (dir == null) {
			dir = new JComboBox();
			dir.addItem(picker.getString("ui.value.ponport"));
			dir.addItem(picker.getString("ui.value.onuIntUniPort"));
			dir.setPreferredSize(new Dimension(20, 22));
			dir.setActionCommand(DIR);
			dir.addActionListener(this);
		}
		return dir;
	}

	/**
	 * This method initializes action	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getAction() {
		// Created hidden; the action code that addRule sends comes from the act combo.
		if (action == null) {
			action = new JComboBox();
			action.addItem(picker.getString("ui.value.forward"));
			action.addItem(picker.getString("ui.value.discard"));
			action.setPreferredSize(new Dimension(20, 22));
			action.setVisible(false);
		}
		return action;
	}
	
	/**
	 * Unpacks the rule-data octet string read by poll. Byte 2 holds the global flags and byte 3
	 * the rule count. From byte 4, each rule is a flag, precedence, action, two parameter bytes
	 * and a clause count, followed by that many 10-byte clauses (field, 8 value bytes, operator).
	 * Each clause becomes its own row carrying the rule's header and id i+1, so one rule with
	 * three clauses fills three rows.
	 */
	public void decode(SnmpVar var) {
		List<OnuRuleData> rulelist = new ArrayList<OnuRuleData>();
		byte[] data = var.toBytes();
		// data[2] holds the global flags and data[3] the rule count, read unsigned; poll only calls
		// this with at least 4 bytes.
		int rulenum = data[3] & 0xFF;
		byte globalfalg = data[2];
		// Bits 2, 1 and 0 set the same three checkboxes that applyAction packs as 0x04, 0x02 and
		// 0x01; flags 0x05 tick the first and third.
		getJCheckBox().setSelected(((globalfalg>>2)&0x01)==1);
		getJCheckBox1().setSelected(((globalfalg>>1)&0x01)==1);
		getJCheckBox2().setSelected(((globalfalg&0x01)==1));
		ByteArrayInputStream byteArray = new ByteArrayInputStream(var.toBytes());
		byte[] buff = new byte[1];
		// Skips the four header bytes already read from data.
		byteArray.skip(4);
		for(int i = 0;i<rulenum;i++)
		{
			// If the data runs short, read returns -1 and leaves the buffers holding earlier bytes
			// or zeros, so rows are still built.
			byteArray.read(buff , 0 , 1);
			byte ruleflag = buff[0];
			byteArray.read(buff , 0 , 1);
			byte precedence = buff[0];
			byteArray.read(buff , 0 , 1);
			byte action = buff[0];
			// A fresh array per rule, shared by all of that rule's rows; delRule later reads it
			// from the first selected row.
			byte[] actpara = new byte[2];
			byteArray.read(actpara , 0 , 2);
			byteArray.read(buff , 0 , 1);
			byte clausenum = buff[0];
			for(int j = 0;j<clausenum;j++)
			{
				OnuRuleData ruledata = new OnuRuleData();
				ruledata.setId(i+1);
				ruledata.setRuleflag(ruleflag);
				ruledata.setPrecedence(precedence);
				ruledata.setAction(action);
				ruledata.setActpara(actpara);
				byteArray.read(buff , 0 , 1);
				byte field = buff[0];
				ruledata.setField(field);
				byte[] value = new byte[8];
				byteArray.read(value , 0 , 8);
				ruledata.setValue(value);
				byteArray.read(buff , 0 , 1);
				byte opr = buff[0];
				ruledata.setOprt(opr);
				rulelist.add(ruledata);
			}
		}
		ONURuleTableModel md = (ONURuleTableModel) getJRulesTable().getModel();
		// Replaces the whole table, so rows from an earlier read are dropped.
		md.setData(rulelist);
	}

	/**
	 * This method initializes actpara	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getActpara() {
		if (actpara == null) {
			actpara = new JTextField();
			actpara.setVisible(false);
		}
		return actpara;
	}

	/**
	 * This method initializes act	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getAct() {
		// 27 items, one per actvalue entry in the same order.
		if (act == null) {
			act = new JComboBox();
			act.addItem(picker.getString("ui.value.nooperation"));
			act.addItem(picker.getString("ui.value.setdestination"));
			act.addItem(picker.getString("ui.value.addvlantag"));
			act.addItem(picker.getString("ui.value.deleteVlanTag"));
			act.addItem(picker.getString("ui.value.setVidAddTag"));
			act.addItem(picker.getString("ui.value.setCos"));
			act.addItem(picker.getString("ui.value.replaceTag"));
			act.addItem(picker.getString("ui.value.replaceTagSetVid"));
			act.addItem(picker.getString("ui.value.clearAddTag"));
			act.addItem(picker.getString("ui.value.clearDelTag"));
			act.addItem(picker.getString("ui.value.clearDelTagAddTag"));
			act.addItem(picker.getString("ui.value.copyFieldToCos"));
			act.addItem(picker.getString("ui.value.copyFieldZToVid"));
			act.addItem(picker.getString("ui.value.discard"));
			act.addItem(picker.getString("ui.value.forward"));
			act.addItem(picker.getString("ui.value.setDestinationForward"));
			act.addItem(picker.getString("ui.value.addTagForward"));
			act.addItem(picker.getString("ui.value.delTagForward"));
			act.addItem(picker.getString("ui.value.setVidAddTagForward"));
			act.addItem(picker.getString("ui.value.setCosForward"));
			act.addItem(picker.getString("ui.value.replaceTagForward"));
			act.addItem(picker.getString("ui.value.replaceTagSetVidForward"));
			act.addItem(picker.getString("ui.value.clearAddTagForward"));
			act.addItem(picker.getString("ui.value.clearDelTagForward"));
			act.addItem(picker.getString("ui.value.clearDelTagAddTagForward"));
			act.addItem(picker.getString("ui.value.copyFieldToCosForward"));
			act.addItem(picker.getString("ui.value.copyFieldToVidForward"));
			act.setPreferredSize(new Dimension(20, 22));
			// Each change fires ACTAction, which shows the parameter fields for the new action.
			act.setActionCommand(ACTION);
			act.addActionListener(this);
		}
		return act;
	}

	/**
	 * This method initializes ruleflag	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getRuleflag() {
		// Two items, matching the ruleflagvalue codes 0x00 and 0x01 by index.
		if (ruleflag == null) {
			ruleflag = new JComboBox();
			ruleflag.addItem(picker.getString("ui.value.save"));
			ruleflag.addItem(picker.getString("ui.value.notsave"));
			ruleflag.setPreferredSize(new Dimension(20, 22));
		}
		return ruleflag;
	}

	/**
	 * This method initializes jGroupPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJGroupPane() {
		// Also creates jQueLabel and jPortLabel, which getJParaPane adds and ACTAction toggles, so
		// this must run before either of them. The three flag checkboxes and the apply button sit
		// in one row.
		if (jGroupPane == null) {
			jQueLabel = new JLabel();
			jQueLabel.setText(picker.getString("ui.label.queue"));
			jQueLabel.setVisible(false);
			jPortLabel = new JLabel();
			jPortLabel.setVisible(false);
			jPortLabel.setText(picker.getString("ui.label.uniport"));
			jGroupPane = new JPanel();
			jGroupPane.setLayout(new GridBagLayout());
			jGroupPane.add(getJCheckBox(), new GridBagConstraints());
			jGroupPane.add(getJCheckBox1(), new GridBagConstraints());
			jGroupPane.add(getJCheckBox2(), new GridBagConstraints());
			jGroupPane.add(getJapplybtn(), new GridBagConstraints());
		}
		return jGroupPane;
	}

	/**
	 * This method initializes jParaPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJParaPane() {
		// Port and queue pairs on row 0, VID on row 1, COS on row 2. All start hidden, and
		// ACTAction shows one group at a time.
		if (jParaPane == null) {
			GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
			gridBagConstraints40.anchor = GridBagConstraints.WEST;
			gridBagConstraints40.gridy = 2;
			gridBagConstraints40.insets = new java.awt.Insets(0,2,2,2);
			gridBagConstraints40.weightx = 1.0;
			gridBagConstraints40.gridx = 0;
			GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
			gridBagConstraints39.gridx = 1;
			gridBagConstraints39.gridy = 2;
			gridBagConstraints39.weightx = 1.0;
			jCOSLabel = new JLabel();
			jCOSLabel.setVisible(false);
			jCOSLabel.setText(picker.getString("ui.lbl.COS"));
			GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
			gridBagConstraints38.anchor = GridBagConstraints.WEST;
			gridBagConstraints38.gridy = 1;
			gridBagConstraints38.insets = new java.awt.Insets(0,2,2,2);
			gridBagConstraints38.weightx = 1.0;
			gridBagConstraints38.gridx = 0;
			GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
			gridBagConstraints37.fill = GridBagConstraints.NONE;
			gridBagConstraints37.anchor = GridBagConstraints.WEST;
			gridBagConstraints37.gridx = 1;
			gridBagConstraints37.gridy = 1;
			gridBagConstraints37.weightx = 1.0;
			jVIDLable = new JLabel();
			jVIDLable.setVisible(false);
			jVIDLable.setText(picker.getString("ui.lbl.VID"));
			GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
			gridBagConstraints35.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints35.gridy = 0;
			gridBagConstraints35.weightx = 1.0;
			gridBagConstraints35.gridx = 3;
			GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
			gridBagConstraints36.gridx = 2;
			gridBagConstraints36.gridy = 0;
			GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
			gridBagConstraints33.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints33.gridy = 0;
			gridBagConstraints33.weightx = 1.0;
			gridBagConstraints33.gridx = 1;
			GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
			gridBagConstraints34.insets = new java.awt.Insets(0,2,0,0);
			gridBagConstraints34.gridy = 0;
			gridBagConstraints34.gridx = 0;
			jParaPane = new JPanel();
			jParaPane.setLayout(new GridBagLayout());
			jParaPane.add(jPortLabel, gridBagConstraints34);
			jParaPane.add(getJPortTxt(), gridBagConstraints33);
			jParaPane.add(jQueLabel, gridBagConstraints36);
			jParaPane.add(getJQueTxt(), gridBagConstraints35);
			jParaPane.add(jVIDLable, gridBagConstraints38);
			jParaPane.add(getJVIDTxt(), gridBagConstraints37);
			jParaPane.add(jCOSLabel, gridBagConstraints40);
			jParaPane.add(getJCOSTxt(), gridBagConstraints39);
		}
		return jParaPane;
	}

	/**
	 * This method initializes jPortTxt	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJPortTxt() {
		if (jPortTxt == null) {
			jPortTxt = new JTextField();
			jPortTxt.setVisible(false);
		}
		return jPortTxt;
	}

	/**
	 * This method initializes jQueTxt	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJQueTxt() {
		if (jQueTxt == null) {
			jQueTxt = new JTextField();
			jQueTxt.setVisible(false);
		}
		return jQueTxt;
	}

	/**
	 * This method initializes jVIDTxt	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJVIDTxt() {
		if (jVIDTxt == null) {
			jVIDTxt = new JTextField();
			jVIDTxt.setVisible(false);
			jVIDTxt.setPreferredSize(new Dimension(80, 22));
		}
		return jVIDTxt;
	}

	/**
	 * This method initializes jCOSTxt	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJCOSTxt() {
		if (jCOSTxt == null) {
			jCOSTxt = new JTextField();
			jCOSTxt.setVisible(false);
			jCOSTxt.setPreferredSize(new Dimension(80, 22));
		}
		return jCOSTxt;
	}

	/**
	 * This method initializes jCheckBox	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getJCheckBox() {
		if (jCheckBox == null) {
			jCheckBox = new JCheckBox();
			jCheckBox.setText(picker.getString("btn.eraseallrule"));
		}
		return jCheckBox;
	}

	/**
	 * This method initializes jCheckBox1	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getJCheckBox1() {
		if (jCheckBox1 == null) {
			jCheckBox1 = new JCheckBox();
			jCheckBox1.setText(picker.getString("btn.stoptraffic"));
		}
		return jCheckBox1;
	}

	/**
	 * This method initializes jCheckBox2	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getJCheckBox2() {
		if (jCheckBox2 == null) {
			jCheckBox2 = new JCheckBox();
			jCheckBox2.setText(picker.getString("btn.resumetraffic"));
		}
		return jCheckBox2;
	}

	/**
	 * This method initializes japplybtn	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJapplybtn() {
		// Sends the checkbox flags through applyAction; it is enabled only while the last status
		// read returned 3.
		if (japplybtn == null) {
			japplybtn = new JButton();
			japplybtn.setPreferredSize(new Dimension(80, 24));
			japplybtn.setText(picker.getString("ui.btn.apply"));
			japplybtn.setActionCommand(Apply);
			japplybtn.addActionListener(this);
		}
		return japplybtn;
	}
	
	/**
	 * Appends slot, PON port and ONU index to the column OID, without the port code that
	 * getStringOID adds. For a node that is not a table column it returns null.
	 */
	private String getTableNodeOID(ONUTreeNode onunode, MibNode node) {
		String ret = null;
		
		if (node.isTableColumn()){
			ret = node.getNumberedOIDString();
			String ponSlotID = String.valueOf(onunode.getSlotID());
			String ponIfID = String.valueOf(onunode.getPortID());
			String onuID = String.valueOf(onunode.getNodeInfo().getIndex());
			ret += "." + ponSlotID + "." + ponIfID + "." + onuID;
		}
		return ret;
	}
	
	/**
	 * Enables the clause buttons and the apply button when the status read is 3 and disables them
	 * otherwise. A failed read or a null value leaves them as they are.
	 */
	private void getOnuOnlineStatus() {
		String oid = getTableNodeOID(onuNode , mibs.getMibNode("onuOnLineStatus"));
		target.setObjectID(oid);
		SnmpVar var = target.snmpGetVariable();
		if(var!=null&&var.toValue()!=null&&target.getErrorCode()==0)
		{
			// Only status value 3 enables the buttons. The refresh button and the add and delete
			// rule buttons are not changed here.
			boolean online = (Integer)var.toValue()==3;
			getJAddBtn().setEnabled(online);
			getJDelBtn().setEnabled(online);
			getJapplybtn().setEnabled(online);
		}
	}
}
