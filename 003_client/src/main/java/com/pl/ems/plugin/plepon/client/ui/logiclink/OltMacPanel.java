/*
 * Shows, for the ONU tree node handed to setNode, a table of logical links on the left and, for
 * the selected link, the dynamic and static MAC tables on the right. Data is read and written over
 * the PL-OLT-MIB through one SnmpTarget that all handlers share, with every row OID indexed by
 * slot, port and link. poll fills the link table on a background thread. Selecting a link then
 * starts a thread that refreshes both MAC tables. The static table can be added to and deleted
 * from with row-status sets, and the dynamic table can be cleared. Nothing responds to the buttons
 * until setNode has supplied an ONU node.
 */
package com.pl.ems.plugin.plepon.client.ui.logiclink;

import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.pl.ems.client.ui.Application;
import com.pl.ems.client.ui.frames.MainFrame;
import com.pl.ems.client.ui.frames.MessageDialog;
import com.pl.ems.client.ui.logger.LogListModel;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.plugin.plepon.client.ui.IPoll;
import com.pl.ems.plugin.plepon.client.ui.onu.ONULLIDMap;
import com.pl.ems.plugin.plepon.client.ui.top.ONUTreeNode;
import com.pl.ems.plugin.plepon.client.utils.StrPicker;
import com.pl.ems.plugin.plepon.nl.EPonMNPicker;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.resource.MibOperationsFactory;
import com.pl.ems.utils.arithmetic.JudgeString;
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
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * 逻辑链路信息面板
 */
public class OltMacPanel extends JPanel implements ActionListener, IPoll, EPonMibConstants {

	private static final long serialVersionUID = 1L;

	/**
	 * Action commands that actionPerformed dispatches on; each button getter assigns one of these
	 * with setActionCommand.
	 */
	private static final String REFRESH = "refresh";
    private static final String REF_DYN = "refresh dyn mac";
    private static final String REF_STA = "refresh static mac";
    private static final String CLEAR = "clear";
    private static final String DELETE = "delete";
    private static final String ADD = "add";
    
