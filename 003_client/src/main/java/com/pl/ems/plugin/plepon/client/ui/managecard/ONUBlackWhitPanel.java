/*
 * Shows and edits one device's ONU MAC authentication settings over SNMP, using PL-SYSTEM-MIB: the
 * scalar authMethod, a table of MAC ranges that each carry an attribute, and a list read from the
 * nonAuthOnuMac columns. setNode must run first, because it points the one shared SnmpTarget at
 * the device; poll then reads all three parts. actionPerformed sends each button click to a
 * handler by its action command. Each handler builds SNMP SETs on that target, logs the result and
 * re-reads the table it changed. Adding a range first scans existing rows of the same attribute
 * and may widen an overlapping row instead of creating a new one.
 */
package com.pl.ems.plugin.plepon.client.ui.managecard;

import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.pl.ems.client.ui.Application;
import com.pl.ems.client.ui.frames.MainFrame;
import com.pl.ems.client.ui.frames.MessageDialog;
import com.pl.ems.client.ui.logger.LogListModel;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.plugin.plepon.client.ui.IPoll;
import com.pl.ems.plugin.plepon.client.utils.StrPicker;
import com.pl.ems.plugin.plepon.nl.EPonMNPicker;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.resource.MibOperationsFactory;
import com.pl.ems.utils.arithmetic.JudgeString;
import com.pl.ems.utils.component.DefaultMibPanelModel;
import com.pl.ems.utils.component.MibPanel;
import com.pl.ems.utils.component.MibPanelModel;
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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumn;

/**
 * The panel is its own listener for every button, so every SNMP request below runs on the Swing
 * event thread and blocks the UI until it returns or times out.
 */
public class ONUBlackWhitPanel extends JPanel implements IPoll,EPonMibConstants,ActionListener{

