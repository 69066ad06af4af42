/*
 * Shows traffic and error counters for one logical link on a PON port, and lets the user refresh
 * or clear them over SNMP. setNode must run before any query: it stores the port and points the
 * shared SnmpTarget at that port's OLT address and communities. Refreshing the link list fills a
 * one-column table of logical links for the port's slot and port ID, and reads the direction
 * value. Refreshing and clearing counters both write slot, port, the selected link, the direction
 * and an operation code to scalar objects. The refresh then also reads the counter values into the
 * centre panel, and poll runs the link read and then the counter read.
 */
package com.pl.ems.plugin.plepon.client.ui.logiclink;

import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpException;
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
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Link counter
 *
 */
public class LinkCounterPane extends JPanel implements ActionListener, EPonMibConstants, IPoll {

	/**
	 * default serial id
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Action commands tie each button to its branch in actionPerformed.
	 */
	private static final String REFRESH = "refresh"; //$NON-NLS-1$

	private static final String REF_LNK = "refresh link"; //$NON-NLS-1$

	private static final String CLEAR = "clear"; //$NON-NLS-1$

	/**
	 * Supplies the button labels and the log patterns used when reporting query and set results.
	 */
	private static final StrPicker picker = StrPicker.instance();

	/**
	 * One loader shared by every table and panel model built here.
	 */
	private static final MibsLoader mibsloader = new MibsLoader(EPonMNPicker.instance());

	/**
	 * Stays null until setNode receives a PortTreeNode; every query takes the slot, the port ID
	 * and the log path from it.
	 */
	private PortTreeNode port = null;

	/**
	 * One SNMP target reused by every read and set; each counter set replaces its OID list.
	 */
	private SnmpTarget target = null;

	private JPanel jPanel = null;

	private JScrollPane jScrollPane = null;

	/**
	 * Holds the counter values, read at instance "0" after the selection set succeeds.
	 */
	private MibPanel linkCounterPane = null;

	private JScrollPane sclLink = null;

	/**
	 * The value in column 0 of the selected row is sent unchanged as the logical link in counter
	 * sets.
	 */
	private MibTable linkTable = null;

	private JPanel jPanel1 = null;

	/**
	 * Its editor's current value is sent as the direction in counter sets.
	 */
	private MibPanel dirPane = null;

	private JButton btnRefresh = null;

	private JButton btnClear = null;

	private JButton btnRefreshLink = null;

	/**
	 * This method initializes
	 *
	 */
	public LinkCounterPane() {
		// All components and the target are built here, so setNode can be called straight after
		// construction.
		initialize();
	}

