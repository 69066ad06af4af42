/*
 * Swing panel that shows and edits one OLT PON port's settings over SNMP, using three MIB panels:
 * a basic pane (enable state, MAC, work state, ONU P2P) and two panes for PON interfaces 1 and 2
 * of the same card. setNode must run before any button or poll, because it points the single
 * shared SnmpTarget at the OLT's address, timeout and communities. Set writes the three panes in
 * order and then polls to reread them. The enable editor's value decides whether the P2P and
 * max-LLID editors are editable. The hidden reset, default and save buttons each write a fixed
 * value to oltOperate for the port.
 */
package com.pl.ems.plugin.plepon.client.ui.poncard;

import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.pl.ems.client.ui.Application;
import com.pl.ems.client.ui.frames.MessageDialog;
import com.pl.ems.client.ui.logger.LogListModel;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.plugin.plepon.client.ui.IPoll;
import com.pl.ems.plugin.plepon.client.ui.top.PortTreeNode;
import com.pl.ems.plugin.plepon.client.utils.StrPicker;
import com.pl.ems.plugin.plepon.nl.EPonMNPicker;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.utils.component.DefaultMibPanelModel;
import com.pl.ems.utils.component.MibNodeEditor;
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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class PonIfBasicInfoPane extends JPanel implements IPoll, EPonMibConstants, ActionListener {

	/**
	 * Action command strings given to the buttons; actionPerformed compares them with ==, which
	 * matches because each button is assigned these same constant instances.
	 */
	private static final String Set = "set";

	private static final String Refresh = "refresh";
	private static final String Reset = "reset";
	private static final String Scan = "scan";
	private static final String DEFAUTL = "default";
	private static final String Save = "save";

	private static final long serialVersionUID = 1L;

	/**
	 * Shared source of the localized titles, button labels, questions and log patterns used
	 * throughout.
	 */
	private static final StrPicker picker = StrPicker.instance();

	/**
	 * One loader shared by the models of all three panes so they resolve columns against the same
	 * MIB data.
	 */
	private static final MibsLoader mibsloader = new MibsLoader(EPonMNPicker
			.instance());

	/**
	 * Holds the PL-OLT-MIB columns indexed by slot and port; the column order matters because poll
	 * reads value 0 as oltEnable.
	 */
	private MibPanel basicInfoPane = null;

	private MibPanel pon1InfoPane = null;

	private MibPanel pon2InfoPane = null;

	private JPanel jPanel = null;

	private JPanel jDisplayPanel = null;

	private JButton btnSet = null;

	private JButton btnRefresh = null;

	/**
	 * Stays null until setNode receives a PortTreeNode; poll, the set methods and the oltOperate
	 * actions all dereference it.
	 */
	private PortTreeNode portTreeNode = null;

	/**
	 * Single SNMP session shared by every read and write here; restore, saveConfig and resetIf
	 * overwrite its object ID before each write.
	 */
	private SnmpTarget target = null;

	private JButton btnResetIf = null;

	private JButton btnDefault = null;

	private JButton saveBtn = null;
	
	//控制在其余设置成功的基础上进行p2p的设置
	private boolean setOnuP2PFlag = false;
	
	//记录已经配置的P2P的值
	//该值参与p2p设置的控制
	private String oldOnuP2P = "";
	
	/**
	 * Editor of the onuP2P column, taken from basicInfoPane so the item listener can compare its
	 * selection with oldOnuP2P.
	 */
	private JComboBox onup2p = null;

	/**
	 * This is the default constructor
	 */
	public PonIfBasicInfoPane() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.gridx = -1;
		gridBagConstraints.gridy = -1;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.gridwidth = 3;


		// Built once with compiled MIBs from MibsLoader; host, timeout and communities are filled
		// in later by setNode.
		target = new SnmpTarget();
		target.setAuthProtocol(20);
		target.setLoadFromCompiledMibs(true);
		target.setMibOperations(MibsLoader.getMibs());
		target.setSnmpVersion(1);

		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;

		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.weighty=1.0;
		gridBagConstraints2.fill=GridBagConstraints.BOTH;
		gridBagConstraints2.gridy = 0;
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(462, 297));
		// The three MIB panes sit at the top and the button row at the bottom of the BorderLayout.
		this.add(getJDisplayPanel(), BorderLayout.NORTH);
		
		this.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5,5,5,5),
				BorderFactory.createEtchedBorder(EtchedBorder.LOWERED)));

		this.add(getJPanel(), BorderLayout.SOUTH);
	}

	/**
	 * This method initializes jDisplayPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJDisplayPanel() {
		if (jDisplayPanel == null) {
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.weighty = 1.0;
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.gridy = 2;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.weighty = 1.0;
			gridBagConstraints3.gridx = 0;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.gridwidth = 2;
			gridBagConstraints1.gridx = 0;
			jDisplayPanel = new JPanel();
			// Basic pane goes in row 0 spanning two columns with horizontal fill only, while the
			// two PON panes in rows 1 and 2 take the vertical weight.
			jDisplayPanel.setLayout(new GridBagLayout());
			jDisplayPanel.add(getBasicInfoPane(), gridBagConstraints1);
			jDisplayPanel.add(getPon1InfoPane(), gridBagConstraints3);
			jDisplayPanel.add(getPon2InfoPane(), gridBagConstraints4);
		}
		return jDisplayPanel;
	}

	/**
	 * This method initializes basicInfoPane
	 * 
	 * @return com.pl.ems.utils.component.MibPanel
	 */
	private MibPanel getBasicInfoPane() {
		if (basicInfoPane == null) {
			String[] cols = { "oltEnable", "oltMacAddr", "oltWorkState", "onuP2P"};
			DefaultMibPanelModel ifInfoModel = new DefaultMibPanelModel("PL-OLT-MIB", cols, mibsloader);
			// Built with a false flag unlike the two PON panes, which use the one-argument
			// constructor.
			basicInfoPane = new BasicInfoPanel(ifInfoModel, false);
			
			basicInfoPane.setBorder(BorderFactory.createTitledBorder(null,
							picker.getString("title.ifbasecfg"),
							TitledBorder.DEFAULT_JUSTIFICATION,
							TitledBorder.DEFAULT_POSITION, new Font("Dialog",
									Font.BOLD, 12), new Color(51, 51, 51)));
			 
			// Reacts when the oltEnable editor changes: it maps the numeric value to its MIB label
			// and enables the P2P and max-LLID editors only when that label is "disable"; a null
			// value disables them.
			basicInfoPane.addActionListener(new ActionListener(){

				@Override
				public void actionPerformed(ActionEvent e) {
					if("oltEnable".equals(e.getActionCommand())){
						MibNodeEditor edt = (MibNodeEditor) e.getSource();
						SnmpVar v = edt.getSnmpValue();
						MibNode node = edt.getMibNode();
						// The editor value is parsed as an integer and looked up in the node's
						// syntax, e.g. a value whose label is "disable" gives enable true.
						String val = v == null ? null : node.getSyntax().getLabel(Integer.valueOf(v.toValue().toString()));

						boolean enable =  v != null && "disable".equals(val);
						basicInfoPane.getEditorByName("onuP2P").setEnabled(enable);
						//注册LLID只能在OLT功能为disable时才可被修改，修改了OLT功能的使能后，刷新LLID的值在同步使能的值
						pon1InfoPane.getEditorByName("maxPermitLLIDNumber").setEnabled(enable);
						pon2InfoPane.getEditorByName("maxPermitLLIDNumber").setEnabled(enable);
					}
				}});
			// The cast assumes the onuP2P editor is a JComboBox; another editor type would throw
			// ClassCastException here.
			onup2p = (JComboBox) basicInfoPane.getEditorByName("onuP2P");
			// Skips the first SELECTED event, since changeCount starts at 0; later selections set
			// setOnuP2PFlag when the choice differs from oldOnuP2P and clear it when it matches
			// again, e.g. load, pick a new mode → true, pick the old mode back → false.
			onup2p.addItemListener(new ItemListener(){

				int changeCount = 0;
				@Override
				public void itemStateChanged(ItemEvent e) {
					if(e.getStateChange() == ItemEvent.SELECTED){
						if(!oldOnuP2P.equals((String) onup2p.getSelectedItem()) && changeCount >= 1){
							setOnuP2PFlag = true;
						}else if(oldOnuP2P.equals((String) onup2p.getSelectedItem()) && changeCount >= 1){
							setOnuP2PFlag = false;
						}
						changeCount ++;
					}
					
				}});
		}
		return basicInfoPane;
	}

	/**
	 * This method initializes pon1InfoPane
	 * 
	 * @return com.pl.ems.utils.component.MibPanel
	 */
	private MibPanel getPon1InfoPane() {
		if (pon1InfoPane == null) {
			// Same columns as the PON 2 pane; the two differ only in the interface index passed to
			// query and set.
			String[] cols = { "maxPermitLLIDNumber", "registeredLLIDNumber", "accessedOnuNumber"};
			DefaultMibPanelModel ifInfoModel = new DefaultMibPanelModel("PL-OLT-MIB", cols, mibsloader);
			pon1InfoPane = new BasicInfoPanel(ifInfoModel);
			pon1InfoPane.setBorder(BorderFactory.createTitledBorder(null,
					picker.getString("title.ifPon1cfg"),
					TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Dialog",
							Font.BOLD, 12), new Color(51, 51, 51)));
		}
		return pon1InfoPane;
	}

	/**
	 * This method initializes pon2InfoPane
	 * 
	 * @return com.pl.ems.utils.component.MibPanel
	 */
	private MibPanel getPon2InfoPane() {
		if (pon2InfoPane == null) {
			String[] cols = { "maxPermitLLIDNumber", "registeredLLIDNumber", "accessedOnuNumber"};
			DefaultMibPanelModel ifInfoModel = new DefaultMibPanelModel("PL-OLT-MIB", cols, mibsloader);
			pon2InfoPane = new BasicInfoPanel(ifInfoModel);
			pon2InfoPane.setBorder(BorderFactory.createTitledBorder(null,
					picker.getString("title.ifPon2cfg"),
					TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Dialog",
							Font.BOLD, 12), new Color(51, 51, 51)));
		}
		return pon2InfoPane;
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 4;
			gridBagConstraints7.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints7.gridy = 1;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 3;
			gridBagConstraints6.anchor = GridBagConstraints.NORTH;
			gridBagConstraints6.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints6.gridy = 1;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.anchor = GridBagConstraints.NORTH;
			gridBagConstraints5.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints5.gridy = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 4;
			gridBagConstraints.anchor = GridBagConstraints.NORTH;
			gridBagConstraints.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.gridy = 1;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.anchor = GridBagConstraints.NORTH;
			gridBagConstraints9.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints9.gridy = 1;
			jPanel = new JPanel();
			jPanel.setLayout(new GridBagLayout());
			// All buttons share row 1: refresh in column 0, set in 1, default in 3, and reset and
			// save both in column 4.
			jPanel.add(getBtnSet(), gridBagConstraints5);
			jPanel.add(getBtnRefresh(), gridBagConstraints9);
			jPanel.add(getBtnResetIf(), gridBagConstraints);
			jPanel.add(getBtnDefault(), gridBagConstraints6);
			jPanel.add(getSaveBtn(), gridBagConstraints7);
		}
		return jPanel;
	}

	/**
	 * This method initializes btnSet
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBtnSet() {
		if (btnSet == null) {
			btnSet = new JButton();
			btnSet.setActionCommand(Set);
			btnSet.setText(picker.getString("ui.btn.set"));
			btnSet.addActionListener(this);
			btnSet.setPreferredSize(new Dimension(80, 24));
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
			btnRefresh.setActionCommand(Refresh);
			btnRefresh.setText(picker.getString("ui.btn.refresh"));
			btnRefresh.addActionListener(this);
			btnRefresh.setPreferredSize(new Dimension(80, 24));
		}
		return btnRefresh;
	}

	@Override
	public void poll() {
		// poll itself uses the tree node's slot and port IDs and fixed interfaces 1 and 2.
		int slot =  1;
		int ifidx =  1;
		int ifidx2 = 2;

		String logpatt = picker.getString("log.query");
			String log = logpatt;
		String ret = "";
		String succ = picker.getString("log.success");
		try {
			// The basic pane is read at the selected port, PON 1 and PON 2 at interfaces 1 and 2 of
			// the selected port's card.
			basicInfoPane.query(target, new Object[] { portTreeNode.getSlotID(), portTreeNode.getPortID() });
			pon1InfoPane.query(target, new Object[] { portTreeNode.getSlotID(), 1 });
			pon2InfoPane.query(target, new Object[] { portTreeNode.getSlotID(), 2 });

			// Column 0 of the basic model is oltEnable, so its value and MIB node decide whether
			// the LLID editors can be edited after a refresh.
			MibPanelModel model = basicInfoPane.getModel();
			SnmpVar v = model.getValue(0);

			MibNode node = model.getMibNode(0);
			String val = v == null ? null : node.getSyntax().getLabel(Integer.valueOf(v.toValue().toString()));
			
			basicInfoPane.repaint();
			//记录初始化的P2P的值
			oldOnuP2P = onup2p.getSelectedItem().toString();
			
			//注册LLID只能在OLT功能为disable时才可被修改，修改了OLT功能的使能后，刷新LLID的值在同步使能的值
			boolean enable =  v != null && "disable".equals(val);
			pon1InfoPane.getEditorByName("maxPermitLLIDNumber").setEnabled(enable);
			pon2InfoPane.getEditorByName("maxPermitLLIDNumber").setEnabled(enable);
		
			// The pattern takes three arguments: a result text (empty here), the success text and
			// the port's tree path.
			log = String.format(log, ret, succ, portTreeNode.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		} catch (SnmpRWException e) {
			log = String.format(logpatt, e.getMessage(), "", portTreeNode
					.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		}
	}

	@Override
	public void setNode(BasicDeviceTreeNode node) {
		// Non-port nodes are ignored and keep the previous port and target settings.
		if (node instanceof PortTreeNode) {
			portTreeNode = (PortTreeNode) node;
			if(node != null){
				// Reads the OLT's stored info so reads use the read community and writes the write
				// community.
				final TopNodeInfo devInfo = portTreeNode.getOlt().getNodeInfo();
                target.setTargetHost(devInfo.getIp());
                target.setTimeout(devInfo.getGetTimeout());
                target.setWriteCommunity(devInfo.getWriteComm());
                target.setCommunity(devInfo.getReadComm());
			}
		}
	}

	@Override
	public void initRight() {
		// Right value 3 disables Set, Reset and Default; Refresh and Save are left as they are.
		int right = Application.getCurrentRight();
		getBtnSet().setEnabled(right != 3);
		getBtnResetIf()
				.setEnabled(right != 3);
		getBtnDefault()
				.setEnabled(right != 3);
	}

	/**
	 * Writes the basic pane and logs success only when set returns non-null, logging the exception
	 * message as a failure otherwise.
	 */
	private void setPonIfBasicInfo() {
		// Index differs from poll: slot is the parent node's index minus one and the interface is
		// this node's index, e.g. parent index 3 and node index 5 give indexes 2 and 5.
		int slot = ((BasicDeviceTreeNode) portTreeNode.getParent())
				.getNodeInfo().getIndex()
				- 1;
		int ifidx = portTreeNode.getNodeInfo().getIndex();

		String logpatt = picker.getString("log.set");
		String log = logpatt;
		String ret = null;
		try {
			ret = basicInfoPane.set(target, new Object[] { slot, ifidx });
			if (null != ret) {
				log = String.format(log, ret, picker.getString("log.success"),
						portTreeNode.getStringPath());
				LogListModel.operationLogModel().addLogger(log);
			}
			 
		} catch (SnmpRWException e) {
			LogListModel.operationLogModel().addLogger(
					String.format(log, e.getMessage(), picker
							.getString("log.fail"), portTreeNode
							.getStringPath()));
		}
	}

	private void setPon1CfgInfo() {
		int slot = 1;
		int ifidx = 1;

		String logpatt = picker.getString("log.set");
		String log = logpatt;
		String ret = null;
		try {
			// Writes the PON 1 pane at interface 1 of the selected card, the same index poll reads
			// it from.
			ret = pon1InfoPane.set(target, new Object[] { portTreeNode.getSlotID(), 1 });
			if (null != ret) {
				log = String.format(log, ret, picker.getString("log.success"),
						portTreeNode.getStringPath());
				LogListModel.operationLogModel().addLogger(log);
			}
		} catch (SnmpRWException e) {
			LogListModel.operationLogModel().addLogger(
					String.format(log, e.getMessage(), picker
							.getString("log.fail"), portTreeNode
							.getStringPath()));
		}
	}

	private void setPon2CfgInfo() {
		int slot =  1;
		int ifidx =  2;
		String logpatt = picker.getString("log.set");
		String log = logpatt;

		String ret = null;
		try {
			// Writes the PON 2 pane at interface 2 of the selected card.
			ret = pon2InfoPane.set(target, new Object[] { portTreeNode.getSlotID(), 2 });
			if (null != ret) {
				log = String.format(log, ret, picker.getString("log.success"),
						portTreeNode.getStringPath());
				LogListModel.operationLogModel().addLogger(log);
			}
		} catch (SnmpRWException e) {
			LogListModel.operationLogModel().addLogger(
					String.format(log, e.getMessage(), picker
							.getString("log.fail"), portTreeNode
							.getStringPath()));
		}
	}

	private void restartOlt() {
		// Targets the scalar sysOperate.0 from PL-SYSTEM-MIB and writes the value 2; a
		// DataException is only printed.
		target.setObjectID(MibsLoader.getMibOid(
				"sysOperate", "PL-SYSTEM-MIB") + ".0");
		try {
			target.snmpSet("2");
		} catch (DataException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		// Order is basic, PON 1, PON 2, then poll, so the panes show what the device holds after
		// the writes; each set logs its own result and a failure does not stop the next.
		if (Set == e.getActionCommand()) {
			setPonIfBasicInfo();
			setPon1CfgInfo();
			setPon2CfgInfo();
			poll();
			if(setOnuP2PFlag){
			}
			// Both P2P tracking fields are cleared after every Set and before every Refresh so the
			// next poll starts a fresh comparison.
			setOnuP2PFlag = false;
			oldOnuP2P = "";
		} else if (Refresh == e.getActionCommand()) {
			setOnuP2PFlag = false;
			oldOnuP2P = "";
			poll();
		} else if (Reset == e.getActionCommand()) {
			resetIf();
		} else if (DEFAUTL == e.getActionCommand()) {
			restore();
		} else if (Save == e.getActionCommand()) {
			saveConfig();
		}
	}

	private void saveConfig() {
		// Writes value 4 to oltOperate indexed by parent index minus one and port index, e.g.
		// parent 2, port 1 gives oid.1.1.
		String oid = MibsLoader.getMibOid("oltOperate", "PL-OLT-MIB");
		int slot = ((BasicDeviceTreeNode) portTreeNode.getParent())
				.getNodeInfo().getIndex() - 1;
		int ifidx = portTreeNode.getNodeInfo().getIndex() ;
		 
		target.setObjectID(oid + "." + slot + "." + ifidx);
 
		String log = StrPicker.instance().getString("log.ponIf.saveconfig");
		log = String.format(log, portTreeNode.getStringPath());
		try{
			target.snmpSet("4");
			// An error code of 0 counts as success; otherwise the log gets the failure text and
			// the target's error string, and a DataException leaves no log entry.
			if (target.getErrorCode() == 0) {
				LogListModel.operationLogModel().addLogger(
						log + picker.getString("ui.optret.success"));
			} else {
				LogListModel.operationLogModel().addLogger(
						log + picker.getString("ui.optret.fail")
						+ target.getErrorString());
			}
				
		}catch (DataException e) {

		}
	}

	private void restore(){
		// Nothing is sent unless the user confirms the question dialog.
		if (!MessageDialog.QuesBox(this,picker.getString("quest.restoreponif")))
			return;
		 
		String oid = MibsLoader.getMibOid("oltOperate", "PL-OLT-MIB");
		int slot = ((BasicDeviceTreeNode) portTreeNode.getParent())
				.getNodeInfo().getIndex() - 1;
		int ifidx = portTreeNode.getNodeInfo().getIndex() ;
		 
		target.setObjectID(oid + "." + slot + "." + ifidx);
 
		String log = StrPicker.instance().getString("log.ponIf.pinfdef");
		log = String.format(log, portTreeNode.getStringPath());
		try{
			// Same oltOperate cell as saveConfig, written with the value 3 and logged the same
			// way.
			target.snmpSet("3");
			if (target.getErrorCode() == 0) {
				LogListModel.operationLogModel().addLogger(
						log + picker.getString("ui.optret.success"));
			} else {
				LogListModel.operationLogModel().addLogger(
						log + picker.getString("ui.optret.fail")
						+ target.getErrorString());
			}
				
		}catch (DataException e) {

		}
	}
	
	private void resetIf() {
		// Asks for confirmation, then writes the value 1 to the port's oltOperate cell.
		if (!MessageDialog.QuesBox(this, picker
				.getString("quest.resetponif")))
			return;

		String oid = MibsLoader.getMibOid("oltOperate", "PL-OLT-MIB");
		int slot = ((BasicDeviceTreeNode) portTreeNode.getParent())
				.getNodeInfo().getIndex() - 1;
		int ifidx = portTreeNode.getNodeInfo().getIndex() ;
		
		target.setObjectID(oid + "." + slot + "." + ifidx);

		String log = StrPicker.instance().getString("log.ponIf.reset");
		log = String.format(log, portTreeNode.getStringPath());
		try {
			target.snmpSet("1");
			if (target.getErrorCode() == 0) {
				LogListModel.operationLogModel().addLogger(
						log + picker.getString("ui.optret.success"));
			} else {
				// Unlike restore and saveConfig, a failure is shown in an error dialog with the
				// numeric error code rather than logged.
				MessageDialog.ErrorBox(this, log
						+ picker.getString("ui.optret.fail")
						+ target.getErrorCode());
			}

		} catch (DataException e) {

		}
	}

	private JButton getBtnResetIf() {
		if (btnResetIf == null) {
			btnResetIf = new JButton();
			btnResetIf.setPreferredSize(new Dimension(80, 24));
			btnResetIf.setText(picker.getString("ui.btn.reset"));
			btnResetIf.setActionCommand(Reset);
			btnResetIf.addActionListener(this);
			btnResetIf.setMnemonic(KeyEvent.VK_UNDEFINED);
			// Created hidden, though still added to the button row and enabled or disabled by
			// initRight.
			btnResetIf.setVisible(false);
		}
		return btnResetIf;
	}

	/**
	 * Online state changes have no effect on this panel.
	 */
	@Override
	public void setOnline(boolean online){
	}

	private JButton getBtnDefault() {
		if (btnDefault == null) {
			btnDefault = new JButton();
			btnDefault.setActionCommand(DEFAUTL);
			btnDefault.setText(picker.getString("ui.btn.def"));
			btnDefault.addActionListener(this);
			btnDefault.setPreferredSize(new Dimension(80, 24));
			// Hidden like the reset and save buttons, so restore can only be reached through
			// actionPerformed.
			btnDefault.setVisible(false);
		}
		return btnDefault;
	}

	
	private JButton getSaveBtn() {
		if (saveBtn == null) {
			saveBtn = new JButton();
			saveBtn.setText(picker.getString("ui.btn.saveconfig"));
			saveBtn.setActionCommand(Save);
			saveBtn.addActionListener(this);
			saveBtn.setPreferredSize(new Dimension(86, 24));
			// Slightly wider than the other buttons, at 86 pixels against 80.
			saveBtn.setVisible(false);
		}
		return saveBtn;
	}
	
}
