/*
 * Turns SNMP traps from an EPON device into alarm records and sends them to the management
 * clients. handTrap resolves the trap to a MIB name and dispatches it to one private handler per
 * known name. Each handler picks one variable binding, works out a numeric kind, drops the trap if
 * that kind's rule is filtered, and builds a localized description from the binding's OID indices.
 * Most handlers then build a topology path from those indices to find the network element; every
 * handler that is not filtered ends in notify2AllClient. The lazily built SnmpTarget and
 * TopInfoManager fields are shared by all calls, and the online-change handler reconfigures the
 * target for its own SNMP gets.
 */
package com.pl.ems.plugin.plepon.server;

import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.beans.TrapEvent;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.dbclient.beans.TrapRuleInfo;
import com.pl.ems.dbclient.exbeans.ExTrapInfo;
import com.pl.ems.dbclient.topdb.TopInfoManager;
import com.pl.ems.plugin.plepon.bean.ONUStatus;
import com.pl.ems.plugin.plepon.bean.PonIfStatus;
import com.pl.ems.plugin.plepon.bean.SwitchCardStatus;
import com.pl.ems.plugin.plepon.nl.EPonMNPicker;
import com.pl.ems.plugin.plepon.supports.EPON;
import com.pl.ems.plugin.plepon.supports.EPONTrapRules;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.protocol.bean.TrapBean;
import com.pl.ems.protocol.server.TrapNotify;
import com.pl.ems.resource.MibOperationsFactory;
import com.pl.ems.server.plugin.AbstractPollNode;
import com.pl.ems.server.plugin.ITrapHandler;
import com.pl.ems.server.startup.PluginManager;
import com.pl.ems.server.transport.ProtocolHandler;
import com.pl.ems.server.trap.EMSTrapSaver;
import com.pl.ems.utils.arithmetic.JudgeString;
import com.pl.ems.utils.mibs.MibName;
import com.pl.ems.utils.mibs.MibsLoader;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Unqualified constants such as ILLEGAL_REGIST are not declared in this class, so they come from
 * the implemented EPonMibConstants and EPON interfaces.
 */
public class EPonTrapHandler implements ITrapHandler, EPonMibConstants, EPON {

	private final static Log logger = LogFactory.getLog(EPonTrapHandler.class);

	/**
	 * Sentinel that handTrap compares by reference with ==. Only this exact instance stops
	 * dispatch; a separately built MibName with the same empty strings would not.
	 */
	private static final MibName		 EMPTY_MIB_NAME						= new MibName("", ""); //$NON-NLS-1$ //$NON-NLS-2$
	/**
	 * Trap names matched with equals in handTrap. Each trailing number matches the number on the
	 * dispatch branch that handles it.
	 */
	private static final MibName		 MIB_SNI_SFP_TRAP							= new MibName("sniSFPStatusChange", "PL-TRAP-MIB"); // 1 //$NON-NLS-1$ //$NON-NLS-2$
	private static final MibName		 MIB_SNI_PORT_LINK					 = new MibName("sniPortLinkChange", "PL-TRAP-MIB"); // 2 //$NON-NLS-1$ //$NON-NLS-2$
	private static final MibName		 MIB_PWR_STA_CHANGE							= new MibName("powerStatusChange", "PL-TRAP-MIB"); // 3 //$NON-NLS-1$ //$NON-NLS-2$
	private static final MibName		 MIB_FAN_STA_CHANGE							= new MibName("fanStatusChange", "PL-TRAP-MIB"); // 4 //$NON-NLS-1$ //$NON-NLS-2$
	private static final MibName		 MIB_PONRUNNING						 = new MibName("ponRunningStatusChange", "PL-TRAP-MIB"); // 5 //$NON-NLS-1$ //$NON-NLS-2$
	private static final MibName		 MIB_ONU_LINK_STA						 = new MibName("onuLinkStatusChange", "PL-TRAP-MIB"); // 6 //$NON-NLS-1$ //$NON-NLS-2$
	private static final MibName		 MIB_ONU_ONLINE_STA						 = new MibName("onuOnlineStatusChange", "PL-TRAP-MIB"); // 7 //$NON-NLS-1$ //$NON-NLS-2$
	private static final MibName		 MIB_ONU_PORT_STA						= new MibName("onuPortStatusChange", "PL-TRAP-MIB"); // 8 //$NON-NLS-1$ //$NON-NLS-2$
	
	/**
	 * Performance and resource traps. Their handlers look up the statistic name through STATS_ND
	 * or use fixed label keys.
	 */
	private static final MibName		 MIB_SNI_PORT_TRAFFIC				= new MibName("swSniPortTrafficChange", "PL-TRAP-MIB"); // 9 //$NON-NLS-1$ //$NON-NLS-2$
	private static final MibName		 MIB_OLT_TRAFFIC					  = new MibName("oltTrafficChange", "PL-TRAP-MIB"); // 10 //$NON-NLS-1$ //$NON-NLS-2$
	private static final MibName		 MIB_ONU_TRAFFIC					  = new MibName("onuTrafficChange", "PL-TRAP-MIB"); // 11 //$NON-NLS-1$ //$NON-NLS-2$
	private static final MibName		 MIB_LLID_EXHAUST						  = new MibName("linkIdResourceExhaust", "PL-TRAP-MIB"); // 12 //$NON-NLS-1$ //$NON-NLS-2$
	private static final MibName		 MIB_ONUID_EXHAUST					  = new MibName("onuIdResourceExhaust", "PL-TRAP-MIB"); // 13 //$NON-NLS-1$ //$NON-NLS-2$
	private static final MibName		 MIB_ILLEGAL_REG						  = new MibName("illegalRegisterAlarm", "PL-TRAP-MIB"); // 14 //$NON-NLS-1$ //$NON-NLS-2$
	
	/**
	 * Instance used for localized labels. getMibNode and getIndexs are called statically on the
	 * class instead.
	 */
	private static final MibsLoader mibsLoader = new MibsLoader(EPonMNPicker.instance());
	private static final ProtocolHandler emsHandler = ProtocolHandler.instance();

