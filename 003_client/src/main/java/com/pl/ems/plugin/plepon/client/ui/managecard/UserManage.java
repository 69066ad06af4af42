/*
 * Shows and edits the device's user table from PL-SYSTEM-MIB over SNMP. A MibTable with id, name,
 * password, permission and login-timeout columns sits above refresh, add and delete buttons.
 * setNode points the one shared SnmpTarget at the selected device's address, timeout and
 * communities; it must run before refresh, add or delete, because they send through that target,
 * and poll and addUser also read the node's path for their log lines. actionPerformed routes each
 * button's command string to poll, addUser or delUser, and each outcome is written to the
 * operation log.
 */
package com.pl.ems.plugin.plepon.client.ui.managecard;

import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.pl.ems.client.ui.Application;
import com.pl.ems.client.ui.frames.MessageDialog;
import com.pl.ems.client.ui.logger.LogListModel;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.plugin.plepon.client.ui.IPoll;
import com.pl.ems.plugin.plepon.client.utils.StrPicker;
import com.pl.ems.plugin.plepon.nl.EPonMNPicker;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.resource.MibOperationsFactory;
import com.pl.ems.utils.component.MibTable;
import com.pl.ems.utils.component.MibTableModel;
import com.pl.ems.utils.component.SnmpRWException;
import com.pl.ems.utils.mibs.MibsLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class UserManage extends JPanel implements IPoll, ActionListener,
		EPonMibConstants {
	private static final long serialVersionUID = 1L;
	/**
	 * Shared source for button texts, error messages and the log patterns that String.format fills
	 * in.
	 */
	private static final StrPicker picker = StrPicker.instance();
	/**
	 * Handed to the table model so it can resolve the PL-SYSTEM-MIB column names.
	 */
	private static final MibsLoader mibsloader = new MibsLoader(EPonMNPicker
			.instance());

	/**
	 * One MibOperations for all instances; initialize hands it to the target so names resolve
	 * against compiled MIBs.
	 */
	private static final MibOperations mibs = MibOperationsFactory
			.createMibOptions();

	/**
	 * Command strings carried by the buttons and compared in actionPerformed.
	 */
	private static final String add = "add";

	private static final String del = "del";

	private static final String ref = "ref";
	/**
	 * Stays null until setNode runs; poll and addUser read its path for logging.
	 */
	private BasicDeviceTreeNode node = null;
	/**
	 * Reused for every request; each set replaces its OID list first, so the steps in addUser and
	 * delUser depend on the order in which they overwrite it.
	 */
	private SnmpTarget target = null;
	private JPanel btnPanel = null;
	private JButton addBtn = null;
	private JButton delBtn = null;
	private JButton refBtn = null;
	private JScrollPane jScrollPane = null;
	private MibTable usrManageTable = null;

	/**
	 * This is the default constructor
	 */
	public UserManage() {
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		target = new SnmpTarget();
		target.setAuthProtocol(20);
		// Only protocol settings are fixed here; host, timeout and communities arrive later
		// through setNode.
		target.setLoadFromCompiledMibs(true);
		target.setMibOperations(mibs);
		target.setSnmpVersion(1);
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(453, 207));
		this.add(getBtnPanel(), java.awt.BorderLayout.SOUTH);
		this.add(getJScrollPane(), java.awt.BorderLayout.CENTER);
	}

	public void initRight() {
		// Add and delete write to the device: they are shown unless the right is 3 (read-only).
		int right = Application.getCurrentRight();
		getAddBtn().setVisible(right != 3);
		getDelBtn().setVisible(right != 3);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pl.ems.plugin.plepon.client.ui.IPoll#poll()
	 */
	public void poll() {
		// Re-reads the whole table with no index arguments; the text that query returns fills the
		// first slot of the log pattern.
		MibTableModel md = this.getUsrManageTable().getModel();
		String logpatt = picker.getString("log.query");
		String log = logpatt;
		String ret = "";
		try {
			ret = md.query(target, new Object[0]);
			String succ = picker.getString("log.success");
			// The query pattern takes result, status and device path.
			log = String.format(log, ret, succ, this.node.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		} catch (SnmpRWException e) {
			// On failure the error message takes the result slot and the status slot stays empty.
			log = String.format(logpatt, e.getMessage(), "", this.node
					.getStringPath());
			LogListModel.operationLogModel().addLogger(log, false);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pl.ems.plugin.plepon.client.ui.IPoll#setNode(com.pl.ems.client.ui.top.BasicDeviceTreeNode)
	 */
	public void setNode(BasicDeviceTreeNode node) {
		this.node = node;
		// A null node only clears the field; the target keeps the previous device's host and
		// communities.
		if (node != null) {
			// 设置目标
			TopNodeInfo devInfo = node.getNodeInfo();
			target.setTargetHost(devInfo.getIp());
			// The read timeout also bounds the set requests sent from this panel, since they share
			// the target.
			target.setTimeout(devInfo.getGetTimeout());
			target.setWriteCommunity(devInfo.getWriteComm());
			target.setCommunity(devInfo.getReadComm());
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pl.ems.plugin.plepon.client.ui.IPoll#setOnline(boolean)
	 */
	public void setOnline(boolean online) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// Commands are compared by value; one that matches none of the three does nothing.
		if (e.getActionCommand().equals(ref)) {
			this.poll();
		} else if (e.getActionCommand().equals(add)) {
			addUser();
		} else if (e.getActionCommand().equals(del)) {
			delUser();
		}

	}

	private void delUser() {
		// Deletes each selected row by setting its row-status cell to 6, the destroy value of the
		// SNMP RowStatus convention; with no selection it returns before any request.
		int[] rs = this.getUsrManageTable().getSelectedRows();
		if (rs.length == 0) {
			return;
		}
		MibTableModel md = this.getUsrManageTable().getModel();
		String oid = MibsLoader.getMibOid("userEntryRowStatus", "PL-SYSTEM-MIB");
		int len = rs.length;
		for (int i = 0; i < len; i++) {
			String dels = "";
			String[] oids = new String[1];
			// Column 0 holds the row index, so user id 3 addresses the row-status OID followed by
			// ".3".
			oids[0] = oid + "." + md.getValueAt(rs[i], 0).toString();
			// dels is rebuilt for each row, so each log line names the one user taken from column
			// 1.
			dels += " " + md.getValueAt(rs[i], 1);
			String log = picker.getString("log.usermanage.del");
			target.setObjectIDList(oids);
			try {
				// Each row is a separate request: a failed row is logged and the loop goes on with
				// the next selected row.
				target.snmpSet("6");
				// Error code 0 means the agent accepted the set; otherwise the agent's error
				// string is appended to the failure line.
				if (target.getErrorCode() == 0) {
					log = String.format(log, dels, picker
							.getString("log.success"));
					LogListModel.operationLogModel().addLogger(log);
				} else {
					log = String.format(log, dels, picker.getString("log.fail"));
					LogListModel.operationLogModel().addLogger(
							log + target.getErrorString());
				}
			} catch (DataException e) {
				log = String.format(log, dels, picker
						.getString("log.fail"));
				LogListModel.operationLogModel().addLogger(log + e);
			}
		}

	}

	/**
	 * Creates a user in three steps: create the row waiting, set its four columns in one request,
	 * then activate it. Each step runs only after the previous one returned error code 0, and
	 * success is logged only after activation. When a later step fails, the row is destroyed again
	 * and the failure is logged.
	 */
	private void addUser() {
		JDialog dlg = this.getParentDialog();
		FrmAddUser addfrm = new FrmAddUser(dlg);
		addfrm.setVisible(true);
		addfrm.getUserID().grabFocus();
		// Only result 0 counts as confirmation; any other result leaves without sending anything.
		if (addfrm.getModelResult() == 0) {
			String index = addfrm.getUserID().getText().trim();
			MibTableModel model = this.getUsrManageTable().getModel();
			int count = model.getRowCount();
			// A user id already in the table is refused before any SNMP traffic; the check sees
			// only the rows from the last query.
			for (int i = 0; i < count; i++) {
				if (index.equals(model.getValueAt(i, 0).toString())) {
					MessageDialog.ErrorBox( picker
							.getString("ui.error.erroruserid"));
					return;
				}
			}
			String logpatt = picker.getString("log.adduser");
			String logstr = logpatt;
			String rowoid = MibsLoader.getMibOid("userEntryRowStatus",
					"PL-SYSTEM-MIB");
			// The new row's index is the typed user id, so id 7 gives the row-status OID followed
			// by ".7".
			String oid = rowoid + "." + index;
			target.setObjectID(oid);
			try {
				// Under the RowStatus convention, 5 creates the row without activating it, so its
				// columns can be filled before it goes live.
				target.snmpSet("5");
				if (target.getErrorCode() == 0) {
					// All four column OIDs end in the same index, so one request fills the new
					// row.
					String[] oids = new String[4];
					oids[0] = MibsLoader
							.getMibOid("userName", "PL-SYSTEM-MIB")
							+ "." + index;
					oids[1] = MibsLoader.getMibOid("userPassword",
							"PL-SYSTEM-MIB")
							+ "." + index;
					oids[2] = MibsLoader.getMibOid("userPermission",
							"PL-SYSTEM-MIB")
							+ "." + index;
					oids[3] = MibsLoader.getMibOid("loginTimeout",
							"PL-SYSTEM-MIB")
							+ "." + index;
					SnmpVar[] vars = new SnmpVar[4];
					String username = addfrm.getUserName().getText().trim();
					String pwd = addfrm.getPwd().getText().trim();
					String permission = addfrm.getPermissionCode();
					String timeout = addfrm.getTimeout().getText().trim();
					try {
						// Each typed text is converted to the syntax type the MIB declares for its
						// column.
						vars[0] = SnmpVar.createVariable(username, MibsLoader
								.getMibNode("userName", "PL-SYSTEM-MIB")
								.getSyntax().getType());
						vars[1] = SnmpVar.createVariable(pwd, MibsLoader
								.getMibNode("userPassword", "PL-SYSTEM-MIB")
								.getSyntax().getType());
						vars[2] = SnmpVar
								.createVariable(permission, MibsLoader
										.getMibNode("userPermission",
												"PL-SYSTEM-MIB").getSyntax()
										.getType());
						vars[3] = SnmpVar.createVariable(timeout, MibsLoader
								.getMibNode("loginTimeout", "PL-SYSTEM-MIB")
								.getSyntax().getType());
					} catch (SnmpException e) {
						// The waiting row is destroyed again; the target still holds its OID.
						target.snmpSet("6");
						throw new DataException(e.getMessage());
					}

					// Setting the list replaces the single row-status OID, so that OID is set
					// again before activation and before cleanup.
					target.setObjectIDList(oids);
					target.snmpSetVariables(vars);
					if (target.getErrorCode() == 0) {
						target.setObjectID(oid);
						// Value 1 activates the row.
						target.snmpSet("1");
					}
					// This single check covers both steps: activation is skipped when the column
					// set failed, so the error code still holds that failure.
					if (target.getErrorCode() == 0) {
						logstr = String.format(logstr, username,
								picker.getString("log.success"), this.node
										.getStringPath());
						LogListModel.operationLogModel().addLogger(logstr);
					} else {
						// A row whose columns or activation the device refused is destroyed again.
						String err = target.getErrorString();
						target.setObjectID(oid);
						target.snmpSet("6");
						throw new DataException(err);
					}
				}

			} catch (DataException e) {
				// In the failure line the error message takes the slot the user name fills on
				// success.
				LogListModel.operationLogModel().addLogger(
						String.format(logstr, e.getMessage(), picker
								.getString("log.fail"), this.node
								.getStringPath()));
				e.printStackTrace();
			}
		}

	}

	/**
	 * Walks up the container chain to the nearest JDialog, which owns the add form; returns null
	 * when no ancestor is a dialog.
	 */
	private JDialog getParentDialog() {
		for (Component cmp = this.getParent(); cmp != null; cmp = cmp
				.getParent()) {
			if (cmp instanceof JDialog) {
				return (JDialog) cmp;
			}
		}
		return null;
	}

	/**
	 * This method initializes btnPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getBtnPanel() {
		// Built once; later calls return the same panel.
		if (btnPanel == null) {
			bddDefaultBtnPanel();
		}
		return btnPanel;
	}

	/**
	 * 添加按钮
	 * 
	 * @return
	 */
	private JButton getAddBtn() {
		// Add starts hidden, as does delete, until initRight shows them for the user's right.
		if (addBtn == null) {
			addBtn = new JButton();
			addBtn.setText(picker.getString("ui.btn.add"));
			addBtn.setActionCommand(add);
			addBtn.setVisible(false);
			addBtn.addActionListener(this);
			addBtn.setPreferredSize(new Dimension(80, 24));
		}
		return addBtn;
	}

	private JButton getDelBtn() {
		if (delBtn == null) {
			delBtn = new JButton();
			delBtn.setText(picker.getString("ui.btn.del"));
			delBtn.setActionCommand(del);
			delBtn.addActionListener(this);
			delBtn.setVisible(false);
			delBtn.setPreferredSize(new Dimension(80, 24));
		}
		return delBtn;
	}

	private JButton getRefBtn() {
		if (refBtn == null) {
			refBtn = new JButton();
			refBtn.setText(picker.getString("ui.btn.refresh"));
			refBtn.setActionCommand(ref);
			refBtn.addActionListener(this);
			refBtn.setPreferredSize(new Dimension(80, 24));
		}
		return refBtn;
	}

	private void bddDefaultBtnPanel() {
		// The grid columns put refresh at 0, add at 1 and delete at 2, whatever order the buttons
		// are added in.
		GridBagConstraints refConstraints = new GridBagConstraints();
		refConstraints.gridy = 0;
		refConstraints.gridx = 0;
		refConstraints.insets = new Insets(5, 10, 5, 5);
		GridBagConstraints delConstraints = new GridBagConstraints();
		delConstraints.gridy = 0;
		delConstraints.gridx = 2;
		delConstraints.insets = new Insets(5, 10, 5, 10);
		GridBagConstraints addConstraints = new GridBagConstraints();
		addConstraints.gridy = 0;
		addConstraints.gridx = 1;
		addConstraints.insets = new Insets(5, 5, 5, 10);
		btnPanel = new JPanel();
		btnPanel.setLayout(new GridBagLayout());
		btnPanel.add(getAddBtn(), addConstraints);
		btnPanel.add(getDelBtn(), delConstraints);
		btnPanel.add(getRefBtn(), refConstraints);
	}

	/**
	 * This method initializes jScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getUsrManageTable());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes usrManageTable
	 * 
	 * @return MibTable
	 */
	private MibTable getUsrManageTable() {
		// addUser and delUser rely on this column order: column 0 is the row index and column 1
		// the user name.
		if (usrManageTable == null) {
			String[] cols = { "userId", "userName", "userPassword",
					"userPermission", "loginTimeout" };
			MibTableModel md = new MibTableModel("PL-SYSTEM-MIB", cols,
					mibsloader);
			usrManageTable = new MibTable(md);
			// Edits go only through the add and delete buttons, never through the cells.
			usrManageTable.setEditable(false);
		}
		return usrManageTable;
	}

}
