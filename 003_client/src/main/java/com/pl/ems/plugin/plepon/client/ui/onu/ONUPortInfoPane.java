/*
 * Shows and edits the UNI port settings of one ONU over SNMP. setNode binds the pane to an ONU
 * tree node and copies the owning OLT's address, timeout and communities into the shared
 * SnmpTarget. Only then does it build the widgets, because building the port table reads the node.
 * poll first reads the ONU device type and online status, then queries the table row indexed by
 * slot, PON port, ONU index and selected port; Set writes the same row back. After a port change
 * the speed choices are trimmed per device type and the editors are enabled from the link, admin
 * and auto-negotiation state, and query and set outcomes go to the operation log.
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
import com.pl.ems.utils.component.MibNodeEditor;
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
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

/**
 * Acts as its own listener for the Set and Refresh buttons, which it tells apart by the set and
 * refresh action commands.
 */
public class ONUPortInfoPane extends JPanel implements IPoll , ActionListener , EPonMibConstants{

	private static final long serialVersionUID = 1L;
	private static final StrPicker picker=StrPicker.instance();

	private static final String set="set";
	private static final String refresh="refresh";
		
	/**
	 * One SNMP target is reused for every get, query and set. getOnuPortSupport1000M and
	 * getOnuOnlineStatus overwrite its object ID before each single get.
	 */
	private SnmpTarget target=null;
	private JScrollPane jScrollPane = null;
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private JButton btnSet = null;
	private JButton btnRefresh = null;
	private MibPanel portTable =null;
	private ONUTreeNode onuNode=null;
	
	private static final MibsLoader mibsloader=new MibsLoader(EPonMNPicker.instance());
	private static final MibOperations mibs=MibOperationsFactory.createMibOptions();
	
	/**
	 * Holds the device type value last read from onuDeviceType, or 0 when that read fails;
	 * updateSpeed switches on it.
	 */
	private int support1000M=0;
	
	public ONUPortInfoPane() 
	{
		super();
		initialize();
	}
	