	/**
	 * Index objects used only to fetch localized field labels for the description text, such as
	 * the slot or ONU label placed before each index value.
	 */
	private static final MibName MIB_SWPORT_ID = new MibName("swSniPortId", "PL-SWITCH-MIB"); //$NON-NLS-1$ //$NON-NLS-2$
	private static final MibName MIB_SLOT_ID = new MibName("ponCardSlotId", "PL-SYSTEM-MIB"); //$NON-NLS-1$ //$NON-NLS-2$
	private static final MibName MIB_OLT_ID  = new MibName("oltId", "PL-OLT-MIB"); //$NON-NLS-1$ //$NON-NLS-2$
	private static final MibName MIB_LNK_ID  = new MibName("linkId", "PL-OLT-MIB"); //$NON-NLS-1$ //$NON-NLS-2$
	private static final MibName MIB_ONU_ID  = new MibName("onuId", "PL-ONU-MIB"); //$NON-NLS-1$ //$NON-NLS-2$
	private static final MibName MIB_ONUPORT_ID  = new MibName("uniPortId", "PL-ONU-MIB"); //$NON-NLS-1$ //$NON-NLS-2$
	/**
	 * Resolved once when the class loads. Its syntax maps a numeric statistic index to an
	 * enumeration label in the traffic handlers.
	 */
	private static final MibNode STATS_ND = MibsLoader.getMibNode("statsId", "PL-PERFORMANCE-MIB"); //$NON-NLS-1$ //$NON-NLS-2$

	/**
	 * Single shared handler, created on the first call to instance().
	 */
	private static EPonTrapHandler	   hd				  = null;
	
	/**
	 * Created by the first handTrap call and then reused. getTargetSnmpParam retargets it before
	 * the gets in getOnuDeviceType and getOnuDeviceMac.
	 */
	private SnmpTarget target = null;
	
	/**
	 * Built lazily by getTopInfoManagerInstance and used only for the IP lookup in
	 * getTargetSnmpParam. Handlers create their own TopInfoManager for each trap.
	 */
	private TopInfoManager		 topInfoManager	   = null;
	
	/**
	 * Shared MIB operations. The SnmpTarget uses them, and the two SNMP getters resolve node names
	 * to numeric OIDs with them.
	 */
	private static final MibOperations mibs							= MibOperationsFactory.createMibOptions();

	/**
	 * Entry point for each received trap. It makes sure the shared SnmpTarget exists, resolves the
	 * trap's MIB name, and calls the matching handler.
	 */
	@Override
	public void handTrap(TrapEvent event, AbstractPollNode pollNode) {
		
		// The target must exist before any trap is dispatched, because onuOnlineChange
		// dereferences it in getTargetSnmpParam and in the SNMP getters.
		if(target==null){
			target = new SnmpTarget();
			target.setSnmpVersion(1);
			target.setMibOperations(mibs);
			target.setAuthProtocol(20); 
			target.setLoadFromCompiledMibs(true);
		}
		
		MibName mibName = getTrapMibName(event);

		// Stops here for a missing enterprise or trap OID, an unsupported generic v1 type, or an
		// unknown PDU version.
		if (mibName == EMPTY_MIB_NAME) {
			return;
		}

		// Any name without a branch here, including the coldStart name that getTrapMibName can
		// return, is ignored with no alarm.
		if (mibName.equals(MIB_SNI_SFP_TRAP)) {
			sfpStatusChange(event, pollNode); // 1
		} else if (mibName.equals(MIB_SNI_PORT_LINK)) {
			sniPortLinkChange(event, pollNode); // 2
		}else if (mibName.equals(MIB_ONU_LINK_STA)) {
			onuLinkChange(event, pollNode); // 6
		}else if (mibName.equals(MIB_ONU_ONLINE_STA)) {
			onuOnlineChange(event, pollNode); // 7
		}else if (mibName.equals(MIB_ONU_PORT_STA)) {
			onuPortStatusChange(event, pollNode); // 8
		}else if (mibName.equals(MIB_SNI_PORT_TRAFFIC)) {
			sniPortTrafficChange(event, pollNode); // 9
		}else if (mibName.equals(MIB_OLT_TRAFFIC)) {
			oltTrafficChange(event, pollNode); // 10
		}else if (mibName.equals(MIB_ONU_TRAFFIC)) {
			onuTrafficChange(event, pollNode); // 11
		}else if (mibName.equals(MIB_LLID_EXHAUST)) {
			llidExhaust(event, pollNode);	// 12
		}else if (mibName.equals(MIB_ONUID_EXHAUST)) {
			onuExhaust(event, pollNode);	 // 13
		}else if (mibName.equals(MIB_ILLEGAL_REG)) {
			illegalRegist(event, pollNode);	 // 14
		}
	}

