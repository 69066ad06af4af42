/*
 * Shows and edits a device's RSTP bridge settings and its per-port RSTP table over SNMP, with a
 * scalar MibPanel above a scrolling MibTable and Refresh and Set buttons below. setNode points the
 * panel's single SnmpTarget at the device by copying in its address, timeout and read and write
 * communities. poll queries the bridge panel and then the port table. Set writes the bridge panel
 * and then the port table's changes. Each outcome is formatted through a StrPicker log pattern and
 * added to the operation log, so SNMP failures are reported there and never thrown to the caller.
 */
package com.pl.ems.plugin.plepon.client.ui.managecard;

import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibOperations;
import com.pl.ems.client.ui.Application;
import com.pl.ems.client.ui.logger.LogListModel;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.plugin.plepon.client.ui.IPoll;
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

public class RSTPPanel extends JPanel implements EPonMibConstants, IPoll, ActionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Shared StrPicker instance that supplies the button texts, border titles and log patterns
	 * used throughout the panel.
	 */
	private StrPicker picker = StrPicker.instance();

	/**
	 * One MibOperations object shared by every RSTPPanel; initialize attaches it to each
	 * instance's target.
	 */
	private static final MibOperations mibs = MibOperationsFactory
	        .createMibOptions();

	private BasicDeviceTreeNode node = null;

	/**
	 * Built once in initialize and reused for every poll and set. setNode only changes host,
	 * timeout and communities on it, so the same panel can be pointed at another device.
	 */
	private SnmpTarget target = null;

	/**
	 * actionPerformed matches these commands with equals, so the buttons must be given exactly
	 * these strings.
	 */
	private static final String SET = "set";
	private static final String REFRESH = "refresh";
	/**
	 * Static loader shared by the bridge panel model and the port table model, which both resolve
	 * names in PL-SWITCH-MIB.
	 */
	private static final MibsLoader mibsloader = new MibsLoader(EPonMNPicker.instance());

	private JPanel mainPane = null;
	private JPanel btnPane = null;
	private JButton setBtn = null;
	private JButton refreshBtn = null;
	private MibPanel rstpConfigPane = null;
	private JScrollPane jScrollPane = null;
	private MibTable rstpPortTable = null;
	/**
	 * This is the default constructor
	 */
	public RSTPPanel() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Only fixed SNMP settings are applied here. The host, timeout and communities are filled
		// in later by setNode from the node's TopNodeInfo.
		target = new SnmpTarget();
		target.setSnmpVersion(1);
		target.setMibOperations(mibs);
		target.setAuthProtocol(20);
		target.setLoadFromCompiledMibs(true);

		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(394, 238));
		this.setBorder(BorderFactory.createCompoundBorder(BorderFactory
		        .createEmptyBorder(5, 5, 5, 5), BorderFactory
		        .createEtchedBorder(EtchedBorder.LOWERED)));
		// In BorderLayout the main pane in CENTER takes all the spare room, while the button row
		// in SOUTH keeps its preferred height.
		this.add(getMainPane(), BorderLayout.CENTER);
		this.add(getBtnPane(), BorderLayout.SOUTH);
	}

	@Override
	public void initRight() {
		int right = Application.getCurrentRight();
		// right 3 is read-only access
		getSetBtn().setEnabled(right != 3);
	}
	
	@Override
	public void poll() {
		// The bridge scalars are queried before the port table. Each helper catches its own
		// SnmpRWException, so a failed bridge query still lets the port table be polled.
		pollRSTPBrigdge();
		pollRSTPPortTable();
	}
	
	private void pollRSTPPortTable() {
		// The log.query pattern takes three arguments, in this order: the result text, a status
		// text and a node path. Both query helpers here pass an empty path.
		String logpatt = picker.getString("log.query");
		String log = logpatt;
		String ret = "";
		String succ = picker.getString("log.success");
		
		try {
			// The table is queried with an empty index array, and the text the model returns is
			// logged together with the success status.
			ret = getRstpPortTable().getModel().query(target, new Object[0]);
			log = String.format(log, ret, succ, "");
			LogListModel.operationLogModel().addLogger(log, false);
		} catch (SnmpRWException e) {
			// On failure the exception message fills the result slot and the status slot stays
			// empty. The entry is logged with the same false flag that a successful query uses.
			log = String.format(logpatt, e.getMessage(),"","");
			LogListModel.operationLogModel().addLogger(log, false);
		}
	}
	private void pollRSTPBrigdge() {
		String logpatt = picker.getString("log.query");
		String log = logpatt;
		String ret = "";
		String succ = picker.getString("log.success");
		
		try {
			// The bridge group is read with the single index 0, the same index that setAction uses
			// to write it.
			ret = getRstpConfigPane().query(target, new Object[] { 0 });
			log = String.format(log, ret, succ, "");
			LogListModel.operationLogModel().addLogger(log, false);
		} catch (SnmpRWException e) {
			log = String.format(logpatt, e.getMessage(),"","");
			LogListModel.operationLogModel().addLogger(log, false);
		}
	}

	@Override
	public void setNode(BasicDeviceTreeNode node) {
		// The node is stored even when it is null, which makes setAction return early. The target
		// then keeps the previous device's settings.
		this.node = node;
		if (node != null) {
			TopNodeInfo devInfo = node.getNodeInfo();
			target.setTargetHost(devInfo.getIp());
			target.setTimeout(devInfo.getGetTimeout());
			target.setWriteCommunity(devInfo.getWriteComm());
			target.setCommunity(devInfo.getReadComm());
		}
	}

	@Override
	public void setOnline(boolean online) {

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Any command other than SET or REFRESH is ignored.
		if (e.getActionCommand().equals(SET)) {
			setAction();
		} else if (e.getActionCommand().equals(REFRESH)) {
			poll();
		}
	}
	private void setAction() {
		// Nothing is written without a node, because the port log entries below need its path.
		if (node == null) {
			return;
		}
		String logpatt = picker.getString("log.set");
		String log = logpatt;
		
		String ret = null;
		try {
			// Bridge scalars are written first. A null result produces no log entry. A failure is
			// logged with log.fail and does not stop the port table write that follows.
			ret = getRstpConfigPane().set(target, new Object[] { 0 });
			if(null != ret) {
				log = String.format(log, ret, picker.getString("log.success"), "");
				LogListModel.operationLogModel().addLogger(log);
			}
		} catch (SnmpRWException e) {
			LogListModel.operationLogModel().addLogger(
					String.format(log, e.getMessage(),
							picker.getString("log.fail"), ""));
		}

		// If md.set throws, the loop below never runs, so the catch still finds portlog holding
		// the raw log.set pattern and formats it with the failure.
		String portlog = logpatt;

		String[] retstr = null;
		MibTableModel md = getRstpPortTable().getModel();
		try {
			// Each returned string gets its own log line with the success status and the node
			// path. A null or empty array logs nothing.
			retstr = md.set(target);
			if (null != retstr) {
				if(retstr.length > 0) {
					for (String l : retstr) {
						portlog = String.format(logpatt, l, picker
								.getString("log.success"), node.getStringPath());
						LogListModel.operationLogModel()
						.addLogger(portlog);
					}
				}
				
			}
		} catch (SnmpRWException e) {

			LogListModel
					.operationLogModel()
					.addLogger(
							String.format(portlog,
									e.getMessage(), picker
											.getString("log.fail"), node
											.getStringPath()));

		}
	}
	/**
	 * This method initializes mainPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getMainPane() {
		if (mainPane == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			// The config pane sits in row 0 and fills its cell but has no weight, so it keeps its
			// preferred height. The port table's scroll pane in row 1 has weight 1 on both axes
			// and takes all extra space.
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.weighty = 1.0;
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.weightx = 1.0;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.gridy = 0;
			mainPane = new JPanel();
			mainPane.setLayout(new GridBagLayout());
			mainPane.add(getRstpConfigPane(), gridBagConstraints);
			mainPane.add(getJScrollPane(), gridBagConstraints1);
		}
		return mainPane;
	}

	/**
	 * This method initializes btnPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getBtnPane() {
		if (btnPane == null) {
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			// Refresh is added first and Set second. Refresh has a right inset of 10 and Set a
			// left inset of 10, which leaves a 20-pixel gap between them.
			gridBagConstraints3.insets = new Insets(2, 10, 2, 2);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.insets = new Insets(2, 2, 2, 10);
			btnPane = new JPanel();
			btnPane.setLayout(new GridBagLayout());
			btnPane.add(getRefreshBtn(), gridBagConstraints2);
			btnPane.add(getSetBtn(), gridBagConstraints3);
		}
		return btnPane;
	}

	/**
	 * This method initializes setBtn	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getSetBtn() {
		if (setBtn == null) {
			setBtn = new JButton();
			setBtn.setPreferredSize(new Dimension(80, 24));
			setBtn.setText(picker.getString("ui.btn.set"));
			setBtn.setActionCommand(SET);
			setBtn.addActionListener(this);
		}
		return setBtn;
	}

	/**
	 * This method initializes refreshBtn	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getRefreshBtn() {
		if (refreshBtn == null) {
			refreshBtn = new JButton();
			refreshBtn.setPreferredSize(new Dimension(80, 24));
			refreshBtn.setText(picker.getString("ui.btn.refresh"));
			refreshBtn.setActionCommand(REFRESH);
			refreshBtn.addActionListener(this);
		}
		return refreshBtn;
	}

	/**
	 * This method initializes rstpConfigPane	
	 * 	
	 * @return com.pl.ems.utils.component.MibPanel	
	 */
	private MibPanel getRstpConfigPane() {
		if (rstpConfigPane == null) {

			// Each name is looked up as an object of PL-SWITCH-MIB through mibsloader by the
			// DefaultMibPanelModel.
			String[] cols = { "rstpEnable", "bridgeMaxAge", "bridgeForwardDelay",
			        "transmitHoldCount", "bridgePri", "bridgeIdAddr", "rootPri",
			        "rootAddr", "bridgeHelloTime", "rootPathCost" };
			DefaultMibPanelModel model = new DefaultMibPanelModel(
			        "PL-SWITCH-MIB", cols, mibsloader);
			rstpConfigPane = new MibPanel(model, mibsloader);
			rstpConfigPane
			        .setBorder(BorderFactory.createTitledBorder(
			                null, picker.getString("ui.title.rstpbridgeconfig") , TitledBorder.DEFAULT_JUSTIFICATION,
			                TitledBorder.DEFAULT_POSITION, new Font("Dialog",
			                        Font.BOLD, 12), new Color(51, 51, 51)));
		}
		return rstpConfigPane;
	}

	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane
			        .setBorder(BorderFactory.createTitledBorder(
			                null, picker.getString("ui.title.rstpportconfig"), TitledBorder.DEFAULT_JUSTIFICATION,
			                TitledBorder.DEFAULT_POSITION, new Font("Dialog",
			                        Font.BOLD, 12), new Color(51, 51, 51)));
			// The table is the scroll pane's viewport, so a long list of port rows scrolls inside
			// the titled border.
			jScrollPane.setViewportView(getRstpPortTable());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes rstpPortTable	
	 * 	
	 * @return com.pl.ems.utils.component.MibTable	
	 */
	private MibTable getRstpPortTable() {
		if (rstpPortTable == null) {
			String[] cols = { "swSniPortId", "rstpMode", "rstpPri", "rstpPathCost",
			        "rstpMCheck", "rstpEdgeConfig", "rstpOperEdge", "rstpP2PCfg",
			        "rstpOperP2P", "rstpPortState" };
			MibTableModel model = new MibTableModel(
			        "PL-SWITCH-MIB", cols, mibsloader);
			rstpPortTable = new MibTable(model);
		}
		return rstpPortTable;
	}
}
