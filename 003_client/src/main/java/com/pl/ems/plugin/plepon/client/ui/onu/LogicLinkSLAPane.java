/*
 * Swing panel that reads and writes the SLA rows of every logical link of one ONU over SNMP and
 * records each operation in the operation log. setNode binds the panel to an ONU tree node, keeps
 * its parent port and points the per-instance SnmpTarget at the OLT's address, communities and
 * timeout. It must run before poll, the buttons or setOnline, since they all read port. Refresh
 * asks the LLID map for the ONU's link ids, queries the SLA table model once per link and loads
 * the merged rows; Set writes edited rows back through the model. A weight table with the same
 * query and set flow is also built lazily.
 */
package com.pl.ems.plugin.plepon.client.ui.onu;

import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.pl.ems.client.ui.Application;
import com.pl.ems.client.ui.logger.LogListModel;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.plugin.plepon.client.ui.IPoll;
import com.pl.ems.plugin.plepon.client.ui.top.ONUTreeNode;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implements IPoll so the hosting view can drive poll and setOnline, and listens to its own two
 * buttons.
 */
public class LogicLinkSLAPane extends JPanel implements IPoll,
		ActionListener, EPonMibConstants {

	private static final long serialVersionUID = 1L;
	private static final Log logger = LogFactory
			.getLog(LogicLinkSLAPane.class);
	private static final StrPicker picker = StrPicker.instance();

	/**
	 * One MibOperations instance shared by the SnmpTarget of every pane of this class.
	 */
	private static final MibOperations mibs = MibOperationsFactory
			.createMibOptions();
	/**
	 * Lets the weight table model resolve its PL-OLT-MIB column names.
	 */
	private static final MibsLoader mibsloader = new MibsLoader(
			EPonMNPicker.instance());
	
	/**
	 * Action commands that link the buttons to the branches of actionPerformed.
	 */
	private static final String set = "set";
	private static final String refresh = "refresh";

	private static final String sensitive = "2";

	private JScrollPane jScrollPane = null;
	private JPanel jPanel = null;
	private SLATable tblSLA = null;
	private JButton btnRefresh = null;
	private JButton btnSet = null;
	
	/**
	 * Set by setNode and null until then; polls, sets and every log message read it.
	 */
	private PortTreeNode port = null;
	private SnmpTarget target = null;
	private JLabel lblLog = null;
	private JPanel jPanel1 = null;
	private JScrollPane jScrollPane1 = null;
	private MibTable tbleSLAWeight = null;
	private JPanel jPanel2 = null;

	private ONUTreeNode onuNode;
	private int onuid;
	/**
	 * Looks up the link ids of onuNode through target; pollSLA stops when it yields null.
	 */
	private ONULLIDMap onuLLIDMap;
	/**
	 * This is the default constructor
	 */
	public LogicLinkSLAPane() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// lblLog has to exist before getJPanel1 runs, because that method adds it to a container.
		lblLog = new JLabel();
		lblLog.setText("");
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(429, 212));
		this.add(getJPanel(), BorderLayout.SOUTH);
		this.add(getJPanel1(), BorderLayout.CENTER);
		
		// Only the protocol settings are fixed here; host, communities and timeout are filled in
		// by setNode.
		target = new SnmpTarget();
		target.setAuthProtocol(20);
		target.setLoadFromCompiledMibs(true);
        target.setMibOperations(mibs);
        target.setSnmpVersion(1);
        
        onuLLIDMap = new ONULLIDMap();
	}

	/**
	 * A current right of 3 disables Set; any other value enables it.
	 */
	public void initRight() {
		int right = Application.getCurrentRight();
		btnSet.setEnabled(right != 3);
	}
	
	/**
	 * Refreshes only the SLA table.
	 */
	public void poll() {
		pollSLA();
		
	}
	/**
	 * Same flow as pollSLA, run against the weight table model.
	 */
	private void pollSLAWeight() {
		MibTableModel md = getTbleSLAWeight().getModel();
		String logpatt = picker.getString("log.query");
		String log = logpatt;
		String ret = "";
		try {
			int slot = port.getSlotID();
			int ifid = port.getNodeInfo().getIndex();
			List<SnmpVarBind[]> listVars = new ArrayList<SnmpVarBind[]>();
			int[] LLIDs = onuLLIDMap.getLLIDs(target, onuNode);
			// With no link ids it returns before touching the model or the log.
			if (LLIDs == null) {
				return;
			}
			int len = LLIDs.length;
			// Every query runs inside beginUpdating, and endUpdating is called on both the success
			// and the failure path.
			md.beginUpdating();
			for (int i = 0; i < len; i++) {
				// Each query is indexed by slot, port index and one LLID; slot 1, port 4 and LLIDs
				// {5, 6} give two queries.
				md.query(target, new Object[] { slot, ifid,  LLIDs[i]});// linkid
				// getValues is read straight after each query, so each link's rows are kept before
				// the next query runs.
				SnmpVarBind[][] vars = md.getValues();
				if (vars != null) {
					int size = vars.length;
					for (int j = 0; j < size; j++) {
						listVars.add(vars[j]);
					}
				}
			}
			// Rows are merged in LLID order: two rows for LLID 5 and one for LLID 6 give three
			// rows. Each slot is then replaced by a queried row array.
			SnmpVarBind[][] setVars = new SnmpVarBind[listVars.size()][md.getColumnCount()];
			for (int i = 0; i < listVars.size(); i++) {
				setVars[i] = listVars.get(i);
			}
			md.endUpdating();
			md.setValues(setVars);
			String succ = picker.getString("log.success");
			// On success the pattern gets an empty result, the success text and the port path.
			log = String.format(log, ret, succ, port.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		} catch (SnmpRWException e) {
			md.endUpdating();
			// On failure the error message takes the first slot and the status is empty; rows
			// collected so far are not loaded into the model.
			log = String.format(logpatt, e.getMessage(), "", port.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		}
	}
	
	/**
	 * Loads the SLA rows of all links of onuNode into the SLA table, replacing its previous
	 * contents in one setValues call.
	 */
	private void pollSLA() {
		MibTableModel md = getTblSLA().getModel();
		String logpatt = picker.getString("log.query");
		String log = logpatt;
		String ret = "";
		try {
			int slot = port.getSlotID();
			int ifid = port.getNodeInfo().getIndex();
			List<SnmpVarBind[]> listVars = new ArrayList<SnmpVarBind[]>();
			int[] LLIDs = onuLLIDMap.getLLIDs(target, onuNode);
			if (LLIDs == null) {
				return;
			}
			int len = LLIDs.length;
			md.beginUpdating();
			for (int i = 0; i < len; i++) {
				md.query(target, new Object[] { slot, ifid,  LLIDs[i]});// linkid
				SnmpVarBind[][] vars = md.getValues();
				if (vars != null) {
					int size = vars.length;
					for (int j = 0; j < size; j++) {
						listVars.add(vars[j]);
					}
				}
			}
			SnmpVarBind[][] setVars = new SnmpVarBind[listVars.size()][md.getColumnCount()];
			for (int i = 0; i < listVars.size(); i++) {
				setVars[i] = listVars.get(i);
			}
			md.endUpdating();
			md.setValues(setVars);
			String succ = picker.getString("log.success");
			log = String.format(log, ret, succ, port.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		} catch (SnmpRWException e) {
			md.endUpdating();
			log = String.format(logpatt, e.getMessage(), "", port.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		}
	}
	
	/**
	 * Turns the bytes of a variable into dotted OID suffix form; the bytes {0, -1} give ".0.255".
	 */
	private String getLinkOID(SnmpVar mac) {
		String ret = "";
		byte[] bs = mac.toBytes();
		for (byte b : bs) {
			// Negative bytes are shifted by 256, so each part is printed unsigned in the range 0
			// to 255.
			ret += "." + (b < 0 ? (256 + b) : b);
		}
		return ret;
	}

	/**
	 * Writes only the SLA table.
	 */
	private void set() {
		setSLA();
			
	}
	
	private void setSLAWeight() {
		String logpatt = picker.getString("log.set");
		String log = logpatt;
		String ret[] = null;
		MibTableModel md = tbleSLAWeight.getModel();
		try {
			// Each string returned by the set is logged with the success text; a null or empty
			// result logs nothing.
			ret = md.set(target);
			if (null != ret && ret.length > 0) {
				for (String l : ret) {
					log = String.format(logpatt, l, picker.getString("log.success"), port.getStringPath());
					LogListModel.operationLogModel().addLogger(log);
				}
			}
		} catch (SnmpRWException e) {
			// When set throws, the loop has not run, so log still holds the raw pattern that is
			// formatted with the message and the fail text.
			LogListModel.operationLogModel().addLogger(
					String.format(log, e.getMessage(), picker
							.getString("log.fail"), port.getStringPath()));
		}
	}

	
	private void setSLA() {
		String logpatt = picker.getString("log.set");
		String log = logpatt;
		String ret[] = null;
		MibTableModel md = tblSLA.getModel();
		int row = 0;
		try {
			// setForSla sends the edited SLA rows and returns one log line per write.
			ret = md.setForSla(target);
			if (null != ret && ret.length > 0) {
				for (String l : ret) {
					log = String.format(logpatt, l, picker.getString("log.success"), port.getStringPath());
					LogListModel.operationLogModel().addLogger(log);
				}
			}
		} catch (SnmpRWException e) {
			LogListModel.operationLogModel().addLogger(
					String.format(log, e.getMessage(), picker
							.getString("log.fail"), port.getStringPath()));
		}
	}
	/**
	 * @param nd the MIB node
	 * @return the numbered OID of the node followed by slot and interface index
	 */
	private String getObjectOID(MibNode nd) {
		String ret = nd.getNumberedOIDString();
		BasicDeviceTreeNode pon = (BasicDeviceTreeNode)port.getParent();
		// The slot comes from the parent PON node's index minus one; PON index 3 and port index 2
		// append ".2.2".
		int slot = pon.getNodeInfo().getIndex() - 1;
		int ifid = port.getNodeInfo().getIndex();
		ret += ("." + slot + "." + ifid);
		return ret;
	}
	
	/**
	 * A null node is ignored. Otherwise the node must be an ONUTreeNode whose parent is a
	 * PortTreeNode, or the casts throw.
	 */
	public void setNode(BasicDeviceTreeNode node) {
		if (null == node) {
			return;
		}
		// A null parent still sets port to null, but leaves onuNode and target unchanged.
		port = (PortTreeNode) node.getParent();
		if (null != port) {
			onuNode = (ONUTreeNode) node;
			onuid = onuNode.getNodeInfo().getIndex();
			// The OLT's node info supplies the IP, read and write communities and the get timeout.
			TopNodeInfo ifo = port.getOlt().getNodeInfo();
			target.setTargetHost(ifo.getIp());
	        target.setCommunity(ifo.getReadComm());
	        target.setWriteCommunity(ifo.getWriteComm());
	        target.setTimeout(ifo.getGetTimeout());
		}		
	}

	@Override
	public void setOnline(boolean online) {
		getBtnSet().setEnabled(online);
		// Switches target to the OLT's set timeout; the next setNode restores the get timeout.
		target.setTimeout(port.getOlt().getNodeInfo().getSetTimeout());
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Dispatches on the command strings assigned in getBtnSet and getBtnRefresh.
		if (set.equals(e.getActionCommand())) {
			set();
		}else if (refresh.equals(e.getActionCommand())) {
			poll();
		}
	}
	
	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setBorder(BorderFactory.createTitledBorder(null, picker
					.getString("ui.title.slaconfig"), TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Dialog",
							Font.BOLD, 12), new Color(51, 51, 51)));
			// The SLA table is shown inside this titled scroll pane.
			jScrollPane.setViewportView(getTblSLA());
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
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.insets = new Insets(5, 10, 5, 5);
			gridBagConstraints1.gridy = 0;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.insets = new Insets(5, 5, 5, 10);
			gridBagConstraints.gridy = 0;
			jPanel = new JPanel();
			jPanel.setLayout(new GridBagLayout());
			jPanel.add(getBtnRefresh(), gridBagConstraints);
			jPanel.add(getBtnSet(), gridBagConstraints1);
			// A preferred width of 0 lets BorderLayout stretch the button bar, with its height
			// fixed at 40.
			jPanel.setPreferredSize(new Dimension(0, 40));
		}
		return jPanel;
	}
	
	/**
	 * This method initializes tblSLA	
	 * 	
	 * @return com.pl.ems.utils.component.MibTable	
	 */
	private MibTable getTblSLA() {
		if (null == tblSLA) {
			// SLATable supplies its own model, which pollSLA and setSLA use for query and
			// setForSla.
			tblSLA = new SLATable();
			tblSLA.getModel().addTableModelListener(new TableModelListener() {
				@Override
				public void tableChanged(TableModelEvent e) {
					int col = 0;
					MibTableModel md = tblSLA.getModel();
					for (int row = 0; row < md.getRowCount(); row++) {
						SnmpVar v2 = md.getSnmpVarAt(row, 2);	
						SnmpVar v3 = md.getSnmpVarAt(row, 3);	
						if(v2.equals(v3)){
							
						}
					}
				
				}
			});
			
		}
		return tblSLA;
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
			btnRefresh.setActionCommand(LogicLinkSLAPane.refresh);
			btnRefresh.addActionListener(this);
			btnRefresh.setPreferredSize(new Dimension(84, 24));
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
			btnSet.setText(picker.getString("ui.btn.set"));
			btnSet.setActionCommand(LogicLinkSLAPane.set);
			btnSet.addActionListener(this);
			btnSet.setPreferredSize(new Dimension(84, 24));
		}
		return btnSet;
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
			jPanel1.add(lblLog, BorderLayout.NORTH);
			jPanel1.add(getJPanel2(), BorderLayout.CENTER);
		}
		return jPanel1;
	}

	/**
	 * This method initializes jScrollPane1	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane1() {
		if (jScrollPane1 == null) {
			jScrollPane1 = new JScrollPane();
			jScrollPane1.setBorder(BorderFactory.createTitledBorder(null, picker
					.getString("ui.title.slaweightconfig"), TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Dialog",
							Font.BOLD, 12), new Color(51, 51, 51)));
			jScrollPane1.setViewportView(getTbleSLAWeight());
		}
		return jScrollPane1;
	}

	/**
	 * This method initializes tbleSLAWeight	
	 * 	
	 * @return com.pl.ems.utils.component.MibTable	
	 */
	private MibTable getTbleSLAWeight() {
		if (tbleSLAWeight == null) {
			// These column names are looked up in PL-OLT-MIB by the model, and the rows of
			// pollSLAWeight are sized by this column count.
			String[] cols = {"linkId", "directionId", "dbaTokens", "schedulerMinTokens", "schedulerMaxTokens", "forceReport" };
			MibTableModel md = new MibTableModel("PL-OLT-MIB", cols, mibsloader);
			tbleSLAWeight = new MibTable(md);
		}
		return tbleSLAWeight;
	}

	/**
	 * This method initializes jPanel2	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel2() {
		if (jPanel2 == null) {
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.ipadx = 426;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.weighty = 1.0;
			gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints3.gridx = 0;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.weighty = 1.0;
			gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints2.gridx = 0;
			jPanel2 = new JPanel();
			jPanel2.setLayout(new GridBagLayout());
			// Only the SLA scroll pane is placed, at grid row 0, filling the cell and taking all
			// extra space through its weights.
			jPanel2.add(getJScrollPane(), gridBagConstraints2);
		}
		return jPanel2;
	}

}