	/**
	 * Fills the fields common to every handler. Host is the agent address, time is the local
	 * receipt time in milliseconds, and severity comes from the rule. Callers set kind,
	 * description, parameters and network element.
	 */
	private ExTrapInfo newTrapInfo(TrapEvent event, TrapRuleInfo rule) {
		ExTrapInfo ret = new ExTrapInfo();
		ret.setHost(event.getAgentAddress());
		ret.setTrapTime(System.currentTimeMillis());
		ret.setSeverity(rule.getSeverity().toInt());
		return ret;
	}
	/**
	 * 非法ONU接入
	 * @param event
	 * @param pollNode
	 */
	private void illegalRegist(TrapEvent event, AbstractPollNode pollNode) {
		// Rules are fetched per agent system id and cast to EPONTrapRules. If the rules manager
		// holds another type for this id, the cast throws.
		EPONTrapRules rules = (EPONTrapRules) PluginManager.getRulesManager()
				.getTrapRules(pollNode.getAgentSystemId());
		TrapRuleInfo rule = rules.getRule(ILLEGAL_REGIST);
		if (rule.isFilter()) {
			return;
		}

		ExTrapInfo trap = newTrapInfo(event, rule);
		trap.setKind(ILLEGAL_REGIST);

		Vector<?> vbs = event.getTrapPDU().getVariableBindings();

		SnmpVarBind vb = null;
		// The binding choice is the same in every handler: with exactly three bindings the third
		// is used, with any other count the first. An empty list makes get(0) throw.
		if (vbs.size() == 3) {
			vb = (SnmpVarBind) vbs.get(2);
		} else {
			vb = (SnmpVarBind) vbs.get(0);
		}
		String desc = mibsLoader.getLocalizationMibName(
				"ILLEGAL_REGIST", "PL_TRAP_NAME");

		// The raw bytes are formatted with bytes2Mac. This handler does no topology lookup, so the
		// trap's network element id and name stay unset.
		desc += String.format("(ONU Mac:%1$s)", JudgeString
				.bytes2Mac(vb.getVariable().toBytes()));

		trap.setTrapDesc(desc);
		
		TrapBean bean = new TrapBean();
		bean.setTrap(trap);
		
		notify2AllClient(bean);
	}
	/**
	 * 链路ID资源耗尽
	 * @param event
	 * @param pollNode
	 */
	private void llidExhaust(TrapEvent event, AbstractPollNode pollNode) {
		EPONTrapRules rules = (EPONTrapRules) PluginManager.getRulesManager()
				.getTrapRules(pollNode.getAgentSystemId());
		// The same number selects the rule and becomes the trap kind, so the two must stay equal.
		TrapRuleInfo rule = rules.getRule(100729607);
		if (rule.isFilter()) {
			return;
		}

		ExTrapInfo trap = newTrapInfo(event, rule);
		trap.setKind(100729607);

		Vector<?> vbs = event.getTrapPDU().getVariableBindings();

		SnmpVarBind vb = null;
		if (vbs.size() == 3) {
			vb = (SnmpVarBind) vbs.get(2);
		} else {
			vb = (SnmpVarBind) vbs.get(0);
		}

		// getIndexs splits the OID into index values. Here idx[0] is the slot and idx[1] the OLT,
		// and idx[0] must be an Integer for the cast below.
		Object[] idx = MibsLoader.getIndexs(vb.getObjectID().toString());

		String desc = mibsLoader.getLocalizationMibName("LNK_RESOURCE_EXHAUST", "PL_TRAP_NAME")+"(";

		desc += mibsLoader.getLocalizationMibName(MIB_SLOT_ID)+":"+idx[0]+"  ";
		
		desc += mibsLoader.getLocalizationMibName(MIB_OLT_ID)+":"+idx[1]+")";
		
		trap.setTrapDesc(desc);

		// The slot index is raised by one for the topology path only; the description above
		// already holds the raw value. Example: slot 2, OLT 3 gives path + "0003" + "0003". Each
		// segment is zero-filled to four characters with lpad, as used elsewhere.
		idx[0] = (Integer)idx[0] + 1;
		String path = pollNode.getDeviceInfo().getPath()
			+ JudgeString.lpad(idx[0].toString(), 4, "0000")
			+ JudgeString.lpad(idx[1].toString(), 4, "0000");

		TopInfoManager mgr = new TopInfoManager();
		// sqlString doubles any single quote so the path stays inside the quoted literal of the
		// FPath condition.
		String cnd = "FPath='" + sqlString(path) + "'";

		// Only the first matching node supplies the id and name. With no match, the trap is still
		// saved and broadcast without a network element.
		List<TopNodeInfo> nds = mgr.listTop(cnd, null, null);
		if (nds.size() > 0) {
			trap.setNEID(nds.get(0).getId());
			trap.setNEName(nds.get(0).getName());

			PonIfStatus st = new PonIfStatus(trap.getNEID(), pollNode
					.getDevID());
			st.setProperty("linkIdExhaust", vb.getVariable().toString());
		}
		TrapBean bean = new TrapBean();
		bean.setTrap(trap);

		notify2AllClient(bean);
	}
	/**
	 * ONUID资源耗尽
	 * @param event
	 * @param pollNode
	 */
	private void onuExhaust(TrapEvent event, AbstractPollNode pollNode) {
		EPONTrapRules rules = (EPONTrapRules) PluginManager.getRulesManager()
				.getTrapRules(pollNode.getAgentSystemId());
		// Same flow as llidExhaust, but with its own kind number, label key and status property.
		TrapRuleInfo rule = rules.getRule(100729606);
		if (rule.isFilter()) {
			return;
		}

		ExTrapInfo trap = newTrapInfo(event, rule);
		trap.setKind(100729606);

		Vector<?> vbs = event.getTrapPDU().getVariableBindings();

		SnmpVarBind vb = null;
		if (vbs.size() == 3) {
			vb = (SnmpVarBind) vbs.get(2);
		} else {
			vb = (SnmpVarBind) vbs.get(0);
		}

		Object[] idx = MibsLoader.getIndexs(vb.getObjectID().toString());

		String desc = mibsLoader.getLocalizationMibName("ONU_RESOURCE_EXHAUST", "PL_TRAP_NAME")+"(";

		desc += mibsLoader.getLocalizationMibName(MIB_SLOT_ID)+":"+idx[0]+"  ";
		
		desc += mibsLoader.getLocalizationMibName(MIB_OLT_ID)+":"+idx[1]+")";
		
		trap.setTrapDesc(desc);

		// As in llidExhaust, the description already holds the raw slot, so only the path gets the
		// incremented value.
		idx[0] = (Integer)idx[0] + 1;
		String path = pollNode.getDeviceInfo().getPath()
			+ JudgeString.lpad(idx[0].toString(), 4, "0000")
			+ JudgeString.lpad(idx[1].toString(), 4, "0000");

		TopInfoManager mgr = new TopInfoManager();
		String cnd = "FPath='" + sqlString(path) + "'";

		List<TopNodeInfo> nds = mgr.listTop(cnd, null, null);
		TrapBean bean = new TrapBean();
		if (nds.size() > 0) {
			trap.setNEID(nds.get(0).getId());
			trap.setNEName(nds.get(0).getName());

			PonIfStatus st = new PonIfStatus(trap.getNEID(), pollNode
					.getDevID());
			st.setProperty("onuIdExhaust", vb.getVariable().toString());

		} 
		bean.setTrap(trap);
		notify2AllClient(bean);
	}
	/**
	 * ONU性能流量变化
	 * @param event
	 * @param pollNode
	 */
	private void onuTrafficChange(TrapEvent event, AbstractPollNode pollNode) {
		EPONTrapRules rules = (EPONTrapRules) PluginManager.getRulesManager()
				.getTrapRules(pollNode.getAgentSystemId());
		// Indices are slot, OLT, ONU, UNI port and statistic. Example: idx [1,2,5,3,7] gives the
		// description fields 1, 2, 5 and 3, then the label of statistic 7 with the bound value.
		TrapRuleInfo rule = rules.getRule(100729608);
		if (rule.isFilter()) {
			return;
		}

		ExTrapInfo trap = newTrapInfo(event, rule);
		trap.setKind(100729608);
		Vector<?> vbs = event.getTrapPDU().getVariableBindings();

		SnmpVarBind vb = null;
		if (vbs.size() == 3) {
			vb = (SnmpVarBind) vbs.get(2);
		} else {
			vb = (SnmpVarBind) vbs.get(0);
		}

		Object[] idx = MibsLoader.getIndexs(vb.getObjectID().toString());

		String desc = mibsLoader.getLocalizationMibName("ONU_TRAFFIC_CHANGE", "PL_TRAP_NAME")+"(";

		desc += mibsLoader.getLocalizationMibName(MIB_SLOT_ID)+":"+idx[0]+"  ";
		
		desc += mibsLoader.getLocalizationMibName(MIB_OLT_ID)+":"+idx[1]+"  ";
		
		desc += mibsLoader.getLocalizationMibName(MIB_ONU_ID)+":"+idx[2]+"  ";
		
		desc += mibsLoader.getLocalizationMibName(MIB_ONUPORT_ID)+":"+idx[3]+"  ";

		int stat  = (Integer)idx[4];
		// getLabel turns the enumeration number into its label. The label is then localized
		// against the performance MIB module.
		String stname = STATS_ND.getSyntax().getLabel(stat);

		stname = mibsLoader.getLocalizationMibName(stname, "PL-PERFORMANCE-MIB");

		desc   += stname+":"+vb.getVariable().toString()+")";
		
		trap.setTrapDesc(desc);
		
		// The path stops at the ONU index, so the alarm attaches to the ONU node and not to the
		// port. Example: slot 1, OLT 2, ONU 5 gives path + "0002" + "0002" + "0005".
		idx[0] = (Integer)idx[0] + 1;
		String path = pollNode.getDeviceInfo().getPath()
			+ JudgeString.lpad(idx[0].toString(), 4, "0000")
			+ JudgeString.lpad(idx[1].toString(), 4, "0000")
			+ JudgeString.lpad(idx[2].toString(), 4, "0000");

		TopInfoManager mgr = new TopInfoManager();
		String cnd = "FPath='" + sqlString(path) + "'";

		List<TopNodeInfo> nds = mgr.listTop(cnd, null, null);
		TrapBean bean = new TrapBean();
		if (nds.size() > 0) {
			trap.setNEID(nds.get(0).getId());
			trap.setNEName(nds.get(0).getName());

			ONUStatus st = new ONUStatus(trap.getNEID(), pollNode
					.getDevID());
			// idx[0] already holds slot plus one, so subtracting one stores the raw slot again.
			st.setProperty("ponCardSlotId", ((Integer)idx[0]).intValue()-1);
			st.setProperty("oltId", idx[1]);
			st.setProperty("onuId", idx[2]);
			st.setProperty("onuTrafficChangeVal", vb.getVariable().toString());
		} 
		bean.setTrap(trap);

		notify2AllClient(bean);
	}
	/**
	 * OLT性能流量变化
	 * @param event
	 * @param pollNode
	 */
	private void oltTrafficChange(TrapEvent event, AbstractPollNode pollNode) {
		EPONTrapRules rules = (EPONTrapRules) PluginManager.getRulesManager()
				.getTrapRules(pollNode.getAgentSystemId());
		TrapRuleInfo rule = rules.getRule(100729605);
		if (rule.isFilter()) {
			return;
		}

		ExTrapInfo trap = newTrapInfo(event, rule);
		trap.setKind(100729605);
		Vector<?> vbs = event.getTrapPDU().getVariableBindings();

		SnmpVarBind vb = null;
		if (vbs.size() == 3) {
			vb = (SnmpVarBind) vbs.get(2);
		} else {
			vb = (SnmpVarBind) vbs.get(0);
		}

		// Indices are slot, OLT and then the statistic at idx[2], one level shorter than the ONU
		// traffic layout.
		Object[] idx = MibsLoader.getIndexs(vb.getObjectID().toString());

		String desc = mibsLoader.getLocalizationMibName("OLT_TRAFFIC_CHANGE", "PL_TRAP_NAME")+"(";

		desc += mibsLoader.getLocalizationMibName(MIB_SLOT_ID)+":"+idx[0]+"  ";
		
		desc += mibsLoader.getLocalizationMibName(MIB_OLT_ID)+":"+idx[1]+"  ";
		
		int stat  = (Integer)idx[2];
		String stname = STATS_ND.getSyntax().getLabel(stat);

		stname = mibsLoader.getLocalizationMibName(stname, "PL-PERFORMANCE-MIB");

		desc   += stname+":"+vb.getVariable().toString()+")";
		
		trap.setTrapDesc(desc);
		
		idx[0] = (Integer)idx[0] + 1;
		String path = pollNode.getDeviceInfo().getPath()
			+ JudgeString.lpad(idx[0].toString(), 4, "0000")
			+ JudgeString.lpad(idx[1].toString(), 4, "0000");

		TopInfoManager mgr = new TopInfoManager();
		String cnd = "FPath='" + sqlString(path) + "'";

		List<TopNodeInfo> nds = mgr.listTop(cnd, null, null);
		TrapBean bean = new TrapBean();
		if (nds.size() > 0) {
			trap.setNEID(nds.get(0).getId());
			trap.setNEName(nds.get(0).getName());

			PonIfStatus st = new PonIfStatus(trap.getNEID(), pollNode
					.getDevID());
			st.setProperty("ponCardSlotId", ((Integer)idx[0]).intValue()-1);
			st.setProperty("oltId", idx[1]);
			st.setProperty("oltTrafficChangeVal", vb.getVariable().toString());
		} 
		bean.setTrap(trap);

		notify2AllClient(bean);
	}
	/**
	 * SNI端口性能流量变化
	 * @param event
	 * @param pollNode
	 */
	private void sniPortTrafficChange(TrapEvent event, AbstractPollNode pollNode) {
		EPONTrapRules rules = (EPONTrapRules) PluginManager.getRulesManager()
				.getTrapRules(pollNode.getAgentSystemId());
		TrapRuleInfo rule = rules.getRule(100729349);
		if (rule.isFilter()) {
			return;
		}

		ExTrapInfo trap = newTrapInfo(event, rule);
		trap.setKind(100729349);
		Vector<?> vbs = event.getTrapPDU().getVariableBindings();

		SnmpVarBind vb = null;
		if (vbs.size() == 3) {
			vb = (SnmpVarBind) vbs.get(2);
		} else {
			vb = (SnmpVarBind) vbs.get(0);
		}

		// Indices are SNI port and then the statistic at idx[1].
		Object[] idx = MibsLoader.getIndexs(vb.getObjectID().toString());

		String desc = mibsLoader.getLocalizationMibName("SNI_PORT_TRAFFIC", "PL_TRAP_NAME")+"(";

		desc += mibsLoader.getLocalizationMibName(MIB_SWPORT_ID)+":"+idx[0]+"  ";

		int stat  = (Integer)idx[1];
		String stname = STATS_ND.getSyntax().getLabel(stat);

		stname = mibsLoader.getLocalizationMibName(stname, "PL-PERFORMANCE-MIB");

		desc   += stname+":"+vb.getVariable().toString()+")";
		
		trap.setTrapDesc(desc);

		// The path always gets the fixed child segment "0001", whatever port index the trap
		// carries.
		String path = pollNode.getDeviceInfo().getPath() + "0001";

		TopInfoManager mgr = new TopInfoManager();
		String cnd = "FPath='" + sqlString(path) + "'";

		List<TopNodeInfo> nds = mgr.listTop(cnd, null, null);
		TrapBean bean = new TrapBean();
		if (nds.size() > 0) {
			trap.setNEID(nds.get(0).getId());
			trap.setNEName(nds.get(0).getName());

			SwitchCardStatus st = new SwitchCardStatus(trap.getNEID(), pollNode
					.getDevID());
			st.setProperty("swSniPortTrafficChangeVal", vb.getVariable().toString());
		} 
		bean.setTrap(trap);

		notify2AllClient(bean);
	}
	/**
	 * ONUPORT注册状态变化
	 * @param event
	 * @param pollNode
	 */
	private void onuPortStatusChange(TrapEvent event, AbstractPollNode pollNode) {
		// Status handlers read the binding before the rule, because the bound value decides which
		// kind and rule apply.
		Vector<?> vbs = event.getTrapPDU().getVariableBindings();

		SnmpVarBind vb = null;
		if (vbs.size() == 3) {
			vb = (SnmpVarBind) vbs.get(2);
		} else {
			vb = (SnmpVarBind) vbs.get(0);
		}
		// toValue is cast to Integer, so a non-integer value throws. Value 3 selects the first
		// kind and label key, and any other value selects the second.
		int link  = (Integer)vb.getVariable().toValue();
		int traptype = link==3?100729861:100729862;
		String trapname = link==3? "ONU_PORT_UP":"ONU_PORT_DOWN";
		
		EPONTrapRules rules = (EPONTrapRules) PluginManager.getRulesManager()
				.getTrapRules(pollNode.getAgentSystemId());
		TrapRuleInfo rule = rules.getRule(traptype);
		if (rule.isFilter()) {
			return;
		}

		ExTrapInfo trap = newTrapInfo(event, rule);
		trap.setKind(traptype);

		Object[] idx = MibsLoader.getIndexs(vb.getObjectID().toString());

		String desc = mibsLoader.getLocalizationMibName(trapname, "PL_TRAP_NAME")+"(";

		desc += mibsLoader.getLocalizationMibName(MIB_SLOT_ID)+":"+idx[0]+"  ";
		desc += mibsLoader.getLocalizationMibName(MIB_OLT_ID)+":"+idx[1]+"  ";
		desc += mibsLoader.getLocalizationMibName(MIB_ONU_ID)+":"+idx[2]+"  ";
		desc += mibsLoader.getLocalizationMibName(MIB_ONUPORT_ID)+":"+idx[3]+")";

		trap.setTrapDesc(desc);
		
		// Parameters hold the raw indices before the slot increment, for example "1,2,5,3".
		trap.setTrapParas(idx[0]+","+idx[1]+","+idx[2]+","+idx[3]);

		idx[0] = (Integer)idx[0] + 1;
		// The UNI port index is not in the path, so the lookup finds the ONU node.
		String path = pollNode.getDeviceInfo().getPath()
			+ JudgeString.lpad(idx[0].toString(), 4, "0000")
			+ JudgeString.lpad(idx[1].toString(), 4, "0000")
			+ JudgeString.lpad(idx[2].toString(), 4, "0000");

		TopInfoManager mgr = new TopInfoManager();
		String cnd = "FPath='" + sqlString(path) + "'";

		List<TopNodeInfo> nds = mgr.listTop(cnd, null, null);
		TrapBean bean = new TrapBean();
		if (nds.size() > 0) {
			trap.setNEID(nds.get(0).getId());
			trap.setNEName(nds.get(0).getName());

			ONUStatus st = new ONUStatus(trap.getNEID(), pollNode
					.getDevID());
			st.setProperty("ponCardSlotId", ((Integer)idx[0]).intValue()-1);
			st.setProperty("oltId", idx[1]);
			st.setProperty("onuId", idx[2]);
			// The property key carries the port number. Port 3 gives "uniPortLink3", holding the
			// raw bound value.
			st.setProperty("uniPortLink" + idx[3],link);
		} 
		bean.setTrap(trap);
		notify2AllClient(bean);
	}
	/**
	 * ONU注册状态变化
	 * @param event
	 * @param pollNode
	 */
	private void onuOnlineChange(TrapEvent event, AbstractPollNode pollNode) {
		Vector<?> vbs = event.getTrapPDU().getVariableBindings();

		SnmpVarBind vb = null;
		if (vbs.size() == 3) {
			vb = (SnmpVarBind) vbs.get(2);
		} else {
			vb = (SnmpVarBind) vbs.get(0);
		}

		// Three outcomes: value 3 gives the first kind, value 1 gives the third kind through the
		// override below, and any other value gives the second kind.
		int link  = (Integer)vb.getVariable().toValue();
		int traptype = link==3?100729859:100729860;
		String trapname = link==3? "ONU_ONLINE":"ONU_OFFLINE";

		// The override must come after the value-3 choice, because it replaces both the kind and
		// the label key chosen there.
		boolean pwdwn = link==1;
		trapname = pwdwn?"ONU_POWER_DOWN":trapname;
		traptype = pwdwn?100729863:traptype;

		EPONTrapRules rules = (EPONTrapRules) PluginManager.getRulesManager()
				.getTrapRules(pollNode.getAgentSystemId());
		TrapRuleInfo rule = rules.getRule(traptype);
		if (rule.isFilter()) {
			return;
		}

		ExTrapInfo trap = newTrapInfo(event, rule);
		trap.setKind(traptype);

		Object[] idx = MibsLoader.getIndexs(vb.getObjectID().toString());

		String desc = mibsLoader.getLocalizationMibName(trapname, "PL_TRAP_NAME")+"(";

		desc += mibsLoader.getLocalizationMibName(MIB_SLOT_ID)+":"+idx[0]+"  ";
		desc += mibsLoader.getLocalizationMibName(MIB_OLT_ID)+":"+idx[1]+"  ";
		desc += mibsLoader.getLocalizationMibName(MIB_ONU_ID)+":"+idx[2]+")";

		trap.setTrapDesc(desc);

		// Parameters are the raw slot, OLT and ONU indices, joined by commas.
		trap.setTrapParas(idx[0]+","+idx[1]+","+idx[2]);
	
		idx[0] = (Integer)idx[0] + 1;
		String path = pollNode.getDeviceInfo().getPath()
			+ JudgeString.lpad(idx[0].toString(), 4, "0000")
			+ JudgeString.lpad(idx[1].toString(), 4, "0000")
			+ JudgeString.lpad(idx[2].toString(), 4, "0000");

		TopInfoManager mgr = new TopInfoManager();
		// Matches either the ONU path or its parent path, which is the ONU path with its last four
		// characters removed. Example: "...000200020005" also matches "...00020002".
		String cnd = "FPath='" + sqlString(path) + "' OR FPath='"+sqlString(path.substring(0,path.length()-4))+"'";
		
    	// This must run before the two SNMP getters, because it sets the target's host, timeout
    	// and communities from the topology row with this IP. With no row, the target keeps its
    	// earlier settings.
    	this.getTargetSnmpParam(trap.getHost());
        
    	// The SNMP index uses the raw slot, which is idx[0] minus one, followed by the OLT and ONU
    	// indices as given.
    	int [] index = new int[3];
    	index[0]=(Integer)idx[0]-1;
    	index[1]=(Integer)idx[1];
    	index[2]=(Integer)idx[2];
    	// Unlike the other handlers, this status object is added to the bean's devices below, so
    	// clients receive it with the trap.
    	ONUStatus onu = new ONUStatus(trap.getNEID(), pollNode.getDevID());
		onu.setProperty("ponCardSlotId", index[0]);
		onu.setProperty("oltId", idx[1]);
		onu.setProperty("onuId", idx[2]);
		onu.setProperty("onuOnLineStatus",link);
		onu.setProperty("onuDeviceType", getOnuDeviceType(index));
		onu.setProperty("onuBaseMac", getOnuDeviceMac(index));
		
		
		// With one row, the ONU is saved through the EPonPollNode cast under that row's id, and
		// the trap takes the id and name left on onu. With two rows, the second row supplies the
		// ids. Other counts leave the network element unset.
		List<TopNodeInfo> nds = mgr.listTop(cnd, "FPath", null);
		if(nds.size() ==  1){
			((EPonPollNode)pollNode).saveONU(onu, nds.get(0).getId());
			trap.setNEID(onu.getNodeId());
			trap.setNEName(onu.getDefaultName());
		}else if(nds.size() == 2){
			trap.setNEID(nds.get(1).getId());
			onu.setNodeId(nds.get(1).getId());
			trap.setNEName(nds.get(1).getName());
		}
		
		TrapBean bean = new TrapBean();
		bean.getDevices().add(onu);
		bean.setTrap(trap);

		notify2AllClient(bean);
	}

