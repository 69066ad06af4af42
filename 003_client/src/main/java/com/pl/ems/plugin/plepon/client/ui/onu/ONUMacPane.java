/*
 * Shows the MAC addresses learned dynamically on one UNI port of an ONU, read over SNMP into a
 * table, with refresh and clear buttons. setNode takes the ONU tree node, points the shared
 * SnmpTarget at the OLT's IP, timeout and communities, and adds the port selector. poll runs from
 * the refresh button or a port change: it checks that the ONU is online, sets onuDynMacOperation
 * to "2" for the port, then queries the table indexed by slot, PON port, ONU and UNI port. clear
 * sets the same object to "3" and empties the table on success. setNode must run before poll or
 * clear, since both read onuNode.
 */
package com.pl.ems.plugin.plepon.client.ui.onu;

import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.pl.ems.client.ui.Application;
import com.pl.ems.client.ui.logger.LogListModel;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.plugin.plepon.client.ui.IPoll;
import com.pl.ems.plugin.plepon.client.ui.devcomp.EponCardUI;
import com.pl.ems.plugin.plepon.client.ui.top.ONUTreeNode;
import com.pl.ems.plugin.plepon.client.ui.top.PonCardTreeNode;
import com.pl.ems.plugin.plepon.client.ui.top.PortTreeNode;
import com.pl.ems.plugin.plepon.client.utils.StrPicker;
import com.pl.ems.plugin.plepon.nl.EPonMNPicker;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.plugin.utils.client.ui.DeviceUIDataManager;
import com.pl.ems.plugin.utils.client.ui.basic.conf.CardData;
import com.pl.ems.resource.MibOperationsFactory;
import com.pl.ems.utils.component.DefaultMibPanelModel;
import com.pl.ems.utils.component.MibNodeEditor;
import com.pl.ems.utils.component.MibPanel;
import com.pl.ems.utils.component.MibTable;
import com.pl.ems.utils.component.MibTableModel;
import com.pl.ems.utils.component.SnmpRWException;
import com.pl.ems.utils.mibs.MibsLoader;

import java.awt.BorderLayout;
import java.awt.Dimension;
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

import org.apache.log4j.Logger;

/**
 * Panel showing the dynamic MAC addresses learned on a UNI port of an ONU.
 */