	/**
	 * This method initializes this
	 *
	 */
	private void initialize() {
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(557, 284));
		this.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5),
				BorderFactory.createEtchedBorder(EtchedBorder.LOWERED)));
		this.add(getJPanel(), BorderLayout.WEST);
		this.add(getJScrollPane(), BorderLayout.CENTER);
		this.add(getJPanel1(), BorderLayout.SOUTH);

		// The target loads compiled MIBs from MibsLoader; host, timeout and communities are set
		// later by setNode.
		target = new SnmpTarget();
		target.setAuthProtocol(20);
		target.setLoadFromCompiledMibs(true);
		target.setMibOperations(MibsLoader.getMibs());
		target.setSnmpVersion(1);
	}

	@Override
	public void initRight() {
		// Clear stays enabled for any right except 3; the refresh buttons are never disabled.
		// Needs btnClear, so it must run after initialize.
		int right = Application.getCurrentRight();
		btnClear.setEnabled(right != 3);
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// Matches the command against the constants that the getBtn methods assign to the three
		// buttons.
		if (REFRESH == e.getActionCommand()) {
			queryCounter();
		} else if (REF_LNK == e.getActionCommand()) {
			queryLink();
		} else if (CLEAR == e.getActionCommand()) {
			clear();
		}
	}

	/**
	 * Selects which counters the device reports with one SET, then reads them into linkCounterPane
	 * and logs the outcome.
	 */
	private void queryCounter() {
		int slot = port.getSlotID();
		int ifidx = port.getPortID();
		MibTableModel lmd = linkTable.getModel();
		int row = linkTable.getSelectedRow();
		// With no link selected nothing is sent, so a poll on an empty table does nothing here.
		if (row < 0) {
			return;
		}

		SnmpVar mac = lmd.getSnmpVarAt(row < 0 ? 0 : row, 0);
		// Uses whatever the direction editor holds, either the value loaded by queryLink or a user
		// edit.
		SnmpVar dir = dirPane.getEditorAsMibNodeEditor(0).getSnmpValue();
		// The order of these five scalar instances must match the order of the values array below.
		String[] oids = {
				getMibOID("linkCounterSlot") + ".0", //$NON-NLS-1$ //$NON-NLS-2$
				getMibOID("linkCounterPonif") + ".0", //$NON-NLS-1$ //$NON-NLS-2$
				getMibOID("linkCounterLogicalLink") + ".0", //$NON-NLS-1$ //$NON-NLS-2$
				getMibOID("linkCounterDirection") + ".0", //$NON-NLS-1$ //$NON-NLS-2$
				getMibOID("linkCounteroperation") + ".0" //$NON-NLS-1$ //$NON-NLS-2$
		};
		target.setObjectIDList(oids);

		try {
			// Slot and port pass through a decimal string into each object's MIB syntax type, e.g.
			// slot 3 becomes "3"; the operation is "1" here and "2" in clear.
			SnmpVar values[] = new SnmpVar[] {
					SnmpVar.createVariable(String.valueOf(slot), getMibNode("linkCounterSlot").getSyntax().getType()), //$NON-NLS-1$
					SnmpVar.createVariable(String.valueOf(ifidx), getMibNode("linkCounterPonif").getSyntax() //$NON-NLS-1$
							.getType()), mac, dir,
					SnmpVar.createVariable("1", getMibNode("linkCounteroperation").getSyntax().getType()) //$NON-NLS-1$ //$NON-NLS-2$
			};
			target.setObjectIDList(oids);
			// A null result means the set was rejected; wrapping the error string in DataException
			// sends both failure kinds to the same log call and skips the read.
			if (target.snmpSetVariables(values) == null)
				throw new DataException(target.getErrorString());
		} catch (DataException e1) {
			// The log.query pattern takes the message, a status text and the port path; on failure
			// the status is left empty.
			LogListModel.operationLogModel().addLogger(String.format(picker.getString("log.query"), e1.getMessage(), "", port.getStringPath()), false); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		} catch (SnmpException e1) {
			LogListModel.operationLogModel().addLogger(String.format(picker.getString("log.query"), e1.getMessage(), "", port.getStringPath()), false); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}

		String logpatt = picker.getString("log.query"); //$NON-NLS-1$
		String succ = picker.getString("log.success"); //$NON-NLS-1$
		String log = logpatt;
		String ret = ""; //$NON-NLS-1$

		try {
			// The returned string becomes the first log argument, with log.success as the status.
			ret = linkCounterPane.query(target, new Object[] { "0" }); //$NON-NLS-1$
			log = String.format(log, ret, succ, port.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		} catch (SnmpRWException e) {
			log = String.format(logpatt, e.getMessage(), "", port.getStringPath()); //$NON-NLS-1$
			LogListModel.operationLogModel().addLogger(log, false);
		}
	}

	/**
	 * Reloads the logical link table and the direction value for the current port, then restores a
	 * row selection for later counter calls.
	 */
	private void queryLink() {
		int slot = port.getSlotID();
		int ifidx = port.getPortID();
		MibTableModel lmd = linkTable.getModel();
		int row = linkTable.getSelectedRow();
		// The selected link is captured before the reload so the same link can be selected again
		// afterwards.
		SnmpVar mac = (row < 0 ? null : lmd.getSnmpVarAt(row, 0));

		try {
			// The table is indexed by slot and port ID; e.g. slot 2, port 1 lists the links on
			// that PON port.
			lmd.query(target, new Object[] { slot, ifidx });
			dirPane.query(target, new Object[] { 0 });
		} catch (SnmpRWException e) {
			LogListModel.operationLogModel().addLogger(String.format(picker.getString("log.query"), e.getMessage(), "", port.getStringPath()), false); //$NON-NLS-1$ //$NON-NLS-2$
			// Clearing the selection on failure makes a following queryCounter return early rather
			// than send a stale row.
			linkTable.clearSelection();
			return;
		}

		// Selects the first row whose column-0 value equals the remembered link; if none matches,
		// no selection call is made.
		if (null != mac) {
			for (int i = 0; i < lmd.getRowCount(); i++) {
				SnmpVar mc = lmd.getSnmpVarAt(i, 0);
				if (mc.equals(mac)) {
					linkTable.setRowSelectionInterval(i, i);
					linkTable.setColumnSelectionInterval(0, 0);
					return;
				}
			}
		} else {
			// When nothing was selected, the first row is chosen if one exists, so the
			// queryCounter that poll runs next has a link to send.
			if (lmd.getRowCount() > 0) {
				linkTable.setRowSelectionInterval(0, 0);
				linkTable.setColumnSelectionInterval(0, 0);
			}
		}
	}

	/**
	 * All OIDs and nodes are looked up by object name in FIBERWAY-MIB-V2, and the result is
	 * returned without any check.
	 */
	private String getMibOID(String name) {
		return MibsLoader.getMibOid(name, "FIBERWAY-MIB-V2"); //$NON-NLS-1$
	}

	private MibNode getMibNode(String name) {
		return MibsLoader.getMibNode(name, "FIBERWAY-MIB-V2"); //$NON-NLS-1$
	}

	/**
	 * Same SET as queryCounter but with operation 2. The shown counters are emptied only when the
	 * set succeeds; a failure is logged.
	 */
	private void clear() {
		int slot = port.getSlotID();
		int ifidx = port.getPortID();
		MibTableModel lmd = linkTable.getModel();
		int row = linkTable.getSelectedRow();
		if (row < 0) {
			return;
		}

		SnmpVar mac = lmd.getSnmpVarAt(row < 0 ? 0 : row, 0);
		SnmpVar dir = dirPane.getEditorAsMibNodeEditor(0).getSnmpValue();
		String[] oids = {
				getMibOID("linkCounterSlot") + ".0", //$NON-NLS-1$ //$NON-NLS-2$
				getMibOID("linkCounterPonif") + ".0", //$NON-NLS-1$ //$NON-NLS-2$
				getMibOID("linkCounterLogicalLink") + ".0", //$NON-NLS-1$ //$NON-NLS-2$
				getMibOID("linkCounterDirection") + ".0", //$NON-NLS-1$ //$NON-NLS-2$
				getMibOID("linkCounteroperation") + ".0" //$NON-NLS-1$ //$NON-NLS-2$
		};
		target.setObjectIDList(oids);

		try {
			SnmpVar values[] = new SnmpVar[] {
					SnmpVar.createVariable(String.valueOf(slot), getMibNode("linkCounterSlot").getSyntax().getType()), //$NON-NLS-1$
					SnmpVar.createVariable(String.valueOf(ifidx), getMibNode("linkCounterPonif").getSyntax() //$NON-NLS-1$
							.getType()), mac, dir,
					SnmpVar.createVariable("2", getMibNode("linkCounteroperation").getSyntax().getType()) //$NON-NLS-1$ //$NON-NLS-2$
			};
			target.setObjectIDList(oids);
			if (target.snmpSetVariables(values) == null)
				throw new DataException(target.getErrorString());
			linkCounterPane.getModel().setAll(null);
		} catch (DataException e1) {
			// Set failures use the log.set pattern with log.fail as the status text.
			LogListModel.operationLogModel().addLogger(String.format(picker.getString("log.set"), e1.getMessage(), picker.getString("log.fail"), port.getStringPath()), false); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (SnmpException e1) {
			LogListModel.operationLogModel().addLogger(String.format(picker.getString("log.set"), e1.getMessage(), picker.getString("log.fail"), port.getStringPath()), false); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	@Override
	public void poll() {
		// Order matters: queryLink selects a row first, because queryCounter returns without a
		// selection.
		queryLink();
		queryCounter();
	}

	@Override
	public void setNode(BasicDeviceTreeNode node) {
		// Any other node type is ignored, and the previous port and target settings remain in use.
		if (node instanceof PortTreeNode) {
			port = (PortTreeNode) node;
			TopNodeInfo devInfo = port.getOlt().getNodeInfo();
			target.setTargetHost(devInfo.getIp());
			// The device's get timeout is also used for the sets, since one target serves both.
			target.setTimeout(devInfo.getGetTimeout());
			target.setWriteCommunity(devInfo.getWriteComm());
			target.setCommunity(devInfo.getReadComm());
		}
	}

	@Override
	public void setOnline(final boolean online) {
		// dont care.
	}

	/**
	 * This method initializes jPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		// Left column: the link refresh button in row 0, the link table in row 1 taking all spare
		// space, and the direction pane in row 2.
		if (jPanel == null) {
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints11.gridy = 0;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 2;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.gridx = 0;
			jPanel = new JPanel();
			jPanel.setLayout(new GridBagLayout());
			// Width is fixed at 135 and the height is left to the BorderLayout.
			jPanel.setPreferredSize(new Dimension(135, 0));
			jPanel.add(getBtnRefreshLink(), gridBagConstraints11);
			jPanel.add(getSclLink(), gridBagConstraints);
			jPanel.add(getDirPane(), gridBagConstraints3);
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
			jScrollPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(null,
					picker.getString("title.linkcounter"), TitledBorder.DEFAULT_JUSTIFICATION, //$NON-NLS-1$
					TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)), //$NON-NLS-1$
					BorderFactory.createEtchedBorder(EtchedBorder.LOWERED)));
			// The counter panel scrolls because it holds 25 counter objects.
			jScrollPane.setViewportView(getLinkCounterPane());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes linkCounterPane
	 *
	 * @return com.pl.ems.utils.component.MibPanel
	 */
	private MibPanel getLinkCounterPane() {
		// Counter names must exist in FIBERWAY-MIB-V2 for the model to resolve them.
		if (linkCounterPane == null) {
			// @formatter:off
			String[] cols = {
					"linkOctetsTransferred", //$NON-NLS-1$
					"linkTotFrameTransferred", //$NON-NLS-1$
					"linkUniFrametransferred", //$NON-NLS-1$
					"linkBroadFrametransferred", //$NON-NLS-1$
					"linkMulFrametransferred", //$NON-NLS-1$
					"linkCrc32Errors", //$NON-NLS-1$
					"linkUndersizeFrames", //$NON-NLS-1$
					"linkOversizeFrames", //$NON-NLS-1$
					"linkFrom0to64OctetFrames", //$NON-NLS-1$
					"linkFrom65to127OctetFrames", //$NON-NLS-1$
					"linkFrom128to255OctetFrames", //$NON-NLS-1$
					"linkFrom256to511OctetFrames", //$NON-NLS-1$
					"linkFrom512to1023OctetFrames", //$NON-NLS-1$
					"linkFrom1024to1518OctetFrames", //$NON-NLS-1$
					"linkMore1519ctetFrames", //$NON-NLS-1$
					"linkFramesDropped", //$NON-NLS-1$
					"linkOctetsDropped", //$NON-NLS-1$
					"linkOctetsDelayed", //$NON-NLS-1$
					"linkOctetsGranted", //$NON-NLS-1$
					"linkUnusedGrantedOctets", //$NON-NLS-1$
					"maximumDelay", //$NON-NLS-1$
					"lineCodeViolation", //$NON-NLS-1$
					"errFrameSecond", //$NON-NLS-1$
					"errFramePeriod", //$NON-NLS-1$
					"sumErrFrameSecond" }; //$NON-NLS-1$
			// @formatter:on

			DefaultMibPanelModel md = new DefaultMibPanelModel("FIBERWAY-MIB-V2", cols, mibsloader); //$NON-NLS-1$
			linkCounterPane = new MibPanel(md, mibsloader);
		}
		return linkCounterPane;
	}

	/**
	 * This method initializes sclLink
	 *
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getSclLink() {
		if (sclLink == null) {
			sclLink = new JScrollPane();
			// Lets the link table scroll inside the narrow left column.
			sclLink.setViewportView(getLinkTable());
		}
		return sclLink;
	}

	/**
	 * This method initializes linkTable
	 *
	 * @return com.pl.ems.utils.component.MibTable
	 */
	private MibTable getLinkTable() {
		if (linkTable == null) {
			// A single logicalLink column, whose cells provide the link value used in sets.
			String[] cols = { "logicalLink" }; //$NON-NLS-1$
			MibTableModel md = new MibTableModel("FIBERWAY-MIB-V2", cols, mibsloader); //$NON-NLS-1$
			linkTable = new MibTable(md);
			// Single selection ensures exactly one link value is read from getSelectedRow.
			linkTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			linkTable.setRowSelectionAllowed(true);
		}
		return linkTable;
	}

	/**
	 * This method initializes jPanel1
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1() {
		// South bar: the counter refresh button at grid x 0 and clear at x 1.
		if (jPanel1 == null) {
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints2.gridy = 0;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints1.gridx = 0;
			jPanel1 = new JPanel();
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.setPreferredSize(new Dimension(0, 40));
			jPanel1.add(getBtnRefresh(), gridBagConstraints1);
			jPanel1.add(getBtnClear(), gridBagConstraints2);
		}
		return jPanel1;
	}

	/**
	 * This method initializes dirPane
	 *
	 * @return com.pl.ems.utils.component.MibPanel
	 */
	private MibPanel getDirPane() {
		if (dirPane == null) {
			// A single direction object, read at index 0 by queryLink.
			String[] cols = { "linkCounterDirection" }; //$NON-NLS-1$
			DefaultMibPanelModel md = new DefaultMibPanelModel("FIBERWAY-MIB-V2", cols, mibsloader); //$NON-NLS-1$
			dirPane = new MibPanel(md, mibsloader);
			dirPane.setLabelEditorUpDown(true);
		}
		return dirPane;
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
			btnRefresh.setText(picker.getString("ui.btn.refresh")); //$NON-NLS-1$
			// Sends REFRESH, which actionPerformed maps to queryCounter.
			btnRefresh.setActionCommand(REFRESH);
			btnRefresh.addActionListener(this);
		}
		return btnRefresh;
	}

	/**
	 * This method initializes btnClear
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getBtnClear() {
		if (btnClear == null) {
			btnClear = new JButton();
			btnClear.setPreferredSize(new Dimension(84, 24));
			btnClear.setText(picker.getString("ui.btn.clear")); //$NON-NLS-1$
			// Sends CLEAR, which actionPerformed maps to clear; initRight may disable this button.
			btnClear.setActionCommand(CLEAR);
			btnClear.addActionListener(this);
		}
		return btnClear;
	}

	/**
	 * This method initializes btnRefreshLink
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getBtnRefreshLink() {
		if (btnRefreshLink == null) {
			btnRefreshLink = new JButton();
			btnRefreshLink.setPreferredSize(new Dimension(84, 24));
			// Uses the same label as btnRefresh but a different command, REF_LNK, which reloads
			// the link list.
			btnRefreshLink.setText(picker.getString("ui.btn.refresh")); //$NON-NLS-1$
			btnRefreshLink.setActionCommand(REF_LNK);
			btnRefreshLink.addActionListener(this);
		}
		return btnRefreshLink;
	}
}