	/**
	 * ONU链路状态变化
	 * @param event
	 * @param pollNode
	 */
	private void onuLinkChange(TrapEvent event, AbstractPollNode pollNode) {
		Vector<?> vbs = event.getTrapPDU().getVariableBindings();

		SnmpVarBind vb = null;
		if (vbs.size() == 3) {
			vb = (SnmpVarBind) vbs.get(2);
		} else {
			vb = (SnmpVarBind) vbs.get(0);
		}

		// Value 3 selects the first kind and label key, and any other value selects the second.
		int link  = (Integer)vb.getVariable().toValue();
		int traptype = link==3?100729609:100729610;
		String trapname = link==3? "ONU_LINK_UP":"ONU_LINK_DOWN";

		EPONTrapRules rules = (EPONTrapRules) PluginManager.getRulesManager()
				.getTrapRules(pollNode.getAgentSystemId());
		TrapRuleInfo rule = rules.getRule(traptype);
		if (rule.isFilter()) {
			return;
		}

		ExTrapInfo trap = newTrapInfo(event, rule);
		trap.setKind(traptype);

		// Indices are slot, OLT and link id. The path below uses only slot and OLT.
		Object[] idx = MibsLoader.getIndexs(vb.getObjectID().toString());

		String desc = mibsLoader.getLocalizationMibName(trapname, "PL_TRAP_NAME")+"(";

		desc += mibsLoader.getLocalizationMibName(MIB_SLOT_ID)+":"+idx[0]+"  ";
		desc += mibsLoader.getLocalizationMibName(MIB_OLT_ID)+":"+idx[1]+"  ";
		desc += mibsLoader.getLocalizationMibName(MIB_LNK_ID)+":"+idx[2]+")";

		trap.setTrapDesc(desc);

		trap.setTrapParas(idx[0]+","+idx[1]+","+idx[2]);
	
		idx[0] = (Integer)idx[0] + 1;
		String path = pollNode.getDeviceInfo().getPath()
			+ JudgeString.lpad(idx[0].toString(), 4, "0000")
			+ JudgeString.lpad(idx[1].toString(), 4, "0000");


		TopInfoManager mgr = new TopInfoManager();
		String cnd = "FPath='" + sqlString(path) + "'";

		List<TopNodeInfo> nds = mgr.listTop(cnd, null, null);
		TrapBean bean = new TrapBean();
		if (nds.size() > 0) {
			trap.setNEID(nds.get(0).getId());
			trap.setNEName(nds.get(0).getName());

			PonIfStatus st = new PonIfStatus(trap.getNEID(), pollNode
					.getDevID());
			st.setProperty("ponCardSlotId", ((Integer)idx[0]).intValue()-1);
			st.setProperty("oltId", idx[1]);
			// The property key carries the link id. Link 4 gives "linkOnLineStatus4", holding the
			// raw bound value.
			st.setProperty("linkOnLineStatus" + idx[2],link);
		} 
		bean.setTrap(trap);

		notify2AllClient(bean);
	}