	private void initialize()
	{
		this.setLayout(new BorderLayout());
       this.setSize(new Dimension(362, 262));		
       this.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
       // The target's host, timeout and communities are left unset here and are filled in by
       // setNode.
       target=new SnmpTarget();
       target.setAuthProtocol(20);
       target.setLoadFromCompiledMibs(true);
       target.setMibOperations(MibsLoader.getMibs());
       target.setSnmpVersion(1);
	}
	
	
    /**
     * This method initializes jPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getJPanel() 
    {
        if (jPanel == null) 
        {
            jPanel = new JPanel();
            jPanel.setLayout(new BorderLayout());
            jPanel.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
            jPanel.add(getJScrollPane(), BorderLayout.NORTH);
            jPanel.add(getJPanel1(), BorderLayout.CENTER);            
        }
        return jPanel;
    }

	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setBorder(BorderFactory.createTitledBorder(null, picker.getString("ui.title.portstatus"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12),new Color(51, 51, 51)));
			jScrollPane.setViewportView(getPortTable());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jPanel1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.insets = new Insets(2, 20, 2, 2);
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.gridy = 0;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.insets = new Insets(2, 2, 2, 20);
			gridBagConstraints2.anchor = GridBagConstraints.EAST;
			gridBagConstraints2.gridy = 0;
			jPanel1 = new JPanel();
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.setPreferredSize(new Dimension(100, 40));
			// Refresh sits in column 0 anchored east and Set in column 1 anchored west, so the two
			// buttons meet at the middle with 20-pixel insets on each side of the gap.
			jPanel1.add(getBtnRefresh(), gridBagConstraints2);
			jPanel1.add(getBtnSet(), gridBagConstraints3);
		}
		return jPanel1;
	}

	/**
	 * This method initializes btnSet	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnSet() {
		if (btnSet == null) {
			btnSet = new JButton();
			btnSet.setText(picker.getString("ui.btn.set"));
			btnSet.setActionCommand(set);
			btnSet.addActionListener(this);
			btnSet.setPreferredSize(new Dimension(80,24));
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
			btnRefresh.setText(picker.getString("ui.btn.refresh"));
			btnRefresh.setActionCommand(refresh);
			btnRefresh.addActionListener(this);
			btnRefresh.setPreferredSize(new Dimension(80,24));
		}
		return btnRefresh;
	}

	/**
	 * This method initializes portTable	
	 * 	
	 * @return MibPanel	
	 */
	private MibPanel getPortTable() {
		if (portTable == null) {
			// Column names of PL-ONU-MIB table objects; the editor helpers below look them up
			// again with getEditorByName under the same names.
			String[] cols=new String[]{"uniPortId","uniPortUserInfo","uniPortLink","uniPortAutoNego","uniPortSpeed","uniPortDuplex","uniPortFlowCtrl","uniPortEnable"};
			DefaultMibPanelModel md = new  DefaultMibPanelModel("PL-ONU-MIB",cols, mibsloader);
			portTable = new MibPanel(md , mibsloader);
			
			// Reads onuNode, so this must not run before setNode has stored a node. The port count
			// comes from the card data registered for the ONU's type.
			EponCardUI cardui=(EponCardUI) DeviceUIDataManager.getDeviceUI(onuNode.getType());
			CardData dt=(CardData) cardui.getDeviceData();
			Integer portnumber=Integer.parseInt(dt.getPortnumber());
			MibNodeEditor porteditor=(MibNodeEditor) portTable.getEditorByName("uniPortId");
			porteditor.setEnabled(true);
			String[] lbls=mibsloader.getLocalizationEnumeratLabelName(porteditor.getMibNode());
			// Limits the port selector to the first portnumber enumeration labels, for example 4
			// labels for a four-port card. portnumber must not exceed the number of labels in
			// lbls.
			String[] ports=new String[portnumber];
			for (int i=0;i<portnumber;i++)
				ports[i]=lbls[i];
			porteditor.updateRange(ports);
			
			portTable.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Selecting another port reloads the speed editor's local choices and queries
					// that port. It then trims the speeds and recomputes which editors are
					// enabled, in that order, so that trimming and enabling see the new port's
					// values.
					if("uniPortId".equals(e.getActionCommand()))
					{
						MibNodeEditor edtspeed=(MibNodeEditor) portTable.getEditorByName("uniPortSpeed");
						edtspeed.updateLocal();
						poll();
						updateSpeed();
						updateControl();
					}
					else if("uniPortEnable".equals(e.getActionCommand()))
					{
						updateControl();
					}
					else if("uniPortAutoNego".equals(e.getActionCommand()))
					{
						updateControl();
					}
					else if("uniPortDuplex".equals(e.getActionCommand()))
					{
						updateControl();
					}
					// half duplex without auto-negotiation: force the flow control selection
					MibNodeEditor edtflow=(MibNodeEditor) portTable.getEditorByName("uniPortFlowCtrl");
					if (isHalf() && !isAuto())
					{
						JComboBox cmb=(JComboBox) edtflow;
						cmb.setSelectedIndex(1);
					}
				}
			});		}
		return portTable;
	}
	
	private boolean isLinkup()
	{
		MibNodeEditor edt=(MibNodeEditor) portTable.getEditorByName("uniPortLink");
		// The link counts as up only when the raw SNMP value is "3" (up).
		return "3".equals(edt.getSnmpValue().toString());
	}
	
	private boolean isAdminable()
	{
		MibNodeEditor edt=(MibNodeEditor) portTable.getEditorByName("uniPortEnable");
		// Compares the editor's displayed text with the localized name of the MIB value enable, so
		// the test follows the current UI language; isAuto and isHalf work the same way.
		return mibsloader.getLocalizationMibName("enable", "PL-ONU-MIB").equals(edt.toString());
	}
	
	private boolean isAuto()
	{
		MibNodeEditor edt=(MibNodeEditor) portTable.getEditorByName("uniPortAutoNego");
		return mibsloader.getLocalizationMibName("enable", "PL-ONU-MIB").equals(edt.toString());
	}
	
	private boolean isHalf()
	{
		MibNodeEditor edt=(MibNodeEditor) portTable.getEditorByName("uniPortDuplex");
		return mibsloader.getLocalizationMibName("half", "PL-ONU-MIB").equals(edt.toString());
	}
	
	/**
	 * Auto-negotiation and flow control are editable only while the link is up and the port is
	 * enabled. Speed and duplex also require auto-negotiation to be off.
	 */
	public void updateControl()
	{
		MibNodeEditor edtauto=(MibNodeEditor) portTable.getEditorByName("uniPortAutoNego");
		edtauto.setEnabled(isLinkup() && isAdminable());
		MibNodeEditor edtspeed=(MibNodeEditor) portTable.getEditorByName("uniPortSpeed");
		edtspeed.setEnabled(isLinkup() && isAdminable() && !isAuto());
		MibNodeEditor edtdup=(MibNodeEditor) portTable.getEditorByName("uniPortDuplex");
		edtdup.setEnabled(isLinkup() && isAdminable() && !isAuto());
		MibNodeEditor edtflow=(MibNodeEditor) portTable.getEditorByName("uniPortFlowCtrl");
		edtflow.setEnabled(isLinkup() && isAdminable());
	}
	
	
	private void updateSpeed()
	{
		JComboBox edtSpeed=(JComboBox) portTable.getEditorByName("uniPortSpeed");
		// drop the third speed option for device types that do not support it
		switch(support1000M)
		{
			// The first two device types always lose the third option; the third type loses it
			// only for port ID 2. The item-count check stops repeated calls from removing a second
			// item.
			case 16974081:
				if (edtSpeed.getItemCount()==3)
					edtSpeed.removeItemAt(2);
				break;
			case 16974086:
				if (edtSpeed.getItemCount()==3)
					edtSpeed.removeItemAt(2);
				break;
			case 16974088:
				MibNodeEditor edtID=(MibNodeEditor) portTable.getEditorByName("uniPortId");
				if (((Integer)edtID.getSnmpValue().toValue()).intValue()==2)
				{
					if (edtSpeed.getItemCount()==3)
						edtSpeed.removeItemAt(2);
				}
				break;
		}
	}

	public void poll() 
	{
		// Without a bound node there is nothing to query, so polling before setNode does nothing.
		if (null==onuNode)
			return;
		
		// The device type and online status are read before the table query. The port listener
		// calls updateSpeed right after poll and relies on the fresh support1000M.
		support1000M=getOnuPortSupport1000M();
		getOnuOnlineStatus();
		
		int slot=onuNode.getSlotID();
		int ifidx=onuNode.getPortID();
		int onuid=onuNode.getNodeInfo().getIndex();
		// The selected port's value completes the row index: slot 1, PON port 2, ONU 5 and port 3
		// give {1, 2, 5, 3}.
		Object onuport=((MibNodeEditor)portTable.getEditorByName("uniPortId")).getSnmpValue().toValue();
		
		String logpatt=picker.getString("log.query");
		String log=logpatt;
		String ret="";
		String succ=picker.getString("log.success");
        try 
        {
		    ret=portTable.query(target, new Object[]{slot,ifidx,onuid,onuport});
			// The log pattern takes three arguments: the query result, the success text, and the
			// ONU path with the port appended.
			log=String.format(log, ret,succ,onuNode.getStringPath()+"->"+"Port"+onuport);
			LogListModel.operationLogModel().addLogger(log,false);
        }
        catch (SnmpRWException e)
        {
			// On failure the exception message takes the place of the result and the success
			// argument is empty, so the same pattern still formats.
			log=String.format(logpatt, e.getMessage(),"",onuNode.getStringPath()+"->"+"Port"+onuport);
			LogListModel.operationLogModel().addLogger(log,false);
        }	
   }
	
	public void setNode(BasicDeviceTreeNode Node)
	{
		// Nodes of any other type are ignored, which leaves the pane unbuilt and polling inactive.
		if (Node instanceof ONUTreeNode)
		{
			onuNode=(ONUTreeNode) Node;
			if (null!=onuNode)
			{
				// SNMP requests go to the OLT that owns the ONU, using its IP, get timeout, and
				// read and write communities.
				TopNodeInfo devInfo=onuNode.getOlt().getNodeInfo();
				target.setTargetHost(devInfo.getIp());
				target.setTimeout(devInfo.getGetTimeout());
				target.setWriteCommunity(devInfo.getWriteComm());
				target.setCommunity(devInfo.getReadComm());

				// The widgets, and with them the port table, are built only here, after onuNode is
				// set.
				add(getJPanel(), BorderLayout.CENTER);
			}
		}
	}

	public void initRight() 
	{
		int right=Application.getCurrentRight();
		// A current right of 3 disables Set; Refresh stays available.
		getBtnSet().setEnabled(right!=3);		
	}

	public void actionPerformed(ActionEvent e) {
		if (set.equals(e.getActionCommand()))
		{
			try {
				new Thread();
				// Pauses the calling thread, which for a button event is the event-dispatch
				// thread, for one second before writing; editor states are then recomputed from
				// the edited values.
				Thread.sleep(1000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			setONUPortInfo();
			updateControl();
		}
		else if (refresh.equals(e.getActionCommand()))
		{
			try {
				new Thread();
				// The same one-second pause comes before the refresh query.
				Thread.sleep(1000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			poll();
		}		
	}
	
	private void setONUPortInfo()
	{
		// Like poll, this does nothing until a node is bound.
		if (null==onuNode)
			return;
		
		int slot = onuNode.getSlotID();
		int ifidx = onuNode.getPortID();
		int onuid = onuNode.getNodeInfo().getIndex();
		Object onuport = ((MibNodeEditor) portTable.getEditorByName("uniPortId"))
				.getSnmpValue().toValue();

		String logpatt = picker.getString("log.set");
		String log = logpatt;
		String ret = null;
		try 
		{
			// Writes the row addressed by the same four-part index that poll uses.
			ret = portTable.set(target, new Object[] { slot, ifidx, onuid,
					onuport });
			// A null result logs nothing. Success is logged with the port editor's string form
			// rather than the raw port value.
			if (null != ret) 
			{
				log = String.format(log, ret, picker.getString("log.success"),
						onuNode.getStringPath() + "->"
								+ portTable.getEditorByName("uniPortId"));
				LogListModel.operationLogModel().addLogger(log);
			}			
		}
		catch (SnmpRWException e)
		{
			// Failures are logged with the exception message and the fail text in the same set
			// pattern.
			LogListModel.operationLogModel().addLogger(String.format(log, e.getMessage(), picker.getString("log.fail"),
					onuNode.getStringPath() + "->"
							+ portTable.getEditorByName("uniPortId")));
		}
	}

	public void setOnline(boolean online) 
	{
		int right=Application.getCurrentRight();
		// Set is enabled only when the ONU is online and the right is not 3.
		getBtnSet().setEnabled(online && (right!=3));
	}
	
	private String getTableNodeOID(ONUTreeNode onunode,MibNode node)
	{
		String ret=null;
		// Only table columns get an index, and any other node yields null. A column OID C with
		// slot 1, PON port 2 and ONU 5 becomes C.1.2.5.
		if (node.isTableColumn())
		{
			ret=node.getNumberedOIDString();
		    
		    String ponSlotID=String.valueOf(onunode.getSlotID());
		    String ponIfID=String.valueOf(onunode.getPortID());
		    String onuID=String.valueOf(onunode.getNodeInfo().getIndex());			
		    ret+="."+ponSlotID+"."+ponIfID+"."+onuID;		
		}		
		return ret;
	}
	
	private void getOnuOnlineStatus()
	{
		String oid=getTableNodeOID(onuNode,mibs.getMibNode("onuOnLineStatus"));
		target.setObjectID(oid);
		SnmpVar var=target.snmpGetVariable();
		// The value is used only when the get returned a non-null value and no SNMP error.
		if ((null!=var) && (var.toValue()!=null) && (target.getErrorCode()==0))
		{
			// Any status other than 3 disables Set. Status 3 re-enables it through initRight, so
			// the user's right still applies.
			if (((Integer) var.toValue()) != 3)
				getBtnSet().setEnabled(false);
			else if (!getBtnSet().isEnabled())
				initRight();
		}
	}
	
	private int getOnuPortSupport1000M()
	{		
		// Builds the onuDeviceType instance OID in the same way as getTableNodeOID, but without
		// checking that the node is a table column.
		String ret=mibs.getMibNode("onuDeviceType").getNumberedOIDString();
	    String ponSlotID=String.valueOf(onuNode.getSlotID());
	    String ponIfID=String.valueOf(onuNode.getPortID());
	    String onuID=String.valueOf(onuNode.getNodeInfo().getIndex());			
	    String oid=ret+"."+ponSlotID+"."+ponIfID+"."+onuID;		
		target.setObjectID(oid);
		SnmpVar var=target.snmpGetVariable();
		if ((null!=var) && (var.toValue()!=null) && (target.getErrorCode()==0))
		{
			return ((Integer) var.toValue());
		}
		// Returns 0 when the get fails or reports an error. That value matches no case in
		// updateSpeed, so all speed options stay.
		return 0;
	}
}
