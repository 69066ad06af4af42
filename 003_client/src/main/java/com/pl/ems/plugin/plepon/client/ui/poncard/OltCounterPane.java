/*
 * Shows OLT counter values for one PON port and lets the user query or clear them over SNMP.
 * setNode must run first with a PortTreeNode: it stores the port and points the shared SnmpTarget
 * at the OLT's address, timeout and communities. Both buttons route through actionPerformed to
 * poll or clear. Each of these writes four selector objects (slot, PON interface, direction from
 * dirPane, and an operation value) in one set request, then reads every counter column into
 * countPane at instance "0". In poll, the read happens only when the write succeeded, and results
 * and errors go to the operation log.
 */
package com.pl.ems.plugin.plepon.client.ui.poncard;

import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.beans.SnmpTarget;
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
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;

public class OltCounterPane extends JPanel implements ActionListener, IPoll,
		EPonMibConstants {
	private static final long serialVersionUID = 1L;
	private static final String REFRESH = "refresh";
	private static final String CLEAR = "clear";
	/**
	 * Shared lookup for localized labels and log patterns. The first placeholder in each log
	 * pattern holds the result text.
	 */
	private static final StrPicker picker = StrPicker.instance();
	/**
	 * One loader shared by countPane and dirPane, so both resolve names against the same MIB data.
	 */
	private static final MibsLoader mibsloader = new MibsLoader(EPonMNPicker
			.instance());
	private PortTreeNode port = null;
	/**
	 * A single target serves poll and clear. Each call replaces its object ID list, and
	 * countPane.query reads through the same target afterwards.
	 */
	private SnmpTarget target = null;
	private JScrollPane jScrollPane = null;
	private MibPanel countPane = null;
	private JPanel jPanel = null;
	private MibPanel dirPane = null;
	private JButton btnQuery = null;
	private JButton btnClear = null;

	public OltCounterPane() {
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		setLayout(new BorderLayout());
		setSize(new Dimension(432, 261));
		setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createEmptyBorder(5, 5, 5, 5), BorderFactory
				.createEtchedBorder(BevelBorder.LOWERED)));
		this.add(getJScrollPane(), java.awt.BorderLayout.CENTER);
		this.add(getJPanel(), java.awt.BorderLayout.NORTH);
		// The target is configured after the panels are built. Host and communities stay unset
		// until setNode supplies a port.
		target = new SnmpTarget();
		target.setAuthProtocol(20);
		target.setLoadFromCompiledMibs(true);
		target.setMibOperations(MibsLoader.getMibs());
		target.setSnmpVersion(1);
	}

	public void initRight() {
		int right = Application.getCurrentRight();
		// btnClear already exists because the constructor built the top panel. Only clearing
		// depends on the right value; refresh stays enabled.
		btnClear.setEnabled(right != 3);
	}

	public void actionPerformed(ActionEvent e) {
		if (REFRESH == e.getActionCommand())
			poll();
		else if (CLEAR == e.getActionCommand())
			clear();
	}

	/**
	 * Requires a prior setNode with a PortTreeNode, because port is null until then. The slot is
	 * the index of the port's parent node minus one; the interface is the port's own index.
	 */
	private void clear() {
		int slot = ((BasicDeviceTreeNode) port.getParent()).getNodeInfo()
				.getIndex() - 1;
		int ifidx = port.getNodeInfo().getIndex();
		String dir = dirPane.getEditorAsMibNodeEditor(0)
				.getSnmpValue().toString();
		// The four selector OIDs are scalar instances (.0). Values are matched to them by
		// position, so both arrays must keep the same order.
		String oids[] = {
				getMibOID("oltCountersSlot") + ".0",
				getMibOID("oltCountersPonif") + ".0",
				getMibOID("oltCountersDirection") + ".0",
				getMibOID("oltCountersoperation") + ".0" };
		target.setObjectIDList(oids);
		// The last value "2" goes to oltCountersoperation; poll writes "1" to the same object.
		String values[] = { String.valueOf(slot), String.valueOf(ifidx), dir,
				"2" };
		String logpatt = picker.getString("log.clearol");
		String succ = picker.getString("log.success");
		String log = logpatt;
		try {
			// snmpSetList returns null on failure, and the target's error string is then appended
			// to the log line.
			if (null == target.snmpSetList(values))
				log = String.format(logpatt, port.getStringPath()) + target.getErrorString();
			else
				log = String.format(log, port.getStringPath(), succ);
			LogListModel.operationLogModel().addLogger(log);
		} catch (DataException e) {
			log = String.format(logpatt, port.getStringPath()) + e.getMessage();
			LogListModel.operationLogModel().addLogger(log);
		}
		// The counters are re-read even when the set failed. A read error here is dropped without
		// any log entry.
		try {
			countPane.query(target, new Object[] { "0" });
		} catch (SnmpRWException e) {
		}
	}

	/**
	 * Resolves an object name to its numeric OID in FIBERWAY-MIB-V2, the same MIB both panels are
	 * built from.
	 */
	private String getMibOID(String name) {

		return MibsLoader.getMibOid(name, "FIBERWAY-MIB-V2");
	}

	public void poll() {
		// The slot is one less than the parent card's index (parent index 3 gives slot 2), and the
		// interface is the port's own index unchanged. A NullPointerException follows if setNode
		// has not yet supplied a port.
		int slot = ((BasicDeviceTreeNode) port.getParent()).getNodeInfo()
				.getIndex() - 1;
		int ifidx = port.getNodeInfo().getIndex();
		// The direction is read from the first editor of dirPane, which getDirPane set to its
		// first entry.
		String dir = dirPane.getEditorAsMibNodeEditor(0)
				.getSnmpValue().toString();
		String oids[] = {
				getMibOID("oltCountersSlot") + ".0",
				getMibOID("oltCountersPonif") + ".0",
				getMibOID("oltCountersDirection") + ".0",
				getMibOID("oltCountersoperation") + ".0" };
		target.setObjectIDList(oids);
		String values[] = { String.valueOf(slot), String.valueOf(ifidx), dir,
				"1" };
		target.setObjectIDList(oids);
		// A failed selector write is logged and the query below is skipped, since the device
		// would still hold its previous selection.
		String err = null;
		try {
			// The error text is captured before anything is logged. A non-null err both picks the
			// failure log line and ends the method before the read.
			if (target.snmpSetList(values) == null)
				err = String.valueOf(target.getErrorString());
		} catch (DataException e) {
			err = String.valueOf(e.getMessage());
		}
		String logpatt = picker.getString("log.query");
		String succ = picker.getString("log.success");
		String log = logpatt;
		String ret = "";
		if (err != null) {
			log = String.format(logpatt, err, "", port.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
			return;
		}
		try {
			// Reads all counter columns at instance "0" through the target just configured. The
			// returned text fills the first placeholder, followed by the success text and the port
			// path.
			ret = countPane.query(target, new Object[] { "0" });
			log = String.format(log, ret, succ, port.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		} catch (SnmpRWException e) {
			log = String.format(logpatt, e.getMessage(), "", port
					.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		}

	}

	/**
	 * Nodes other than ports are ignored, so the previous port and target settings stay in effect.
	 */
	public void setNode(BasicDeviceTreeNode node) {

		if (node instanceof PortTreeNode) {
			port = (PortTreeNode) node;

			// Connection data comes from the port's OLT node, not the port: IP, get timeout, write
			// and read communities.
			TopNodeInfo devInfo = port.getOlt().getNodeInfo();
			target.setTargetHost(devInfo.getIp());
			target.setTimeout(devInfo.getGetTimeout());
			target.setWriteCommunity(devInfo.getWriteComm());
			target.setCommunity(devInfo.getReadComm());

		}

	}

	public void setOnline(boolean online) {
		// do nothing
	}

	/**
	 * This method initializes jScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getCountPane());
			jScrollPane.setBorder(BorderFactory.createCompoundBorder(
					javax.swing.BorderFactory.createTitledBorder(null, picker
							.getString("title.oltcounter"),
							TitledBorder.DEFAULT_JUSTIFICATION,
							TitledBorder.DEFAULT_POSITION, new Font("Dialog",
									Font.BOLD, 12), new Color(51, 51, 51)),
					BorderFactory.createEtchedBorder(BevelBorder.LOWERED)));
		}
		return jScrollPane;
	}

	/**
	 * This method initializes countPane
	 * 
	 * @return com.pl.ems.utils.component.MibPanel
	 */
	private MibPanel getCountPane() {
		if (countPane == null) {

			// The counter object names in FIBERWAY-MIB-V2 that the model is built from. One query
			// call fills all of them.
			final String[] cols = { "oltCountersTransferred",
					"oltTotFrameTransferred", "oltUniFrametransferred",
					"oltBroadFrametransferred", "oltMulFrametransferred",
					"oltCrc32Errors", "oltUndersizeFrames",
					"oltOversizeFrames", "oltFrom0to64OctetFrames",
					"oltFrom65to127OctetFrames", "oltFrom128to255OctetFrames",
					"oltFrom256to511OctetFrames",
					"oltFrom512to1023OctetFrames",
					"oltFrom1024to1518OctetFrames", "oltMore1519ctetFrames",
					"oltFramesDropped", "oltOctetsDropped", "oltOctetsDelayed",
					"oltOctetsGranted", "oltUnusedGrantedOctets",
					"oltmaximumDelay", "oltlineCodeViolation",
					"olterrFrameSecond", "olterrFramePeriod",
					"oltsumErrFrameSecond" };

			final DefaultMibPanelModel md = new DefaultMibPanelModel(
					"FIBERWAY-MIB-V2", cols, mibsloader);
			countPane = new MibPanel(md, mibsloader);
		}
		return countPane;
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			// The direction panel sits in column 0, refresh in column 1 and clear in column 2. The
			// direction panel and clear both carry weightx 1, so spare width is split between
			// them.
			GridBagConstraints btnQueryConstraints = new GridBagConstraints();
			btnQueryConstraints.gridx = 1;
			btnQueryConstraints.insets = new Insets(0, 10, 0, 10);
			btnQueryConstraints.gridy = 0;
			GridBagConstraints btnClearConstraints = new GridBagConstraints();
			btnClearConstraints.gridx = 2;
			btnClearConstraints.insets = new Insets(0, 10, 0, 10);
			btnClearConstraints.weightx = 1.0D;
			btnClearConstraints.anchor = GridBagConstraints.WEST;
			btnClearConstraints.gridy = 0;
			GridBagConstraints dirPaneConstraints = new GridBagConstraints();
			dirPaneConstraints.gridx = 0;
			dirPaneConstraints.fill = GridBagConstraints.BOTH;
			dirPaneConstraints.insets = new Insets(0, 0, 0, 10);
			dirPaneConstraints.weightx = 1.0D;
			dirPaneConstraints.gridy = 0;
			jPanel = new JPanel();
			jPanel.setLayout(new GridBagLayout());

			// Height is fixed at 40. BorderLayout.NORTH stretches the panel across the width, so
			// the zero width is replaced.
			jPanel.setPreferredSize(new Dimension(0, 40));
			jPanel.add(getDirPane(), dirPaneConstraints);
			jPanel.add(getBtnQuery(), btnQueryConstraints);
			jPanel.add(getBtnClear(), btnClearConstraints);
		}
		return jPanel;
	}

	/**
	 * This method initializes dirPane
	 * 
	 * @return com.pl.ems.utils.component.MibPanel
	 */
	private MibPanel getDirPane() {
		if (dirPane == null) {

			final String[] cols = { "oltCountersDirection" };

			final DefaultMibPanelModel md = new DefaultMibPanelModel(
					"FIBERWAY-MIB-V2", cols, mibsloader);
			dirPane = new MibPanel(md, mibsloader);
			// starts on the first direction, which poll and clear read
			((JComboBox<?>) dirPane.getEditor(0)).setSelectedIndex(0);
		}
		return dirPane;
	}

	/**
	 * This method initializes btnQuery
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBtnQuery() {
		if (btnQuery == null) {
			btnQuery = new JButton();
			btnQuery.setText(picker.getString("ui.btn.refresh"));
			// This command string is what actionPerformed matches to call poll.
			btnQuery.setActionCommand(REFRESH);
			btnQuery.addActionListener(this);
			btnQuery.setPreferredSize(new Dimension(84, 24));
		}
		return btnQuery;
	}

	/**
	 * This method initializes btnClear
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBtnClear() {
		if (btnClear == null) {
			btnClear = new JButton();
			btnClear.setText(picker.getString("ui.btn.clear"));
			btnClear.setActionCommand(CLEAR);
			btnClear.addActionListener(this);
			btnClear.setPreferredSize(new Dimension(84, 24));
		}
		return btnClear;
	}

}