	/**
	 * SFP在位变化
	 * @param event
	 * @param pollNode
	 */
	private void sfpStatusChange(TrapEvent event, AbstractPollNode pollNode){
		Vector<?> vbs = event.getTrapPDU().getVariableBindings();

		SnmpVarBind vb = null;
		if (vbs.size() == 3) {
			vb = (SnmpVarBind) vbs.get(2);
		} else {
			vb = (SnmpVarBind) vbs.get(0);
		}
		
		// The bound value must be an integer, or the cast throws.
		int plugin = (Integer)vb.getVariable().toValue();
	
		// Value 1 gives the first kind, anything else the second; each has its own rule.
		int traptype = plugin==1?100729345:100729346;
		String trapname = plugin==1?"SNI_SFP_PLUGIN":"SNI_SFP_PLUGOUT";

		EPONTrapRules rules = (EPONTrapRules) PluginManager.getRulesManager()
				.getTrapRules(pollNode.getAgentSystemId());
		TrapRuleInfo rule = rules.getRule(traptype);
		if (rule.isFilter()) {
			return;
		}

		ExTrapInfo trap = newTrapInfo(event, rule);
		trap.setKind(traptype);

		// idx[0] is the SNI port. It appears in the description and the parameters, and as a
		// suffix of the property key.
		Object[] idx = MibsLoader.getIndexs(vb.getObjectID().toString());

		String desc = mibsLoader.getLocalizationMibName(trapname, "PL_TRAP_NAME")+"(";

		desc += mibsLoader.getLocalizationMibName("swSniPortId", "PL-SWITCH-MIB")+":"+idx[0]+"  ";

		String stname = mibsLoader.getLocalizationMibName("sfpPlugStauts", "PL-SWITCH-MIB");

		desc   += stname+":"+vb.getVariable().toString()+")";
		
		trap.setTrapDesc(desc);
		
		trap.setTrapParas(idx[0].toString());
		
		String path = pollNode.getDeviceInfo().getPath() + "0001";

		TopInfoManager mgr = new TopInfoManager();
		String cnd = "FPath='" + sqlString(path) + "'";

		List<TopNodeInfo> nds = mgr.listTop(cnd, null, null);
		TrapBean bean = new TrapBean();
		if (nds.size() > 0) {
			trap.setNEID(nds.get(0).getId());
			trap.setNEName(nds.get(0).getName());

			SwitchCardStatus st = new SwitchCardStatus(trap.getNEID(), pollNode
					.getDevID());
			// The key is "sfpPlugStauts" plus the port, holding the value's object form rather
			// than its string.
			st.setProperty("sfpPlugStauts" +idx[0], vb.getVariable().toValue());
		} 
		bean.setTrap(trap);

		notify2AllClient(bean);
		
	}
	/**
	 * SNI端口链路变化
	 * @param event
	 * @param pollNode
	 */
	private void sniPortLinkChange(TrapEvent event, AbstractPollNode pollNode){
		Vector<?> vbs = event.getTrapPDU().getVariableBindings();

		SnmpVarBind vb = null;
		if (vbs.size() == 3) {
			vb = (SnmpVarBind) vbs.get(2);
		} else {
			vb = (SnmpVarBind) vbs.get(0);
		}
		
		int plugin = (Integer)vb.getVariable().toValue();
	
		// Value 1 selects the first kind and label key, and any other value selects the second.
		// The path again uses the fixed "0001" child.
		int traptype = plugin==1?100729347:100729348;
		String trapname = plugin==1?"SNI_PORT_LINKUP":"SNI_PORT_LINKDOWN";

		EPONTrapRules rules = (EPONTrapRules) PluginManager.getRulesManager()
				.getTrapRules(pollNode.getAgentSystemId());
		TrapRuleInfo rule = rules.getRule(traptype);
		if (rule.isFilter()) {
			return;
		}

		ExTrapInfo trap = newTrapInfo(event, rule);
		trap.setKind(traptype);

		Object[] idx = MibsLoader.getIndexs(vb.getObjectID().toString());

		String desc = mibsLoader.getLocalizationMibName(trapname, "PL_TRAP_NAME")+"(";

		desc += mibsLoader.getLocalizationMibName("swPortId", "PL-SWITCH-MIB")+":"+idx[0]+")";
		
		trap.setTrapDesc(desc);
		
		trap.setTrapParas(idx[0].toString());

		String path = pollNode.getDeviceInfo().getPath() + "0001";

		TopInfoManager mgr = new TopInfoManager();
		String cnd = "FPath='" + sqlString(path) + "'";

		List<TopNodeInfo> nds = mgr.listTop(cnd, null, null);
		TrapBean bean = new TrapBean();
		if (nds.size() > 0) {
			trap.setNEID(nds.get(0).getId());
			trap.setNEName(nds.get(0).getName());

			SwitchCardStatus st = new SwitchCardStatus(trap.getNEID(), pollNode
					.getDevID());
			// The property key is "swPortLinkState" plus the port index, holding the value's
			// string form.
			st.setProperty("swPortLinkState" + idx[0], vb.getVariable().toString());
		} 
		
		bean.setTrap(trap);
		notify2AllClient(bean);
		
	}

