/*
 * Shows a device's switch mode and destined SNI port over SNMP in a MibPanel, with Refresh and Set
 * buttons beneath it. setNode must receive an OltTreeNode before poll or set do anything. It
 * stores the node and copies the node's address, timeout and communities into the SnmpTarget built
 * in initialize. poll reads both objects and set writes them, each at index 0, and both log the
 * outcome with the node's path. A listener on the MibPanel hides the port editor and its label
 * unless the switch mode is "1".
 */
package com.pl.ems.plugin.plepon.client.ui.managecard;

import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.pl.ems.client.ui.Application;
import com.pl.ems.client.ui.logger.LogListModel;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.plugin.plepon.client.ui.IPoll;
import com.pl.ems.plugin.plepon.client.ui.top.OltTreeNode;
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
import javax.swing.border.TitledBorder;

/**
 * @ClassName: SwitchModePanel
 */
public class SwitchModePanel extends JPanel implements IPoll, ActionListener,EPonMibConstants {

	private static final long serialVersionUID = 1L;

	/**
	 * Static and shared by all panels; supplies the titles, button texts and log patterns.
	 */
	private static final StrPicker picker = StrPicker.instance();

	private static final String SET = "set";
	private static final String REFRESH = "refresh";

	private static final MibsLoader mibsloader = new MibsLoader(
			EPonMNPicker.instance());

	private MibPanel mibPanel = null;

	private JPanel jPanel = null;

	private JPanel jPanel1 = null;

	private JButton btnSet = null;

	private JButton btnRefresh = null;
	
	/**
	 * Holds the fixed SNMP settings from initialize plus the device fields that setNode copies in,
	 * and is reused for every poll and set.
	 */
	private SnmpTarget target = null;
	
	/**
	 * Null until setNode is called. poll and set return immediately while it is null.
	 */
	private OltTreeNode node = null;

