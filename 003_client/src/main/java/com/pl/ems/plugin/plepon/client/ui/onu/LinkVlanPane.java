/*
 * Displays and edits the logical links of the ONU selected in a device tree, talking SNMP to the
 * parent OLT through one shared SnmpTarget. setNode must run first: it records the ONU and its PON
 * port and points the target at the OLT's address, timeout and communities. poll fills the bridge
 * table with the rows of each LLID of the ONU. Selecting a row reads its bridge type and online
 * status, shows only the sub-panels that apply (VLAN tags, logical links, cross connection,
 * multicast SLA, priority VLAN) and re-reads each visible one. Button actions route through
 * actionPerformed, build OIDs by appending slot, port and link index to column OIDs, send SETs,
 * log the outcome and re-read the affected tables.
 */
package com.pl.ems.plugin.plepon.client.ui.onu;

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
import com.pl.ems.plugin.plepon.client.ui.logiclink.FrmBridgeMD;
import com.pl.ems.plugin.plepon.client.ui.logiclink.FrmVlanTag;
import com.pl.ems.plugin.plepon.client.ui.top.ONUTreeNode;
import com.pl.ems.plugin.plepon.client.ui.top.PortTreeNode;
import com.pl.ems.plugin.plepon.client.utils.StrPicker;
import com.pl.ems.plugin.plepon.nl.EPonMNPicker;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.resource.MibOperationsFactory;
import com.pl.ems.utils.component.DefaultMibPanelModel;
import com.pl.ems.utils.component.MibPanel;
import com.pl.ems.utils.component.MibTable;
import com.pl.ems.utils.component.SnmpRWException;
import com.pl.ems.utils.mibs.MibsLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implements IPoll so a host can trigger poll, and acts as the ActionListener for every button and
 * for the cross-connection editor.
 */
public class LinkVlanPane extends JPanel implements IPoll, ActionListener,EPonMibConstants{

	private static final Log logger = LogFactory.getLog(LinkVlanPane.class);
	
	private static final long serialVersionUID = 1L;
	/**
	 * Static, so every instance's SnmpTarget uses this one MIB operations object, and every table
	 * model resolves its PL-OLT-MIB column labels through the same loader.
	 */
	private static final MibOperations mibs = MibOperationsFactory.createMibOptions();
	private static final StrPicker picker = StrPicker.instance();
	private static final MibsLoader mibsloader = new MibsLoader(EPonMNPicker.instance());
	
	
	/**
	 * Action commands given to the buttons. actionPerformed compares them by reference, which
	 * matches because each button receives the very same constant object.
	 */
	private static final String REFRESH = "refresh";
	private static final String EDT_BRG = "edt bridge";
	private static final String ADD_VLAN = "add vlan";
	private static final String DEL_VLAN = "del vlan";
	private static final String EDT_VLAN = "edt vlan";
	private static final String REF_VLAN = "refresh vlan";
	private static final String EDT_COS = "edt cos";
	private static final String BREAK_COS = "disconnect cos";
	private static final String SET_MULTSLA = "set mult sla";
	private static final String SET_PRIVLAN = "set priVlan";
	
	/**
	 * Value of the linkOnLineStatus column that marks a link as online. The sub-panels beside and
	 * below the bridge table are only shown for online links.
	 */
	private static final String online = "3";
	
	/**
	 * Codes of the llidBridgeType column. getCurrentBridgeType returns one of these, and it
	 * decides which sub-panels and which dialog options apply.
	 */
	private static final int simpleBridged = 1;
	private static final int dedicatedSingleVlan = 2;
	private static final int dedicatedDoubleVlan = 3;
	private static final int sharedVlan = 4;
	private static final int transparentVlan = 5;
	private static final int translatedVlan = 6;
	private static final int linkCrossConnect = 7;
	private static final int prioritiedVlan = 8;
	private static final int priorityCopySingleVlan = 9;
	private static final int priorityCopyDoubleVlan = 10;
	private static final int priorityCopySharedVlan = 11;
	private static final int prioritySharedVlan = 12;
	private static final int prioritySimpleBridged = 13;
	private static final int transparentPrioritySharedVlan = 14;
	private static final int transparentSharedVlanWithBroadcast = 15;
	private static final int doubleTaggedSharedVlan = 16;
	
	private static final int MaxDefaultVlan = 1; // max vlan count of a non-transparent link
	/**
	 * Upper tag count for a transparent link. Once the VLAN table reaches it, or reaches
	 * MaxDefaultVlan for any other type, the add button is disabled.
	 */
	private static final int MaxtransparentVlan = 32;
	
	/**
	 * Value written to the selected link's llidOperation column by breakCrosslink.
	 */
	private static final String breakCrossLink = "4";
	
	private JPanel bridgePane = null;

	private JPanel vlanPane = null;
	
	private JScrollPane jScrollPane = null;
	
	private JScrollPane jScrollPane1 = null;
	
	private JScrollPane jScrollPane2 = null;
	
	private JPanel cosPanel = null;
	
	private JPanel linkPanel = null;
	
	private MibTable tblBridge = null;

	private MibTable tblLinkVlan = null;
	
	private MibTable tblLogicLink = null;
	
	private com.pl.ems.plugin.plepon.client.ui.logiclink.CrossLinkPane tblCosLink = null;
	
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
	 * PON port of the current ONU, set by setNode. Nearly every SNMP index is derived from it, and
	 * most methods dereference it without a null check, so setNode must run before any query.
	 */
	private PortTreeNode port = null;
	
	/**
	 * Single SNMP session to the OLT, shared by every query and set here. Its OID list is
	 * overwritten before each request, so one request must finish before the next starts.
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

	private boolean brefreshvlan = false;
	
	/**
	 * Column set the VLAN table is rebuilt with whenever a bridge row is selected.
	 */
	private static final String[] translatedVlanCols = {"llidVlanTag","llidVlanRowStatus"};
	
	private ONUTreeNode onuNode = null;
	private int onuid;
	
