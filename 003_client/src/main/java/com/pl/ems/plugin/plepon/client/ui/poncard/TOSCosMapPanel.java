/*
 * Shows and edits one PON port's precedence settings and its TOS and CoS mapping tables, reading
 * and writing them over SNMP. setNode must be called with a PortTreeNode before Refresh or Set is
 * used, because poll and set read the port to build the row index. setNode also points the shared
 * SnmpTarget at the parent OLT's address and communities. Both buttons send their command to
 * actionPerformed, which runs poll or set. Those methods handle the scalar panel, then the CoS
 * table, then the TOS table, each in its own try block, so one SNMP failure is logged and the
 * remaining steps still run.
 */
package com.pl.ems.plugin.plepon.client.ui.poncard;

import com.adventnet.snmp.beans.SnmpTarget;
import com.pl.ems.client.ui.Application;
import com.pl.ems.client.ui.logger.LogListModel;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.plugin.plepon.client.ui.IPoll;
import com.pl.ems.plugin.plepon.client.ui.top.PortTreeNode;
import com.pl.ems.plugin.plepon.client.utils.StrPicker;
import com.pl.ems.plugin.plepon.nl.EPonMNPicker;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.utils.component.DefaultMibPanelModel;
import com.pl.ems.utils.component.MibPanel;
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

public class TOSCosMapPanel extends JPanel implements ActionListener, IPoll, EPonMibConstants{

	private static final long serialVersionUID = 1L;

	private static final String REFRESH="refresh";
	
	private static final String SET="set";
	
	/**
	 * Supplies the localized titles, button labels and log patterns used throughout the panel.
	 */
	private static final StrPicker picker=StrPicker.instance();
	
	/**
	 * Shared by every instance; the scalar panel and both table models resolve their
	 * FIBERWAY-MIB-V2 column names through it.
	 */
	private static final MibsLoader mibsloader=new MibsLoader(EPonMNPicker.instance());
	
	/**
	 * Set only by setNode; poll and set dereference it, so it must be non-null before either
	 * button is used.
	 */
	private PortTreeNode port=null;
	
	/**
	 * One SNMP session for all reads and writes; setNode fills in host, timeout and communities.
	 */
	private SnmpTarget target=null;

	private MibPanel priCfgPane = null;

	private JPanel jPanel1 = null;

	private JScrollPane jScrollPane = null;

	private JScrollPane jScrollPane1 = null;

	private MibTable tosTbl = null;

	private MibTable cosTbl = null;

	private JPanel jPanel2 = null;

	private JButton btnSet = null;

	private JButton btnRefresh = null;

