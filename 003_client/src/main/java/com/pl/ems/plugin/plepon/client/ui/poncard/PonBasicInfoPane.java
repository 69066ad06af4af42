/*
 * Shows basic information for one PON card and sends card-level operations over SNMP. setNode
 * accepts a card node, or a port node whose parent card is used, stores it as cardTreeNode and
 * points the shared SnmpTarget at that card's OLT. poll reads the PL-SYSTEM-MIB card columns at
 * the zero-based slot and the PL-OLT-MIB chip firmware column at (slot, 1). The firmware label and
 * value are moved out of their own panel into the basic info grid. Reset, default and save write
 * 2, 3 and 4 to ponCardOperate for the card row; reset and default first ask for confirmation, and
 * all three log the outcome.
 */
package com.pl.ems.plugin.plepon.client.ui.poncard;

import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.pl.ems.client.ui.Application;
import com.pl.ems.client.ui.frames.MessageDialog;
import com.pl.ems.client.ui.logger.LogListModel;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.plugin.plepon.client.ui.IPoll;
import com.pl.ems.plugin.plepon.client.ui.top.PonCardTreeNode;
import com.pl.ems.plugin.plepon.client.ui.top.PortTreeNode;
import com.pl.ems.plugin.plepon.client.utils.StrPicker;
import com.pl.ems.plugin.plepon.nl.EPonMNPicker;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.resource.MibOperationsFactory;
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

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PonBasicInfoPane extends JPanel implements IPoll,
		EPonMibConstants, ActionListener {
	private JButton button;

	private static final Log logger = LogFactory
			.getLog(PonBasicInfoPane.class);

	/**
	 * One MibOperations instance shared by every pane of this class and handed to the target in
	 * initialize.
	 */
	private static final MibOperations mibs = MibOperationsFactory
			.createMibOptions();

	private static final long serialVersionUID = 1L;

	private static final StrPicker picker = StrPicker.instance();

	/**
	 * Shared by both MibPanels of this class.
	 */
	private static final MibsLoader mibsloader = new MibsLoader(EPonMNPicker
			.instance());

	// 通用的标志
	private static final String Save = "save";

	/**
	 * Action command given to the default button in getButton and matched in actionPerformed.
	 */
	private static final String DEFAULT = "default";

	private MibPanel basicInfoPane = null;

	private MibPanel basicInfoSVPane = null;

	private SnmpTarget target;

	private JPanel jPanel = null;

	private JButton btnRefresh = null;

	private JButton btnReset = null;

	/**
	 * Stays null until setNode receives a card or port node. The reset, refresh and button
	 * handlers check it before any SNMP call.
	 */
	private PonCardTreeNode cardTreeNode = null;

	private JPanel jPanel1 = null;

	private JButton btnSave = null;

	/**
	 * This is the default constructor
	 */
	public PonBasicInfoPane() {
		initialize();
	}

	/**
	 * Swing Action behind the reset button. initRight enables or disables this action, not the
	 * button itself.
	 */
	private class ResetAct extends AbstractAction {
		private static final long serialVersionUID = 1L;

		public ResetAct() {
			super(picker.getString("ui.btn.reset"));
		}

		public void actionPerformed(ActionEvent e) {
			if (cardTreeNode != null)
				resetPonBasicInfo();
		}

		/**
		 * Writes 2 to ponCardOperate for this card, only after the user confirms. A non-zero error
		 * code or an exception is logged as a failure in the operation log.
		 */
		private void resetPonBasicInfo() {
			// Reset the PON card after the user confirms
			if (!MessageDialog.QuesBox(PonBasicInfoPane.this, picker
					.getString("quest.resetponc")))
				return;
			// getNodeOID yields null unless ponCardOperate is a table column; otherwise it yields
			// the column OID plus the card's zero-based slot.
			MibNode mibnode = MibsLoader.getMibNode("ponCardOperate",
					"PL-SYSTEM-MIB");
			String resetoid = getNodeOID(cardTreeNode, mibnode);
			target.setObjectID(resetoid);
			TopNodeInfo devInfo = cardTreeNode.getOlt().getNodeInfo();
			String log = StrPicker.instance().getString(
					"log.poncard.reset");
			log = String.format(log, devInfo.getName(), cardTreeNode
					.getNodeInfo().getName());
			try {
				target.setObjectID(resetoid);
				target.snmpSet(String.valueOf(2));
				// Success is judged from getErrorCode after the set. Zero logs success; anything
				// else appends the target's error string.
				if (target.getErrorCode() == 0) {
					LogListModel.operationLogModel().addLogger(
							log + picker.getString("ui.optret.success"));
				} else {
					LogListModel.operationLogModel().addLogger(
							log + picker.getString("ui.optret.fail")
									+ target.getErrorString());
				}
			} catch (Exception e1) {
				// The exception goes to the debug log only when debug is on, but its message
				// always reaches the operation log.
				if (logger.isDebugEnabled())
					logger.debug(e1);
				LogListModel.operationLogModel().addLogger(
						log + picker.getString("ui.optret.fail")
								+ e1.getMessage());
			}
		}
	}

	/**
	 * Action behind the refresh button; it polls only once a card has been selected.
	 */
	private class RefreshAct extends AbstractAction {
		private static final long serialVersionUID = 1L;

		public RefreshAct() {
			super(picker.getString("ui.btn.refresh"));
		}

		public void actionPerformed(ActionEvent e) {
			if (cardTreeNode != null)
				poll();
		}
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {

		// The target is configured before the panels are built, with MIB operations from the
		// shared static instance.
		target = new SnmpTarget();

		target.setSnmpVersion(1);
		target.setMibOperations(mibs);
		target.setAuthProtocol(20);
		target.setLoadFromCompiledMibs(true);
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(511, 300));
		this.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		add(getJPanel(), BorderLayout.CENTER);
	}

	/**
	 * Five card columns from PL-SYSTEM-MIB, queried in poll with a single index: the zero-based
	 * slot.
	 */
	private MibPanel getBasicInfoPane() {
		if (null == basicInfoPane) {
			String cols[] = { "ponCardFactorySerial", "ponCardHwRev",
					"ponCardFwVer" , "ponCardRunningStatus", "ponCardRuningTime"};
			DefaultMibPanelModel cardInfoModel = new DefaultMibPanelModel(
					"PL-SYSTEM-MIB", cols, mibsloader);
			basicInfoPane = new MibPanel(cardInfoModel, mibsloader);
			basicInfoPane.setBorder(BorderFactory.createTitledBorder(null, picker.getString("title.basecfg"),
					TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Dialog",
							Font.BOLD, 12), new Color(51, 51, 51)));
		}
		return basicInfoPane;
	}

	/**
	 * This panel is never placed in the window. getJPanel moves its components into basicInfoPane,
	 * while poll still queries through this panel.
	 */
	private MibPanel getSVBasicInfoPane() {
		if (null == basicInfoSVPane) {
			String cols[] = { "oltChipFirmVer" };
			DefaultMibPanelModel cardInfoModel = new DefaultMibPanelModel(
					"PL-OLT-MIB", cols, mibsloader);
			basicInfoSVPane = new MibPanel(cardInfoModel, mibsloader);
		}
		return basicInfoSVPane;
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridwidth = 3;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.anchor = GridBagConstraints.NORTH;
			gridBagConstraints.insets = new Insets(2, 2, 2, 2);
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			jPanel.setBorder(BorderFactory.createEtchedBorder(BevelBorder.LOWERED));
			// The divisor col * 3 is 6 here, and it sets the grid cells below.
			final int col = 2;
			// Place the chip firmware value and label into the basic info grid
			GridBagConstraints valueConstraints = new GridBagConstraints();
			// Value cell: gridx 22 % 6 = 4, gridy 15 / 6 = 2.
			valueConstraints.gridx = 22 % (col * 3);
			valueConstraints.gridy = 15 / (col * 3);
			valueConstraints.insets = new Insets(2, 2, 2, 2);
			valueConstraints.fill = GridBagConstraints.HORIZONTAL;
			valueConstraints.anchor = GridBagConstraints.WEST;
			valueConstraints.weightx = 1.0;
			// Component 1 is taken before component 0. Adding a component to another container
			// removes it from its old parent, so index 0 stays valid for the next move.
			getBasicInfoPane().add(getSVBasicInfoPane().getComponent(1),
					valueConstraints);

			GridBagConstraints labelConstraints = new GridBagConstraints();
			// Label cell: gridx 21 % 6 = 3, gridy 14 / 6 = 2, one column left of the value on the
			// same row.
			labelConstraints.gridx = 21 % (col * 3);
			labelConstraints.gridy = 14 / (col * 3);
			labelConstraints.insets = new Insets(2, 2, 2, 2);
			labelConstraints.fill = GridBagConstraints.HORIZONTAL;
			labelConstraints.weightx = 0;
			getBasicInfoPane().add(getSVBasicInfoPane().getComponent(0),
					labelConstraints);

			jPanel.add(getBasicInfoPane(), BorderLayout.CENTER);
			jPanel.add(getJPanel1(), BorderLayout.SOUTH);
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
			btnRefresh = new JButton(new RefreshAct());
			btnRefresh.setPreferredSize(new Dimension(80, 24));
		}
		return btnRefresh;
	}

	/**
	 * This method initializes btnReset
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBtnReset() {
		if (btnReset == null) {
			btnReset = new JButton(new ResetAct());
			btnReset.setMargin(new Insets(2, 2, 2, 2));
			btnReset.setPreferredSize(new Dimension(80, 24));
		}
		return btnReset;
	}

	/**
	 * Queries the basic information of the selected PON card.
	 */
	public void poll() {
		String logpatt = picker.getString("log.query");
		String log = logpatt;
		String ret = "";
		String succ = picker.getString("log.success");
		try {
			// The card index minus one, e.g. index 5 gives slot 4. A NullPointerException follows
			// if no card has been set, since this public method does no null check.
			int ponSlotId = cardTreeNode.getNodeInfo().getIndex() - 1;
			ret = getBasicInfoPane().query(target, new Object[] {ponSlotId});

			// The firmware column takes the slot plus a second index of 1. Its return text is not
			// logged, but a failure here still reaches the catch below.
			getSVBasicInfoPane().query(
					target,
					new Object[] { ponSlotId, 1 });
			// The log shows the result text and success text with an empty third argument.
			log = String.format(log, ret, succ, "");
			LogListModel.operationLogModel().addLogger(log, false);
		} catch (SnmpRWException e) {
			log = String.format(logpatt, e.getMessage(), "", "");
			LogListModel.operationLogModel().addLogger(log, false);
		}

	}

	/**
	 * Builds a row instance OID: the numbered column OID plus "." and the node index minus one, so
	 * index 4 gives suffix ".3". Any node that is not a table column returns null.
	 */
	private String getNodeOID(BasicDeviceTreeNode nd, MibNode node) {
		String ret = null;
		if (node.isTableColumn()) {

			ret = node.getNumberedOIDString();
			String ponCardIndex = String.valueOf(nd.getNodeInfo().getIndex()-1);
			ret += "." + ponCardIndex;
		}
		return ret;
	}

	/**
	 * Selects the PON card of the given node and points the snmp target at
	 * its OLT.
	 * 
	 * @param node
	 */
	public void setNode(BasicDeviceTreeNode node) {
		// A selected port stands for its parent card.
		if (node instanceof PortTreeNode)
			node = (BasicDeviceTreeNode) node.getParent();
		// Other node types leave the previous card and target untouched.
		if (node instanceof PonCardTreeNode) {
			cardTreeNode = (PonCardTreeNode) node;

			// Connection data comes from the card's OLT node: IP, get timeout, write and read
			// communities.
			if (node != null) {
				TopNodeInfo devInfo = cardTreeNode.getOlt().getNodeInfo();

				target.setTargetHost(devInfo.getIp());
				target.setTimeout(devInfo.getGetTimeout());
				target.setWriteCommunity(devInfo.getWriteComm());
				target.setCommunity(devInfo.getReadComm());
			}
		}
	}

	public void initRight() {
		int right = Application.getCurrentRight();
		// Reset and default are disabled when the right equals 3. getBtnReset and getButton create
		// the buttons if they do not exist yet.
		getBtnReset().getAction().setEnabled(right != 3);
		getButton().setEnabled(right != 3);
	}

	public void setOnline(boolean online) {
		// do nothing
	}

	/**
	 * This method initializes jPanel1
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			GridBagConstraints btnRefreshConstraints = new GridBagConstraints();
			btnRefreshConstraints.fill = GridBagConstraints.HORIZONTAL;
			btnRefreshConstraints.gridy = 0;
			btnRefreshConstraints.insets = new Insets(10, 10, 10, 10);
			btnRefreshConstraints.gridx = 0;
			GridBagConstraints btnResetConstraints4 = new GridBagConstraints();
			btnResetConstraints4.gridx = 3;
			btnResetConstraints4.insets = new Insets(10, 10, 10, 10);
			btnResetConstraints4.gridy = 0;
			GridBagConstraints btnResetConstraints3 = new GridBagConstraints();
			btnResetConstraints3.gridheight = 1;
			btnResetConstraints3.gridwidth = 1;
			btnResetConstraints3.gridx = 1;
			btnResetConstraints3.gridy = 0;
			btnResetConstraints3.insets = new Insets(10, 10, 10, 10);
			jPanel1 = new JPanel();
			GridBagLayout gridBagLayout = new GridBagLayout();
			// Column 2 gets a minimum width of 7 pixels. Refresh, reset, default and save are placed
			// in columns 0 to 3.
			gridBagLayout.columnWidths = new int[] { 0, 0, 7 };
			jPanel1.setLayout(gridBagLayout);

			jPanel1.add(getBtnRefresh(), btnRefreshConstraints);
			jPanel1.add(getBtnReset(), btnResetConstraints3);

			// The default button goes in column 2 with plain constraints and no insets, between
			// reset and save.
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridy = 0;
			constraints.gridx = 2;
			jPanel1.add(getButton(), constraints);
			jPanel1.add(getBtnSave(), btnResetConstraints4);
		}
		return jPanel1;
	}

	/**
	 * This method initializes btnSave
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBtnSave() {
		if (btnSave == null) {
			btnSave = new JButton();
			btnSave.setText(picker.getString("ui.btn.saveconfig"));
			btnSave.setActionCommand(Save);
			btnSave.addActionListener(this);
			btnSave.setPreferredSize(new Dimension(88, 24));
		}
		return btnSave;
	}

	/**
	 * Save and default run only once a card is selected. Reset and refresh use their own Action
	 * objects, not this listener.
	 */
	public void actionPerformed(ActionEvent e) {
		if(cardTreeNode!=null){
		if (e.getActionCommand().equals(Save))
			saveConfig();
		else if (DEFAULT == e.getActionCommand()) {
			restore();
		}
	}}

	/**
	 * Writes 3 to ponCardOperate for the card row after confirmation; reset writes 2 and save
	 * writes 4 to the same object. A DataException is logged as a failure.
	 */
	private void restore() {
		if (!MessageDialog.QuesBox(this, picker
				.getString("quest.restoreponif")))
			return;

		String oid = MibsLoader.getMibOid("ponCardOperate",
				"PL-SYSTEM-MIB");
		// The row OID is built here directly rather than through getNodeOID, with the same
		// zero-based slot; index 3 gives suffix ".2".
		int slot = cardTreeNode.getNodeInfo().getIndex()-1;
		target.setObjectID(oid + "." + slot);
		String log = StrPicker.instance().getString("log.ponIf.pinfdef");
		log = String.format(log, cardTreeNode.getStringPath());
		try {
			target.snmpSet(String.valueOf(3));
			if (target.getErrorCode() == 0)
				LogListModel.operationLogModel().addLogger(
						log + picker.getString("ui.optret.success"));
			else
				LogListModel.operationLogModel().addLogger(
						log + picker.getString("ui.optret.fail")
								+ target.getErrorString());
		} catch (DataException e) {
			LogListModel.operationLogModel().addLogger(
					log + picker.getString("ui.optret.fail") + e.getMessage());
		}
	}

	/**
	 * Writes 4 to ponCardOperate for the card row with no confirmation, unlike reset and default.
	 * The result is logged in the same way.
	 */
	private void saveConfig() {

		String oid = MibsLoader.getMibOid("ponCardOperate",
				"PL-SYSTEM-MIB");
		// The same slot rule as restore: card index minus one appended to the column OID.
		int slot = cardTreeNode.getNodeInfo().getIndex()-1;
		target.setObjectID(oid + "." + slot);
		String log = StrPicker.instance().getString("log.poncard.saveconfig");
		log = String.format(log, cardTreeNode.getStringPath());
		try {
			target.snmpSet(String.valueOf(4));
			if (target.getErrorCode() == 0)
				LogListModel.operationLogModel().addLogger(
						log + picker.getString("ui.optret.success"));
			else
				LogListModel.operationLogModel().addLogger(
						log + picker.getString("ui.optret.fail")
								+ target.getErrorString());
		} catch (DataException e) {
			LogListModel.operationLogModel().addLogger(
					log + picker.getString("ui.optret.fail") + e.getMessage());
		}
	}

	/**
	 * Created lazily, so getJPanel1 and initRight, whichever runs first, share one instance. Its
	 * command is DEFAULT, handled by actionPerformed.
	 */
	protected JButton getButton() {
		if (null == button) {
			button = new JButton();
			button.setPreferredSize(new Dimension(80, 24));
			button.setMargin(new Insets(2, 2, 2, 2));
			button.setText(picker.getString("ui.btn.def"));
			button.setActionCommand(DEFAULT);
			button.addActionListener(this);
		}
		return button;
	}

}
