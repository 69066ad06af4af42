/*
 * Shows and edits three bridging-related columns of the PL-ONU-MIB (MAC entry limit, MAC age time
 * and forward mode) for one UNI port of a selected ONU, over SNMP to the ONU's parent OLT. setNode
 * must run first: it points the shared SnmpTarget at the OLT and only then builds the display
 * area, whose port combo box reads the ONU's card data. Each read or write passes slot, PON port,
 * ONU index and a one-based UNI port to the MibPanel, and the outcome goes to the operation log.
 * Every poll also reads the ONU's online status to decide whether the Set button may be enabled.
 */
package com.pl.ems.plugin.plepon.client.ui.onu;

import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.pl.ems.client.ui.Application;
import com.pl.ems.client.ui.logger.LogListModel;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.plugin.plepon.client.ui.IPoll;
import com.pl.ems.plugin.plepon.client.ui.devcomp.EponCardUI;
import com.pl.ems.plugin.plepon.client.ui.top.ONUTreeNode;
import com.pl.ems.plugin.plepon.client.utils.StrPicker;
import com.pl.ems.plugin.plepon.nl.EPonMNPicker;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.plugin.utils.client.ui.DeviceUIDataManager;
import com.pl.ems.plugin.utils.client.ui.basic.conf.CardData;
import com.pl.ems.resource.MibOperationsFactory;
import com.pl.ems.utils.component.DefaultMibPanelModel;
import com.pl.ems.utils.component.MibPanel;
import com.pl.ems.utils.component.SnmpRWException;
import com.pl.ems.utils.mibs.MibsLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class ONUBrigdingModePanel extends JPanel implements EPonMibConstants,IPoll,ActionListener {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Created once in initialize and given host, timeout and communities by setNode; every query,
	 * write and status read in this panel goes through it.
	 */
	private SnmpTarget target=null;
	
	/**
	 * Shared by all instances and handed to the target, so lookups by name such as uniPortId and
	 * onuOnLineStatus resolve against the same MIB set.
	 */
	private final static MibOperations mibs = MibOperationsFactory.createMibOptions();
	
	private static final StrPicker picker = StrPicker.instance();
	
	private JPanel jDisplayPane = null;
	private JPanel jBtnPane = null;
	private JButton jRefreshBtn = null;
	private JButton jSetBtn = null;
	private JPanel jUpPane = null;
	/**
	 * Built lazily by getJBridingModePanel; it exists only after setNode has added the display
	 * pane, which poll and set depend on.
	 */
	private MibPanel jBridingModePanel = null;
	private JLabel jLabel = null;
	private JComboBox jComboBox = null;  
	private JLabel jLabel1 = null;
	
	private String ONUPortID = "2";
	
	private ONUTreeNode onuNode=null ;
	
	private final String refresh= "refresh";
	private final String set= "set";
	
	private MibPanel cdtPanel = null;

	@Override
	public void initRight() {
		// Disables Set when the current right level is 3; getOnuOnlineStatus applies the same
		// check when the ONU is online.
		int right = Application.getCurrentRight();
		jSetBtn.setEnabled(right!=3);
	}

	public void poll() {
		// Does nothing until setNode has supplied an ONU; the status read comes first so the Set
		// button matches the ONU's state before the columns are queried.
		if(onuNode!=null){
			// 在每次Poll时控制设置按钮状态
			getOnuOnlineStatus();
			int slot = onuNode.getSlotID();
			int ifidx = onuNode.getPortID();
			int nodeindex = onuNode.getNodeInfo().getIndex();
			// The combo index is zero-based but the UNI port index is one-based, so the first
			// entry selects port 1.
			int onuportid = getJComboBox().getSelectedIndex()+1;
			
			String logpatt = picker.getString("log.query");
			String log =  logpatt;
			String ret = "";
			String succ = picker.getString("log.success");
			try {
				// Index order is slot, PON port, ONU index, UNI port; for example slot 2, port 1,
				// ONU 5 and the first combo entry give {2,1,5,1}.
				ret = jBridingModePanel.query(target,new Object[]{slot,ifidx,nodeindex,onuportid});
				log = String.format(log,ret,succ,onuNode.getStringPath());
				LogListModel.operationLogModel().addLogger(log,false);
			}catch (SnmpRWException e) {
				// On failure the exception message fills the result slot of the pattern and the
				// status slot is left empty.
				log = String.format(logpatt,e.getMessage(),"",onuNode.getStringPath());
				LogListModel.operationLogModel().addLogger(log,false);
			}
		}
		
	}

	public void setNode(BasicDeviceTreeNode node) {
		// Any node that is not an ONUTreeNode is ignored, and the previously set ONU stays in
		// place.
		if(node instanceof ONUTreeNode){
			this.onuNode = (ONUTreeNode) node;
			
			if(node!=null){
				//填充IP地址，读写团体名并初始化Snmp信息
				TopNodeInfo devInfo = onuNode.getOlt().getNodeInfo();
		    	target.setTargetHost(devInfo.getIp());
				target.setTimeout(devInfo.getGetTimeout());
				target.setWriteCommunity(devInfo.getWriteComm());
				target.setCommunity(devInfo.getReadComm());
				
				// Must follow the onuNode assignment: building the display pane creates the combo
				// box, which reads the ONU's type.
				add(getJDisplayPane(), BorderLayout.CENTER);	
			}
		}
	}

	public void setOnline(boolean online) {
	}

	public void actionPerformed(ActionEvent e) {
		
		// Button clicks are ignored while no ONU is set; the action command strings tell the two
		// buttons apart.
		if(null != onuNode){
			if(e.getActionCommand().equals(refresh)){
				poll();
				
			}else if(e.getActionCommand().equals(set)){
				
				set();
			}
		}
	}	
	
	/**
	 * Writes the MibPanel's values for the selected UNI port with the same index as poll. A
	 * success entry is logged only when the panel returns a non-null result, and a failure entry
	 * carries the exception message.
	 */
	private void set(){
		int slot = onuNode.getSlotID();
		int ifidx = onuNode.getPortID();
		int nodeindex = onuNode.getNodeInfo().getIndex();
		int onuportid = getJComboBox().getSelectedIndex()+1;
		
		String logpatt = picker.getString("log.set");
		String log =  logpatt;
		String ret = null;
		try {
			ret = jBridingModePanel.set(target,new Object[]{slot,ifidx,nodeindex,onuportid});

			if(null != ret){
				log = String.format(log,ret,picker.getString("log.success"),onuNode.getStringPath());
				LogListModel.operationLogModel().addLogger(log);
			}
		} catch (SnmpRWException e) {
			LogListModel.operationLogModel().addLogger(String.format(log,e.getMessage(),picker.getString("log.fail"),onuNode.getStringPath()));
		}
	}
	
	
	
	/**
	 * This is the default constructor
	 */
	public ONUBrigdingModePanel() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		//在这里统一设置Mib操作
		target = new SnmpTarget();
		// The target is configured once here and reused for the panel's lifetime; setNode later
		// adds host, timeout and communities.
		target.setSnmpVersion(1);
		target.setMibOperations(mibs);
		target.setAuthProtocol(20);
		target.setLoadFromCompiledMibs(true);
		
		this.setSize(497, 226);
		this.setLayout(new BorderLayout());
		this.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder (5,5,5,5),
				BorderFactory.createEtchedBorder(EtchedBorder.LOWERED)));
		// Only the buttons are added at construction; the display area waits for setNode because
		// it needs the ONU.
		add(getJBtnPane(), BorderLayout.SOUTH);
	}
	/**
	 * This method initializes jDisplayPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJDisplayPane() {
		if (jDisplayPane == null) {
			
			jDisplayPane = new JPanel();
			jDisplayPane.setLayout(new BorderLayout());
			jDisplayPane.add(getJUpPane(), BorderLayout.NORTH);
			jDisplayPane.add(getJBridingModePanel(), BorderLayout.CENTER);
		}
		return jDisplayPane;
	}
	/**
	 * This method initializes jBtnPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJBtnPane() {
		if (jBtnPane == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();	
			// Refresh gets a 20-pixel right inset and Set a 20-pixel left inset, so the two
			// buttons sit side by side in add order with a 40-pixel gap.
			gridBagConstraints1.insets = new Insets (5,20,5,5);	
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.insets = new Insets (5,5,5,20);
			
			jBtnPane = new JPanel();
			jBtnPane.setLayout(new GridBagLayout());
			jBtnPane.add(getJRefreshBtn(), gridBagConstraints);
			jBtnPane.add(getJSetBtn(), gridBagConstraints1);
		}
		return jBtnPane;
	}
	/**
	 * This method initializes jRefreshBtn	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJRefreshBtn() {
		if (jRefreshBtn == null) {
			jRefreshBtn = new JButton();
			jRefreshBtn.setPreferredSize(new Dimension(80, 24));
			jRefreshBtn.setText(picker.getString("ui.btn.refresh"));
			jRefreshBtn.addActionListener(this);
			jRefreshBtn.setActionCommand(refresh);
		}
		return jRefreshBtn;
	}
	/**
	 * This method initializes jSetBtn	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJSetBtn() {
		if (jSetBtn == null) {
			jSetBtn = new JButton();
			jSetBtn.setPreferredSize(new Dimension(80, 24));
			jSetBtn.setText(picker.getString("ui.btn.set"));
			jSetBtn.setMnemonic(KeyEvent.VK_UNDEFINED);
			jSetBtn.addActionListener(this);
			jSetBtn.setActionCommand(set);
		}
		return jSetBtn;
	}
	/**
	 * This method initializes jUpPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJUpPane() {
		if (jUpPane == null) {
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			// The row holds the label in column 0, the combo in column 1 with weight 0.6 and an
			// empty filler label in column 2 with weight 1.0. Extra width is therefore shared 0.6
			// to 1.0, so the combo does not take all of it.
			gridBagConstraints6.gridx = 2;
			gridBagConstraints6.fill = GridBagConstraints.BOTH;
			gridBagConstraints6.weightx = 1.0D;
			gridBagConstraints6.gridy = 0;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.insets = new Insets (5,5,5,5);	
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.gridy = 0;
			jLabel1 = new JLabel();
			jLabel1.setText("");
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.insets = new Insets (5,2,5,5);	
			gridBagConstraints4.weightx = 0.6D;
			
			jLabel = new JLabel();
			jLabel.setText(picker.getString("ui.button.onuportnum"));
			
			jUpPane = new JPanel();
			jUpPane.setLayout(new GridBagLayout());
			jUpPane.setName("jUpPane");
			jUpPane.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			
			jUpPane.add(jLabel, gridBagConstraints5);
			jUpPane.add(getJComboBox(), gridBagConstraints4);
			jUpPane.add(jLabel1, gridBagConstraints6);
		}
		return jUpPane;
	}
	/**
	 * This method initializes jBridingModePanel	
	 * 	
	 * @return MibPanel	
	 */
	private MibPanel getJBridingModePanel() {
		if (jBridingModePanel == null) {
			// These PL-ONU-MIB columns are what the panel shows; the index supplied in poll and
			// set selects the row.
			String[] cols = new String[] {"uniPortMacEntryLimit","uniPortMacAgeTime","uniPortFowardMode"};
			MibsLoader mibsloader = new MibsLoader(EPonMNPicker.instance()) ;
			DefaultMibPanelModel md = new DefaultMibPanelModel("PL-ONU-MIB",cols,mibsloader);
			jBridingModePanel = new MibPanel(md,mibsloader);
			jBridingModePanel.setName("jBridingModePanel");
			jBridingModePanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder (5,5,5,5),
					BorderFactory.createTitledBorder(null,
							picker.getString("title.onubridgingmode"),
							TitledBorder.DEFAULT_JUSTIFICATION, 
							TitledBorder.DEFAULT_POSITION, 
							new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51))));
		
		}
		return jBridingModePanel;
	}
	/**
	 * This method initializes jComboBox	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getJComboBox() {
		if (jComboBox == null) {
			MibNode onuport =  mibs.getMibNode("uniPortId");
			MibsLoader mibsloader = new MibsLoader(EPonMNPicker.instance()) ;
			// Port labels are the localized enumeration labels of uniPortId, and only the first N
			// are offered, where N is the card's port number; a card reporting 4 offers the first
			// four labels.
			String[] lbls = mibsloader.getLocalizationEnumeratLabelName(onuport);
			// This reads onuNode, so the getter must not run before setNode.
			EponCardUI cardui = (EponCardUI) DeviceUIDataManager.getDeviceUI(onuNode.getType());
			CardData dt = (CardData)cardui.getDeviceData();
			Integer portnumber = Integer.parseInt(dt.getPortnumber());
			String [] ports = new String[portnumber];
			for(int i=0;i< portnumber;i++){
				ports[i] = lbls[i];
			}
			jComboBox = new JComboBox(ports);
			// Added after construction, so the initial selection of the first entry does not
			// trigger a poll. DESELECTED events are skipped so that one change polls only once.
			jComboBox.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if(e.getStateChange()==ItemEvent.SELECTED){
						poll();
					}
				}
			});
		}
		return jComboBox;
	}
	
	
	
	/**
	 * 获取该节点设备对象的完整的OID。
	 * @param onunode
	 * @param node
	 * @return
	 */
	private String getTableNodeOID(ONUTreeNode onunode,MibNode node){
		String ret = null;
		// Returns null for a node that is not a table column; for a column it appends slot, PON
		// port and ONU index, so slot 2, port 1, ONU 5 gives the column OID followed by .2.1.5.
		if(node.isTableColumn()){
			ret = node.getNumberedOIDString();
			String ponSlotID = String.valueOf(onunode.getSlotID());
			String ponIfID = String.valueOf(onunode.getPortID());
			String onuID = String.valueOf(onunode.getNodeInfo().getIndex());
			ret = ret+"."+ponSlotID+"."+ponIfID+"."+onuID;
		}
		return ret;
		
	}
	
	/**
	 * 获取Onu在线状态，并据此控制设置按钮
	 */
	private void getOnuOnlineStatus(){
		// A direct GET on the shared target; if the value is missing or the reply carries an error
		// code, the button keeps its current state.
		String oid = getTableNodeOID(onuNode,mibs.getMibNode("onuOnLineStatus"));
		target.setObjectID(oid);
		SnmpVar var = target.snmpGetVariable();
		if(null!=var && var.toValue() != null && target.getErrorCode()==0){
			int val = (Integer)var.toValue();
			// 状态不为3时禁用设置按钮
			if(val !=3){
				getJSetBtn().setEnabled(false);
			}else{
				getJSetBtn().setEnabled(Application.getCurrentRight()!=3);
			}
		}
	}
	
}
