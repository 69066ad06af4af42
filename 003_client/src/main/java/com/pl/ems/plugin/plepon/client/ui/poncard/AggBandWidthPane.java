/*
 * Reads and writes the upstream and downstream aggregate bandwidth settings (aggreBandWidth and
 * aggreMaxBurstSize in PL-OLT-MIB) of one PON port. Each direction has its own MibPanel and is
 * indexed as {slot, interface index, direction}, with 1 for up and 2 for down. A check box per
 * direction marks that aggregation as off: poll ticks it when the bandwidth reads 0, and the
 * matching set writes 0 straight to aggreBandWidth while the box is ticked. setNode must run
 * before poll, set or setdown, because those methods read the port node and rely on the target's
 * host and communities.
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
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.border.TitledBorder;

public class AggBandWidthPane extends JPanel implements EPonMibConstants,
		IPoll, ActionListener {

	private static final long serialVersionUID = 1L;
	/**
	 * Action commands for the buttons and check boxes. actionPerformed compares with == against
	 * these same String objects, so each control must be given the exact constant.
	 */
	private static final String REFRESH = "refresh";
	private static final String SET = "set";
	private static final String SET_DWN = "set down";
	private static final String SET_UPENABLE = "set up enable";
	private static final String SET_DOWNENABLE = "set down enable";
	private static final StrPicker picker = StrPicker.instance();
	private static final MibsLoader mibsloader = new MibsLoader(EPonMNPicker
			.instance());
	/**
	 * Set by setNode. set, setdown and poll read the slot and interface index from it on every
	 * call instead of caching them.
	 */
	private PortTreeNode port = null;
	private SnmpTarget target = null;

	private JPanel jPanel = null;
	private JButton btnDwnSet = null;
	private JButton btnSet = null;
	private JButton btnRefresh = null;
	private MibPanel upmibPanel = null;
	private MibPanel downmibPanel = null;
	private JPanel jPanel1 = null;
	private JCheckBox cbkUp = null;
	private JCheckBox cbkdown = null;

	/**
	 * This is the default constructor
	 */
	public AggBandWidthPane() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// Row 0 holds the two check boxes and row 1 holds the up and down panels side by side,
		// each two columns wide. Row 2 holds the button panel spanning all four columns, and its
		// large weighty lets that row take most of the extra height.
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 2;
		gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints6.gridwidth = 2;
		gridBagConstraints6.gridy = 0;
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 0;
		gridBagConstraints5.gridwidth = 2;
		gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints5.insets = new Insets(5, 5, 5, 5);
		gridBagConstraints5.gridy = 0;
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.fill = GridBagConstraints.BOTH;
		gridBagConstraints4.gridy = 1;
		gridBagConstraints4.weightx = 1.0;
		gridBagConstraints4.weighty = 1.0;
		gridBagConstraints4.gridwidth = 2;
		gridBagConstraints4.gridx = 2;
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.fill = GridBagConstraints.BOTH;
		gridBagConstraints3.gridy = 1;
		gridBagConstraints3.weightx = 1.0;
		gridBagConstraints3.weighty = 1.0;
		gridBagConstraints3.gridwidth = 2;
		gridBagConstraints3.gridx = 0;
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridy = 2;
		gridBagConstraints2.ipadx = 369;
		gridBagConstraints2.fill = GridBagConstraints.BOTH;
		gridBagConstraints2.gridwidth = 4;
		gridBagConstraints2.weighty = 20.0D;
		gridBagConstraints2.anchor = GridBagConstraints.NORTH;
		gridBagConstraints2.gridx = 0;
		this.setLayout(new GridBagLayout());
		this.setSize(new Dimension(383, 177));
		this.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder(5, 5, 5, 5), BorderFactory
						.createEtchedBorder(1)));
		this.add(getJPanel(), gridBagConstraints2);
		this.add(getUpmibPanel(), gridBagConstraints3);
		this.add(getDownmibPanel(), gridBagConstraints4);
		this.add(getCbkUp(), gridBagConstraints5);
		this.add(getCbkdown(), gridBagConstraints6);
		// Host, timeout and communities are left unset here and are filled in by setNode.
		target = new SnmpTarget();
		target.setAuthProtocol(20);
		target.setLoadFromCompiledMibs(true);
		target.setMibOperations(MibsLoader.getMibs());
		target.setSnmpVersion(0);
	}

	@Override
	public void initRight() {
		// A current right of 3 disables both set buttons, while refresh and the check boxes stay
		// usable. The buttons already exist, because the constructor builds them through
		// initialize.
		int right = Application.getCurrentRight();
		this.btnSet.setEnabled(right != 3);
		btnDwnSet.setEnabled(right != 3);
	}

	@Override
	public void setNode(BasicDeviceTreeNode node) {
		// Only PortTreeNode is accepted, and any other node leaves the earlier port and target
		// settings unchanged. The OLT's read community serves queries and its write community
		// serves sets.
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

	@Override
	public void actionPerformed(ActionEvent e) {
		if (SET == e.getActionCommand()) {
			set();
		} else if (SET_DWN == e.getActionCommand()) {
			setdown();
		} else if (REFRESH == e.getActionCommand()) {
			poll();
		} else if (SET_UPENABLE == e.getActionCommand()) {
			// Ticking a box only greys out the panel locally. The device changes only when the
			// matching set button runs set() or setdown().
			upmibPanel.setEnabled(!cbkUp.isSelected());
		} else if (SET_DOWNENABLE == e.getActionCommand()) {
			this.downmibPanel.setEnabled(!cbkdown.isSelected());
		}
	}

	private void set() {
		int slot = port.getSlotID();
		int ifidx = port.getNodeInfo().getIndex();
		String logpatt = picker.getString("log.set");
		String log = logpatt;
		String ret = null;
		if (cbkUp.isSelected()) {
			// Editor 0 is the spinner that poll also reads as the bandwidth value. Zeroing it
			// keeps the display in step with the 0 written below.
			JSpinner spi = (JSpinner) upmibPanel.getEditor(0);
			spi.setValue(Integer.valueOf(0));
			// a zero bandwidth disables the upstream aggregation
			String oid;
			// Builds a full instance OID by hand, for example slot 2 and interface 3 give the
			// aggreBandWidth OID followed by .2.3.1. Only the bandwidth is written, and
			// aggreMaxBurstSize is left as it is.
			oid = MibsLoader.getMibOid("aggreBandWidth", "PL-OLT-MIB") + "."
					+ slot + "." + ifidx + "." + "1";
			target.setObjectID(oid);
			try {
				target.snmpSet(String.valueOf(0));
				// A success line is added only when the agent's error code is 0, so a nonzero code
				// leaves no log entry. The log line is plain concatenation of the check box text,
				// the status word and the path, not the log.set pattern.
				if (target.getErrorCode() == 0) {
					log = cbkUp.getText() + picker.getString("log.success")
							+ port.getStringPath();
					LogListModel.operationLogModel().addLogger(log);
				}
			} catch (DataException e) {
				log = cbkUp.getText() + picker.getString("log.fail")
						+ port.getStringPath();
				LogListModel.operationLogModel().addLogger(log);
			}
		} else {
			try {
				// With the box unticked, the whole up panel is written with index {slot, ifidx,
				// 1}. A null result adds no log line, and an SnmpRWException logs its message with
				// the fail word.
				ret = upmibPanel.set(target, new Object[] {
						Integer.valueOf(slot), Integer.valueOf(ifidx),
						Integer.valueOf(1) });
				if (null != ret) {
					log = String.format(log, picker.getString("title.upabdw")
							+ ret, picker.getString("log.success"), port
							.getStringPath());
					LogListModel.operationLogModel().addLogger(log);
				}
			} catch (SnmpRWException e) {
				LogListModel.operationLogModel().addLogger(
						String.format(log, picker.getString("title.upabdw")
								+ e.getMessage(), picker.getString("log.fail"),
								port.getStringPath()));
			}
		}
	}

	/**
	 * Downstream counterpart of set(), using direction 2, cbkdown and downmibPanel. Unlike set()
	 * it is public.
	 */
	public void setdown() {
		int slot = port.getSlotID();
		int ifidx = port.getNodeInfo().getIndex();
		String logpatt = picker.getString("log.set");
		String log = logpatt;
		String ret = null;
		if (cbkdown.isSelected()) {
			JSpinner spi = (JSpinner) downmibPanel.getEditor(0);
			spi.setValue(Integer.valueOf(0));
			// a zero bandwidth disables the downstream aggregation
			String oid;
			// Same OID scheme with direction 2, for example slot 1 and interface 4 give the
			// aggreBandWidth OID followed by .1.4.2.
			oid = MibsLoader.getMibOid("aggreBandWidth", "PL-OLT-MIB") + "."
					+ slot + "." + ifidx + "." + "2";
			target.setObjectID(oid);
			try {
				target.snmpSet(String.valueOf(0));
				if (target.getErrorCode() == 0) {
					log = cbkdown.getText() + picker.getString("log.success")
							+ port.getStringPath();
					LogListModel.operationLogModel().addLogger(log);
				}
			} catch (DataException e) {
				log = cbkdown.getText() + picker.getString("log.fail")
						+ port.getStringPath();
				LogListModel.operationLogModel().addLogger(log);
			}
		} else {
			try {
				ret = downmibPanel.set(target, new Object[] {
						Integer.valueOf(slot), Integer.valueOf(ifidx),
						Integer.valueOf(2) });
				if (null != ret) {
					log = String.format(log, picker.getString("title.downabdw")
							+ ret, picker.getString("log.success"), port
							.getStringPath());
					LogListModel.operationLogModel().addLogger(log);
				}
			} catch (SnmpRWException e) {
				LogListModel.operationLogModel().addLogger(
						String.format(log, picker.getString("title.downabdw")
								+ e.getMessage(), picker.getString("log.fail"),
								port.getStringPath()));
			}
		}
	}

	@Override
	public void poll() {
		// Queries up then down, each in its own try, so a failed upstream query still lets the
		// downstream query run.
		int slot = port.getSlotID();
		int ifidx = port.getNodeInfo().getIndex();
		String logpatt = picker.getString("log.query");
		String log = logpatt;
		String ret = "";
		String succ = picker.getString("log.success");
		try {
			ret = upmibPanel.query(target, new Object[] {
					Integer.valueOf(slot), Integer.valueOf(ifidx),
					Integer.valueOf(1) });
			log = String.format(log, picker.getString("title.upabdw") + ret,
					succ, port.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
			int i = 0;
			JSpinner spi = (JSpinner) upmibPanel.getEditor(0);
			// The spinner value is read back as text and parsed. A bandwidth of 0 ticks cbkUp and
			// disables the up panel, while any other value, for example 1000, unticks it and
			// leaves the panel editable.
			i = Integer.valueOf(spi.getValue().toString()).intValue();
			this.cbkUp.setSelected(i == 0);
			upmibPanel.setEnabled(!this.cbkUp.isSelected());
		} catch (SnmpRWException e) {
			log = String.format(logpatt, picker.getString("title.upabdw")
					+ e.getMessage(), "", port.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		}
		try {
			ret = downmibPanel.query(target, new Object[] {
					Integer.valueOf(slot), Integer.valueOf(ifidx),
					Integer.valueOf(2) });
			int i = 0;
			JSpinner spi = (JSpinner) downmibPanel.getEditor(0);
			// Same rule for downstream, but here the check box is updated before the success line
			// is built and logged.
			i = Integer.valueOf(spi.getValue().toString()).intValue();
			this.cbkdown.setSelected(i == 0);
			downmibPanel.setEnabled(!this.cbkdown.isSelected());
			log = String.format(logpatt, picker.getString("title.downabdw") + ret,
					succ, port.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		} catch (SnmpRWException e) {
			log = String.format(logpatt, picker.getString("title.downabdw")
					+ e.getMessage(), "", port.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		}
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 3;
			gridBagConstraints21.anchor = java.awt.GridBagConstraints.CENTER;
			gridBagConstraints21.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints21.weightx = 1.0D;
			gridBagConstraints21.gridy = 0;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.weighty = 1.0D;
			gridBagConstraints11.fill = GridBagConstraints.BOTH;
			gridBagConstraints11.weightx = 1.0D;
			gridBagConstraints11.gridwidth = 4;
			gridBagConstraints11.gridy = 1;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints1.fill = GridBagConstraints.NONE;
			gridBagConstraints1.anchor = GridBagConstraints.CENTER;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.gridy = 0;
			jPanel = new JPanel();
			jPanel.setLayout(new GridBagLayout());
			// The fixed preferred height of 40 reserves room for the set buttons in row 0 and the
			// refresh panel in row 1.
			jPanel.setPreferredSize(new Dimension(0, 40));
			// btnSet sits at column 1 and btnDwnSet at column 3, and both show the same ui.btn.set
			// label. Only their action commands tell them apart.
			jPanel.add(getBtnSet(), gridBagConstraints1);
			jPanel.add(getJPanel1(), gridBagConstraints11);
			jPanel.add(getBtnDwnSet(), gridBagConstraints21);
		}
		return jPanel;
	}

	/**
	 * This method initializes btnSet
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBtnSet() {
		if (btnSet == null) {
			btnSet = new JButton();
			btnSet.setPreferredSize(new Dimension(84, 24));
			btnSet.setActionCommand(SET);
			btnSet.addActionListener(this);
			btnSet.setText(picker.getString("ui.btn.set"));
		}
		return btnSet;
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
			btnRefresh.setActionCommand(REFRESH);
			btnRefresh.addActionListener(this);
			btnRefresh.setText(picker.getString("ui.btn.refresh"));
		}
		return btnRefresh;
	}

	/**
	 * This method initializes btnDwnSet
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBtnDwnSet() {
		if (btnDwnSet == null) {
			btnDwnSet = new JButton();
			btnDwnSet.setPreferredSize(new Dimension(84, 24));
			btnDwnSet.setActionCommand(SET_DWN);
			btnDwnSet.addActionListener(this);
			btnDwnSet.setText(picker.getString("ui.btn.set"));
		}
		return btnDwnSet;
	}

	/**
	 * This method initializes upmibPanel
	 * 
	 * @return com.pl.ems.utils.component.MibPanel
	 */
	private MibPanel getUpmibPanel() {
		if (upmibPanel == null) {
			// Both panels use the same two PL-OLT-MIB columns. Which direction a panel reads or
			// writes depends only on the third index value, 1 or 2, passed by set, setdown and
			// poll.
			String[] cols = new String[] { "aggreBandWidth", "aggreMaxBurstSize" };
			DefaultMibPanelModel md = new DefaultMibPanelModel("PL-OLT-MIB",
					cols, mibsloader);
			upmibPanel = new MibPanel(md, mibsloader);
			upmibPanel.setCol(1);
			upmibPanel.setBorder(BorderFactory.createTitledBorder(null,
					picker.getString("title.upabdw"),
					TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Dialog",
							Font.BOLD, 12), new Color(51, 51, 51)));
		}
		return upmibPanel;
	}

	/**
	 * This method initializes downmibPanel
	 * 
	 * @return com.pl.ems.utils.component.MibPanel
	 */
	private MibPanel getDownmibPanel() {
		if (downmibPanel == null) {
			String[] cols = new String[] { "aggreBandWidth", "aggreMaxBurstSize" };
			DefaultMibPanelModel md = new DefaultMibPanelModel("PL-OLT-MIB",
					cols, mibsloader);
			downmibPanel = new MibPanel(md, mibsloader);
			downmibPanel.setBorder(BorderFactory.createTitledBorder(null,
					picker.getString("title.downabdw"),
					TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Dialog",
							Font.BOLD, 12), new Color(51, 51, 51)));
			downmibPanel.setCol(1);
		}
		return downmibPanel;
	}

	/**
	 * This method initializes jPanel1
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
			gridBagConstraints.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.fill = GridBagConstraints.NONE;
			jPanel1 = new JPanel();
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.add(getBtnRefresh(), gridBagConstraints);
		}
		return jPanel1;
	}

	/**
	 * This method initializes cbkUp
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getCbkUp() {
		if (cbkUp == null) {
			cbkUp = new JCheckBox();
			// The action command makes actionPerformed enable upmibPanel whenever this box is
			// unticked and disable it while ticked.
			cbkUp.setActionCommand(SET_UPENABLE);
			cbkUp.addActionListener(this);
			cbkUp.setText(picker.getString("ui.label.disenableupagg"));
		}
		return cbkUp;
	}

	/**
	 * This method initializes cbkdown
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getCbkdown() {
		if (cbkdown == null) {
			cbkdown = new JCheckBox();
			cbkdown.setText(picker.getString("ui.label.disenabledwnagg"));
			// The same enable and disable rule applies to downmibPanel through SET_DOWNENABLE.
			cbkdown.setActionCommand(SET_DOWNENABLE);
			cbkdown.addActionListener(this);
		}
		return cbkdown;
	}

}
