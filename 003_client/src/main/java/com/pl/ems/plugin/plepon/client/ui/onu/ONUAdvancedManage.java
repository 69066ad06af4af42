/*
 * Builds a Swing panel that reads and writes one ONU's advanced settings over SNMP through a
 * single shared SnmpTarget. setNode must first be given an ONU tree node: it points the target at
 * the owning OLT's address, timeout and communities, and every read and write builds its table
 * index from that node. poll() fills the chip-info table and the VLAN Ethernet-type row only while
 * they are visible, and both start hidden. It then reads the ONU online status, which can disable
 * Set, and then the spanning-tree table. Set writes the Ethernet-type row if it is visible, then
 * the spanning-tree table, and logs each outcome to the operation log.
 */
package com.pl.ems.plugin.plepon.client.ui.onu;

import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.pl.ems.client.ui.Application;
import com.pl.ems.client.ui.frames.MessageDialog;
import com.pl.ems.client.ui.logger.LogListModel;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.client.ui.top.BasicTopTreeNode;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.plugin.plepon.client.ui.IPoll;
import com.pl.ems.plugin.plepon.client.ui.top.ONUTreeNode;
import com.pl.ems.plugin.plepon.client.ui.top.PonCardTreeNode;
import com.pl.ems.plugin.plepon.client.utils.StrPicker;
import com.pl.ems.plugin.plepon.nl.EPonMNPicker;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.resource.MibOperationsFactory;
import com.pl.ems.utils.arithmetic.IntegerUtil;
import com.pl.ems.utils.component.DefaultMibPanelModel;
import com.pl.ems.utils.component.MibPanel;
import com.pl.ems.utils.component.SnmpRWException;
import com.pl.ems.utils.mibs.MibsLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class ONUAdvancedManage extends JPanel implements IPoll, ActionListener,EPonMibConstants {

	/**
	 * Index 0 means untagged and index 1 tagged; byte 3 of the Ethernet-type value maps to this
	 * index in pollEthType and setEthType.
	 */
	private JComboBox dwnStreamTag;

	private JLabel jLabel2;

	/**
	 * Same index rule as dwnStreamTag, but driven by byte 2 of the Ethernet-type value.
	 */
	private JComboBox upStreamTag;

	private JLabel jLabel1;

	/**
	 * Holds the Ethernet type as bare hex digits, as Integer.toHexString writes it in pollEthType
	 * and Integer.valueOf(...,16) parses it in setEthType.
	 */
	private JTextField ethtypetxt;

	private JLabel jLabel;

	private JPanel ethTypePanel;

	/**
	 * Action commands for the two buttons; actionPerformed tells them apart by these strings.
	 */
	private static final String				ONUSet								= "Set";
	private static final String				ONURefresh							= "Refresh";
	
	private static final long serialVersionUID = 1L;
	private static final StrPicker picker = StrPicker.instance();    //nl资源
	private static final MibOperations mibs = MibOperationsFactory.createMibOptions();  //MIB资源管理
	/**
	 * Shared by every get and set in this panel; host, timeout and communities stay unset until
	 * setNode runs.
	 */
	private SnmpTarget target = null;
	private JPanel jPanel = null;
	private MibPanel infoMibPanel=null;  //芯片信息
	private MibPanel rstpMibPanel=null;	//生生成树
	private JPanel jPanel1 = null;
	private JButton btnSet = null;
	private JButton btnRefresh = null;
	/**
	 * Set by setNode and dereferenced by every poll and set method, so none of them may run before
	 * an ONU node has been given.
	 */
	private ONUTreeNode onuNode=null;
	private TopNodeInfo devInfo=null;


	/**
	 * This is the default constructor
	 */
	public ONUAdvancedManage() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Built once; setNode later changes only the per-device fields, so these protocol and MIB
		// settings carry over when the selected node changes.
		target=new SnmpTarget();
		target.setAuthProtocol(20);
		target.setLoadFromCompiledMibs(true);
		target.setMibOperations(mibs);
		target.setSnmpVersion(1);
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(536, 265));
		this.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		this.add(getJPanel(),BorderLayout.CENTER);
		
		// Applies the user's right level to Set at construction; getOnuOnlineStatus applies it
		// again on each successful status read.
		initRight();
	}

	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.anchor = GridBagConstraints.NORTH;
			gridBagConstraints3.gridy = 2;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.weighty = 1.0D;
			gridBagConstraints2.weightx = 10.0D;
			// Only the button row gets weighty, so extra height goes below the buttons and the
			// settings rows above stay packed at the top.
			gridBagConstraints2.gridy = 3;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.anchor = GridBagConstraints.NORTH;
			gridBagConstraints1.gridy = 0;
			jPanel = new JPanel();
			GridBagLayout gridBagLayout = new GridBagLayout();
			gridBagLayout.rowHeights = new int[] {0, 7, 0};
			jPanel.setLayout(gridBagLayout);
			jPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			jPanel.add(getInfoMibPanel(), gridBagConstraints1);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.gridx = 0;
			// Rows from top are chip info (0), Ethernet type (1), spanning tree (2) and buttons
			// (3); each constraint names its row, so the order of the add calls does not set the
			// order on screen.
			jPanel.add(getEthTypePanel(), gridBagConstraints4);
			jPanel.add(getRstpMibPanel(), gridBagConstraints3);
			jPanel.add(getJPanel1(), gridBagConstraints2);
		}
		return jPanel;
	}

	/**
	 * 操作按钮面板
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			// Refresh sits in column 0 and Set in column 1, both anchored NORTHEAST, so the pair
			// hugs the top right of the button row.
			gridBagConstraints7.insets = new Insets(10, 10, 0, 0);
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.weighty = 1.0D;
			gridBagConstraints7.anchor = GridBagConstraints.NORTHEAST;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.insets = new Insets(10, 10, 0, 10);
			gridBagConstraints6.anchor = GridBagConstraints.NORTHEAST;
			gridBagConstraints6.gridy = 0;
			jPanel1 = new JPanel();
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.add(getBtnRefresh(), gridBagConstraints7);
			jPanel1.add(getBtnSet(), gridBagConstraints6);
		}
		return jPanel1;
	}

	
	private MibPanel getInfoMibPanel() {
		if (infoMibPanel == null) {
			// Columns of a PL-ONU-MIB table; pollChipInfo fetches the row indexed by slot, PON
			// port and ONU index.
			String[] cols = {	"onuChipProCode", "onuChipProVer", "onuChipId", 
					"onuChipVer", "onuBootVer", "onuPersVer", "onuChipApp0Ver", 
					"onuChipApp1Ver", "onuChipDiagVer"};

			MibsLoader mibsloader=new MibsLoader(EPonMNPicker.instance());
			DefaultMibPanelModel md = new DefaultMibPanelModel("PL-ONU-MIB", cols, mibsloader);
			
			infoMibPanel = new MibPanel(md,mibsloader);
			infoMibPanel.setBorder(BorderFactory.createTitledBorder(null, picker.getString("title.chipinfo"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			// While hidden, poll() skips pollChipInfo, so no chip query is sent.
			infoMibPanel.setVisible(false);//先隐藏
		}
		return infoMibPanel;
	}
	
	/**
	 * 生生成树
	 */
	private MibPanel getRstpMibPanel() {
		if (rstpMibPanel == null) {
			// A single column; setRSTP writes it only if the MIB marks it writable.
			String[] cols = {	"onuRstpEnable"};

			MibsLoader mibsloader=new MibsLoader(EPonMNPicker.instance());
			DefaultMibPanelModel rstpModel = new DefaultMibPanelModel("PL-ONU-MIB", cols, mibsloader);
			
			rstpMibPanel = new MibPanel(rstpModel,mibsloader);
			rstpMibPanel.setBorder(BorderFactory.createTitledBorder(null, picker.getString("title.rstp"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
		}
		return rstpMibPanel;
	}
	
	@Override
	public void initRight() {
		int right = Application.getCurrentRight();
		// Right level 3 disables Set and any other level enables it.
		getBtnSet().setEnabled(right != 3);
	}

	/**
	 * This method initializes btnSet	
	 * 	
	 * @return javax.swing.JComponent	
	 */
	private javax.swing.JComponent getBtnSet() {
		if (btnSet == null) {
            btnSet = new JButton();
            btnSet.setText(picker.getString("ui.btn.set"));
            btnSet.setActionCommand(ONUSet);
            btnSet.addActionListener(this);
            btnSet.setPreferredSize(new java.awt.Dimension(80,24));
        }
        return btnSet;
	}

	/**
	 * This method initializes btnRefresh	
	 * 	
	 * @return java.awt.Component	
	 */
	private java.awt.Component getBtnRefresh() {
		if (btnRefresh == null) {
            btnRefresh = new JButton();
            btnRefresh.setText(picker.getString("ui.btn.refresh"));
            btnRefresh.setActionCommand(ONURefresh);
            btnRefresh.addActionListener(this);
            btnRefresh.setPreferredSize(new java.awt.Dimension(80,24));
        }
        return btnRefresh;
	}

	@Override
	public void poll() {
		// Hidden sections are not queried at all; the online-status read and the spanning-tree
		// read run on every poll.
		if(getInfoMibPanel().isVisible()){
			pollChipInfo();
		}
		if(getEthTypePanel().isVisible()){
			pollEthType();
		}
		// Runs after the optional reads and may disable Set when the ONU is not in status 3.
		getOnuOnlineStatus();//获取ONU在线状态
		
		// Runs whether or not the status read succeeded, so an ONU that is not in status 3 still
		// gets a spanning-tree query and log line.
		pollRSTP();//获取生成树配置
	}

	private void pollEthType() {
		String logpatt = picker.getString("log.query");
		String log = logpatt;
		String ret = "";
		String succ = picker.getString("log.success");
		
		// Index suffix is PON card index minus one, port index and ONU index, taken from the tree
		// ancestors by getNodeOID.
		String oid=getNodeOID(onuNode,MibsLoader.getMibNode("onuAddiVlanEthType", "PL-ONU-MIB"));
		target.setObjectID(oid);
		SnmpVar var=target.snmpGetVariable();
		// A null value or an SNMP error makes the method return without touching the fields and
		// without writing a log line.
		if (var != null && var.toValue() != null && target.getErrorCode() == 0) {
			byte[] val=var.toBytes();
			// Exactly 4 bytes are expected: 2 for the type, then one upstream and one downstream
			// tag flag. Any other length also leaves the fields unchanged and logs nothing.
			if(val.length!=4){
				return;
			}
			char[] retval=new char[val.length];
			for(int i=0;i<val.length;i++){
				// Java bytes are signed, so adding 256 maps -128..-1 to 128..255; for example 0x81
				// arrives as -127 and becomes 129.
				retval[i]=(char)(val[i]<0?val[i]+256:val[i]);
			}
			// High byte first: bytes 0x81 and 0x00 give 129*256+0 = 33024, which shows as "8100".
			int ethtype=retval[0]*256+retval[1];
			ethtypetxt.setText(Integer.toHexString(ethtype));
			int uptag=retval[2];
			// Any non-zero flag selects index 1, so a flag of 2 also shows as tagged.
			if(uptag==0){
				getUpStreamTag().setSelectedIndex(0);
			}
			else{
				getUpStreamTag().setSelectedIndex(1);
			}
			int dwntag=retval[3];
			if(dwntag==0){
				getDwnStreamTag().setSelectedIndex(0);
			}
			else{
				getDwnStreamTag().setSelectedIndex(1);
			}
			// The log pattern takes three arguments: result text (empty here), status, and the
			// node's path.
			log = String.format(log, ret, succ, onuNode.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		}
	}

	private void pollChipInfo() {
		String logpatt = picker.getString("log.query");
		String log = logpatt;
		String ret = "";
		
		try {
			// The row index is slot, PON port and ONU index from the tree node, the same suffix
			// getTableNodeOID appends.
			int slot=onuNode.getSlotID();
			int ponif=onuNode.getPortID();
			int onuid=onuNode.getNodeInfo().getIndex();
			infoMibPanel.query(target, new Object[]{slot,ponif,onuid});
			String succ = picker.getString("log.success");
			log = String.format(log, ret, succ, onuNode.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		} catch (SnmpRWException e) {
			// On failure the exception message goes in the result slot and the status slot is left
			// empty.
			log = String.format(logpatt, e.getMessage(), "", onuNode.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
			e.printStackTrace();
		}
	}

	private void pollRSTP() {
		String logpatt = picker.getString("log.query");
		String log = logpatt;
		String ret = "";
		
		try {
			int slot=onuNode.getSlotID();
			int ponif=onuNode.getPortID();
			int onuid=onuNode.getNodeInfo().getIndex();
			// Same query and logging as pollChipInfo, for the spanning-tree table; setRSTP also
			// calls this to reload after a failed write.
			rstpMibPanel.query(target, new Object[]{slot,ponif,onuid});
			String succ = picker.getString("log.success");
			log = String.format(log, ret, succ, onuNode.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		} catch (SnmpRWException e) {
			log = String.format(logpatt, e.getMessage(), "", onuNode.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
			e.printStackTrace();
		}
	}
	
	@Override
	public void setNode(BasicDeviceTreeNode node) {
		// Nodes that are not ONUs are ignored, which keeps the previous node and target settings.
		if(node instanceof ONUTreeNode){
			onuNode = ((ONUTreeNode) node);
			if (null != node) {
				// The tree runs ONU, port, PON card; the PON card's OLT supplies the address, get
				// timeout and both communities.
				devInfo = ((PonCardTreeNode)onuNode.getParent().getParent()).getOlt().getNodeInfo();
				target.setTargetHost(devInfo.getIp());
				target.setTimeout(devInfo.getGetTimeout());
				target.setWriteCommunity(devInfo.getWriteComm());
				target.setCommunity(devInfo.getReadComm());
			}
		}
	}
	
	/**
	 * Builds a column's instance OID from the ancestors' node indexes; only this builder subtracts
	 * one from the card index. For column C with card index 3, port 2 and ONU 5 it gives C.2.2.5.
	 * For a node that is not a table column it returns null.
	 */
	private String getNodeOID(BasicDeviceTreeNode nd, MibNode node) {
		String ret = null;
		if (node.isTableColumn()) {
			ret = node.getNumberedOIDString();
			
			String ponCardIndex = String.valueOf(((BasicTopTreeNode)nd.getParent().getParent()).getNodeInfo().getIndex() - 1);
			String ponPortIndex = String.valueOf(((BasicDeviceTreeNode)nd.getParent()).getNodeInfo().getIndex());
			String onuIndex = String.valueOf(nd.getNodeInfo().getIndex());
			
			ret += ("." + ponCardIndex + "." + ponPortIndex + "." + onuIndex);
		}

		return ret;
	}

	@Override
	public void setOnline(boolean online) {
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		if(ONUSet.equals(e.getActionCommand()))
		{
			// Set writes first and does not re-poll afterwards; only the spanning-tree panel is
			// refreshed, from the returned values or, on a DataException, by pollRSTP.
			setONUAdvant();
		}
		else if(ONURefresh.equals(e.getActionCommand()))
		{
			// Refresh reruns the whole poll(), including the online-status check that can disable
			// Set.
			poll();
		}
	}
	
	private void setONUAdvant(){
		// The Ethernet-type write happens only while its row is shown; the spanning-tree write
		// runs every time, even if the first write failed.
		if(getEthTypePanel().isVisible()){
			setEthType();
			
		}
		setRSTP();
	}
	
	
	
	/**
	 * 设置ONU生成树
	 */
    private void setRSTP() {
    	// Called before the model is read, so the SET carries the model's values as they stand
    	// after this call.
    	rstpMibPanel.setModelValue();
		List<MibNode> nodes = rstpMibPanel.getModel().getMibNodes();
		List<String> setOIDlist = new ArrayList<String>();
		List<SnmpVar> varlist = new ArrayList<SnmpVar>();
		
		StringBuffer varlog = new StringBuffer();
		varlog.append("(");
		for(int i = 0; i < nodes.size(); i++) {
			// Only writable columns are sent, and the same filter is used when results are copied
			// back, which keeps the OID, value and result lists in step.
			if(nodes.get(i).isWriteable()) {
				setOIDlist.add(getNodeOID(onuNode, nodes.get(i)));
				varlist.add(rstpMibPanel.getModel().getValue(i));
				varlog.append(rstpMibPanel.getModel().getLabel(i)).append(":");
				// Builds the detail appended to the success log, for example "(label:editor;)" for
				// one writable column.
				varlog.append(rstpMibPanel.getEditor(i).toString()).append(";");
			}		
		}
		
		varlog.append(")");
		
		String[] oids = setOIDlist.toArray(new String[setOIDlist.size()]);
		target.setObjectIDList(oids);
		SnmpVar[] vars = varlist.toArray(new SnmpVar[varlist.size()]);
		try {
			// All collected OIDs go out in one SET request; oids[k] pairs with vars[k].
			SnmpVar[] retvars = target.snmpSetVariables(vars);
			// Walks ONU, port, PON card, OLT so that their four names fill the slots of the
			// log.onu.rstp pattern.
			BasicDeviceTreeNode port = (BasicDeviceTreeNode) onuNode.getParent();
			BasicDeviceTreeNode poncard = (BasicDeviceTreeNode)port.getParent();
			BasicDeviceTreeNode olt = (BasicDeviceTreeNode)poncard.getParent();
			String log = picker.getString("log.onu.rstp");
			log = String.format(log, olt.getName(), poncard.getName(), port.getName(), onuNode.getName());
			if(target.getErrorCode() == 0) {
				//更新MibPanel
				int vidx = 0;
				// vidx counts only writable columns, so retvars[k] goes back to the k-th writable
				// column of the model.
				for(int i = 0; i < nodes.size(); i++) {
					if(nodes.get(i).isWriteable()) {
						((DefaultMibPanelModel)rstpMibPanel.getModel()).setValue(i, retvars[vidx++]);
					}
				}
				
				LogListModel.operationLogModel().addLogger(log + picker.getString("ui.optret.success")  + varlog.toString());
			}  else {
				// The failure line omits the value detail collected in varlog.
				log = log + picker.getString("ui.optret.fail") + "\n";
				LogListModel.operationLogModel().addLogger(log);
			}
				
		} catch (DataException e) {
			// A DataException writes a failed operation log entry and reloads the panel from the device.
			e.printStackTrace();
			String errlog = String.format(picker.getString("log.set"), e.getMessage(), picker.getString("log.fail"), onuNode.getStringPath());
			LogListModel.operationLogModel().addLogger(errlog);
			pollRSTP();
		}
	}

	private void setEthType(){
		String logpatt = picker.getString("log.set");
		String log = logpatt;
		String ret = picker.getString("log.onu.advant");
		byte untag=0;
		byte tag=1;
		char[] data=new char[4];
		int ethType;
		try {
			// Integer.valueOf with radix 16 rejects a "0x" prefix or an empty field with
			// NumberFormatException, which becomes -1; a leading sign is accepted, so "-5" parses
			// to -5.
			ethType=Integer.valueOf(ethtypetxt.getText().trim(),16);
		} catch (NumberFormatException nfe) {
			//非法输入，按越界处理
			ethType=-1;
		}
		// The range fits two bytes; "10000" parses to 65536 and is rejected here with an error
		// box, before anything is sent.
		if(ethType<0||ethType>0xFFFF){
			MessageDialog.ErrorBox(picker.getString("log.ethtype"));
			return;
		}
		// The two type bytes fill positions 0 and 1, where pollEthType reads the type back.
		byte[] bEthType=IntegerUtil.int2NumBytes(ethType, 2);
		data[0]=IntegerUtil.byte2Char(bEthType[0]);
		data[1]=IntegerUtil.byte2Char(bEthType[1]);
		// Combo index 0 writes flag 0 and any other index writes 1, matching how pollEthType maps
		// flags to indexes.
		if(upStreamTag.getSelectedIndex()==0){
			data[2]=IntegerUtil.byte2Char(untag);
		}
		else{
			data[2]=IntegerUtil.byte2Char(tag);
		}
		if(dwnStreamTag.getSelectedIndex()==0){
			data[3]=IntegerUtil.byte2Char(untag);
		}
		else{
			data[3]=IntegerUtil.byte2Char(tag);
		}
		
		String oid=getNodeOID(onuNode,MibsLoader.getMibNode("onuAddiVlanEthType", "PL-ONU-MIB"));
		try {
			// The four chars are joined into one String and converted using the column's own MIB
			// syntax type.
			SnmpVar var=SnmpVar.createVariable(String.valueOf(data), MibsLoader.getMibNode("onuAddiVlanEthType", "PL-ONU-MIB").getSyntax().getType());
			target.setObjectID(oid);
			target.snmpSetVariable(var);
			// On success and on error code the result slot holds the log.onu.advant label; the
			// exception handlers below put the exception message there instead.
			if(target.getErrorCode()==0){
				log = String.format(log, ret, picker.getString("log.success"), onuNode.getStringPath());
				LogListModel.operationLogModel().addLogger(log);
			}
			else{
				log = String.format(log, ret, picker.getString("log.fail"), onuNode.getStringPath());
				LogListModel.operationLogModel().addLogger(log);
			}
		} catch (SnmpException e) {
			e.printStackTrace();
			log = String.format(log, e.getMessage(), picker.getString("log.fail"), onuNode.getStringPath());
			LogListModel.operationLogModel().addLogger(log);
		} catch (DataException e) {
			e.printStackTrace();
			log = String.format(log, e.getMessage(), picker.getString("log.fail"), onuNode.getStringPath());
			LogListModel.operationLogModel().addLogger(log);
		}
	}
	
	/**
	 * This method initializes ethTypePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	protected JPanel getEthTypePanel() {
		if (ethTypePanel == null) {
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.fill = GridBagConstraints.BOTH;
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.weightx = 1.0;
			gridBagConstraints8.gridx = 5;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.fill = GridBagConstraints.BOTH;
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.gridx = 4;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.fill = GridBagConstraints.BOTH;
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.weightx = 1.0;
			gridBagConstraints6.gridx = 3;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.BOTH;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.gridx = 2;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.gridx = 1;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.gridx = 0;
			ethTypePanel = new JPanel();
			GridBagLayout gridBagLayout1 = new GridBagLayout();
			// Columns 0 to 5 hold label, text field, label, upstream combo, label and downstream
			// combo; only the field and the two combos take extra width.
			gridBagLayout1.columnWidths = new int[] {0, 7, 7, 7, 7, 7};
			ethTypePanel.setLayout(gridBagLayout1);
			ethTypePanel.setBorder(BorderFactory.createTitledBorder(null, picker.getString("ui.title.onuadvcfg"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			ethTypePanel.add(getJLabel(), gridBagConstraints2);
			ethTypePanel.add(getEthtypetxt(), gridBagConstraints4);
			ethTypePanel.add(getJLabel1(), gridBagConstraints5);
			ethTypePanel.add(getUpStreamTag(), gridBagConstraints6);
			ethTypePanel.add(getJLabel2(), gridBagConstraints7);
			ethTypePanel.add(getDwnStreamTag(), gridBagConstraints8);
			// Starts hidden, so poll and set skip this row until something makes it visible; the
			// getter is protected.
			ethTypePanel.setVisible(false);
		}
		return ethTypePanel;
	}

	/**
	 * This method initializes jLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	protected JLabel getJLabel() {
		if (jLabel == null) {
			jLabel = new JLabel();
			jLabel.setText(picker.getString("ui.label.vlanethtype"));
		}
		return jLabel;
	}

	/**
	 * This method initializes ethtypetxt	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	protected JTextField getEthtypetxt() {
		if (ethtypetxt == null) {
			ethtypetxt = new JTextField();
		}
		return ethtypetxt;
	}

	/**
	 * This method initializes jLabel1	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	protected JLabel getJLabel1() {
		if (jLabel1 == null) {
			jLabel1 = new JLabel();
			jLabel1.setText(picker.getString("ui.label.upstrtag"));
		}
		return jLabel1;
	}

	/**
	 * This method initializes upStreamTag	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	protected JComboBox getUpStreamTag() {
		if (upStreamTag == null) {
			upStreamTag = new JComboBox();
			// Item order matters: index 0 is untagged and index 1 tagged, as pollEthType and
			// setEthType expect.
			upStreamTag.addItem(picker.getString("ui.label.untag"));
			upStreamTag.addItem(picker.getString("ui.label.tag"));
		}
		return upStreamTag;
	}

	/**
	 * This method initializes jLabel2	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	protected JLabel getJLabel2() {
		if (jLabel2 == null) {
			jLabel2 = new JLabel();
			jLabel2.setText(picker.getString("ui.label.dwnstrtag"));
		}
		return jLabel2;
	}

	/**
	 * This method initializes dwnStreamTag	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	protected JComboBox getDwnStreamTag() {
		if (dwnStreamTag == null) {
			dwnStreamTag = new JComboBox();
			// Same item order as the upstream combo, for the same reason.
			dwnStreamTag.addItem(picker.getString("ui.label.untag"));
			dwnStreamTag.addItem(picker.getString("ui.label.tag"));
		}
		return dwnStreamTag;
	}
	
	/**
	 * Builds a column's instance OID from the node's own slot and port IDs, with nothing
	 * subtracted. For column C with slot 2, port 1 and ONU 5 it gives C.2.1.5. Only the
	 * online-status read uses it.
	 */
	private String getTableNodeOID(ONUTreeNode onunode,MibNode node){
		String ret = null;
		if (node.isTableColumn()) {
			ret = node.getNumberedOIDString();
			
			String ponSlotID = String.valueOf(onunode.getSlotID());
			String ponIfID = String.valueOf(onunode.getPortID());
			String onuID = String.valueOf(onunode.getNodeInfo().getIndex());
			
			ret += ("." + ponSlotID + "." + ponIfID + "." + onuID);
		}

		return ret;
		
	}
	
    /**
     * 获取在线状态
     */
    private void getOnuOnlineStatus(){
    	// Looks the column up by name in the shared MibOperations, unlike the MibsLoader lookups
    	// in the other reads.
    	String oid = getTableNodeOID(onuNode,mibs.getMibNode("onuOnLineStatus"));
		target.setObjectID(oid);
		SnmpVar var=target.snmpGetVariable();
    	
		if (null != var && var.toValue() != null
				&&target.getErrorCode() == 0) {
			int onuStatus = ((Integer) var.toValue()).intValue();
			// Any status other than 3 disables Set. Status 3 enables it unless the right level
			// forbids it. A failed read leaves the button as it is.
			getBtnSet().setEnabled(Application.getCurrentRight() != 3);
			if(onuStatus != 3) 
			{
				//离线，禁止操作设置
				getBtnSet().setEnabled(false);
				return;
			}
		}
     }

}
