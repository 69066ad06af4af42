/*
 * Builds a Swing panel for viewing and configuring one device's main card over SNMP, stacking
 * three areas: main-card read-only values, system configuration (IP and communities), and switch
 * mode with a two-port selector. One SnmpTarget is shared by every operation; setNode must supply
 * the device before polling or writing, since it fills the target's host, timeout and communities
 * from the node's stored info. poll reads all three areas, while the Set button writes system
 * configuration and then switch mode. Reset, default and save each write one value to
 * mainCardOperate.0, then log the outcome with the device name and IP.
 */
package com.pl.ems.plugin.plepon.client.ui.managecard;

import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.pl.ems.client.transport.DBManager;
import com.pl.ems.client.ui.Application;
import com.pl.ems.client.ui.frames.MessageDialog;
import com.pl.ems.client.ui.logger.LogListModel;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.client.ui.top.TopTreeModel;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.plugin.plepon.client.ui.IPoll;
import com.pl.ems.plugin.plepon.client.ui.devcomp.IPMibPanel;
import com.pl.ems.plugin.plepon.client.ui.top.OltTreeNode;
import com.pl.ems.plugin.plepon.client.utils.StrPicker;
import com.pl.ems.plugin.plepon.nl.EPonMNPicker;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.protocol.bean.InsertTopNodeBean;
import com.pl.ems.protocol.bean.UpdateDBBean;
import com.pl.ems.resource.MibOperationsFactory;
import com.pl.ems.utils.component.DefaultMibPanelModel;
import com.pl.ems.utils.component.MibPanel;
import com.pl.ems.utils.component.MibPanelModel;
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

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Serves as the IPoll for this view through poll, and as the ActionListener for its own Default
 * and Save buttons, which route through the command strings DEFAULT and SAVE.
 */
public class BasicInfoPanel1 extends JPanel implements IPoll, EPonMibConstants , ActionListener{

	private JButton btnSave;
    private static final long serialVersionUID = 1L;

    /**
     * Shared by every instance: the string picker, the MIB operations given to each target, and
     * the loader that backs every MibPanel model.
     */
    private static final StrPicker picker = StrPicker.instance();
	private static final MibOperations mibs = MibOperationsFactory.createMibOptions();
	private static final MibsLoader mibsloader = new MibsLoader(EPonMNPicker.instance());
	
	private static final String DEFAULT = "default" ;
	private static final String SAVE = "Save" ;

    private IPMibPanel sysconfigPanel = null; // 系统配置面板
	private JPanel jPanel1 = null;
	private JPanel jPanel2 = null;
	private JButton btnSetBasic = null;
	private JButton btnRefresh = null;
	private JButton btnReset = null;
    private BasicDeviceTreeNode node = null;

	private JPanel mainPanel = null;

	private MibPanel mainCardPanel = null;

	/**
	 * Reused by every SNMP call in the panel; each operation sets its own OID or OID list first,
	 * so an earlier call's OID never carries over.
	 */
	private SnmpTarget target = null;
	private JButton defaultBtn = null;
	private JPanel jswitchmode = null;
	private MibPanel jmodePanel = null;
	/**
	 * Created lazily with PORTCOUNT entries; list index i stands for device port i + 1 in both
	 * setswitchMode and pollSwitchMode.
	 */
	private SwitchPortList checkboxlist = null;
	private static final int PORTCOUNT = 2;
	
	/**
	 * This is the default constructor
	 */
	public BasicInfoPanel1(){
		super();
		initialize();
	}



