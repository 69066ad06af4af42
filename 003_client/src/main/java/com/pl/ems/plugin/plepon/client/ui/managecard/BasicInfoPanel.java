/*
 * Swing panel that reads and edits a managed card's settings over SNMP. It shows three blocks: the
 * main-card fields, an editable system-parameter panel, and a switch-mode selector with a port
 * list that is visible only while the mode reads "1". setNode points the one shared SnmpTarget at
 * the selected device's address, timeout and communities. poll then queries all three blocks
 * through that target, and every button writes back through it. Each operation sets its own object
 * ID on the shared target before its GET or SET. Setting basic info validates addresses, writes
 * them, stores the new address and communities on the node, and re-points the target.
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
import com.pl.ems.utils.arithmetic.JudgeString;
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

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * 管理卡的基础信息配置面板 PL-SYSTEM-MIB
 */
public class BasicInfoPanel extends JPanel implements IPoll, EPonMibConstants,ActionListener {

	/**
	 * Created lazily by getBtnSave; its SAVE action command routes clicks to this panel's
	 * actionPerformed, which calls save.
	 */
	private JButton btnSave;
	
	private static final long serialVersionUID = 1L;
    /**
     * Shared lookup for button labels, border titles, log patterns and error texts used throughout
     * the panel.
     */
    private static final StrPicker picker = StrPicker.instance();
	/*query operation*/
	private static final MibOperations mibs = MibOperationsFactory.createMibOptions();
	/**
	 * Resolves MIB columns for the main-card and switch-mode panel models; static, so every
	 * instance of this panel shares one loader.
	 */
	private static final MibsLoader mibsloader = new MibsLoader(EPonMNPicker.instance());
	/**
	 * DEFAULT and SAVE are the action commands set on the default and save buttons and tested in
	 * actionPerformed.
	 */
	private static final String DEFAULT="default";
	private static final String SAVE="Save";

	
	/**
	 * 系统参数面板.
	 */
    private IPMibPanel sysconfigPanel = null;
    
    /**
     * Outer container: mainPanel sits at its NORTH and the button bar jPanel2 fills the rest.
     */
    private JPanel jPanel1 = null;
    
    private JPanel jPanel2 = null;
    
    private JButton btnSetBasic = null;

    private JButton btnRefresh = null;

    private JButton btnReset = null;
    /*
     * 选中节点
     */
    private BasicDeviceTreeNode node = null;
    /*
     * mainPanel  增加主控卡和制式切换面板
     */
    private JPanel mainPanel = null;
    /*
     * 增加主控卡信息面板  主要用来显示硬件版本、软件版本、运行状态、运行时间
     */
    private MibPanel mainCardPanel = null;

    /**
     * 各面板查询和设置共用的 SnmpTarget
     */
    private SnmpTarget  target = null;
    
    /**
     * Uses this panel as its ActionListener instead of an Action, so initRight enables or disables
     * the button itself.
     */
    private JButton defaultBtn = null;
    /*
     * 交换/hub 模式配置面板
     */
    private JPanel jswitchmode = null;

    /*
     * 交换或者hub模式的选择变量
     */
    private MibPanel jmodePanel = null;
    
    /**
     * Port selector shown under the mode panel; its selected index plus one is the port number
     * written to destinedSNIPort.0, so index 1 is sent as port 2.
     */
    private SwitchPortList checkboxlist=null;
    
    private final static int PORTCOUNT=2;

	/**
	 * This method initializes the panel
	 * 
	 */
    public BasicInfoPanel() {
        super();
        // Builds the whole component tree eagerly, so jmodePanel and checkboxlist already exist
        // before any poll or set; setswitchMode reads the jmodePanel field directly and depends on
        // this.
        initialize();
    }

