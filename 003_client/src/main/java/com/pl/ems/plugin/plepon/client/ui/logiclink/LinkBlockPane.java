/*
 * Swing panel that shows two SNMP-backed tables for a selected ONU tree node: the node's current
 * links (link id, MAC, online status, associated ONU id) and the MACs of blocked links. Its
 * buttons block, re-register or unblock the selected links, or refresh both tables. setNode must
 * run first, because it stores the node and points the shared SnmpTarget at the OLT's address,
 * timeout and communities; until then port is null and poll or any action dereferences it.
 * actionPerformed dispatches each button press, and every write goes through the single target
 * field, whose object ID is overwritten per set.
 */
package com.pl.ems.plugin.plepon.client.ui.logiclink;

import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.pl.ems.client.ui.Application;
import com.pl.ems.client.ui.logger.LogListModel;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.plugin.plepon.client.ui.IPoll;
import com.pl.ems.plugin.plepon.client.ui.onu.ONULLIDMap;
import com.pl.ems.plugin.plepon.client.ui.top.ONUTreeNode;
import com.pl.ems.plugin.plepon.client.utils.StrPicker;
import com.pl.ems.plugin.plepon.nl.EPonMNPicker;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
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
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class LinkBlockPane extends JPanel implements IPoll, ActionListener,
		EPonMibConstants {

	private static final long serialVersionUID = 1L;

	/**
	 * Action commands; actionPerformed compares them with ==, so each button must be given one of
	 * these constants or an identical literal.
	 */
	private static final String REFRESH = "refresh";

	private static final String BLOCK = "block";

	private static final String UNBLOCK = "unblock";

	private static final String REREGIST = "reregist";

	/**
	 * Shared lookup for button labels, titles and log patterns.
	 */
	private final static StrPicker picker = StrPicker.instance();

	/**
	 * One MIB loader shared by both table models.
	 */
	private final static MibsLoader mibsloader = new MibsLoader(EPonMNPicker
			.instance());

	/**
	 * Values written by snmpSet: block and reRegist go to the llidOperation column, unblock goes
	 * to blockedMacOper, so block and unblock share a value but target different OIDs.
	 */
	private static final String block = "2";

	private static final String reRegist = "3";

	private static final String unblock = "2";

	private JScrollPane jScrollPane = null;

	private MibTable tblBlockCfg = null;

	private JScrollPane jScrollPane1 = null;

	private MibTable tblBlockLink = null;

	private JPanel jPanel = null;

	private JButton btnSet = null;

	private JButton btnReregist = null;

	private JButton btnRefresh = null;

	/**
	 * Selected ONU node, set by setNode; it supplies the slot and port index, the log path and the
	 * node index used to filter the current-links table.
	 */
	private ONUTreeNode port = null;

	/**
	 * Single SnmpTarget reused by every query and set; each set rewrites its object ID and then
	 * reads its error code, so the code relies on one call at a time.
	 */
	private SnmpTarget target = null;

	private JPanel jPanel1 = null;

	private JPanel jPanel2 = null;

	private JButton btnUnBlock = null;

	private JPanel jPanel4 = null;
	private MibTable myTblBlockCfg = null;

	/**
	 * This is the default constructor
	 */
	public LinkBlockPane() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// Current-links panel sits at column 0 and blocked-links panel at column 2, both weighted
		// to take spare space; the button column is at 1, and the refresh row spans all three
		// columns below.
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.gridx = 1;
		gridBagConstraints7.insets = new Insets(2, 2, 2, 2);
		gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints7.gridy = 0;
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 0;
		gridBagConstraints6.fill = GridBagConstraints.BOTH;
		gridBagConstraints6.gridwidth = 3;
		gridBagConstraints6.gridy = 1;
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 2;
		gridBagConstraints4.weightx = 1.0D;
		gridBagConstraints4.weighty = 1.0D;
		gridBagConstraints4.fill = GridBagConstraints.BOTH;
		gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
		gridBagConstraints4.gridy = 0;
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.fill = GridBagConstraints.BOTH;
		gridBagConstraints3.weightx = 1.0D;
		gridBagConstraints3.weighty = 1.0D;
		gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
		gridBagConstraints3.gridy = 0;
		this.setLayout(new GridBagLayout());
		this.setSize(new Dimension(548, 329));
		this.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createEmptyBorder(5, 5, 5, 5), BorderFactory
				.createEtchedBorder(EtchedBorder.LOWERED)));
		this.add(getJPanel1(), gridBagConstraints3);
		this.add(getJPanel2(), gridBagConstraints4);
		this.add(getJPanel4(), gridBagConstraints6);
		this.add(getJPanel(), gridBagConstraints7);

		// The target is built after the components; loading the MIB operations from MibsLoader
		// lets names such as llidOperation resolve to OIDs.
		target = new SnmpTarget();
		target.setAuthProtocol(20);
		target.setLoadFromCompiledMibs(true);
		target.setMibOperations(MibsLoader.getMibs());
		target.setSnmpVersion(0);
	}

	@Override
	public void initRight() {
		// All three write buttons are disabled when the current right equals 3; refresh is never
		// disabled here.
		int right = Application.getCurrentRight();
		btnSet.setEnabled(right != 3);
		btnReregist.setEnabled(right != 3);
		btnUnBlock.setEnabled(right != 3);
	}

	/**
	 * Lazily built, and created inside initialize through getJPanel1, so it is non-null after
	 * construction; column 0 (linkId) is read as an Integer by the filter and as an OID source by
	 * block and reregist.
	 */
	private MibTable getTblBlockCfg() {
		if (tblBlockCfg == null) {
			String[] cols = new String[] { "linkId", "llidMac",
					"linkOnLineStatus", "associatedOnuId" };
			MibTableModel md = new MibTableModel("PL-OLT-MIB", cols, mibsloader);
			tblBlockCfg = new MibTable(md);
			tblBlockCfg.setRowSelectionAllowed(true);
		}
		return tblBlockCfg;
	}

	/**
	 * Single blockedLinkMac column; unblock takes the OID suffix of this column's cells.
	 */
	private MibTable getTblBlockLink() {
		if (tblBlockLink == null) {
			String[] cols = new String[] { "blockedLinkMac" };
			MibTableModel md = new MibTableModel("PL-OLT-MIB", cols, mibsloader);
			tblBlockLink = new MibTable(md);
			tblBlockLink.setRowSelectionAllowed(true);
		}
		return tblBlockLink;
	}

	@Override
	public void poll() {
		int slot = port.getSlotID();
		int ifidx = port.getPortID();

		queryBlockCfg2(slot, ifidx);
		queryBlockLink(slot, ifidx);
	}

	/**
	 * Queries the whole current-links table with an empty index and logs the result, the success
	 * text and the node path.
	 */
	private void queryBlockCfg(int slot, int ifidx) {

		String logpatt = picker.getString("log.query");
		String log = logpatt;
		String ret = "";

		String succ = picker.getString("log.success");

		try {
			ret = tblBlockCfg.getModel().query(target, new Object[0]);

			// The query pattern takes three arguments: the query result, the success text and the
			// node path; on failure the exception message replaces the result and the success text
			// is empty.
			log = String.format(log, ret, succ, port.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		} catch (SnmpRWException e) {
			log = String.format(logpatt, e.getMessage(), "", port
					.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		}
	}

	/**
	 * Fetches the node's LLIDs through ONULLIDMap, queries MACs for them under the slot and port
	 * index, keeps at most one row per LLID, replaces the model's values, then drops rows whose
	 * link id differs from the node index.
	 */
	private void queryBlockCfg2(int slot, int ifidx) {
		MibTableModel md = tblBlockCfg.getModel();

		String logpatt = picker.getString("log.query");
		String log = logpatt;
		String ret = "";

		try {
			List<SnmpVarBind[]> listVars = new ArrayList<SnmpVarBind[]>();

			int[] LLIDs = new ONULLIDMap().getLLIDs(target, port);

			// A null LLID array returns before beginUpdating, so nothing is logged, no endUpdating
			// is owed and the table keeps its old rows.
			if (LLIDs == null) {
				return;
			}

			int len = LLIDs.length;
			SnmpVarBind[][] vars;

			int i = 0;
			// Every path after this point calls endUpdating, both the success path and the
			// SnmpRWException handler.
			md.beginUpdating();

			md.query4llidMac(target, LLIDs, new Object[] { slot, ifidx });
			vars = md.getValues();
			if (vars != null) {
				int size = vars.length;
				for (int j = 0; j < size; j++) {
					listVars.add(vars[j]);
				}
			}

			// Example: 3 LLIDs and 5 returned rows give 3 rows, while 4 LLIDs and 2 rows give 2;
			// an empty LLID array empties the table.
			SnmpVarBind[][] setVars = new SnmpVarBind[Math.min(len, listVars.size())][md.getColumnCount()];
			for (i = 0; i < setVars.length; i++) {
				// Only the first len rows are kept, one per LLID, or fewer if the query
				// produced fewer rows.
				setVars[i] = listVars.get(i);
			}

			md.endUpdating();
			// Values are replaced only after endUpdating has been called.
			md.setValues(setVars);

			String succ = picker.getString("log.success");
			// ret is never reassigned in this method, so the success entry's result field is the
			// empty string.
			log = String.format(log, ret, succ, port.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);

		} catch (SnmpRWException e) {
			md.endUpdating();
			log = String.format(logpatt, e.getMessage(), "", port
					.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		}

		// This second try runs even when the query failed, filtering whatever rows the table
		// holds; a non-Integer in column 0 throws ClassCastException, which is caught here and
		// logged with the query pattern.
		try {

			// keep only the rows whose link id matches the selected node's index
			for (int i = 0; i < tblBlockCfg.getRowCount(); i++) {
				if (((Integer) tblBlockCfg.getValueAt(i, 0)).intValue() != port
						.getNodeInfo().getIndex()) {
					tblBlockCfg.getModel().deleteRow(i);
				}

				// deleteRow shifts later rows up, so the row that moves into slot i is skipped by
				// the outer loop. This inner pass runs backwards, so no non-matching row survives.
				for (int j = tblBlockCfg.getRowCount() - 1; j >= 0; j--) {
					if (((Integer) tblBlockCfg.getValueAt(j, 0)).intValue() != port
							.getNodeInfo().getIndex()) {
						tblBlockCfg.getModel().deleteRow(j);
					}
				}
			}

		} catch (Exception e) {
			log = String.format(logpatt, e.getMessage(), "", port
					.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		}
	}

	/**
	 * The parameter port shadows the field, so the node path is read through this.port; the
	 * blocked-link table is queried with slot and port as its index.
	 */
	private void queryBlockLink(int slot, int port) {

		String logpatt = picker.getString("log.query");
		String log = logpatt;
		String ret = "";

		String succ = picker.getString("log.success");

		try {
			MibTableModel md = tblBlockLink.getModel();

			ret = md.query(target, new Object[] { slot, port });

			log = String.format(log, ret, succ, this.port.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		} catch (SnmpRWException e) {
			log = String.format(logpatt, e.getMessage(), "", this.port
					.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		}
	}

	@Override
	public void setNode(BasicDeviceTreeNode node) {
		// Nodes that are not ONUTreeNode are ignored, leaving the previous node and target
		// settings in place.
		if (node instanceof ONUTreeNode) {
			this.port = (ONUTreeNode) node;
			// Address, get timeout and both communities come from the node's OLT, not from the ONU
			// itself.
			TopNodeInfo devInfo = this.port.getOlt().getNodeInfo();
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

		// == works because every button's command is either one of the constants or an equal
		// literal, and Java interns compile-time string literals to one object.
		if (BLOCK == e.getActionCommand()) {

			block();

		} else if (UNBLOCK == e.getActionCommand()) {

			unblock();

		} else if (REREGIST == e.getActionCommand()) {

			reregist();

		} else if (REFRESH == e.getActionCommand()) {
			poll();
		}
	}

	/**
	 * For each selected blocked-link row, the cell's OID index suffix is appended to the
	 * blockedMacOper column OID and the unblock value is set there. Example: column OID 1.2.3 and
	 * cell OID 1.2.3.5.7 give postfix .5.7, so the set goes to blockedMacOper's OID plus .5.7.
	 */
	private void unblock() {
		int[] rows = tblBlockLink.getSelectedRows();

		for (int row : rows) {
			MibTableModel md = tblBlockLink.getModel();
			SnmpVarBind bd = md.getSnmpVarBindAt(row, 0);
			// The logged value is the selected row's column-0 cell text.
			String llid = String.valueOf((Object) md.getValueAt(row, 0));
			String linkoid = ((MibNode) md.getMibNodes().get(0)).getNumberedOIDString();
			String bdoid = bd.getObjectID().toString();
			// row index suffix of the selected entry's OID
			String postfix = bdoid.substring(linkoid.length(), bdoid.length());

			String oid = MibsLoader.getMibOid("blockedMacOper", "PL-OLT-MIB");
			target.setObjectID(oid + postfix);

			// A DataException is swallowed; success or failure is judged only from the target's
			// error code after the call.
			try {
				target.snmpSet(unblock);
			} catch (DataException e1) {

			}

			String log = picker.getString("log.unblocklnk");
			// One log entry per row: path->value plus the success text, or the fail text followed
			// by the target's error string.
			if (target.getErrorCode() == 0) {
				log = String.format(log, port.getStringPath() + "->" + llid);
				log += picker.getString("log.success");
				LogListModel.operationLogModel().addLogger(log);
			} else {
				log = String.format(log, port.getStringPath() + "->" + llid);
				log += picker.getString("log.fail");
				LogListModel.operationLogModel().addLogger(
						log + target.getErrorString());
			}
		}

		// Both tables reload once after all rows are processed, even when nothing was selected.
		poll();
	}

	/**
	 * Uses the same suffix scheme as unblock, on the current-links table, writing reRegist to
	 * llidOperation; it does not call poll, so the tables show the old state until a refresh.
	 */
	private void reregist() {
		int[] rows = tblBlockCfg.getSelectedRows();

		for (int row : rows) {
			MibTableModel md = tblBlockCfg.getModel();
			SnmpVarBind bd = md.getSnmpVarBindAt(row, 0);
			String linkid = String.valueOf((Object) md.getValueAt(row, 0));
			String linkoid = ((MibNode) md.getMibNodes().get(0)).getNumberedOIDString();
			String bdoid = bd.getObjectID().toString();
			String postfix = bdoid.substring(linkoid.length(), bdoid.length());

			String oid = MibsLoader.getMibOid("llidOperation", "PL-OLT-MIB");
			target.setObjectID(oid + postfix);

			try {
				target.snmpSet(reRegist);
			} catch (DataException e1) {

			}

			String log = picker.getString("log.rereglnk");
			if (target.getErrorCode() == 0) {
				log = String.format(log, port.getStringPath() + "->" + linkid);
				log += picker.getString("log.success");
				LogListModel.operationLogModel().addLogger(log);
			} else {
				log = String.format(log, port.getStringPath() + "->" + linkid);
				log += picker.getString("log.fail");
				LogListModel.operationLogModel().addLogger(
						log + target.getErrorString());
			}
		}

	}

	/**
	 * Same as reregist but writes the block value, then reloads both tables with poll so a newly
	 * blocked MAC can appear in the blocked list.
	 */
	private void block() {
		int[] rows = tblBlockCfg.getSelectedRows();

		for (int row : rows) {
			MibTableModel md = tblBlockCfg.getModel();
			SnmpVarBind bd = md.getSnmpVarBindAt(row, 0);
			String linkid = String.valueOf((Object) md.getValueAt(row, 0));
			String linkoid = ((MibNode) md.getMibNodes().get(0)).getNumberedOIDString();
			String bdoid = bd.getObjectID().toString();
			String postfix = bdoid.substring(linkoid.length(), bdoid.length());

			String oid = MibsLoader.getMibOid("llidOperation", "PL-OLT-MIB");
			target.setObjectID(oid + postfix);

			try {
				target.snmpSet(block);
			} catch (DataException e1) {

			}

			String log = picker.getString("log.blocklnk");

			if (target.getErrorCode() == 0) {
				log = String.format(log, port.getStringPath() + "->" + linkid);
				log += picker.getString("log.success");
				LogListModel.operationLogModel().addLogger(log);
			} else {
				log = String.format(log, port.getStringPath() + "->" + linkid);
				log += picker.getString("log.fail");
				LogListModel.operationLogModel().addLogger(
						log + target.getErrorString());
			}
		}

		poll();
	}

	/**
	 * This method initializes jScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getTblBlockCfg());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jScrollPane1
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane1() {
		if (jScrollPane1 == null) {
			jScrollPane1 = new JScrollPane();
			jScrollPane1.setViewportView(getTblBlockLink());
		}
		return jScrollPane1;
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		// Buttons are stacked in one column: block in row 0, unblock in row 1, re-register in row
		// 2.
		if (jPanel == null) {
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 0;
			gridBagConstraints31.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints31.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints31.gridy = 1;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.gridy = 2;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.gridy = 0;
			jPanel = new JPanel();
			jPanel.setLayout(new GridBagLayout());
			jPanel.setPreferredSize(new Dimension(100, 40));
			jPanel.add(getBtnSet(), gridBagConstraints);
			jPanel.add(getBtnReregist(), gridBagConstraints1);
			jPanel.add(getBtnUnBlock(), gridBagConstraints31);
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
			btnSet.setText(picker.getString("ui.btn.block"));
			// VK_UNDEFINED leaves this button without a keyboard mnemonic.
			btnSet.setMnemonic(KeyEvent.VK_UNDEFINED);
			btnSet.setActionCommand(BLOCK);

			btnSet.addActionListener(this);
		}
		return btnSet;
	}

	/**
	 * This method initializes btnReregist
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBtnReregist() {
		if (btnReregist == null) {
			btnReregist = new JButton();
			btnReregist.setPreferredSize(new Dimension(84, 24));
			btnReregist.setText(picker.getString("ui.btn.reregist"));
			// This literal equals REREGIST, and interning makes it the same object, so the == test
			// in actionPerformed matches.
			btnReregist.setActionCommand("reregist");
			btnReregist.addActionListener(this);
		}
		return btnReregist;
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
			btnRefresh.setActionCommand("refresh");
			btnRefresh.addActionListener(this);
		}
		return btnRefresh;
	}

	/**
	 * This method initializes jPanel1
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.setLayout(new BorderLayout());
			// The title comes from the string picker and is drawn in bold 12-point Dialog.
			jPanel1.setBorder(BorderFactory.createTitledBorder(null,
					picker.getString("title.curlinks"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
					new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			jPanel1.add(getJScrollPane(), BorderLayout.CENTER);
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
			jPanel2 = new JPanel();
			jPanel2.setLayout(new BorderLayout());
			jPanel2.setBorder(BorderFactory.createTitledBorder(null, picker
					.getString("title.blockedlink"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font(
					"Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			jPanel2.add(getJScrollPane1(), BorderLayout.CENTER);
		}
		return jPanel2;
	}

	private JButton getBtnUnBlock() {
		if (btnUnBlock == null) {
			btnUnBlock = new JButton();
			btnUnBlock.setPreferredSize(new Dimension(84, 24));
			btnUnBlock.setText(picker.getString("ui.btn.unblock"));
			btnUnBlock.setActionCommand("unblock");
			btnUnBlock.addActionListener(this);
		}
		return btnUnBlock;
	}

	/**
	 * This method initializes jPanel4
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel4() {
		if (jPanel4 == null) {
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.gridx = 0;
			jPanel4 = new JPanel();
			jPanel4.setLayout(new GridBagLayout());
			// Preferred width 0 leaves the width to the parent grid, where this row spans three
			// columns; the height is fixed at 40.
			jPanel4.setPreferredSize(new Dimension(0, 40));
			jPanel4.add(getBtnRefresh(), gridBagConstraints2);
		}
		return jPanel4;
	}

}