	/**
	 * SNMP Trap 地址转换为MIB节点名
	 * @param event
	 * @return
	 */
	protected MibName getTrapMibName(TrapEvent event) {
		// PDU version 0 is SNMPv1 and 1 is SNMPv2c. Any other version returns the empty sentinel.
		if (event.getTrapPDU().getVersion() == 0) {
			/**
			 * V1
			 */
			SnmpOID snmpoid = event.getTrapPDU().getEnterprise();
			// Generic type 0 maps straight to coldStart. Type 6, enterprise specific, is resolved
			// from the enterprise OID plus "." plus the specific type. Other generic types break
			// out and return the sentinel.
			switch (event.getTrapType()) {
			case 0:
				return new MibName("coldStart", "SNMPv2-MIB"); //$NON-NLS-1$ //$NON-NLS-2$
			case 6:
				if (null == snmpoid) {
					logger.error("receive a error v1 trap, getEnterprise() return null"); //$NON-NLS-1$
					return EMPTY_MIB_NAME;
				} else {
					MibNode mib = MibsLoader.getMibNode(snmpoid.toString() + "." + event.getSpecificType()); //$NON-NLS-1$
					return new MibName(mib.getLabel(), mib.getModuleName());
				}
			default:
				break;
			}
		} else if (event.getTrapPDU().getVersion() == 1) {
			/**
			 * V2C
			 */
			SnmpOID snmpoid = event.getTrapPDU().getTrapOID();
			if (null == snmpoid) {
				logger.error("receive a error v2c trap, getTrapOID return null"); //$NON-NLS-1$
				return EMPTY_MIB_NAME;
			}
			// For v2c the snmpTrapOID value names the trap directly. Its label and module form the
			// name compared in handTrap.
			MibNode mib = MibsLoader.getMibNode(snmpoid.toString());
			return new MibName(mib.getLabel(), mib.getModuleName());
		}
		return EMPTY_MIB_NAME;
	}