	/**
	 * This is the default constructor
	 */
	public TOSCosMapPanel() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(new Dimension(469, 231));
		this.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createEmptyBorder(5, 5, 5, 5), BorderFactory
				.createEtchedBorder(EtchedBorder.LOWERED)));
		// The scalar fields go on top, the two tables in the centre and the buttons at the bottom.
		// The lazy getters build each part on first call.
		this.setLayout(new BorderLayout());
		this.add(getPriCfgPane(), BorderLayout.NORTH);
		this.add(getJPanel1(), BorderLayout.CENTER);
		this.add(getJPanel2(), BorderLayout.SOUTH);
		// The target is configured after the components are built. Its host and credentials stay
		// unset until setNode runs.
		target=new SnmpTarget();
		target.setAuthProtocol(20);
		target.setLoadFromCompiledMibs(true);
		target.setMibOperations(MibsLoader.getMibs());
		target.setSnmpVersion(1);
	}
	
	/*
	 * @see com.pl.ems.client.ui.IRight#initRight()
	 */
	public void initRight(){
		// Call this after construction, because btnSet only exists once initialize has run.
		int r=Application.getCurrentUser().getRight();
		// right level 3 may not write to the device
		btnSet.setEnabled(r!=3);
	}
	/*
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		if(REFRESH==e.getActionCommand()){
			poll();
		}else if(SET==e.getActionCommand()){
			set();
		}
	}

	private void set(){
		// The slot index is the parent card's index minus one, and the interface index is the
		// port's own index. For example, card index 3 and port index 5 give the row index {2, 5}.
		int slot=((BasicDeviceTreeNode)port.getParent()).getNodeInfo().getIndex()-1;
		int ifidx=port.getNodeInfo().getIndex();
		// The pattern takes three arguments: the result text, a success or fail word, and the port
		// path.
		String logpatt=picker.getString("log.set");
		String log=logpatt;
		String[] ret=null;
		try{
			// The scalar panel needs the row index explicitly. The table models below are written
			// without one.
			String retlg=priCfgPane.set(target, new Object[]{slot, ifidx});
			log=String.format(logpatt, retlg,picker.getString("log.success"),port.getStringPath());
			LogListModel.operationLogModel().addLogger(log);
		}catch(SnmpRWException e){
			LogListModel.operationLogModel().addLogger(String.format(logpatt, e.getMessage(),picker.getString("log.fail"),port.getStringPath()));
		}
		MibTableModel cosmd=cosTbl.getModel();
		try {
			// Returns one description line per write. Each line is logged separately, and a null
			// or empty result logs nothing.
			ret=cosmd.set(target);
			if(null!=ret&&ret.length>0){
				for(String l:ret){
					log=String.format(logpatt, l,picker.getString("log.success"),port.getStringPath());
					LogListModel.operationLogModel().addLogger(log);
				}
			}
		} catch (SnmpRWException e) {
			LogListModel.operationLogModel().addLogger(String.format(logpatt, e.getMessage(),picker.getString("log.fail"),port.getStringPath()));
		}
		MibTableModel tosmd=tosTbl.getModel();
		try {
			ret=tosmd.set(target);
			if(null!=ret&&ret.length>0){
				for(String l:ret){
					log=String.format(logpatt, l,picker.getString("log.success"),port.getStringPath());
					LogListModel.operationLogModel().addLogger(log);
				}
			}
		} catch (SnmpRWException e) {
			LogListModel.operationLogModel().addLogger(String.format(logpatt, e.getMessage(),picker.getString("log.fail"),port.getStringPath()));
		}
		
	}
	/*
	 * @see com.pl.ems.plugin.plepon.client.ui.IPoll#poll()
	 */
	public void poll() {
		// Uses the same slot and interface derivation as set, so both methods address the same
		// row.
		int slot=((BasicDeviceTreeNode)port.getParent()).getNodeInfo().getIndex()-1;
		int ifidx=port.getNodeInfo().getIndex();
    	String succ=picker.getString("log.success");
		String logpatt=picker.getString("log.query");
		String log=logpatt;
		String ret="";
		try{
			// Query results replace the displayed values. A failure logs the exception message
			// with an empty status word instead of the fail word.
			ret=priCfgPane.query(target, new Object[]{slot, ifidx});
			log=String.format(log,ret,succ,port.getStringPath());
			LogListModel.operationLogModel().addLogger(log,false);
		}catch(SnmpRWException e){
			log=String.format(logpatt,e.getMessage(),"",port.getStringPath());
			LogListModel.operationLogModel().addLogger(log,false);
		}
		MibTableModel cosmd=cosTbl.getModel();
		try {
			// Unlike set, the table queries receive the row index, so they load only this port's
			// entries.
			ret=cosmd.query(target, new Object[]{slot, ifidx});
			log=String.format(logpatt, ret,succ,port.getStringPath());
			LogListModel.operationLogModel().addLogger(log,false);
		} catch (SnmpRWException e) {
			log=String.format(logpatt, e.getMessage(),"",port.getStringPath());
			LogListModel.operationLogModel().addLogger(log,false);
		}
		MibTableModel tosmd=tosTbl.getModel();
		try {
			ret=tosmd.query(target, new Object[]{slot, ifidx});
			log=String.format(logpatt, ret,succ,port.getStringPath());
			LogListModel.operationLogModel().addLogger(log,false);
		} catch (SnmpRWException e) {
			log=String.format(logpatt, e.getMessage(),"",port.getStringPath());
			LogListModel.operationLogModel().addLogger(log,false);
		}
	}

	/*
	 * @see com.pl.ems.plugin.plepon.client.ui.IPoll#setNode(com.pl.ems.client.ui.top.BasicDeviceTreeNode)
	 */
	public void setNode(BasicDeviceTreeNode node) {
		// Any other node type is ignored, and the previous port and target settings stay in place.
		if(node instanceof PortTreeNode){
			port=(PortTreeNode) node;
			TopNodeInfo devinfo=port.getOlt().getNodeInfo();
			// Connection settings come from the owning OLT, not the port. The read community is
			// used for queries and the write community for sets.
			target.setTargetHost(devinfo.getIp());
			target.setTimeout(devinfo.getGetTimeout());
			target.setWriteCommunity(devinfo.getWriteComm());
			target.setCommunity(devinfo.getReadComm());
		}
	}

	/*
	 * @see com.pl.ems.plugin.plepon.client.ui.IPoll#setOnline(boolean)
	 */
	public void setOnline(boolean online) {

	}

	/**
	 * This method initializes priCfgPane	
	 * 	
	 * @return com.pl.ems.utils.component.MibPanel	
	 */
	private MibPanel getPriCfgPane() {
		if (priCfgPane == null) {
			// These are scalar objects shown as editable fields rather than table rows.
			String[] cols=new String[]{"modePrecedence","defaultOutCos"};
			DefaultMibPanelModel md=new DefaultMibPanelModel("FIBERWAY-MIB-V2",cols,mibsloader);
			priCfgPane = new MibPanel(md, mibsloader);
		}
		return priCfgPane;
	}

	/**
	 * This method initializes jPanel1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			// The second pane keeps the default grid position, so GridBagLayout puts it after the
			// first. With equal weights, the two tables share the width evenly and fill the
			// height.
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.weighty = 1.0;
			gridBagConstraints1.weightx = 1.0;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.gridx = 0;
			jPanel1 = new JPanel(); 
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.add(getJScrollPane(), gridBagConstraints);
			jPanel1.add(getJScrollPane1(), gridBagConstraints1);
		}
		return jPanel1;
	}

	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory
					.createTitledBorder(null, picker.getString("title.tostbl"),
							TitledBorder.DEFAULT_JUSTIFICATION,
							TitledBorder.DEFAULT_POSITION, new Font("Dialog",
									Font.BOLD, 12), new Color(51, 51, 51)),
					BorderFactory.createEtchedBorder(EtchedBorder.LOWERED)));
			jScrollPane.setViewportView(getTosTbl());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jScrollPane1	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane1() {
		if (jScrollPane1 == null) {
			jScrollPane1 = new JScrollPane();
			jScrollPane1.setBorder(BorderFactory.createCompoundBorder(BorderFactory
					.createTitledBorder(null, picker.getString("title.costbl"),
							TitledBorder.DEFAULT_JUSTIFICATION,
							TitledBorder.DEFAULT_POSITION, new Font("Dialog",
									Font.BOLD, 12), new Color(51, 51, 51)),
					BorderFactory.createEtchedBorder(EtchedBorder.LOWERED)));
			jScrollPane1.setViewportView(getCosTbl());
		}
		return jScrollPane1;
	}

	/**
	 * This method initializes tosTbl	
	 * 	
	 * @return com.pl.ems.utils.component.MibTable	
	 */
	private MibTable getTosTbl() {
		if (tosTbl == null) {
			String[] cols = {"inTosPriority", "cosMapFromTos"};
			MibTableModel md=new MibTableModel("FIBERWAY-MIB-V2",cols,mibsloader);
			tosTbl = new MibTable(md);
		}
		return tosTbl;
	}

	/**
	 * This method initializes cosTbl	
	 * 	
	 * @return com.pl.ems.utils.component.MibTable	
	 */
	private MibTable getCosTbl() {
		if (cosTbl == null) {
			String[] cols={"inCosPriority", "cosMapFromCos"};
			MibTableModel md=new MibTableModel("FIBERWAY-MIB-V2",cols,mibsloader);
			cosTbl = new MibTable(md);
		}
		return cosTbl;
	}

	/**
	 * This method initializes jPanel2	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel2() {
		if (jPanel2 == null) {
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.gridx = 0;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints2.gridy = 0;
			jPanel2 = new JPanel();
			jPanel2.setLayout(new GridBagLayout());
			// A width of 0 has no effect under BorderLayout.SOUTH, which stretches the bar to the
			// panel's width; only the 40-pixel height matters.
			jPanel2.setPreferredSize(new Dimension(0, 40));
			jPanel2.add(getBtnRefresh(), gridBagConstraints3);
			jPanel2.add(getBtnSet(), gridBagConstraints2);
		}
		return jPanel2;
	}

	/**
	 * This method initializes btnSet	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnSet() {
		if (btnSet == null) {
			btnSet = new JButton();
			btnSet.setPreferredSize(new Dimension(84, 24));
			btnSet.setText(picker.getString("ui.btn.set"));
			// actionPerformed compares this command with the same constant reference, so the
			// command must be set from SET itself.
			btnSet.setActionCommand(SET);
			btnSet.addActionListener(this);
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
			btnRefresh.setPreferredSize(new Dimension(84, 24));
			btnRefresh.setText(picker.getString("ui.btn.refresh"));
			// Must be the REFRESH constant itself, for the same reason as the Set button's
			// command.
			btnRefresh.setActionCommand(REFRESH);
			btnRefresh.addActionListener(this);
		}
		return btnRefresh;
	}

}
