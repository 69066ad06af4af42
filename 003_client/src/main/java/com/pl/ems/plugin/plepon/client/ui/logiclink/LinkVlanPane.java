/*
 * Swing panel that lists the links of one PON port in a bridge table and, for the selected link,
 * shows only the sub-panes that its bridge type and online status call for: link VLANs with their
 * member links, cross-connect, multSla or priority VLAN. setNode must run first, because it points
 * the one shared SnmpTarget at the port's OLT, and every read and write uses that target and the
 * port. poll reloads the bridge table, and each change of selection then refreshes whichever
 * sub-panes became visible. Button actions go through actionPerformed, write with SNMP SETs, log
 * the outcome and reload the affected table.
 */
package com.pl.ems.plugin.plepon.client.ui.logiclink;

import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpNull;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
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
import com.pl.ems.resource.MibOperationsFactory;
import com.pl.ems.utils.component.DefaultMibPanelModel;
import com.pl.ems.utils.component.MibPanel;
import com.pl.ems.utils.component.MibTable;
import com.pl.ems.utils.component.MibTableModel;
import com.pl.ems.utils.component.SnmpRWException;
import com.pl.ems.utils.mibs.MibsLoader;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implements IPoll so the host can hand it a node (setNode), apply the user's right (initRight)
 * and trigger reloads (poll). It is also the ActionListener for every button it builds and for the
 * cross-link pane.
 */
public class LinkVlanPane  extends javax.swing.JPanel implements IPoll , java.awt.event.ActionListener,EPonMibConstants{
	private final static Log logger = LogFactory.getLog(LinkVlanPane.class);
	private static final long serialVersionUID = 1L;
	/**
	 * Static, so every instance shares the MIB operations given to each SnmpTarget in initialize.
	 */
	final private static MibOperations mibs = MibOperationsFactory.createMibOptions();
	final private static StrPicker picker = StrPicker.instance();
	/**
	 * The loader passed to every table and panel model here so they can resolve PL-OLT-MIB column
	 * names.
	 */
	final private static MibsLoader mibsloader = new MibsLoader(EPonMNPicker.instance());

	/**
	 * Action command strings. actionPerformed compares them with ==, so a button matches only when
	 * its command was set from these same constants in its getter.
	 */
	private final static String REFRESH = "refresh";
	private final static String EDT_BRG = "edt bridge";
	
	private final static String ADD_VLAN = "add vlan";
	private final static String DEL_VLAN = "del vlan";
	private final static String EDT_VLAN = "edt vlan";
	private final static String REF_VLAN = "refresh vlan";
	
	private final static String EDT_COS = "edt cos";
	private final static String BREAK_COS = "disconnect cos";

	private final static String SET_MULTSLA = "set mult sla";
	private final static String SET_PRIVLAN ="set priVlan";
	
	/**
	 * linkOnLineStatus must read exactly this string before any sub-pane is shown for a link; any
	 * other value hides them all.
	 */
	private final static String online = "3";
	
	/**
	 * Values of the llidBridgeType column as parsed by getCurrentBridgeType. The bridge table's
	 * selection listener picks the visible sub-panes from them, and addVLAN picks the form's
	 * options from them.
	 */
	private final static int simpleBridged = 1;
	private final static int dedicatedSingleVlan = 2;
	private final static int dedicatedDoubleVlan = 3;
	private final static int sharedVlan = 4;
	private final static int transparentVlan = 5;
	private final static int translatedVlan = 6;
	private final static int linkCrossConnect = 7;
	private final static int prioritiedVlan = 8;
	private final static int priorityCopySingleVlan = 9;
	private final static int priorityCopyDoubleVlan = 10;
	private final static int priorityCopySharedVlan = 11;
	private final static int prioritySharedVlan = 12;
	private final static int prioritySimpleBridged = 13;
	private final static int transparentPrioritySharedVlan = 14;
	private final static int transparentSharedVlanWithBroadcast = 15;
	private final static int doubleTaggedSharedVlan = 16;
	
	/**
	 * Row limits on the link VLAN table: a transparentVlan link may hold up to 32 VLAN rows, and
	 * every other type may hold 1. refreshVLANTable disables the add button once the limit is
	 * reached.
	 */
	private final static int MaxDefaultVlan = 1;
	private final static int MaxtransparentVlan = 32;
	
	/**
	 * Value that breakCrosslink writes to llidOperation.
	 */
	private final static String breakCrossLink = "4";
	
	/**
	 * Columns the link VLAN table is rebuilt with whenever a bridge row is selected.
	 */
	private final static String[] translatedVlanCols = new String[]{"llidVlanTag","llidVlanRowStatus"};

	private JPanel bridgePane = null;
	private JPanel vlanPane = null;
	private JScrollPane jScrollPane = null;
	private JScrollPane jScrollPane1 = null;
	private JScrollPane jScrollPane2 = null;
	private JPanel cosPanel = null;
	private JPanel linkPanel = null;
	/**
	 * The selected row of this table supplies the linkId for every OID suffix and the bridge type
	 * that chooses the sub-panes.
	 */
	private MibTable tblBridge = null;
	private MibTable tblLinkVlan = null;
	private MibTable tblLogicLink = null;
	private CrossLinkPane tblCosLink = null;
	private JButton btnAddLinkVlan = null;
	private JButton btnDelLinkVlan = null;
	private JButton btnSetLinkVlan = null;
	private JButton btnSetCos = null;
	private JButton btnSetBridge = null;
	private JPanel jPanel3 = null;
	private JPanel jPanel4 = null;
	private JButton btnRefresh = null;
	private JPanel jPanel2 = null;
	/**
	 * Set by setNode and null until then; every query and write dereferences it.
	 */
	private PortTreeNode port = null;
	/**
	 * One SnmpTarget shared by all reads and writes. Each action sets its own OID or OID list
	 * right before its GET or SET, because the target keeps whatever OIDs were set last.
	 */
	private SnmpTarget target = null;
	private JButton btnRefVlan = null;
	private JButton btnBreak = null;
	private JPanel multSlaPane = null;
	private MibPanel multSlaMibPane = null;
	private JPanel jPanel = null;
	private JButton btnSetMultSLA = null;
	private JPanel priVlanPane1 = null;
	private JPanel jPanel1 = null;
	private JButton btnSetPriVlan = null;
	private StrPicker picker1 = null;
	private MibPanel priVlanMibPane = null;
	private boolean brefreshvlan=false;
	/**
	 * This is the default constructor
	 */
	public LinkVlanPane() {
		super();
		initialize();
	}
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// The bridge pane fills column 0 over both rows and has the larger horizontal weight. The
		// VLAN pane takes column 1, row 0, and the cross-connect pane takes column 1, row 1.
		GridBagConstraints gridBagCosPanel = new GridBagConstraints();
		gridBagCosPanel.fill = GridBagConstraints.BOTH;
		gridBagCosPanel.gridx = 1;
		gridBagCosPanel.gridy = 1;
		gridBagCosPanel.weighty = 1.0;
		gridBagCosPanel.weightx = 0.4;
		gridBagCosPanel.insets = new Insets(2, 2, 2, 2);
		
		GridBagConstraints gridBagLinkPane = new GridBagConstraints();
		gridBagLinkPane.fill = GridBagConstraints.BOTH;
		gridBagLinkPane.gridx = 1;
		gridBagLinkPane.gridy = 0;
		gridBagLinkPane.weighty = 1.0;
		gridBagLinkPane.weightx = 0.5;
		gridBagLinkPane.insets = new Insets(2, 2, 2, 2);
		
		GridBagConstraints gridBagBridgePane = new GridBagConstraints();
		gridBagBridgePane.gridx = 0;
		gridBagBridgePane.fill = GridBagConstraints.BOTH;
		gridBagBridgePane.weightx = 2.0;
		gridBagBridgePane.weighty = 1.0;
		gridBagBridgePane.insets = new Insets(2, 2, 2, 2);
		gridBagBridgePane.gridheight = 2;
		gridBagBridgePane.gridy = 0;
		
