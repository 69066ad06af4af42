/*
 * Shows and edits one PON port's settings from the accessUserIdentiferConfigEntry table of
 * PL-OLT-MIB through a generic MibPanel, with Refresh and Set buttons. setNode must first receive
 * a PortTreeNode: it binds the port and points the SnmpTarget at that port's OLT. Both buttons
 * route through actionPerformed, which does nothing while no port is bound; Refresh calls poll to
 * query by slot and port, and Set calls setAction to write the panel's values. Each outcome is
 * written to the operation log.
 */
package com.pl.ems.plugin.plepon.client.ui.poncard;

import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibOperations;
import com.pl.ems.client.ui.logger.LogListModel;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.plugin.plepon.client.ui.IPoll;
import com.pl.ems.plugin.plepon.client.ui.top.PortTreeNode;
import com.pl.ems.plugin.plepon.client.utils.StrPicker;
import com.pl.ems.plugin.plepon.nl.EPonMNPicker;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.resource.MibOperationsFactory;
import com.pl.ems.utils.component.DefaultMibPanelModel;
import com.pl.ems.utils.component.MibPanel;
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
import javax.swing.border.TitledBorder;

public class PonPPPoe extends JPanel implements IPoll,EPonMibConstants,ActionListener {
    private static final long serialVersionUID = 1L;

    private static final MibOperations mibs = MibOperationsFactory.createMibOptions();
    private static final StrPicker picker = StrPicker.instance();
    private static final MibsLoader mibsloader = new MibsLoader(EPonMNPicker.instance());
    /**
     * Action commands that actionPerformed compares against to tell the two buttons apart.
     */
    private static final String SET = "set";
    private static final String REF = "refresh";
    
	/**
	 * Null until setNode gets a PortTreeNode; actionPerformed checks it before any SNMP call.
	 */
	private PortTreeNode portTreeNode = null;
	
	private SnmpTarget target = null;
	private MibPanel pppoePane = null;
	private JPanel btnPane = null;
	private JButton setBtn = null;
	private JButton refBtn = null;
	/**
	 * This is the default constructor
	 */
	public PonPPPoe() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// The target starts with only protocol and MIB settings; host, timeout and communities
		// arrive in setNode.
		target = new SnmpTarget();
		target.setSnmpVersion(1);
		target.setMibOperations(mibs);
		target.setAuthProtocol(20);
        target.setLoadFromCompiledMibs(true);
        
        this.setLayout(new BorderLayout());
        this.setSize(new Dimension(362, 210));
        this.add(getPppoePane(), BorderLayout.CENTER);
        this.add(getBtnPane(), BorderLayout.SOUTH);
	}

	@Override
	public void initRight() {
		
	}

	@Override
	public void poll() {
		// Slot and port ids become the two index values of the panel query.
		int slot = portTreeNode.getSlotID();
		int ifidx = portTreeNode.getPortID();
		String logpatt = picker.getString("log.query");
		String log = logpatt;
		String ret = "";
		String succ = picker.getString("log.success");
		try {
			// The panel's query returns a result string that fills the first slot of the log
			// pattern, followed by the success text and the port path.
			ret = getPppoePane().query(target, new Object[]{slot,ifidx});	
			log = String.format(log,ret,succ,portTreeNode.getStringPath());
			LogListModel.operationLogModel().addLogger(log,false);
			
		} catch (SnmpRWException e){
			// On failure the exception message replaces the result and the status is left empty.
			log = String.format(logpatt,e.getMessage(),"",portTreeNode.getStringPath());
			LogListModel.operationLogModel().addLogger(log,false);
		}
	}

	@Override
	public void setNode(BasicDeviceTreeNode node) {
		// Non-port nodes are ignored and keep the previous binding.
		if( node instanceof PortTreeNode){
			portTreeNode = (PortTreeNode)node;
			if( node != null ){
				// Device address, timeout and both communities are read from the OLT node that
				// owns the port.
				TopNodeInfo devInfo = portTreeNode.getOlt().getNodeInfo();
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
		if( null != portTreeNode ){
			// Commands other than SET and REF fall through with no action.
			if( e.getActionCommand().equals(SET))
				setAction();
			else if( e.getActionCommand().equals(REF))
				poll();
		}
	}

	private void setAction() {
		int slot = portTreeNode.getSlotID();
		int ifidx = portTreeNode.getPortID();

		String logpatt = picker.getString("log.set");
		String log = logpatt;
		String ret = null;
		
		// The target's object id is the oltEnable column OID with slot and port appended as its
		// index; for example, slot 1 and port 4 give that OID followed by .1.4.
		String enableOLT = MibsLoader.getMibOid("oltEnable","PL-OLT-MIB");
		
		String oid = enableOLT + "." + String.valueOf(slot) + "." + String.valueOf(ifidx);
		target.setObjectID(oid);
        try {
			// A null result writes nothing to the log, while a failure logs the exception message
			// together with the fail text.
			ret = getPppoePane().set(target, new Object[] {slot,ifidx});
			if( null != ret){
				log = String.format(log,ret,picker.getString("log.success"),portTreeNode.getStringPath());
				LogListModel.operationLogModel().addLogger(log);
			}
		} catch (SnmpRWException e) {
			LogListModel.operationLogModel().addLogger(String.format(log,e.getMessage(),picker.getString("log.fail"),portTreeNode.getStringPath()));
		}
		
	}

	/**
	 * This method initializes pppoePane	
	 * 	
	 * @return com.pl.ems.utils.component.MibPanel	
	 */
	private MibPanel getPppoePane() {
		if (pppoePane == null) {
			// The panel's fields are built from the accessUserIdentiferConfigEntry entry of
			// PL-OLT-MIB, resolved through the shared loader.
			DefaultMibPanelModel model = new DefaultMibPanelModel("PL-OLT-MIB","accessUserIdentiferConfigEntry",mibsloader);
			pppoePane = new MibPanel(model,mibsloader);
			pppoePane.setBorder(BorderFactory.createTitledBorder(null, picker.getString("title.pppoeset"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
		}
		return pppoePane;
	}

	/**
	 * This method initializes btnPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getBtnPane() {
		if (btnPane == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.insets = new Insets(5, 5, 5, 10);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.insets = new Insets(5, 10, 5, 5);
			btnPane = new JPanel();
			btnPane.setLayout(new GridBagLayout());
			// Refresh sits left of Set, and each gets the wider inset on the side facing the
			// other.
			btnPane.add(getRefBtn(), gridBagConstraints1);
			btnPane.add(getSetBtn(), gridBagConstraints);
		}
		return btnPane;
	}

	/**
	 * This method initializes setBtn	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getSetBtn() {
		if (setBtn == null) {
			setBtn = new JButton();
			setBtn.setPreferredSize(new Dimension(80, 24));
			setBtn.setText(picker.getString("ui.btn.set"));
			setBtn.setActionCommand(SET);
			setBtn.addActionListener(this);
		}
		return setBtn;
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
			refBtn.setPreferredSize(new Dimension(80, 24));
			refBtn.addActionListener(this);
			refBtn.setActionCommand(REF);
		}
		return refBtn;
	}

}
