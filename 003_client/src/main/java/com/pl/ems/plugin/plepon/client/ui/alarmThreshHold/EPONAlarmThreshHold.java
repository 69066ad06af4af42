/*
 * Builds a three-tab panel that reads and writes alarm threshold rows over SNMP for an OLT device
 * tree node. Each tab holds one MibTable showing statsId with a low and a high threshold column.
 * The constructor narrows the node, then initialize configures one SnmpTarget from the node's
 * settings and lays out the tab pane above a refresh/set button bar. Both buttons go through
 * actionPerformed, which dispatches on the selected tab index to the matching query or set method,
 * and changing tabs also triggers a query. Every query and set outcome is written as a formatted
 * line to the shared operation log.
 */
package com.pl.ems.plugin.plepon.client.ui.alarmThreshHold;

import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibOperations;
import com.pl.ems.client.plugin.AlarmThreshHold;
import com.pl.ems.client.ui.logger.LogListModel;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.plugin.plepon.client.ui.top.OltTreeNode;
import com.pl.ems.plugin.plepon.client.utils.StrPicker;
import com.pl.ems.plugin.plepon.nl.EPonMNPicker;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.resource.MibOperationsFactory;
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

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class EPONAlarmThreshHold extends AlarmThreshHold implements ActionListener, EPonMibConstants {

	/**
	 * Narrowed copy of the constructor's node. It supplies the SNMP host, timeout and communities
	 * and the tree path used in log lines, and actionPerformed ignores every event while it is
	 * null.
	 */
	private OltTreeNode node = null;
	private static final StrPicker picker = StrPicker.instance();
	/**
	 * Static, so every instance of this panel points its own SnmpTarget at this same MibOperations
	 * object.
	 */
	private static final MibOperations mibs = MibOperationsFactory.createMibOptions();
	/**
	 * Static loader handed to all three table models, so they all resolve their column names
	 * through one loader.
	 */
	private static final MibsLoader mibsloader = new MibsLoader(EPonMNPicker.instance());
	/**
	 * Created once in initialize and reused by every query and set on this panel.
	 */
	private SnmpTarget target = null;
	private static final long serialVersionUID = 1L;

	/**
	 * Action commands that link the two buttons to the branches in actionPerformed, which compares
	 * with equals, so the strings must match exactly.
	 */
	private static final String SET = "set";
	private static final String REF = "refresh";

	/**
	 * The node must be an OltTreeNode, otherwise the cast throws ClassCastException before any
	 * component is built. initialize runs after the cast because it reads the node info through
	 * this.node.
	 */
	public EPONAlarmThreshHold(BasicDeviceTreeNode node) {
		super(node);
		this.node = (OltTreeNode) node;
		initialize();
	}

	private JTabbedPane jTabbedPane = null;
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private JPanel jPanel2 = null;
	private JPanel jPanel3 = null;
	private JScrollPane jScrollPane = null;
	private MibTable swAlarmThreshhold = null;
	private JScrollPane jScrollPane1 = null;
	private MibTable ponportAlarmThreshhold = null;
	private JScrollPane jScrollPane2 = null;
	private MibTable onuAlarmThreshhold = null;
	private JButton refBtn = null;
	private JButton setBtn = null;


	/**
	 * Host, timeout and both communities are copied from the node info only here, and nothing in
	 * this class rereads them afterwards. The tab pane is added at the centre and the button bar
	 * at the south edge.
	 */
	private void initialize() {
		this.target = new SnmpTarget();
		this.target.setAuthProtocol(20);
		this.target.setLoadFromCompiledMibs(true);
		this.target.setMibOperations(EPONAlarmThreshHold.mibs);
		this.target.setTimeout(this.node.getNodeInfo().getGetTimeout());
		this.target.setTargetHost(this.node.getNodeInfo().getIp());
		this.target.setCommunity(this.node.getNodeInfo().getReadComm());
		this.target.setWriteCommunity(this.node.getNodeInfo().getWriteComm());
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(532, 331));
		this.add(getJTabbedPane(), BorderLayout.CENTER);
		this.add(getJPanel(), BorderLayout.SOUTH);
	}

	/**
	 * Queries only the table on the visible tab: index 0 is the switch-port tab, 1 the PON-port
	 * tab and 2 the ONU tab. Any other index, such as -1 when no tab is selected, does nothing. It
	 * runs from the refresh button and from every tab change.
	 */
	public void Poll() {
		int index= jTabbedPane.getSelectedIndex();
		switch(index){
		case 0:
			pollswAlarmThreshhold();
			break;
		case 1:
			polloltAlarmThreshhold();
			break;
		case 2:
			pollonuAlarmThreshhold();
			break;
		}
	}

	/**
	 * Empty body, so calling it has no effect on this panel.
	 */
	public void iniRight() {
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (this.node != null) {
			if (e.getActionCommand().equals(REF)) {
				this.Poll();
			} else if (e.getActionCommand().equals(SET)) {

				this.setAction();
			}
		}
	}

	/**
	 * Uses the same index-to-table mapping as Poll, so a set sends only the table on the visible
	 * tab and leaves the other two untouched.
	 */
	private void setAction() {
		int index= jTabbedPane.getSelectedIndex();
		switch(index){
		case 0:
			setswAlarmThreshhold();
			break;
		case 1:
			setoltAlarmThreshhold();
			break;
		case 2:
			setonuAlarmThreshhold();
			break;
		}


	}

	/**
	 * This method initializes jTabbedPane
	 *
	 * @return javax.swing.JTabbedPane
	 */
	private JTabbedPane getJTabbedPane() {
		if (jTabbedPane == null) {
			jTabbedPane = new JTabbedPane();
			jTabbedPane.addTab(picker.getString("ui.title.swport"), null, getJPanel1(), null);
			jTabbedPane.addTab(picker.getString("ui.title.ponport"), null, getJPanel2(), null);
			jTabbedPane.addTab(picker.getString("ui.title.onuport"), null, getJPanel3(), null);
			// The listener is registered after the three addTab calls, so the selection change
			// caused by adding the first tab does not start a query while the panel is still being
			// built.
			jTabbedPane.addChangeListener(new ChangeListener() {

				@Override
				public void stateChanged(ChangeEvent e) {
					// Each tab change prints a trace line to standard output and then queries the
					// newly selected table.
					System.out.println("stateChanged()");
					   Poll();
				}

			});
		}
		return jTabbedPane;
	}

	/**
	 * Queries the ONU table with an empty argument array. On success, the "log.query" pattern is
	 * filled with the model's returned text, the success label and the node path. Both outcomes
	 * are logged with the second argument false.
	 */
	private void  pollonuAlarmThreshhold(){
		String logpatt = picker.getString("log.query");
		String log = logpatt;
		String ret = "";
		final String succ = picker.getString("log.success");
		try {
			ret = getOnuAlarmThreshhold().getModel().query(this.target,new Object[]{});
			log = String.format(log, ret, succ, node.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		} catch (SnmpRWException e) {
			log = String.format(logpatt, e.getMessage(), "", node.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		}
	}

	/**
	 * Same flow as pollonuAlarmThreshhold, applied to the PON-port table on tab 1.
	 */
	private void  polloltAlarmThreshhold(){
		String logpatt = picker.getString("log.query");
		String log = logpatt;
		String ret = "";
		final String succ = picker.getString("log.success");
		try {
			ret = getPonportAlarmThreshhold().getModel().query(this.target,new Object[]{});
			log = String.format(log, ret, succ, node.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		} catch (SnmpRWException e) {
			log = String.format(logpatt, e.getMessage(), "", node.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		}
	}

	/**
	 * Same flow as pollonuAlarmThreshhold, applied to the switch-port table on tab 0.
	 */
	private void  pollswAlarmThreshhold(){
		String logpatt = picker.getString("log.query");
		String log = logpatt;
		String ret = "";
		final String succ = picker.getString("log.success");
		try {
			ret = getSwAlarmThreshhold().getModel().query(this.target,new Object[]{});
			log = String.format(log, ret, succ, node.getStringPath());

			LogListModel.operationLogModel().addLogger(log, false);
		} catch (SnmpRWException e) {
			log = String.format(logpatt, e.getMessage(), "", node.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		}

	}
	/**
	 * This method initializes jPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		// The refresh button gets a right inset of 10 and the set button a left inset of 10.
		// Together they leave a 20-pixel gap between the two buttons, with 5 pixels on the outer
		// sides.
		if (jPanel == null) {
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.insets = new Insets(5, 10, 5, 5);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.insets = new Insets(5, 5, 5, 10);
			jPanel = new JPanel();
			jPanel.setLayout(new GridBagLayout());
			jPanel.add(getRefBtn(), gridBagConstraints3);
			jPanel.add(getSetBtn(), gridBagConstraints4);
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
			// Fill BOTH with both weights at 1.0 makes the scroll pane take the whole tab. With
			// zero weights, GridBagLayout would keep it at its preferred size in the middle of the
			// tab.
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.weightx = 1.0;
			jPanel1 = new JPanel();
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.add(getJScrollPane(), gridBagConstraints);
		}
		return jPanel1;
	}

	/**
	 * This method initializes jPanel2
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel2() {
		if (jPanel2 == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.weighty = 1.0;
			gridBagConstraints1.weightx = 1.0;
			jPanel2 = new JPanel();
			jPanel2.setLayout(new GridBagLayout());
			jPanel2.add(getJScrollPane1(), gridBagConstraints1);
		}
		return jPanel2;
	}

	/**
	 * This method initializes jPanel3
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel3() {
		if (jPanel3 == null) {
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.weighty = 1.0;
			gridBagConstraints2.weightx = 1.0;
			jPanel3 = new JPanel();
			jPanel3.setLayout(new GridBagLayout());
			jPanel3.add(getJScrollPane2(), gridBagConstraints2);
		}
		return jPanel3;
	}

	/**
	 * This method initializes jScrollPane
	 *
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getSwAlarmThreshhold());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes swAlarmThreshhold
	 *
	 * @return com.pl.ems.utils.component.MibTable
	 */
	private MibTable getSwAlarmThreshhold() {
		if (swAlarmThreshhold == null) {
			// Each table model is built from the module name, this column array and the shared
			// loader. The three tables differ only in their threshold column pair.
			String cols[] = {"statsId", "sniPortThresholdLo", "sniPortThresholdHi"};
			MibTableModel md = new MibTableModel("PL-PERFORMANCE-MIB", cols, EPONAlarmThreshHold.mibsloader);
			swAlarmThreshhold = new MibTable(md);
		}
		return swAlarmThreshhold;
	}

	/**
	 * This method initializes jScrollPane1
	 *
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane1() {
		if (jScrollPane1 == null) {
			jScrollPane1 = new JScrollPane();
			jScrollPane1.setViewportView(getPonportAlarmThreshhold());
		}
		return jScrollPane1;
	}

	/**
	 * This method initializes ponportAlarmThreshhold
	 *
	 * @return com.pl.ems.utils.component.MibTable
	 */
	private MibTable getPonportAlarmThreshhold() {
		if (ponportAlarmThreshhold == null) {
			// Same model setup as the switch-port table, with the OLT threshold column pair.
			String cols[] = {"statsId", "oltThresholdLo", "oltThresholdHi"};
			MibTableModel md = new MibTableModel("PL-PERFORMANCE-MIB", cols, EPONAlarmThreshHold.mibsloader);
			ponportAlarmThreshhold = new MibTable(md);
		}
		return ponportAlarmThreshhold;
	}

	/**
	 * This method initializes jScrollPane2
	 *
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane2() {
		if (jScrollPane2 == null) {
			jScrollPane2 = new JScrollPane();
			jScrollPane2.setViewportView(getOnuAlarmThreshhold());
		}
		return jScrollPane2;
	}

	/**
	 * This method initializes onuAlarmThreshhold
	 *
	 * @return com.pl.ems.utils.component.MibTable
	 */
	private MibTable getOnuAlarmThreshhold() {
		if (onuAlarmThreshhold == null) {
			// Same model setup as the switch-port table, with the ONU UNI threshold column pair.
			String cols[] = {"statsId", "onuUniThresholdLo", "onuUniThresholdHi"};
			MibTableModel md = new MibTableModel("PL-PERFORMANCE-MIB", cols, EPONAlarmThreshHold.mibsloader);
			onuAlarmThreshhold = new MibTable(md);
		}
		return onuAlarmThreshhold;
	}
	/**
	 * Sends the ONU table's edits through the model's set call and logs one line per string it
	 * returns, each filled with the success label and the node path. A null or empty result logs
	 * nothing.
	 */
	private void setonuAlarmThreshhold(){
		String logpatt = picker.getString("log.set");
		String log = logpatt;
		String[] ret = null;
		MibTableModel md = getOnuAlarmThreshhold().getModel();
		try {
			ret = md.set(this.target);
			if (null != ret && ret.length > 0) {
				for (String l : ret) {
					log = String.format(logpatt, l, picker.getString("log.success"), this.node.getStringPath());
					LogListModel.operationLogModel().addLogger(log);
				}
			}
		} catch (SnmpRWException e) {
			LogListModel.operationLogModel().addLogger(
					String.format(log, e.getMessage(), picker.getString("log.fail"), this.node.getStringPath()));
		}
	}

	/**
	 * Same flow as setonuAlarmThreshhold, applied to the PON-port table on tab 1.
	 */
	private void setoltAlarmThreshhold(){
		String logpatt = picker.getString("log.set");
		String log = logpatt;
		String[] ret = null;
		MibTableModel md = getPonportAlarmThreshhold().getModel();
		try {
			ret = md.set(this.target);
			if (null != ret && ret.length > 0) {
				for (String l : ret) {
					log = String.format(logpatt, l, picker.getString("log.success"), this.node.getStringPath());
					LogListModel.operationLogModel().addLogger(log);
				}
			}
		} catch (SnmpRWException e) {
			LogListModel.operationLogModel().addLogger(
					String.format(log, e.getMessage(), picker.getString("log.fail"), this.node.getStringPath()));
		}
	}

	/**
	 * Same flow as setonuAlarmThreshhold, applied to the switch-port table on tab 0.
	 */
	private void setswAlarmThreshhold(){
		String logpatt = picker.getString("log.set");
		String log = logpatt;
		String[] ret = null;
		MibTableModel md = getSwAlarmThreshhold().getModel();
		try {
			ret = md.set(this.target);
			if (null != ret && ret.length > 0) {
				for (String l : ret) {
					log = String.format(logpatt, l, picker.getString("log.success"), this.node.getStringPath());
					LogListModel.operationLogModel().addLogger(log);
				}
			}
		} catch (SnmpRWException e) {
			LogListModel.operationLogModel().addLogger(
					String.format(log, e.getMessage(), picker.getString("log.fail"), this.node.getStringPath()));
		}
	}
	/**
	 * This method initializes refBtn
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getRefBtn() {
		// Registers this panel as the listener and tags the button REF, so a click reaches Poll
		// for the visible tab. The 80 by 24 preferred size matches the set button.
		if (refBtn == null) {
			refBtn = new JButton();
			refBtn.setText(picker.getString("ui.btn.refresh"));
			refBtn.addActionListener(this);
			refBtn.setActionCommand(REF);
			refBtn.setPreferredSize(new Dimension(80, 24));
		}
		return refBtn;
	}

	/**
	 * This method initializes setBtn
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getSetBtn() {
		// The SET tag routes a click to setAction, which writes only the table on the visible tab.
		if (setBtn == null) {
			setBtn = new JButton();
			setBtn.setText(picker.getString("ui.btn.set"));
			setBtn.addActionListener(this);
			setBtn.setActionCommand(SET);
			setBtn.setPreferredSize(new Dimension(80, 24));
		}
		return setBtn;
	}

}