		this.setLayout(new GridBagLayout());
		this.setSize(new java.awt.Dimension(753,429));
		this.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5), 
				javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED)) );
		// Order matters here. getBridgePane creates tblBridge before getVlanPane creates
		// tblLinkVlan, and the tblLinkVlan getter calls getCurrentBridgeType, which reads
		// tblBridge.
		this.add(getBridgePane(), gridBagBridgePane);
		this.add(getVlanPane(), gridBagLinkPane);
		this.add(getCosPanel(), gridBagCosPanel);
		// The target is created only after the panes are built, so nothing that uses it can run
		// during construction. Host, timeout and communities are filled in later by setNode.
		target = new SnmpTarget();
		target.setAuthProtocol(20);
		// MIB lookups for this target go through the compiled MIBs of the shared mibs instance.
		target.setLoadFromCompiledMibs(true);
        target.setMibOperations(mibs);
        target.setSnmpVersion(1);

	}
	@Override
	public void initRight(){
		// A right equal to 3 disables the write buttons, including the priority-VLAN set button.
		// The refresh buttons stay enabled.
		int right = Application.getCurrentRight();
        btnAddLinkVlan.setEnabled(right != 3);
        btnDelLinkVlan.setEnabled(right != 3);
        btnSetLinkVlan.setEnabled(right != 3);
        btnSetCos.setEnabled(right != 3);
        btnSetBridge.setEnabled(right != 3);
        btnBreak.setEnabled(right != 3);
        btnSetMultSLA.setEnabled(right != 3);
        btnSetPriVlan.setEnabled(right != 3);
	}
	/**
	 * This method initializes bridgePane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getBridgePane() {
		// Stacks the bridge table in row 0, where it takes the spare height, then its button bar
		// in row 1, the multSla pane in row 2 and the priority VLAN pane in row 3. The two lower
		// panes start hidden.
		if (bridgePane == null) {
			GridBagConstraints gridBagBtnRefresh = new GridBagConstraints();
			gridBagBtnRefresh.gridx = 0;
			gridBagBtnRefresh.weightx = 1.0D;
			gridBagBtnRefresh.weighty = 0.2D;
			gridBagBtnRefresh.fill = GridBagConstraints.BOTH;
			gridBagBtnRefresh.gridy = 3;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.weighty = 0.1D;
			gridBagConstraints.gridy = 2;
			GridBagConstraints gridBagPriVlanPane1 = new GridBagConstraints();
			gridBagPriVlanPane1.gridx = 0;
			gridBagPriVlanPane1.weightx = 1.0D;
			gridBagPriVlanPane1.fill = GridBagConstraints.BOTH;
			gridBagPriVlanPane1.weighty = 0.2D;
			gridBagPriVlanPane1.gridy = 3;
			GridBagConstraints gridBagJPanel3 = new GridBagConstraints();
			gridBagJPanel3.gridx = 0;
			gridBagJPanel3.fill = GridBagConstraints.HORIZONTAL;
			gridBagJPanel3.insets = new java.awt.Insets(2,2,2,2);
			gridBagJPanel3.gridy = 1;
			GridBagConstraints gridBagScrolPane = new GridBagConstraints();
			gridBagScrolPane.fill = GridBagConstraints.BOTH;
			gridBagScrolPane.gridy = 0;
			gridBagScrolPane.weightx = 1.0;
			gridBagScrolPane.weighty = 1.0;
			gridBagScrolPane.insets = new Insets(2, 2, 2, 2);
			gridBagScrolPane.gridx = 0;
			bridgePane = new JPanel();
			bridgePane.setLayout(new GridBagLayout());
			bridgePane.setBorder(javax.swing.BorderFactory.createTitledBorder(
					null, picker.getString("ui.title.bridgemd"),
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION,
					new java.awt.Font("Dialog", java.awt.Font.BOLD, 12),
					new java.awt.Color(51, 51, 51)));
			bridgePane.add(getJScrollPane(), gridBagScrolPane);
			bridgePane.add(getJPanel3(), gridBagJPanel3);
			bridgePane.add(getMultSlaPane(), gridBagConstraints);
			bridgePane.add(getPriVlanPane1(), gridBagPriVlanPane1);
		}
		return bridgePane;
	}

	/**
	 * This method initializes vlanPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getVlanPane() {
		// Starts hidden; the bridge selection listener shows it. Holds the link VLAN table on top,
		// its button bar, and the member-link pane below, which is also hidden at first.
		if (vlanPane == null) {
			GridBagConstraints gridBagLinkPanel = new GridBagConstraints();
			gridBagLinkPanel.fill = GridBagConstraints.BOTH;
			gridBagLinkPanel.gridx = 0;
			gridBagLinkPanel.gridy = 2;
			gridBagLinkPanel.weighty = 1.0;
			gridBagLinkPanel.insets = new Insets(2, 2, 2, 2);
			GridBagConstraints gridBagJPanel2 = new GridBagConstraints();
			gridBagJPanel2.fill = GridBagConstraints.BOTH;
			gridBagJPanel2.gridy = 1;
			gridBagJPanel2.insets = new java.awt.Insets(2,2,2,2);
			gridBagJPanel2.weightx = 1;
			gridBagJPanel2.gridx = 0;
			GridBagConstraints gridBagJScrollPane2 = new GridBagConstraints();
			gridBagJScrollPane2.fill = GridBagConstraints.BOTH;
			gridBagJScrollPane2.gridy = -1;
			gridBagJScrollPane2.weightx = 1.0;
			gridBagJScrollPane2.weighty = 1.0;
			gridBagJScrollPane2.insets = new Insets(2, 2, 2, 2);
			gridBagJScrollPane2.gridx = -1;
			GridBagConstraints gridBagJScrollPane1 = new GridBagConstraints();
			gridBagJScrollPane1.fill = GridBagConstraints.BOTH;
			gridBagJScrollPane1.gridy = 0;
			gridBagJScrollPane1.weightx = 1.0;
			gridBagJScrollPane1.weighty = 1.0;
			gridBagJScrollPane1.insets = new Insets(2, 2, 2, 2);
			gridBagJScrollPane1.gridwidth = 3;
			gridBagJScrollPane1.gridx = 0;
			vlanPane = new JPanel();
			vlanPane.setLayout(new GridBagLayout());
			vlanPane.setBorder(javax.swing.BorderFactory.createTitledBorder(
					null, picker.getString("ui.title.linkvlan"),
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION,
					new java.awt.Font("Dialog", java.awt.Font.BOLD, 12),
					new java.awt.Color(51, 51, 51)));
			vlanPane.setVisible(false);
			vlanPane.add(getJScrollPane1(), gridBagJScrollPane1);
			vlanPane.add(getJPanel2(), gridBagJPanel2);
			vlanPane.add(getLinkPanel(), gridBagLinkPanel);
		}
		return vlanPane;
	}

	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getTblBridge());
		}
		return jScrollPane;
	}
	
	/**
	 * Falls back to simpleBridged when no row is selected, when the cell or its value is null, or
	 * when the text is not an integer. For example, "6" gives translatedVlan and "x" gives 1.
	 * Column 1 is read with the positional getSnmpVarAt, not the by-name accessor.
	 */
	private int getCurrentBridgeType(){
		MibTableModel md = (MibTableModel)tblBridge.getModel();
		int row = tblBridge.getSelectedRow();
		if(row < 0) return simpleBridged;
		SnmpVar var = md.getSnmpVarAt(row, 1);
		int tp = simpleBridged;
		if(null == var || var.toValue()==null) return tp;
		// Any parse failure is swallowed, so tp stays at simpleBridged.
		try{
			tp = Integer.parseInt(var.toString());
		}catch(Exception ex){
		}
		return tp;
	}

	/**
	 * This method initializes tblBridge	
	 * 	
	 * @return MibTable
	 */
	private MibTable getTblBridge() {
		// llidMac and crossConnectLinkId stay in the model but are hidden from view;
		// crossConnectLinkId is still read by name with getAbsoluteSnmpVarAt.
		if(null == tblBridge){
			String[] cols = new String[]{"linkId","llidMac","llidBridgeType","llidMacEntryLimit","linkOnLineStatus","crossConnectLinkId"};
			BridgeMibTableModel md = new BridgeMibTableModel("PL-OLT-MIB",cols,mibsloader);
			md.setColumnVisible("llidMac", false);
			md.setColumnVisible("crossConnectLinkId", false);
			tblBridge = new MibTable(md);
			tblBridge.setEditable(false);
			tblBridge.setRowSelectionAllowed(true);
			tblBridge.getSelectionModel().addListSelectionListener(new javax.swing.event.ListSelectionListener(){
				@Override
				public void valueChanged(javax.swing.event.ListSelectionEvent e) {
					// Skips the intermediate events that arrive while the selection is still
					// moving, so the device is not queried for each of them.
					if(e.getValueIsAdjusting()) return;
          					int tp = getCurrentBridgeType();
        				MibTableModel bridgemd = (MibTableModel)tblBridge.getModel();
        				int row = tblBridge.getSelectedRow();
        				// With no row selected the method returns before touching visibility, so
        				// the sub-panes keep their previous state.
        				if(row<0) return;
        				LinkVlanTableModel linkvlanmd = (LinkVlanTableModel)getTblLinkVlan().getModel();
        				linkvlanmd.setBridgetype(tp);
        				// llidenable gates every one of the five visibility rules below.
        				boolean llidenable = bridgemd.getAbsoluteSnmpVarAt(row, "linkOnLineStatus").toString().equals(online);
        				// Worked cases for an online link: type 4 (sharedVlan) shows the VLAN,
        				// member-link and multSla panes; 16 shows VLAN and member links; 2, 3, 5,
        				// 6 and 15 show only the VLAN pane; 7 shows only the cross-connect pane; 8
        				// to 14 show only the priority VLAN pane; 1 shows none.
        				getVlanPane().setVisible((tp != simpleBridged && tp != linkCrossConnect 
        						&& tp != prioritiedVlan &&tp != priorityCopySingleVlan &&tp != priorityCopyDoubleVlan
        						&& tp != priorityCopySharedVlan && tp != prioritySharedVlan &&tp !=prioritySimpleBridged
        						&& tp != transparentPrioritySharedVlan) && llidenable);
						getLinkPanel().setVisible((tp == sharedVlan ||tp == doubleTaggedSharedVlan)&& llidenable);
						getCosPanel().setVisible(tp == linkCrossConnect && llidenable);
						getMultSlaPane().setVisible(tp == sharedVlan && llidenable);
						getPriVlanPane1().setVisible(llidenable&& (tp == prioritiedVlan
								||tp ==priorityCopySingleVlan||tp ==priorityCopyDoubleVlan
								|| tp == priorityCopySharedVlan ||tp == prioritySharedVlan
								||tp == prioritySimpleBridged ||tp == transparentPrioritySharedVlan));
						// Whatever the type, the VLAN table is rebuilt with translatedVlanCols and
						// the set button stays hidden.
						if(tp == translatedVlan){
						    linkvlanmd.rebuildColumns(translatedVlanCols);
						    btnSetLinkVlan.setVisible(false);
						}else{
						    linkvlanmd.rebuildColumns(translatedVlanCols);
						    btnSetLinkVlan.setVisible(false);
						}
						// Only panes made visible above are queried, so hidden ones cause no SNMP
						// traffic.
						if(getVlanPane().isVisible()){
							refreshVLANTable();
						}
						if(getCosPanel().isVisible())
							refreshCosTable();
						if(getMultSlaPane().isVisible())
							refreshMultSLAPane();
						if(getPriVlanPane1().isVisible())
						   refreshPriVlanPane();
					}		
			});
			// A left double-click opens the same bridge editor as the set button.
			tblBridge.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
				    if(e.getClickCount()==2&& e.getButton()==MouseEvent.BUTTON1)
						editBridge();
				}});
		}
		return tblBridge;
	}
	/**
	 * Slot here is the parent node's index minus one, and port is the node's own index. getLinkOID
	 * instead asks the port for getSlotID and getPortID. For example, parent index 3, port index 2
	 * and linkId 17 query slot 2, port 2, link 17.
	 */
	protected void refreshPriVlanPane() {
		int row = tblBridge.getSelectedRow();		
		if(row <0) return;
		MibTableModel md = (MibTableModel)tblBridge.getModel();
		int slot = ((BasicDeviceTreeNode)port.getParent()).getNodeInfo().getIndex()-1;
        int pif = port.getNodeInfo().getIndex();
        // linkId must be numeric. Integer.valueOf throws NumberFormatException otherwise, which
        // the catch below does not handle.
        int linkid = Integer.valueOf(md.getAbsoluteSnmpVarAt(row,"linkId").toString());
        try{
        	getPriVlanMibPane().query(target, slot,pif,linkid);
        }catch( SnmpRWException e){
        	e.printStackTrace();
        }
	}
	/**
	 * This method initializes jScrollPane1	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane1() {
		if (jScrollPane1 == null) {
			jScrollPane1 = new JScrollPane();
			jScrollPane1.setViewportView(getTblLinkVlan());
		}
		return jScrollPane1;
	}

	/**
	 * This method initializes tblLinkVlan	
	 * 	
	 * @return MibTable
	 */
	private MibTable getTblLinkVlan() {
		// Built during initialize, before any bridge row can be selected, so the model starts with
		// simpleBridged. The bridge listener later passes the real type through setBridgetype.
		if(null==tblLinkVlan){
			String[] cols = new String[]{"llidVlanTag","llidVlanRowStatus"};
			int tp = this.getCurrentBridgeType();
			LinkVlanTableModel md = new LinkVlanTableModel(tp,"PL-OLT-MIB",cols,mibsloader);
			md.setColumnVisible("llidVlanRowStatus", false);
			tblLinkVlan = new MibTable( md);
			// Single selection, because refreshLinkTable follows just one VLAN row.
			tblLinkVlan.getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
			tblLinkVlan.setRowSelectionAllowed(true);
			tblLinkVlan.getSelectionModel().addListSelectionListener(new javax.swing.event.ListSelectionListener(){
				@Override
				public void valueChanged(javax.swing.event.ListSelectionEvent e) {
					if(e.getValueIsAdjusting()) return;
					// Member links are re-queried only while their pane is visible, which happens
					// for online sharedVlan and doubleTaggedSharedVlan links.
					if(getLinkPanel().isVisible()){
						refreshLinkTable();
					}
				}
			});
		}
		return tblLinkVlan;
	}

	/**
	 * This method initializes jScrollPane2	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane2() {
		if (jScrollPane2 == null) {
			jScrollPane2 = new JScrollPane();
			jScrollPane2.setViewportView(getLogicLink());
		}
		return jScrollPane2;
	}

	/**
	 * This method initializes tblLogicLink	
	 * 	
	 * @return MibTable
	 */
	private MibTable getLogicLink() {
		// One column, linkIDsInVlan. refreshVLANTable fills it directly from a single GET, and
		// refreshLinkTable fills it with a table query.
		if(null == tblLogicLink){
			String[] cols = new String[]{"linkIDsInVlan"};
			LogicLinkTableModel md = new LogicLinkTableModel("PL-OLT-MIB",cols,mibsloader);
			tblLogicLink = new MibTable(md);
		}
		return tblLogicLink;
	}

	/**
	 * This method initializes cosPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getCosPanel() {
		// Starts hidden and is shown only for an online linkCrossConnect link. Holds the
		// cross-link pane with a button bar below it.
		if (cosPanel == null) {
			GridBagConstraints gridBagTblCosLink = new GridBagConstraints();
			gridBagTblCosLink.fill = java.awt.GridBagConstraints.BOTH;
			gridBagTblCosLink.gridx = 0;
			gridBagTblCosLink.gridy = 0;
			gridBagTblCosLink.weightx = 1.0;
			gridBagTblCosLink.weighty = 1.0;
			gridBagTblCosLink.insets = new java.awt.Insets(2,2,2,2);
			GridBagConstraints gridBagJPanel4 = new GridBagConstraints();
			gridBagJPanel4.gridx = 0;
			gridBagJPanel4.fill = GridBagConstraints.BOTH;
			gridBagJPanel4.weightx = 1.0;
			gridBagJPanel4.gridy = 1;
			cosPanel = new JPanel();
			cosPanel.setLayout(new GridBagLayout());
			cosPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(
					null, picker.getString("ui.title.coscon"),
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION,
					new java.awt.Font("Dialog", java.awt.Font.BOLD, 12),
					new java.awt.Color(51, 51, 51)));
			cosPanel.setVisible(false);
			cosPanel.add(getTblCosLink(), gridBagTblCosLink);
			cosPanel.add(getJPanel4(), gridBagJPanel4);
		}
		return cosPanel;
	}

	/**
	 * This method initializes linkPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getLinkPanel() {
		if (linkPanel == null) {
			GridBagConstraints gridBagScrollPane2 = new GridBagConstraints();
			gridBagScrollPane2.fill = GridBagConstraints.BOTH;
			gridBagScrollPane2.weighty = 1.0;
			gridBagScrollPane2.gridx = 0;
			gridBagScrollPane2.gridy = 0;
			gridBagScrollPane2.weightx = 1.0;
			linkPanel = new JPanel();
			linkPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(
					null, picker.getString("ui.title.logiclinks"),
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION,
					new java.awt.Font("Dialog", java.awt.Font.BOLD, 12),
					new java.awt.Color(51, 51, 51)));
			linkPanel.setLayout(new GridBagLayout());
			linkPanel.setVisible(false);
			linkPanel.add(getJScrollPane2(), gridBagScrollPane2);
		}
		return linkPanel;
	}

	/**
	 * This method initializes tblCosLink	
	 * 	
	 * @return CrossLinkPane
	 */
	private CrossLinkPane getTblCosLink() {
		// This panel registers as the pane's action listener. actionPerformed treats the command
		// crossConnectLinkId as coming from its combo box and uses it to enable or disable the set
		// button.
		if(null == tblCosLink){
			String[] cols = new String[]{"crossConnectLinkId"};
			CrosslinkMibPanelModel md = new CrosslinkMibPanelModel("PL-OLT-MIB",cols,mibsloader);
			tblCosLink = new CrossLinkPane(md,mibsloader);
			tblCosLink.setCol(1);
			tblCosLink.addActionListener(this);
		}
		return tblCosLink;
	}

	/**
	 * This method initializes btnAddLinkVlan	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnAddLinkVlan() {
		// refreshVLANTable later replaces this text with an add or set label and enables or
		// disables the button according to the row limits.
		if (btnAddLinkVlan == null) {
			btnAddLinkVlan = new JButton();
			btnAddLinkVlan.setPreferredSize(new java.awt.Dimension(84,24));
			btnAddLinkVlan.setText(picker.getString("ui.btn.addlinkvlan"));
			btnAddLinkVlan.setMnemonic(java.awt.event.KeyEvent.VK_UNDEFINED);
			btnAddLinkVlan.setMargin(new java.awt.Insets(1, 1, 1, 1));
			btnAddLinkVlan.setActionCommand(ADD_VLAN);
			btnAddLinkVlan.addActionListener(this);
		}
		return btnAddLinkVlan;
	}

	/**
	 * This method initializes btnDelLinkVlan	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnDelLinkVlan() {
		if (btnDelLinkVlan == null) {
			btnDelLinkVlan = new JButton();
			btnDelLinkVlan.setPreferredSize(new java.awt.Dimension(84,24));
			btnDelLinkVlan.setText(picker.getString("ui.btn.dellinkvlan"));
			btnDelLinkVlan.setMargin(new java.awt.Insets(1, 1, 1, 1));
			btnDelLinkVlan.setActionCommand(DEL_VLAN);
			btnDelLinkVlan.addActionListener(this);
		}
		return btnDelLinkVlan;
	}

	/**
	 * This method initializes btnSetLinkVlan	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnSetLinkVlan() {
		if (btnSetLinkVlan == null) {
			btnSetLinkVlan = new JButton();
			btnSetLinkVlan.setPreferredSize(new java.awt.Dimension(84,24));
			btnSetLinkVlan.setText(picker.getString("ui.btn.setlinkvlan"));
			btnSetLinkVlan.setMargin(new java.awt.Insets(1, 1, 1, 1));
			btnSetLinkVlan.setActionCommand(EDT_VLAN);
			btnSetLinkVlan.addActionListener(this);
		}
		return btnSetLinkVlan;
	}

	/**
	 * This method initializes btnSetCos	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnSetCos() {
		if (btnSetCos == null) {
			btnSetCos = new JButton();
			btnSetCos.setText(picker.getString("ui.btn.addcoslink"));
			btnSetCos.setPreferredSize(new java.awt.Dimension(84,24));
			btnSetCos.setMargin(new java.awt.Insets(1, 1, 1, 1));
			btnSetCos.setActionCommand(EDT_COS);
			btnSetCos.addActionListener(this);
		}
		return btnSetCos;
	}

	/**
	 * This method initializes btnSetBridge	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnSetBridge() {
		// Runs editBridge for the selected row, just as a double-click on the table does.
		if (btnSetBridge == null) {
			btnSetBridge = new JButton();
			btnSetBridge.setPreferredSize(new java.awt.Dimension(94,24));
			btnSetBridge.setText(picker.getString("ui.btn.set"));
			btnSetBridge.setPreferredSize(new java.awt.Dimension(94,24));
			btnSetBridge.setMargin(new java.awt.Insets(1, 1, 1, 1));
			btnSetBridge.setActionCommand(EDT_BRG);
			btnSetBridge.addActionListener(this);
		}
		return btnSetBridge;
	}

	/**
	 * This method initializes jPanel3	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel3() {
		// Button bar under the bridge table: refresh in grid column 2, set in column 3.
		if (jPanel3 == null) {
			GridBagConstraints gridBagSetBridge = new GridBagConstraints();
			gridBagSetBridge.gridx = 3;
			gridBagSetBridge.insets = new java.awt.Insets(2,2,2,2);
			gridBagSetBridge.gridy = 0;
			GridBagConstraints gridBagBtnRefresh = new GridBagConstraints();
			gridBagBtnRefresh.insets = new java.awt.Insets(2,2,2,2);
			gridBagBtnRefresh.gridy = 0;
			gridBagBtnRefresh.gridx = 2;
			jPanel3 = new JPanel();
			jPanel3.setLayout(new GridBagLayout());
			jPanel3.add(getBtnRefresh(), gridBagBtnRefresh);
			jPanel3.add(getBtnSetBridge(), gridBagSetBridge);
		}
		return jPanel3;
	}

	/**
	 * This method initializes jPanel4	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel4() {
		// The set and disconnect buttons share one bar; refreshCosTable shows only one of them at
		// a time.
		if (jPanel4 == null) {
			GridBagConstraints gridBagBreak = new GridBagConstraints();
			gridBagBreak.gridx = 3;
			gridBagBreak.gridy = 0;
			GridBagConstraints gridBagSetCos = new GridBagConstraints();
			gridBagSetCos.insets = new java.awt.Insets(2,2,2,2);
			gridBagSetCos.gridy = 0;
			gridBagSetCos.gridx = 2;
			jPanel4 = new JPanel();
			jPanel4.setLayout(new GridBagLayout());
			jPanel4.add(getBtnSetCos(), gridBagSetCos);
			jPanel4.add(getBtnBreak(), gridBagBreak);
		}
		return jPanel4;
	}

	/**
	 * This method initializes btnRefresh	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnRefresh() {
		// poll checks this button's enabled state and returns at once while it is disabled.
		if (btnRefresh == null) {
			btnRefresh = new JButton();
			btnRefresh.setText(picker.getString("ui.btn.refresh"));
			btnRefresh.setPreferredSize(new java.awt.Dimension(94,24));
			btnRefresh.setMargin(new java.awt.Insets(1, 1, 1, 1));
			btnRefresh.setActionCommand(REFRESH);
			btnRefresh.addActionListener(this);
		}
		return btnRefresh;
	}

	/**
	 * This method initializes jPanel2	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel2() {
		// Constraints of -1 are GridBagConstraints.RELATIVE, so the buttons line up left to right
		// in the order they are added: refresh, add, delete.
		if (jPanel2 == null) {
			GridBagConstraints gridBagDelLinkVlan = new GridBagConstraints();
			gridBagDelLinkVlan.insets = new java.awt.Insets(2,2,2,2);
			gridBagDelLinkVlan.gridy = -1;
			gridBagDelLinkVlan.gridx = -1;
			GridBagConstraints gridBagAddLinkVlan = new GridBagConstraints();
			gridBagAddLinkVlan.insets = new java.awt.Insets(2,2,2,2);
			gridBagAddLinkVlan.gridy = -1;
			gridBagAddLinkVlan.gridx = -1;
			GridBagConstraints gridBagLinkVlanRefresh = new GridBagConstraints();
			gridBagLinkVlanRefresh.insets = new java.awt.Insets(2,2,2,2);
			gridBagLinkVlanRefresh.gridy = -1;
			gridBagLinkVlanRefresh.gridx = -1;
			// Creates btnSetLinkVlan without adding it to this bar, so the field is non-null for
			// initRight and the bridge listener, which call setEnabled and setVisible on it.
			getBtnSetLinkVlan();
			jPanel2 = new JPanel();
			jPanel2.setLayout(new GridBagLayout());
			jPanel2.add(getBtnRefVlan(), gridBagLinkVlanRefresh);
			jPanel2.add(getBtnAddLinkVlan(), gridBagAddLinkVlan);
			jPanel2.add(getBtnDelLinkVlan(), gridBagDelLinkVlan);
		}
		return jPanel2;
	}
	/* (non-Javadoc)
	 * @see com.pl.ems.plugin.plepon.client.ui.IPoll#poll()
	 */
	@Override
	public void poll() {
	    try{
			// The early return sits inside the try, so the finally block still re-enables the
			// button and gives it focus.
			if(!btnRefresh.isEnabled()) return;
			
	        btnRefresh.setEnabled(false);
	        // The linkId of the selected row is remembered before the reload, so the same link can
	        // be selected again even if it ends up in a different row.
	        int row = tblBridge.getSelectedRow();
	        MibTableModel md = (MibTableModel)tblBridge.getModel();
	        SnmpVar llid = null;
	        if(row != -1){
	        	llid = md.getAbsoluteSnmpVarAt(row,"linkId");
	        }
	        int slot = ((BasicDeviceTreeNode)port.getParent()).getNodeInfo().getIndex()-1;
	        int pif = port.getNodeInfo().getIndex();
	        try{
	        	//<!-- {0}-操作查询；{1}-结果；{2}-olt-ip:端口标识；
        		String logpatt = picker.getString("log.query");
        		String log = logpatt;
       			String ret = "";
       			String succ = picker.getString("log.success");
	        	// Reloads the whole bridge table for this slot and port. The returned text fills
	        	// the first slot of the log pattern, followed by the success text and the port
	        	// path.
	        	ret = md.query(target, slot,pif);
	        	log = String.format(log, ret,succ,port.getStringPath());
	        	LogListModel.operationLogModel().addLogger(log, false);
	            if(null != llid){
	            	int i,count;
	        	count = md.getRowCount();
	        	// restore the previously selected link after the reload
	        	for(i=0;i<count && !llid.equals(md.getAbsoluteSnmpVarAt(i,"linkId"));i++);
		        // Worked example: if linkId 5 is now in row 2, the loop stops at i = 2 and that
		        // row is selected. If 5 is gone, i ends at count and nothing is selected. When the
		        // selection changes, the bridge listener refreshes the visible sub-panes.
		        if(md.getRowCount() > 0 && i<md.getRowCount()){
		        	tblBridge.setRowSelectionInterval(i, i);
		        	tblBridge.setColumnSelectionInterval(0, 0);
		            }
		    }
	        }catch(SnmpRWException e){
	        	TopNodeInfo devInfo = port.getOlt().getNodeInfo();
	        	logger.debug("poll bridge model fail,ip:" + devInfo.getIp() +"(err:" + target.getErrorString() + ")");
	        	e.printStackTrace();
	        }
		}finally{
			btnRefresh.setEnabled(true);
			btnRefresh.grabFocus();
		}
	}

	/**
	 * Turns a MIB node into its numbered OID and then appends the link index.
	 */
	private String getLinkOID(MibNode node){
		String ret = node.getNumberedOIDString();
		return getLinkOID(ret);
	}
	/**
	 * 在目的OID中添加槽位索引、端口索引、LinkID
	 * @param oid
	 * @return String
	 */
	private String getLinkOID(String oid){
		// Returns the OID unchanged when no bridge row is selected. Slot and port come from
		// getSlotID and getPortID; for example, base X with slot 2, port 3 and linkId 17 gives
		// X.2.3.17.
		String ret = oid;
		int row = tblBridge.getSelectedRow();
		if (row<0) return ret;
		MibTableModel md = (MibTableModel)tblBridge.getModel();
		int slot = port.getSlotID();
		int ifidx = port.getPortID();
    	String linkid = md.getAbsoluteSnmpVarAt(row,"linkId").toString();
    	ret += "."+String.valueOf(slot)+"."+String.valueOf(ifidx)+"."+linkid;
    	return ret;
	}
	/**
	 * Returns the selected row's linkId as text, or an empty string when nothing is selected. Used
	 * in log lines and as the link index for the multSla pane.
	 */
	private String getCurrentLink(){
		String ret="";
		int row = tblBridge.getSelectedRow();
		if (row<0) return ret;
		MibTableModel md = (MibTableModel)tblBridge.getModel();
    	ret = md.getAbsoluteSnmpVarAt(row,"linkId").toString();
    	return ret;
	}
	/**
	 * Builds the index suffix alone, without a column OID: the parent node index minus one, then
	 * the port index, then the linkId if a row is selected. For example, indices 3 and 1 with
	 * linkId 5 give .2.1.5, and .2.1 with no selection. FrmVlanTag and deleteVLAN append it to
	 * their OIDs.
	 */
	private String getLinkPostfix(){
		int slot = ((BasicDeviceTreeNode)port.getParent()).getNodeInfo().getIndex()-1;
        int pif = port.getNodeInfo().getIndex();
		String ret = "."+slot+"."+pif;
		int row = tblBridge.getSelectedRow();
		if (row<0) return ret;
		MibTableModel md = (MibTableModel)tblBridge.getModel();
    	String linkid = md.getAbsoluteSnmpVarAt(row,"linkId").toString();
    	ret += "."+linkid;
    	return ret;
	}
	private void refreshVLANTable(){
        try{
	        // The VLAN refresh button is disabled while this runs. The finally block re-enables
	        // it, even on the early return when no row is selected.
	        btnRefVlan.setEnabled(false);

        	int row = tblBridge.getSelectedRow();
		if(row<0) return;
		LogicLinkTableModel linkmd = (LogicLinkTableModel)tblLogicLink.getModel();
		// Member links are cleared first, so a previous link's list never stays beside a new
		// link's VLANs.
		linkmd.setValues((SnmpVarBind[][])null);
		MibTableModel md = (MibTableModel)tblBridge.getModel();
		int slot = ((BasicDeviceTreeNode)port.getParent()).getNodeInfo().getIndex()-1;
		int pif = port.getNodeInfo().getIndex();
	    int linkid = Integer.valueOf(md.getAbsoluteSnmpVarAt(row,"linkId").toString());
             MibTableModel vlanmodel = (MibTableModel)tblLinkVlan.getModel();
             try{
		vlanmodel.query(target, slot,pif,linkid);
		// Member links of the first VLAN row are fetched with one GET on linkIDsInVlan, indexed by
		// slot, port and that row's raw tag text. The result is stored as a single one-cell row
		// under the column's base OID.
		MibNode node = MibsLoader.getMibNode("linkIDsInVlan","PL-OLT-MIB");
                String vlanid = vlanmodel.getValueAt(0, 0).toString();
                String oid = node.getNumberedOIDString()+"."+String.valueOf(slot)+"."+String.valueOf(pif)+
                        "."+vlanid;
                target.setObjectID(oid);
                SnmpVar var = target.snmpGetVariable();
                SnmpVarBind[][] vars = new SnmpVarBind[1][1];
                vars[0][0] = new SnmpVarBind(new SnmpOID(node.getNumberedOIDString()),var);
                linkmd.setValues(vars);
                brefreshvlan = true;
                // Selecting row 0 can fire the VLAN table's listener, which re-queries member
                // links by the tag's upper 16 bits when that pane is visible.
                if(vlanmodel.getRowCount() > 0){
                	this.tblLinkVlan.setRowSelectionInterval(0, 0);
                	tblLinkVlan.setColumnSelectionInterval(0, 0);
                }
             }catch(Exception e){
            	 TopNodeInfo devInfo = port.getOlt().getNodeInfo();
	        	 logger.debug("poll link vlan fail,ip:" + devInfo.getIp() +"(err:" + target.getErrorString() + ")");
            	 e.printStackTrace();
             }
		// Worked limits: type 5 with 32 rows, or any other type with 1 row, disables add. Type 5
		// with 10 rows, or type 2 with 0 rows, enables it.
		int bt = this.getCurrentBridgeType();
		int rowcount = tblLinkVlan.getModel().getRowCount();
		if(bt == transparentVlan && rowcount == MaxtransparentVlan){
			btnAddLinkVlan.setEnabled(false);
                }else if(bt != transparentVlan && rowcount == MaxDefaultVlan){
                        btnAddLinkVlan.setEnabled(false);
		}else btnAddLinkVlan.setEnabled(true);
		// Transparent links get the add label; other types get the set label, since they hold at
		// most one VLAN.
		btnAddLinkVlan.setText(bt == transparentVlan ? picker.getString("ui.btn.add"): picker.getString("ui.btn.set"));
        }finally{
            btnRefVlan.setEnabled(true);
        }
	}
	private void refreshLinkTable(){
		// With no VLAN row selected nothing is queried, and the member-link table keeps what it
		// had.
		int row = tblLinkVlan.getSelectedRow();
		MibTableModel vlanmd = (MibTableModel)tblLinkVlan.getModel();
		if(row<0) return;
		MibTableModel linkmd = (MibTableModel)tblLogicLink.getModel();
		int slot = ((BasicDeviceTreeNode)port.getParent()).getNodeInfo().getIndex()-1;
		int pif = port.getNodeInfo().getIndex();
		// Parsed as a long and then narrowed to int before the shift. For example, tag 6553600
		// (0x00640000) gives VLAN 100.
		int llidvlantag = (int) Long.parseLong(vlanmd.getSnmpVarAt(row, 0).toString());
		// the VLAN id sits in the upper 16 bits of the tag
		int vlanid = (llidvlantag>>16)&0xffff;
		try{
			linkmd.query(target, slot,pif,vlanid);	
		}catch(SnmpRWException e){
			TopNodeInfo devInfo = port.getOlt().getNodeInfo();
         	logger.debug("poll link vlan fail,ip:" + devInfo.getIp() +"(err:" + target.getErrorString() + ")");
         	e.printStackTrace();	
		}
	}
	/**
	 * Lists linkIds free for cross-connect: every row other than the selected one whose column 1
	 * reads 7 (linkCrossConnect) and whose crossConnectLinkId reads 0. For example, rows for link
	 * 3 (type 7, cross 0), link 4 (type 7, cross 9) and link 6 (type 1) give [3], provided link 3
	 * is not the selected row.
	 */
	private List<SnmpVar> getValidCrossConnections(){
		List<SnmpVar> ret = new ArrayList<SnmpVar>();
		MibTableModel md = (MibTableModel)tblBridge.getModel();
		int row = tblBridge.getSelectedRow();
		for(int i=0;i<md.getRowCount();i++){
		    SnmpVar vtp = md.getSnmpVarAt(i, 1);
		    SnmpVar crosslinkid = md.getAbsoluteSnmpVarAt(i,"crossConnectLinkId");
                    if(i!= row && vtp.toString().equals(String.valueOf(linkCrossConnect)) && crosslinkid.toString().equals("0")){
                            ret.add(md.getSnmpVarAt(i, 0));
		    }
		}
		return ret;
	}
	private void refreshCosTable(){
		int row = tblBridge.getSelectedRow();
		if(row<0) return;
		MibTableModel bridgemd = (MibTableModel)tblBridge.getModel();
		List<SnmpVar> validcrosslist = getValidCrossConnections();
		SnmpVar[] crosslinkvars = new SnmpVar[1];
		crosslinkvars[0] = bridgemd.getAbsoluteSnmpVarAt(row, "crossConnectLinkId");
		// Editor 0 is the crossConnectLinkId combo box; it is emptied and refilled on each call.
		JComboBox combobox = (JComboBox)tblCosLink.getEditor(0);
		combobox.removeAllItems();
		// An unconnected link (cross id 0) offers the placeholder plus every free link, with the
		// placeholder selected. A connected link offers only its current partner.
		if(crosslinkvars[0].toString().equals("0")){
		    combobox.addItem("no cross link");
		    for(int i=0;i<validcrosslist.size();i++){
		            combobox.addItem(validcrosslist.get(i).toValue().toString());
		    }
		    combobox.setSelectedItem("no cross link");
		}else{
		    combobox.addItem(crosslinkvars[0].toString());
		}
        // A connected link shows only disconnect. An unconnected link shows set but disabled,
        // because item 0 is always the placeholder in that case; picking a real link in the combo
        // box enables it through actionPerformed.
        if(null !=crosslinkvars && crosslinkvars[0] != null && !crosslinkvars[0].toString().equals("0")){
        		this.btnSetCos.setVisible(false);
        		this.btnBreak.setVisible(true);
        } else{
        	this.btnSetCos.setVisible(true);
            if(validcrosslist.size() == 0||combobox.getItemAt(0).equals("no cross link")){
                this.btnSetCos.setEnabled(false);
            }else{
                this.btnSetCos.setEnabled(true);
            }
        	this.btnBreak.setVisible(false);
        }
	}

	/**
	 * Loads the four multSla values for the selected link, indexed by getSlotID, getPortID and the
	 * link text. The query result, or the exception's message, goes to the operation log.
	 */
	private void refreshMultSLAPane(){
		int slot = this.port.getSlotID();
		int ifidx = this.port.getPortID();
		String link = this.getCurrentLink();
		//<!-- {0}-操作查询；{1}-结果；{2}-olt-ip:端口描述名；-->
		String logpatt = picker.getString("log.query");
		String log = logpatt;
		String ret = "";
		String succ = picker.getString("log.success");
		try{
			ret = this.multSlaMibPane.query(target, slot,ifidx,link);
			log = String.format(log, ret,succ,this.port.getStringPath());
			LogListModel.operationLogModel().addLogger(log,false);
		}catch(SnmpRWException e){
			log = String.format(logpatt, e.getMessage(),"",this.port.getStringPath());
			LogListModel.operationLogModel().addLogger(log,false);
		}		
	}
	
	/* (non-Javadoc)
	 * @see com.pl.ems.plugin.plepon.client.ui.IPoll#setNode(com.pl.ems.client.ui.top.BasicDeviceTreeNode)
	 */
	@Override
	public void setNode(BasicDeviceTreeNode node) {
		// Only a PortTreeNode is taken; any other node leaves port and target as they were. The
		// target's host, timeout and read and write communities all come from the port's OLT node
		// info.
		if (node instanceof PortTreeNode){
			port = (PortTreeNode) node;
			TopNodeInfo devInfo = this.port.getOlt().getNodeInfo();
			target.setTargetHost(devInfo.getIp());
			target.setTimeout(devInfo.getGetTimeout());
			target.setWriteCommunity(devInfo.getWriteComm());
			target.setCommunity(devInfo.getReadComm()); 
		}

	}

	/* (non-Javadoc)
	 * @see com.pl.ems.plugin.plepon.client.ui.IPoll#setOnline(boolean)
	 */
	@Override
	public void setOnline(boolean online) {

	}

	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Compared by reference, so a command string built elsewhere with the same text would
		// match none of these branches.
		if(e.getActionCommand() == REFRESH){
			this.poll();
		}else if(e.getActionCommand() == EDT_BRG){
			editBridge();
		}else if(e.getActionCommand() == ADD_VLAN){
			this.addVLAN();
                }else if(e.getActionCommand() == DEL_VLAN){
			this.deleteVLAN();
		}else if(e.getActionCommand() == EDT_VLAN){
			this.setVLAN();
		}else if(e.getActionCommand() == EDT_COS){
			setCos();
		}else if (e.getActionCommand()==REF_VLAN){
			this.refreshVLANTable();
		}else if(e.getActionCommand() == BREAK_COS){
			this.breakCrosslink();
		}else if(e.getActionCommand() == SET_MULTSLA){
			this.setMULTSLA();
		}else if(e.getActionCommand() == SET_PRIVLAN){
			this.setPriVlan();
		}
		else if(e.getActionCommand().equals("crossConnectLinkId")){
			JComboBox combobox = (JComboBox)tblCosLink.getEditor(0);
	        if(combobox.getItemCount() <=0)
	            return;
	        if(combobox.getSelectedItem().equals("no cross link")){
	            this.btnSetCos.setEnabled(false);
	        }else{
	            this.btnSetCos.setEnabled(true);
	        }
		}
	}
	/**
	 * Writes the priority VLAN row for the selected link. It removes an existing row first, copies
	 * the editor values into the model, then sends every column plus the row status in one SET.
	 */
	private void setPriVlan(){
		String logpatt = picker.getString("log.setprivlan");
        String log = logpatt;
		String succ = picker.getString("log.success");
		String fail = picker.getString("log.fail");
		DefaultMibPanelModel md = ((DefaultMibPanelModel)getPriVlanMibPane().getModel());
		// A column 5 (transNonTosFrame) value other than SnmpNull is taken to mean a row exists,
		// so deletePriVlan removes it before the new values are sent.
		if(!(md.getValue(5) instanceof SnmpNull)){
			deletePriVlan();
		}
			
		// Editor contents reach the model only here, so the values read below are what the user
		// entered.
		getPriVlanMibPane().setModelValue();
		// The arrays are one longer than the panel's columns. The last slot holds
		// priVlanRowStatus; with six columns that makes seven OIDs, each ending in
		// .slot.port.linkId.
		String oid[] = new String[getPriVlanMibPane().getModel().getSize()+1];
		for(int i = 0;i < getPriVlanMibPane().getModel().getSize();i ++)
			oid[i] = getLinkOID(getPriVlanMibPane().getModel().getMibNode(i));
		MibNode rowstatus = MibsLoader.getMibNode("priVlanRowStatus", "PL-OLT-MIB");
		oid[getPriVlanMibPane().getModel().getSize()] = getLinkOID(rowstatus);
		SnmpVar vars[] = new SnmpVar[getPriVlanMibPane().getModel().getSize() + 1];
		for(int j = 0;j < getPriVlanMibPane().getModel().getSize();j++)
			vars[j] = getPriVlanMibPane().getModel().getValue(j);
		try {
			// The row-status varbind gets the value 4, typed from its MIB syntax.
			vars[getPriVlanMibPane().getModel().getSize()] = SnmpVar.createVariable("4", rowstatus.getSyntax().getType());
			target.setObjectIDList(oid);
			target.snmpSetVariables(vars);
			// Each outcome reloads the pane from the device before logging, so the panel shows
			// what the device holds rather than what was typed.
			if (target.getErrorCode() == 0) {
				refreshPriVlanPane();
				log = String.format(log, succ,port.getStringPath());
				LogListModel.operationLogModel().addLogger(log);
			} else {
				refreshPriVlanPane();
				log = String.format(log, fail,port.getStringPath());
				LogListModel.operationLogModel().addLogger(log);
			}
		} catch (SnmpException e1) {
			refreshPriVlanPane();
            log = String.format(log, fail,e1.getMessage(), port.getStringPath());
			LogListModel.operationLogModel().addLogger(log);
			e1.printStackTrace();
		} catch (DataException e) {
			refreshPriVlanPane();
            log = String.format(log, fail,e.getMessage(), port.getStringPath());
			LogListModel.operationLogModel().addLogger(log);
			e.printStackTrace();
		}
	}
	/**
	 * Sends the same column OIDs and model values as setPriVlan, but with row status 6. Only
	 * exceptions are logged; success and a nonzero error code are both silent, and callers go on
	 * either way.
	 */
	private void deletePriVlan(){
		String logpatt = picker.getString("log.delprivlan");
        String log = logpatt;
		String fail = picker.getString("log.fail");
		String oid[] = new String[getPriVlanMibPane().getModel().getSize()+1];
		for(int i = 0;i < getPriVlanMibPane().getModel().getSize();i ++)
			oid[i] = getLinkOID(getPriVlanMibPane().getModel().getMibNode(i));
		MibNode rowstatus = MibsLoader.getMibNode("priVlanRowStatus", "PL-OLT-MIB");
		oid[getPriVlanMibPane().getModel().getSize()] = getLinkOID(rowstatus);
	    SnmpVar vars[] = new SnmpVar[getPriVlanMibPane().getModel().getSize() + 1];
		for(int i = 0;i < getPriVlanMibPane().getModel().getSize();i++)
			vars[i] = getPriVlanMibPane().getModel().getValue(i);
		try {
			vars[getPriVlanMibPane().getModel().getSize()] = SnmpVar.createVariable("6", rowstatus.getSyntax().getType());
			target.setObjectIDList(oid);
			target.snmpSetVariables(vars);
		} catch (SnmpException e1) {
			log = String.format(log, fail,e1.getMessage(), port.getStringPath());
			LogListModel.operationLogModel().addLogger(log);
			e1.printStackTrace();
		} catch (DataException e) {
			log = String.format(log, fail,e.getMessage(), port.getStringPath());
			LogListModel.operationLogModel().addLogger(log);
			e.printStackTrace();
		}
	}
	/**
	 * The multSla panel performs the SET itself for the slot, port and link text. A null result
	 * logs nothing, and an exception logs its message with the failure text.
	 */
	private void setMULTSLA(){
		int slot = this.port.getSlotID();
		int ifidx = this.port.getPortID();
		String link = this.getCurrentLink();
		String logpatt = picker.getString("log.set");
		String log = logpatt;
		String ret = null;
		try{
			ret = this.multSlaMibPane.set(target, slot,ifidx,link);
			if(null != ret){
				log = String.format(log, ret,picker.getString("log.success"),this.port.getStringPath());
				LogListModel.operationLogModel().addLogger(log);
			}
		}catch(SnmpRWException e){
			LogListModel.operationLogModel().addLogger(
					String.format(log, e.getMessage(),picker.getString("log.fail"),this.port.getStringPath()));
		}		
	}
	/**
	 * Walks up the container chain to the nearest JDialog. Returns null when the panel is not
	 * inside one, and the forms are then opened without an owner.
	 */
	private JDialog getParentDialog(){
		java.awt.Component cmp = this.getParent();
		while(null != cmp){
			if(cmp instanceof JDialog){
				return (JDialog)cmp;
			}
			cmp = cmp.getParent();
		}
		return null;
	}
    
	/**
	 * Opens FrmBridgeMD for the selected link and writes llidBridgeType and llidMacEntryLimit back
	 * to the device.
	 */
	private void editBridge(){
		int row = tblBridge.getSelectedRow();
		// Each guard shows an info box and stops: no row selected, VLAN rows still present, or an
		// active cross-connect.
		if(row < 0) {
			MessageDialog.InfoBox(getParentDialog(), picker.getString("info.needbridge"));
			return;
		}
		boolean tpenable = true;
		// Editing is refused while the visible VLAN table holds any row.
		if(this.getVlanPane().isVisible()){
			MibTableModel md = (MibTableModel)tblLinkVlan.getModel();
			if(md.getRowCount()>0){
				tpenable = false;
				MessageDialog.InfoBox(getParentDialog(), picker.getString("info.sharebridge"));
			    	return;
			}
		}
		// With the cross-connect pane visible, a crossConnectLinkId other than 0 refuses the edit;
		// a null value counts as 0.
		if(this.getCosPanel().isVisible()){
			SnmpVar v0 = ((MibTableModel)this.tblBridge.getModel()).getAbsoluteSnmpVarAt(row, "crossConnectLinkId");
			boolean iszero = true;
			if(v0 == null) {
			    iszero = true;
			}else if(v0.toString().equals("0") == false)iszero = false;
			if(!iszero){
				tpenable = false;
				MessageDialog.InfoBox(getParentDialog(), picker.getString("info.crossbridge"));
			    	return;
			}
		}
		java.awt.Dialog dlg = this.getParentDialog();
		FrmBridgeMD frm = null;
		if(dlg == null){
			frm = new FrmBridgeMD();
		}else{
			frm = new FrmBridgeMD(this.getParentDialog());
		}
		frm.setTypeEnabled(tpenable);
		MibTableModel md = (MibTableModel)tblBridge.getModel();
		// vars and oids take their length from the form's lists. The loop then overwrites entries
		// from index 0, in model column order, with the current values and link OIDs. For example,
		// columns linkId, llidMac, llidBridgeType, llidMacEntryLimit place the bridge type at 0
		// and the entry limit at 1.
		SnmpVar[] vars = frm.getValues().toArray(new SnmpVar[frm.getValues().size()]); 
		String[] oids = frm.getOIDS().toArray(new String[frm.getOIDS().size()]);
		int j=0;
		for(int i=0;i<md.getMibNodes().size();i++){
			MibNode nd = (MibNode)md.getMibNodes().get(i);
        	if(nd.getLabel().equals("llidBridgeType") ||
        			nd.getLabel().equals("llidMacEntryLimit")){
        		String miblabel = ((MibNode)md.getMibNodes().get(i)).getLabel();
				vars[j] = md.getAbsoluteSnmpVarAt(row, miblabel);
				oids[j++] = this.getLinkOID(nd);
			}
		}
        // The form is seeded with the current values before it is shown.
        frm.setValues(vars);
		frm.setVisible(true);
	        if(frm.isOkay()){
	            // Before the write, an existing priority VLAN row (column 5 not SnmpNull) is
	            // removed, but only when its pane is visible.
	            if(getPriVlanPane1().isVisible()){
	        		DefaultMibPanelModel primd = (DefaultMibPanelModel)getPriVlanMibPane().getModel();
	        		if(!(primd.getValue(5) instanceof SnmpNull)){
	        			deletePriVlan();
	        		}
	            }
			target.setObjectIDList(oids);
			String valuelog = "(";
			valuelog += ")";
			String olt = port.getOlt().getNodeInfo().getIp();
			String pon = ((BasicDeviceTreeNode)port.getParent()).toString();
			String pif = port.toString();
			String link = md.getAbsoluteSnmpVarAt(row, "linkId").toString();
			// The log line names the OLT address, PON node, port and link; the outcome text is
			// appended to it.
			String log = String.format(picker.getString("log.linkvlan.edtbridge"),olt,pon,pif,link);
			try {
				SnmpVar[] ret = target.snmpSetVariables(vars);
				j=0;
				// A null result or a nonzero error code shows an error box with the target's error
				// string and leaves the table as it was.
				if(null == ret || target.getErrorCode() != 0 ){
					log += picker.getString("ui.optret.fail")+"\n";
					MessageDialog.ErrorBox(getParentDialog(), log+target.getErrorString());
				}else{
					// On success the returned values are copied into the writable columns from
					// column 1 on, in order. poll then reloads the whole table and restores the
					// selection.
					for(int i=1;i<md.getColumnCount();i++){
						if(((MibNode)md.getMibNodes().get(i)).isWriteable())
							md.setValueAt(ret[j++], row,i);	
					}
					LogListModel.operationLogModel().addLogger(log+frm.getValueLog()+picker.getString("ui.optret.success"));
					this.poll();				
				}			
			} catch (DataException e) {
				logger.debug("edit bridge error:"+e.getMessage());
				MessageDialog.ErrorBox(getParentDialog(), log+picker.getString("ui.optret.fail")+"\n"+e.getMessage());
				this.poll();
			}
	     }
	}
	/**
	 * Opens FrmVlanTag in add mode and sends the OIDs and values it builds as one SET list.
	 */
	private void addVLAN(){
		int bt = this.getCurrentBridgeType();
		int rowcount = tblLinkVlan.getModel().getRowCount();
	        // A transparent link that already has 32 rows is refused with an info box before the
	        // form opens.
	        if( bt == transparentVlan && rowcount == 32){
	            MessageDialog.InfoBox(picker.getString("info.transvlan.max"));
	            return;
	        }
	        java.awt.Dialog dlg = this.getParentDialog();
	        FrmVlanTag frm = null;
	        if(dlg == null){
	            frm = new FrmVlanTag();
	        }else{
	            frm = new FrmVlanTag(this.getParentDialog());
	        }
	        frm.setAddAct(true);
	        // The form's cos fields are enabled for types 2, 3, 4 and 16, and its translation
	        // fields only for translatedVlan (6).
	        frm.setCosEnabled(bt==dedicatedSingleVlan || bt ==dedicatedDoubleVlan || bt == sharedVlan
					|| bt == doubleTaggedSharedVlan);
	        frm.setTranslatEnable(bt==translatedVlan);
	        // The suffix gives the form the slot, port and link, for example .2.1.5.
	        frm.setPostfix(this.getLinkPostfix());
	        frm.setVisible(true);
		if(!frm.isOkay()) return;
		target.setObjectIDList(frm.getOids());
		try {
			// A DataException from the SET is reported and logged, and the method leaves without a
			// refresh.
			target.snmpSetList(frm.getValues());
		} catch (DataException e) {
			logger.debug("add vlan error:"+e.getMessage());
			MessageDialog.ErrorBox(getParentDialog(), picker.getString("ui.optret.fail")+"\n"+e.getMessage());
			return;
		}
		String olt = port.getOlt().getNodeInfo().getIp();
		String pon = ((BasicDeviceTreeNode)port.getParent()).toString();
		String pif = port.toString();
		String link = this.getCurrentLink();
		String log = String.format(picker.getString("log.linkvlan.addvlan"),olt,pon,pif,link);
		// Success logs the form's own log text and reloads the VLAN table. A nonzero error code
		// shows an error box instead.
		if(target.getErrorCode() == 0){
			LogListModel.operationLogModel().addLogger(log+frm.getLog()+picker.getString("ui.optret.success"));
			this.refreshVLANTable();
		}else{
			log += picker.getString("ui.optret.fail")+"\n";
			MessageDialog.ErrorBox(getParentDialog(), log+target.getErrorString());
		}
	}
	/**
	 * Removes the selected VLAN row by writing its row status; does nothing when no row is
	 * selected.
	 */
	private void deleteVLAN(){
		int row = tblLinkVlan.getSelectedRow();
		if(row < 0) return;
		SnmpVar vtg =((MibTableModel)tblLinkVlan.getModel()).getSnmpVarAt(row, 0);
		// The OID is the column name, the link suffix and the raw tag, for example
		// llidVlanRowStatus.2.1.5.6553600.
		target.setObjectID("llidVlanRowStatus" + getLinkPostfix() +"."+vtg.toString() ); 
		try {
			// Writes the value 6, passed as a string.
			target.snmpSet("6");
			String olt = port.getOlt().getNodeInfo().getIp();
			String pon = ((BasicDeviceTreeNode)port.getParent()).toString();
			String pif = port.toString();
			String link = this.getCurrentLink();
			String log = String.format(picker.getString("log.linkvlan.delvlan"),olt,pon,pif,link,vtg.toString());
			if(target.getErrorCode() == 0){
				LogListModel.operationLogModel().addLogger(log+picker.getString("ui.optret.success"));
				this.refreshVLANTable();
			}else{
				log += picker.getString("ui.optret.fail")+"\n";
				MessageDialog.ErrorBox(getParentDialog(), log+target.getErrorString());
			}
		} catch (DataException e) {
            logger.debug("delete vlan error:"+e.getMessage());
		}
	}
	/**
	 * Writes every VLAN row back with one SET per row, then reloads the table once at the end.
	 */
	private void setVLAN(){
		int bt = this.getCurrentBridgeType();
		if(bt < 0) return;
		String olt = port.getOlt().getNodeInfo().getIp();
		String pon = ((BasicDeviceTreeNode)port.getParent()).toString();
		String pif = port.toString();
		MibTableModel bgmd = (MibTableModel)tblBridge.getModel();
		// The link text for the log comes from column 0 of the selected bridge row.
		String link = bgmd.getValueAt(tblBridge.getSelectedRow(), 0).toString();
		MibTableModel md = (MibTableModel)tblLinkVlan.getModel();
		for(int row=0;row<md.getRowCount();row++){
			SnmpVar vlantag = md.getSnmpVarAt(row, 0);
			List<String> oids = new ArrayList<String>();
			List<SnmpVar> vars = new ArrayList<SnmpVar>();
			String varlog = "(";
			for(int col=0;col<md.getColumnCount();col++){
				MibNode nd = (MibNode)md.getMibNodes().get(col);
				// Only writable columns are sent, and each OID is the link OID plus the row's tag.
				// For example, two rows with tags 100 and 200 send two SETs whose OIDs end in .100
				// and .200.
				if(nd.isWriteable()) {
					String oid = this.getLinkOID(nd);
					oid += "."+vlantag.toString();
					oids.add(oid);
					vars.add(md.getSnmpVarAt(row,col));
					varlog += md.getColumnName(col) + ":"+md.getValueAt(row,col)+";";
				}
			}
			target.setObjectIDList(oids.toArray(new String[oids.size()]));
			try {
				target.snmpSetVariables(vars.toArray(new SnmpVar[vars.size()]));
			} catch (DataException e) {
				logger.debug("set vlan error:"+e.getMessage());
				LogListModel.operationLogModel().addLogger(String.format(picker.getString("log.linkvlan.editvlan"),olt,pon,pif,link)
						+picker.getString("ui.optret.fail")+"\n");
				// A failed row is logged and skipped; the remaining rows are still written.
				continue;
			}
			String log = String.format(picker.getString("log.linkvlan.editvlan"),olt,pon,pif,link);
			if(target.getErrorCode() == 0){
				LogListModel.operationLogModel().addLogger(log+varlog+picker.getString("ui.optret.success"));
			}else{
				log += picker.getString("ui.optret.fail")+"\n";
				LogListModel.operationLogModel().addLogger(log);
			}
		}
		this.refreshVLANTable();
	}
	/**
	 * Sends the writable cross-link fields for the selected link. If any value is missing, it
	 * shows an error box and focuses that field before any SET is made.
	 */
	private void setCos(){
		tblCosLink.setModelValue();
		List<MibNode> nodes = tblCosLink.getModel().getMibNodes();
		List<String> setOIDlist = new ArrayList<String>();
		List<SnmpVar> varlist = new ArrayList<SnmpVar>();
		StringBuffer varlog = new StringBuffer();
		varlog.append("(");
		for(int i =0;i<nodes.size();i++){
			if(nodes.get(i).isWriteable()){
				setOIDlist.add(this.getLinkOID(nodes.get(i)));
				if(null ==tblCosLink.getModel().getValue(i)){
					String ifo = picker.getString("ui.err.paraneeded");
					ifo = String.format(ifo, tblCosLink.getModel().getLabel(i));
					MessageDialog.ErrorBox(this, ifo);
					tblCosLink.getEditor(i).grabFocus();
					return;
				}
				varlist.add(tblCosLink.getModel().getValue(i));
				varlog.append(tblCosLink.getModel().getLabel(i)).append(":");
				// The log records each editor's toString, not the SnmpVar that is sent.
				varlog.append(tblCosLink.getEditor(i).toString()).append(";");
			}
		}
		varlog.append(")");
		String[] oids = setOIDlist.toArray( new String[setOIDlist.size()]);
		target.setObjectIDList(oids);
		SnmpVar[] vars = varlist.toArray(new SnmpVar[varlist.size()]);
		try {
			target.snmpSetVariables(vars);
			//{0}-olt-ip:端口描述名；
			String olt = port.getOlt().getNodeInfo().getIp();
			String pon = ((BasicDeviceTreeNode)port.getParent()).toString();
			String pif = port.toString();
			String link = this.getCurrentLink();
			String log = String.format(picker.getString("log.linkvlan.editcos"),olt,pon,pif,link);
			if(target.getErrorCode() == 0){
				LogListModel.operationLogModel().addLogger(log+picker.getString("ui.optret.success")+varlog.toString());
				// Success reloads the bridge table; the reselected row's crossConnectLinkId then
				// drives refreshCosTable through the selection listener.
				this.poll();
			}else{
				log += picker.getString("ui.optret.fail")+"\n";
				MessageDialog.ErrorBox(getParentDialog(), log+target.getErrorString());
				LogListModel.operationLogModel().addLogger(log);
			}
		} catch (DataException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Writes breakCrossLink to llidOperation of the selected link. On success, poll runs only if a
	 * bridge row is still selected; an error code shows a box and is logged.
	 */
	private void breakCrosslink(){
		this.tblCosLink.setModelValue();
		String oid = this.getLinkOID(MibsLoader.getMibNode("llidOperation", "PL-OLT-MIB"));
        this.target.setObjectID(oid);
        try {
			this.target.snmpSet(breakCrossLink);
			String olt = port.getOlt().getNodeInfo().getIp();
			String pon = ((BasicDeviceTreeNode)port.getParent()).toString();
			String pif = port.toString();
			String link = this.getCurrentLink();
			String log = String.format(picker.getString("log.linkvlan.breakcos"),olt,pon,pif,link);
			if(target.getErrorCode() == 0){
				LogListModel.operationLogModel().addLogger(log+picker.getString("ui.optret.success"));
				this.tblBridge.getModel();
				int row = this.tblBridge.getSelectedRow();
                		if(row <0) return;
				this.poll();
			}else{
				log += picker.getString("ui.optret.fail")+"\n";
				MessageDialog.ErrorBox(getParentDialog(), log+target.getErrorString());
				LogListModel.operationLogModel().addLogger(log);
			}
		} catch (DataException e) {
			e.printStackTrace();
		}
	}
	/**
	 * This method initializes btnRefVlan	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnRefVlan() {
		if (btnRefVlan == null) {
			btnRefVlan = new JButton();
			btnRefVlan.setPreferredSize(new java.awt.Dimension(84,24));
			btnRefVlan.setText(picker.getString("ui.btn.refresh"));
			btnRefVlan.setMargin(new java.awt.Insets(1, 1, 1, 1));
			btnRefVlan.setActionCommand(REF_VLAN);
			btnRefVlan.addActionListener(this);
		}
		return btnRefVlan;
	}
	/**
	 * This method initializes btnBreak	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnBreak() {
		if (btnBreak == null) {
			btnBreak = new JButton();
			btnBreak.setPreferredSize(new java.awt.Dimension(84,24));
			btnBreak.setText(picker.getString("ui.btn.disconnect"));
			btnBreak.setActionCommand(BREAK_COS);
			btnBreak.addActionListener(this);
		}
		return btnBreak;
	}
	/**
	 * This method initializes multSlaPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getMultSlaPane() {
		// Starts hidden and is shown only for an online sharedVlan link. Its title is fixed text
		// rather than a picker key.
		if (multSlaPane == null) {
			multSlaPane = new JPanel();
			multSlaPane.setLayout(new BorderLayout());
			multSlaPane.setBorder(javax.swing.BorderFactory.createTitledBorder(
					null, "多播SLA",
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION,
					new java.awt.Font("Dialog", java.awt.Font.BOLD, 12),
					new java.awt.Color(51, 51, 51)));
			multSlaPane.add(getMultSlaMibPane(), java.awt.BorderLayout.CENTER);
			multSlaPane.add(getJPanel(), java.awt.BorderLayout.SOUTH);
			multSlaPane.setVisible(false);
		}
		return multSlaPane;
	}
	/**
	 * This method initializes multSlaMibPane	
	 * 	
	 * @return com.pl.ems.utils.component.MibPanel	
	 */
	private MibPanel getMultSlaMibPane() {
		// Four columns, which the panel itself queries and writes using slot, port and link text.
		if (multSlaMibPane == null) {
			String[] cols = new String[]{
					"multiMinGuanBW","multiMaxAllowedBW",
					"multiDelaySensitive","multiMaxBurstSize"};
			DefaultMibPanelModel md = new DefaultMibPanelModel(
					"PL-OLT-MIB",cols,mibsloader);
			multSlaMibPane = new MibPanel(md,mibsloader);
		}
		return multSlaMibPane;
	}
	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		// A bar 30 pixels high that holds the multSla set button.
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new GridBagLayout());
			jPanel.setPreferredSize(new java.awt.Dimension(0,30));
			jPanel.add(getBtnSetMultSLA(), new java.awt.GridBagConstraints());
		}
		return jPanel;
	}
	/**
	 * This method initializes btnSetMultSLA	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnSetMultSLA() {
		if (btnSetMultSLA == null) {
			btnSetMultSLA = new JButton();
			btnSetMultSLA.setPreferredSize(new java.awt.Dimension(84,24));
			btnSetMultSLA.setActionCommand(SET_MULTSLA);
			btnSetMultSLA.addActionListener(this);
			btnSetMultSLA.setText(picker.getString("ui.btn.set"));
		}
		return btnSetMultSLA;
	}
	/**
	 * This method initializes priVlanPane1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPriVlanPane1() {
		// Starts hidden and is shown for online links of types 8 to 14.
		if (priVlanPane1 == null) {
			priVlanPane1 = new JPanel();
			priVlanPane1.setLayout(new BorderLayout());
			priVlanPane1.setBorder(javax.swing.BorderFactory.createTitledBorder(
					null, picker.getString("ui.title.privlan"),
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION,
					new java.awt.Font("Dialog", java.awt.Font.BOLD, 12),
					new java.awt.Color(51, 51, 51)));
			priVlanPane1.add(getPriVlanMibPane(), java.awt.BorderLayout.CENTER);
			priVlanPane1.add(getJPanel1(), java.awt.BorderLayout.SOUTH);
			priVlanPane1.setVisible(false);
		}
		return priVlanPane1;
	}
	/**
	 * This method initializes jPanel1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.setPreferredSize(new java.awt.Dimension(0,30));
			jPanel1.add(getBtnSetPriVlan(), new java.awt.GridBagConstraints());
		}
		return jPanel1;
	}
	/**
	 * This method initializes btnSetPriVlan	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnSetPriVlan() {
		// The label comes from the lazily fetched picker1 rather than from the static picker.
		if (btnSetPriVlan == null) {
			String string = getPicker1().getString("ui.btn.set");
			btnSetPriVlan = new JButton();
			btnSetPriVlan.setPreferredSize(new java.awt.Dimension(84,24));
			btnSetPriVlan.setText(string);
			btnSetPriVlan.setActionCommand(SET_PRIVLAN);
			btnSetPriVlan.addActionListener(this);
		}
		return btnSetPriVlan;
	}
	/**
	 * This method initializes picker1	
	 * 	
	 * @return com.pl.ems.plugin.plepon.client.utils.StrPicker	
	 */
	private StrPicker getPicker1() {
		if (picker1 == null) {
			picker1 = StrPicker.instance();
		}
		return picker1;
	}
	/**
	 * This method initializes priVlanMibPane	
	 * 	
	 * @return com.pl.ems.utils.component.MibPanel	
	 */
	private MibPanel getPriVlanMibPane() {
		// Column order matters: index 5, transNonTosFrame, is the one that setPriVlan and
		// editBridge test against SnmpNull to see whether a row exists.
		if (priVlanMibPane == null) {
			String[] cols = new String[] {"netVlanId","upstreamCos","priSelector","minPriValue","maxPriValue","transNonTosFrame"};
			DefaultMibPanelModel md = new DefaultMibPanelModel("PL-OLT-MIB",cols,mibsloader);
			priVlanMibPane = new MibPanel(md,mibsloader);
		}
		return priVlanMibPane;
	}
	
}