    /**
     * This method initializes this
     * 
     * @return void
     */
    @SuppressWarnings("static-access")
    private void initialize() {
        // One target serves every query and set on this panel; only MIB handling is fixed here,
        // while host, timeout and communities are filled in later by setNode.
        target = new SnmpTarget();
        target.setSnmpVersion(1);
        target.setMibOperations(mibs);
        target.setAuthProtocol(20);
        target.setLoadFromCompiledMibs(true);
        GridBagConstraints mainConstraints = new GridBagConstraints(); //main panel constraint
        mainConstraints.fill = GridBagConstraints.BOTH;
        mainConstraints.gridy = 0;
        mainConstraints.weightx = 1;
        mainConstraints.insets = new Insets(2, 2, 2, 2);
        mainConstraints.weighty = 1;
        mainConstraints.gridx = 0;
        GridBagConstraints bottomConstraints = new GridBagConstraints();
        bottomConstraints.gridx = 0;
        bottomConstraints.fill = GridBagConstraints.BOTH;
        bottomConstraints.insets = new Insets(2, 2, 2, 2);
        bottomConstraints.weighty = 1.0D;
        bottomConstraints.weightx = 1.0D;
        bottomConstraints.gridy = 1;
        // The 576x426 size is also made the minimum size, so the layout will not shrink the panel
        // below it.
        this.setSize(new Dimension(576, 426));     
        this.setMinimumSize(this.getSize());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.fill = gridBagConstraints.BOTH;
        this.setLayout(new GridBagLayout());
        this.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        // Only mainConstraints is used: jPanel1 fills the single grid cell in both directions with
        // full weight.
        this.add(getJPanel1(), mainConstraints);
    }

    /**
     * 系统参数配置等面板.
     */
    private IPMibPanel getSysconfigPanel() {
        // Lazily created; getMainPanel calls this during construction, and later poll and set
        // calls get that same instance.
        if (null == sysconfigPanel) {
            sysconfigPanel = new IPMibPanel();          
            sysconfigPanel.setBorder(new TitledBorder(null, picker
                    .getString("title.systemcfg"), TitledBorder.DEFAULT_JUSTIFICATION,
                    TitledBorder.DEFAULT_POSITION, null, null));
        }
        return sysconfigPanel;
    }

