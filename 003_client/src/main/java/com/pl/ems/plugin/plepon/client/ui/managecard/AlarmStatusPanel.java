/*
 * Shows a device's system alarm LED states and alarm description, read over SNMP, in a MibPanel
 * with a refresh button below it. The panel and its SnmpTarget are built once in the constructor.
 * setNode must be called before polling: it fills in the target's communities, timeout and host,
 * and poll does nothing while no node is set. poll, run by the button or from outside, queries the
 * MibPanel and writes the outcome to the operation log.
 */
package com.pl.ems.plugin.plepon.client.ui.managecard;

import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibOperations;
import com.pl.ems.client.ui.logger.LogListModel;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.plugin.plepon.client.ui.IPoll;
import com.pl.ems.plugin.plepon.client.ui.top.OltTreeNode;
import com.pl.ems.plugin.plepon.client.utils.StrPicker;
import com.pl.ems.plugin.plepon.nl.EPonMNPicker;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.resource.MibOperationsFactory;
import com.pl.ems.utils.component.DefaultMibPanelModel;
import com.pl.ems.utils.component.MibPanel;
import com.pl.ems.utils.component.SnmpRWException;
import com.pl.ems.utils.mibs.MibsLoader;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

/**
 * 系统告警状态 设备系统告警的状态
 *
 */
public class AlarmStatusPanel extends JPanel implements IPoll, EPonMibConstants {

	private static final long serialVersionUID = 1L;
	private static final StrPicker picker = StrPicker.instance();
	/**
	 * Static, so every instance of this panel shares the same MIB operations, and their target
	 * uses them.
	 */
	private static final MibOperations mibs = MibOperationsFactory.createMibOptions();
	private static final MibsLoader mibsloader = new MibsLoader(EPonMNPicker.instance());
	
	private MibPanel alarmPane = null;
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private JButton btnRefresh = null;
	
	/**
	 * Created once in initialize with fixed protocol settings; the per-device fields are set later
	 * by setNode.
	 */
	private SnmpTarget target = null;
	private OltTreeNode node = null;

	/**
	 * This is the default constructor
	 */
	public AlarmStatusPanel() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(510, 245));
		this.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5), BorderFactory.createEtchedBorder(EtchedBorder.LOWERED)));
		this.add(getAlarmPane(), BorderLayout.NORTH);
		this.add(getJPanel(), BorderLayout.CENTER);
		
		// Built after the components, but nothing reads it until poll runs.
		target = new SnmpTarget();
		target.setAuthProtocol(20);
		target.setLoadFromCompiledMibs(true);
		target.setMibOperations(mibs);
		target.setSnmpVersion(1);
	}
	
	public void initRight() {
	}
	
	private MibPanel getAlarmPane(){
		if(null==alarmPane){
			// These names must match objects in PL-SYSTEM-MIB as loaded by mibsloader, or the
			// model cannot bind them.
			String []cols = new String[]{
					"sysMajAlarmLed","sysCriAlarmLed","sysAlarmDesc"
					};
			DefaultMibPanelModel md = new DefaultMibPanelModel("PL-SYSTEM-MIB", cols, mibsloader);
			alarmPane = new MibPanel(md, mibsloader);
		}
		return alarmPane;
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
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			jPanel1 = new JPanel();
			jPanel1.setLayout(new GridBagLayout());
			// A width of 0 lets BorderLayout.NORTH stretch the row, while 40 fixes its height
			// around the centred button.
			jPanel1.setPreferredSize(new Dimension(0, 40));
			jPanel1.add(getBtnRefresh(), gridBagConstraints);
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
			btnRefresh.setPreferredSize(new Dimension(80, 24));
			btnRefresh.setText(picker.getString("ui.btn.refresh"));
			btnRefresh.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					poll();
				}
			});
		}
		return btnRefresh;
	}

	public void poll() {
		// Guards against polling before setNode, or after setNode(null), when the target has no
		// host.
		if(null == node) return;
		String logpatt = picker.getString("log.query");
		String succ = picker.getString("log.success");
		String log = logpatt;
		String ret = "";
		try {
			// "0" is the instance suffix for scalar objects, so each column is read as name.0.
			ret = alarmPane.query(target, new Object[]{ "0" });
			// The log pattern takes three arguments: the query result, the success text and the
			// node path.
			log = String.format(log, ret, succ, node.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		} catch (SnmpRWException e) {
			// On failure the error message takes the result slot and the success slot is left
			// empty, so both outcomes share one pattern.
			log = String.format(logpatt, e.getMessage(), "", node.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		}
		
	}
	/**
	 * Deliberately empty; online state does not change this panel.
	 */
	public void setOnline(boolean online){
		
	}

	@Override
	public void setNode(BasicDeviceTreeNode node) {
		// Any node that is not an OltTreeNode throws ClassCastException here. Null passes the cast
		// and clears the node, but the target keeps the previous device's settings.
		this.node = (OltTreeNode)node;
		if(null != node){
			TopNodeInfo info = node.getNodeInfo();
			target.setCommunity(info.getReadComm());
			target.setWriteCommunity(info.getWriteComm());
			target.setTimeout(info.getGetTimeout());
			target.setTargetHost(info.getIp());
		}
	}
}
