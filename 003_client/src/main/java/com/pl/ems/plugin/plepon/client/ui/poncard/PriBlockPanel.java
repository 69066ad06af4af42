/*
 * Shows three per-port priority link values (priority0Links to priority2Links from
 * FIBERWAY-MIB-V2) in a MibPanel, and reads or writes them on the device over SNMP. setNode must
 * be given a PortTreeNode before set or poll run, because both dereference port and need the host
 * and communities that setNode copies into the shared target. Both operations build the same
 * {slot, ifidx} instance index from the port's position in the device tree. Each result goes to
 * the operation log, and a successful write is followed by a read-back.
 */
package com.pl.ems.plugin.plepon.client.ui.poncard;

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
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class PriBlockPanel extends JPanel implements ActionListener, IPoll, EPonMibConstants {

	private static final long serialVersionUID = 1L;

	private static final String REFRESH = "refresh";
	private static final String SET = "set";

	private static final StrPicker picker = StrPicker.instance();
	private static final MibsLoader mibsloader = new MibsLoader(EPonMNPicker.instance());

	/**
	 * Stays null until setNode receives a PortTreeNode; other node types leave the previous port
	 * in place.
	 */
	private PortTreeNode port = null;
	/**
	 * One SNMP session reused for every read and write. It is built in initialize, and setNode
	 * retargets it at the OLT that owns the current port.
	 */
	private SnmpTarget target = null;

	private JPanel jPanel = null;
	private MibPanel pnlPriBlock = null;

	private JButton btnSet = null;
	private JButton btnRefresh = null;

	public PriBlockPanel() {
		super();
		initialize();
	}

	/**
	 * The MibPanel and the button row are built before the SNMP target, so btnSet already exists
	 * when initRight later enables or disables it.
	 */
	private void initialize() {
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(372, 211));
		this.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5),
				BorderFactory.createEtchedBorder(EtchedBorder.LOWERED)));
		this.add(getPnlPriBlock(), BorderLayout.NORTH);
		this.add(getJPanel(), BorderLayout.CENTER);
		target = new SnmpTarget();
		target.setAuthProtocol(20);
		target.setLoadFromCompiledMibs(true);
		target.setMibOperations(MibsLoader.getMibs());
		target.setSnmpVersion(0);
	}

	/**
	 * Only right level 3 disables Set. Every other level, including unexpected values, enables it,
	 * while Refresh stays available to all.
	 */
	@Override
	public void initRight() {
		int right = Application.getCurrentRight();
		// right level 3 may not change settings
		if (right != 3) {
			btnSet.setEnabled(true);
		} else {
			btnSet.setEnabled(false);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (SET == e.getActionCommand()) {
			set();
		} else if (REFRESH == e.getActionCommand()) {
			poll();
		}
	}

	/**
	 * Writes the panel's edited values and then reads them back. Writing logs success or failure,
	 * but a null result from the panel ends the method silently, with no log line and no re-read.
	 */
	private void set() {
		// The parent node's index is one-based while the slot index is zero-based. A parent index
		// of 3 gives slot 2, and the port's own index is used unchanged.
		int slot = ((BasicDeviceTreeNode) port.getParent()).getNodeInfo().getIndex() - 1;
		int ifidx = port.getNodeInfo().getIndex();

		String logpatt = picker.getString("log.set");
		String log = logpatt;
		String ret = null;

		try {
			ret = pnlPriBlock.set(target, new Object[] { slot, ifidx });
			if (null == ret) {
				return;
			}

			// The log pattern takes three arguments in order: the panel's result text, the success
			// or fail word, and the port's path.
			log = String.format(log, ret, picker.getString("log.success"), port.getStringPath());
			LogListModel.operationLogModel().addLogger(log);
			
			// Re-querying after the write makes the panel show what the device actually stored
			// rather than what was typed.
			pnlPriBlock.query(target, new Object[] { slot, ifidx });
		} catch (SnmpRWException e) {
			LogListModel.operationLogModel().addLogger(
					String.format(log, e.getMessage(), picker.getString("log.fail"), port.getStringPath()));
		}
	}

	/**
	 * Reads the three values for the current port into the panel. It uses the same {slot, ifidx}
	 * index as set, so both always address the same table row.
	 */
	@Override
	public void poll() {
		int slot = ((BasicDeviceTreeNode) port.getParent()).getNodeInfo().getIndex() - 1;
		int ifidx = port.getNodeInfo().getIndex();

		String logpatt = picker.getString("log.query");
		String log = logpatt;
		String ret = "";
		String succ = picker.getString("log.success");
		try {
			ret = pnlPriBlock.query(target, new Object[] { slot, ifidx });
			log = String.format(log, ret, succ, port.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		} catch (SnmpRWException e) {
			// On failure the status slot is filled with an empty string rather than a fail word,
			// and the exception text takes the result's place.
			log = String.format(logpatt, e.getMessage(), "", port.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		}
	}

	/**
	 * Copies the owning OLT's IP, get timeout and both communities into the target. The read
	 * community serves queries and the write community serves sets.
	 */
	@Override
	public void setNode(BasicDeviceTreeNode node) {
		if (node instanceof PortTreeNode) {
			port = (PortTreeNode) node;
			TopNodeInfo devInfo = port.getOlt().getNodeInfo();
			target.setTargetHost(devInfo.getIp());
			target.setTimeout(devInfo.getGetTimeout());
			target.setWriteCommunity(devInfo.getWriteComm());
			target.setCommunity(devInfo.getReadComm());
		}
	}

	@Override
	public void setOnline(boolean online) {
	}

	/**
	 * Places Set and Refresh in columns 0 and 1 of one row, anchored to the top. The preferred
	 * width of 0 lets the BorderLayout centre region decide the real width, while the height is
	 * fixed at 40.
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.weighty = 1.0;
			gridBagConstraints1.anchor = GridBagConstraints.NORTH;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.anchor = GridBagConstraints.NORTH;
			jPanel = new JPanel();
			jPanel.setLayout(new GridBagLayout());
			jPanel.setPreferredSize(new Dimension(0, 40));
			jPanel.add(getBtnSet(), gridBagConstraints);
			jPanel.add(getBtnRefresh(), gridBagConstraints1);
		}
		return jPanel;
	}

	private MibPanel getPnlPriBlock() {
		if (pnlPriBlock == null) {
			String[] cols = { "priority0Links", "priority1Links", "priority2Links" };
			// The model binds the three column names to one MIB module through the shared static
			// loader, which the MibPanel also uses to resolve them.
			DefaultMibPanelModel md = new DefaultMibPanelModel("FIBERWAY-MIB-V2", cols, mibsloader);
			pnlPriBlock = new MibPanel(md, mibsloader);
			pnlPriBlock.setBorder(BorderFactory.createTitledBorder(null, picker.getString("title.priblockcfg"),
					TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12),
					new Color(51, 51, 51)));
		}
		return pnlPriBlock;
	}

	private JButton getBtnSet() {
		if (btnSet == null) {
			btnSet = new JButton();
			btnSet.setPreferredSize(new Dimension(84, 24));
			btnSet.setText(picker.getString("ui.btn.set"));
			btnSet.setActionCommand(SET);
			btnSet.addActionListener(this);
		}
		return btnSet;
	}

	private JButton getBtnRefresh() {
		if (btnRefresh == null) {
			btnRefresh = new JButton();
			btnRefresh.setPreferredSize(new Dimension(84, 24));
			btnRefresh.setText(picker.getString("ui.btn.refresh"));
			btnRefresh.setActionCommand(REFRESH);
			btnRefresh.addActionListener(this);
		}
		return btnRefresh;
	}

}