    /**
     * This method initializes jPanel1	
     * @return javax.swing.JPanel	
     */
    private JPanel getJPanel1() {
        if (jPanel1 == null) {
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.fill = GridBagConstraints.BOTH;
            gridBagConstraints2.insets = new Insets(2, 2, 2, 2);
            gridBagConstraints2.weighty = 1;
            gridBagConstraints2.anchor = GridBagConstraints.NORTH;
            gridBagConstraints2.gridy = 2;
            jPanel1 = new JPanel();
            jPanel1.setLayout(new BorderLayout());
            jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
            // NORTH keeps mainPanel at its preferred height; jPanel2 goes to the default CENTER
            // slot and takes the remaining space.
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
    private JPanel getJPanel2() {
        if (jPanel2 == null) {
            GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
            gridBagConstraints22.anchor = GridBagConstraints.NORTH;
            gridBagConstraints22.gridx = 3;
            gridBagConstraints22.insets = new Insets(2, 10, 2, 10);
            gridBagConstraints22.gridy = 0;
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 3;
            gridBagConstraints5.insets = new Insets(20, 10, 2, 10);
            gridBagConstraints5.gridy = 0;
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 2;
            gridBagConstraints1.insets = new Insets(2, 10, 2, 10);
            gridBagConstraints1.anchor = GridBagConstraints.NORTH;
            gridBagConstraints1.gridy = 0;
            GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
            gridBagConstraints31.gridx = 1;
            gridBagConstraints31.insets = new Insets(2, 10, 2, 10);
            gridBagConstraints31.gridy = 0;
            gridBagConstraints31.weighty = 1.0D;
            gridBagConstraints31.anchor = GridBagConstraints.NORTH;
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.insets = new Insets(2, 10, 2, 10);
            gridBagConstraints11.anchor = GridBagConstraints.NORTH;
            gridBagConstraints11.gridy = 0;
            jPanel2 = new JPanel();
            GridBagLayout gridBagLayout3 = new GridBagLayout();
            // Only the fifth column, which holds the save button, gets a minimum width of 7
            // pixels; the other four size to their contents.
            gridBagLayout3.columnWidths=new int[]{0,0,0,0,7};
            jPanel2.setLayout(gridBagLayout3);
            jPanel2.setPreferredSize(new Dimension(90, 30));
            // All buttons share row 0, in columns 0 to 4: refresh, set, reset, default, save.
            jPanel2.add(getBtnRefresh(), gridBagConstraints11);
            jPanel2.add(getBtnSetBasic(), gridBagConstraints31);
            jPanel2.add(getBtnReset(), gridBagConstraints1);
            jPanel2.add(getDefaultBtn(), gridBagConstraints22);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.anchor = GridBagConstraints.NORTH;
            gridBagConstraints.insets = new Insets(2, 10, 2, 10);
            gridBagConstraints.gridy = 0;
            gridBagConstraints.gridx = 4;
            jPanel2.add(getBtnSave(), gridBagConstraints);
        }
        return jPanel2;
    }



    /**
     * Reset logic.
     */
    private class ResetManagerCardAct extends AbstractAction {
        /**
         * Action behind the reset button; its label comes from the resource key and initRight
         * toggles its enabled state.
         */
        private static final long serialVersionUID = 1L;

        public ResetManagerCardAct() {
            super(picker.getString("ui.btn.reset"));
        }

        @Override
		public void actionPerformed(ActionEvent e) {
        	// Asks for confirmation first; cancelling returns before the shared target is touched.
        	if (!MessageDialog.QuesBox(BasicInfoPanel.this, picker.getString("quest.resetctr")))
                return;  
        	OltTreeNode oltnd=(OltTreeNode)node;
        	// Overwrites the shared target's single OID with instance .0 of sysOperate, so any OID
        	// list left by setswitchMode is replaced.
        	target.setObjectID(MibsLoader.getMibOid("sysOperate","PL-SYSTEM-MIB")+".0");
        	try {
				// Writes the string "2"; the result is judged by getErrorCode, where 0 selects the
				// success text and anything else the agent's error string.
				target.snmpSet("2");
				String optret=target.getErrorCode()==0?picker.getString("ui.optret.success"):target.getErrorString();
		        String log=StrPicker.instance().getString("log.mcc.reset")+optret;
		        // The log pattern is filled with the node's name first and the IP second.
		        log=String.format(log, node.getNodeInfo().getName(),oltnd.getNodeInfo().getIp());		    
			    LogListModel.operationLogModel().addLogger(log);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
    }
    /**
     * set action.
     */
    private class SetBasicInfoAct extends AbstractAction {
		/**
		 * Action behind the set button; initRight disables this action rather than the button.
		 */
		private static final long serialVersionUID = 1L;
        public SetBasicInfoAct() {
            super(picker.getString("ui.btn.set"));
        }

        @Override
		public void actionPerformed(ActionEvent e) {
            // Order matters: resetTargetParam runs last so the target follows any address or
            // community that setBasicInfo stored on the node. A validation failure returns only
            // from setBasicInfo, so setswitchMode still runs.
            if (node != null) {
            	setBasicInfo();
            	setswitchMode();
            	resetTargetParam();
            }
        }
        /*
         * 设置基本信息
         */
        private void setBasicInfo(){
            // log stays the bare pattern until a write succeeds; the catch block formats that same
            // pattern with the error.
            String logpatt = picker.getString("log.set");
            String log = logpatt;
            String ret = null;
            //check ip validate
            if (!JudgeString.isIpaddress(getSysconfigPanel().getEditorByName("manageIpAddr").toString())){
            	MessageDialog.ErrorBox(picker.getString("error.inputiperror"));
            	return ;
            }
            if (!JudgeString.isIpaddress(getSysconfigPanel().getEditorByName("manageNetMask").toString())){
            	MessageDialog.ErrorBox(picker.getString("error.inputiperror"));
            	return ;
            }
            if (!JudgeString.isIpaddress(getSysconfigPanel().getEditorByName("manageGateway").toString())){
            	MessageDialog.ErrorBox(picker.getString("error.inputiperror"));
            	return ;
            }
            if (!JudgeString.isIpaddress(getSysconfigPanel().getEditorByName("trapDstIpAddr1").toString())){
            	MessageDialog.ErrorBox(picker.getString("error.inputiperror"));
            	return ;
            }
            if (!JudgeString.isIpaddress(getSysconfigPanel().getEditorByName("trapDstIpAddr2").toString())){
            	MessageDialog.ErrorBox(picker.getString("error.inputiperror"));
            	return ;
            }
            if (!JudgeString.isIpaddress(getSysconfigPanel().getEditorByName("trapDstIpAddr3").toString())){
            	MessageDialog.ErrorBox(picker.getString("error.inputiperror"));
            	return ;
            }
            if (!JudgeString.isIpaddress(getSysconfigPanel().getEditorByName("trapDstIpAddr4").toString())){
            	MessageDialog.ErrorBox(picker.getString("error.inputiperror"));
            	return ;
            }
            /*
             * inhand 网络参数
             */
            String[] inhandNetwork=getInhandNetworkParam();
            // Entry 0 is null when the live GET of the interface address failed, which selects the
            // stricter else branch.
            if (inhandNetwork[0] != null && !inhandNetwork[0].equals("")){
            	/*
            	 * 如果不全由inhand-network 提供ip的话，有一个正确就可以了
            	 */
            	if (!JudgeString.IsCharArraySame(
            			JudgeString.IsIpSameNetworkSegment(getSysconfigPanel().getEditorByName("manageIpAddr").toString(),
            					getSysconfigPanel().getEditorByName("manageNetMask").toString()), 
            			JudgeString.IsIpSameNetworkSegment(getSysconfigPanel().getEditorByName("manageGateway").toString(),
            					getSysconfigPanel().getEditorByName("manageNetMask").toString())))
            	{
            		// Reached only when the entered address and gateway fail the segment
            		// comparison under the entered mask; it is then tried again with the device's
            		// current interface address and mask. The error appears only if both pairings
            		// fail.
            		if (!JudgeString.IsCharArraySame(
            				JudgeString.IsIpSameNetworkSegment(inhandNetwork[0],inhandNetwork[1]), 
                			JudgeString.IsIpSameNetworkSegment(getSysconfigPanel().getEditorByName("manageGateway").toString(),
                					 inhandNetwork[1])))
                	{
            			MessageDialog.ErrorBox(picker.getString("error.inputipgatewayerror"));
            			return ;	
                	}
            	}           	
            }else {
            	// With no interface address read back, the entered address and gateway must pass
            	// the segment comparison under the entered mask.
            	if (!JudgeString.IsCharArraySame(
            			JudgeString.IsIpSameNetworkSegment(getSysconfigPanel().getEditorByName("manageIpAddr").toString(),
            					getSysconfigPanel().getEditorByName("manageNetMask").toString()), 
            			JudgeString.IsIpSameNetworkSegment(getSysconfigPanel().getEditorByName("manageGateway").toString(),
            					getSysconfigPanel().getEditorByName("manageNetMask").toString())))
            	{
            		MessageDialog.ErrorBox(picker.getString("error.inputipgatewayerror"));
            		return ;
            	}
            }
           
            /*
             * 可以set了
             */
            try {
                // Writes the panel's values at instance 0 while the target still points at the
                // device's old address; a non-null result means a write happened and is logged.
                ret = getSysconfigPanel().set(target, new Object[]{0});
                if (null != ret) {
                    log = String.format(logpatt, ret, picker
                            .getString("log.success"), "");
                    LogListModel.operationLogModel().addLogger(log);
                    MibPanelModel model = getSysconfigPanel().getModel();
                    TopNodeInfo devInfo = node.getNodeInfo();
                    // Model values 1, 4 and 5 are copied into the node's IP, read community and
                    // write community. The database update and resetTargetParam then use the new
                    // values.
                    devInfo.setIp(model.getValue(1).toString());
                    devInfo.setReadComm(model.getValue(4).toString());
                    devInfo.setWriteComm(model.getValue(5).toString());
                    InsertTopNodeBean bean = new InsertTopNodeBean();
                    bean.setNodeInfo(devInfo);
                    // Passed as -1 together with the node info in the database update bean.
                    bean.setPictureId(-1);
                    UpdateDBBean ack = DBManager.updateTopNode(bean);
                    // The node is replaced and the tree notified only when the database call
                    // returns an acknowledgement.
                    if (ack != null) {
                        node.setNodeInfo(bean.getNodeInfo());
                        TopTreeModel.instance().nodeChanged(node);
                    }
                }
            } catch (Exception error) {
                // On failure the exception message takes the slot that holds the set result on
                // success.
                LogListModel.operationLogModel().addLogger(String.format(log,
                        error.getMessage(), picker.getString("log.fail"), ""));
            }       	
        }
    }

    /**
     * refresh action.
     */
    private class RefreshAct extends AbstractAction {
        /**
         * Action behind the refresh button, which simply re-runs poll.
         */
        private static final long serialVersionUID = 1L;

        public RefreshAct() {
            super(picker.getString("ui.btn.refresh"));
        }

        @Override
		public void actionPerformed(ActionEvent e) {
            // Without a selected node nothing is polled; otherwise poll uses the host configured
            // by setNode.
            if (null != node) {
                poll();
            }
        }
    }

    /**
     * This method initializes Button	
     * 	
     * @return javax.swing.JButton	
     */
    private JButton getBtnSetBasic() {
        if (btnSetBasic == null) {
            btnSetBasic = new JButton();
            // The button's label and enabled state come from SetBasicInfoAct.
            btnSetBasic.setAction(new SetBasicInfoAct());
            btnSetBasic.setPreferredSize(new Dimension(80, 24));
        }
        return btnSetBasic;
    }

    /**
     * Writes the switch mode, choosing between two paths by the value currently in the mode editor
     * rather than by a value read from the device.
     */
    public void setswitchMode(){
    	/*
    	 * setswitchmode
    	 */
        String switchmodeoid=MibsLoader.getMibOid("switchMode", "PL-SWITCH-MIB")+".0";
        String destinedSNIPortoid=MibsLoader.getMibOid("destinedSNIPort", "PL-SWITCH-MIB")+".0";
		SnmpVar swmd=jmodePanel.getEditorAsMibNodeEditor(0).getSnmpValue();
		// String.valueOf turns a null SnmpVar into "null", which falls through to the else branch.
		String value=String.valueOf(swmd);
		/*如果为hub*/
		if("1".equals(value)){
			/*如果选择了checkbox的某个端口，那么就把端口的expression进行赋值*/
			/*首先找到这个端点的位置，得到它的expression，把它设置给目标节点*/
	        String[] oids = new String[2];
	        // For value "1", destinedSNIPort and switchMode go out together in one SET; oids[i]
	        // pairs with vars[i], so the two arrays must keep the same order.
	        oids[0]=destinedSNIPortoid;
	        oids[1]=switchmodeoid;
			SnmpVar[] vars=new SnmpVar[2];
	        vars[1] = jmodePanel.getEditorAsMibNodeEditor(0).getSnmpValue();
	        // This local named node shadows the tree-node field only inside this block; the else
	        // branch's node is the BasicDeviceTreeNode.
	        MibNode node=MibsLoader.getMibNode("destinedSNIPort", "PL-SWITCH-MIB");	
	        /*设置端口号 为checkbox的index+1*/
	        int port=checkboxlist.getSelectedindex()+1;
	        try {
				// The port number is built with destinedSNIPort's own syntax type, so it is
				// encoded as the agent's MIB defines it.
				vars[0]=SnmpVar.createVariable(String.valueOf(port),node.getSyntax().getType());
			} catch (SnmpException e) {
				e.printStackTrace();
			}
			// Leaves the target holding an OID list; every later operation sets its own OID again
			// before use.
			target.setObjectIDList(oids);
			try {
				// This path writes no operation-log entry; a DataException is only printed.
				target.snmpSetVariables(vars);
				if(target.getErrorCode()==0){
				}
			} catch (DataException e) {
				e.printStackTrace();
			}
			
		}else {
	        String logpatt = picker.getString("log.set");
	        String log = logpatt;
	        String ret = null;
	        try {
	            // The else path writes switchMode alone through the panel and logs the result with
	            // the node's tree path.
	            ret = jmodePanel.set(target, new Object[]{0});
	            if (null != ret) {
	                log = String.format(logpatt, ret, picker
	                        .getString("log.success"), node.getStringPath());
	                LogListModel.operationLogModel().addLogger(log);
	            }
	        }catch (SnmpRWException e) {
	            LogListModel.operationLogModel().addLogger(String.format(log,
	                    e.getMessage(), picker.getString("log.fail"), node
	                            .getStringPath()));
	        }
		}
    }
    /**
     * This method initializes Button	
     * 	
     * @return javax.swing.JButton	
     */
    private JButton getBtnRefresh() {
        if (btnRefresh == null) {
            btnRefresh = new JButton();
            btnRefresh.setAction(new RefreshAct());
            btnRefresh.setPreferredSize(new Dimension(80, 24));
            // The button's insets are narrowed to 3 pixels left and right and applied as its
            // margin.
            Insets insets = btnRefresh.getInsets();
            insets.left = 3;
            insets.right = 3;
            btnRefresh.setMargin(insets);
        }
        return btnRefresh;
    }

    /**
     * This method initializes Button	
     * 	
     * @return javax.swing.JButton	
     */
    private JButton getBtnReset() {
        if (null == btnReset) {
            btnReset = new JButton();
            btnReset.setAction(new ResetManagerCardAct());
            // A mnemonic of 0 leaves the reset button without a keyboard shortcut.
            btnReset.setMnemonic(0);
            btnReset.setPreferredSize(new Dimension(80, 24));
        }
        return btnReset;
    }

    @Override
    public void poll() {
        // Polls system config, then main card, then switch mode; each catches its own SNMP errors,
        // so one failure does not stop the rest.
        pollSysConfig();
        pollMainCard();
        pollSwitchMode();
       
    }

    /**
     * 轮询制式切换
     */
    private void pollSwitchMode(){
    	
		try {
			// The query fills the mode editor first, so the visibility check below reads the
			// freshly polled value.
			getJmodePanel().query(target, new Object[]{0});
			String oid=MibsLoader.getMibOid("destinedSNIPort","PL-SWITCH-MIB")+".0";
			target.setObjectID(oid);
			// destinedSNIPort is not in the mode panel's model, so it is fetched with its own GET;
			// a reply of "2" selects index 1.
			SnmpVar snmpVar=	target.snmpGetVariable();
			// A failed GET leaves the port selection as it is; a non-numeric port value is caught
			// below.
			if (snmpVar != null)
				getCheckboxList().setSelectedindex(Integer.valueOf(snmpVar.toString())-1);
			/*根据返回值，决定checkbox列表的显示 和隐藏*/
			SnmpVar swmd=jmodePanel.getEditorAsMibNodeEditor(0).getSnmpValue();
			String value=String.valueOf(swmd);
			// Same rule as the listener in getJmodePanel: the port list shows only when the mode
			// reads "1".
			getCheckboxList().setVisible("1".equals(value));
		} catch (SnmpRWException | NumberFormatException e) {
			e.printStackTrace();
		}
    }
    /*
     * 轮询主控卡
     */
    private void pollMainCard(){
        // Query results are logged with addLogger(log, false); on failure the message fills the
        // first slot and the status slot is left blank.
        String logpatt = picker.getString("log.query");
        String log = logpatt;
        String ret = "";
        String succ = picker.getString("log.success");
        try {
            ret = getMainCardPanel().query(target, new Object[]{0});
            log = String.format(logpatt, ret, succ, "");
            LogListModel.operationLogModel().addLogger(log, false);
        } catch (SnmpRWException e) {
            log = String.format(logpatt, e.getMessage(), "", "");
            LogListModel.operationLogModel().addLogger(log, false);
        }
    }
    
    /*
     * 轮询系统配置
     */
    private void pollSysConfig(){
        // Same flow as pollMainCard, applied to the system-parameter panel.
        String logpatt = picker.getString("log.query");
        String log = logpatt;
        String ret = "";
        String succ = picker.getString("log.success");
        try {
            ret = getSysconfigPanel().query(target, new Object[]{0});
            log = String.format(logpatt, ret, succ, "");
            LogListModel.operationLogModel().addLogger(log, false);
        } catch (SnmpRWException e) {
            log = String.format(logpatt, e.getMessage(), "", "");
            LogListModel.operationLogModel().addLogger(log, false);
        }
    }
    @Override
    public void setNode(BasicDeviceTreeNode node) {
        // A null node is stored but leaves the target pointed at the previous device. Refresh and
        // set check for null, while reset, save and default read the node without a check.
        this.node = node;
        if (node != null) {
            final TopNodeInfo devInfo = node.getNodeInfo();
            // GETs use the read community and SETs the write community; the device's get timeout
            // is used for both kinds of request.
            target.setTargetHost(devInfo.getIp());
            target.setTimeout(devInfo.getGetTimeout());
            target.setWriteCommunity(devInfo.getWriteComm());
            target.setCommunity(devInfo.getReadComm());
        }
    }

    @Override
	public void setOnline(final boolean online) {

    }

    @Override
    public void initRight() {
        // Only right level 3 changes anything here; every other level enables all three controls.
        int right = Application.getCurrentRight();
        // Reset, set and default are disabled at right level 3; save stays enabled.
        getBtnReset().getAction().setEnabled(right != 3);
        getBtnSetBasic().getAction().setEnabled(right != 3);
        getDefaultBtn().setEnabled(right != 3);
    }

 
	/**
	 * This method initializes mainPanel som	
	 * 
	 * @return javax.swing.JPanel	
	 */
	private JPanel getMainPanel() {
		// Three rows filled in both directions: main card at row 0, system parameters at row 1,
		// switch mode at row 2.
		if (mainPanel == null) {
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.weighty = 0.0D;
            gridBagConstraints4.fill = gridBagConstraints4.BOTH;
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 2;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = gridBagConstraints3.BOTH;
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 1;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.weightx	= 1.0D;
			gridBagConstraints1.fill = gridBagConstraints1.BOTH;
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			mainPanel = new JPanel();
			mainPanel.setLayout(new GridBagLayout());
			mainPanel.add(getMainCardPanel(), gridBagConstraints1);
			mainPanel.add(getSysconfigPanel(), gridBagConstraints3);
			mainPanel.add(getJswitchmode(), gridBagConstraints4);
		}
		return mainPanel;
	}
	
	private MibPanel getMainCardPanel() {
		if (mainCardPanel == null) {
            // The four main-card columns from PL-SYSTEM-MIB are queried at instance 0 by
            // pollMainCard.
            String[] cols = {"mainCardHWRevision","mainCardSWVersion",
                    "mainCardRunningStatus","mainCardRunningTime"};
			DefaultMibPanelModel md = new DefaultMibPanelModel("PL-SYSTEM-MIB",cols,mibsloader);			
			mainCardPanel = new MibPanel(md,mibsloader);
			mainCardPanel.setBorder(new TitledBorder(null, picker
                    .getString("title.baseinfo"), TitledBorder.DEFAULT_JUSTIFICATION,
                    TitledBorder.DEFAULT_POSITION, null, null));
		}
		return mainCardPanel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
        // Only the default command asks for confirmation; save runs straight away.
        String command = e.getActionCommand();
        if(command.equals(DEFAULT)) {
            if (!MessageDialog.QuesBox(this, picker.getString("quest.defaultmanagecard")))
                return;
        	defaultAction();
        } else if(SAVE == e.getActionCommand()) {
        		save();
        } 
		
	}	
	  
    private void save(){
    	// Same flow as reset, but writes "4" to sysOperate.0 and uses the save-config log pattern.
    	OltTreeNode oltnd=(OltTreeNode)node;
    	target.setObjectID(MibsLoader.getMibOid("sysOperate","PL-SYSTEM-MIB")+".0");
    	try {
			target.snmpSet("4");
			String optret=target.getErrorCode()==0?picker.getString("ui.optret.success"):target.getErrorString();
	        String log=StrPicker.instance().getString("log.savecfg")+optret;
	        log=String.format(log, node.getNodeInfo().getName(),oltnd.getNodeInfo().getIp());		    
		    LogListModel.operationLogModel().addLogger(log);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
    }
    
	/**
     * 缺省操作
     */
    private void defaultAction(){
    	// Same flow as reset, but writes "3" to sysOperate.0 and uses its own log pattern.
    	OltTreeNode oltnd=(OltTreeNode)node;
    	target.setObjectID(MibsLoader.getMibOid("sysOperate","PL-SYSTEM-MIB")+".0");
    	try {
			target.snmpSet("3");
			String optret=target.getErrorCode()==0?picker.getString("ui.optret.success"):target.getErrorString();
	        String log=StrPicker.instance().getString("log.mcc.default")+optret;
	        log=String.format(log, node.getNodeInfo().getName(),oltnd.getNodeInfo().getIp());		    
		    LogListModel.operationLogModel().addLogger(log);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
    }
    
	/**
	 * This method initializes defaultBtn	
	 * 	
	 * @return javax.swing.JButton;	
	 */
	private JButton getDefaultBtn() {
		if (defaultBtn == null) {
			defaultBtn = new JButton();
			defaultBtn.setText(picker.getString("ui.btn.default"));
			defaultBtn.setPreferredSize(new Dimension(80,24));
			defaultBtn.setMargin(new Insets(2, 2, 2, 2));
			// With an action command instead of an Action, clicks reach actionPerformed of this
			// panel, which asks before calling defaultAction.
			defaultBtn.setActionCommand(DEFAULT);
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
			jswitchmode.setBorder( BorderFactory.createTitledBorder(null
			        ,picker.getString("title.swmodecfg")
	                , TitledBorder.DEFAULT_JUSTIFICATION
	                , TitledBorder.DEFAULT_POSITION
	                , new Font("Dialog", 1, 12), new Color(51, 51, 51)));
			// The mode panel sits on top and the port list below it, hidden or shown by the mode
			// value.
			jswitchmode.add(getJmodePanel(), BorderLayout.NORTH);
			/*上下结构, 上面一个mode panel, 下面模仿 sniport funtion为端口选择*/
			jswitchmode.add(getCheckboxList(), BorderLayout.SOUTH);
		}
		return jswitchmode;
	}
	
	private SwitchPortList getCheckboxList(){
		if (checkboxlist == null) {
			// The list is built for 2 ports, the same count PORTCOUNT holds.
			checkboxlist = new SwitchPortList(2);
		}
		return checkboxlist;	
	}
	/**
	 * This method initializes jmodePanel
	 * 	
	 * @return com.pl.ems.utils.component.MibPanel	
	 */
	private MibPanel getJmodePanel() {
		if (jmodePanel == null) {
            // A single switchMode column from PL-SWITCH-MIB, queried and set at instance 0.
            String[] cols = {"switchMode"};
			DefaultMibPanelModel md = new DefaultMibPanelModel("PL-SWITCH-MIB",cols,mibsloader);			
			jmodePanel = new MibPanel(md,mibsloader);
			// Shows or hides the port list as soon as the user changes the mode editor, before
			// anything is written to the device.
			jmodePanel.addActionListener(new ActionListener(){
	            @Override
				public void actionPerformed(ActionEvent e){
					if("switchMode".equals(e.getActionCommand())){
						SnmpVar swmd=jmodePanel.getEditorAsMibNodeEditor(0).getSnmpValue();
						String value=String.valueOf(swmd);
						if("1".equals(value)){
							getCheckboxList().setVisible(true);
						}else {
							getCheckboxList().setVisible(false);
						}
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
	protected JButton getBtnSave() {
		if (btnSave == null) {
			btnSave = new JButton();
			btnSave.setPreferredSize(new Dimension(80, 24));
			btnSave.setMargin(new Insets(2, 2, 2, 2));
			btnSave.setText(picker.getString("ui.btn.save"));
			// Matched against SAVE in actionPerformed to run save.
			btnSave.setActionCommand(SAVE);
			btnSave.addActionListener(this);
		}
		return btnSave;
	}
	
	/*
	 * 设置基本信息之后按节点信息更新 SnmpTarget 里面的值
	 */
    private void resetTargetParam() {
    	// Re-reads the node info after a set so later GETs and SETs go to the address and
    	// communities just written; callers ensure node is non-null.
    	TopNodeInfo devInfo = node.getNodeInfo();
        target.setTargetHost(devInfo.getIp());
        target.setTimeout(devInfo.getGetTimeout());
        target.setWriteCommunity(devInfo.getWriteComm());
        target.setCommunity(devInfo.getReadComm());
    }
    
    /*
     * 获取inhand设备的网络参数
     */
    
    private String[] getInhandNetworkParam(){
    	// res[0] holds the interface address and res[1] the mask; either stays null when its GET
    	// returns null, a null value or a nonzero error code.
    	String[] res=new String[2];
    	SnmpVar var=null;
        // Reads row 1 of ifIpAddr through the shared target, replacing whatever OID it held.
        String ifIpAddrOid=mibs.getMibNode("ifIpAddr").getNumberedOIDString()+".1";
        target.setObjectID(ifIpAddrOid);
        var = target.snmpGetVariable();
        if(var!=null&&var.toValue()!=null)
            if (target.getErrorCode() == 0) {
            	byte[] bit=var.toBytes();
            	// The first four bytes are printed as unsigned numbers: masking with 0xff turns a
            	// stored byte of -64 into 192.
            	res[0]=(bit[0]&0xff)+"."+(bit[1]&0xff)+"."+(bit[2]&0xff)+"."+(bit[3]&0xff);
            }              
        // After this GET the target is left on ifNetMask.1; the later set in setBasicInfo goes
        // through the panel and is not addressed by this OID.
        String ifNetMaskOid=mibs.getMibNode("ifNetMask").getNumberedOIDString()+".1";
        target.setObjectID(ifNetMaskOid);
        var=target.snmpGetVariable();
        if(var!=null&&var.toValue()!=null)
            if (target.getErrorCode() == 0) {
            	byte[] bit=var.toBytes();
            	res[1]=(bit[0]&0xff)+"."+(bit[1]&0xff)+"."+(bit[2]&0xff)+"."+(bit[3]&0xff);
            }   
        return res;
    }
}
