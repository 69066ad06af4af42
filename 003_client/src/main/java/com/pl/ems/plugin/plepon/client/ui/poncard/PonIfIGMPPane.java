/*
 * Builds a Swing pane that reads and writes IGMP proxy and IGMP SLA settings for one PON port of
 * an OLT over SNMP. Two MibPanel forms are stacked in the centre, with a row of Refresh, Set and
 * Reset buttons at the bottom. setNode supplies the PortTreeNode whose slot and port IDs index
 * every SNMP row. Each operation builds a fresh SnmpTarget from that node's OLT info, so setNode
 * must receive a port node before poll or any button acts. Polling queries both forms and then
 * writes "3" to the igmpProxyOper column, while Reset writes "2" there and polls again on success.
 */
package com.pl.ems.plugin.plepon.client.ui.poncard;

import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.pl.ems.client.ui.Application;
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

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implements IPoll so the host can call setNode, poll, initRight and setOnline; each widget field
 * below stays null until its getter first runs.
 */
public class PonIfIGMPPane extends JPanel implements IPoll,EPonMibConstants{
	
	
	private static final Log logger = LogFactory.getLog(PonIfIGMPPane.class);
	private static final long serialVersionUID = 1L;
	/**
	 * Value written to this port's igmpProxyOper cell at the end of every poll; Reset writes "2"
	 * to the same cell instead.
	 */
	private static final String RefreshIGMP = "3";
	/**
	 * Shared by all instances and handed to every SnmpTarget the pane builds, so lookups such as
	 * getMibNode("igmpProxyOper") resolve against the same MIB operations.
	 */
	private static final MibOperations mibs = MibOperationsFactory.createMibOptions();
	private static final StrPicker picker = StrPicker.instance();
    /**
     * Shared loader passed to every panel and table model here so their PL-OLT-MIB column names
     * can be resolved.
     */
    private static final MibsLoader mibsloader = new MibsLoader(EPonMNPicker.instance());
	/**
	 * Port whose slot and port IDs form the row index for every query and set; it stays null until
	 * setNode runs.
	 */
	private PortTreeNode portTreeNode = null;
	private MibPanel jIGMPConfigPanel = null;
	private JScrollPane jScrollPane = null;
	private MibTable jIGMPGroupTable = null;
	private JPanel jPanel = null;
	private JButton btnRefresh = null;
	private JButton btnSet = null;
	private JButton btnReset = null;
	private JPanel jPanel1 = null;
	private MibPanel jSLAPanel = null;
	private JPanel MainPane = null;
	/**
	 * This is the default constructor
	 */
	public PonIfIGMPPane() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
        // The button bar goes to SOUTH and the form stack to CENTER, so any extra height the
        // parent gives goes to the form area.
        this.setLayout(new BorderLayout());
        this.setSize(new Dimension(680, 424));
        this.setBorder(BorderFactory.createCompoundBorder(BorderFactory
                .createEmptyBorder(5, 5, 5, 5),BorderFactory.createEtchedBorder(EtchedBorder.LOWERED)));
        this.add(getJPanel(), BorderLayout.SOUTH);
        this.add(getMainPane(), BorderLayout.CENTER);
	}
	
	@Override
	public void poll() {

		// Refreshes only the config and SLA forms. It dereferences portTreeNode with no null
		// check, so a port node must already have been passed to setNode.
		pollIGMPConfig();
	}

	private void pollIGMPGroup() {
		SnmpTarget target = new SnmpTarget();
        TopNodeInfo devInfo = portTreeNode.getOlt().getNodeInfo();
        target.setTargetHost(devInfo.getIp());
        target.setTimeout(devInfo.getGetTimeout());
        target.setWriteCommunity(devInfo.getWriteComm());
        target.setCommunity(devInfo.getReadComm());
        target.setAuthProtocol(20);
        target.setLoadFromCompiledMibs(true);
        target.setMibOperations(mibs);
        target.setSnmpVersion(1);

		String logpatt = picker.getString("log.query");
		String log = logpatt;
		String ret = "";
		String succ = picker.getString("log.success");
		try {
			int slot = portTreeNode.getSlotID();
			int port = portTreeNode.getPortID();
			ret = getJIGMPGroupTable().getModel().query(target,new Object[]{slot,port});
			log = String.format(log, ret,succ,"");
			LogListModel.operationLogModel().addLogger(log, false);
		} catch (SnmpRWException e) {
			log = String.format(logpatt, e.getMessage(),"","");
			LogListModel.operationLogModel().addLogger(log, false);
		}
	}
	
	private void pollIGMPConfig() {
		SnmpTarget target = new SnmpTarget();
        TopNodeInfo devInfo = portTreeNode.getOlt().getNodeInfo();
        target.setTargetHost(devInfo.getIp());
        target.setTimeout(devInfo.getGetTimeout());
        target.setWriteCommunity(devInfo.getWriteComm());
        target.setCommunity(devInfo.getReadComm());
        target.setAuthProtocol(20);
        target.setLoadFromCompiledMibs(true);
        target.setMibOperations(mibs);
        target.setSnmpVersion(1);

        // Indexes are passed as decimal strings; slot 3 and port 2 give {"3","2"}, the same
        // instance suffix that getNodeOID appends.
        String ponCardIndex = String.valueOf(portTreeNode.getSlotID());
        String portIndex = String.valueOf(portTreeNode.getPortID());
        
        // All three steps share one try, so an SnmpRWException from the config query skips both
        // the SLA query and the igmpProxyOper write. These failures are only printed to stderr and
        // are not added to the operation log.
        try {
        	getJIGMPConfigPanel().query(target,new Object[]{ponCardIndex,portIndex});
        	getJSLAPanel().query(target, new Object[]{ponCardIndex, portIndex});
    		// getNodeOID returns a full cell OID only when igmpProxyOper is a table column;
    		// otherwise it returns null, and that value is what gets set as the object ID.
    		String refreshOID = this.getNodeOID(portTreeNode, mibs.getMibNode("igmpProxyOper"));
			target.setObjectID(refreshOID);
			target.snmpSet(RefreshIGMP);
		} catch (SnmpRWException e1) {
			e1.printStackTrace();
		} catch (DataException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds a table cell's instance OID by appending the port's slot and port IDs to the column's
	 * numbered OID. For a column OID X with slot 3 and port 2, the result is X.3.2. A node that is
	 * not a table column yields null.
	 */
	private String getNodeOID(PortTreeNode portnode, MibNode node) {
	      
        String ret = null;

        if( node.isTableColumn() ) { // Handle only table objects

            ret = node.getNumberedOIDString();
            String ponCardIndex = String.valueOf(portnode.getSlotID());
            String portIndex = String.valueOf(portnode.getPortID());
            ret += "." + ponCardIndex  + "." + portIndex;
        }

        return ret;
    }
	
	@Override
	public void setNode(BasicDeviceTreeNode node) {
		// Casts without a type check, so a non-port node throws ClassCastException. Null is
		// accepted and leaves every button inert, because each listener tests portTreeNode for
		// null.
		this.portTreeNode = (PortTreeNode)node;       
	} 

	/**
	 * This method initializes jIGMPConfigPanel	
	 * 	
	 * @return com.pl.ems.utils.component.MibPanel	
	 */
	private MibPanel getJIGMPConfigPanel() {      
		// Lazily builds the IGMP proxy form from the listed PL-OLT-MIB columns. Later calls return
		// the same instance, which is why poll and Set operate on the fields the user sees.
		if (jIGMPConfigPanel == null) {
			String[] cols = new String[]{
					"maxIgmpGroups","robustCount","queryInterval",	
					"queryRspTimeout","queryMaxResTime","startQueryCount",
					"startupQueryInterval","lastMemberQueryCount","lastMemberQueryInterval","lastMemberQueryResTime","upstreamRetransCount",
					"upstreamRetransInterval","igmpQueues"
				 };
	        DefaultMibPanelModel mibModel = new DefaultMibPanelModel("PL-OLT-MIB", cols, mibsloader);
			jIGMPConfigPanel = new MibPanel(mibModel,mibsloader);   
	        jIGMPConfigPanel.setBorder(BorderFactory.createTitledBorder(null,picker.getString("ui.title.igmpproxyconfig"),TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,new Font("Dialog", Font.BOLD, 12),new Color(51, 51, 51)));
		}
		return jIGMPConfigPanel;
	}

	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setPreferredSize(new Dimension(50, 50));
			jScrollPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(null,"IGMP组[0-80]",TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,new Font("Dialog", Font.BOLD, 12),new Color(51, 51, 51)),javax.swing.BorderFactory.createEtchedBorder(EtchedBorder.LOWERED)));
			jScrollPane.setViewportView(getJIGMPGroupTable());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jIGMPGroupTable	
	 * 	
	 * @return com.pl.ems.utils.component.MibTable	
	 */
	private MibTable getJIGMPGroupTable() {
		if (jIGMPGroupTable == null) {
			String[] cols = new String[]{
					"igmpGroupIndex","igmpGroupVlan","igmpGroupIpAddr"
			};
			MibTableModel model = new MibTableModel("PL-OLT-MIB",cols,mibsloader);
			jIGMPGroupTable = new MibTable(model);
		}
		return jIGMPGroupTable;
	}

	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			// Places Refresh, Set and Reset in row 1 at columns 0, 1 and 2, each with 20-pixel
			// side insets. All weights stay 0, so the button row keeps its preferred width and
			// GridBagLayout centres it in the bar.
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.insets = new Insets(5, 20, 5, 20);
			gridBagConstraints2.gridy = 1;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(5,20, 5, 20);
			gridBagConstraints1.gridy = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.insets = new Insets(5, 20, 5, 20);
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.weightx = 0;
			gridBagConstraints.weighty = 0;
			gridBagConstraints.ipadx = 0;
			gridBagConstraints.ipady = 0;
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			jPanel = new JPanel();
			jPanel.setLayout(new GridBagLayout());
			jPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			jPanel.add(getBtnRefresh(), gridBagConstraints);
			jPanel.add(getBtnSet(), gridBagConstraints1);
			jPanel.add(getBtnReset(), gridBagConstraints2);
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
			btnRefresh.setText(picker.getString("ui.button.refresh"));
			btnRefresh.setPreferredSize(new Dimension(80, 24));
			btnRefresh.addActionListener(new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent e) {
					// Refresh does nothing until a port node has been set, because poll itself
					// does not guard against null.
					if( null != portTreeNode ) poll();
				}			
			});
		}
		return btnRefresh;
	}

	/**
	 * This method initializes btnSet	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnSet() {
		if (btnSet == null) {
			btnSet = new JButton();
			btnSet.setPreferredSize(new Dimension(80, 24));
			btnSet.setText(picker.getString("ui.btn.set"));
			btnSet.addActionListener(new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent e) {
					if( null != portTreeNode ) {
						setPonIfIGMP();
					}				
				}
			});
		}
		return btnSet;
	}

	/**
	 * Writes the IGMP config form and then the SLA form for this port, each in its own try, so a
	 * failure in the first still lets the second run. A null result from set is not logged. A
	 * result or an exception message is formatted into the log.set pattern with a success or
	 * failure word and the port's path.
	 */
	private void setPonIfIGMP() { 
		SnmpTarget target = new SnmpTarget();
        TopNodeInfo devInfo = portTreeNode.getOlt().getNodeInfo();
        target.setTargetHost(devInfo.getIp());
        target.setTimeout(devInfo.getGetTimeout());
        target.setWriteCommunity(devInfo.getWriteComm());
        target.setCommunity(devInfo.getReadComm());
        target.setAuthProtocol(20);
        target.setLoadFromCompiledMibs(true);
        target.setMibOperations(mibs);
        target.setSnmpVersion(1);
        
        String ponCardIndex = String.valueOf(portTreeNode.getSlotID());
        String portIndex = String.valueOf(portTreeNode.getPortID());        

        String logpatt = picker.getString("log.set");
        String log = logpatt;
        String ret = null;
        try {
                ret = getJIGMPConfigPanel().set(target,new Object[]{ponCardIndex,portIndex});
                if( null != ret ) {
                    log = String.format(log,ret,picker.getString("log.success"),portTreeNode.getStringPath());
                    LogListModel.operationLogModel().addLogger(log);
                }
        } catch (SnmpRWException e1) {
            // log is still the unformatted pattern here, because the success-branch assignment is
            // skipped when set throws.
            LogListModel.operationLogModel().addLogger(String.format(log, e1.getMessage(), 
                            picker.getString("log.fail"),portTreeNode.getStringPath()));
        }
        String ret2 = null;        
        try {
        	// Formats from logpatt rather than log, since log may already hold the formatted
        	// message from the first block.
        	ret2 = getJSLAPanel().set(target, new Object[]{ponCardIndex, portIndex});
            if( null != ret2 ) {
                log = String.format(logpatt,ret2,picker.getString("log.success"),portTreeNode.getStringPath());
                LogListModel.operationLogModel().addLogger(log);
            }
        } catch (SnmpRWException e1) {
            LogListModel.operationLogModel().addLogger(String.format(logpatt, e1.getMessage(), 
                            picker.getString("log.fail"),portTreeNode.getStringPath()));
        }
        
	}
	
	@Override
	public void initRight() {
		int right = Application.getCurrentRight();
        // Set and Reset are disabled when the current right equals 3; Refresh is enabled for every
        // right.
        this.getBtnSet().setEnabled(right != 3);
        this.getBtnReset().setEnabled(right != 3);

	}
	
	@Override
	public void setOnline(boolean online) {
	}

	/**
	 * This method initializes btnReset	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnReset() {
		if (btnReset == null) {
			btnReset = new JButton();
			btnReset.setText(picker.getString("ui.btn.reset"));
			btnReset.setPreferredSize(new Dimension(80, 24));
			btnReset.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					if( null == portTreeNode ) return;
					// Builds its own target with the same settings as the poll and set paths.
					SnmpTarget target = new SnmpTarget();
					TopNodeInfo devInfo = portTreeNode.getOlt().getNodeInfo();
					target.setTargetHost(devInfo.getIp());
					target.setTimeout(devInfo.getGetTimeout());
					target.setWriteCommunity(devInfo.getWriteComm());
					target.setCommunity(devInfo.getReadComm());
					target.setAuthProtocol(20);
					target.setLoadFromCompiledMibs(true);
					target.setMibOperations(mibs);
					target.setSnmpVersion(1);
					try {
						String refreshOID = getNodeOID(portTreeNode,
								mibs.getMibNode("igmpProxyOper"));
						target.setObjectID(refreshOID);
						// Writes "2" to this port's igmpProxyOper cell. Only when the agent
						// reports error code 0 does it poll, which re-reads both forms and then
						// writes RefreshIGMP ("3") to the same cell. A DataException skips the
						// poll and is only printed.
						target.snmpSet("2");
						if (target.getErrorCode() == 0) {
							poll();
						}
					} catch (DataException e1) {
						e1.printStackTrace();
					}
				}
			});
		}
		return btnReset;
	}

	/**
	 * This method initializes jPanel1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.setLayout(new BorderLayout());
			// The config form fills the centre and the SLA form sits below it. Both live in
			// MainPane's NORTH slot, so they keep their preferred heights at the top of the pane.
			jPanel1.add(getJIGMPConfigPanel(), BorderLayout.CENTER);
			jPanel1.add(getJSLAPanel(), BorderLayout.SOUTH);
		}
		return jPanel1;
	}

	/**
	 * This method initializes jSLAPanel	
	 * 	
	 * @return com.pl.ems.utils.component.MibPanel	
	 */
	private MibPanel getJSLAPanel() {
		if (jSLAPanel == null) {
			// SLA form over four bandwidth, delay and burst columns, indexed by slot and port like
			// the config form.
			String[] cols = new String[]{
				"igmpSlaMinGuaranteedBW","igmpSlaMaxAllowedBW",
				"igmpSlaDelaySensitive","igmpSlaMaxBurstSize"
			};
			DefaultMibPanelModel md = new DefaultMibPanelModel("PL-OLT-MIB", cols, mibsloader);
			jSLAPanel = new MibPanel(md,mibsloader);
			jSLAPanel.setBorder(BorderFactory.createTitledBorder(null,picker.getString("title.ponigmpslaconfig"),TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,new Font("Dialog", Font.BOLD, 12),new Color(51, 51, 51)));
		}
		return jSLAPanel;
	}

	/**
	 * This method initializes MainPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getMainPane() {
		if (MainPane == null) {
			MainPane = new JPanel();
			MainPane.setLayout(new BorderLayout());
			MainPane.add(getJPanel1(), BorderLayout.NORTH);
		}
		return MainPane;
	}

}