	/**
	 * Every alarm is first persisted through EMSTrapSaver, then wrapped in a new TrapNotify and
	 * broadcast through the shared protocol handler.
	 */
	private void notify2AllClient(TrapBean bean) {
		TrapNotify ntf = new TrapNotify();
		ntf.setDataBean(bean);
		EMSTrapSaver.instance().saveTrap(bean.getTrap());
		emsHandler.broadcast(ntf);
	}
	
	/**
	 * 创建实例
	 * @return
	 */
	public static ITrapHandler instance() {
		// The first caller creates the handler, and later calls return the same object.
		if (null == hd)
			hd = new EPonTrapHandler();
		return hd;
	}
	
	private TopInfoManager getTopInfoManagerInstance() {
		if (topInfoManager == null)
			topInfoManager = new TopInfoManager();
		return topInfoManager;
	}

	/**
	 * Doubles single quotes for use inside SQL string literals. For example, "a'b" becomes "a''b".
	 * Null is returned as null.
	 */
	private static String sqlString(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	/* 获得目标的参数 */
    private void getTargetSnmpParam(String deviceIp) {
        // Each topology row with this IP overwrites the target settings, so with several matches
        // the last row wins.
        List<?> nodes = getTopInfoManagerInstance().listTop("FIP='" + sqlString(deviceIp) + "'", null, null);
        Iterator<?> itr = nodes.iterator();
        while(itr.hasNext())
        {
            TopNodeInfo info = (TopNodeInfo)itr.next();
            target.setTargetHost(deviceIp);
            target.setTimeout(info.getGetTimeout());
            target.setWriteCommunity(info.getWriteComm());
            target.setCommunity(info.getReadComm());
        }
    }
    
    /**
     * 获得设备类型
     * @return
     */
    private int getOnuDeviceType(int[] index)
    {
    	int onudeviceType = 0;
    	// The OID is the node's numbered OID plus ".slot.olt.onu". Example: index {1,2,5} gives
    	// "<oid>.1.2.5".
    	String oid = mibs.getMibNode("onuDeviceType").getNumberedOIDString()+"."+index[0]+"."+index[1]+"."+index[2];
    	target.setObjectID(oid);
    	SnmpVar var = target.snmpGetVariable();
    	// A null variable, a null value or a nonzero error code all give 0. Otherwise the value is
    	// cast to Integer.
    	if(null == var || var.toValue() == null || target.getErrorCode() != 0)
    	{
    		return 0;
    	}else
    	{
    		onudeviceType =(Integer)var.toValue();
    	}
    	return onudeviceType;
    } 
    
    /**
     * 获得MAC地址
     * @return
     */
    private String getOnuDeviceMac(int[] index)
    {
    	String onuBaseMacStr = ""; 
    	// Same OID suffix as getOnuDeviceType, for the base MAC node. Failures return an empty
    	// string.
    	String oid = mibs.getMibNode("onuBaseMac").getNumberedOIDString()+"."+index[0]+"."+index[1]+"."+index[2];
    	target.setObjectID(oid);
    	SnmpVar var = target.snmpGetVariable();
    	if(null == var || var.toValue() == null || target.getErrorCode() != 0)
    	{
    		return "";
    	}else
    	{
    		byte[] byt = var.toBytes();
        	char[] cha = new char[var.toBytes().length];
        	for(int i=0;i<var.toBytes().length;i++)
        	{
        		// Each byte is masked to 0–255 and printed as lowercase hex, with a "0" added to
        		// single digits. For example, bytes 0x0A and 0xFF build "0a-ff-".
        		cha[i]=(char)(byt[i] & 0xff);
        		onuBaseMacStr += Integer.toHexString(cha[i]).length()==2?Integer.toHexString(cha[i])+"-":"0"+Integer.toHexString(cha[i])+"-";
        	}
        	// Removes the trailing dash left by the loop, so "0a-ff-" becomes "0a-ff".
        	onuBaseMacStr = onuBaseMacStr.substring(0, onuBaseMacStr.length()-1);
    	}
    	return onuBaseMacStr;
    }


}