public class ONUMacPane extends JPanel implements IPoll,//
		ActionListener, EPonMibConstants {
	// local UI datas
	private static final long serialVersionUID = 1L;

	/**
	 * Action command of the refresh button; actionPerformed compares it against this same
	 * constant.
	 */
	private static final String REFRESH = "refresh";

	// i18n
	private static final StrPicker picker = StrPicker.instance();

	// log
	private static final Logger logger = Logger.getLogger(ONUMacPane.class);

	// mib snmp
	private static final MibOperations mibs = MibOperationsFactory
			.createMibOptions();

	// ui componets
	private JPanel jPanel = null;

	private JScrollPane jScrollPane = null;

	/**
	 * Rows of onuDynMacIndex and onuDynMacAddr for the selected port; poll fills it and clear
	 * empties it.
	 */
	private MibTable macTable = null;

	/**
	 * Port selector holding a single uniPortId editor; getCdtPanel builds it lazily, and only
	 * after onuNode is set, because it reads the ONU type.
	 */
	private MibPanel cdtPanel = null;

	private JPanel jPanel1 = null;

	private JButton btnRefresh = null;

	// data
	private ONUTreeNode onuNode = null;

	/**
	 * One SNMP target shared by the online check, the query and the clear. Each call sets its own
	 * object ID, and its timeout where needed, just before use.
	 */
	private SnmpTarget target = null;

	private JButton btnClear = null;

	private static final String CLEAR = "clear";

	private JLabel jLabel = null;

	private JLabel jLabel1 = null;
	/**
	 * Grid cell (column 0 of the top panel) kept from getJPanel so that setNode can place the port
	 * selector there later.
	 */
	private GridBagConstraints gridBagConstraints2;

	/**
	 * This is the default constructor
	 */
	public ONUMacPane() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// The target is configured before the panels are built; host, communities and timeout are
		// filled in only by setNode.
		target = new SnmpTarget();
		target.setSnmpVersion(1);
		target.setMibOperations(mibs);
		target.setAuthProtocol(20);
		target.setLoadFromCompiledMibs(true);
		this.setLayout(new BorderLayout());
		this.setBorder(BorderFactory.createCompoundBorder(//
				BorderFactory.createEmptyBorder(5, 5, 5, 5),
				BorderFactory.createEtchedBorder(1)));
		this.setSize(new Dimension(551, 273));
		this.add(getJPanel(), BorderLayout.NORTH);
		this.add(getJScrollPane(), BorderLayout.CENTER);

	}

	@Override
	public void initRight(){
		int right = Application.getCurrentRight();
		// Clear is disabled for right level 3 and enabled for any other level; the refresh button
		// is not affected here.
		btnClear.setEnabled(right != 3);
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			// Top panel row 0 has three columns: 0 for the port selector added in setNode, 1 for
			// an empty spacer label, 2 for the button panel. The x weights 0.4, 0.2 and 0.2 split
			// spare width 2:1:1.
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.fill = GridBagConstraints.BOTH;
			gridBagConstraints11.weightx = 0.2;
			gridBagConstraints11.gridy = 0;
			jLabel1 = new JLabel();
			jLabel1.setText("");
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.gridx = 2;
			gridBagConstraints1.weightx = 0.2;
			gridBagConstraints1.gridy = 0;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints.anchor = GridBagConstraints.CENTER;
			gridBagConstraints.gridheight = 1;
			gridBagConstraints.gridwidth = 1;
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 0.4;
			jPanel = new JPanel();
			jPanel.setLayout(new GridBagLayout());
			jPanel.setPreferredSize(new Dimension(20, 40));
			// kept for the port selection panel added in setNode
			this.gridBagConstraints2 = gridBagConstraints;
			jPanel.add(getJPanel1(), gridBagConstraints1);
			jPanel.add(jLabel1, gridBagConstraints11);

		}
		return jPanel;
	}

	private MibPanel getCdtPanel() {
		if (null == cdtPanel) {
			String cols[] = { "uniPortId", };
			MibsLoader mibsloader = new MibsLoader(EPonMNPicker.instance());
			DefaultMibPanelModel md = new DefaultMibPanelModel("PL-ONU-MIB", cols,
					mibsloader);
			cdtPanel = new MibPanel(md, mibsloader);
			MibNodeEditor porteditor = (MibNodeEditor) (cdtPanel
					.getEditorByName("uniPortId"));
			porteditor.setEnabled(true);
			String[] lbls = mibsloader.getLocalizationEnumeratLabelName(porteditor
					.getMibNode());
			// The port count comes from the card data registered for this ONU type, so onuNode
			// must already be set when this runs.
			EponCardUI cardui = (EponCardUI) DeviceUIDataManager
					.getDeviceUI(this.onuNode.getType());
			CardData dt = (CardData) cardui.getDeviceData();
			Integer portnumber = Integer.parseInt(dt.getPortnumber());
			// offer only as many ports as the ONU card has
			String[] ports = new String[portnumber];
			for (int i = 0; i < ports.length; i++) {
				ports[i] = lbls[i];
			}
			porteditor.updateRange(ports);
			cdtPanel.setCol(1);
			cdtPanel.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Changing the selected port re-polls, so the table follows the selection.
					if ("uniPortId".equals(e
							.getActionCommand())) {// port
						poll();
					}
				}
			});
		}

		return cdtPanel;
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
	 * This method initializes macTable
	 * 
	 * @return MibTable
	 */
	private MibTable getMacTable() {
		if (null == macTable) {
			String col[] = { "onuDynMacIndex", "onuDynMacAddr" };
			MibsLoader mibsloader = new MibsLoader(EPonMNPicker.instance());
			MibTableModel md = new MibTableModel("PL-ONU-MIB", col, mibsloader);
			macTable = new MibTable(md);
		}

		return macTable;
	}

	/**
	 * This method initializes jPanel1
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.insets = new Insets(2, 10, 2, 10);
			gridBagConstraints3.gridx = 1;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.insets = new Insets(2, 10, 2, 2);
			gridBagConstraints2.gridy = 0;
			jPanel1 = new JPanel();
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.setPreferredSize(new Dimension(100, 40));
			jPanel1.add(getBtnRefresh(), gridBagConstraints3);
			jPanel1.add(getBtnClear(), gridBagConstraints2);
		}
		return jPanel1;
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
			btnRefresh.setActionCommand(REFRESH);
			btnRefresh.addActionListener(this);
			btnRefresh.setPreferredSize(new Dimension(80, 24));

		}
		return btnRefresh;
	}

	/*
	 * (non-Javadoc)
	 * 
	 *  com.pl.ems.plugin.plepon.client.ui.IPoll#poll()
	 */
	@Override
	public void poll() {
		// check ONU ONLINE
		if (!this.getOnuOnlineStatus()) {
			return;
		}
		// scope.slot.uni.id
		int slotid = ((PonCardTreeNode) onuNode.getParent().getParent())
				.getNodeInfo().getIndex() - 1;// slot id is not direct mapping to
												// snmpvar
												// value
		int ponif = ((PortTreeNode) onuNode.getParent()).getNodeInfo()
				.getIndex();
		int onuid = onuNode.getNodeInfo().getIndex();
		Object onuportid = ((MibNodeEditor) getCdtPanel().getEditorByName(
				"uniPortId")).getSnmpValue();

		String refoid = MibsLoader.getMibOid("onuDynMacOperation",
				"PL-ONU-MIB")
				+ "." + slotid + "." + ponif + "." + onuid + "." + onuportid;
		target.setTimeout(onuNode.getOlt().getNodeInfo().getGetTimeout());
		target.setObjectID(refoid);
		try {
			// The set with value "2" goes out before the table query, and its outcome is not
			// checked. The query below runs either way.
			target.snmpSet("2");
		} catch (DataException e) {
			// PASSED
		}

		// log msg
		String succ = picker.getString("log.success");
		String logpatt = picker.getString("log.query");
		String log = logpatt;
		String ret = "";

		MibTableModel md = (MibTableModel) this.getMacTable().getModel();
		try {
			// Index values are passed in the same slot, PON port, ONU, UNI port order used for the
			// operation OID. The returned string fills the first placeholder of the log pattern.
			ret = md.query(target, new Object[] { slotid, ponif, onuid,
					onuportid });
			log = String.format(log, ret, succ, onuNode.getStringPath()
					+ "->Port" + onuportid);
			LogListModel.operationLogModel().addLogger(log, false);
		} catch (SnmpRWException e) {
			// On failure, the exception message takes the result slot and the success text is left
			// empty.
			log = String.format(logpatt, e.getMessage(), "", onuNode
					.getStringPath()
					+ "->Port" + onuportid);
			LogListModel.operationLogModel().addLogger(log, false);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 *  com.pl.ems.plugin.plepon.client.ui.IPoll#setNode(com.pl.ems.client.ui.top.BasicDeviceTreeNode)
	 */
	@Override
	public void setNode(BasicDeviceTreeNode node) {
		if (node instanceof ONUTreeNode) {
			this.onuNode = (ONUTreeNode) node;
			this.onuNode = (ONUTreeNode) node;
			// Host and communities come from the OLT above the PON card, two levels up the tree.
			// The ONU node must sit under a port node under a PON card node, or these casts fail.
			TopNodeInfo devInfo = ((PonCardTreeNode) this.onuNode.getParent()
					.getParent()).getOlt().getNodeInfo();
			//setting ip, timeout and communities
			this.target.setTargetHost(devInfo.getIp()); // set ip
			this.target.setTimeout(devInfo.getGetTimeout());// set timeout
			this.target.setWriteCommunity(devInfo.getWriteComm());// set
			// writecomm
			this.target.setCommunity(devInfo.getReadComm());// set readcomm
			// The first call builds and adds the port selector; later calls add the same cached
			// panel to the same cell again.
			jPanel.add(getCdtPanel(), gridBagConstraints2);
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 *  com.pl.ems.plugin.plepon.client.ui.IPoll#setOnline(boolean)
	 */
	@Override
	public void setOnline(boolean bl) {

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Dispatches on the action command: refresh re-reads the table, and clear flushes the
		// learned MACs.
		if (REFRESH == e.getActionCommand()) {
			poll();
		} else if (CLEAR == e.getActionCommand()) {
			clear();
		}

	}

	/**
	 * Sets onuDynMacOperation to "3" for the selected port. It uses the OLT's set timeout rather
	 * than the get timeout used by poll, and it does not check online status first.
	 */
	private void clear() {
		MibTableModel md = (MibTableModel) macTable.getModel();
		int slotid = ((PonCardTreeNode) onuNode.getParent().getParent())
				.getNodeInfo().getIndex() - 1;// slot id is not direct mapping to
												// snmpvar
												// value
		int ponif = ((PortTreeNode) onuNode.getParent()).getNodeInfo()
				.getIndex();
		int onuid = onuNode.getNodeInfo().getIndex();
		Object onuportid = ((MibNodeEditor) getCdtPanel().getEditorByName(
				"uniPortId")).getSnmpValue();

		// Builds the same index suffix as poll, using a format string. The port value goes through
		// String.valueOf, so a null selection is rendered as "null".
		String postfix = String.format(".%1$d.%2$d.%3$d.%4$s", slotid, ponif,
				onuid, String.valueOf(onuportid));
		String refoid = MibsLoader.getMibOid("onuDynMacOperation",
				"PL-ONU-MIB")
				+ postfix;
		target.setTimeout(onuNode.getOlt().getNodeInfo().getSetTimeout());
		target.setObjectID(refoid);
		try {
			target.snmpSet("3");
		} catch (DataException e) {
			// PASSED
		}
		String log = picker.getString("log.clearonumac");
		log = String.format(log, onuNode.getOlt(), onuNode.getParent()
				.getParent(), onuNode.getParent(), onuNode);
		// Success is judged from the target's error code after the set, because the DataException
		// above is ignored.
		if (target.getErrorCode() == 0) {
			LogListModel.operationLogModel().addLogger(
					log + picker.getString("ui.optret.success"));
			// The table is emptied only on success. On failure the old rows stay, and the target's
			// error string is appended to the log entry.
			md.setValues((SnmpVarBind[][]) null);// NO DATA
		} else {
			LogListModel.operationLogModel().addLogger(
					log + picker.getString("ui.optret.fail")
							+ target.getErrorString());
		}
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
			btnClear.setPreferredSize(new Dimension(80, 24));

		}
		return btnClear;
	}

	// check the onu status
	// return false to disallow user click
	// return true to continue
	private boolean getOnuOnlineStatus() {
		// Both values start false and 0, so a failed or empty get is treated as offline.
		boolean status = false;
		int onuOnLineStatus_ = 0;

		int slotid = ((PonCardTreeNode) onuNode.getParent().getParent())
				.getNodeInfo().getIndex() - 1;// slot id is not direct mapping to
												// snmpvar
												// value
		int ponif = ((PortTreeNode) onuNode.getParent()).getNodeInfo()
				.getIndex();
		int onuid = onuNode.getNodeInfo().getIndex();
		TopNodeInfo devInfo = onuNode.getOlt().getNodeInfo();

		// The OID suffix is slot, PON port and ONU only, with no UNI port: online status is read
		// per ONU.
		String oid = (mibs.getMibNode("onuOnLineStatus")).getNumberedOIDString()
				+ "." + slotid + "." + ponif + "." + onuid;
		target.setObjectID(oid);
		SnmpVar var = target.snmpGetVariable();
		if (null != var && var.toValue() != null
				&& target.getErrorCode() == 0) {
			// The returned value is cast to Integer before it is compared with 3.
			onuOnLineStatus_ = (Integer) var.toValue();
		} else {
			if (logger.isDebugEnabled()) {
				logger.debug("get onu device Type fail,ip:" + devInfo.getIp()
						+ "(err:" + target.getErrorString() + ")");
			}
		}

		// 3 means the ONU is online
		if (onuOnLineStatus_ == 3) {
			status = true;
			// When online, clear is re-enabled according to the user's right; otherwise it is
			// disabled. The button's state therefore follows the latest online check.
			initRight();
		} else {// disallow user click
			this.getBtnClear().setEnabled(false);
		}
		return status;
	}
}