	/**
	 * Supplies the LLID numbers that belong to the ONU. poll asks it for them on each refresh.
	 */
	private ONULLIDMap onuLLIDMap = null;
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
		// Places the bridge pane in column 0 spanning both rows with the largest horizontal
		// weight, the VLAN pane at the top right and the cross-connection pane at the bottom
		// right. Every sub-panel and button is built here through the lazy getters, so initRight
		// can touch all of them afterwards.
		GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
		gridBagConstraints31.fill = GridBagConstraints.BOTH;
		gridBagConstraints31.gridx = 1;
		gridBagConstraints31.gridy = 1;
		gridBagConstraints31.weighty = 1.0;
		gridBagConstraints31.weightx = 0.4;
		gridBagConstraints31.insets = new Insets(2, 2, 2, 2);
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.weightx = 0.5;
		gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 2.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(2, 2, 2, 2);
		gridBagConstraints.gridheight = 2;
		gridBagConstraints.gridy = 0;
		this.setLayout(new GridBagLayout());
		this.setSize(new Dimension(753, 429));
		this.setBorder(javax.swing.BorderFactory.createCompoundBorder(
				javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5),
				javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED)));
		// The bridge pane is added first so that tblBridge exists before getVlanPane builds the
		// VLAN table, whose construction reads the bridge selection.
		this.add(getBridgePane(), gridBagConstraints);
		this.add(getVlanPane(), gridBagConstraints1);
		this.add(getCosPanel(), gridBagConstraints31);
		// The target is configured once here. setNode later fills in host, timeout and communities
		// for the chosen OLT.
		target = new SnmpTarget();
		target.setAuthProtocol(20);
		target.setLoadFromCompiledMibs(true);
		target.setMibOperations(mibs);
		target.setSnmpVersion(1);
		
		onuLLIDMap = new ONULLIDMap();
	}
	
	
	/**
	 * Enables or disables the write buttons from the current user right. The two refresh buttons
	 * are left untouched, so a read-only user can still query.
	 */
	public void initRight() {
		int right = Application.getCurrentRight();
		// right 3 is read-only access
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
		// Stacks the bridge table (row 0, full weight), the refresh and set buttons (row 1), the
		// multicast SLA pane (row 2) and the priority VLAN pane (row 3). The last two start hidden
		// and are shown by the selection listener.
		if (bridgePane == null) {
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.weightx = 1.0;
			gridBagConstraints13.weighty = 0.2;
			gridBagConstraints13.fill = GridBagConstraints.BOTH;
			gridBagConstraints13.gridy = 3;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.weightx = 1.0;
			gridBagConstraints12.fill = GridBagConstraints.BOTH;
			gridBagConstraints12.weighty = 0.1;
			gridBagConstraints12.gridy = 2;
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 0;
			gridBagConstraints20.weightx = 1.0;
			gridBagConstraints20.fill = GridBagConstraints.BOTH;
			gridBagConstraints20.weighty = 0.2;
			gridBagConstraints20.gridy = 3;
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 0;
			gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints16.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints16.gridy = 1;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.weighty = 1.0;
			gridBagConstraints2.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints2.gridx = 0;
			bridgePane = new JPanel();
			bridgePane.setLayout(new GridBagLayout());
			bridgePane.setBorder(javax.swing.BorderFactory.createTitledBorder(null, picker.getString("ui.title.bridgemd"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
			bridgePane.add(getJScrollPane(), gridBagConstraints2);
			bridgePane.add(getJPanel3(), gridBagConstraints16);
			bridgePane.add(getMultSlaPane(), gridBagConstraints12);
			bridgePane.add(getPriVlanPane1(), gridBagConstraints20);
		}
		return bridgePane;
	}

	/**
	 * This method initializes vlanPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getVlanPane() {
		// Tag table across three columns on top, VLAN buttons below, logical link list at the
		// bottom. The whole pane starts hidden until a bridge row of a tag-carrying type is
		// selected.
		if (vlanPane == null) {
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.fill = GridBagConstraints.BOTH;
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 2;
			gridBagConstraints6.weighty = 1.0;
			gridBagConstraints6.insets = new Insets(2, 2, 2, 2);
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.fill = GridBagConstraints.BOTH;
			gridBagConstraints19.gridy = 1;
			gridBagConstraints19.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints19.weightx = 1.0;
			gridBagConstraints19.gridx = 0;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.BOTH;
			gridBagConstraints5.gridy = -1;
			gridBagConstraints5.weightx = 1.0;
			gridBagConstraints5.weighty = 1.0;
			gridBagConstraints5.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints5.gridx = -1;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.weighty = 1.0;
			gridBagConstraints3.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints3.gridwidth = 3;
			gridBagConstraints3.gridx = 0;
			vlanPane = new JPanel();
			vlanPane.setLayout(new GridBagLayout());
			vlanPane.setBorder(javax.swing.BorderFactory.createTitledBorder(null, picker.getString("ui.title.linkvlan"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
			vlanPane.setVisible(false);
			vlanPane.add(getJScrollPane1(), gridBagConstraints3);
			vlanPane.add(getJPanel2(), gridBagConstraints19);
			vlanPane.add(getLinkPanel(), gridBagConstraints6);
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
	
	
	private int getCurrentBridgeType() {
		
		// Reads model column 1 of the selected bridge row as the bridge type. Returns
		// simpleBridged when nothing is selected, the cell or its value is null, or the text does
		// not parse. For example, a cell reading 5 yields transparentVlan.
		MibRowTableModel md = (MibRowTableModel)tblBridge.getModel();
		
		int row = tblBridge.getSelectedRow();
		
		if (row < 0) return simpleBridged;
		
		SnmpVar var = (SnmpVar)md.getSnmpVarAt(row, 1);
		
		int tp = simpleBridged;
		
		if (null != var && (null != var.toValue())) {
			try{
				tp = Integer.parseInt(var.toString());
			}catch(Exception ex){
				
			}
		}
		
		return tp;
	}
	
	
	
	/**
	 * This method initializes tblBridge
	 * 
	 * @return MibTable
	 */
	private MibTable getTblBridge() {
		if (null == tblBridge) {

			// Other code looks these columns up by MIB label. llidMac and crossConnectLinkId are
			// loaded but hidden; crossConnectLinkId feeds the cross-connection logic.
			String[] cols = {"linkId",
					"llidMac","llidBridgeType","llidMacEntryLimit",
					"linkOnLineStatus","crossConnectLinkId"};
			
			MibRowTableModel md = new MibRowTableModel("PL-OLT-MIB",cols,mibsloader);

			md.setColumnVisible("llidMac", false);
			md.setColumnVisible("crossConnectLinkId", false);
			tblBridge = new MibTable(md);
			tblBridge.setEditable(false);
			tblBridge.setRowSelectionAllowed(true);
			tblBridge.getSelectionModel().addListSelectionListener(new ListSelectionListener(){

				public void valueChanged(ListSelectionEvent e) {
					// Ignores intermediate events while the selection is still being dragged.
					if (e.getValueIsAdjusting()) return;
					
					int tp = getCurrentBridgeType();
					
					MibRowTableModel bridgemd = (MibRowTableModel)tblBridge.getModel();
					int row = tblBridge.getSelectedRow();
					
					if (row < 0) return;
					// The bridge type is handed to the VLAN table model before any refresh, so
					// that model works with the new link's type.
					LinkVlanTableModel linkvlanmd = (LinkVlanTableModel)getTblLinkVlan().getModel();
					linkvlanmd.setBridgetype(tp);
					
					// The link counts as enabled only when linkOnLineStatus equals online. For any
					// other status, every sub-panel below stays hidden.
					boolean llidenable = bridgemd.getAbsoluteSnmpVarAt(row,"linkOnLineStatus").toString().equals(online);

					// The VLAN pane is shown for the tag-carrying types: dedicated single or
					// double, shared, transparent, translated, transparent shared with broadcast
					// and double-tagged shared. For example, type 4 on an online link shows the
					// VLAN pane, the logical link list and the multicast SLA pane, while type 7
					// shows only the cross-connection pane.
					getVlanPane().setVisible(tp != simpleBridged && tp != linkCrossConnect 
							&& tp != prioritiedVlan && tp != priorityCopySingleVlan 
							&& tp != priorityCopyDoubleVlan && tp != priorityCopySharedVlan 
							&& tp != prioritySharedVlan && tp != prioritySimpleBridged 
							&& tp != transparentPrioritySharedVlan && llidenable);

					getLinkPanel().setVisible(( tp == sharedVlan || tp == doubleTaggedSharedVlan) && llidenable);
					
					getCosPanel().setVisible(tp == linkCrossConnect && llidenable);
					
					getMultSlaPane().setVisible(tp == sharedVlan && llidenable);
					
					// The priority VLAN pane covers the seven priority types, codes 8 to 14.
					getPriVlanPane1().setVisible(llidenable && (tp == prioritiedVlan || tp == priorityCopySingleVlan || tp == priorityCopyDoubleVlan 
							|| tp == priorityCopySharedVlan || tp == prioritySharedVlan || tp == prioritySimpleBridged || tp == transparentPrioritySharedVlan));
					
					
					// In either branch the VLAN table gets the tag and row-status columns and the
					// edit button stays hidden.
					if (tp == translatedVlan) {
						MibRowTableModel md = (MibRowTableModel)getTblLinkVlan().getModel();
						
						md.rebuildColumns(translatedVlanCols);
						
						getBtnSetLinkVlan().setVisible(false);
						
					}
					else {
						MibRowTableModel md = (MibRowTableModel)getTblLinkVlan().getModel();
						md.rebuildColumns(translatedVlanCols);
						
						getBtnSetLinkVlan().setVisible(false);
					}

					// Each visible pane is re-read for the newly selected link. Hidden panes keep
					// their old data until they are shown again.
					if (getVlanPane().isVisible()) refreshVLANTable();
					if (getCosPanel().isVisible()) refreshCosTable();
					if (getMultSlaPane().isVisible()) refreshMultSLAPane();
					if (getPriVlanPane1().isVisible()) refreshPriVlanPane();
				}
				
			});
			tblBridge.addMouseListener(new MouseAdapter(){
				public void mouseClicked(MouseEvent e){
					// A double left click opens the same bridge editor as the set button.
					if (e.getClickCount() == 2 && e.getButton() == MouseEvent.BUTTON1){
						editBridge();
					}
				}
			});
		}
		return tblBridge;
	}

	protected void refreshPriVlanPane() {
		// Queries the priority VLAN row of the selected link, indexed by slot, port and link id.
		// Slot is the parent node's index minus one and port is the port node's index, so a parent
		// index of 3, port 2 and link 5 query index 2.2.5. A query failure only prints a stack
		// trace.
		int row = tblBridge.getSelectedRow();
		if (row < 0) return;
		
		MibRowTableModel md = (MibRowTableModel) tblBridge.getModel();
		
		int slot = ((BasicDeviceTreeNode)port.getParent()).getNodeInfo().getIndex() - 1;
		int pif = port.getNodeInfo().getIndex();
		int linkid = Integer.valueOf(md.getAbsoluteSnmpVarAt(row, "linkId").toString());
		try {
			getPriVlanMibPane().query(target,new Object[]{slot,pif,linkid});
		} catch (SnmpRWException e) {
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
		if (null == tblLinkVlan) {
			String[] cols = {"llidVlanTag","llidVlanRowStatus"};
			
			// When initialize builds this table no bridge row is selected yet, so this yields
			// simpleBridged. The bridge listener later calls setBridgetype with the real type.
			int tp = getCurrentBridgeType();

			LinkVlanTableModel md = new LinkVlanTableModel(tp,"PL-OLT-MIB",cols,mibsloader);
			md.setColumnVisible("llidVlanRowStatus", false);
			
			tblLinkVlan = new MibTable(md);
			// Only one tag can be selected, because refreshLinkTable and deleteVLAN act on a
			// single row.
			tblLinkVlan.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			
			tblLinkVlan.setRowSelectionAllowed(true);
			tblLinkVlan.getSelectionModel().addListSelectionListener(new ListSelectionListener(){

				public void valueChanged(ListSelectionEvent e) {
					if (e.getValueIsAdjusting()) {						
						return;
					}
					
					// Logical links are only read while the link panel is shown, which the bridge
					// listener allows for online shared and double-tagged shared links.
					if (getLinkPanel().isVisible()){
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
	 * This method initializes logicLink	
	 * 	
	 * @return MibTable	
	 */
	private MibTable getLogicLink() {
		if (null == tblLogicLink) {

			String[] cols = {"linkIDsInVlan",
					};
			
			// One column listing the link ids that share a VLAN. refreshVLANTable and
			// refreshLinkTable fill it.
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
		// Cross-connection editor on top with the set and disconnect buttons below. The pane stays
		// hidden until an online cross-connect link is selected.
		if (cosPanel == null) {
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.weighty = 1.0;
			gridBagConstraints4.insets = new Insets(2, 2, 2, 2);
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 0;
			gridBagConstraints17.fill = GridBagConstraints.BOTH;
			gridBagConstraints17.weightx = 1.0;
			gridBagConstraints17.gridy = 1;
			cosPanel = new JPanel();
			cosPanel.setLayout(new GridBagLayout());
			cosPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, picker.getString("ui.title.coscon"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
			cosPanel.setVisible(false);
			cosPanel.add(getTblCosLink(), gridBagConstraints4);
			cosPanel.add(getJPanel4(), gridBagConstraints17);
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
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.fill = GridBagConstraints.BOTH;
			gridBagConstraints7.weighty = 1.0;
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.weightx = 1.0;
			linkPanel = new JPanel();
			linkPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, picker.getString("ui.title.logiclinks"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
			linkPanel.setLayout(new GridBagLayout());
			linkPanel.setVisible(false);
			linkPanel.add(getJScrollPane2(), gridBagConstraints7);
		}
		return linkPanel;
	}
	
	

	/**
	 * This method initializes tblCosLink	
	 * 	
	 * @return CrossLinkPane	
	 */
	private com.pl.ems.plugin.plepon.client.ui.logiclink.CrossLinkPane getTblCosLink() {
		if (null == tblCosLink) {
			String[] cols = {"crossConnectLinkId"};
			
			// Only crossConnectLinkId is edited here. Because this panel is registered as the
			// editor's listener, choosing an entry arrives in actionPerformed with the command
			// crossConnectLinkId.
			CrosslinkMibPanelModel md = new CrosslinkMibPanelModel("PL-OLT-MIB",cols,mibsloader);
			
			tblCosLink = new com.pl.ems.plugin.plepon.client.ui.logiclink.CrossLinkPane(md,mibsloader);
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
			btnSetCos.setPreferredSize(new Dimension(84, 24));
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
		if (btnSetBridge == null) {
			btnSetBridge = new JButton();
			btnSetBridge.setPreferredSize(new java.awt.Dimension(94,24));
			btnSetBridge.setText(picker.getString("ui.btn.set"));
			btnSetBridge.setPreferredSize(new Dimension(94,24));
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
		if (jPanel3 == null) {
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 3;
			gridBagConstraints18.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints18.gridy = 0;
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints15.gridy = 0;
			gridBagConstraints15.gridx = 2;
			jPanel3 = new JPanel();
			jPanel3.setLayout(new GridBagLayout());
			jPanel3.add(getBtnRefresh(), gridBagConstraints15);
			jPanel3.add(getBtnSetBridge(), gridBagConstraints18);
		}
		return jPanel3;
	}

	/**
	 * This method initializes jPanel4	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel4() {
		if (jPanel4 == null) {
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 3;
			gridBagConstraints11.gridy = 0;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints14.gridy = 0;
			gridBagConstraints14.gridx = 2;
			jPanel4 = new JPanel();
			jPanel4.setLayout(new GridBagLayout());
			jPanel4.add(getBtnSetCos(), gridBagConstraints14);
			jPanel4.add(getBtnBreak(), gridBagConstraints11);
		}
		return jPanel4;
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
			btnRefresh.setPreferredSize(new Dimension(94, 24));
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
		if (jPanel2 == null) {
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints10.gridy = -1;
			gridBagConstraints10.gridx = -1;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints9.gridy = -1;
			gridBagConstraints9.gridx = -1;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints8.gridy = -1;
			gridBagConstraints8.gridx = -1;
			// Creates the edit button so that initRight and the bridge listener can toggle it,
			// although only the refresh, add and delete buttons are placed on this panel.
			getBtnSetLinkVlan();
			jPanel2 = new JPanel();
			jPanel2.setLayout(new GridBagLayout());
			jPanel2.add(getBtnRefVlan(), gridBagConstraints8);
			jPanel2.add(getBtnAddLinkVlan(), gridBagConstraints9);
			jPanel2.add(getBtnDelLinkVlan(), gridBagConstraints10);
		}
		return jPanel2;
	}

	public void poll() {
		
		try{
			// The refresh button doubles as a busy marker. It is disabled during the query, and
			// the finally block re-enables and focuses it on every exit, including the early
			// returns.
			if (!btnRefresh.isEnabled()) return;
			btnRefresh.setEnabled(false);
			
			int row = tblBridge.getSelectedRow();
			
			MibRowTableModel md = (MibRowTableModel)tblBridge.getModel();
			
			SnmpVar llid = null;
			
			// The current link id is remembered so that the same link can be reselected after the
			// table is replaced.
			if (row != -1) {
				llid = md.getAbsoluteSnmpVarAt(row, "linkId");
			}
			// Slot is the parent node's index minus one, and the port index is taken unchanged.
			int slot = ((BasicDeviceTreeNode)port.getParent()).getNodeInfo().getIndex() - 1;
			int pif = port.getNodeInfo().getIndex();
			
			String logpatt = picker.getString("log.query");
			String log = logpatt;
			String ret = "";
			try{
				List<SnmpVarBind[]> listVars = new ArrayList<SnmpVarBind[]>();
				int[] LLIDs = onuLLIDMap.getLLIDs(target,onuNode);
				// Without LLIDs there is nothing to query, and the table keeps its previous rows.
				if (LLIDs == null){
					return;
				}
				int len = LLIDs.length;
				int i = 0;
				// Updates are suspended while each LLID is queried. On a query failure endUpdating
				// runs before the exception is rethrown to the outer handler.
				md.beginUpdating();
				try {
				for (;i < len;i++){
					// The rows returned for each LLID are appended to listVars, so the links of
					// all LLIDs of the ONU are collected across iterations.
					md.queryRow(target,slot,pif,LLIDs[i]);
					
					SnmpVarBind[][] vars = (SnmpVarBind[][])md.getValues();
					
					if (vars != null){
						int size = vars.length;
						for(int j = 0;j < size;j++){
							listVars.add(vars[j]);
						}
					}
				}
				} catch (SnmpRWException qe) {
					md.endUpdating();
					throw qe;
				}
				
				String succ = picker.getString("log.success");
				// All collected rows are written back at once. For example, two LLIDs with one row
				// each produce a two-row table.
				SnmpVarBind[][] setVars = new SnmpVarBind[listVars.size()][md.getColumnCount()];
				for (i = 0;i < listVars.size();i++) {
					setVars[i] = listVars.get(i);
				}
				md.endUpdating();
				md.setValues(setVars);
				
				// The query log pattern takes the result text (empty here), the success word and
				// the port path.
				log = String.format(log,ret,succ,port.getStringPath());
				LogListModel.operationLogModel().addLogger(log,false);
				
				if (llid != null) { // reselect the previously selected link
					
					// Scans for the remembered linkId. If no row matches, i ends at the row count
					// and nothing is selected.
					int count = listVars.size();
					for (i = 0;i < count;i++) {
						SnmpVar v = md.getAbsoluteSnmpVarAt(i, "linkId");
						if (llid.equals(v)) break;
					}
					
					if (i < md.getRowCount()) {
						tblBridge.setRowSelectionInterval(i, i);
						tblBridge.setColumnSelectionInterval(0, 0);
					}
				}
				
			}catch(SnmpRWException e){
				// On failure, the exception message goes into the log in place of the result text.
				log = String.format(logpatt,e.getMessage(),"",port.getStringPath());
				LogListModel.operationLogModel().addLogger(log, false);
				
				TopNodeInfo devInfo = port.getOlt().getNodeInfo();
				
				logger.debug("poll bridge model fail,ip:" + devInfo.getIp() + "(err:" + target.getErrorString()+")");
				e.printStackTrace();
			}
		}
		finally{
			btnRefresh.setEnabled(true);
			btnRefresh.grabFocus();
		}
		
	}
	
	private String getLinkOID(MibNode node) {
		// Appends the selected link's index to a MIB node's numbered OID.
		String ret = node.getNumberedOIDString();
		return getLinkOID(ret);
	}
	
	private String getLinkOID(String oid) {
		String ret = oid;
		
		// The index suffix is slot ID, port ID and link id taken from port.getSlotID and
		// getPortID. For slot 1, port 2 and link 5 the OID gains .1.2.5. With no bridge row
		// selected the OID is returned without an index.
		int row = tblBridge.getSelectedRow();
		
		if (row < 0) return ret;
		
		MibRowTableModel md = (MibRowTableModel)tblBridge.getModel();
		
		int slot = port.getSlotID();
		int ifidx = port.getPortID();
		
		String linkid = md.getAbsoluteSnmpVarAt(row, "linkId").toString();
		
		ret += "."+String.valueOf(slot)+"."+String.valueOf(ifidx)+"."+linkid;
		
		return ret;
	}
	
	private String getCurrentLink() {
		
		// Returns the selected link id as text, or an empty string when no row is selected.
		String ret = "";

		int row = tblBridge.getSelectedRow();
		
		if (row < 0) return ret;
		
		MibRowTableModel md = (MibRowTableModel)tblBridge.getModel();
		
		ret = md.getAbsoluteSnmpVarAt(row, "linkId").toString();
		
		return ret;
	}
	
	private String getLinkPostfix() {

		// Builds the index suffix from the tree node indexes rather than from getSlotID and
		// getPortID. A parent index of 3 and port index 2 give .2.2, and a selected link 5 extends
		// it to .2.2.5. addVLAN and deleteVLAN build VLAN OIDs from it.
		int slot = ((BasicDeviceTreeNode)port.getParent()).getNodeInfo().getIndex() - 1;
		int pif = port.getNodeInfo().getIndex();
		
		String ret = "." + slot + "."  + pif ;
		
		int row = tblBridge.getSelectedRow();
		
		if (row < 0) return ret;
		
		MibRowTableModel md = (MibRowTableModel)tblBridge.getModel();
		
		String linkid = md.getAbsoluteSnmpVarAt(row, "linkId").toString();
		
		ret += "." + linkid;
		return ret;
	}
	
	private void refreshVLANTable(){
		try{
			
			// Disables the VLAN refresh button during the reads. The finally block re-enables it,
			// even after the early return for no selection.
			btnRefVlan.setEnabled(false);
			
			int row = tblBridge.getSelectedRow();
			
			if (row < 0) return;
			
			// The logical link list is cleared first, so it never shows the links of a previously
			// selected link.
			LogicLinkTableModel linkmd = (LogicLinkTableModel)tblLogicLink.getModel();
			linkmd.setValues((SnmpVarBind[][])null);
			
			MibRowTableModel md = (MibRowTableModel)tblBridge.getModel();
			
			int slot = ((BasicDeviceTreeNode)port.getParent()).getNodeInfo().getIndex() - 1;
			int pif = port.getNodeInfo().getIndex();
			int linkid = Integer.valueOf(md.getAbsoluteSnmpVarAt(row, "linkId").toString());
			
			 MibRowTableModel vlanmodel = (MibRowTableModel)tblLinkVlan.getModel();
			
			try{
				// Reads all VLAN tags of the selected link, indexed by slot, port and link id.
				vlanmodel.query(target, new Object[]{slot,pif,linkid});
				
				MibNode node = MibsLoader.getMibNode("linkIDsInVlan","PL-OLT-MIB");
				
				// The first tag's value becomes the last index of linkIDsInVlan, and the single
				// value read back becomes the link list's only row.
				String vlanid = vlanmodel.getValueAt(0, 0).toString();
				
				String oid = node.getNumberedOIDString()+"."+String.valueOf(slot)+"."+
						String.valueOf(pif)+"."+vlanid;
				
				target.setObjectID(oid);
				
				SnmpVar var = target.snmpGetVariable();
				
				SnmpVarBind[][] vars = new SnmpVarBind[1][1];
				vars[0][0] = new SnmpVarBind(new SnmpOID(node.getNumberedOIDString()),var);
				linkmd.setValues(vars);
				
				brefreshvlan = true;
				
				// Selecting the first tag fires the VLAN table listener, which re-reads the link
				// list through refreshLinkTable when that panel is visible.
				if (vlanmodel.getRowCount() > 0) {
					tblLinkVlan.setRowSelectionInterval(0, 0);
					tblLinkVlan.setColumnSelectionInterval(0, 0);
				}
				
				
			}catch(Exception e){
				// Any exception in the reads, including a failed GET, is only logged. The
				// add-button logic below still runs.
				TopNodeInfo devInfo = port.getOlt().getNodeInfo();
				logger.debug("poll link vlan fail,ip:" + devInfo.getIp() + "(err:" + target.getErrorString()+")");
				e.printStackTrace();
			}
			// Limits: a transparent link stops at 32 tags and any other type at one. For example,
			// a shared link that already has one tag gets its add button disabled, and the button
			// is labelled set rather than add.
			int bt = getCurrentBridgeType();
				
			int rowcount = tblLinkVlan.getModel().getRowCount();
			
			if (bt == transparentVlan && rowcount == MaxtransparentVlan) {
				btnAddLinkVlan.setEnabled(false);
			}
			else if (bt != transparentVlan && rowcount == MaxDefaultVlan) {
				btnAddLinkVlan.setEnabled(false);
			}
			else {
				btnAddLinkVlan.setEnabled(true);
			}
			
			btnAddLinkVlan.setText((bt == transparentVlan) ? picker.getString("ui.btn.add"):picker.getString("ui.btn.set"));
			
			
		}finally{
			
			btnRefVlan.setEnabled(true);
			
		}
		
	}
	
	private void refreshLinkTable(){
		// Reads the links that share the selected tag's VLAN, indexed by slot, port and VLAN id.
		int row = tblLinkVlan.getSelectedRow();
		MibRowTableModel vlanmd = (MibRowTableModel)tblLinkVlan.getModel();
		if (row < 0) return;
		
		MibRowTableModel linkmd = (MibRowTableModel)tblLogicLink.getModel();
		
		int slot = ((BasicDeviceTreeNode)port.getParent()).getNodeInfo().getIndex() - 1;
		int pif = port.getNodeInfo().getIndex();
		// The tag is parsed as a long and then narrowed to int, so an unsigned 32-bit value above
		// Integer.MAX_VALUE keeps its bit pattern.
		int llidvlantag = (int) Long.parseLong(vlanmd.getSnmpVarAt(row, 0).toString());
		// The VLAN id is the upper 16 bits of the tag. A tag of 6553700 (0x00640064) gives
		// (6553700 >> 16) & 0xFFFF = 100.
		int vlanid = (llidvlantag >> 16) & 0xFFFF;
		
		try{
			linkmd.query(target,new Object[]{slot,pif,vlanid});
		}catch(SnmpRWException e){
			
			TopNodeInfo devInfo = port.getOlt().getNodeInfo();
			logger.debug("poll link vlan fail,ip:" + devInfo.getIp() + "(err:" + target.getErrorString()+")");
			e.printStackTrace();
		}
		
	}
	
	private List<SnmpVar> getValidCrossConnections(){
		// Collects the link ids (model column 0) of other rows whose type column reads 7 and whose
		// crossConnectLinkId is 0, that is, cross-connect links not yet paired. The selected row
		// itself is excluded.
		List<SnmpVar> ret = new ArrayList<SnmpVar>();
		
		MibRowTableModel md = (MibRowTableModel)tblBridge.getModel();
		
		int row = tblBridge.getSelectedRow();
		
		for (int i = 0;i < md.getRowCount();i++) {
			SnmpVar vtp = md.getSnmpVarAt(i, 1);
			SnmpVar crosslinkid = md.getAbsoluteSnmpVarAt(i, "crossConnectLinkId");
			if (i != row && vtp.toString().equals(String.valueOf(linkCrossConnect)) 
					&& crosslinkid.toString().equals("0")) {
				ret.add(md.getSnmpVarAt(i, 0));
			}
		}
		return ret;
	}
	
	private void refreshCosTable(){
		
		// The candidate list is handed to the editor before the selection check, so it is
		// refreshed even when no row is selected.
		tblCosLink.setConnections(getValidCrossConnections());
		
		int row = tblBridge.getSelectedRow();
		
		if (row < 0) return;
		
		MibRowTableModel bridgemd = (MibRowTableModel)tblBridge.getModel();
		
		List<SnmpVar> validcrosslist = getValidCrossConnections();
		
		SnmpVar[] crosslinkvars = new SnmpVar[1];
		crosslinkvars[0] = bridgemd.getAbsoluteSnmpVarAt(row, "crossConnectLinkId");
		JComboBox combobox = (JComboBox)tblCosLink.getEditor(0);
		combobox.removeAllItems();
		// An unpaired link gets a no cross link entry followed by the candidates, with no cross
		// link selected. A paired link shows only its partner's id.
		if (crosslinkvars[0].toString().equals("0")) {			
			combobox.addItem("no cross link");
			for (int i = 0;i < validcrosslist.size();i++) {
				combobox.addItem(validcrosslist.get(i).toValue().toString());
			}
			combobox.setSelectedItem("no cross link");
		} else {
			combobox.addItem(crosslinkvars[0].toString());
		}
		
		// Because an unpaired list starts with no cross link, the set button starts disabled, and
		// actionPerformed enables it when a candidate is picked. A paired link shows only the
		// disconnect button.
		if (null == crosslinkvars || (crosslinkvars[0] == null) || crosslinkvars[0].toString().equals("0")) {
			btnSetCos.setVisible(true);
			if (validcrosslist.size() == 0 || combobox.getItemAt(0).equals("no cross link")) {
				btnSetCos.setEnabled(false);
			}
			else {
				btnSetCos.setEnabled(true);
			} 
			btnBreak.setVisible(false);
		}
		else {
			btnSetCos.setVisible(false);
			btnBreak.setVisible(true);
		}
		
		
	}
	
	private void refreshMultSLAPane(){
		
		// Queries the multicast SLA fields of the selected link, indexed by slot ID, port ID and
		// link id text. The result or the error message is written to the operation log.
		int slot = port.getSlotID();
		int ifidx = port.getPortID();
		String link = getCurrentLink();
		
		String logpatt = picker.getString("log.query");
		String log = logpatt;
		String ret = "";
		String succ = picker.getString("log.success");
		try
		{
			ret = multSlaMibPane.query(target,new Object[]{slot,ifidx,link});
			log = String.format(log,ret,succ,port.getStringPath());
			LogListModel.operationLogModel().addLogger(log,false);
		}catch(SnmpRWException e){
			log = String.format(logpatt,e.getMessage(),"",port.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		}
		
	}

	/**
	 * Only ONU nodes are accepted. Any other node leaves the previous ONU, port and target
	 * settings in place. The ONU's parent must be a PortTreeNode, and the OLT above it supplies
	 * the host, GET timeout and both communities.
	 */
	public void setNode(BasicDeviceTreeNode node) {
		if (node instanceof ONUTreeNode){
			onuNode = (ONUTreeNode)node;
			onuid = onuNode.getNodeInfo().getIndex();
			
			port = (PortTreeNode)node.getParent();
			TopNodeInfo devInfo = port.getOlt().getNodeInfo();
			
			target.setTargetHost(devInfo.getIp());
			target.setTimeout(devInfo.getGetTimeout());
			target.setWriteCommunity(devInfo.getWriteComm());
			target.setCommunity(devInfo.getReadComm());
		}
	}

	public void setOnline(boolean isonline) {
		
	}

	/**
	 * Dispatches on the command string. Button commands are compared by reference against the
	 * constants each button was given. The crossConnectLinkId command from the cross-connection
	 * editor is compared by value and only toggles the set button.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand() == REFRESH) {
			poll();
		}
		else if (e.getActionCommand() == EDT_BRG) {
			editBridge();
		}
		else if (e.getActionCommand() == ADD_VLAN) {
			addVLAN();
		}
		else if (e.getActionCommand() == DEL_VLAN) {
			deleteVLAN();
		}
		else if (e.getActionCommand() == EDT_VLAN) {
			setVLAN();
		}
		else if (e.getActionCommand() == EDT_COS) {
			setCos();
		}
		else if (e.getActionCommand() == REF_VLAN) {
			refreshVLANTable();
		}
		else if (e.getActionCommand() == BREAK_COS) {
			breakCrosslink();
		}
		else if (e.getActionCommand() == SET_MULTSLA) {
			setMULTSLA();
		}
		else if (e.getActionCommand() == SET_PRIVLAN) {
			setPriVlan();
		}
		else if (e.getActionCommand().equals("crossConnectLinkId")){
			JComboBox combobox = (JComboBox)tblCosLink.getEditor(0);
			// An empty combo has nothing to choose, so the event is ignored.
			if (combobox.getItemCount() <= 0) return;
			if (combobox.getSelectedItem().equals("no cross link")) {
				btnSetCos.setEnabled(false);
			}
			else {
				btnSetCos.setEnabled(true);
			}
		}
		
	}
	
	/**
	 * Replaces the priority VLAN row of the selected link. If the sixth field holds a value, the
	 * existing row is destroyed first. Then the edited fields, plus a row status of 4, are sent in
	 * one SET.
	 */
	private void setPriVlan() {
		String logpatt = picker.getString("log.setprivlan");
		String log = logpatt;
		String succ = picker.getString("log.success");
		String fail = picker.getString("log.fail");
		
		DefaultMibPanelModel md1 = (DefaultMibPanelModel)getPriVlanMibPane().getModel();
		// An SnmpNull in that field means no row was read, so there is nothing to delete.
		if (!(md1.getValue(5) instanceof SnmpNull)) {
			deletePriVlan();
		}
		
		// Copies the editor contents into the model. This must run before the values are read
		// below.
		getPriVlanMibPane().setModelValue();
		
		// One OID per field plus one for priVlanRowStatus, each indexed by the selected link
		// through getLinkOID. With six fields the arrays hold seven entries.
		String[] oid = new String[getPriVlanMibPane().getModel().getSize() + 1];
		
		for (int i = 0;i < getPriVlanMibPane().getModel().getSize();i++) {
			oid[i] = getLinkOID(getPriVlanMibPane().getModel().getMibNode(i));
		}
		
		MibNode rowstatus = MibsLoader.getMibNode("priVlanRowStatus", "PL-OLT-MIB");
		
		oid[getPriVlanMibPane().getModel().getSize()] = getLinkOID(rowstatus);
		
		SnmpVar[] vars = new SnmpVar[getPriVlanMibPane().getModel().getSize() + 1];
		
		for (int j = 0; j < getPriVlanMibPane().getModel().getSize();j++) {
			vars[j] = getPriVlanMibPane().getModel().getValue(j);
		}
		
		try {
			//add priVlanRowStatus
			vars[getPriVlanMibPane().getModel().getSize()] = SnmpVar.createVariable("4", rowstatus.getSyntax().getType());
			
			target.setObjectIDList(oid);
			target.snmpSetVariables(vars);
			
			// Whatever the outcome, the pane is re-read so that it shows what the device now
			// holds.
			if (target.getErrorCode() == 0) {
				refreshPriVlanPane();
				log = String.format(log, succ,port.getStringPath());
				LogListModel.operationLogModel().addLogger(log);
			}
			else {
				refreshPriVlanPane();
				log = String.format(log, fail,"",port.getStringPath());
				LogListModel.operationLogModel().addLogger(log);
			}
			
		} catch (SnmpException e1) {
			refreshPriVlanPane();
			log = String.format(log, fail,e1.getMessage(),port.getStringPath());
			LogListModel.operationLogModel().addLogger(log);
			e1.printStackTrace();
		} catch (DataException e) {
			refreshPriVlanPane();
			log = String.format(log, fail,e.getMessage(),port.getStringPath());
			LogListModel.operationLogModel().addLogger(log);
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends the same field OIDs as setPriVlan, with a row status of 6 appended, as the delete
	 * comment marks. It logs only when the SET throws, and callers go on with their own SET
	 * afterwards.
	 */
	private void deletePriVlan(){
		String logpatt = picker.getString("log.delprivlan");
		String log = logpatt;
		String fail = picker.getString("log.fail");
		
		String[] oid = new String[getPriVlanMibPane().getModel().getSize() + 1];
		
		for (int i = 0;i < getPriVlanMibPane().getModel().getSize();i++) {
			oid[i] = getLinkOID(getPriVlanMibPane().getModel().getMibNode(i));
		}
		
		MibNode rowstatus = MibsLoader.getMibNode("priVlanRowStatus", "PL-OLT-MIB");
		
		oid[getPriVlanMibPane().getModel().getSize()] = getLinkOID(rowstatus);
		
		SnmpVar[] vars = new SnmpVar[getPriVlanMibPane().getModel().getSize() + 1];
		
		for (int j = 0; j < getPriVlanMibPane().getModel().getSize();j++) {
			vars[j] = getPriVlanMibPane().getModel().getValue(j);
		}
		
		try {
			//delete priVlanRowStatus
			vars[getPriVlanMibPane().getModel().getSize()] = SnmpVar.createVariable("6", rowstatus.getSyntax().getType());
			
			target.setObjectIDList(oid);
			target.snmpSetVariables(vars);
			
		} catch (SnmpException e1) {
			log = String.format(log, fail,e1.getMessage(),port.getStringPath());
			LogListModel.operationLogModel().addLogger(log);
			e1.printStackTrace();
		} catch (DataException e) {
			log = String.format(log, fail,e.getMessage(),port.getStringPath());
			LogListModel.operationLogModel().addLogger(log);
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes the multicast SLA fields of the selected link through the panel's own set call,
	 * indexed by slot ID, port ID and link id. A null result adds no log entry, and a failure logs
	 * the exception message.
	 */
	private void setMULTSLA(){
		
		int slot = port.getSlotID();
		int ifidx = port.getPortID();
		
		
		String link = getCurrentLink();
		
		String logpatt = picker.getString("log.set");
		String log = logpatt;
		String ret = null;
		
		try
		{
			ret = multSlaMibPane.set(target,new Object[]{slot,ifidx,link});
			if (null != ret){
				log = String.format(log,ret,picker.getString("log.success"),port.getStringPath());
				
				LogListModel.operationLogModel().addLogger(log);
			}
		}catch(SnmpRWException e){
			LogListModel.operationLogModel().addLogger(String.format(log,e.getMessage(),picker.getString("log.fail"),port.getStringPath()));
		}
		
	}
	
	/**
	 * Walks up the Swing hierarchy to the nearest enclosing JDialog. It returns null when the
	 * panel sits in no dialog, in which case the forms are created without an owner.
	 */
	private JDialog getParentDialog() {
		Component cmp = this.getParent();
		while (null != cmp) {
			if (cmp instanceof JDialog) {
				return (JDialog)cmp;
			}
			cmp = cmp.getParent();
		}
		return null;
	}
	
	private void editBridge() {
		
		// Requires a selected link; otherwise an info box asks for one.
		int row = tblBridge.getSelectedRow();
		
		if (row < 0) {
			MessageDialog.InfoBox(getParentDialog(), picker.getString("info.needbridge"));
			return;
		}
		
		boolean tpenable = true;
		
		if (getVlanPane().isVisible()) {//a link with vlans can't be edited
			MibRowTableModel md = (MibRowTableModel)tblLinkVlan.getModel();
			if (md.getRowCount() > 0){
				tpenable = false;
				MessageDialog.InfoBox(getParentDialog(), 
						picker.getString("info.sharebridge"));
				return;
			}

		}
		if (getCosPanel().isVisible()) {//a cross-connected link can't be edited
			// A missing crossConnectLinkId counts as not connected.
			SnmpVar v0 = tblBridge.getModel().getAbsoluteSnmpVarAt(row, "crossConnectLinkId");
			boolean iszero = true;
			if (v0 == null) iszero = true;
			else if (!v0.toString().equals("0")) iszero = false;
			
			if (!iszero) {
				tpenable = false;
				MessageDialog.InfoBox(getParentDialog(), 
						picker.getString("info.crossbridge"));
				return;
			}	
		}
		
		
		JDialog dlg = getParentDialog();
		
		FrmBridgeMD frm  = null;
		
		if  (dlg != null)  frm = new FrmBridgeMD(getParentDialog());
		else frm = new FrmBridgeMD();
		
		frm.setTypeEnabled(tpenable);
		
		MibRowTableModel md = (MibRowTableModel)tblBridge.getModel();
		
		// The value and OID arrays are sized by the form's own lists. The row's bridge type and
		// MAC entry limit are written into their first slots in column order, with OIDs indexed by
		// the selected link.
		SnmpVar[] vars = frm.getValues().toArray(new SnmpVar[frm.getValues().size()]);
		String[] oids = frm.getOIDS().toArray(new String[frm.getOIDS().size()]);
		
		int j = 0;
		
		for (int i = 0; i < md.getMibNodes().size();i++) {
			MibNode nd = (MibNode)md.getMibNodes().get(i);
			if (nd.getLabel().equals("llidBridgeType") 
					|| nd.getLabel().equals("llidMacEntryLimit")) {
				String miblabel = ((MibNode)md.getMibNodes().get(i)).getLabel();
				
				vars[j] = md.getAbsoluteSnmpVarAt(row, miblabel);
				oids[j++] = getLinkOID(nd);
			}
		}
		frm.setValues(vars);
		
		frm.setVisible(true);
		
		// Before the bridge is changed, any priority VLAN row of the link is destroyed, checked
		// only while that pane is shown.
		if (frm.isOkay()) {
			
			if (getPriVlanPane1().isVisible()) {
				DefaultMibPanelModel primd = (DefaultMibPanelModel)getPriVlanMibPane().getModel();
				if (!(primd.getValue(5) instanceof SnmpNull)) {
					deletePriVlan();
				}
			}
	
			target.setObjectIDList(oids);
			
			String valuelog = "(";
				
			valuelog += ")";
							
			// The log prefix names the OLT address, PON node, port node and link id.
			String olt = port.getOlt().getNodeInfo().getIp();
			String pon = ((BasicDeviceTreeNode)port.getParent()).toString();
			String pif = port.toString();
			String link = md.getAbsoluteSnmpVarAt(row, "linkId").toString();
			
			String log = String.format(picker.getString("log.linkvlan.edtbridge"), olt,pon,pif,link);				
				
			try {		
				// On success, the returned values are written into the writable columns from
				// column 1 onward, in order, and then poll re-reads the whole table.
				SnmpVar[] ret = target.snmpSetVariables(vars);
				j = 0;
				if (null != ret && target.getErrorCode() == 0) {
					for (int i = 1;i < md.getColumnCount();i++) {
						if (((MibNode)md.getMibNodes().get(i)).isWriteable()) {
							md.setValueAt(ret[j++], row, i);
						}
					}
					LogListModel.operationLogModel().addLogger(log + 
							frm.getValueLog() + picker.getString("ui.optret.success"));
					
					poll();
				}
				else {
					log += picker.getString("ui.optret.fail") + "\n";
					MessageDialog.ErrorBox(getParentDialog(), log + 
							target.getErrorString());
				}
			}catch(DataException de){
				// A data error is shown to the user and written to the debug log only.
				log += picker.getString("ui.optret.fail") + "\n";
				logger.debug("edit bridge error:" + de.getMessage());
				MessageDialog.ErrorBox(getParentDialog(), log + de.getMessage());
			}
		}
			
	}

	private void addVLAN(){
		
		// Blocks a transparent link at 32 tags. Other types are held only by the add button's
		// enabled state.
		int bt = getCurrentBridgeType();
		int rowcount = tblLinkVlan.getModel().getRowCount();
		if (bt == transparentVlan && rowcount == MaxtransparentVlan) {
			MessageDialog.InfoBox(picker.getString("info.transvlan.max"));
			return;
		}
		
		JDialog dlg = getParentDialog();
		
		FrmVlanTag frm = null;
		if (dlg != null)	frm = new FrmVlanTag(getParentDialog());
		else {
			frm = new FrmVlanTag();
		}
			
		// The form is told that this is an add, whether CoS fields apply (dedicated single or
		// double, shared, double-tagged shared) and whether translation applies. It builds its own
		// OIDs from the index suffix.
		frm.setAddAct(true);
		frm.setCosEnabled( bt == dedicatedSingleVlan 
						|| bt == dedicatedDoubleVlan  
						|| bt == sharedVlan
						|| bt == doubleTaggedSharedVlan);
		
		frm.setTranslatEnable(bt == translatedVlan);
		
		frm.setPostfix(getLinkPostfix());
		frm.setVisible(true);
		
		// Cancelling leaves the device untouched.
		if (!frm.isOkay()) return;
			
		target.setObjectIDList(frm.getOids());
		try {
			target.snmpSetList(frm.getValues());
		} catch (DataException e) {
			logger.debug("add vlan error:" + e.getMessage());
			MessageDialog.ErrorBox(getParentDialog(), picker.getString("ui.optret.fail") + "\n" + e.getMessage());
			return;
		}
			
		String olt = port.getOlt().getNodeInfo().getIp();
		String pon = ((BasicDeviceTreeNode)port.getParent()).toString();
		String pif = port.toString();
		
		String link = getCurrentLink();
		
		String log = String.format(picker.getString("log.linkvlan.addvlan"), olt,pon,pif,link);
		
		// A zero error code logs the form's summary and re-reads the VLAN table. Otherwise the
		// SNMP error text is shown.
		if (target.getErrorCode() == 0) {
			LogListModel.operationLogModel().addLogger(
					log + frm.getLog() + picker.getString("ui.optret.success"));
			
			refreshVLANTable();
		}
		else {
			log += picker.getString("ui.optret.fail") + "\n";
			MessageDialog.ErrorBox(getParentDialog(), log + 
					target.getErrorString());
		}
	}
	
	private void deleteVLAN(){
		// Destroys the selected tag's row by setting llidVlanRowStatus to 6, addressed by label
		// and indexed by slot, port, link id and tag value, for example
		// llidVlanRowStatus.2.2.5.100.
		int row = tblLinkVlan.getSelectedRow();
		if (row < 0) return;
			
		SnmpVar vtg = ((MibRowTableModel)tblLinkVlan.getModel()).getSnmpVarAt(row, 0);
			
		target.setObjectID("llidVlanRowStatus" + getLinkPostfix() + "." +
				vtg.toString());
			
		try {
			target.snmpSet("6");
				
			String olt = port.getOlt().getNodeInfo().getIp();
			String pon = ((BasicDeviceTreeNode)port.getParent()).toString();
			String pif = port.toString();
			
			String link = getCurrentLink();
			
			String log = String.format(picker.getString("log.linkvlan.delvlan"), olt,pon,pif,link,vtg.toString());
				
			if (target.getErrorCode() == 0) {
				LogListModel.operationLogModel().addLogger(log + picker.getString("ui.optret.success"));
			
				refreshVLANTable();
			}
			else {
				log += picker.getString("ui.optret.fail") + "\n";
				MessageDialog.ErrorBox(getParentDialog(), log + 
						target.getErrorString());
			}
			
		} catch (DataException e) {
			// A data error only reaches the debug log, and the table is not refreshed.
			logger.debug("delete vlan error:" + e.getMessage());
		}
	}
	
	private void setVLAN(){
			
		// Writes back every row of the VLAN table, one SET per tag, using only the writable
		// columns indexed by link and tag value.
		int bt = getCurrentBridgeType();
		if (bt < 0) return;
			
		String olt = port.getOlt().getNodeInfo().getIp();
		String pon = ((BasicDeviceTreeNode)port.getParent()).toString();
		String pif = port.toString();
		MibRowTableModel bgmd  = (MibRowTableModel)tblBridge.getModel();
		// The link id comes from column 0 of the selected row and is used only in the log text.
		String link = bgmd.getValueAt(tblBridge.getSelectedRow(), 0).toString();
		
		MibRowTableModel md = (MibRowTableModel)tblLinkVlan.getModel();
			
		for (int row = 0;row < md.getRowCount();row++) {
				
			// get each vlan's new parameters
			SnmpVar vlantag = md.getSnmpVarAt(row, 0);
				
			List<String> oids = new ArrayList<String>();
			List<SnmpVar> vars = new ArrayList<SnmpVar>();
			
			String varlog = "(";
			
			for (int col = 0; col < md.getColumnCount();col++) {
				MibNode nd = (MibNode)md.getMibNodes().get(col);
				
				if (nd.isWriteable()) {
					String oid = getLinkOID(nd);
					// The tag value is the final index. With slot ID 1, port ID 2, link 5 and tag
					// 100 the OID ends in .1.2.5.100.
					oid = oid + "." + vlantag.toString();
					oids.add(oid);
					vars.add(md.getSnmpVarAt(row, col));

					varlog += md.getColumnName(col) + ":" + md.getValueAt(row, col) + ";";
				}
			}
				
			
			target.setObjectIDList(oids.toArray(new String[oids.size()]));
			try {
				target.snmpSetVariables(vars.toArray(new SnmpVar[vars.size()]));
			} catch (DataException e) {
				LogListModel.operationLogModel().addLogger(String.format(picker.getString("log.linkvlan.editvlan"), olt,pon,pif,link)
						+ picker.getString("ui.optret.fail") + "\n" + e.getMessage());
				// A failing row is logged and skipped, and the remaining rows are still sent.
				continue;
			}
			
			String log = String.format(picker.getString("log.linkvlan.editvlan"), olt,pon,pif,link);
			
			if (target.getErrorCode() == 0) {
				LogListModel.operationLogModel().addLogger(log + varlog + picker.getString("ui.optret.success"));
			}
			else {
				log += picker.getString("ui.optret.fail") + "\n";
				LogListModel.operationLogModel().addLogger(log);
			}
		}
		
			
		//refresh the vlan table
		refreshVLANTable();
	}
	
	private void setCos() {
		// Pulls the editor values into the model before they are read.
		tblCosLink.setModelValue();
		
		
		List<MibNode> nodes = tblCosLink.getModel().getMibNodes();

		List<String> setOIDlist = new ArrayList<String>();
		List<SnmpVar> varlist = new ArrayList<SnmpVar>();
		StringBuffer varlog = new StringBuffer();
		
		varlog.append("(");

		for (int i = 0; i < nodes.size();i++) {
			if (nodes.get(i).isWriteable()) {
				
				setOIDlist.add(getLinkOID(nodes.get(i)));

				
				// A writable field with no value aborts the whole operation before any SET. The
				// error names the field and focus moves to its editor.
				if (null == tblCosLink.getModel().getValue(i)) {
					String ifo = picker.getString("ui.err.paraneeded");
					ifo = String.format(ifo, tblCosLink.getModel().getLabel(i));
					MessageDialog.ErrorBox(this, ifo);
					tblCosLink.getEditor(i).grabFocus();		
					return;
				}

				varlist.add(tblCosLink.getModel().getValue(i));
				varlog.append(tblCosLink.getModel().getLabel(i)).append(":");
				varlog.append(tblCosLink.getEditor(i).toString()).append(";");
			}
			
		}
		varlog.append(")");
		
		String[] oids = setOIDlist.toArray(new String[setOIDlist.size()]);
		
		target.setObjectIDList(oids);
		
		SnmpVar[] vars = varlist.toArray(new SnmpVar[varlist.size()]);
		
		try {
			target.snmpSetVariables(vars);
			
			String olt = port.getOlt().getNodeInfo().getIp();
			String pon = ((BasicDeviceTreeNode)port.getParent()).toString();
			String pif = port.toString();
			
			String link = getCurrentLink();
			
			String log = String.format(picker.getString("log.linkvlan.editcos"), olt,pon,pif,link);
				
			// On success the bridge table is re-polled so that the new cross connection shows in
			// it.
			if (target.getErrorCode() == 0) {
				LogListModel.operationLogModel().addLogger(
						log + picker.getString("ui.optret.success") + varlog.toString());
				
				poll();
			}
			else {
				log += picker.getString("ui.optret.fail") + "\n";
				MessageDialog.ErrorBox(getParentDialog(), log + 
						target.getErrorString());
				LogListModel.operationLogModel().addLogger(log);
			}
			
		} catch (DataException e) {
			e.printStackTrace();
		}
	}
	
	private void breakCrosslink() {
		// Sets llidOperation of the selected link to the breakCrossLink value and, on success,
		// re-polls the bridge table.
		tblCosLink.setModelValue();
		
		target.setObjectID(getLinkOID(MibsLoader.getMibNode("llidOperation","PL-OLT-MIB")));
		
		try {
			target.snmpSet(breakCrossLink);
				
			String olt = port.getOlt().getNodeInfo().getIp();
			String pon = ((BasicDeviceTreeNode)port.getParent()).toString();
			String pif = port.toString();
			
			String link = getCurrentLink();
			
			String log = String.format(picker.getString("log.linkvlan.breakcos"), olt,pon,pif,link);
				
			if (target.getErrorCode() == 0) {
				LogListModel.operationLogModel().addLogger(
						log + picker.getString("ui.optret.success"));
				
				MibRowTableModel md = (MibRowTableModel)tblBridge.getModel();
				int row = tblBridge.getSelectedRow();
				
				// Without a selected row, nothing is re-polled after the log entry.
				if (row < 0) return;
				
				poll();
				
			}
			else {
				log += picker.getString("ui.optret.fail") + "\n";
				MessageDialog.ErrorBox(getParentDialog(), log + 
						target.getErrorString());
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
			
			btnRefVlan.setPreferredSize(new Dimension(84, 24));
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
			btnBreak.setPreferredSize(new Dimension(84, 24));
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
		if (multSlaPane == null) {
			multSlaPane = new JPanel();
			multSlaPane.setLayout(new BorderLayout());
			multSlaPane.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "多播SLA", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
			multSlaPane.add(getMultSlaMibPane(), java.awt.BorderLayout.CENTER);
			multSlaPane.add(getJPanel(), java.awt.BorderLayout.SOUTH);
			multSlaPane.setVisible(false);
		}
		return multSlaPane;
	}

	/**
	 * This method initializes multSlaMibPane	
	 * 	
	 * @return MibPanel	
	 */
	private MibPanel getMultSlaMibPane() {
		// Four multicast SLA columns edited as a form, queried and set with the slot, port and
		// link index.
		if (multSlaMibPane == null) {
			String[] cols = {"multiMinGuanBW","multiMaxAllowedBW",
					"multiDelaySensitive","multiMaxBurstSize"};
			
			DefaultMibPanelModel md = new DefaultMibPanelModel("PL-OLT-MIB",cols,mibsloader);
			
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
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new GridBagLayout());
			jPanel.setPreferredSize(new Dimension(0, 30));
			jPanel.add(getBtnSetMultSLA(), new GridBagConstraints());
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
			btnSetMultSLA.setPreferredSize(new Dimension(84, 24));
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
		if (priVlanPane1 == null) {
			priVlanPane1 = new JPanel();
			priVlanPane1.setLayout(new BorderLayout());
			priVlanPane1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, picker.getString("ui.title.privlan"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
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
			jPanel1.setPreferredSize(new Dimension(0, 30));
			jPanel1.add(getBtnSetPriVlan(), new GridBagConstraints());
		}
		return jPanel1;
	}

	/**
	 * This method initializes btnSetPriVlan	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnSetPriVlan() {
		if (btnSetPriVlan == null) {
			String string = getPicker1().getString("ui.btn.set");
			btnSetPriVlan = new JButton();
			btnSetPriVlan.setPreferredSize(new Dimension(84, 24));
			btnSetPriVlan.setText(string);
			btnSetPriVlan.setActionCommand(SET_PRIVLAN);
			btnSetPriVlan.addActionListener(this);
		}
		return btnSetPriVlan;
	}

	/**
	 * This method initializes picker1	
	 * 	
	 * @return StrPicker	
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
	 * @return MibPanel	
	 */
	private MibPanel getPriVlanMibPane() {
		// Six priority VLAN fields. setPriVlan and editBridge check index 5, transNonTosFrame, to
		// tell whether a row exists on the device.
		if (priVlanMibPane == null) {
			String[] cols = {"netVlanId","upstreamCos","priSelector","minPriValue",
					"maxPriValue","transNonTosFrame"};
			
			DefaultMibPanelModel md = new DefaultMibPanelModel("PL-OLT-MIB",cols,mibsloader);
			priVlanMibPane = new MibPanel(md,mibsloader);
			
		}
		return priVlanMibPane;
	}


}
