/*
 * Builds a Swing panel that edits the ACL clauses and rules of one PON port by reading and writing
 * FIBERWAY-MIB-V2 objects over SNMP. setNode points the one shared SnmpTarget at the port's OLT.
 * poll or the refresh button then fill the clause input panel, the clause table and the rule
 * panel, and the rule-apply entity chosen there decides which of three rule tables is shown and
 * queried. Adding a clause or rule sends scalar ".0" objects plus an operation code in one set
 * request, and a rule names its clauses through a bitmask of clause ids. Button actions are
 * ignored until a port node has been set.
 */
package com.pl.ems.plugin.plepon.client.ui.poncard;

import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.pl.ems.client.ui.Application;
import com.pl.ems.client.ui.frames.MessageDialog;
import com.pl.ems.client.ui.logger.LogListModel;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.plugin.plepon.client.ui.IPoll;
import com.pl.ems.plugin.plepon.client.ui.top.PortTreeNode;
import com.pl.ems.plugin.plepon.client.utils.StrPicker;
import com.pl.ems.plugin.plepon.nl.EPonMNPicker;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.resource.MibOperationsFactory;
import com.pl.ems.utils.component.DefaultMibPanelModel;
import com.pl.ems.utils.component.MibNodeEditor;
import com.pl.ems.utils.component.MibNodeOptionEditor;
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
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.log4j.Logger;

// ACL rule and clause configuration pane of a PON port
public class PonACLPane extends JPanel implements IPoll, ActionListener, EPonMibConstants {

	private static final long serialVersionUID = 1L;

	private static final Logger logger = Logger.getLogger(PonACLPane.class);
	
	/**
	 * Set only by setNode when it receives a PortTreeNode. While it is null, actionPerformed
	 * ignores every command. Its slot id and node index form the index of every rule-table query
	 * and rule write.
	 */
	private PortTreeNode portTreeNode = null;

	/**
	 * One target serves every read and write in the panel. Each operation replaces its object-id
	 * list before sending, so getErrorCode and getErrorString always describe the most recent
	 * request only.
	 */
	private SnmpTarget target = null;
	
	/**
	 * Action commands that actionPerformed dispatches on; the rule panel's editor additionally
	 * fires the command "ruleApplyEntity".
	 */
	private static final String DelRules = "delrules";

	private static final String AddRules = "addrules";

	private static final String DelClause = "delclause";

	private static final String AddClause = "addclause";

	private static final String Refresh = "refresh";

	/**
	 * Supplies the localized texts for buttons, titles, error dialogs and the operation-log format
	 * strings.
	 */
	private static final StrPicker picker = StrPicker.instance();
	
	/**
	 * Used both to build the two MibPanel models and, in actionPerformed, to turn the entity
	 * editor's value into its enumeration label.
	 */
	private static final MibsLoader mibsloader = new MibsLoader(EPonMNPicker.instance());

	private static final MibOperations mo = MibOperationsFactory.createMibOptions();

	// 显示区域面板
	private JPanel jDisplayPane = null;

	// 按钮布局面板
	private JPanel jBtnPane = null;

	// 删除规则按钮
	private JButton jDelRulesBtn = null;

	// ACL规则管理面板
	private JPanel jACLRulesPane = null;

	// 条件管理面板
	private JPanel jClausePane = null;

	// 规则管理面板
	private MibPanel jRuleManagePane = null;

	// 已存在规则列表框--epon
	private JScrollPane jScrollPane = null;

	// 已存在规则表格--epon
	private MibTable jRulesTable = null;

	// 添加规则按钮
	private JButton jAddRulesBtn = null;

	// 刷新按钮
	private JButton btnRefresh = null;

	// 添加条件属性项面板
	private ClauseMibPanel jAddClausePane = null;

	// 添加条件按钮
	private JButton jAddBtn = null;

	// 删除条件按钮
	private JButton jDelBtn = null;

	// 已存在条件列表框
	private JScrollPane jScrollPane1 = null;

	// 已存在条件表格
	private MibTable jClauseTable = null;

	// 已存在规则列表框--uplink
	private JScrollPane jScrollPane2 = null;

	// 已存在规则表格--uplink
	private MibTable jRulesUplinkTable = null;

	// 已存在规则列表框--olt-link
	private JScrollPane jScrollPane3 = null;

	// 已存在规则表格-oltlink
	private MibTable jRulesOLTLinksTable = null;