	/**
	 * This method initializes this
	 */
	private void initialize(){
		// Host and communities are left unset here and filled later by setNode.
		target = new SnmpTarget();
		target.setSnmpVersion(1);
		target.setMibOperations(mibs);
		target.setAuthProtocol(20);
		target.setLoadFromCompiledMibs(true);
		
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
	    gridBagConstraints2.fill = GridBagConstraints.BOTH;
	    gridBagConstraints2.gridy = 0;
	    gridBagConstraints2.weightx = 1.0;
	    gridBagConstraints2.insets = new Insets(2, 2, 2, 2);
	    gridBagConstraints2.weighty = 1.0;
	    gridBagConstraints2.gridx = 0;
	    
	    GridBagConstraints gridBagConstraints = new GridBagConstraints();
	    gridBagConstraints.gridx = 0;
	    gridBagConstraints.fill = GridBagConstraints.BOTH;
	    gridBagConstraints.insets = new Insets(2, 2, 2, 2);
	    gridBagConstraints.weighty = 1.0;
	    gridBagConstraints.weightx = 1.0;
	    gridBagConstraints.gridy = 1;
	    
		
		this.setSize(new Dimension(576, 426));
		this.setMinimumSize(this.getSize());
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.insets = new Insets(2, 2, 2, 2);
		gridBagConstraints3.gridy = 0;
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.weightx = 1.0;
		gridBagConstraints3.fill = GridBagConstraints.BOTH;
	    this.setLayout(new GridBagLayout());
	    this.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		// Only jPanel1 is added to this panel; it holds all content and the button bar, filling
		// the whole cell in both directions.
		this.add(getJPanel1(), gridBagConstraints2);
	}
	
	/**
	 * 系统配置面板
	 * */
	private IPMibPanel getSysconfigPanel()
	{
		if (null == sysconfigPanel)
		{
			sysconfigPanel = new IPMibPanel();
			sysconfigPanel.setBorder(new TitledBorder(null, picker
					.getString("title.systemcfg"), TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, null, null));
		}
		return sysconfigPanel;
	}

	/**
	 * This method initializes jPanel1
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1(){
		if (jPanel1 == null) {
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.fill = GridBagConstraints.BOTH;
			gridBagConstraints5.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints5.weighty = 1.0;
			gridBagConstraints5.anchor = GridBagConstraints.NORTH;
			gridBagConstraints5.gridy = 2;
			jPanel1 = new JPanel();
			jPanel1.setLayout(new BorderLayout());
			jPanel1.setBorder(BorderFactory.createEtchedBorder(
					javax.swing.border.EtchedBorder.LOWERED));
			// The three data areas sit at NORTH at their preferred height, and the button bar
			// takes the remaining CENTER space.
			jPanel1.add(getMainPanel(), BorderLayout.NORTH);
			jPanel1.add(getJPanel2());
		}
		return jPanel1;
	}

	/**
	 * This method initializes jPanel2
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel2(){
		if (jPanel2 == null) {
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.anchor = GridBagConstraints.NORTH;
			gridBagConstraints4.gridx = 3;
			gridBagConstraints4.insets = new Insets(2, 10, 2, 10);
			gridBagConstraints4.gridy = 0;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 3;
			gridBagConstraints6.insets = new Insets(20, 10, 2, 10);
			gridBagConstraints6.gridy = 0;
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 2;
			gridBagConstraints31.insets = new Insets(2, 10, 2, 10);
			gridBagConstraints31.anchor = GridBagConstraints.NORTH;
			gridBagConstraints31.gridy = 0;
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 1;
			gridBagConstraints21.insets = new Insets(2, 10, 2, 10);
			gridBagConstraints21.gridy = 0;
			gridBagConstraints21.weighty = 1.0D;
			gridBagConstraints21.anchor = GridBagConstraints.NORTH;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.insets = new Insets(2, 10, 2, 10);
			gridBagConstraints11.anchor = GridBagConstraints.NORTH;
			gridBagConstraints11.gridy = 0;
			jPanel2 = new JPanel();
			GridBagLayout gridBagLayout = new GridBagLayout();
			// The fifth column, which holds Save, gets a minimum width of 7; the first four
			// columns size only from their buttons.
			gridBagLayout.columnWidths = new int[]{0, 0, 0, 0, 7};
			jPanel2.setLayout(gridBagLayout);
			jPanel2.setPreferredSize(new Dimension(90, 30));
			// Buttons fill columns 0 to 4 of one row in this order: refresh, set, reset, default,
			// save. The set button's weighty lets the row absorb extra height, and the NORTH
			// anchors keep every button at the top.
			jPanel2.add(getBtnRefresh(), gridBagConstraints11);
			jPanel2.add(getBtnSetBasic(), gridBagConstraints21);
			jPanel2.add(getBtnReset(), gridBagConstraints31);
			jPanel2.add(getDefaultBtn(), gridBagConstraints4);
			GridBagConstraints gridBagSave = new GridBagConstraints();
			gridBagSave.anchor = GridBagConstraints.NORTH;
			gridBagSave.insets = new Insets(2, 10, 2, 10);
			gridBagSave.gridy = 0;
			gridBagSave.gridx = 4;
			jPanel2.add(getBtnSave(), gridBagSave);
		}
		return jPanel2;
	}

	
	/**
	 * Backs the Reset button: after confirmation it writes 2 to mainCardOperate.0 and logs the
	 * result.
	 */
	private class ResetManagerCardAct extends AbstractAction
	{

