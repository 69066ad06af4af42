/*
 * Shows the ONUs under one PON port in a table read over SNMP, and lets the user refresh it, open
 * an ONU's management dialog, or delete selected ONUs. setNode must run first with a PortTreeNode:
 * it stores the port and points the shared SnmpTarget at the OLT that owns it. poll then queries
 * the table model by slot and port index and writes the outcome to the operation log. Management
 * and deletion map a table row back to one of the port's ONUTreeNode children by matching the
 * row's ONU id against each child's index.
 */
package com.pl.ems.plugin.plepon.client.ui.poncard;

import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.pl.ems.client.ui.Application;
import com.pl.ems.client.ui.actions.DelTopNodeAct;
import com.pl.ems.client.ui.frames.MessageDialog;
import com.pl.ems.client.ui.logger.LogListModel;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.plugin.plepon.client.ui.IPoll;
import com.pl.ems.plugin.plepon.client.ui.onu.FrmOnuMgr;
import com.pl.ems.plugin.plepon.client.ui.top.ONUTreeNode;
import com.pl.ems.plugin.plepon.client.ui.top.PonCardTreeNode;
import com.pl.ems.plugin.plepon.client.ui.top.PortTreeNode;
import com.pl.ems.plugin.plepon.client.utils.StrPicker;
import com.pl.ems.plugin.plepon.nl.EPonMNPicker;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.resource.MibOperationsFactory;
import com.pl.ems.utils.component.MibTable;
import com.pl.ems.utils.component.MibTableModel;
import com.pl.ems.utils.component.SnmpRWException;
import com.pl.ems.utils.mibs.MibsLoader;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PonIfOnusPane extends JPanel implements IPoll,EPonMibConstants {


	
	/**
	 * Shared by every instance of this pane and handed to the SnmpTarget in initialize.
	 */
	private static final MibOperations mibs = MibOperationsFactory.createMibOptions();
	/**
	 * Passed to the table model, which is built against PL-ONU-MIB.
	 */
	private static final MibsLoader mibsloader = new MibsLoader(EPonMNPicker.instance());

	private static final long serialVersionUID = 1L;
	
	private static final StrPicker picker = StrPicker.instance();
	/**
	 * Index into visible_cos of onuOnLineStatus, the column the selection listener reads to decide
	 * whether deletion is allowed.
	 */
	private static final int Online_Col = 2;
	
	/**
	 * Columns shown in the table, in order; column 0 (onuId) is the value manageONU and the delete
	 * action match against child node indexes.
	 */
	private static final String []visible_cos = {"onuId","onuBaseMac","onuOnLineStatus"};
	
	private JPanel jPanel = null;
	private JScrollPane jScrollPane = null;
	private MibTable onusTable = null;
	private JButton btnRefresh = null;
	private JButton btnDel = null;
	private JButton btnMgr = null;
	private JPanel jPanel1 = null;
	/**
	 * Port whose ONUs are shown; it stays null until setNode receives a PortTreeNode, and poll,
	 * manageONU and the delete action all need it set.
	 */
	private PortTreeNode portcard = null; 
	/**
	 * Built once in initialize; setNode later fills in host, timeout and communities, so the same
	 * target serves every query of this pane.
	 */
	SnmpTarget target = null;
	/**
	 * This is the default constructor
	 */
	public PonIfOnusPane() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
        this.setLayout(new BorderLayout());
        this.setSize(new Dimension(389, 261));
        this.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        this.add(getJPanel(), BorderLayout.CENTER);
        
        // Only protocol and MIB settings are set here; the target has no device address until
        // setNode supplies one.
        target = new SnmpTarget();
        target.setAuthProtocol(20);
        target.setLoadFromCompiledMibs(true);
        target.setMibOperations(mibs);
        target.setSnmpVersion(1);
	}

	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints2.gridy = 1;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.gridy = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.gridx = 0;
			jPanel = new JPanel();
			jPanel.setLayout(new GridBagLayout());
			jPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			jPanel.add(getJScrollPane(), gridBagConstraints);
			jPanel.add(getJPanel1(), gridBagConstraints3);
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
			jScrollPane.setPreferredSize(new Dimension(400, 400));
			jScrollPane.setViewportView(getOnusTable());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes onusTable	
	 * 	
	 * @return com.pl.ems.utils.component.MibTable	
	 */
	private MibTable getOnusTable() {
		
		if (onusTable == null) {
			// The model is given the MIB name and the visible columns; poll later passes it slot
			// and port index as the query arguments.
			MibTableModel model = new PonIfOnusMibTableModel("PL-ONU-MIB",visible_cos,mibsloader);
			onusTable = new MibTable(model);
			onusTable.setShowGrid(true);
			onusTable.setRowSelectionAllowed(true);
			
			// A double-click on the table does the same as the manage button for the currently
			// selected row.
			onusTable.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					if( 2 == e.getClickCount() )
						manageONU();
				}
			});
			// Re-evaluates the delete button on each selection change: it is enabled only when no
			// selected row has online status "3" and the user's right level is not 3. For example,
			// selecting two ONUs with status values 2 and 3 disables it.
			onusTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(ListSelectionEvent e) {
					int right = Application.getCurrentRight();
					MibTableModel md = getOnusTable().getModel();
					int []rows = getOnusTable().getSelectedRows();
					boolean existonline = false;
					for( int row : rows ){
						SnmpVar onlinevar = -1 == row ? null : md.getSnmpVarAt(row, Online_Col);
						if( "3".equals(onlinevar.toString()) )
						{
							existonline = true;
							break;
						}
					}
					// right 3 may not delete
					getBtnDel().setEnabled(!existonline && right != 3 );
				}
			});
		}
		return onusTable;
	}
	
	private void manageONU(){
		int r = onusTable.getSelectedRow();
		if( r == -1 ){
			MessageDialog.InfoBox(picker.getString("info.needselectonu"));
			return;
		}

		// Column 0 holds the ONU id; an absent or empty value ends the action without any message.
		SnmpVar v = onusTable.getModel().getSnmpVarAt(r, 0);
		if( null==v || "".equals(v.toString()) )
			return;
		
		// Linear search of the port's children; the first ONUTreeNode whose index equals the id is
		// opened, and if none matches nothing happens. For example, id 5 opens the child whose
		// node index is 5.
		int cnt = portcard.getChildCount();
		int id = (Integer)v.toValue();
		for( int i=0;i<cnt;i++){
			ONUTreeNode onu = (ONUTreeNode)portcard.getChildAt(i);
			if( onu.getNodeInfo().getIndex() == id ){
				JDialog dlg = null;
				// Walks up the container hierarchy to the nearest JDialog so it can be the owner
				// of the management frame; dlg stays null when the pane is not inside a dialog.
				for (Container ctn = this.getParent(); ctn != null; ctn = ctn.getParent()) {
					if (ctn instanceof JDialog) {
						dlg = (JDialog)ctn;
						break;
					}
				}
				FrmOnuMgr frm = new FrmOnuMgr(dlg,onu);
				frm.setVisible(true);
				// The frame is disposed as soon as setVisible returns.
				frm.dispose();
				frm = null;
				return;
			}
		}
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
			btnRefresh.addActionListener(new ActionListener() { 
				public void actionPerformed(ActionEvent e) {    
					// Refresh is ignored until setNode has bound a port.
					if( null != portcard )
						poll();
				}
			});
			btnRefresh.setPreferredSize(new Dimension(80, 24));
		}
		return btnRefresh;
	}

	/**
	 * This method initializes btnDel	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnDel() {
		if( null == btnDel){
			btnDel = new JButton();
			btnDel.setText(picker.getString("ui.btn.del"));
			btnDel.setPreferredSize(new Dimension(80, 24));
			// Starts disabled; only the table's selection listener turns it on.
			btnDel.setEnabled(false);
			btnDel.addActionListener(new ActionListener() { 
				public void actionPerformed(ActionEvent e) {
					if( getOnusTable().getSelectedRow() != -1 ){
						int []rows = getOnusTable().getSelectedRows();
						ONUTreeNode[] onu = new ONUTreeNode[rows.length];
						int j = 0;
						// Each selected row is mapped to the port's child node with the same ONU
						// id; j counts the matches, so rows with no matching child add nothing to
						// the array.
						for( int row : rows ){
							MibTableModel md = getOnusTable().getModel();
							SnmpVar onuid = md.getSnmpVarAt(row, 0 );
							int cnt = portcard.getChildCount();
							int id = (Integer)onuid.toValue();
							for( int i=0;i<cnt;i++){
								ONUTreeNode temonu = (ONUTreeNode)portcard.getChildAt(i);
								if( temonu.getNodeInfo().getIndex() == id ){
									onu[j++] = temonu;
									break;
								}
							}
						}
						// Fewer matches than selected rows only prints a console message; the
						// delete still proceeds.
						if( j < rows.length )
							System.out.println("less onu select");
						// The nodes travel to the shared action through its "delete.node" value;
						// the action is run, then the value is cleared so the shared instance does
						// not keep holding these nodes.
						DelTopNodeAct.instance().putValue("delete.node", onu);
						DelTopNodeAct.instance().actionPerformed(null);
						DelTopNodeAct.instance().putValue("delete.node", null);							
						// Re-reads the table from the device once the delete action returns.
						poll();
					}
				}
			});
		}
		return btnDel;
	}

	/**
	 * This method initializes btnMgr	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnMgr() {
		if (null == btnMgr) {
			btnMgr = new JButton();
			btnMgr.setText(picker.getString("ui.btn.mgr"));
			btnMgr.setPreferredSize(new Dimension(80, 24));	
			btnMgr.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					manageONU();
				}
			});
		}
		return btnMgr;
	}

	/**
	 * This method initializes jPanel1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.insets = new Insets(2, 2, 2, 5);
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.gridx = 0;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.insets = new Insets(2, 5, 2, 2);
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.gridx = 1;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.insets = new Insets(2, 5, 2, 2);
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.gridx = 2;
			jPanel1 = new JPanel();
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.setPreferredSize(new Dimension(84, 40));
			jPanel1.add(getBtnRefresh(), gridBagConstraints1);
			jPanel1.add(getBtnDel(), gridBagConstraints2);
			jPanel1.add(getBtnMgr(), gridBagConstraints3);
		}
		return jPanel1;
	}

	@Override
	public void poll() {
		// The slot number is the parent card node's index minus one, while the port index is used
		// unchanged; for example, card index 3 and port index 2 query with slot 2 and port 2.
		int slot = ((BasicDeviceTreeNode)portcard.getParent()).getNodeInfo().getIndex()-1;
		int ifidx = portcard.getNodeInfo().getIndex();
		String logpatt = picker.getString("log.query");
		String log = logpatt;
		
		String ret = "";
		String succ = picker.getString("log.success");
		try {
			MibTableModel model = getOnusTable().getModel();
			model.query(target, new Object[]{slot,ifidx});	
			// The log pattern takes three arguments: result text (empty here), status text and the
			// port's path.
			log = String.format(log,ret,succ,portcard.getStringPath());
			LogListModel.operationLogModel().addLogger(log,false);
			
		} catch (SnmpRWException e) {
			// On failure the exception message fills the result position and the status is left
			// empty.
			log = String.format(logpatt,e.getMessage(),"",portcard.getStringPath());
			LogListModel.operationLogModel().addLogger(log,false);
		}
		
	}

	@Override
	public void setNode(BasicDeviceTreeNode Node) {
		// Other node types are ignored, leaving the previous port and target settings in place.
		if( Node instanceof PortTreeNode){
			portcard = (PortTreeNode)Node;
			// Device address, timeout and communities come from the OLT reached through the port's
			// parent, which must be a PonCardTreeNode for this cast to succeed.
			TopNodeInfo devInfo = ((PonCardTreeNode)portcard.getParent()).getOlt().getNodeInfo();
        	target.setTargetHost(devInfo.getIp());
        	target.setTimeout(devInfo.getGetTimeout());
        	target.setWriteCommunity(devInfo.getWriteComm());
        	target.setCommunity(devInfo.getReadComm());
		}
	}

	/**
	 * Online state changes have no effect on this pane.
	 */
	@Override
	public void setOnline(boolean online) {
		
	}

	@Override
	public void initRight() {
		
	}

}
