/*
 * A Swing panel for one port that shows two SNMP-backed bulk MIB tables, SLA bandwidth settings
 * and SLA weight settings, each with its own navigator, plus Refresh and Set buttons. setNode must
 * run first: it points the shared SnmpTarget at the port's OLT and gives both table models that
 * target and the same {slot, interface} index prefix. Refresh calls poll, which calls seek on both
 * models, and each failure is logged on its own. Set writes the SLA table first and then the
 * weight table, and logs each returned line to the operation log. initRight and setOnline turn the
 * Set button on or off.
 */
package com.pl.ems.plugin.plepon.client.ui.logiclink;

import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpVar;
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
import com.pl.ems.utils.component.BulkMibTable;
import com.pl.ems.utils.component.BulkMibTableModel;
import com.pl.ems.utils.component.BulkMibTableNavigator;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LogicLinkSLAPane extends JPanel implements IPoll, ActionListener, EPonMibConstants {
	/**
	 * Both navigators are created lazily while initialize builds the layout, so they already exist
	 * when setNode passes them the device path.
	 */
	private BulkMibTableNavigator weightNavigator;
	private BulkMibTableNavigator slaNavigator;
	private static final long serialVersionUID = 1L;
	private static final Log logger = LogFactory.getLog(LogicLinkSLAPane.class);
	private static final StrPicker picker = StrPicker.instance();
	private static final MibOperations mibs = MibOperationsFactory.createMibOptions();
	private static final MibsLoader mibsloader = new MibsLoader(EPonMNPicker.instance());
	/**
	 * actionPerformed matches these two strings against the buttons' action commands.
	 */
	private static final String set = "set";
	private static final String refresh = "refresh";
	/**
	 * The table listener in getTblSLA compares the string form of column 4 against this value.
	 */
	private static final String sensitive = "2";
	private JScrollPane jScrollPane = null;
	private JPanel jPanel = null;
	private SLATable tblSLA = null;
	private JButton btnRefresh = null;
	private JButton btnSet = null;
	/**
	 * The current node stays null until setNode. The set paths call port.getStringPath() without a
	 * null check, so a node must be set before Set is pressed.
	 */
	private PortTreeNode port = null;
	/**
	 * One target is shared by both table models. setNode supplies its host, communities and read
	 * timeout, and setOnline later swaps in the set timeout.
	 */
	private SnmpTarget target = null;
	private JLabel lblLog = null;
	private JPanel jPanel1 = null;
	private JScrollPane jScrollPane1 = null;
	private BulkMibTable tbleSLAWeight = null;
	private JPanel jPanel2 = null;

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
		lblLog = new JLabel();
		lblLog.setText("");
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(530, 325));
		// Adding these panels triggers every lazy getter, including the navigators and tables that
		// setNode later relies on.
		this.add(getJPanel(), BorderLayout.SOUTH);
		this.add(getJPanel1(), BorderLayout.CENTER);
		// Only protocol-level options are fixed here. Host and credentials stay empty until
		// setNode copies them from the OLT node info.
		target = new SnmpTarget();
		target.setAuthProtocol(20);
		target.setLoadFromCompiledMibs(true);
		target.setMibOperations(mibs);
		target.setSnmpVersion(1);
	}

	/**
	 * The Set button is disabled only when the current right equals 3. Any other value enables it.
	 */
	public void initRight() {
		int right = Application.getCurrentRight();
		getBtnSet().setEnabled(right != 3);
	}

	/**
	 * Two separate try blocks let a failure on the SLA table still allow the weight table to be
	 * read.
	 */
	public void poll() {
		try {
			getTblSLA().getModel().seek();
		} catch (SnmpRWException e) {
			logPollError(e);
		}
		try {
			((BulkMibTableModel) getTbleSLAWeight().getModel()).seek();
		} catch (SnmpRWException e1) {
			logPollError(e1);
		}
	}

	/**
	 * Writes the full stack trace to the log, then adds one operation-log entry built from the
	 * "log.query" pattern with the message, the fail text and the port path. The path is empty
	 * when no node is set.
	 */
	private void logPollError(SnmpRWException e) {
		logger.error(e.getMessage(), e);
		String path = null == port ? "" : port.getStringPath();
		LogListModel.operationLogModel().addLogger(String.format(picker.getString("log.query"), e.getMessage(), picker.getString("log.fail"), path), false);
	}

	private void pollSLAWeight() {
		BulkMibTableModel md = (BulkMibTableModel) getTbleSLAWeight().getModel();
	}

	/**
	 * Seeks the SLA model and logs a success line with an empty result string. On failure it logs
	 * the message with an empty status. port.getSlotID() runs first, so port must be non-null.
	 */
	private void pollSLA() {
		SLAMibTableModel md = getTblSLA().getModel();
		String logpatt = picker.getString("log.query");
		String log = logpatt;
		String ret = "";
		try {
			int slot = port.getSlotID();
			int pon = port.getNodeInfo().getIndex();
			md.seek();
			String succ = picker.getString("log.success");
			log = String.format(log, ret, succ, port.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		} catch (SnmpRWException e) {
			log = String.format(logpatt, e.getMessage(), "", port.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		}
	}

	/**
	 * Builds a dotted decimal suffix from the bytes of the value, reading each byte as unsigned.
	 * For example, bytes 0x00, 0x1A, 0xFF give ".0.26.255". Adding 256 to a negative byte maps -1
	 * to 255.
	 */
	private String getLinkOID(SnmpVar mac) {
		String ret = "";
		byte[] bs = mac.toBytes();
		for (byte b : bs) {
			ret += "." + (b < 0 ? 256 + b : b);
		}
		return ret;
	}

	/**
	 * Each half catches its own SnmpRWException, so a failed SLA write does not stop the weight
	 * write.
	 */
	private void set() {
		setSLA();
		setSLAWeight();
	}

	private void setSLAWeight() {
		String logpatt = picker.getString("log.set");
		String log = logpatt;
		String[] ret = null;
		BulkMibTableModel md = (BulkMibTableModel) tbleSLAWeight.getModel();

		try {
			// Each string returned by set is logged as a success line. A null or empty result logs
			// nothing.
			ret = md.set(target);
			if (null != ret && ret.length > 0) {

				for (String l : ret) {
					log = String.format(logpatt, l, picker.getString("log.success"), port.getStringPath());
					LogListModel.operationLogModel().addLogger(log);
				}
			}

		} catch (SnmpRWException e) {
			// On failure the "log.set" pattern is filled with the exception message and the fail
			// text.
			LogListModel.operationLogModel().addLogger(String.format(log, e.getMessage(), picker.getString("log.fail"), port.getStringPath()));

		}
	}

	/**
	 * Same flow as setSLAWeight, but for the SLA model held by tblSLA.
	 */
	private void setSLA() {
		String logpatt = picker.getString("log.set");
		String log = logpatt;
		String[] ret = null;
		SLAMibTableModel md = tblSLA.getModel();

		try {
			ret = md.set(target);
			if (null != ret && ret.length > 0) {

				for (String l : ret) {
					log = String.format(logpatt, l, picker.getString("log.success"), port.getStringPath());
					LogListModel.operationLogModel().addLogger(log);
				}
			}

		} catch (SnmpRWException e) {
			LogListModel.operationLogModel().addLogger(String.format(log, e.getMessage(), picker.getString("log.fail"), port.getStringPath()));

		}
	}

	/**
	 * 取得MIB節點的OID字串，會自動補上&lt;shelf index&gt;.&lt;interface号码&gt;
	 * @param nd MIB節點
	 * @return OID字串
	 */
	private String getObjectOID(MibNode nd) {
		// Appends the parent node's index minus one and the port's own index to the numbered OID.
		// For a parent index of 3 and a port index of 5, the result is the base OID followed by
		// ".2.5". The port's parent must be a BasicDeviceTreeNode.
		String ret = nd.getNumberedOIDString();
		BasicDeviceTreeNode pon = (BasicDeviceTreeNode) port.getParent();
		int slot = pon.getNodeInfo().getIndex() - 1;
		int ifid = port.getNodeInfo().getIndex();
		ret = ret + "." + slot + "." + ifid;
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.pl.ems.plugin.plepon.client.ui.IPoll#setNode(com.pl.ems.client.ui.
	 * top.BasicDeviceTreeNode)
	 */
	public void setNode(BasicDeviceTreeNode node) {
		// The node must be a PortTreeNode or null, otherwise the cast throws. With null, the
		// target and both models keep their previous settings.
		port = (PortTreeNode) node;
		if (null != port) {
			TopNodeInfo ifo = port.getOlt().getNodeInfo();
			// Address and communities come from the OLT that owns the port, not from the port
			// itself. The timeout starts as the OLT's get timeout.
			target.setTargetHost(ifo.getIp());
			target.setCommunity(ifo.getReadComm());
			target.setWriteCommunity(ifo.getWriteComm());
			target.setTimeout(ifo.getGetTimeout());
			slaNavigator.setDevPath(node.getStringPath());
			weightNavigator.setDevPath(node.getStringPath());

			int slot = port.getSlotID();
			int ifid = port.getNodeInfo().getIndex();

			getTblSLA().getModel().setTarget(target);
			// Both models get the same target and the same {slot, ifid} prefix, so they always
			// address the same port.
			getTblSLA().getModel().setOriginalIdnex(new Object[] { slot, ifid });

			BulkMibTableModel md = (BulkMibTableModel) getTbleSLAWeight().getModel();
			md.setTarget(target);
			md.setOriginalIdnex(new Object[] { slot, ifid });
		}
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.pl.ems.plugin.plepon.client.ui.IPoll#setOnline(boolean)
	 */
	public void setOnline(boolean online) {
		// May override the state that initRight chose. It also switches the shared target to the
		// OLT's set timeout, which reads port and so needs setNode to have run first.
		getBtnSet().setEnabled(online);
		target.setTimeout(port.getOlt().getNodeInfo().getSetTimeout());
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
	 * )
	 */
	public void actionPerformed(ActionEvent e) {
		// Any other action command is ignored.
		if (set.equals(e.getActionCommand())) {
			set();
		} else if (refresh.equals(e.getActionCommand())) {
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
			// The titled border uses the localized SLA configuration title.
			jScrollPane.setBorder(BorderFactory.createTitledBorder(null, picker.getString("ui.title.slaconfig"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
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
			// A preferred width of 0 is fine because BorderLayout.SOUTH stretches the panel across
			// the full width. Only the 40-pixel height matters.
			jPanel.setPreferredSize(new Dimension(0, 40));
		}
		return jPanel;
	}

	/**
	 * This method initializes tblSLA
	 * 
	 * @return javax.swing.JTable
	 */
	private SLATable getTblSLA() {
		// Creates the editable SLA table once. The listener walks every row on each model change:
		// it reads column 4 and, where that equals the value in sensitive, also reads columns 2
		// and 3 of that row.
		if (null == tblSLA) {
			tblSLA = new SLATable();
			tblSLA.setEditable(true);
			tblSLA.getModel().addTableModelListener(new TableModelListener() {

				/*
				 * (non-Javadoc)
				 * @see
				 * javax.swing.event.TableModelListener#tableChanged(javax.swing
				 * .event.TableModelEvent)
				 */
				public void tableChanged(TableModelEvent e) {
					SLAMibTableModel md = tblSLA.getModel();
					for (int row = 0; row < md.getRowCount(); row++) {
						SnmpVar delaySensitive = md.getSnmpVarBindAt(row, 4).getVariable();
						if (sensitive.equals(delaySensitive.toString())) {
							SnmpVar minBw = md.getSnmpVarBindAt(row, 2).getVariable();
							SnmpVar maxBw = md.getSnmpVarBindAt(row, 3).getVariable();
							if (!minBw.equals(maxBw)) {
							}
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
		// The "refresh" action command routes clicks to poll through actionPerformed.
		if (btnRefresh == null) {
			btnRefresh = new JButton();
			btnRefresh.setText(picker.getString("ui.btn.refresh"));
			btnRefresh.setActionCommand(refresh);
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
		// The "set" action command routes clicks to set through actionPerformed. initRight and
		// setOnline change its enabled state later.
		if (btnSet == null) {
			btnSet = new JButton();
			btnSet.setText(picker.getString("ui.btn.set"));
			btnSet.setActionCommand(set);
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
		// The empty log label sits above the grid that holds both tables.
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
			jScrollPane1.setBorder(BorderFactory.createTitledBorder(null, picker.getString("ui.title.slaweightconfig"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			jScrollPane1.setViewportView(getTbleSLAWeight());
		}
		return jScrollPane1;
	}

	/**
	 * This method initializes tbleSLAWeight
	 * 
	 * @return javax.swing.JTable
	 */
	private BulkMibTable getTbleSLAWeight() {
		// Column names are objects of PL-OLT-MIB, resolved through the shared MibsLoader. Unlike
		// the SLA table, this one is built directly on a plain BulkMibTableModel.
		if (tbleSLAWeight == null) {
			String[] cols = new String[] { "linkId", "directionId", "dbaTokens", "schedulerMinTokens", "schedulerMaxTokens", "forceReport" };
			BulkMibTableModel md = new BulkMibTableModel("PL-OLT-MIB", cols, mibsloader);
			tbleSLAWeight = new BulkMibTable(md);
		}
		return tbleSLAWeight;
	}

	/**
	 * This method initializes jPanel2
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel2() {
		// Grid rows run from top to bottom: 0 holds the SLA table, 1 the SLA navigator, 2 the
		// weight table and 3 the weight navigator. Both tables fill in both directions with equal
		// weights, so they split any extra space evenly, while the navigators get none.
		if (jPanel2 == null) {
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.gridy = 2;
			gridBagConstraints3.ipadx = 426;
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.weighty = 1.0D;
			gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints3.gridx = 0;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.weighty = 1.0D;
			gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints2.gridx = 0;
			jPanel2 = new JPanel();
			GridBagLayout gridBagLayout = new GridBagLayout();
			gridBagLayout.rowHeights = new int[] { 0, 0, 0, 7 };
			jPanel2.setLayout(gridBagLayout);
			jPanel2.add(getJScrollPane(), gridBagConstraints2);
			jPanel2.add(getJScrollPane1(), gridBagConstraints3);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.gridx = 0;
			jPanel2.add(getSlaNavigator(), gridBagConstraints);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridy = 3;
			gridBagConstraints4.gridx = 0;
			jPanel2.add(getWeightNavigator(), gridBagConstraints4);
		}
		return jPanel2;
	}

	/**
	 * Bound to the SLA table's model and to the operation log. setNode gives it the device path.
	 */
	protected BulkMibTableNavigator getSlaNavigator() {
		if (null == slaNavigator) {
			slaNavigator = new BulkMibTableNavigator();
			slaNavigator.setBulkMibTableModel(getTblSLA().getModel());
			slaNavigator.setLogview(LogListModel.operationLogModel());
		}
		return slaNavigator;
	}

	/**
	 * Bound to the weight table's model and to the operation log, mirroring getSlaNavigator.
	 */
	protected BulkMibTableNavigator getWeightNavigator() {
		if (null == weightNavigator) {
			weightNavigator = new BulkMibTableNavigator();
			weightNavigator.setBulkMibTableModel((BulkMibTableModel) getTbleSLAWeight().getModel());
			weightNavigator.setLogview(LogListModel.operationLogModel());
		}
		return weightNavigator;
	}
}