		private static final long serialVersionUID = 1L;

		public ResetManagerCardAct()
		{
			super(picker.getString("ui.btn.reset"));
		}

		public void actionPerformed(ActionEvent e)
		{
			// A declined dialog returns before any SNMP traffic.
			if (!MessageDialog.QuesBox(BasicInfoPanel1.this,picker.getString("quest.resetctr")))
				return;
			
            // Needs node to be a non-null OltTreeNode; this cast and node.getNodeInfo() are
            // outside the try, so a wrong type reaches the caller instead of being printed.
            OltTreeNode oltnd = (OltTreeNode)node;
			target.setObjectID(MibsLoader.getMibOid("mainCardOperate", "PL-SYSTEM-MIB") +".0");
			try {
				// A nonzero error code is not thrown; it is turned into the target's error string
				// and appended to the localized log text, which is then formatted with the node
				// name and IP.
				target.snmpSet("2");
				String optret=(target.getErrorCode()== 0) ? 
						picker.getString("ui.optret.success") : target.getErrorString();
				String log = StrPicker.instance().getString("log.mcc.reset") + optret;
				log = String.format(log, node.getNodeInfo().getName(),oltnd.getNodeInfo().getIp());
				LogListModel.operationLogModel().addLogger(log);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

	}
	
	/**
	 * Backs the Set button: writes system configuration, then switch mode, to the device that
	 * setNode selected.
	 */
	private class SetBasicInfoAct extends AbstractAction
	{
		private static final long serialVersionUID = 1L;

		public SetBasicInfoAct()
		{
			super(picker.getString("ui.btn.set"));
		}
		
		public void actionPerformed(ActionEvent e)
		{
			// Without a node the target has no host, so nothing is sent.
			if (node != null)
            {
				// setBasicInfo catches every exception, so setswitchMode still runs when the
				// system configuration write fails.
				setBasicInfo();
				setswitchMode();
            }
		}
		
		private void setBasicInfo()
		{
			String log, logpatt;
			logpatt = picker.getString("log.set");
			log = logpatt;
			String ret = null; //最后返回的操作结果
			try
			{
				//设置IP地址  子网掩码 网关
				ret = getSysconfigPanel().set(target,new Object[]{0});
				if (null != ret)
				{
					log = String.format(log, ret, picker.getString("log.success"),"");
					LogListModel.operationLogModel().addLogger(log);
					
					//更新到数据库
					MibPanelModel model = getSysconfigPanel().getModel();
					TopNodeInfo devInfo = node.getNodeInfo();
					devInfo.setIp(model.getValue(1).toString());
					devInfo.setReadComm( model.getValue(4).toString());
		            devInfo.setWriteComm(model.getValue(5).toString());
		            
		            InsertTopNodeBean bean = new InsertTopNodeBean();
		            bean.setNodeInfo(devInfo);
		            // The picture id is -1 here, alongside the node info from the model.
		            bean.setPictureId(-1);
		            UpdateDBBean ack = DBManager.updateTopNode(bean);
		            // The tree node gets the new info and the tree is notified only when the
		            // update returns an ack; a null ack leaves the displayed node unchanged.
		            if (ack != null)
		            {
		            	node.setNodeInfo(bean.getNodeInfo());
		            	TopTreeModel.instance().nodeChanged(node);
		            }
				}				
			}
			catch (Exception error)
			{
				LogListModel.operationLogModel().addLogger(
						String.format(log, error.getMessage(), picker.getString("log.fail"), ""));
			}
		}
	}

	/**
	 * Backs the Refresh button; it does nothing until setNode has supplied a device.
	 */
	private class RefreshAct extends AbstractAction
	{
		private static final long serialVersionUID = 1L;

		public RefreshAct()
		{
			super(picker.getString("ui.btn.refresh"));
		}

		public void actionPerformed(ActionEvent e)
		{
			if (null != node)
				poll();
		}
		
	}
	/**
	 * This method initializes btnSetBasic
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBtnSetBasic(){
		if (btnSetBasic == null) {
			btnSetBasic = new JButton();
			btnSetBasic.setAction(new SetBasicInfoAct());
			btnSetBasic.setPreferredSize(new Dimension(80, 24));
		}
		return btnSetBasic;
	}
	
	/**
	 * Writes switch mode. When the editor value is "1" (switch on), it sends destinedSNIPort and
	 * switchMode together in one SET; otherwise the panel writes switchMode alone and logs the
	 * outcome.
	 */
	public void setswitchMode(){
		String switchmodeoid=MibsLoader.getMibOid("switchMode", "PL-SWITCH-MIB") + ".0";
		String destinedSNIPortoid=MibsLoader.getMibOid("destinedSNIPort", "PL-SWITCH-MIB") + ".0";
		
		// The value is compared as text, so only an editor value whose string form is exactly "1"
		// takes the combined path.
		SnmpVar swmd = jmodePanel.getEditorAsMibNodeEditor(0).getSnmpValue();
		String value = String.valueOf(swmd);
		if ("1".equals(value))//表示开关开启
		{
			// The OID order must match vars: index 0 is the SNI port and index 1 is the mode.
			String[] oids =new String[2];
			oids[0]=destinedSNIPortoid;
			oids[1]=switchmodeoid;
			SnmpVar[] vars = new SnmpVar[2];
			vars[1]= jmodePanel.getEditorAsMibNodeEditor(0).getSnmpValue();
			
			// Inside this branch the name node refers to this MIB node and hides the device tree
			// node field; the port value is built with this node's syntax type.
			MibNode node = MibsLoader.getMibNode("destinedSNIPort", "PL-SWITCH-MIB");
			// List index to device port: selecting index 1 sends port 2.
			int port = checkboxlist.getSelectedindex()+ 1;
			try {
				vars[0]= SnmpVar.createVariable(String.valueOf(port), node.getSyntax().getType());
			} catch (SnmpException e) {
				e.printStackTrace();
			}
			target.setObjectIDList(oids);
			
			try {
				// A DataException is printed rather than logged; nothing is added to the operation
				// log on this path.
				target.snmpSetVariables(vars);
				if (target.getErrorCode() == 0)
				{

				}
			} catch (DataException e) {
				e.printStackTrace();
			}
		}
		else//表示开关关闭
		{
			String log, logpatt;
			logpatt = picker.getString("log.set");
			log = logpatt;
			String ret = null; //最后返回的操作结果
			try
			{
				// The else branch runs when the mode is off; here node is again the device tree
				// node, whose path goes into the log text.
				ret = jmodePanel.set(target, new Object[]{0});
				if (null != ret)
				{
					log = String.format(log, ret, picker.getString("log.success"),node.getStringPath());
					LogListModel.operationLogModel().addLogger(log);
				}				
			}
			catch (SnmpRWException e)
			{
				LogListModel.operationLogModel().addLogger(
						String.format(log, e.getMessage(), picker.getString("log.fail"), node.getStringPath()));
			}
		}
	}

	/**
	 * This method initializes btnRefresh
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBtnRefresh(){
		if (btnRefresh == null) {
			btnRefresh = new JButton();
			btnRefresh.setAction(new RefreshAct());
			btnRefresh.setPreferredSize(new Dimension(80, 24));
			// Keeps the button's current top and bottom insets and narrows only left and right to
			// 3 pixels for the margin.
			Insets insets = btnRefresh.getInsets();
			insets.left = 3;
			insets.right = 3;
			btnRefresh.setMargin(insets);
		}
		return btnRefresh;
	}

	/**
	 * This method initializes btnReset
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBtnReset(){
		if (null == btnReset)
		{
			btnReset = new JButton();
			btnReset.setAction(new ResetManagerCardAct());
			btnReset.setMnemonic(KeyEvent.VK_UNDEFINED);
			btnReset.setPreferredSize(new Dimension(80, 24));
		}
		
		return btnReset;
	}
	/**
	 * 轮询系统配置、主控卡信息和交换模式
	 * */
	public void poll(){
		// Order matters for the switch area only within pollSwitchMode, which queries the mode
		// before reading the port; the three reads are independent and each logs its own result.
		pollSysConfig();
		pollMainCard();
		pollSwitchMode();
	}

	private void pollSwitchMode() {
		try {
			// The query refreshes the switchMode editor, which the visibility check below reads.
			getJmodePanel().query(target, new Object[]{0});
			String oid=MibsLoader.getMibOid("destinedSNIPort", "PL-SWITCH-MIB") + ".0";
			target.setObjectID(oid);
			SnmpVar var = target.snmpGetVariable();
			// The reverse of the set mapping: a device port of 2 selects list index 1. A failed
			// GET leaves the selection as it is; a non-numeric port value is caught below.
			if (var != null)
				getCheckboxList().setSelectedindex(Integer.valueOf(var.toString()) - 1);
			
			// The port list is shown only while the polled mode is "1", matching the rule used by
			// the switchMode editor listener.
			SnmpVar swmd = jmodePanel.getEditorAsMibNodeEditor(0).getSnmpValue();
			String value = String.valueOf(swmd);
			getCheckboxList().setVisible("1".equals(value));
		} catch (SnmpRWException | NumberFormatException e) {
			e.printStackTrace();
		}
	}
	
	private void pollMainCard()
	{
		String log, logpatt;
		logpatt = picker.getString("log.query");
		log = logpatt;
		String ret = "";
		String succ = picker.getString("log.success");
		try
		{
			// The query's result text fills the first slot of the log pattern; the second gets the
			// success text and the third is empty.
			ret = getMainCardPanel().query(target,new Object[]{0});
			log = String.format(log, ret, succ, "");
			LogListModel.operationLogModel().addLogger(log, false);
		}
		catch (SnmpRWException e)
		{
			// On failure the pattern is filled with the exception message and two empty strings.
			log = String.format(logpatt, e.getMessage(), "","");
			LogListModel.operationLogModel().addLogger(log, false);
		}
	}
	
	private void pollSysConfig()
	{
		String log, logpatt;
		logpatt = picker.getString("log.query");
		log = logpatt;
		String ret = "";
		String succ = picker.getString("log.success");
		try
		{
			// Same log handling as pollMainCard, applied to the system configuration panel.
			ret = getSysconfigPanel().query(target,new Object[]{0});
			log = String.format(log, ret, succ, "");
			LogListModel.operationLogModel().addLogger(log, false);
		}
		catch (SnmpRWException e)
		{
			log = String.format(logpatt, e.getMessage(), "","");
			LogListModel.operationLogModel().addLogger(log, false);
		}
	}
	/**
	 * 设置设备目录节点,此节点作为轮询和配置的对象
	 * */
	public void setNode(BasicDeviceTreeNode node) {
		// The node is stored even when null, but the target keeps its previous host, timeout and
		// communities in that case.
		this.node = node;
		if (node != null)
		{
            TopNodeInfo devInfo = node.getNodeInfo();
            // Timeout and communities come from the stored node info, so a change saved by
            // setBasicInfo is used once setNode is called again.
            target.setTargetHost(devInfo.getIp());
            target.setTimeout(devInfo.getGetTimeout());
            target.setWriteCommunity(devInfo.getWriteComm());
            target.setCommunity(devInfo.getReadComm());
		}
	}

	/**
	 * 空实现
	 * */
	public void setOnline(boolean isOnline) {
	}
	
	/**
	 * 权限控制
	 * */
	public void initRight()
	{
		int right = Application.getCurrentRight();
		// A right level of 3 disables reset, set and default. Refresh and save stay enabled.
		getBtnReset().getAction().setEnabled(right != 3 );
		getBtnSetBasic().getAction().setEnabled(right != 3 );
		getDefaultBtn().setEnabled(right != 3 );
	}

	/**
	 * This method initializes mainPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getMainPanel() {
		if (mainPanel == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 2;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			mainPanel = new JPanel();
			mainPanel.setLayout(new GridBagLayout());
			// Rows from top to bottom: main card info in row 0, system configuration in row 1,
			// switch mode in row 2; only row 0 has weightx.
			mainPanel.add(getMainCardPanel(), gridBagConstraints2);
			mainPanel.add(getSysconfigPanel(), gridBagConstraints1);
			mainPanel.add(getJswitchmode(), gridBagConstraints);
		}
		return mainPanel;
	}

	/**
	 * This method initializes mainCardPanel	
	 * 	
	 * @return MibPanel	
	 */
	private MibPanel getMainCardPanel() {
		if (mainCardPanel == null) {
			String[] cols = new String[] {
					"mainCardType", 
					"mainCardFactorySerial",
					"mainCardHWRevision", 
					"mainCardSWVersion", 
					"mainCardRunningStatus",
					"mainCardRunningTime"};
			
			// Each name in cols is a PL-SYSTEM-MIB object shown as one field; polling reads them
			// with index 0 appended, following the new Object[]{0} argument used by poll.
			DefaultMibPanelModel md = new DefaultMibPanelModel("PL-SYSTEM-MIB", cols, mibsloader);
			mainCardPanel = new MibPanel(md, mibsloader);
			mainCardPanel.setBorder(new TitledBorder(null, picker.getString("title.baseinfo"), TitledBorder.DEFAULT_JUSTIFICATION, 
					TitledBorder.DEFAULT_POSITION, null, null));
		}
		return mainCardPanel;
	}

	/**
	 * Handles only the Default and Save buttons; the other buttons use their own Action classes.
	 */
	public void actionPerformed(ActionEvent e)
	{
		String command=e.getActionCommand();
		// Default asks for confirmation first; Save runs straight away with no dialog.
		if(command.equals(DEFAULT))
		{
			if(!MessageDialog.QuesBox(this,picker.getString("quest.defaultmanagecard"))){
				return;
			}
			defaultAction();
		}
		else if(SAVE == e.getActionCommand())
		{
			save();
		}
	}
	/**
	 *执行保存配置操作 
	 */
	private void save()
	{
		// Like defaultAction and the reset action, this needs a non-null OltTreeNode and writes
		// one value to mainCardOperate.0; here the value is 4 and the log key is log.savecfg.
		OltTreeNode oltnd = (OltTreeNode)node;
		target.setObjectID(MibsLoader.getMibOid("mainCardOperate", "PL-SYSTEM-MIB") +".0");
		try {
			target.snmpSet("4");
			String optret=(target.getErrorCode()== 0) ? 
					picker.getString("ui.optret.success") : target.getErrorString();
			String log = StrPicker.instance().getString("log.savecfg") + optret;
			log = String.format(log, node.getNodeInfo().getName(),oltnd.getNodeInfo().getIp());
			LogListModel.operationLogModel().addLogger(log);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	/**默认执行动作
	 * */
	private void defaultAction() {
		// Writes 3 to mainCardOperate.0, following the same cast, error-code and log handling as
		// save.
		OltTreeNode oltnd = (OltTreeNode)node;
		target.setObjectID(MibsLoader.getMibOid("mainCardOperate", "PL-SYSTEM-MIB") +".0");
		try {
			target.snmpSet("3");
			String optret=(target.getErrorCode()== 0) ? 
					picker.getString("ui.optret.success") : target.getErrorString();
			String log = StrPicker.instance().getString("log.mcc.default") + optret;
			log = String.format(log, node.getNodeInfo().getName(),oltnd.getNodeInfo().getIp());
			LogListModel.operationLogModel().addLogger(log);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}


	/**
	 * This method initializes defaultBtn	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getDefaultBtn() {
		if (defaultBtn == null) {
			defaultBtn = new JButton();
			defaultBtn.setText(picker.getString("ui.btn.default"));
			defaultBtn.setPreferredSize(new Dimension(80, 24));
			defaultBtn.setMargin(new Insets(2, 2, 2, 2));
			// The action command DEFAULT is how actionPerformed tells this button apart from Save.
			defaultBtn.setActionCommand(BasicInfoPanel1.DEFAULT);
			defaultBtn.addActionListener(this);
		}
		return defaultBtn;
	}

	/**
	 * This method initializes jswitchmode	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJswitchmode() {
		if (jswitchmode == null) {
			jswitchmode = new JPanel();
			jswitchmode.setLayout(new BorderLayout());
			jswitchmode.setBorder(BorderFactory.createTitledBorder(null, picker.getString("title.swmodecfg"), 
					TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 
							Font.BOLD, 12), new Color(51, 51, 51)));
			// The mode editor fills the center, and the port list sits below it; its visibility
			// follows the mode value.
			jswitchmode.add(getJmodePanel(), BorderLayout.CENTER);
			jswitchmode.add(getCheckboxList(),BorderLayout.SOUTH);
		}
		return jswitchmode;
	}	
	
	private SwitchPortList getCheckboxList(){
		if(checkboxlist==null){
			// PORTCOUNT fixes the list at two entries, so the selectable ports are 1 and 2.
			checkboxlist = new SwitchPortList(PORTCOUNT);
		}
		return checkboxlist;
	}

	/**
	 * This method initializes jmodePanel	
	 * 	
	 * @return MibPanel	
	 */
	private MibPanel getJmodePanel() {
		if (jmodePanel == null) {
			String[] cols = new String[] {
					"switchMode"};
			
			DefaultMibPanelModel md = new DefaultMibPanelModel("PL-SWITCH-MIB", cols, mibsloader);
			jmodePanel = new MibPanel(md, mibsloader);
			jmodePanel.addActionListener(new ActionListener(){

				public void actionPerformed(ActionEvent e) {
					// Reacts only to events from the switchMode editor; changing the value to "1"
					// shows the port list at once, before any SET, and any other value hides it.
					if ("switchMode".equals(e.getActionCommand()))
					{
						SnmpVar swmd = jmodePanel.getEditorAsMibNodeEditor(0).getSnmpValue();
						String value = String.valueOf(swmd);
						getCheckboxList().setVisible("1".equals(value));
					}
				}
				
			});
		}
		return jmodePanel;
	}

	/**
	 * This method initializes btnSave
	 * 
	 * @return javax.swing.JButton
	 */
	protected JButton getBtnSave(){
		if (btnSave == null) {
			btnSave = new JButton();
			btnSave.setPreferredSize(new Dimension(80, 24));
			btnSave.setMargin(new Insets(2, 2, 2, 2));
			btnSave.setText(picker.getString("ui.btn.save"));
			// The action command SAVE is how actionPerformed tells this button apart from Default.
			btnSave.setActionCommand(SAVE);
			btnSave.addActionListener(this);
		}
		return btnSave;
	}
	
}