    /**
     * DELOPER is the value clear() writes to dynMacOperation; per the inline note in clear, 2
     * cleans the MAC address table.
     */
    private static final String ADDOPER = "1";
    private static final String DELOPER = "2";
    /**
     * Shared by every instance: the MIB operations given to each panel's SnmpTarget, the resource
     * lookup for labels and log patterns, and the loader that turns PL-OLT-MIB object names into
     * OIDs, nodes and syntax types.
     */
    private static final MibOperations mibs =MibOperationsFactory.createMibOptions();
    private static final StrPicker picker = StrPicker.instance();
    private static final MibsLoader mibsloader=new MibsLoader(EPonMNPicker.instance());
    /**
     * Link table; the linkId of its selected row is the link index in every MAC OID built by this
     * panel (see getCurrentLink).
     */
    private MibTable linkTable = null;
    /**
     * Dynamic MAC table, one column dynMacAddr, filled by pollMac and emptied by clear.
     */
    private MibTable macTable = null;
    private JScrollPane jScrollPane = null;
    private JPanel jPanel = null;
    private JButton btnRefresh = null;
    /**
     * Set only by setNode. It supplies the slot and port IDs for every OID, the OLT's address and
     * timeouts, and the path text in log lines. It stays null until an ONUTreeNode arrives.
     */
    private ONUTreeNode portTreeNode=null;
    /**
     * One target for all reads and writes in this panel. Handlers change its OID list, timeout and
     * host in place. pollLlid, pollMac and pollStaticMac are synchronized on the panel, so these
     * polls run one at a time.
     */
    private SnmpTarget target=null;
    private JScrollPane jScrollPane1 = null;
    private JButton btnClear = null;
    private JPanel jDisplayPane = null;
    private JPanel jDynPane = null;
    private JPanel jStaticPane = null;
    private JPanel jDynBtnPane = null;
    private JScrollPane jScrollPane2 = null;
    /**
     * Static MAC table; column 0 is the index and column 1 the address, an order that delAction
     * and nextStaticMacIndex rely on.
     */
    private MibTable jStaticBridgingTable = null;
    private JPanel jStaticBtnPane = null;
    private JButton jAddBtn = null;
    private JButton jDelBtn = null;
    private JButton btnRefreshDyn = null;
    private JButton btnRefreshSta = null;
    /**
     * This is the default constructor
     */
    public OltMacPanel() {
        super();
        // initialize reaches every lazy getter, so all tables and buttons exist once the
        // constructor returns. initRight, clear, pollMac and pollLlid read those fields directly
        // and need this.
        initialize();
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        // Only MIB loading and protocol settings are fixed here; host, communities and timeout are
        // filled in by setNode for the selected device.
        this.target=new SnmpTarget();
        target.setAuthProtocol(20);
        target.setLoadFromCompiledMibs(true);
        target.setMibOperations(mibs);
        target.setSnmpVersion(1);
        this.setLayout(new BorderLayout());
        this.setSize(new Dimension(585, 290));
        this.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5), 
                javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED)));
        // Links panel on the west, the two MAC panes stacked in the center.
        this.add(getJPanel(), BorderLayout.WEST);
        this.add(getJDisplayPane(), BorderLayout.CENTER);
    }
    
	@Override
	public void initRight()
	{
		// Only the write buttons are gated by the right; the refresh buttons stay enabled. The
		// link selection listener sets Add and Delete again later, this time also requiring the
		// link status.
		int right=Application.getCurrentRight();
		// 3 = read-only right
		this.btnClear.setEnabled(right!=3);
		this.jAddBtn.setEnabled(right!=3);
		this.jDelBtn.setEnabled(right!=3);
	}

    /**
     * This method initializes macTable
     */
    private MibTable getMacTable() {
        if (null == macTable) {
            // The column name is resolved through the MIB loader; pollMac fills the rows by
            // calling query with slot, port and link as the index.
            String cols[] = {"dynMacAddr"};
            MibTableModel md = new MibTableModel("PL-OLT-MIB", cols,mibsloader);
            macTable = new MibTable(md);
        }
        return macTable;
    }

    private MibTable getLinkTable() {
        if (null == linkTable) {
            // These names are also the keys for getAbsoluteSnmpVarAt in the selection listener and
            // getCurrentLink. clear() reads column 0 by position and expects it to be linkId.
            String cols[] = {"linkId", "linkOnLineStatus", "associatedOnuId"};
            MibTableModel md = new MibTableModel("PL-OLT-MIB", cols,mibsloader);
            linkTable = new MibTable(md);
            linkTable.setRowSelectionAllowed(true);
            // With single selection, getSelectedRow names the one link that all MAC reads and
            // writes address.
            linkTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
            linkTable.getColumnModel().getColumn(0).setPreferredWidth(100);
            linkTable.getColumnModel().getColumn(0).setMaxWidth(100);
            
            linkTable.getColumnModel().getColumn(1).setPreferredWidth(100);
            linkTable.getColumnModel().getColumn(1).setMaxWidth(100);
            linkTable.getColumnModel().getColumn(2).setPreferredWidth(150);
            linkTable.getColumnModel().getColumn(2).setMaxWidth(150);
            // Each change of selected link reruns the write-button check and starts a refresh of
            // both MAC tables for the new link.
            linkTable.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
            	@Override
            	public void valueChanged(ListSelectionEvent e) {
            		// A negative row means nothing is selected; the buttons and tables are then
            		// left as they are.
            		int row=linkTable.getSelectedRow();
            		if(row<0){
            			return;
            		}
            		MibTableModel md=linkTable.getModel();
            		SnmpVar  statusVar =md.getAbsoluteSnmpVarAt(row,"linkOnLineStatus");
            		// Add and Delete are enabled only when the selected link's linkOnLineStatus
            		// reads "3" and the user's right is not read-only (3), as in initRight.
            		boolean enable=statusVar.toString().equals("3") && Application.getCurrentRight()!=3;
            		jAddBtn.setEnabled(enable);
          		  	jDelBtn.setEnabled(enable);
            		// Both MAC tables are refreshed on a new thread so the selection event returns
            		// at once. The poll methods are synchronized, so this thread waits while
            		// another poll holds the panel lock, and the dynamic table is read before the
            		// static one.
            		Runnable r=new Runnable(){
            			@Override
            			public void run() {
            			  pollMac();
            			  pollStaticMac();
            			}
            			
            		};
            		Thread th=new Thread(r);
            		th.start();
            	}
            });
        }
        return linkTable;
    }

    protected synchronized void pollStaticMac () {
        // Reads the static entries of the selected link into the static table, indexed by this
        // port's slot and port.
        int slot=portTreeNode.getSlotID();
        int ifidx=portTreeNode.getPortID();
        MibTableModel md = getJStaticBridgingTable().getModel();
        String curlink=this.getCurrentLink();
        // With no link selected the table is emptied instead of queried.
        if(curlink==null){
            md.setValues((SnmpVarBind[][]) null);
            return;
        }
        // The log.query pattern takes three arguments: the query result text, a status word and
        // the node's path.
        String succ=picker.getString("log.success");
        String logpatt=picker.getString("log.query");
        String log=logpatt;
        String ret="";
        
        try {
            // Slot, port and link are passed in index order to the model's query, which fills the
            // table; its returned text becomes the first log argument.
            ret=md.query(target,new Object[]{Integer.valueOf(slot),Integer.valueOf(ifidx),curlink});
            log=String.format(log,new Object[]{ret,succ,portTreeNode.getStringPath()});
            LogListModel.operationLogModel().addLogger(log,false);
        } catch (com.pl.ems.utils.component.SnmpRWException e) {
                // On failure the exception message replaces the result and the status argument is
                // left empty; only a log line is written.
                log=String.format(logpatt,new Object[]{e.getMessage(),"",portTreeNode.getStringPath()});
                LogListModel.operationLogModel().addLogger(log,false);
            
        }
    }

    private String getCurrentLink() {
        // Returns the selected row's linkId as text, or null when no row is selected; callers
        // treat null as "empty the table" rather than querying.
        int r=this.linkTable.getSelectedRow();
        if(r!=-1){
            MibTableModel md=this.linkTable.getModel();
            return md.getAbsoluteSnmpVarAt(r,"linkId").toString();
        }
        return null;
    }

    /**
     * This method initializes jScrollPane
     * 
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getJScrollPane() {
        if (jScrollPane == null) {
            jScrollPane = new JScrollPane();
            jScrollPane.setViewportView(getMacTable());
        }
        return jScrollPane;
    }

    /**
     * This method initializes jPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel() {
        if (jPanel == null) {
            // The link table's scroll pane fills its cell and takes all spare height; the refresh
            // button sits below it.
            GridBagConstraints linkTableConstraints=new GridBagConstraints();
            linkTableConstraints.fill = GridBagConstraints.BOTH;
            linkTableConstraints.weighty = 1.0;
            linkTableConstraints.gridx = 0;
            linkTableConstraints.gridy = 0;
            linkTableConstraints.insets = new Insets(2, 2, 2, 2);
            linkTableConstraints.weightx = 0.5D;

            // No fill is set for the refresh button, so it keeps its preferred size and is
            // centered in its row.
            GridBagConstraints refreshConstraints = new GridBagConstraints();
            refreshConstraints.gridx = 0;
            refreshConstraints.insets = new Insets(2, 2, 2, 2);
            refreshConstraints.gridy = 1;
            refreshConstraints.weightx = 0.5D;
            
            jPanel = new JPanel();
            jPanel.setLayout(new GridBagLayout());
            // Fixes the preferred width of the west side at 320 pixels within the 585 wide panel.
            jPanel.setPreferredSize(new Dimension(320, 290));

            jPanel.add(getJScrollPane1(), linkTableConstraints);
            jPanel.add(getBtnRefresh(), refreshConstraints);
        }
        return jPanel;
    }

    /**
     * This method initializes btnRefresh
     * 
     * @return javax.swing.JButton
     */
    private JButton getBtnRefresh() {
        if (btnRefresh == null) {
            btnRefresh = new JButton();
            // Refresh here reloads the link list through poll, not the MAC tables.
            btnRefresh.setPreferredSize(new Dimension(84, 22));
            btnRefresh.setActionCommand(REFRESH);
            btnRefresh.addActionListener(this);
            btnRefresh.setText(picker
                    .getString("ui.btn.refresh"));
        }
        return btnRefresh;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Every action is ignored until setNode has supplied an ONU node, because each handler
        // builds OIDs from its slot and port.
        if (null != portTreeNode) {
            // REFRESH goes through poll, which returns at once and loads the links on its own
            // thread.
            if (e.getActionCommand().equals(REFRESH)) {
                poll();
            } else if (e.getActionCommand().equals(CLEAR)) {
                // Clear, add and delete run on the thread that delivered the event, so their SNMP
                // sets and the 800 ms pauses run before this method returns.
                clear();
            }else if(e.getActionCommand().equals(ADD)){
                addAction();
            }else if(e.getActionCommand().equals(DELETE)){
                delAction();
            }else if(REF_DYN==e.getActionCommand()){
            	Runnable r=new Runnable(){

					@Override
					public void run() {
						// The button is disabled while pollMac runs and re-enabled in finally, so
						// it returns even if the poll throws.
						try{
						btnRefreshDyn.setEnabled(false);
						pollMac();
						}finally{
						    btnRefreshDyn.setEnabled(true);
                            btnRefreshDyn.grabFocus();
						}
					}
            		
            	};
            	Thread thread=new Thread(r);
            	thread.start();
            }else if(REF_STA==e.getActionCommand()){
            	Runnable r=new Runnable(){

					@Override
					public void run() {
						try{
                        btnRefreshSta.setEnabled(false);
						pollStaticMac();
						}finally{
                            btnRefreshSta.setEnabled(true);
                            btnRefreshSta.grabFocus();
						}
					}
            		
            	};
            	Thread thread=new Thread(r);
            	thread.start();
            }
        }
        
    }

    private void delAction() {
        // Any number of static rows may be selected; each is deleted in turn.
        int[] sels=this.getJStaticBridgingTable().getSelectedRows();
        if(sels.length==0){
            MessageDialog.ErrorBox(this,picker.getString("info.needselect"));
            return;
        }
        // Row values are read from the model by view row index, which matches the model while the
        // table is unsorted.
        MibTableModel md=this.getJStaticBridgingTable().getModel();
        
        // Each selected row is deleted with its own set request. A failure is logged, or only
        // printed for interrupts, and the loop moves on to the next row.
        for(int i=0;i<sels.length;i++){
            String logpatt=picker.getString("log.delstaticmac");
            String logstr=logpatt;

            // The log detail reads "[<link label>:<linkId>;<mac label>:<address>;]" and fills the
            // first argument of the log.delstaticmac pattern.
            StringBuffer log=new StringBuffer("[");
            log.append(picker.getString("ui.lbl.logicallink")).append(":")
               .append(this.getCurrentLink()).append(";");
            log.append(picker.getString("ui.lbl.mac")).append(":")
               .append(md.getValueAt(sels[i],1)).append(";");
            log.append("]");
            
            
            // Column OIDs come from the MIB loader; the instance suffix is appended below.
            String rowoid=mibsloader.getMibOid("staticMacRowStatus","PL-OLT-MIB");
            String macaddroid=mibsloader.getMibOid("staticMacAddr","PL-OLT-MIB");
            int slot=portTreeNode.getSlotID();
            int ifidx=portTreeNode.getPortID();
            String linkid=this.getCurrentLink();
            // Column 0 of the selected row is the static index that ends both OIDs.
            String macindex=md.getValueAt(sels[i],0).toString();
            try {
                String[] oids=new String[2];
                // Both OIDs use the suffix slot.port.link.index; with slot 1, port 2, link 3 and
                // index 4 each ends in ".1.2.3.4".
                oids[0]=macaddroid+"."+String.valueOf(slot)
                       +"."+String.valueOf(ifidx)
                       +"."+linkid
                       +"."+macindex;
                oids[1]=rowoid+"."+String.valueOf(slot)
                        +"."+String.valueOf(ifidx)
                        +"."+linkid
                        +"."+macindex;
                SnmpVar[] vars=new SnmpVar[2];
                // The address sent with the destroy is the row's current value from column 1, so
                // it keeps its MIB type.
                vars[0]=md.getSnmpVarAt(sels[i],1);
                // row status 6 = destroy
                vars[1]=SnmpVar.createVariable("6", mibsloader.getMibNode("staticMacRowStatus", "PL-OLT-MIB").getSyntax().getType());
                // The OID list and the value array must stay in the same order, address first and
                // row status second.
                target.setObjectIDList(oids);
                target.snmpSetVariables(vars);
                // An error code of 0 means the device accepted the set; the 800 ms pause comes
                // before the success log line.
                if(target.getErrorCode()==0){
                    Thread.sleep(800);
                    logstr=String.format(logstr
                            ,new Object[]{log.toString()
                                         ,picker.getString("log.success")
                                         ,portTreeNode.getStringPath()});

                    LogListModel.operationLogModel().addLogger(logstr);
                }else{
                    LogListModel.operationLogModel().addLogger(
                            String.format(logstr,new Object[]{log.toString(),picker.getString("log.fail"),portTreeNode.getStringPath()})
                    );
                }
            } catch (DataException e) {
                LogListModel.operationLogModel().addLogger(
                        String.format(logstr,new Object[]{e.getMessage(),picker.getString("log.fail"),portTreeNode.getStringPath()})
                );
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (SnmpException e) {
                LogListModel.operationLogModel().addLogger(
                        String.format(logstr,new Object[]{e.getMessage(),picker.getString("log.fail"),portTreeNode.getStringPath()})
                );
                e.printStackTrace();
            }
        }
        // After every row has been tried, the static table is re-read once so it shows what the
        // device now holds.
        pollStaticMac();
    }

    private void addAction() {
        // Only whether a link is selected is checked here; the link used is the one getCurrentLink
        // returns.
        int[] sels=this.getLinkTable().getSelectedRows();
        if(sels.length==0){
            MessageDialog.ErrorBox(this,picker.getString("info.needselectllid"));
            return;
        }
        // The dialog is modal, so setVisible blocks until it closes; the entry is written only
        // when getModelResult returns 0.
        AddStaticMacDialog dlg=new AddStaticMacDialog(MainFrame.instance(),true);
        dlg.setVisible(true);
        dlg.getJMACTxt().grabFocus();
        if(dlg.getModelResult()==0){
            String logpatt=picker.getString("log.addstaticmac");
            String logstr=logpatt;

            StringBuffer log=new StringBuffer("[");
            log.append(picker.getString("ui.lbl.logicallink")).append(":")
               .append(this.getCurrentLink()).append(";");
            log.append(picker.getString("ui.lbl.mac")).append(":")
               .append(JudgeString.formatMac(dlg.getJMACTxt().getText())).append(";");
            log.append("]");

            int slot=portTreeNode.getSlotID();
            int ifidx=portTreeNode.getPortID();
            String linkid=this.getCurrentLink();
            String macindex=ADDOPER;
            String mac=dlg.getMACAddr();
            
            // The new row index is the largest static index currently shown plus one; with indexes
            // 1, 2 and 5 listed the OIDs end in ".slot.port.link.6". It therefore depends on the static table
            // having been refreshed for the current link before Add is pressed.
            int macindexP=nextStaticMacIndex();
            // With slot 1, port 2, link 3 and a next index of 6 the suffix is ".1.2.3.6", added to
            // both column OIDs.
            String index="."+String.valueOf(slot)
                    +"."+String.valueOf(ifidx)
                    +"."+linkid
                    +"."+String.valueOf(macindexP);
            System.out.println("index="+index);
            String[] oids=new String[2];
            oids[0]=mibsloader.getMibOid("staticMacAddr", "PL-OLT-MIB")+index;
            oids[1]=mibsloader.getMibOid("staticMacRowStatus", "PL-OLT-MIB")+index;
            target.setObjectIDList(oids);
            SnmpVar[] vars=new SnmpVar[2];
            try
            {
                // Each value is created with the syntax type of its MIB node, so the MAC text is
                // converted as the staticMacAddr column's type requires.
                vars[0]=SnmpVar.createVariable(
                        mac,
                        mibsloader.getMibNode("staticMacAddr", "PL-OLT-MIB").getSyntax().getType());
                vars[1]=SnmpVar.createVariable(
                        "4",//createAndGo
                        mibsloader.getMibNode("staticMacRowStatus", "PL-OLT-MIB").getSyntax().getType());
                target.snmpSetVariables(vars);
                // On success the panel waits 800 ms, re-reads the static table and then logs; on
                // an error code only a failure line is logged.
                if(target.getErrorCode()==0){
                    Thread.sleep(800);
                    pollStaticMac();
                    logstr=String.format(logstr
                                        ,new Object[]{log.toString()
                                                     ,picker.getString("log.success")
                                                     ,portTreeNode.getStringPath()});

                    LogListModel.operationLogModel().addLogger(logstr);
                }else{
                    LogListModel.operationLogModel().addLogger(
                            String.format(logstr,new Object[]{log.toString(),picker.getString("log.fail"),portTreeNode.getStringPath()})
                    );
                }
            } catch (SnmpException e1) {
                LogListModel.operationLogModel().addLogger(
                        String.format(logstr,new Object[]{e1.getMessage(),picker.getString("log.fail"),portTreeNode.getStringPath()})
                );
                e1.printStackTrace();
            } catch (DataException e) {
                LogListModel.operationLogModel().addLogger(
                        String.format(logstr,new Object[]{e.getMessage(),picker.getString("log.fail"),portTreeNode.getStringPath()})
                );
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }

    private int nextStaticMacIndex() {
        // Scans column 0 of every shown row and returns the largest value plus one; an empty table
        // gives 1.
        MibTableModel md=getJStaticBridgingTable().getModel();
        int max=0;
        // Each index must parse as a decimal int; a non-numeric value makes parseInt throw
        // NumberFormatException out of addAction.
        for(int i=0;i<getJStaticBridgingTable().getRowCount();i++){
            int idx=Integer.parseInt(md.getValueAt(i,0).toString());
            if(idx>max){
                max=idx;
            }
        }
        return max+1;
    }

    private void clear() {
        // Writes DELOPER to dynMacOperation for the selected link; with no link selected it only
        // empties the dynamic table.
        MibTableModel md = macTable.getModel();
        String curlink=this.getCurrentLink();
        if(curlink==null){
            md.setValues((SnmpVarBind[][]) null);
            return;
        }
        int slot=portTreeNode.getSlotID();
        int ifidx=portTreeNode.getPortID();
        // The dynMacOperation instance is indexed by slot, port and link, as in pollMac.
        String refoid=mibsloader.getMibOid("dynMacOperation", "PL-OLT-MIB")
                              +"."+slot
                              +"."+ifidx
                              +"."+curlink;
        
        // The OLT's get timeout is applied before the set, as in pollMac.
        target.setTimeout(this.portTreeNode.getOlt().getNodeInfo().getGetTimeout());
        target.setObjectID(refoid);
        try {
            target.snmpSet(DELOPER);//3.refresh dynamic mac address;2,clean mac address table
        } catch (DataException e) {
        }
        String log=picker.getString("log.clearmac");
 
        // The log.clearmac pattern takes the OLT, the port's parent node, the port node and column
        // 0 of the selected link row, which is linkId.
        MibTableModel linkmd=linkTable.getModel();
        int r=linkTable.getSelectedRow();
        String mac=linkmd.getValueAt(r,0).toString();
        log=String.format(log,new Object[]{this.portTreeNode.getOlt()
                                          ,portTreeNode.getParent()
                                          ,portTreeNode,mac});
        // The dynamic table is emptied only when the device reports no error; otherwise the
        // target's error string is appended to the log.
        if(target.getErrorCode()==0){
            LogListModel.operationLogModel().addLogger(log+picker.getString("ui.optret.success"));
            md.setValues((SnmpVarBind[][])null);
        }else{
            LogListModel.operationLogModel().addLogger(log+picker.getString("ui.optret.fail")+target.getErrorString());
        }
    }

    @Override
    public void poll() {
        // Returns at once; pollLlid runs on a new thread and takes the panel lock.
        Runnable r=new Runnable(){
            @Override
            public void run(){
                pollLlid();
            }
        };
        Thread thread=new Thread(r);
        thread.start();
    }
    
    public synchronized void pollLlid(){
        // Rebuilds the link table: ONULLIDMap supplies this port's LLIDs, query4llidMac fetches
        // their rows with slot and port as index, and the result is trimmed to one row per LLID.
        MibTableModel md = linkTable.getModel();
        String logpatt=picker.getString("log.query");
        String log=logpatt;
        String ret="";
        try {
            int slot=portTreeNode.getSlotID();
            int ifid=portTreeNode.getPortID();
            List<SnmpVarBind[]> listVars=new ArrayList<SnmpVarBind[]>();
            
            int LLIDs[]=new ONULLIDMap().getLLIDs(target,portTreeNode);
            // A null LLID array returns before beginUpdating, so the table keeps its previous rows
            // and no log line is written.
            if(LLIDs==null){
                return;
            }
            int len=LLIDs.length;
            int i=0;
            // beginUpdating is matched by endUpdating on both the normal path and the
            // SnmpRWException path.
            md.beginUpdating();
            md.query4llidMac(this.target
                                ,LLIDs
                                ,new Object[]{Integer.valueOf(slot),Integer.valueOf(ifid)});
            // The rows fetched by query4llidMac are read back from the model and then set again
            // after trimming.
            SnmpVarBind[][] vars = md.getValues();
            if(vars!=null)
            {
                int size=vars.length;
                for(int j=0;j<size;j++)
                {
                    listVars.add(vars[j]);
                }
            }
            // The rows are copied by position, one per LLID, up to the number of rows returned.
            // Any extra rows are dropped; for example, LLIDs {1,2}
            // with three rows returned shows only the first two. If it returns fewer, including
            // none when getValues() is null, only the rows returned are shown.
            int rows=Math.min(len,listVars.size());
            // The inner arrays allocated here are replaced by the fetched rows, so only the outer
            // length matters.
            SnmpVarBind[][] setVars = new SnmpVarBind[rows][md.getColumnCount()];
            for(i=0;i<rows;i++)
            {
                setVars[i]=listVars.get(i);
            }
            md.endUpdating();
            md.setValues(setVars);
            String succ=picker.getString("log.success");
            // ret is never assigned on this path, so the log's first argument is empty on success.
            log=String.format(log,new Object[]{ret,succ,portTreeNode.getStringPath()});
            LogListModel.operationLogModel().addLogger(log,false);
        } catch (com.pl.ems.utils.component.SnmpRWException e) {
                // The table is left as the failed query left it; only a log line with the
                // exception message is written.
                md.endUpdating();
                log=String.format(logpatt,new Object[]{e.getMessage(),"",portTreeNode.getStringPath()});
                LogListModel.operationLogModel().addLogger(log,false);
        }
    }
    
    private synchronized void pollMac(){
            // Writes 3 to dynMacOperation so the device refreshes its dynamic MAC list, then reads
            // the selected link's rows into the dynamic table.
            int slot=portTreeNode.getSlotID();
            int ifidx=portTreeNode.getPortID();
            MibTableModel md = macTable.getModel();
            String curlink=this.getCurrentLink();
            if(curlink==null){
                md.setValues((SnmpVarBind[][]) null);
                return;
            }
            // Same instance suffix, slot.port.link, as clear uses for its write of DELOPER.
            String refoid=mibsloader.getMibOid("dynMacOperation", "PL-OLT-MIB")
                                  +"."+slot
                                  +"."+ifidx
                                  +"."+curlink;
            
            target.setTimeout(this.portTreeNode.getOlt().getNodeInfo().getGetTimeout());
            // The refresh request and the read below share this target's OID and timeout settings.
            target.setObjectID(refoid);
                    try {
                        
                        target.snmpSet("3");//3.refresh dynamic mac address;2,clean mac address table
                    } catch (DataException e) {
                    }
            if(portTreeNode==null){
                return;
            }
                String succ=picker.getString("log.success");
                String logpatt=picker.getString("log.query");
                String log=logpatt;
                String ret="";
                
                    // The read uses slot, port and link as index values, and logs in the same
                    // format as pollStaticMac.
                    try {
                        ret=md.query(target
                                        ,new Object[]{Integer.valueOf(slot),Integer.valueOf(ifidx),curlink});
                        log=String.format(log,new Object[]{ret,succ,portTreeNode.getStringPath()});
                        LogListModel.operationLogModel().addLogger(log,false);
                    } catch (com.pl.ems.utils.component.SnmpRWException e) {
                            log=String.format(logpatt,new Object[]{e.getMessage(),"",portTreeNode.getStringPath()});
                            LogListModel.operationLogModel().addLogger(log,false);
                        
                    }
            }

    @Override
    public void setNode(BasicDeviceTreeNode node) {
        // Only ONUTreeNode inputs are taken; any other node type leaves the previous node and
        // target settings unchanged.
        if(node instanceof ONUTreeNode){
            portTreeNode=(ONUTreeNode)node;
            if(node!=null){
                TopNodeInfo devInfo=portTreeNode.getOlt().getNodeInfo();
                // Host, timeout and both communities come from the OLT above this node: the read
                // community for queries and the write community for sets.
                target.setTargetHost(devInfo.getIp());
                target.setTimeout(devInfo.getGetTimeout());
                target.setWriteCommunity(devInfo.getWriteComm());
                target.setCommunity(devInfo.getReadComm());
            }
        }
    }

    @Override
    public void setOnline(boolean ison) {
    }

    /**
     * This method initializes jScrollPane1
     * 
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getJScrollPane1() {
        // Link table scroll pane, created once and reused.
        if (jScrollPane1 == null) {
            jScrollPane1 = new JScrollPane();
            jScrollPane1.setViewportView(getLinkTable());
        }
        return jScrollPane1;
    }

    /**
     * This method initializes btnClear
     * 
     * @return javax.swing.JButton
     */
    private JButton getBtnClear() {
        if (btnClear == null) {
            btnClear = new JButton();
            // The Clear button sends CLEAR, handled by clear().
            btnClear.setPreferredSize(new Dimension(84, 24));
            btnClear.setText(picker.getString("ui.btn.clear"));
            btnClear.setActionCommand(CLEAR);
            btnClear.addActionListener(this);
        }
        return btnClear;
    }

    /**
     * This method initializes jDisplayPane
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJDisplayPane() {
        if (jDisplayPane == null) {
            // The dynamic pane sits above the static pane; with equal weights they share the
            // height evenly.
            GridBagConstraints staticPaneConstraints = 
                 new GridBagConstraints();
            staticPaneConstraints.gridx = 0;
            staticPaneConstraints.fill = GridBagConstraints.BOTH;
            staticPaneConstraints.weightx = 0.6D;
            staticPaneConstraints.weighty = 1.0D;
            staticPaneConstraints.gridy = 1;
            GridBagConstraints dynPaneConstraints = new GridBagConstraints();
            dynPaneConstraints.gridx = 0;
            dynPaneConstraints.fill = GridBagConstraints.BOTH;
            dynPaneConstraints.weightx = 0.6D;
            dynPaneConstraints.weighty = 1.0D;
            dynPaneConstraints.gridy = 0;
            jDisplayPane = new JPanel();
            jDisplayPane.setLayout(new GridBagLayout());
            jDisplayPane.add(getJDynPane(), dynPaneConstraints);
            jDisplayPane.add(getJStaticPane(), staticPaneConstraints);
        }
        return jDisplayPane;
    }

    /**
     * This method initializes jDynPane
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJDynPane() {
        if (jDynPane == null) {
            jDynPane = new JPanel();
            jDynPane.setLayout(new BorderLayout());
            // Titled border with the dynamic MAC title; the Font style value 1 is bold.
            jDynPane.setBorder(BorderFactory.createTitledBorder(null, picker.getString("ui.title.oltdynmac"), 0, 0, new Font("Dialog", 1, 12), new Color(51, 51, 51)));
            jDynPane.add(getJScrollPane(), java.awt.BorderLayout.CENTER);
            
            jDynPane.add(getJDynBtnPane(), java.awt.BorderLayout.SOUTH);
        }
        return jDynPane;
    }

    /**
     * This method initializes jStaticPane
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJStaticPane() {
        if (jStaticPane == null) {
            jStaticPane = new JPanel();
            jStaticPane.setLayout(new BorderLayout());
            jStaticPane.setBorder(BorderFactory.createTitledBorder(null, picker.getString("ui.title.oltstaticmac"), 0, 0, new Font("Dialog", 1, 12), new Color(51, 51, 51)));
            jStaticPane.add(getJScrollPane2(), java.awt.BorderLayout.CENTER);
            jStaticPane.add(getJStaticBtnPane(), java.awt.BorderLayout.SOUTH);
        }
        return jStaticPane;
    }

    /**
     * This method initializes jDynBtnPane
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJDynBtnPane() {
        if (jDynBtnPane == null) {
            
            // Refresh is placed in grid column 0 and Clear in column 1, so Refresh appears on the
            // left even though it is added second.
            GridBagConstraints refreshDynConstraints=new GridBagConstraints();
            refreshDynConstraints.gridx=0;
            refreshDynConstraints.insets=new Insets(2, 2, 2, 2);
            refreshDynConstraints.gridy=0;

            
            GridBagConstraints clearConstraints = new GridBagConstraints();
            clearConstraints.insets = new Insets(2, 2, 2, 2);
            clearConstraints.gridy = 0;
            clearConstraints.gridx = 1;
            
            jDynBtnPane = new JPanel();
            jDynBtnPane.setLayout(new GridBagLayout());
            jDynBtnPane.add(getBtnClear(), clearConstraints);
            jDynBtnPane.add(getBtnRefreshDyn(), refreshDynConstraints);
        }
        return jDynBtnPane;
    }

    /**
     * This method initializes jScrollPane2
     * 
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getJScrollPane2() {
        if (jScrollPane2 == null) {
            jScrollPane2 = new JScrollPane();
            // Static MAC table scroll pane, created once and reused.
            jScrollPane2.setViewportView(getJStaticBridgingTable());
        }
        return jScrollPane2;
    }

    /**
     * This method initializes jStaticBridgingTable
     */
    private MibTable getJStaticBridgingTable() {
        if (jStaticBridgingTable == null) {
            String cols[] = {"staticMacIndex"        // 0
                            ,"staticMacAddr"};   // 1
            MibTableModel md = new MibTableModel("PL-OLT-MIB", cols,mibsloader);
            jStaticBridgingTable = new MibTable(md);
            // Multiple rows may be selected here, and delAction deletes each of them.
            jStaticBridgingTable.setRowSelectionAllowed(true);
        }
        return jStaticBridgingTable;
    }

    /**
     * This method initializes jStaticBtnPane
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJStaticBtnPane() {
        if (jStaticBtnPane == null) {
            
            // Static buttons sit in grid columns 0, 1 and 2 as Refresh, Add and Delete, regardless
            // of the order they are added.
            GridBagConstraints refreshStaConstraints=new GridBagConstraints();
            refreshStaConstraints.gridx=0;
            refreshStaConstraints.insets=new Insets(2, 2, 2, 2);
            refreshStaConstraints.gridy=0;

            
            
            GridBagConstraints delConstraints = new GridBagConstraints();
            delConstraints.insets = new Insets(2, 2, 2, 2);
            delConstraints.gridx = 2;
            delConstraints.gridy = 0;
            GridBagConstraints addConstraints = new GridBagConstraints();
            addConstraints.insets = new Insets(2, 2, 2, 2);
            addConstraints.gridx = 1;
            addConstraints.gridy = 0;
            jStaticBtnPane = new JPanel();
            jStaticBtnPane.setLayout(new GridBagLayout());
            // Add and Delete start enabled; initRight and the link selection listener set them
            // later.
            jStaticBtnPane.add(getJAddBtn(), addConstraints);
            jStaticBtnPane.add(getJDelBtn(), delConstraints);
            jStaticBtnPane.add(getBtnRefreshSta(), refreshStaConstraints);
        }
        return jStaticBtnPane;
    }

    /**
     * This method initializes jAddBtn
     * 
     * @return javax.swing.JButton
     */
    private JButton getJAddBtn() {
        if (jAddBtn == null) {
            jAddBtn = new JButton();
            // The Add button sends ADD, handled by addAction.
            jAddBtn.setPreferredSize(new java.awt.Dimension(74,24));
            jAddBtn.setText(picker.getString("ui.btn.add"));
            jAddBtn.addActionListener(this);
            jAddBtn.setActionCommand(ADD);
        }
        return jAddBtn;
    }

    /**
     * This method initializes jDelBtn
     * 
     * @return javax.swing.JButton
     */
    private JButton getJDelBtn() {
        if (jDelBtn == null) {
            jDelBtn = new JButton();
            jDelBtn.setPreferredSize(new java.awt.Dimension(74,24));
            jDelBtn.setText(picker.getString("ui.btn.del"));
            jDelBtn.addActionListener(this);
            jDelBtn.setActionCommand(DELETE);
        }
        return jDelBtn;
    }

    /**
     * This method initializes btnRefreshDyn
     * 
     * @return javax.swing.JButton
     */
    private JButton getBtnRefreshDyn() {
        // Sends REF_DYN, which refreshes only the dynamic table on its own thread.
        if (btnRefreshDyn == null) {
            btnRefreshDyn = new JButton();
            btnRefreshDyn.setPreferredSize(new Dimension(84, 24));
            btnRefreshDyn.setText(picker.getString("ui.btn.refresh"));
            btnRefreshDyn.setActionCommand(REF_DYN);
            btnRefreshDyn.addActionListener(this);
        }
        return btnRefreshDyn;
    }

    /**
     * This method initializes btnRefreshSta
     * 
     * @return javax.swing.JButton
     */
    private JButton getBtnRefreshSta() {
        // Sends REF_STA, which refreshes only the static table on its own thread.
        if (btnRefreshSta == null) {
            btnRefreshSta = new JButton();
            btnRefreshSta.setPreferredSize(new Dimension(84, 24));
            btnRefreshSta.setText(picker.getString("ui.btn.refresh"));
            btnRefreshSta.setActionCommand(REF_STA);
            btnRefreshSta.addActionListener(this);
        }
        return btnRefreshSta;
    }
    private String getTableNodeOID(ONUTreeNode onuNode, MibNode node){

        String ret = null;
        if(node.isTableColumn())
        {
            ret = node.getNumberedOIDString();
            String ponSlotID = String.valueOf(onuNode.getSlotID());
            String ponIfID = String.valueOf(onuNode.getPortID());
            String onuID = String.valueOf(onuNode.getNodeInfo().getIndex());
            ret += "." + ponSlotID + "." + ponIfID + "." + onuID;
        }
        return ret;
    }


}