	private static final long serialVersionUID = 1L;
	/**
	 * Supplies every visible text and every log pattern, looked up by key.
	 */
	private StrPicker picker = StrPicker.instance();
	/**
	 * Static, so every instance of this panel shares one MibOperations, which initialize hands to
	 * each instance's target.
	 */
	private static final MibOperations mibs = MibOperationsFactory
			.createMibOptions();
	/**
	 * Static and shared by every instance; each MibPanel and MibTable model below resolves its
	 * column names through it.
	 */
	private static final MibsLoader mibsloader = new MibsLoader(EPonMNPicker.instance());
	private JPanel jBlackWhitePanel = null;
	private MibPanel configPanel = null;
	private JPanel jPanel = null;
	private JButton jRefreshBtn = null;
	private JPanel jPanel1 = null;
	// action commands and row status values
	private static final String refreshAll = "RefreshAll";
	private static final String	setConfig = "SetConfig";
	private static final String	addArray = "AddArray";
	private static final String	delArray = "DelArray";
	private static final String modArray = "ModArray";
	private static final String createAndWait = "4";
	private static final String destroy = "6";
	private static final String clearNonAuthMacList = "clearNonAuthMacList";
	private JPanel jBlackPanel = null;
	private JPanel jWhitePanel = null;
	private JPanel jPanel3 = null;
	private JScrollPane jScrollPane1 = null;
	private MibTable jauthONUTable = null;
	private JPanel jPanel5 = null;
	private JScrollPane jScrollPane3 = null;
	private MibTable jNonAuthONUTable = null;
	private JPanel jPanel7 = null;
	private JButton jaddArray = null;
	private JPanel jPanel9 = null;
	private JButton jclear = null;
	private JButton jsetBtn = null;
	/**
	 * Set only by setNode; clearNonAuthTable reads its name for the log line, so it must be
	 * non-null before that handler runs.
	 */
	private BasicDeviceTreeNode node = null;
	/**
	 * One target per panel, reused by every query and SET, so the OID list set by one handler
	 * stays in place until the next handler replaces it.
	 */
	private SnmpTarget target = null;
	private JButton jmodArrayBtn = null;
	private JButton jdelArrayBtn = null;
	/**
	 * Written by getWhiteBlackCreateOrModify and read right after it by addArrayAction: they hold
	 * the merged range to write when an existing row is widened.
	 */
	private String newBeginMac = "";
	private String newEndMac = "";
	private int addMacActive = 0;//0 new entry, 1 modify beginMac, 2 modify endMac, 3 modify both
	/**
	 * This is the default constructor
	 */
	public ONUBlackWhitPanel() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// The target gets no host or community here; it can reach a device only after setNode
		// fills them in.
		target = new SnmpTarget();
		target.setSnmpVersion(1);
		target.setMibOperations(mibs);
		target.setAuthProtocol(20);
        target.setLoadFromCompiledMibs(true);
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(535, 400));
		this.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5), BorderFactory.createEtchedBorder(EtchedBorder.LOWERED)));
		// Range table and list in the centre, refresh button below, authMethod field with its set
		// button above.
		this.add(getJBlackWhitePanel(), BorderLayout.CENTER);
		this.add(getJPanel(), BorderLayout.SOUTH);
		this.add(getJPanel1(), BorderLayout.NORTH);
	}

	/**
	 * This method initializes jBlackWhitePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJBlackWhitePanel() {
		if (jBlackWhitePanel == null) {
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.weighty = 1.0;
			gridBagConstraints4.gridy = 1;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.weighty = 1.0;
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			// Two rows, each with weight 1.0 on both axes, so the range table panel and the list
			// panel split the height evenly.
			jBlackWhitePanel = new JPanel();
			jBlackWhitePanel.setLayout(new GridBagLayout());
			jBlackWhitePanel.add(getJBlackPanel(), gridBagConstraints3);
			jBlackWhitePanel.add(getJWhitePanel(), gridBagConstraints4);
		}
		return jBlackWhitePanel;
	}

	/**
	 * This method initializes configPanel	
	 * 	
	 * @return com.pl.ems.utils.component.MibPanel	
	 */
	private MibPanel getConfigPanel() {
		if (configPanel == null) {
			// Only the authMethod scalar; pollConfig and setConfigAction both address it with
			// index 0.
			String [] cols = new String[] {"authMethod"};
			MibPanelModel model = new DefaultMibPanelModel("PL-SYSTEM-MIB",cols,mibsloader);
			configPanel = new MibPanel(model,mibsloader);
		}
		return configPanel;
	}

	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.insets = new Insets(0, 2, 2, 2);
			jPanel = new JPanel();
			jPanel.setLayout(new GridBagLayout());
			jPanel.add(getJRefreshBtn(), gridBagConstraints2);
		}
		return jPanel;
	}

	/**
	 * This method initializes jRefreshBtn	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJRefreshBtn() {
		if (jRefreshBtn == null) {
			jRefreshBtn = new JButton();
			jRefreshBtn.setText(picker.getString("ui.btn.refresh"));
			jRefreshBtn.setActionCommand(refreshAll);
			jRefreshBtn.addActionListener(this);
			jRefreshBtn.setPreferredSize(new Dimension(80, 24));
		}
		return jRefreshBtn;
	}

	/**
	 * This method initializes jPanel1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.insets = new Insets(0, 20, 2, 2);
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.fill = GridBagConstraints.NONE;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.gridy = 0;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			jPanel1 = new JPanel();
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.add(getConfigPanel(), gridBagConstraints);
			jPanel1.add(getJsetBtn(), gridBagConstraints1);
		}
		return jPanel1;
	}

	/* (non Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// Dispatches on the action command string that each button getter assigns, so a command
		// constant and its button must stay in step.
		if (e.getActionCommand().equals(setConfig)) {
			setConfigAction();
		}else if (e.getActionCommand().equals(refreshAll)){
			poll();
		}else if (e.getActionCommand().equals(addArray)){
			// Adding is refused once the range table already shows 64 rows; the count is taken
			// from the table as last read, not from the device.
			if(getJauthONUTable().getRowCount() < 64){
			    addArrayAction();
			}else {
				MessageDialog.ErrorBox(picker.getString("error.onuBlackWhite.addBlackError"));
			}
		}else if (e.getActionCommand().equals(delArray)){
			delArrayAction();
		}else if (e.getActionCommand().equals(modArray)){
			modArrayAction();
		}else if (e.getActionCommand().equals(clearNonAuthMacList)){
			clearNonAuthTable();
		}
	}
	/**
	 * Asks for confirmation, writes "2" to the scalar nonAuthOper.0, and on success logs and
	 * re-reads the list. On a DataException only the stack trace is printed, and the error code
	 * check below then decides whether anything more happens.
	 */
	private void clearNonAuthTable(){
		String question = picker.getString("quest.clearNonAuthMacList");
		
		if(MessageDialog.QuesBox(question)){
			String oid = MibsLoader.getMibOid("nonAuthOper","PL-SYSTEM-MIB")+".0";
			try {
				target.setObjectID(oid);
				target.snmpSet("2");
			} catch (DataException e) {
				e.printStackTrace();
			}
			// A non-zero error code ends the method silently, with no log entry and no refresh.
			if(target.getErrorCode()==0){
				String logpatt = picker.getString("log.clearNonAuthMacList");
				String logstr = logpatt;
				logstr = String.format(logstr,node.getNodeInfo().getName(),picker.getString("log.success"));
				LogListModel.operationLogModel().addLogger(logstr);
				try {
					// The fixed 500 ms pause before re-reading holds the event thread, so the
					// whole window freezes for that time.
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				try {
					getJNonAuthONUTable().getModel().query(target, new Object[0]);
				} catch (SnmpRWException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Edits the selected range row in place by index, with no row-status change: the dialog opens
	 * pre-filled with that row's begin and end MAC and its index, and one request then SETs
	 * beginMacAddr, endMacAddr and macAttr together. Only the first selected row is used when
	 * several are selected.
	 */
	private void modArrayAction(){
		if(getJauthONUTable().getSelectedRow() == -1) return;
		int sel = getJauthONUTable().getSelectedRow();
		MibTableModel model = getJauthONUTable().getModel();
		// Row cells are read by position (0 index, 1 begin MAC, 2 end MAC), which depends on the
		// column order given in getJauthONUTable.
		String index = model.getValueAt(sel, 0).toString();
		String mac1  = model.getValueAt(sel, 1).toString();
		String mac2  = model.getValueAt(sel, 2).toString();
		addMacArrayDialog dlg =new addMacArrayDialog(MainFrame.instance(),true,MibsLoader.getMibNode("beginMacAddr","PL-SYSTEM-MIB"),MibsLoader.getMibNode("endMacAddr","PL-SYSTEM-MIB"),mac1,mac2,index);
		dlg.setTitle(picker.getString("ui.title.modifymacrange"));
		dlg.setVisible(true);
		String logpatt = picker.getString("log.modifymacrange");
		String logstr = logpatt;
		// A result of 0 from the dialog counts as confirmed; any other value leaves the device
		// untouched and logs nothing.
		if(dlg.getModelResult() == 0){
			try{
				String [] oids = new String [3];
				SnmpVar[] vars = new SnmpVar[3];
				oids[0] = MibsLoader.getMibOid("beginMacAddr","PL-SYSTEM-MIB")+"."+index;
				oids[1] = MibsLoader.getMibOid("endMacAddr","PL-SYSTEM-MIB")+"."+index;
				oids[2] = MibsLoader.getMibOid("macAttr","PL-SYSTEM-MIB")+"."+index;
				vars[0] = SnmpVar.createVariable(dlg.getBeginMACIdx(),MibsLoader.getMibNode("beginMacAddr","PL-SYSTEM-MIB").getSyntax().getType());
				vars[1] = SnmpVar.createVariable(dlg.getEndMACIdx(),MibsLoader.getMibNode("endMacAddr","PL-SYSTEM-MIB").getSyntax().getType());
				vars[2] = SnmpVar.createVariable(dlg.getAttr(),MibsLoader.getMibNode("macAttr","PL-SYSTEM-MIB").getSyntax().getType());
				// All three OIDs go in one SET, so the agent gets the new range and attribute
				// together rather than one at a time.
				target.setObjectIDList(oids);
				target.snmpSetVariables(vars);
				// On a non-zero error code without an exception, nothing is logged and the table
				// is not re-read.
				if(target.getErrorCode() == 0){
					getJauthONUTable().getModel().query(target, new Object[0]);
					logstr = String.format(logstr, mac1,mac2,dlg.getBeginMac(),dlg.getEndMac(),	picker.getString("log.success"));
	    			LogListModel.operationLogModel().addLogger(logstr);
				}
			}catch(Exception e){
				 LogListModel.operationLogModel().addLogger(String.format(logstr, mac1,mac2,dlg.getBeginMac(),dlg.getEndMac(),picker.getString("log.fail")));
			}
		}
	}
	/**
	 * Destroys every selected range row, one SET per row, writing the destroy row status to
	 * onuAuthMacRowStatus.<index>.
	 */
	private void delArrayAction(){
		if(getJauthONUTable().getSelectedRow() == -1)return;
		String question = picker.getString("quest.deletemacrange");
		
		if(MessageDialog.QuesBox(question)){
			MibTableModel model = getJauthONUTable().getModel();
			// Row positions are taken before any SET, and the table is re-read only after the
			// loop, so rows[i] still points at the same model rows all the way through.
			int[] rows = getJauthONUTable().getSelectedRows();
			// A failure on one row is logged and the loop goes on, so one bad row does not stop
			// the others from being deleted.
			for(int i = rows.length-1;i >=0;i--){
				String logpatt = picker.getString("log.delmacrange");
				String logstr = logpatt;
				String index = model.getValueAt(rows[i], 0).toString();
				String oid = MibsLoader.getMibOid("onuAuthMacRowStatus","PL-SYSTEM-MIB")+"."+index;
				try{
					SnmpVar snmpVar = SnmpVar.createVariable(destroy, MibsLoader.getMibNode("onuAuthMacRowStatus","PL-SYSTEM-MIB").getSyntax().getType());
					target.setObjectID(oid);
					target.snmpSetVariable(snmpVar);
					if(target.getErrorCode() == 0){
						logstr = String.format(logstr, model.getValueAt(rows[i], 1).toString(),model.getValueAt(rows[i], 2).toString(),picker.getString("log.success"));
						LogListModel.operationLogModel().addLogger(logstr);
						
					}
				}catch(Exception e1){
					logstr = String.format(logstr, model.getValueAt(rows[i], 1).toString(),model.getValueAt(rows[i], 2).toString(),picker.getString("log.fail"));
					LogListModel.operationLogModel().addLogger(logstr);
				}
			}
			// A single refresh after all deletions, whether they succeeded or not.
			try {
				getJauthONUTable().getModel().query(target, new Object[0]);
			} catch (SnmpRWException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Opens an empty dialog, then asks getWhiteBlackCreateOrModify whether the range is already
	 * covered, overlaps an existing row of the same attribute, or needs a new row, and builds the
	 * OID list to match.
	 */
	private void addArrayAction(){
		MibNode beginNode = MibsLoader.getMibNode("beginMacAddr","PL-SYSTEM-MIB");
		MibNode endNode = MibsLoader.getMibNode("endMacAddr","PL-SYSTEM-MIB");
		addMacArrayDialog dlg = new addMacArrayDialog(MainFrame.instance(),true,beginNode,endNode,"","","");
		dlg.setTitle(picker.getString("ui.title.addmacrange"));
		dlg.setVisible(true);
		if(dlg.getModelResult() == 0){
	    		String  logpatt = picker.getString("log.addmacrange");
	    		String  beginMAC = dlg.getBeginMACIdx();
	    		String  endMAC = dlg.getEndMACIdx();
	    		String  attr   = dlg.getAttr();
	    		String  logstr = logpatt;
	    		String  addIndex = null;
	    		// state left over from an earlier failed attempt must not leak into this one
	    		addMacActive = 0;
	    		// This call sets addMacActive, newBeginMac and newEndMac as side effects, and the
	    		// branches below read them, so it must come before them.
	    		addIndex = getWhiteBlackCreateOrModify(dlg.getBeginMac(),dlg.getEndMac(),attr);
	    		int oidcnt = 0;
	    		// New row: four varbinds, namely begin, end, attribute and row status "4" at a
	    		// fresh index.
	    		if(addIndex==null){
	    			oidcnt =4;
	    			// A new entry's index follows the last (highest) one shown, so that it does not
	    			// take the index of a kept entry after a deleted one: entries 1, 3 give "4".
	    			int rows = getJauthONUTable().getRowCount();
	    			addIndex = String.valueOf(rows == 0 ? 1 : Integer.parseInt(getJauthONUTable().getValueAt(rows - 1, 0).toString()) + 1);
	    		}else if(addIndex == ""){
	    			return;
	    		}else {
	    			// Widening an existing row: mode 1 or 2 sends one changed bound, and mode 3
	    			// sends both; the attribute and row status are not sent.
	    			if(addMacActive == 1 || addMacActive == 2){
	    				oidcnt =1;
	    			}else if(addMacActive == 3){
	    				oidcnt =2;
	    			}
	    			// The merged bounds come from the overlap scan and are converted with
	    			// JudgeString.string2Mac, replacing the dialog values read above.
	    			beginMAC = JudgeString.string2Mac(newBeginMac);
	    			endMAC = JudgeString.string2Mac(newEndMac);
	    		}
	    		try{
	    			// oidcnt sizes both arrays; each mode fills exactly the slots it counted, e.g.
	    			// mode 1 fills slot 0 only.
	    			String[] macoids = new String[oidcnt];
	    			SnmpVar[] macvars = new SnmpVar[oidcnt];
	    			if(addMacActive == 1){
	    				macoids[0] = MibsLoader.getMibOid("beginMacAddr","PL-SYSTEM-MIB")+"."+addIndex;
		    			macvars[0] = SnmpVar.createVariable(beginMAC, MibsLoader.getMibNode("beginMacAddr","PL-SYSTEM-MIB").getSyntax().getType());
	    			}else if(addMacActive == 2){
	    				macoids[0] = MibsLoader.getMibOid("endMacAddr","PL-SYSTEM-MIB")+"."+addIndex;
	    				macvars[0] = SnmpVar.createVariable(endMAC, MibsLoader.getMibNode("endMacAddr","PL-SYSTEM-MIB").getSyntax().getType());
	    			}else if(addMacActive == 3 || addMacActive == 0){
	    				macoids[0] = MibsLoader.getMibOid("beginMacAddr","PL-SYSTEM-MIB")+"."+addIndex;
		    			macvars[0] = SnmpVar.createVariable(beginMAC, MibsLoader.getMibNode("beginMacAddr","PL-SYSTEM-MIB").getSyntax().getType());
		    			macoids[1] = MibsLoader.getMibOid("endMacAddr","PL-SYSTEM-MIB")+"."+addIndex;
		    			macvars[1] = SnmpVar.createVariable(endMAC, MibsLoader.getMibNode("endMacAddr","PL-SYSTEM-MIB").getSyntax().getType());
	    			}
	    			// Only the new-row path reaches 3 or more, so the attribute is set only when a
	    			// row is created.
	    			if(oidcnt >= 3){
	    				macoids[2] = MibsLoader.getMibOid("macAttr","PL-SYSTEM-MIB")+"."+addIndex;
	    				macvars[2] = SnmpVar.createVariable(attr, MibsLoader.getMibNode("macAttr","PL-SYSTEM-MIB").getSyntax().getType());
	    			}
	    			if(oidcnt == 4){
	    				macoids[3] = MibsLoader.getMibOid("onuAuthMacRowStatus","PL-SYSTEM-MIB")+"."+addIndex;
	    				macvars[3] = SnmpVar.createVariable("4", MibsLoader.getMibNode("onuAuthMacRowStatus","PL-SYSTEM-MIB").getSyntax().getType());
	    			}
	    			// Sends every varbind in one request, so a new row's values and its row status
	    			// reach the agent together.
	    			target.setObjectIDList(macoids);
	    			target.snmpSetVariables(macvars);
	    			// On success addMacActive goes back to 0 here as well. On failure it keeps its
	    			// value until the next add resets it at the start.
	    			if(target.getErrorCode() == 0){
	    				getJauthONUTable().getModel().query(target, new Object[0]);
	    				addMacActive = 0;
		    			logstr = String.format(logstr, dlg.getBeginMac(),  
		    					dlg.getEndMac(),
								picker.getString("log.success"));
		    			LogListModel.operationLogModel().addLogger(logstr);
	    			}
			} catch (Exception e) {
				e.printStackTrace();
				logstr = String.format(logstr, dlg.getBeginMac(),
						dlg.getEndMac(),
						picker.getString("log.fail"));
				LogListModel.operationLogModel().addLogger(logstr);
			}
		}
	}
	/**
	 * Writes the authMethod field through MibPanel.set and logs the returned text; a null return
	 * logs nothing.
	 */
	private void setConfigAction(){
		String logpatt = picker.getString("log.set"); 
		String log = logpatt;
		String ret = null;
		try {
			// Index 0 matches pollConfig, so reading and writing address the same scalar instance.
			ret = getConfigPanel().set(target, new Object[] {0});
			if (null != ret) {
				log = String.format(log, ret, picker.getString("log.success"),
						"");
				LogListModel.operationLogModel().addLogger(log);
			}
		} catch (SnmpRWException e) {
			log = String.format(log, e.getMessage(), picker
					.getString("log.fail"), "");
			LogListModel.operationLogModel().addLogger(log);
		}
	}
	/**
	 * This method initializes jBlackPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJBlackPanel() {
		if (jBlackPanel == null) {
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.fill = GridBagConstraints.BOTH;
			gridBagConstraints6.weightx = 1.0;
			gridBagConstraints6.weighty = 1.0;
			gridBagConstraints6.gridy = 0;
			jBlackPanel = new JPanel();
			jBlackPanel.setLayout(new GridBagLayout());
			jBlackPanel.add(getJPanel3(), gridBagConstraints6);
		}
		return jBlackPanel;
	}

	/**
	 * This method initializes jWhitePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJWhitePanel() {
		if (jWhitePanel == null) {
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.fill = GridBagConstraints.BOTH;
			gridBagConstraints10.gridy = 0;
			gridBagConstraints10.weightx = 1.0;
			gridBagConstraints10.weighty = 1.0;
			gridBagConstraints10.gridx = 1;
			jWhitePanel = new JPanel();
			jWhitePanel.setLayout(new GridBagLayout());
			jWhitePanel.add(getJPanel5(), gridBagConstraints10);
		}
		return jWhitePanel;
	}

	/**
	 * This method initializes jPanel3	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel3() {
		if (jPanel3 == null) {
			jPanel3 = new JPanel();
			jPanel3.setLayout(new BorderLayout());
			jPanel3.setBorder(BorderFactory.createTitledBorder(null, picker.getString("title.maclist"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			jPanel3.add(getJScrollPane1(), BorderLayout.CENTER);
			jPanel3.add(getJPanel7(), BorderLayout.SOUTH);
		}
		return jPanel3;
	}

	/**
	 * This method initializes jScrollPane1	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane1() {
		if (jScrollPane1 == null) {
			jScrollPane1 = new JScrollPane();
			jScrollPane1.setViewportView(getJauthONUTable());
		}
		return jScrollPane1;
	}

	/**
	 * This method initializes jauthONUTable	
	 * 	
	 * @return com.pl.ems.utils.component.MibTable	
	 */
	private MibTable getJauthONUTable() {
		if (jauthONUTable == null) {
			// The order of these columns fixes the positions 0 to 3 that modArrayAction,
			// delArrayAction, addArrayAction and getWhiteBlackCreateOrModify read with getValueAt.
			String [] cols = new String []{"authMacEntryId","beginMacAddr","endMacAddr","macAttr"};
			MibTableModel model = new MibTableModel("PL-SYSTEM-MIB",cols,mibsloader);
			jauthONUTable = new MibTable(model);
			jauthONUTable.setEditable(false);
			jauthONUTable.setRowSelectionAllowed(true);		
			// Narrows only the index column, to 50 pixels.
			TableColumn col = jauthONUTable.getTableHeader().getColumnModel().getColumn(0);
			col.setMaxWidth(50);
			col.setPreferredWidth(50);
		}
		return jauthONUTable;
	}

	/**
	 * This method initializes jPanel5	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel5() {
		if (jPanel5 == null) {
			jPanel5 = new JPanel();
			jPanel5.setLayout(new BorderLayout());
			jPanel5.setBorder(BorderFactory.createTitledBorder(null, picker.getString("title.authfail"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			jPanel5.add(getJScrollPane3(), BorderLayout.CENTER);
			jPanel5.add(getJPanel9(), BorderLayout.SOUTH);
		}
		return jPanel5;
	}

	/**
	 * This method initializes jScrollPane3	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane3() {
		if (jScrollPane3 == null) {
			jScrollPane3 = new JScrollPane();
			jScrollPane3.setViewportView(getJNonAuthONUTable());
		}
		return jScrollPane3;
	}

	/**
	 * This method initializes jNonAuthONUTable	
	 * 	
	 * @return com.pl.ems.utils.component.MibTable	
	 */
	private MibTable getJNonAuthONUTable() {
		if (jNonAuthONUTable == null) {
			// Column 0 holds the index and column 1 the MAC; unlike the range table, this one is
			// not set read-only.
			String [] cols = new String[] {"nonAuthOnuMacIndex","nonAuthOnuMac"};
			MibTableModel model = new MibTableModel("PL-SYSTEM-MIB",cols,mibsloader);
			jNonAuthONUTable = new MibTable(model);
			jNonAuthONUTable.setRowSelectionAllowed(true);
			TableColumn col = jNonAuthONUTable.getTableHeader().getColumnModel().getColumn(0);
			col.setMaxWidth(50);
			col.setPreferredWidth(50);
		}
		return jNonAuthONUTable;
	}

	/**
	 * This method initializes jPanel7	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel7() {
		if (jPanel7 == null) {
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 2;
			gridBagConstraints18.insets = new Insets(2, 5, 2, 0);
			gridBagConstraints18.gridy = 0;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.insets = new Insets(2, 5, 2, 5);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.insets = new Insets(2, 0, 2, 5);
			jPanel7 = new JPanel();
			jPanel7.setLayout(new GridBagLayout());
			jPanel7.add(getJaddArray(), gridBagConstraints8);
			jPanel7.add(getJdelArray(), gridBagConstraints14);
			jPanel7.add(getJmodArrayBtn(), gridBagConstraints18);
		}
		return jPanel7;
	}

	/**
	 * This method initializes jaddArray	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJaddArray() {
		if (jaddArray == null) {
			jaddArray = new JButton();
			jaddArray.setText(picker.getString("ui.btn.add"));
			jaddArray.setPreferredSize(new Dimension(80, 20));
			jaddArray.setActionCommand(addArray);
			jaddArray.addActionListener(this);			
		}
		return jaddArray;
	}

	/**
	 * This method initializes jdelArray	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJdelArray() {
		if (jdelArrayBtn == null) {
			jdelArrayBtn = new JButton();			
			jdelArrayBtn.setPreferredSize(new Dimension(80, 20));
			jdelArrayBtn.setText(picker.getString("ui.btn.del"));
			jdelArrayBtn.setActionCommand(delArray);
			jdelArrayBtn.addActionListener(this);			
		}
		return jdelArrayBtn;
	}

	/**
	 * This method initializes jPanel9	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel9() {
		if (jPanel9 == null) {
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.insets = new Insets(2, 5, 2, 5);
			jPanel9 = new JPanel();
			jPanel9.setLayout(new GridBagLayout());
			jPanel9.add(getJdelwhitearray(), gridBagConstraints16);
		}
		return jPanel9;
	}
	/**
	 * This method initializes jclear
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJdelwhitearray() {
		if (jclear == null) {
			jclear = new JButton();
			jclear.setText(picker.getString("ui.btn.clear"));
			jclear.setPreferredSize(new Dimension(80, 20));
			jclear.setActionCommand(clearNonAuthMacList);
			jclear.addActionListener(this);
		}
		return jclear;
	}
	/**
	 * This method initializes jsetBtn	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJsetBtn() {
		if (jsetBtn == null) {
			jsetBtn = new JButton();
			jsetBtn.setPreferredSize(new Dimension(80, 24));
			jsetBtn.setText(picker.getString("ui.btn.set"));
			jsetBtn.setActionCommand(setConfig);
			jsetBtn.addActionListener(this);
		}
		return jsetBtn;
	}

	/* (non Javadoc)
	 * @see com.pl.ems.plugin.plepon.client.ui.IPoll#initRight()
	 */
	public void initRight() {
		// Right level 3 disables the set, add, delete and modify buttons; refresh and the clear
		// button stay enabled at every level.
		int right = Application.getCurrentRight();
		getJsetBtn().setEnabled(right != 3);
		getJaddArray().setEnabled(right != 3);
		getJdelArray().setEnabled(right!= 3);
		getJmodArrayBtn().setEnabled(right!= 3);
	}
	/**
	 * Queries the configuration and both MAC tables.
	 */
	public void poll() {
		// The three reads are independent: each catches its own SnmpRWException and logs it, so a
		// failure in one does not stop the next.
		pollConfig();
		pollArray();
		pollNonAuthONUTable();
	}
	/**
	 * Re-reads the list into its table model and logs the model's returned text with the success
	 * word; on failure the exception message goes into the same pattern with empty status.
	 */
	private void pollNonAuthONUTable(){
		String logpatt = picker.getString("log.query");
		String log = logpatt;
		String ret = "";
		String succ = picker.getString("log.success");
		try {
			ret = getJNonAuthONUTable().getModel().query(target, new Object[0]);
			log = String.format(log, ret, succ, "");
			LogListModel.operationLogModel().addLogger(log, false);
		} catch (SnmpRWException e) {
			log = String.format(logpatt, e.getMessage(), "", "");
			LogListModel.operationLogModel().addLogger(log, false);
		}
	}
	/**
	 * Same pattern as pollNonAuthONUTable, applied to the range table.
	 */
	private void pollArray(){
		String logpatt = picker.getString("log.query");
		String log = logpatt;
		String ret = "";
		String succ = picker.getString("log.success");
		try {
			ret = getJauthONUTable().getModel().query(target, new Object[0]);
			log = String.format(log,ret,succ,"");
			LogListModel.operationLogModel().addLogger(log,false);
		} catch (SnmpRWException e) {
			log = String.format(logpatt,e.getMessage(),"","");
			LogListModel.operationLogModel().addLogger(log,false);
		}
	}
	/**
	 * Same pattern, for the authMethod scalar, with index 0.
	 */
	private void pollConfig(){
		String logpatt = picker.getString("log.query");
		String log = logpatt;
		String ret = "";
		String succ = picker.getString("log.success");
		try {
			ret = getConfigPanel().query(target, new Object[] {0});
			log = String.format(log, ret, succ, "");
			LogListModel.operationLogModel().addLogger(log, false);
		} catch (SnmpRWException e) {
			log = String.format(logpatt, e.getMessage(), "", "");
			LogListModel.operationLogModel().addLogger(log, false);
		}
	}
	/* (non Javadoc)
	 * @see com.pl.ems.plugin.plepon.client.ui.IPoll#setNode(com.pl.ems.client.ui.top.BasicDeviceTreeNode)
	 */
	public void setNode(BasicDeviceTreeNode node) {
		// A null node is stored but leaves the target pointed at whatever host it had before.
		this.node = node;
		if (null != node) {
			TopNodeInfo devInfo = this.node.getNodeInfo();
			// Host, timeout and both communities come from the node's info, so switching nodes
			// redirects every later request of this panel.
			target.setTargetHost(devInfo.getIp());
			target.setTimeout(devInfo.getGetTimeout());
			target.setWriteCommunity(devInfo.getWriteComm());
			target.setCommunity(devInfo.getReadComm());
		}
		
	}

	/* (non Javadoc)
	 * @see com.pl.ems.plugin.plepon.client.ui.IPoll#setOnline(boolean)
	 */
	public void setOnline(boolean online) {
		
	}

	/**
	 * This method initializes jmodArrayBtn	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJmodArrayBtn() {
		if (jmodArrayBtn == null) {
			jmodArrayBtn = new JButton();
			jmodArrayBtn.setText(picker.getString("ui.btn.modify"));
			jmodArrayBtn.setPreferredSize(new Dimension(60, 20));
			jmodArrayBtn.setActionCommand(modArray);
			jmodArrayBtn.addActionListener(this);
			// The modify button is built, wired and managed by initRight, but it starts hidden.
			jmodArrayBtn.setVisible(false);
		}
		return jmodArrayBtn;
	}
	/* Returns the index of an overlapping entry of the same type to modify,
	 * "" if the range is already covered by an entry,
	 * or null if a new entry has to be created. */
	private String getWhiteBlackCreateOrModify(String beginMac ,String endMac, String macAttr){
		String res = null;
		// Maps the numeric attribute from the dialog to the text shown in column 3: "1" matches
		// blackMac, "2" whiteMac, "3" obsolete. Slot 0 is null, so "0" matches no row.
		String [] macAttrs = {null,"blackMac","whiteMac","obsolete"};
		for(int i=0;i < getJauthONUTable().getRowCount();i++){
			if(getJauthONUTable().getValueAt(i, 3).toString().equals(macAttrs[Integer.parseInt(macAttr)])){
				String tmpBeginMac = getJauthONUTable().getValueAt(i, 1).toString().trim();
				String tmpEndMac = getJauthONUTable().getValueAt(i, 2).toString().trim();
				// The stored range already contains the new one: the warning names the row index
				// and the empty result stops the add.
				if((beginMac.compareToIgnoreCase(tmpBeginMac) >= 0)
						&&(endMac.compareToIgnoreCase(tmpEndMac)<= 0)){
					//new range already covered, dont add it
					newBeginMac = tmpBeginMac;
					newEndMac = tmpEndMac;
					MessageDialog.WarnBox(picker.getString("info.onuBlackWhite.addMac")+getJauthONUTable().getValueAt(i, 0).toString().trim()+"]");
					res = "";
				}else if((beginMac.compareToIgnoreCase(tmpBeginMac) <= 0)
						&&(endMac.compareToIgnoreCase(tmpEndMac) >= 0)){
					//new range covers the existing one, widen it
					newBeginMac = beginMac;
					newEndMac = endMac;
					addMacActive = 3;
					res = getJauthONUTable().getValueAt(i, 0).toString().trim();
				}else if((beginMac.compareToIgnoreCase(tmpBeginMac) <= 0)
						&&(endMac.compareToIgnoreCase(tmpBeginMac) >=0 )
						&&(endMac.compareToIgnoreCase(tmpEndMac) <=0)){
					newBeginMac = beginMac;
					newEndMac = tmpEndMac;
					addMacActive = 1;
					res = getJauthONUTable().getValueAt(i, 0).toString().trim();
				}else if((beginMac.compareToIgnoreCase(tmpBeginMac) >= 0)
						&&(beginMac.compareToIgnoreCase(tmpEndMac) <=0)
						&&(endMac.compareToIgnoreCase(tmpEndMac) >= 0)){
					newBeginMac = tmpBeginMac;
					newEndMac = endMac;
					addMacActive = 2;
					res = getJauthONUTable().getValueAt(i, 0).toString().trim();
				}
			}
		}
		// null when no row of that attribute overlapped, which sends addArrayAction down the
		// new-row path.
		return res;
	}
}