	/**
	 * This is the default constructor
	 */
	public SwitchModePanel() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(405, 202));
		this.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		// In the NORTH slot the MibPanel keeps the 60-pixel preferred height set in getMibPanel,
		// and its width stretches to the panel.
		this.add(getMibPanel(), BorderLayout.NORTH);
		this.add(getJPanel(), BorderLayout.CENTER);
		
		target = new SnmpTarget();
		target.setAuthProtocol(20);
		target.setLoadFromCompiledMibs(true);
		target.setMibOperations(MibsLoader.getMibs());
		target.setSnmpVersion(1);
	}

	@Override
	public void initRight() {
		// btnSet is read directly. It is never null here because initialize has already built it
		// through getJPanel, getJPanel1 and getBtnSet.
		int right = Application.getCurrentRight();
		// right 3 is read-only access
		btnSet.setEnabled(right != 3);
	}
	/**
	 * This method initializes mibPanel
	 * 
	 * @return com.pl.ems.utils.component.MibPanel
	 */
	private MibPanel getMibPanel() {
		if (mibPanel == null) {

			// Index 0 is switchMode and index 1 is destinedSNIPort; the listener below depends on
			// this order.
			String[] cols = { "switchMode", "destinedSNIPort" };
			DefaultMibPanelModel md = new DefaultMibPanelModel(
					"PL-SWITCH-MIB", cols, mibsloader);
			mibPanel = new MibPanel(md, mibsloader);
			mibPanel.addActionListener(new ActionListener() {
				
				
				@Override
				public void actionPerformed(ActionEvent e) {
					// the destined SNI port only applies in switch mode 1
					if("switchMode".equals(e.getActionCommand())){
						SnmpVar swmd = mibPanel.getEditorAsMibNodeEditor(0).getSnmpValue();
						// String.valueOf turns a null value into "null", so a missing value hides
						// the port editor and label just as a mode of "2" would. Only "1" shows
						// them.
						String value = String.valueOf(swmd);
						mibPanel.getEditor(1).setVisible("1".equals(value));
						mibPanel.getLabel(1).setVisible("1".equals(value));
					}
				}
			});
			// Only the height of 60 matters in BorderLayout's NORTH slot, since the width is
			// stretched to fit.
			mibPanel.setPreferredSize(new Dimension(10, 60));
			mibPanel
					.setBorder(BorderFactory.createTitledBorder(null,
							picker.getString("ui.title.switchmode"), TitledBorder.DEFAULT_JUSTIFICATION,
							TitledBorder.DEFAULT_POSITION, new Font("Dialog",
									Font.BOLD, 12), new Color(51, 51, 51)));
		}
		return mibPanel;
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			// Placing jPanel1 in NORTH inside jPanel keeps the button row at its 40-pixel
			// preferred height at the top of the center area instead of stretching it.
			jPanel.add(getJPanel1(), BorderLayout.NORTH);
		}
		return jPanel;
	}

	/**
	 * This method initializes jPanel1
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.insets = new Insets(2, 10, 2, 10);
			gridBagConstraints1.gridy = 0;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			// Refresh sits in column 0 and Set in column 1. Each has 10-pixel side insets, which
			// leaves a 20-pixel gap between them.
			gridBagConstraints.insets = new Insets(2, 10, 2, 10);
			gridBagConstraints.gridy = 0;
			jPanel1 = new JPanel();
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.setPreferredSize(new Dimension(0, 40));
			jPanel1.add(getBtnRefresh(), gridBagConstraints);
			jPanel1.add(getBtnSet(), gridBagConstraints1);
		}
		return jPanel1;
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
			btnSet.setText(picker.getString("ui.btn.set"));
			btnSet.setActionCommand(SET);
			btnSet.addActionListener(this);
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
			btnRefresh.setText(picker.getString("ui.btn.refresh"));
			btnRefresh.setActionCommand(REFRESH);
			btnRefresh.addActionListener(this);
		}
		return btnRefresh;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// These are reference comparisons. They match because getBtnRefresh and getBtnSet assign
		// these same constant objects as the buttons' action commands.
		if(REFRESH == e.getActionCommand()) {
			poll();
		}else if(SET == e.getActionCommand()){
			set();
		}
	}

	private void set() {
		if(null == node) {
			return;
		}
		String logpatt = picker.getString("log.set");
		String log = logpatt;
		String ret = null;
		try {
			// A null result produces no log entry. An SnmpRWException is logged with log.fail and
			// the node path and is not rethrown.
			ret = mibPanel.set(target, new Object[]{0});
			if(null != ret) {
				log = String.format(log, ret,
						picker.getString("log.success"), node.getStringPath());
				LogListModel.operationLogModel().addLogger(log);
			}
		} catch (SnmpRWException e) {
			// mibPanel.set throws before log is reassigned, so log still holds the raw log.set
			// pattern when it is formatted here.
			LogListModel.operationLogModel().addLogger(String.format(log,e.getMessage(),
					picker.getString("log.fail"), node.getStringPath()));
		}
	}

	@Override
	public void poll() {
		if(null == node) {
			return;
		}
		String logpatt = picker.getString("log.query");
		String log = logpatt;
		String ret = "";
		String succ = picker.getString("log.success");
		try {
			// The panel is read at the same index 0 that set writes, and the result text is logged
			// with the success status and the node path.
			ret = mibPanel.query(target, new Object[]{0});
			log = String.format(log, ret, succ, node.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		} catch (SnmpRWException e) {
			// On failure the status slot is left empty and the exception message takes the result
			// slot.
			log = String.format(logpatt, e.getMessage(),"", node.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		}
	}

	@Override
	public void setNode(BasicDeviceTreeNode node) {
		// The cast comes before the null check. A null node is stored, which stops poll and set.
		// Any non-null node must be an OltTreeNode, or the cast throws ClassCastException.
		this.node = (OltTreeNode)node;
		if(null != node) {
			TopNodeInfo info = node.getNodeInfo();
			target.setCommunity(info.getReadComm());
			target.setWriteCommunity(info.getWriteComm());
			target.setTimeout(info.getGetTimeout());
			target.setTargetHost(info.getIp());
		}
	}

	@Override
	public void setOnline(boolean online) {

	}

}