	/**
	 * This method initializes
	 * 
	 */
	public PonACLPane() {
		super();

		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Protocol settings are fixed here, but host, timeout and communities stay unset until
		// setNode copies them from the OLT's node info.
		target = new SnmpTarget();
		target.setSnmpVersion(1);
		target.setMibOperations(mo);
		target.setAuthProtocol(20);
		target.setLoadFromCompiledMibs(true);

		setLayout(new BorderLayout());
		setLayout(new BorderLayout());
		this.setSize(new Dimension(588, 349));
		add(getJDisplayPane(), BorderLayout.CENTER);
		add(getJBtnPane(), BorderLayout.SOUTH);
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(
				5, 5, 5, 5), BorderFactory.createEtchedBorder(
				EtchedBorder.LOWERED)));
	}
	
	/**
	 * Enables or disables the four editing buttons (add/delete rule, add/delete clause) together,
	 * depending on whether the current right equals 3; refresh is never touched. The buttons
	 * already exist by then, because the constructor builds them through the getters.
	 */
	public void initRight() {
		int right = Application.getCurrentRight();
		jDelRulesBtn.setEnabled(right != 3);
		jAddRulesBtn.setEnabled(right != 3);
		jAddBtn.setEnabled(right != 3);
		jDelBtn.setEnabled(right != 3);
	}

	/**
	 * Order matters: the rule panel is queried before refreshRuleTable, so editor 0
	 * (ruleApplyEntity) already holds the card's value when that method picks which rule table to
	 * show. A failed query prints its trace and skips the remaining steps.
	 */
	public void poll() {
		try {
			getJAddClausePane().query(target, new Object[] { Integer.valueOf(0) });
			getJClauseTable().getModel().query(target, new Object[] {});
			getJRuleManagePane().query(target, new Object[] { Integer.valueOf(0) });
			refreshRuleTable();
		} catch (SnmpRWException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies IP, get timeout and read/write communities from the OLT that owns the port onto the
	 * shared target. Any other node type leaves both the target and portTreeNode unchanged.
	 */
	public void setNode(BasicDeviceTreeNode node) {
		if (node instanceof PortTreeNode) {
			portTreeNode = (PortTreeNode) node;
			if (node != null) {
				TopNodeInfo devInfo = portTreeNode.getOlt().getNodeInfo();
				target.setTargetHost(devInfo.getIp());
				target.setTimeout(devInfo.getGetTimeout());
				target.setWriteCommunity(devInfo.getWriteComm());
				target.setCommunity(devInfo.getReadComm());
			}
		}
	}

	public void setOnline(boolean online) {
	}

	/**
	 * Dispatches button commands and the rule panel's "ruleApplyEntity" editor events. Nothing
	 * runs until setNode has stored a port node.
	 */
	public void actionPerformed(ActionEvent e) {

		if (null != this.portTreeNode) {
			if (e.getActionCommand().equals(Refresh)) {
				refreshAction();
			} else if (e.getActionCommand().equals("ruleApplyEntity")) {
				// The source is the entity editor inside the rule panel, which reaches this
				// listener through jRuleManagePane.addActionListener(this).
				MibNodeOptionEditor editor = (MibNodeOptionEditor) e.getSource();
				// the link address editor is shown for the olt-link entity only
				if(!"".equals(editor.toString())){
					if ("oltLink".equals(mibsloader.getLocalizationEnumeratLabel(
							editor.toString(), "ruleApplyEntity", "FIBERWAY-MIB-V2"))) {
						this.getJRuleManagePane().getLabel(1).setVisible(true);
						this.getJRuleManagePane().getEditor(1).setVisible(true);
					} else {
						this.getJRuleManagePane().getLabel(1).setVisible(false);
						this.getJRuleManagePane().getEditor(1).setVisible(false);
					}
				}

				// Without a chosen entity the visible rule table stays as it is. A non-numeric
				// value would throw NumberFormatException out of this handler.
				if (editor.getSnmpValue() == null || "".equals(editor.getSnmpValue().toString()))
					return;
				int value = Integer.valueOf(editor.getSnmpValue().toString())
						.intValue();
				// Shows exactly one rule table for values 1, 2 and 3; any other value changes
				// nothing. layoutContainer runs at once so the shown pane takes over the grid
				// cells of the hidden ones, which GridBagLayout skips.
				switch (value) {
				case 1:
					this.getJScrollPane2().setVisible(true);
					this.getJScrollPane3().setVisible(false);
					this.getJScrollPane().setVisible(false);
					this.jACLRulesPane.getLayout().layoutContainer(
							this.getJScrollPane2().getParent());
					break;
				case 2:
					this.getJScrollPane().setVisible(true);
					this.getJScrollPane2().setVisible(false);
					this.getJScrollPane3().setVisible(false);
					this.jACLRulesPane.getLayout().layoutContainer(
							this.getJScrollPane().getParent());
					break;
				case 3:
					this.getJScrollPane().setVisible(false);
					this.getJScrollPane2().setVisible(false);
					this.getJScrollPane3().setVisible(true);
					this.jACLRulesPane.getLayout().layoutContainer(
							this.getJScrollPane3().getParent());
					break;
				}
			} else if (e.getActionCommand().equals(AddClause)) {
				addClauseAction();
			} else if (e.getActionCommand().equals(DelClause)) {
				delClauseAction();
			} else if (e.getActionCommand().equals(AddRules)) {
				addRulesAction();
			} else if (e.getActionCommand().equals(DelRules)) {
				delRulesAction();
			}
		}
	}

	/**
	 * Same reads as poll except the rule panel, so the entity and link address the user has typed
	 * are kept while the tables reload.
	 */
	private void refreshAction() {
		try {
			getJAddClausePane().query(target, new Object[] {Integer.valueOf(0)});
			getJClauseTable().getModel().query(target, new Object[] {});
			refreshRuleTable();
		} catch (SnmpRWException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Picks the rule table from the entity editor (index 0, by the column order in
	 * getJRuleManagePane), shows only that table and queries it. It returns quietly when no entity
	 * is set.
	 */
	private void refreshRuleTable() {
		MibNodeEditor editor = (MibNodeEditor) this.getJRuleManagePane().getEditor(0);
		if(editor.getSnmpValue()==null || editor.getSnmpValue().toString().equals(""))
			return;
		
		try{
			int value = Integer.valueOf(editor.getSnmpValue().toString()).intValue();
			switch (value) {
			case 1:
				this.getJScrollPane().setVisible(false);
				this.getJScrollPane2().setVisible(true);
				this.getJScrollPane3().setVisible(false);
				// The query index is (slot id, port index), which narrows the uplink table to
				// rules of this port.
				this.getJRulesUplinkTable().getModel().query(
						target,
						new Object[] { Integer.valueOf(portTreeNode.getSlotID()),
								portTreeNode.getNodeInfo().getIndex() });
				break;
			case 2:
				this.getJScrollPane2().setVisible(false);
				this.getJScrollPane3().setVisible(false);
				this.getJScrollPane().setVisible(true);
				this.getJRulesTable().getModel().query(
						target,
						new Object[] { Integer.valueOf(portTreeNode.getSlotID()),
								portTreeNode.getNodeInfo().getIndex() });
				break;
			case 3:
				this.getJScrollPane().setVisible(false);
				this.getJScrollPane2().setVisible(false);
				this.getJScrollPane3().setVisible(true);
				// Editor 1 is ruleApplyLinkAddr; its display text, not its SNMP value, is parsed
				// below.
				String aclRuleOltLink = ((MibNodeEditor) this.getJRuleManagePane()
						.getEditor(1)).toString();
				// The link address is read as six dash-separated hex fields and sent as a dotted
				// decimal index, so "00-0a-1b-2c-3d-4e" becomes "0.10.27.44.61.78". With fewer than
				// six fields, or a field that is not hex, the table is not queried.
				String[] linkarray = aclRuleOltLink.split("\\-");
				if (linkarray.length < 6)
					break;
				StringBuffer linkindex = new StringBuffer("");
				for (int i = 0; i < 6; i++) {
					int v = Integer.valueOf(linkarray[i], 16);
					linkindex.append(String.valueOf(v)).append(" ");
				}
				// Trailing space removed, then the spaces become dots, giving the instance suffix
				// passed as the third index part.
				String linkstr = linkindex.toString().trim().replace(" ", ".");
				this.getJRulesOLTLinksTable().getModel().query(
						target,
						new Object[] { Integer.valueOf(portTreeNode.getSlotID()),
								portTreeNode.getNodeInfo().getIndex(), linkstr });
				break;
			}
		}catch(SnmpRWException e){
			e.printStackTrace();
		}catch(NumberFormatException e){
			e.printStackTrace();
		}
	}

	/**
	 * Chooses the delete routine by which rule pane is visible. When neither the epon nor the
	 * uplink pane is visible, the olt-link routine runs.
	 */
	private void delRulesAction() {

		if (this.getJScrollPane().isVisible()) {

			this.delRulesEponTable();

		} else if (this.getJScrollPane2().isVisible()) {
			this.delRulesUplinkTable();
		} else {
			this.delRulesOltLinkTable();
		}
	}

	/**
	 * Deletes the selected olt-link rule in two phases: first its clauses through the
	 * delete-clause scalars, then the rule itself with its slot, port, entity 3, link address,
	 * priority and a clause mask rebuilt from the card.
	 */
	private void delRulesOltLinkTable() {

		if (jRulesOLTLinksTable.getSelectedRowCount() == 0) {
			MessageDialog.ErrorBox(this, picker
					.getString("info.needselrulestable"));
			return;
		}
		// Runs before any clause of this rule is written, so the delete-clause objects on the card
		// start from the state clearClauseTable leaves behind.
		clearClauseTable();

		// delete clause
		String[] oids = new String[4];
		// All four are scalar instances (".0"), written together in one set request per selected
		// row.
		oids[0] = MibsLoader.getMibOid("deleteclauseFieldSelect", "FIBERWAY-MIB-V2")
				+ ".0";
		oids[1] = MibsLoader.getMibOid("deleteclauseOperator", "FIBERWAY-MIB-V2")
				+ ".0";
		oids[2] = MibsLoader.getMibOid("deletefieldValue", "FIBERWAY-MIB-V2") + ".0";
		oids[3] = MibsLoader.getMibOid("deleteclauseOperation", "FIBERWAY-MIB-V2")
				+ ".0";

		SnmpVar[] vars = new SnmpVar[4];

		// The vars array is reused on every pass and each selected row gets its own set request. A
		// failed row does not stop the loop, because only exceptions leave it.
		int[] selrow = this.jRulesOLTLinksTable.getSelectedRows();
		try {
			for (int i = 0; i < this.jRulesOLTLinksTable.getSelectedRowCount(); ++i) {
				vars[0] = jRulesOLTLinksTable.getModel().getAbsoluteSnmpVarAt(
						selrow[i], "aclOltlinkClauseFieldSelect");
				vars[1] = jRulesOLTLinksTable.getModel().getAbsoluteSnmpVarAt(
						selrow[i], "aclOltlinkClauseOperator");
				vars[2] = jRulesOLTLinksTable.getModel().getAbsoluteSnmpVarAt(
						selrow[i], "aclOltlinkFieldValue");
				// Every row is sent with deleteclauseOperation "1".
				vars[3] = SnmpVar.createVariable("1", MibsLoader.getMibNode(
						"deleteclauseOperation", "FIBERWAY-MIB-V2").getSyntax()
						.getType());
				target.setObjectIDList(oids);
				target.snmpSetVariables(vars);
			}
			// query clause table
			this.getJClauseTable().getModel().query(target, new Object[] {});
		} catch (SnmpException e) {
			e.printStackTrace();
		} catch (DataException e) {
			e.printStackTrace();
		} catch (SnmpRWException e) {
			e.printStackTrace();
		}
		// delete rule
		try {
			// oltRuleSlot, oltRulePonif, ruleApplyEntity, ruleApplyLinkAddr,
			// rulePriority, ruleClauseMap, ruleOperation
			String[] setoids = new String[7];
			setoids[0] = MibsLoader.getMibOid("oltRuleSlot", "FIBERWAY-MIB-V2")+ ".0";
			setoids[1] = MibsLoader.getMibOid("oltRulePonif", "FIBERWAY-MIB-V2")+ ".0";
			setoids[2] = MibsLoader.getMibOid("ruleApplyEntity", "FIBERWAY-MIB-V2")+ ".0";
			setoids[3] = MibsLoader.getMibOid("ruleApplyLinkAddr", "FIBERWAY-MIB-V2")+ ".0";
			setoids[4] = MibsLoader.getMibOid("rulePriority", "FIBERWAY-MIB-V2")+ ".0";
			setoids[5] = MibsLoader.getMibOid("ruleClauseMap", "FIBERWAY-MIB-V2")+ ".0";
			setoids[6] = MibsLoader.getMibOid("ruleOperation", "FIBERWAY-MIB-V2")+ ".0";

			SnmpVar[] setvars = new SnmpVar[7];
			// The rule key written is slot id, port index and entity "3" (olt-link, by the value
			// mapping noted in addRulesAction).
			setvars[0] = SnmpVar.createVariable(String.valueOf(portTreeNode.getSlotID()),
							MibsLoader.getMibNode("oltRuleSlot","FIBERWAY-MIB-V2").getSyntax().getType());
			setvars[1] = SnmpVar.createVariable(	String.valueOf(this.portTreeNode.getNodeInfo().getIndex()),
							MibsLoader.getMibNode("oltRulePonif","FIBERWAY-MIB-V2").getSyntax().getType());
			setvars[2] = SnmpVar.createVariable("3", 
							MibsLoader.getMibNode("ruleApplyEntity","FIBERWAY-MIB-V2").getSyntax().getType());
			DefaultMibPanelModel rulemd = (DefaultMibPanelModel) this.jRuleManagePane.getModel();
			// olt link entity exists only
			setvars[3] = rulemd.getValue(1);
			// The priority comes from the first selected row only. Because the selection listener
			// widens a selection to all rows of one rule id, every selected row belongs to the
			// same rule.
			String priority = jRulesOLTLinksTable.getModel().getAbsoluteSnmpVarAt(this.jRulesOLTLinksTable.getSelectedRow(), "aclOltlinkRulePriority").toString();
			setvars[4] = SnmpVar.createVariable(priority, 
							MibsLoader.getMibNode("rulePriority","FIBERWAY-MIB-V2").getSyntax().getType());
			// update clause ids
			int result = 0;
			// get clause id from card
			target.setObjectID(MibsLoader.getMibOid("delClauseId","FIBERWAY-MIB-V2"));
			// Reads the whole delClauseId column. If the read fails or returns nothing, the method
			// returns before the rule write, with no message and no log entry.
			SnmpVar[][] ids = target.snmpGetAllVariables();
			if(target.getErrorCode()!=0 || ids==null)
				return;
			// Each id n sets bit n-1, so ids 1, 2 and 4 give 1|2|8 = 11 as ruleClauseMap.
			for (int k = 0; k < ids.length; k++) {
				int value = ((Integer) ids[k][0].toValue()).intValue();
				result |= 1 << (value - 1);
			}
			setvars[5] = SnmpVar.createVariable(String.valueOf(result), MibsLoader.getMibNode("ruleClauseMap","FIBERWAY-MIB-V2").getSyntax().getType());
			// ruleOperation "2" is sent for the delete; addRulesAction sends "1" for the add.
			setvars[6] = SnmpVar.createVariable("2", MibsLoader.getMibNode("ruleOperation","FIBERWAY-MIB-V2").getSyntax().getType());
			
			target.setObjectIDList(setoids);
			target.snmpSetVariables(setvars);
			// The port's parent is the PON card and the card's parent is the OLT; their names fill
			// the log format.
			BasicDeviceTreeNode poncard = (BasicDeviceTreeNode) this.portTreeNode.getParent();
			BasicDeviceTreeNode olt = (BasicDeviceTreeNode) poncard.getParent();
			// On success the rule table is re-queried and one operation-log line is added;
			// otherwise an error box shows the agent's error string and the OLT's IP is written to
			// the debug log.
			if (target.getErrorCode() == 0) {
				// query rule table
				refreshRuleTable();
				String log = picker.getString("log.olt.delrulesok");
				log = String.format(log, olt.getName(), poncard.getName(),this.portTreeNode.getName());
				LogListModel.operationLogModel().addLogger(log);
			} else {
				String log = picker.getString("log.olt.delruleserror");
				log = String.format(log, olt.getName(), poncard.getName(),this.portTreeNode.getName());
				MessageDialog.ErrorBox(this, log + "\n"+ target.getErrorString());
				TopNodeInfo devInfo = portTreeNode.getOlt().getNodeInfo();
				logger.debug(log + " IP:" + devInfo.getIp() + "(err:"+ target.getErrorString() + ")");
			}
		} catch (DataException e) {
			e.printStackTrace();
		} catch (SnmpException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same two-phase delete as the olt-link variant but for uplink rules: entity "1", no
	 * link-address object, so six rule objects instead of seven.
	 */
	private void delRulesUplinkTable() {
		if (jRulesUplinkTable.getSelectedRowCount() == 0) {
			MessageDialog.ErrorBox(this, picker
					.getString("info.needselrulestable"));
			return;
		}
		clearClauseTable();

		// delete clause
		String[] oids = new String[4];
		oids[0] = MibsLoader.getMibOid("deleteclauseFieldSelect", "FIBERWAY-MIB-V2")
				+ ".0";
		oids[1] = MibsLoader.getMibOid("deleteclauseOperator", "FIBERWAY-MIB-V2")+ ".0";
		oids[2] = MibsLoader.getMibOid("deletefieldValue", "FIBERWAY-MIB-V2") + ".0";
		oids[3] = MibsLoader.getMibOid("deleteclauseOperation", "FIBERWAY-MIB-V2")+ ".0";

		SnmpVar[] vars = new SnmpVar[4];
		
		// Rows are read through getAbsoluteSnmpVarAt by column name, so hidden columns such as the
		// rule id stay reachable.
		int[] selrow = this.jRulesUplinkTable.getSelectedRows();
		try {
			for (int i = 0; i < this.jRulesUplinkTable.getSelectedRowCount(); ++i) {
				vars[0] = this.jRulesUplinkTable.getModel().getAbsoluteSnmpVarAt(selrow[i], "aclUplinkClauseFieldSelect");
				vars[1] = this.jRulesUplinkTable.getModel().getAbsoluteSnmpVarAt(selrow[i], "aclUplinkClauseOperator");
				vars[2] = this.jRulesUplinkTable.getModel().getAbsoluteSnmpVarAt(selrow[i], "aclUplinkFieldValue");
				vars[3] = SnmpVar.createVariable("1", MibsLoader.getMibNode("deleteclauseOperation", "FIBERWAY-MIB-V2")
								.getSyntax().getType());
				target.setObjectIDList(oids);
				target.snmpSetVariables(vars);
			}
			// query clause table
			this.getJClauseTable().getModel().query(target, new Object[] {});
		} catch (SnmpException e) {
			e.printStackTrace();
		} catch (DataException e) {
			e.printStackTrace();
		} catch (SnmpRWException e) {
			e.printStackTrace();
		}
		// delete rule
		try {//oltRuleSlot, oltRulePonif,ruleApplyEntity,rulePriority,ruleClauseMap, ruleOperation
			String[] setoids = new String[6];
			setoids[0] = MibsLoader.getMibOid("oltRuleSlot", "FIBERWAY-MIB-V2")+ ".0";
			setoids[1] = MibsLoader.getMibOid("oltRulePonif", "FIBERWAY-MIB-V2")+ ".0";
			setoids[2] = MibsLoader.getMibOid("ruleApplyEntity", "FIBERWAY-MIB-V2")+ ".0";
			setoids[3] = MibsLoader.getMibOid("rulePriority", "FIBERWAY-MIB-V2")+ ".0";
			setoids[4] = MibsLoader.getMibOid("ruleClauseMap", "FIBERWAY-MIB-V2")+ ".0";
			setoids[5] = MibsLoader.getMibOid("ruleOperation", "FIBERWAY-MIB-V2")+ ".0";

			SnmpVar[] setvars = new SnmpVar[6];
			setvars[0] = SnmpVar.createVariable(String.valueOf(portTreeNode.getSlotID()),
							MibsLoader.getMibNode("oltRuleSlot","FIBERWAY-MIB-V2").getSyntax().getType());
			setvars[1] = SnmpVar.createVariable(String.valueOf(this.portTreeNode.getNodeInfo().getIndex()),
							MibsLoader.getMibNode("oltRulePonif", "FIBERWAY-MIB-V2").getSyntax().getType());
			setvars[2] = SnmpVar.createVariable("1", 
							MibsLoader.getMibNode("ruleApplyEntity","FIBERWAY-MIB-V2").getSyntax().getType());
			// As in the olt-link case, the first selected row supplies the priority for the whole
			// selected rule.
			String priority = jRulesUplinkTable.getModel().getAbsoluteSnmpVarAt(this.jRulesUplinkTable.getSelectedRow(), "aclUplinkRulePriority").toString();
			setvars[3] = SnmpVar.createVariable(priority,
							MibsLoader.getMibNode("rulePriority","FIBERWAY-MIB-V2").getSyntax().getType());
			// update clause ids
			target.setObjectID(MibsLoader.getMibOid("delClauseId","FIBERWAY-MIB-V2"));
			// The mask is built from every id the card lists in delClauseId, not from the rows
			// selected here.
			SnmpVar[][] ids = target.snmpGetAllVariables();
			if(target.getErrorCode()!=0 || ids==null)
				return;
			int result = 0;
			// Example: ids 1 and 3 give 1 | 4 = 5.
			for (int k = 0; k < ids.length; k++) {
				int value = ((Integer) ids[k][0].toValue()).intValue();
				result |= 1 << (value - 1);
			}
			setvars[4] = SnmpVar.createVariable(String.valueOf(result),
							MibsLoader.getMibNode("ruleClauseMap", "FIBERWAY-MIB-V2").getSyntax().getType());
			setvars[5] = SnmpVar.createVariable("2", 
							MibsLoader.getMibNode("ruleOperation", "FIBERWAY-MIB-V2").getSyntax().getType());
			
			target.setObjectIDList(setoids);
			target.snmpSetVariables(setvars);
			BasicDeviceTreeNode poncard = (BasicDeviceTreeNode) this.portTreeNode.getParent();
			BasicDeviceTreeNode olt = (BasicDeviceTreeNode) poncard.getParent();
			if (target.getErrorCode() == 0) {
				// query rule table
				refreshRuleTable();
				// After refreshRuleTable, the uplink table is queried once more, explicitly with
				// this port's (slot, index).
				this.jRulesUplinkTable.getModel().query(target, new Object[] { this.portTreeNode.getSlotID(), this.portTreeNode.getNodeInfo().getIndex() });
				String log = picker.getString("log.olt.delrulesok");
				log = String.format(log, olt.getName(), poncard.getName(),this.portTreeNode.getName());
				LogListModel.operationLogModel().addLogger(log);
			} else {
				String log = picker.getString("log.olt.delruleserror");
				log = String.format(log, olt.getName(), poncard.getName(),this.portTreeNode.getName());
				MessageDialog.ErrorBox(this, log + "\n"+ target.getErrorString());
				TopNodeInfo devInfo = portTreeNode.getOlt().getNodeInfo();
				logger.debug(log + " IP:" + devInfo.getIp() + "(err:"+ target.getErrorString() + ")");
			}
		} catch (DataException e) {
			e.printStackTrace();
		} catch (SnmpException e) {
			e.printStackTrace();
		} catch (SnmpRWException e) {
			e.printStackTrace();
		}
	}

	// DEL RULES
	private void delRulesEponTable() {

		if (jRulesTable.getSelectedRowCount() == 0) {
			MessageDialog.ErrorBox(this, picker
					.getString("info.needselrulestable"));
			return;
		}
		clearClauseTable();

		// delete clause
		String[] oids = new String[4];
		oids[0] = MibsLoader.getMibOid("deleteclauseFieldSelect",
				"FIBERWAY-MIB-V2")
				+ ".0";
		oids[1] = MibsLoader.getMibOid("deleteclauseOperator",
				"FIBERWAY-MIB-V2")
				+ ".0";
		oids[2] = MibsLoader.getMibOid("deletefieldValue", "FIBERWAY-MIB-V2")
				+ ".0";
		oids[3] = MibsLoader.getMibOid("deleteclauseOperation",
				"FIBERWAY-MIB-V2") + ".0";

		SnmpVar[] vars = new SnmpVar[4];

		int[] selrow = this.jRulesTable.getSelectedRows();
		try {
			// One set request per selected row, each carrying field select, operator, field value
			// and the operation value.
			for (int i = 0; i < this.jRulesTable.getSelectedRowCount(); ++i) {
				vars[0] = jRulesTable.getModel().getAbsoluteSnmpVarAt(
						selrow[i], "aclEponClauseFieldSelect");
				vars[1] = jRulesTable.getModel().getAbsoluteSnmpVarAt(
						selrow[i], "aclEponClauseOperator");
				vars[2] = jRulesTable.getModel().getAbsoluteSnmpVarAt(
						selrow[i], "aclEponFieldValue");
				vars[3] = SnmpVar.createVariable("1", MibsLoader.getMibNode(
						"clauseOperation", "FIBERWAY-MIB-V2").getSyntax()
						.getType());

				target.setObjectIDList(oids);
				target.snmpSetVariables(vars);
			}
			// query clause table
			this.getJClauseTable().getModel().query(target, new Object[] {});
		} catch (SnmpException e) {
			e.printStackTrace();
		} catch (DataException e) {
			e.printStackTrace();
		} catch (SnmpRWException e) {
			e.printStackTrace();
		}
		// delete rule
		try {
			// oltRuleSlot,
			// oltRulePonif,ruleApplyEntity,rulePriority,ruleClauseMap,
			// ruleOperation
			String[] setoids = new String[6];
			setoids[0] = MibsLoader.getMibOid("oltRuleSlot", "FIBERWAY-MIB-V2")+ ".0";
			setoids[1] = MibsLoader.getMibOid("oltRulePonif", "FIBERWAY-MIB-V2")+ ".0";
			setoids[2] = MibsLoader.getMibOid("ruleApplyEntity", "FIBERWAY-MIB-V2")+ ".0";
			setoids[3] = MibsLoader.getMibOid("rulePriority", "FIBERWAY-MIB-V2")+ ".0";
			setoids[4] = MibsLoader.getMibOid("ruleClauseMap", "FIBERWAY-MIB-V2")+ ".0";
			setoids[5] = MibsLoader.getMibOid("ruleOperation", "FIBERWAY-MIB-V2")+ ".0";

			SnmpVar[] setvars = new SnmpVar[6];
			setvars[0] = SnmpVar.createVariable(String.valueOf(portTreeNode.getSlotID()),
							MibsLoader.getMibNode("oltRuleSlot","FIBERWAY-MIB-V2").getSyntax().getType());
			setvars[1] = SnmpVar.createVariable(String.valueOf(this.portTreeNode.getNodeInfo().getIndex()),
							MibsLoader.getMibNode("oltRulePonif", "FIBERWAY-MIB-V2").getSyntax().getType());
			setvars[2] = SnmpVar.createVariable("2", 
							MibsLoader.getMibNode("ruleApplyEntity","FIBERWAY-MIB-V2").getSyntax().getType());
			// Priority again comes from the first selected row of the epon table.
			String priority = jRulesTable.getModel().getAbsoluteSnmpVarAt(this.jRulesTable.getSelectedRow(), "aclEponRulePriority").toString();
			setvars[3] = SnmpVar.createVariable(priority,
							MibsLoader.getMibNode("rulePriority","FIBERWAY-MIB-V2").getSyntax().getType());
			// update clause ids
			target.setObjectID(MibsLoader.getMibOid("delClauseId","FIBERWAY-MIB-V2"));
			SnmpVar[][] ids = target.snmpGetAllVariables();
			if(target.getErrorCode()!=0 || ids==null)
				return;
			// Each id n sets bit n-1 of the rule's clause map.
			int result = 0;
			for (int k = 0; k < ids.length; k++) {
				int value = ((Integer) ids[k][0].toValue()).intValue();
				result |= 1 << (value - 1);
			}
			setvars[4] = SnmpVar.createVariable(String.valueOf(result),
							MibsLoader.getMibNode("ruleClauseMap","FIBERWAY-MIB-V2").getSyntax().getType());			
			setvars[5] = SnmpVar.createVariable("2", 
							MibsLoader.getMibNode("ruleOperation","FIBERWAY-MIB-V2").getSyntax().getType());
			target.setObjectIDList(setoids);
			target.snmpSetVariables(setvars);

			BasicDeviceTreeNode poncard = (BasicDeviceTreeNode) this.portTreeNode.getParent();
			BasicDeviceTreeNode olt = (BasicDeviceTreeNode) poncard.getParent();

			if (target.getErrorCode() == 0) {
				// query rule table
				refreshRuleTable();
				String log = picker.getString("log.olt.delrulesok");
				log = String.format(log, olt.getName(), poncard.getName(),this.portTreeNode.getName());
				LogListModel.operationLogModel().addLogger(log);
			} else {
				String log = picker.getString("log.olt.delruleserror");
				log = String.format(log, olt.getName(), poncard.getName(),this.portTreeNode.getName());
				MessageDialog.ErrorBox(this, log + "\n"+ target.getErrorString());
				TopNodeInfo devInfo = portTreeNode.getOlt().getNodeInfo();
				logger.debug(log + " IP:" + devInfo.getIp() + "(err:"+ target.getErrorString() + ")");
			}
		} catch (DataException e) {
			e.printStackTrace();
		} catch (SnmpException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reads every row of the card's delete-clause display table and writes each row back through
	 * the delete-clause scalars with deleteclauseOperation "2". If the read fails it writes
	 * nothing, and failures of single writes are swallowed so the remaining rows are still sent.
	 */
	private void clearClauseTable() {
		String[] mibLabels = { "deleteclauseFieldSelect", "deleteclauseOperator",
				"deletefieldValue" };
		String[] opoids = new String[mibLabels.length + 1]; // del clause key
		SnmpVar[] vars = new SnmpVar[mibLabels.length + 1];

		String[] qrycols = { "delDisplayClauseFieldSelect",
				"delDisplayClauseOperator", "delDisplayfieldValue" }; // del clause
																		// table
		String[] qryoid = new String[qrycols.length];
		SnmpVar[][] clausees = (SnmpVar[][]) null;
		int k;
		// opoids and qryoid are filled in step, so column k of a display row lands on delete
		// scalar k; the extra last slot of opoids holds the operation object.
		for (k = 0; k < mibLabels.length; k++) {
			opoids[k] = MibsLoader.getMibOid(mibLabels[k],
					"FIBERWAY-MIB-V2")
					+ ".0";
			qryoid[k] = MibsLoader.getMibOid(qrycols[k],
					"FIBERWAY-MIB-V2");
		}
		opoids[k] = MibsLoader.getMibOid("deleteclauseOperation",
				"FIBERWAY-MIB-V2") + ".0";
		target.setObjectIDList(qryoid);
		clausees = target.snmpGetAllVariables();
		if ((null == clausees)
				|| (target.getErrorCode() != 0))
			return;
		// Each display row becomes one set request of four variables, in the order of opoids.
		for (k = 0; k < clausees.length; ++k) {
			int i;
			for (i = 0; i < qryoid.length; ++i) {
				vars[i] = clausees[k][i];
			}
			try {
				vars[i] = SnmpVar.createVariable("2", MibsLoader.getMibNode(
						"deleteclauseOperation", "FIBERWAY-MIB-V2")
						.getSyntax().getType());
				target.setObjectIDList(opoids);
				target.snmpSetVariables(vars);
			} catch (SnmpException e) {
			} catch (DataException e) {
			}
		}
	}

	// ADD RULES
	private void addRulesAction() {
		if (this.getJClauseTable().getSelectedRow() == -1) {
			MessageDialog.ErrorBox(this, picker.getString("info.needclause"));
			return;
		}

		// Copies the editors' current contents into the panel model, so md.getValue below returns
		// what the user entered.
		this.getJRuleManagePane().setModelValue();

		List<MibNode> nodes = this.getJRuleManagePane().getModel().getMibNodes();
		List<String> setOIDlist = new ArrayList<String>();
		List<SnmpVar> varlist = new ArrayList<SnmpVar>();
		StringBuffer varlog = new StringBuffer();
		DefaultMibPanelModel md = (DefaultMibPanelModel)this.getJRuleManagePane().getModel();
		
		varlog.append("(");
		
		// Slot and port index always come first and are taken from the port node, not from the
		// panel.
		setOIDlist.add(MibsLoader.getMibOid("oltRuleSlot", "FIBERWAY-MIB-V2")
				+ ".0");
		setOIDlist.add(MibsLoader.getMibOid("oltRulePonif",
				"FIBERWAY-MIB-V2") + ".0");
		try {
			varlist.add(SnmpVar.createVariable(String.valueOf(portTreeNode.getSlotID()),
					MibsLoader.getMibNode("oltRuleSlot", "FIBERWAY-MIB-V2")
							.getSyntax().getType())); // ponrule slot
			varlist.add(SnmpVar.createVariable(String.valueOf(this.portTreeNode.getNodeInfo().getIndex()),
					MibsLoader.getMibNode("oltRulePonif", "FIBERWAY-MIB-V2")
							.getSyntax().getType())); // ponrule ponif
			for (int i = 0; i < nodes.size(); 
				++i) {
				// Hidden editors are skipped, so ruleApplyLinkAddr is sent only while its editor
				// is shown, which is for the olt-link entity. Each value sent is also added to the
				// log text as "label:value;".
				if(		   nodes.get(i).isWriteable() 
						&& this.getJRuleManagePane().getEditor(i).isEnabled()
						&& this.getJRuleManagePane().getEditor(i).isVisible() ){
					setOIDlist.add(nodes.get(i).getNumberedOIDString()+".0");
					varlist.add(md.getValue(i));
					varlog.append(this.getJRuleManagePane().getLabel(i).getText());
					varlog.append(":").append(this.getJRuleManagePane().getEditor(i).toString());
					varlog.append(";");
				}				
			}
			varlog.append(")");
			// The entity value decides below whether clauses that use field select "3" are
			// allowed.
			SnmpVar entivar = ((MibNodeEditor)(MibNodeEditor)this.getJRuleManagePane().getEditorByName("ruleApplyEntity")).getSnmpValue();
			// rule clause map id	
			setOIDlist.add(MibsLoader.getMibOid("ruleClauseMap","FIBERWAY-MIB-V2") + ".0");
			int[] selrows = this.getJClauseTable().getSelectedRows();
			int result = 0;
			// The mask sets bit n-1 for each selected clause id n; clauses with ids 2 and 5 give 2
			// + 16 = 18. For entity 1, a clause with field select "3" stops the whole add with an
			// error box before anything is sent.
			for (int j = 0; j < selrows.length; j++) {
				SnmpVar var = this.getJClauseTable().getModel().getAbsoluteSnmpVarAt(selrows[j], "clauseId");
				// entivar : 1 -> uplink ; 2 -> epon ; 3 -> olt-link
				if("1".equals(entivar.toString())) {
					SnmpVar fieldvar = this.getJClauseTable().getModel().getAbsoluteSnmpVarAt(selrows[j], "displayClauseFieldSelect");
					// field 3 (LLID) is not supported for this entity
					if("3".equals(fieldvar.toString())){
						MessageDialog.ErrorBox(this, picker.getString("info.llidnosupp"));
						return;
					}
				}
				int value = Integer.valueOf(var.toString()).intValue();
				result |= 1 << (value - 1);
			}
			varlist.add(SnmpVar.createVariable(String.valueOf(result),
					MibsLoader.getMibNode("ruleClauseMap", "FIBERWAY-MIB-V2")
							.getSyntax().getType())); // rule clause
			setOIDlist.add(MibsLoader.getMibOid("ruleOperation","FIBERWAY-MIB-V2") + ".0");
			// set value (add)
			varlist.add(SnmpVar.createVariable("1",
					MibsLoader.getMibNode("ruleOperation", "FIBERWAY-MIB-V2")
							.getSyntax().getType()));
		} catch (SnmpException e1) {
			e1.printStackTrace();
		}
		
		// The OID and value lists were appended in step, so index i of one matches index i of the
		// other.
		String[] oids = (String[]) setOIDlist.toArray(new String[setOIDlist
				.size()]);
		TopNodeInfo devInfo = portTreeNode.getOlt().getNodeInfo();
		target.setObjectIDList(oids);
		
		SnmpVar[] vars = (SnmpVar[]) varlist.toArray(new SnmpVar[varlist.size()]);
		try {
			target.snmpSetVariables(vars);
			BasicDeviceTreeNode poncard = (BasicDeviceTreeNode) this.portTreeNode.getParent();
			BasicDeviceTreeNode olt = (BasicDeviceTreeNode) poncard.getParent();
			// On success the rule table is re-queried and the log line gets the collected
			// "(label:value;...)" text; on failure only the dialog and the debug log report it.
			if (target.getErrorCode() == 0) {
				refreshRuleTable();
				String log = picker.getString("log.olt.addrulesok");
				log = String.format(log, olt.getName(), poncard.getName(),this.portTreeNode.getName());
				LogListModel.operationLogModel().addLogger(log+ varlog.toString());
			} else {
				String log = picker.getString("log.olt.addruleserror");
				log = String.format(log, olt.getName(), poncard.getName(),this.portTreeNode.getName());
				MessageDialog.ErrorBox(this, log +"\n"+ target.getErrorString());
				logger.debug(log + " IP:" + devInfo.getIp() + "(err:"+ target.getErrorString() + ")");
			}
		} catch (DataException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes each selected clause row by sending its column values through the clause-input
	 * objects with clauseOperation "2". Without a selection it does nothing.
	 */
	private void delClauseAction() {
		if (this.getJClauseTable().getSelectedRow() != -1) {
			TopNodeInfo devInfo = portTreeNode.getOlt().getNodeInfo();
			DefaultMibPanelModel Panelmd = (DefaultMibPanelModel) this.getJAddClausePane().getModel();
			MibTableModel tablemd = this.getJClauseTable().getModel();
			List<MibNode> nodes = Panelmd.getMibNodes();
			String[] oids = new String[nodes.size() + 1];
			SnmpVar[] vars = new SnmpVar[nodes.size() + 1];
			int[] selrows = this.getJClauseTable().getSelectedRows();
			int i;
			// Table column i is paired with panel node i, so the clause table's column order must
			// line up with the clause panel's nodes.
			for (int k = 0; k < selrows.length; ++k) {
				for (i = 0; i < tablemd.getColumnCount(); ++i) {
					oids[i] = nodes.get(i).getNumberedOIDString()+".0";
					vars[i] = tablemd.getSnmpVarAt(selrows[k],i);
				}
				// The operation object takes the slot after the last column written.
				oids[i] = MibsLoader.getMibOid("clauseOperation","FIBERWAY-MIB-V2") + ".0";
				try {
					vars[i] = SnmpVar.createVariable("2", 
									MibsLoader.getMibNode("clauseOperation","FIBERWAY-MIB-V2").getSyntax().getType());
				} catch (SnmpException e) {
					e.printStackTrace();
					return;
				}
				target.setObjectIDList(oids);
				try {
					target.snmpSetVariables(vars);
				} catch (DataException e) {
					e.printStackTrace();
				}
			}
			// The port's grandparent is the OLT, whose name fills the log text.
			BasicDeviceTreeNode olt = (BasicDeviceTreeNode) this.portTreeNode.getParent().getParent();
			// Only the error code of the last row's set request is checked here; earlier rows are
			// not re-checked.
			if (target.getErrorCode() == 0) {
				try {
					tablemd.query(target, new Object[] {});
				} catch (SnmpRWException e) {
					e.printStackTrace();
				}
				String log = picker.getString("log.olt.deleteclauseok");
				log = String.format(log, olt.getName());
				LogListModel.operationLogModel().addLogger(log);
			} else {
				if (logger.isDebugEnabled()) {
					logger.debug("add poncard clause fail,ip:" + devInfo.getIp()
							+ "(err:" + target.getErrorString() + ")");
				}
			}
		}
	}

	/**
	 * Returns the first clause-table row whose field select and operator equal the panel editors'
	 * values and whose field value matches the entered one, or -1 if none does. The editors are
	 * read directly, before setModelValue.
	 */
	private int locatClause() {
		MibTableModel tblmd = this.getJClauseTable().getModel();
		SnmpVar var0 = this.getJAddClausePane().getEditorAsMibNodeEditor(0).getSnmpValue();
		SnmpVar var1 = this.getJAddClausePane().getEditorAsMibNodeEditor(1).getSnmpValue();
		SnmpVar var2 = this.getJAddClausePane().getEditorAsMibNodeEditor(2).getSnmpValue();
		for(int i=0;i<tblmd.getRowCount();++i){
			// Bytes are compared only up to the shorter length, so a field value that is a prefix
			// of a row's value counts as equal; for example "ab" matches a row holding "abc".
			byte[] bs = ((SnmpVar)tblmd.getSnmpVarAt(i,2)).toBytes();
			byte[] bs1 = ((SnmpVar)var2).toBytes();
			boolean eq = true;
			for(int j=0;j<bs.length && j<bs1.length;j++){
				if(bs[j]!=bs1[j]){
					eq = false;
					break;
				}
			}
			if(	   ((SnmpVar)tblmd.getSnmpVarAt(i,0)).equals((SnmpVar)var0) 
				&& ((SnmpVar)tblmd.getSnmpVarAt(i,1)).equals((SnmpVar)var1)
				&& eq )
				return i;
		}
		return -1;
	}
	
	// ADD CLAUSE
	private void addClauseAction() {
		// checkInput gives the index of the first missing input, whose label is named in the error
		// text, or -1 when all are filled.
		int which = this.getJAddClausePane().checkInput();
		if ( which != -1) {
			String ifo = picker.getString("ui.err.paraneeded");
			ifo = String.format(ifo, this.getJAddClausePane().getLabel(which).getText());
			MessageDialog.ErrorBox(this, ifo);
			return;
		}

		// At 8 rows, adding is refused before any request is sent.
		if (this.getJClauseTable().getModel().getRowCount() >= 8) {
			MessageDialog.ErrorBox(this, picker
					.getString("info.clauseoverflow"));
			return;
		}
		int existr = locatClause();
		// The existing row is selected so the user can see the duplicate.
		if( existr != -1 ){
			this.getJClauseTable().getSelectionModel().setSelectionInterval(existr, existr);
			MessageDialog.ErrorBox(this, picker.getString("info.clauseexist"));
			return;
		}
		
		// Only after the checks are the editor contents copied into the model whose values are
		// sent.
		this.getJAddClausePane().setModelValue();
		MibTableModel Tablemd = this.getJClauseTable().getModel();
		DefaultMibPanelModel md = (DefaultMibPanelModel) this.getJAddClausePane().getModel();
		List<MibNode> nodes = md.getMibNodes();
		String[] oids = new String[nodes.size() + 1];
		SnmpVar[] vars = new SnmpVar[nodes.size() + 1];

		StringBuffer varlog = new StringBuffer();
		varlog.append("(");
		int i;
		// Each panel node becomes a scalar ".0" object with its model value, and each is also
		// added to the log text as "label:value;".
		for (i = 0; i < nodes.size(); ++i) {
			oids[i] = nodes.get(i).getNumberedOIDString()+".0";
			vars[i] = (SnmpVar) md.getValue(i);
			varlog.append(md.getLabel(i)).append(":");
			varlog.append(this.getJAddClausePane().getEditor(i).toString()).append(";");
		}
		varlog.append(")");
		
		// clauseOperation "1" is the last object of the request; delClauseAction sends "2" in the
		// same place.
		oids[i] = MibsLoader.getMibOid("clauseOperation", "FIBERWAY-MIB-V2")
				+ ".0";
		try {
			vars[i] = SnmpVar.createVariable("1",
					MibsLoader.getMibNode("clauseOperation", "FIBERWAY-MIB-V2")
							.getSyntax().getType());
		} catch (SnmpException e) {
			e.printStackTrace();
			return;
		}

		TopNodeInfo devInfo = portTreeNode.getOlt().getNodeInfo();
		target.setObjectIDList(oids);

		try {
			target.snmpSetVariables(vars);
			BasicDeviceTreeNode olt = (BasicDeviceTreeNode) this.portTreeNode.getParent().getParent();
			// Success re-queries the clause table and logs with the values sent; failure is only
			// written to the debug log, without any dialog.
			if (target.getErrorCode() == 0) {
				Tablemd.query(target, new Object[] {});
				String log = picker.getString("log.olt.addclauseok");
				log = String.format(log, olt.getName());
				LogListModel.operationLogModel().addLogger(log+varlog.toString());
			} else {
				if (logger.isDebugEnabled()) {
					logger.debug("add poncard clause fail,ip:" + devInfo.getIp()
							+ "(err:" + target.getErrorString() + ")");
				}
			}
		} catch (DataException e) {
			e.printStackTrace();
		} catch (SnmpRWException e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method initializes jDisplayPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJDisplayPane() {
		// Stacks the clause panel (row 0) above the ACL rules panel (row 1); both have weight 1,
		// so they share extra height equally.
		if (jDisplayPane == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.weighty = 1.0D;
			gridBagConstraints1.gridy = 0;

			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.ipadx = 0;
			gridBagConstraints4.ipady = 0;
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.weighty = 1.0D;
			gridBagConstraints4.gridy = 1;
			jDisplayPane = new JPanel();
			jDisplayPane.setLayout(new GridBagLayout());
			jDisplayPane.add(getJACLRulesPane(), gridBagConstraints4);
			jDisplayPane.add(getJClausePane(), gridBagConstraints1);
		}
		return jDisplayPane;
	}

	/**
	 * This method initializes jBtnPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJBtnPane() {
		// Holds only the refresh button; the add and delete buttons sit inside the clause and rule
		// panels.
		if (jBtnPane == null) {
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.insets = new Insets(2, 2, 2, 2);
			jBtnPane = new JPanel();
			jBtnPane.setLayout(new GridBagLayout());
			jBtnPane.add(getBtnRefresh(), gridBagConstraints7);
		}
		return jBtnPane;
	}

	/**
	 * This method initializes jDelRulesBtn
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJDelRulesBtn() {
		if (jDelRulesBtn == null) {
			jDelRulesBtn = new JButton();
			jDelRulesBtn.setPreferredSize(new Dimension(80, 24));
			jDelRulesBtn.setText(picker.getString("ui.btn.del"));
			jDelRulesBtn.setActionCommand(DelRules);
			jDelRulesBtn.addActionListener(this);
		}
		return jDelRulesBtn;
	}

	/**
	 * This method initializes jACLRulesPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJACLRulesPane() {
		// Lays the rule panel across columns 0–1 of row 0, puts add and delete below it, and
		// places the three rule tables in columns 2, 3 and 4, each two rows high. Only one of them
		// is visible at a time.
		if (jACLRulesPane == null) {
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.fill = GridBagConstraints.BOTH;
			gridBagConstraints21.weighty = 1.0D;
			gridBagConstraints21.gridx = 4;
			gridBagConstraints21.gridy = 0;
			gridBagConstraints21.gridheight = 2;
			gridBagConstraints21.weightx = 5.0D;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.fill = GridBagConstraints.BOTH;
			gridBagConstraints12.weighty = 1.0D;
			gridBagConstraints12.gridx = 3;
			gridBagConstraints12.gridy = 0;
			gridBagConstraints12.gridheight = 2;
			gridBagConstraints12.weightx = 5.0D;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridy = 1;
			gridBagConstraints.insets = new Insets(0, 10, 10, 10);
			gridBagConstraints.gridx = 1;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.insets = new Insets(0, 30, 10, 10);
			gridBagConstraints6.gridy = 1;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.BOTH;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.gridx = 2;
			gridBagConstraints5.weightx = 5.0D;
			gridBagConstraints5.weighty = 1.0D;
			gridBagConstraints5.gridheight = 2;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.gridwidth = 2;
			gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.gridx = 0;
			jACLRulesPane = new JPanel();
			jACLRulesPane.setLayout(new GridBagLayout());
			jACLRulesPane.setBorder(BorderFactory.createTitledBorder(
					BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
					picker.getString("ui.title.oltaclconfig"),
					TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION,
					new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			jACLRulesPane.add(getJRuleManagePane(), gridBagConstraints3);
			jACLRulesPane.add(getJScrollPane(), gridBagConstraints5);
			jACLRulesPane.add(getJAddRulesBtn(), gridBagConstraints6);
			jACLRulesPane.add(getJDelRulesBtn(), gridBagConstraints);
			jACLRulesPane.add(getJScrollPane2(), gridBagConstraints12);
			jACLRulesPane.add(getJScrollPane3(), gridBagConstraints21);
		}
		return jACLRulesPane;
	}

	/**
	 * This method initializes jClausePane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJClausePane() {
		// The clause inputs take column 0, the ">>" add and "<<" delete buttons sit in column 1
		// (rows 1 and 2), and the clause table fills column 2 with the larger weight of 4.
		if (jClausePane == null) {
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.fill = GridBagConstraints.BOTH;
			gridBagConstraints11.gridx = 2;
			gridBagConstraints11.gridheight = 4;
			gridBagConstraints11.weightx = 4.0D;
			gridBagConstraints11.weighty = 1.0D;
			gridBagConstraints11.gridy = 0;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 1;
			gridBagConstraints9.anchor = GridBagConstraints.CENTER;
			gridBagConstraints9.insets = new Insets(5, 10, 0, 10);
			gridBagConstraints9.gridy = 2;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 1;
			gridBagConstraints10.insets = new Insets(5, 10, 5, 10);
			gridBagConstraints10.gridy = 1;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.fill = GridBagConstraints.BOTH;
			gridBagConstraints8.gridheight = 4;
			gridBagConstraints8.gridwidth = 1;
			gridBagConstraints8.weightx = 1.0D;
			gridBagConstraints8.gridy = 0;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.weighty = 1.0D;
			gridBagConstraints2.weightx = 1.0D;
			jClausePane = new JPanel();
			jClausePane.setLayout(new GridBagLayout());
			jClausePane.setBorder(BorderFactory.createTitledBorder(
					BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
					picker.getString("title.clausemanage"),
					TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION,
					new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			jClausePane.add(getJAddClausePane(), gridBagConstraints8);
			jClausePane.add(getJAddBtn(), gridBagConstraints10);
			jClausePane.add(getJDelBtn(), gridBagConstraints9);
			jClausePane.add(getJScrollPane1(), gridBagConstraints11);
		}
		return jClausePane;
	}

	/**
	 * This method initializes jRuleManagePane
	 * 
	 * @return com.pl.ems.utils.component.MibPanel
	 */
	private MibPanel getJRuleManagePane() {
		// Editor order is relied on elsewhere: index 0 is ruleApplyEntity, 1 is ruleApplyLinkAddr
		// and 2 is rulePriority. The link-address row starts hidden and is shown only for the
		// olt-link entity. Registering this panel as listener delivers the "ruleApplyEntity"
		// command.
		if (jRuleManagePane == null) {

			String[] cols = new String[] { "ruleApplyEntity",
					"ruleApplyLinkAddr", "rulePriority" };
			DefaultMibPanelModel md = new DefaultMibPanelModel("FIBERWAY-MIB-V2", cols,mibsloader);
			jRuleManagePane = new MibPanel(md,mibsloader);
			jRuleManagePane.addActionListener(this);
			jRuleManagePane.setCol(1);
			jRuleManagePane.setPreferredSize(new Dimension(200, 34));
			jRuleManagePane.getLabel(1).setVisible(false);
			jRuleManagePane.getEditor(1).setVisible(false);
		}
		return jRuleManagePane;
	}

	/**
	 * This method initializes jScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane() {
		// Starts hidden; refreshRuleTable or the entity editor shows it for entity 2.
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getJRulesTable());
			jScrollPane.setVisible(false);
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jRulesTable
	 * 
	 * @return com.pl.ems.utils.component.MibTable
	 */
	private MibTable getJRulesTable() {
		// The rule id column is hidden but still read by the selection listener and by nothing
		// else. Each rule appears as several rows, one per clause, and single-interval selection
		// keeps a selection to one contiguous block.
		if (jRulesTable == null) {
			String[] cols = new String[] { "aclEponRuleId",
					"aclEponRulePriority", "aclEponClauseFieldSelect",
					"aclEponClauseOperator", "aclEponFieldValue" };

			ClauseTableModel md = new ClauseTableModel("FIBERWAY-MIB-V2", cols);
			md.setFieldValueLen(8);
			md.setColumnVisible("aclEponRuleId",false);
			jRulesTable = new MibTable(md);
			jRulesTable.setShowHorizontalLines(false);
			jRulesTable.setRowSelectionAllowed(true);
			jRulesTable.getSelectionModel().setSelectionMode(
					ListSelectionModel.SINGLE_INTERVAL_SELECTION);

			// selecting a row selects all rows of the same rule
			jRulesTable.getSelectionModel()
					.addListSelectionListener(new ListSelectionListener() {
						// Widens any selection to every row of the selected row's rule id,
						// assuming rows are sorted by rule id. With ids [1,1,2,2,2,3] and row 3
						// selected, the first row with id 2 is row 2 and the loop stops at row 5,
						// giving the interval 2–4.
						public void valueChanged(ListSelectionEvent e) {
							MibTableModel md = jRulesTable.getModel();
							int sel = jRulesTable.getSelectedRow();
							if (sel == -1)
								return;
							int selvalue = Integer.valueOf(md.getAbsoluteSnmpVarAt(sel, "aclEponRuleId").toString()).intValue();
							int beginindex = -1;
							int endindex = -1;
							// endindex counts every row before the first larger id, so it ends on
							// the last row with the selected id. The nested change event from
							// setSelectionInterval recomputes the same interval.
							for(int i=0;i<jRulesTable.getRowCount();++i){
								int value = Integer.valueOf(md.getAbsoluteSnmpVarAt(i, "aclEponRuleId").toString()).intValue();
								if(-1==beginindex && selvalue==value )
									beginindex = i;									
								if( value > selvalue)
									break;
								endindex++;									
							}
							jRulesTable.getSelectionModel().setSelectionInterval(beginindex, endindex);							
						}						
					});
		}
		return jRulesTable;
	}

	/**
	 * This method initializes jAddRulesBtn
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJAddRulesBtn() {
		if (jAddRulesBtn == null) {
			jAddRulesBtn = new JButton();
			jAddRulesBtn.setPreferredSize(new Dimension(80, 24));
			jAddRulesBtn.setMnemonic(KeyEvent.VK_UNDEFINED);
			jAddRulesBtn.setText(picker.getString("ui.btn.add"));
			jAddRulesBtn.setActionCommand(AddRules);
			jAddRulesBtn.addActionListener(this);
		}
		return jAddRulesBtn;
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
			btnRefresh.setMnemonic(KeyEvent.VK_UNDEFINED);
			btnRefresh.setText(picker.getString("ui.btn.refresh"));
			btnRefresh.setActionCommand(Refresh);
			btnRefresh.addActionListener(this);
		}
		return btnRefresh;
	}

	/**
	 * This method initializes jAddClausePane
	 * 
	 * @return ClauseMibPanel
	 */
	private ClauseMibPanel getJAddClausePane() {
		if (jAddClausePane == null) {
			String[] cols = new String[] { "clauseFieldSelect",
					"clauseOperator", "fieldValue" };
			DefaultMibPanelModel md = new DefaultMibPanelModel("FIBERWAY-MIB-V2", cols,mibsloader);
			// Field values are limited to length 8, matching the setFieldValueLen(8) on the clause
			// and rule tables.
			jAddClausePane = new ClauseMibPanel(md);
			jAddClausePane.setFieldValueLen(8);
			jAddClausePane.setCol(1);
		}
		return jAddClausePane;
	}

	/**
	 * This method initializes jAddBtn
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJAddBtn() {
		if (jAddBtn == null) {
			jAddBtn = new JButton();
			jAddBtn.setPreferredSize(new Dimension(20, 10));
			jAddBtn.setText(">>");
			jAddBtn.setActionCommand(AddClause);
			jAddBtn.addActionListener(this);
		}
		return jAddBtn;
	}

	/**
	 * This method initializes jDelBtn
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJDelBtn() {
		if (jDelBtn == null) {
			jDelBtn = new JButton();
			jDelBtn.setPreferredSize(new Dimension(20, 10));
			jDelBtn.setText("<<");
			jDelBtn.setActionCommand(DelClause);
			jDelBtn.addActionListener(this);
		}
		return jDelBtn;
	}

	/**
	 * This method initializes jScrollPane1
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane1() {
		if (jScrollPane1 == null) {
			jScrollPane1 = new JScrollPane();
			jScrollPane1.setViewportView(getJClauseTable());
		}
		return jScrollPane1;
	}

	/**
	 * This method initializes jClauseTable
	 * 
	 * @return com.pl.ems.utils.component.MibTable
	 */
	private MibTable getJClauseTable() {
		// clauseId is hidden but is the column addRulesAction reads for the bitmask. No selection
		// mode is set, so the table's default applies and several clauses can be picked for one
		// rule.
		if (jClauseTable == null) {
			String[] cols = new String[] {
					"clauseId", "displayClauseFieldSelect", "displayClauseOperator",
					"displayfieldValue" };
			ClauseTableModel md = new ClauseTableModel("FIBERWAY-MIB-V2", cols);
			md.setColumnVisible("clauseId",false);
			md.setFieldValueLen(8);
			jClauseTable = new MibTable(md);
			jClauseTable.setRowSelectionAllowed(true);
		}
		return jClauseTable;
	}

	/**
	 * This method initializes jScrollPane2
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane2() {
		// The uplink table is the only rule pane visible before any entity has been read.
		if (jScrollPane2 == null) {
			jScrollPane2 = new JScrollPane();
			jScrollPane2.setViewportView(getJRulesUplinkTable());
			jScrollPane2.setVisible(true);
		}
		return jScrollPane2;
	}

	/**
	 * This method initializes jRulesUplinkTable
	 * 
	 * @return com.pl.ems.utils.component.MibTable
	 */
	private MibTable getJRulesUplinkTable() {
		// Uplink rule table, grouped and selected by the same rule-id logic as the epon table.
		if (jRulesUplinkTable == null) {
				String[] cols = new String[] {
						"aclUplinkRuleId", "aclUplinkRulePriority",
						"aclUplinkClauseFieldSelect", "aclUplinkClauseOperator",
						"aclUplinkFieldValue" };

				ClauseTableModel md = new ClauseTableModel("FIBERWAY-MIB-V2", cols);
				md.setFieldValueLen(8);
				md.setColumnVisible("aclUplinkRuleId",false);
				jRulesUplinkTable = new MibTable(md);
				jRulesUplinkTable.setShowHorizontalLines(false);
				jRulesUplinkTable.setRowSelectionAllowed(true);
				jRulesUplinkTable.getSelectionModel().setSelectionMode(
						ListSelectionModel.SINGLE_INTERVAL_SELECTION);

				jRulesUplinkTable.getSelectionModel()
						.addListSelectionListener(new ListSelectionListener() {
							// Same widening as the epon listener: it selects the contiguous block
							// of rows whose rule id equals the selected row's, assuming ascending
							// order by id.
							public void valueChanged(ListSelectionEvent e) {
								MibTableModel md = jRulesUplinkTable.getModel();
								int sel = jRulesUplinkTable.getSelectedRow();
								if (sel == -1)
									return;
								int selvalue = Integer.valueOf(md.getAbsoluteSnmpVarAt(sel, "aclUplinkRuleId").toString()).intValue();
								int beginindex = -1;
								int endindex = -1;
								for(int i=0;i<jRulesUplinkTable.getRowCount();++i){
									int value = Integer.valueOf(md.getAbsoluteSnmpVarAt(i, "aclUplinkRuleId").toString()).intValue();
									if(-1==beginindex && selvalue==value )
										beginindex = i;									
									if( value > selvalue)
										break;
									endindex++;									
								}
								jRulesUplinkTable.getSelectionModel().setSelectionInterval(beginindex, endindex);							
							}						
						});
		}
		return jRulesUplinkTable;
	}

	/**
	 * This method initializes jScrollPane3
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane3() {
		// Hidden until entity 3 is chosen.
		if (jScrollPane3 == null) {
			jScrollPane3 = new JScrollPane();
			jScrollPane3.setViewportView(getJRulesOLTLinksTable());
			jScrollPane3.setVisible(false);
		}
		return jScrollPane3;
	}

	/**
	 * This method initializes jRulesOLTLinksTable
	 * 
	 * @return com.pl.ems.utils.component.MibTable
	 */
	private MibTable getJRulesOLTLinksTable() {
		// The olt-link rule table sets no selection mode, so the table's default applies; the
		// listener below still widens each selection to one rule's contiguous rows.
		if (jRulesOLTLinksTable == null) {
				String[] cols = new String[] {
						"aclOltlinkRuleId", "aclOltlinkRulePriority",
						"aclOltlinkClauseFieldSelect", "aclOltlinkClauseOperator",
						"aclOltlinkFieldValue" };

				ClauseTableModel md = new ClauseTableModel("FIBERWAY-MIB-V2", cols);
				md.setColumnVisible("aclOltlinkRuleId", false);
				md.setFieldValueLen(8);
				jRulesOLTLinksTable = new MibTable(md);
				jRulesOLTLinksTable.setShowHorizontalLines(false);
				jRulesOLTLinksTable.setRowSelectionAllowed(true);

				jRulesOLTLinksTable.getSelectionModel().addListSelectionListener(
						new ListSelectionListener() {
							// Same rule-id grouping as the other two rule tables, reading the
							// hidden aclOltlinkRuleId column.
							public void valueChanged(ListSelectionEvent e) {
								MibTableModel md = jRulesOLTLinksTable.getModel();
								int sel = jRulesOLTLinksTable.getSelectedRow();
								if (sel == -1)
									return;
								int selvalue = Integer.valueOf(md.getAbsoluteSnmpVarAt(sel, "aclOltlinkRuleId").toString()).intValue();
								int beginindex = -1;
								int endindex = -1;
								for(int i=0;i<jRulesOLTLinksTable.getRowCount();++i){
									int value = Integer.valueOf(md.getAbsoluteSnmpVarAt(i, "aclOltlinkRuleId").toString()).intValue();
									if(-1==beginindex && selvalue==value )
										beginindex = i;									
									if( value > selvalue)
										break;
									endindex++;									
								}
								jRulesOLTLinksTable.getSelectionModel().setSelectionInterval(beginindex, endindex);							
							}						
						});
		}
		return jRulesOLTLinksTable;
	}
}
