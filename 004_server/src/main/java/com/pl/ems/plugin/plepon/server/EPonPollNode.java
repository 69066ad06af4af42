/*
 * Polls an EPON device over SNMP and mirrors the cards, PON interfaces and ONUs it finds into the
 * topology database. pollSpecify runs the steps in order: chassis scalars, then the PON card
 * table, then PON interfaces matched to cards by slot index, then ONUs for each interface fetched
 * in GETBULK chunks. Cards and interfaces are saved before their children are polled, because each
 * child row is stored under its parent's node id. Each save opens its own connection and
 * transaction, and the resulting status tree is attached to the DevicePollInfo.
 */
package com.pl.ems.plugin.plepon.server;

import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.pl.ems.dbclient.beans.TopLinkInfo;
import com.pl.ems.dbclient.beans.TopMapInfo;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.dbclient.db.DBCloser;
import com.pl.ems.dbclient.db.DBCreator;
import com.pl.ems.dbclient.exbeans.ExTopMapInfo;
import com.pl.ems.dbclient.exbeans.ExTopMapNodeInfo;
import com.pl.ems.dbclient.topdb.TopInfoManager;
import com.pl.ems.dbclient.topdb.TopLinkManager;
import com.pl.ems.dbclient.topdb.TopMapDetailManager;
import com.pl.ems.dbclient.topdb.TopMapManager;
import com.pl.ems.plugin.plepon.bean.ChassisStatus;
import com.pl.ems.plugin.plepon.bean.EPONDeviceStatus;
import com.pl.ems.plugin.plepon.bean.ONUStatus;
import com.pl.ems.plugin.plepon.bean.PonCardStatus;
import com.pl.ems.plugin.plepon.bean.PonIfStatus;
import com.pl.ems.plugin.plepon.supports.EPON;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.protocol.bean.DevicePollInfo;
import com.pl.ems.server.plugin.AbstractPollNode;
import com.pl.ems.server.plugin.PollException;
import com.pl.ems.utils.arithmetic.Matrix;
import com.pl.ems.utils.mibs.MibsLoader;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EPonPollNode extends AbstractPollNode implements EPON,
		EPonMibConstants {

	private static final Log logger = LogFactory.getLog(EPonPollNode.class);

	public EPonPollNode(TopNodeInfo info) {
		super(info);
	}

	protected DevicePollInfo makeDevice() {
		return new DevicePollInfo(getDevID());
	}

	/**
	 * Always returns true; a PollException from any SNMP step aborts the poll before the device
	 * status is set. One SnmpTarget is shared by every step, so the version set in pollChassis
	 * carries over to the card and interface walks.
	 */
	protected boolean pollSpecify(DevicePollInfo dev) throws PollException {
		SnmpTarget target = newSnmpTarget();
		ChassisStatus chassis = pollChassis(target);
		chassis.setNodeInfo(this.getDeviceInfo());

		List<PonCardStatus> ponCards = pollPonCard(target);
		PonCardStatus pon0 = ponCards.isEmpty() ? null : ponCards.get(0);
		for (PonCardStatus pon : ponCards) {
			// Cards with index -1 are neither saved nor attached, but they stay in ponCards and
			// are still matched against interfaces below.
			if(pon.getIndex() == -1){
				continue;
			}
			saveDevice(pon, getDevID());
			chassis.addChild(pon);
		}

		// Interfaces and ONUs are polled only when at least one online card was found.
		if (ponCards.size() > 0) {
			List<PonIfStatus> ponIfs = pollPonInterface(target);
			for (PonIfStatus ponif : ponIfs) {
				// ponid stays 0 when no card's index equals the interface's slot index, and then
				// the interface is not saved. For example, an interface with slot index 3 attaches
				// to the first card whose index is 3 and takes that card's node id as its parent.
				int ponid = 0;
				for (PonCardStatus pon : ponCards) {
					if (pon.getSlotId() != -1 && ponif.getSlotId() != -1 && ponif.getIndex() != -1
							&& pon.getIndex() == ponif.getSlotIndex()) {
						ponid = pon.getNodeId();
						pon.addChild(ponif);
						break;
					}
				}
				if(ponid != 0){
					saveDevice(ponif, ponid);
				}
			}

			for (PonIfStatus ponif : ponIfs) {
				// saveONU needs the interface's node id as parent, and the ONU OIDs need its slot
				// and index, so interfaces missing any of the three are skipped.
				if(ponif.getNodeId() == -1 || ponif.getSlotId() == -1 || ponif.getIndex() == -1){
					continue;
				}
				List<ONUStatus> onus = pollOnu(target, ponif.getSlotId(), ponif.getIndex());
				for (ONUStatus onu : onus) {
					saveONU(onu, ponif.getNodeId());
				}
				// Replaces the interface's children with the ONUs just polled, including any that
				// saveONU did not store.
				ponif.setChildren(onus.toArray(new ONUStatus[onus.size()]));
			}
		}

		dev.setDeviceStatus(chassis);
		return true;
	}

	/**
	 * This overload has no throws clause yet calls a method that throws PollException, so
	 * PollException must be unchecked and a timeout still reaches the caller.
	 */
	protected ChassisStatus pollChassis() {
		return pollChassis(newSnmpTarget());
	}

	/**
	 * Appends ".0" to each CHASSIS_POLL column to GET the scalar instance. Values are stored by
	 * position, so vs[i] is assumed to answer CHASSIS_POLL[i].
	 */
	public ChassisStatus pollChassis(SnmpTarget target) throws PollException{
		ChassisStatus ret = new ChassisStatus(getDevID(), getDevID());
		String[] oids = new String[CHASSIS_POLL.length];
		for (int i = 0; i < CHASSIS_POLL.length; i++) {
			oids[i] = MibsLoader.getMibOid(CHASSIS_POLL[i], "PL-SYSTEM-MIB")
					+ ".0";
		}

		target.setSnmpVersion(1);
		target.setObjectIDList(oids);
		SnmpVar[] vs = target.snmpGetVariables();
		if (null == vs || target.getErrorCode() != 0) {
			// Error codes 22 and 38 raise a timeout PollException. Any other failure returns a
			// chassis with no properties set, so the poll goes on to the cards.
			if(target.getErrorCode() == 22 || target.getErrorCode() ==38 ){
				throw new PollException("poll " + this.getDeviceInfo().getIp() + " timeout!");
			}
			return ret;
		}
		int i = 0;
		for (SnmpVar v : vs) {
			ret.setProperty(CHASSIS_POLL[i++], v.toValue());
		}
		return ret;
	}
	
	/**
	 * Creates or refreshes the topology row for a card or interface under parent. The stored path
	 * is the device path plus the card path, and the level is the device level plus the card
	 * level.
	 */
	public void saveDevice(EPONDeviceStatus card, int parent){
		TopInfoManager mgr = new TopInfoManager();
		String rootPath = this.getDeviceInfo().getPath();
		int rootLevel = this.getDeviceInfo().getLevel();
		Connection conn = DBCreator.getConnection();
		try{
			conn.setAutoCommit(false);
			mgr.setConnection(conn);
			// Fetches the parent (FID = parent) and any existing child (matching FPath) in one
			// query sorted by FPath. The code expects the parent row to come first.
			List<TopNodeInfo> infos = mgr.listTop("FID = " + parent + " OR FPath='" + rootPath + card.getPath() + "'", "FPath", "");
			if(infos.size() == 0){
				return;
			}
			TopNodeInfo pnd = infos.remove(0);
			// If the first row is not the parent, for example because the parent is gone and only
			// the child path matched, nothing is written. The early return skips the commit, but
			// finally still closes the connection.
			if(pnd.getId() != parent){
				return;
			}
			if(infos.size() == 0){
				TopNodeInfo info = new TopNodeInfo();
				info.setName(card.getDefaultName());
				info.setType(card.getDeviceTypeId());
				info.setEnabled(true);
				info.setParent(parent);
				info.setPath(rootPath + card.getPath());
				info.setLevel(rootLevel + card.getLevel());
				info.setIndex(card.getIndex());
				mgr.insertTop(info);
				// The id read from info after insertTop becomes the card's node id, which
				// pollSpecify later uses as the parent id for interfaces.
				card.setNodeId(info.getId());
				card.setNodeInfo(info);
			}else{
				TopNodeInfo info = infos.get(0);
				card.setNodeId(info.getId());
				card.setNodeInfo(info);
				// An existing row is updated only when its device type differs, e.g. stored type
				// 10 and polled type 12 becomes 12.
				if(info.getType() != card.getDeviceTypeId()){
					info.setType(card.getDeviceTypeId());
					mgr.updateTop(info);
				}
			}
			conn.commit();
		}catch(SQLException e){
			logger.error("save node " + rootPath + card.getPath() + " failed", e);
			try{
				conn.rollback();
			}catch(SQLException ex){
				logger.error("rollback failed", ex);
			}
		}finally{
			DBCloser.closeConnection(conn);
		}
	}
	
	/**
	 * Adds the node to a tree-top map and links it to this device. It uses this device's map when
	 * the node type is nonzero, otherwise the map of this device's parent. It expects at least one
	 * such map, takes the first, and places the node at (100,100).
	 */
	private void saveInMap(TopNodeInfo info,Connection conn) {
		String where = new String();
		if(info.getType() != 0){
			where = "FTreeTop = 1 AND FNodeId=" + this.getDeviceInfo().getId();
		}else{
			where = "FTreeTop = 1 AND FNodeId=" + this.getDeviceInfo().getParent();
		}
		TopMapManager topMapManager = new TopMapManager();
		topMapManager.setConnection(conn);
		List<ExTopMapInfo> list = topMapManager.listTopMap(where, "", "");
		TopMapInfo pMap = list.get(0);
		TopMapDetailManager topMapDetailManager = new TopMapDetailManager();
		ExTopMapNodeInfo mapNodeInfo = new ExTopMapNodeInfo();
		mapNodeInfo.setName(info.getName());
		mapNodeInfo.setNodeId(info.getId());
		mapNodeInfo.setTopId(pMap.getId());
		mapNodeInfo.setType(info.getType());
		mapNodeInfo.setX(100);
		mapNodeInfo.setY(100);
		// All inserts here run on the caller's connection, so they commit or roll back together
		// with the caller's node insert.
		topMapDetailManager.setConnection(conn);
		topMapDetailManager.insertTopMapDetail(mapNodeInfo);
		TopLinkInfo linkInfo = new TopLinkInfo();
		linkInfo.setTopID(pMap.getId());
		linkInfo.setTopNode(this.getDevID());
		linkInfo.setLinkNode(info.getId());
		TopLinkManager topLinkManager = new TopLinkManager();
		topLinkManager.setConnection(conn);
		topLinkManager.insertTopLink(linkInfo);
		
	}

	/**
	 * Same lookup-then-insert-or-update flow as saveDevice, for ONUs. It also stores the ONU's
	 * MAC, and a new ONU is placed in the map inside the same transaction. A parent of -1 is
	 * ignored.
	 */
	public void saveONU(ONUStatus onu, int parent){
		if(parent == -1){
			return;
		}
		TopInfoManager mgr = new TopInfoManager();
		String rootPath = this.getDeviceInfo().getPath();
		int rootLevel = this.getDeviceInfo().getLevel();
		Connection conn = DBCreator.getConnection();
		try{
			conn.setAutoCommit(false);
			mgr.setConnection(conn);
			List<TopNodeInfo> infos = mgr.listTop("FID = " + parent + " OR FPath='" + rootPath + onu.getPath() + "'", "FPath", "");
			if(infos.size() == 0){
				return;
			}
			TopNodeInfo pnd = infos.remove(0);
			if(pnd.getId() != parent){
				return;
			}
			if(infos.size() == 0){
				TopNodeInfo info = new TopNodeInfo();
				info.setName(onu.getDefaultName());
				info.setType(onu.getDeviceTypeId());
				info.setMac(onu.getDeviceMac());
				info.setEnabled(true);
				info.setParent(parent);
				info.setPath(rootPath + onu.getPath());
				info.setLevel(rootLevel + onu.getLevel());
				info.setIndex(onu.getIndex());
				mgr.setConnection(conn);
				mgr.insertTop(info);
				this.saveInMap(info, conn);
				onu.setNodeId(info.getId());
				onu.setNodeInfo(info);
				conn.commit();
				conn.setAutoCommit(true);
			}else{
				TopNodeInfo info = infos.get(0);
				conn.setAutoCommit(false);
				if(info.getType() != onu.getDeviceTypeId()){
					info.setType(onu.getDeviceTypeId());
					// The MAC is refreshed only together with a device type change; a new MAC with
					// an unchanged type is not written.
					info.setMac(onu.getDeviceMac());
					mgr.updateTop(info);
				}
				onu.setNodeId(info.getId());
				onu.setNodeInfo(info);
				conn.commit();
			}
			
		}catch(SQLException e){
			logger.error("save onu " + rootPath + onu.getPath() + " failed", e);
			try{
				conn.rollback();
			}catch(SQLException ex){
				logger.error("rollback failed", ex);
			}
		}finally{
			DBCloser.closeConnection(conn);
		}
	}

	/**
	 * Walks the PON card table. Each row of vs holds one card's columns in PON_POLL order. The
	 * slot id comes from the first index of the first column's OID, and only cards reporting
	 * online are returned.
	 */
	public List<PonCardStatus> pollPonCard(SnmpTarget target) throws PollException{
		List<PonCardStatus> ret = new ArrayList<PonCardStatus>();

		String[] oids = new String[PON_POLL.length];
		for (int i = 0; i < PON_POLL.length; i++) {
			oids[i] = MibsLoader.getMibOid(PON_POLL[i], "PL-SYSTEM-MIB");
		}

		target.setObjectIDList(oids);
		SnmpVarBind[][] vs = target.snmpGetAllVariableBindings();
		if (null == vs || target.getErrorCode() != 0) {
			// Only error 22 is raised as a timeout here; any other failure yields an empty list.
			if(target.getErrorCode() == 22){
				throw new PollException("poll " + this.getDeviceInfo().getIp() + " timeout!");
			}
			return ret;
		}
		for (int i = 0; i < vs.length; i++) {
			SnmpVarBind[] vr = vs[i];
			PonCardStatus pon = new PonCardStatus(-1, getDevID());
			String retoid = vr[0].getObjectID().toString();
			Object[] idxs = MibsLoader.getIndexs(retoid);
			if (null == idxs || idxs.length == 0) {
				continue;
			}
			pon.setProperty("ponCardSlotId", idxs[0]);
			
			int j = 0;
			for (SnmpVarBind vb : vr) {
				pon.setProperty(PON_POLL[j++], vb.getVariable().toValue());
			}
			if(pon.isOnline()){
				ret.add(pon);
			}
		}
		return ret;
	}

	/**
	 * Fetches one card's row by appending ".slot" to each column. It returns null on a non-timeout
	 * error, and unlike the table walk it does not drop offline cards.
	 */
	public PonCardStatus pollPonCard(int slot) throws PollException{
		PonCardStatus ret = null;

		String[] oids = new String[PON_POLL.length];
		for (int i = 0; i < PON_POLL.length; i++) {
			oids[i] = MibsLoader.getMibOid(PON_POLL[i], "PL-SYSTEM-MIB") + "."
					+ slot;
		}
		SnmpTarget target = newSnmpTarget();
		target.setObjectIDList(oids);
		SnmpVarBind[] vr = target.snmpGetVariableBindings();
		if (null == vr || target.getErrorCode() != 0) {
			if(target.getErrorCode() ==  22 ){
				throw new PollException("poll " + this.getDeviceInfo().getIp() + " timeout!");
			}
			return ret;
		}
		ret = new PonCardStatus(-1, getDevID());
		ret.setProperty("ponCardSlotId", slot);
		int j = 0;
		for (SnmpVarBind vb : vr) {
			ret.setProperty(PON_POLL[j++], vb.getVariable().toValue());
		}
		return ret;
	}

	public List<PonIfStatus> pollPonInterface(int slot) throws PollException{
		return pollPonInterface(newSnmpTarget(), slot);
	}

	public List<PonIfStatus> pollPonInterface(SnmpTarget target) throws PollException{
		return pollPonInterface(target, -1);
	}

	/**
	 * A slot of -1 walks the whole interface table; any other slot appends ".slot" so the walk
	 * starts under that slot. Rows need two OID indexes, slot and OLT id, or they are skipped.
	 */
	public List<PonIfStatus> pollPonInterface(SnmpTarget target, int slot) throws PollException{
		List<PonIfStatus> ret = new ArrayList<PonIfStatus>();
		String[] oids = new String[PONIF_POLL.length];
		String postfix = (-1 == slot) ? "" : "." + slot;
		for (int i = 0; i < PONIF_POLL.length; i++) {
			oids[i] = MibsLoader.getMibOid(PONIF_POLL[i], "PL-OLT-MIB")
					+ postfix;
		}
		target.setObjectIDList(oids);
		SnmpVarBind[][] vs = target.snmpGetAllVariableBindings();
		if (null == vs || target.getErrorCode() != 0 ) {
			if(target.getErrorCode() == 22 ){
				throw new PollException("poll " + this.getDeviceInfo().getIp() + " timeout!");
			}
			return ret;
		}
		for (int i = 0; i < vs.length; i++) {
			SnmpVarBind[] vr = vs[i];
			PonIfStatus pon = new PonIfStatus(-1, getDevID());
			String retoid = vr[0].getObjectID().toString();
			Object[] idxs = MibsLoader.getIndexs(retoid);
			if (null == idxs || idxs.length < 2) {
				continue;
			}
			pon.setProperty("ponCardSlotId", idxs[0]);
			pon.setProperty("oltId", idxs[1]);

			int j = 0;
			for (SnmpVarBind vb : vr) {
				pon.setProperty(PONIF_POLL[j++], vb.getVariable().toValue());
			}
			ret.add(pon);
		}
		return ret;
	}

	/**
	 * GETs a single ONU by slot, interface and ONU id. Any SNMP error, timeouts included, returns
	 * null instead of throwing.
	 */
	public ONUStatus pollOnu(int slot, int ponif, int onuid) {
		ONUStatus onu = null;
		String[] oids = new String[ONU_POLL.length];
		for (int i = 0; i < ONU_POLL.length; i++) {
			oids[i] = MibsLoader.getMibOid(ONU_POLL[i], "PL-ONU-MIB") + "."
					+ slot + "." + ponif + "." + onuid;
		}
		SnmpTarget target = newSnmpTarget();
		target.setObjectIDList(oids);
		SnmpVarBind[] vars = target.snmpGetVariableBindings();
		if (null == vars || target.getErrorCode() != 0) {
			return onu;
		}
		String oid = vars[0].getObjectID().toString();
		Object[] idxs = MibsLoader.getIndexs(oid);
		if(null == idxs || idxs.length < 3){
			return onu;
		}
		
		onu = new ONUStatus(-1, getDevID());
		onu.setProperty("ponCardSlotId", idxs[0]);
		onu.setProperty("oltId", idxs[1]);
		onu.setProperty("onuId", idxs[2]);
		int j = 0;
		for (SnmpVarBind vb : vars) {
			onu.setProperty(ONU_POLL[j++], vb.getVariable().toValue());
		}
		return onu;
	}

	/**
	 * Reads up to accOnu ONUs in GETBULK chunks of MAXROW. With 64 and 8 that is at most 8
	 * requests: the first starts at the table head (onuid -1), and each later one resumes after
	 * the last index seen, e.g. ".8" after an ONU with index 8.
	 */
	public List<ONUStatus> pollOnu(SnmpTarget target, int slot, int ponif) throws PollException{
		int MAXROW = 8;
		List<ONUStatus> ret = new ArrayList<ONUStatus>();
		int accOnu = 64;
		int start = 0;
		int onuid = -1;
		if (accOnu > MAXROW) {
			// poll in chunks of MAXROW, continuing after the last ONU index seen
			while (start < accOnu) {
				// rpt trims the final chunk so the total never exceeds accOnu; with 64 and 8 every
				// chunk is exactly 8.
				int rpt = (start + MAXROW > accOnu) ? accOnu - start : MAXROW;
				List<ONUStatus> onus = pollOnu(target, slot, ponif, onuid, rpt);

				start += rpt;
				if(onus.size() >0){
					// a trailing null marks the end of this interface's ONU table
					if( onus.get(onus.size()-1) == null ){
						onus.remove(onus.size() -1);
						ret.addAll(onus);
						break;
					}
					onuid = onus.get(onus.size() - 1).getIndex();
				}
				ret.addAll(onus);
			}
		} else {
			ret = pollOnu(target, slot, ponif, onuid, accOnu);
			if(ret.get(ret.size()-1) == null){
				ret.remove(ret.size()-1);
			}
		}
		return ret;
	}

	/**
	 * A startonu below 1 adds no suffix, so GETBULK starts at the first ONU of slot.ponif. count
	 * becomes max-repetitions, so up to count ONUs come back per call.
	 */
	protected List<ONUStatus> pollOnu(SnmpTarget target, int slot, int ponif,
			int startonu, int count) {
		String postfix = (1 > startonu) ? "" : "." + startonu;
		List<ONUStatus> ret = new ArrayList<ONUStatus>();
		String[] oids = new String[ONU_POLL.length];
		for (int i = 0; i < ONU_POLL.length; i++) {
			oids[i] = MibsLoader.getMibOid(ONU_POLL[i], "PL-ONU-MIB") + "."
					+ slot + "." + ponif + postfix;
		}
		target.setSnmpVersion(1);
		target.setObjectIDList(oids);
		target.setMaxRepetitions(count);
		SnmpVarBind[][] src = target.snmpGetBulkVariableBindings();
		// flag is the first column's OID prefix for this slot and interface. A returned row
		// outside it means the bulk walk has run past this interface.
		String flag = MibsLoader.getMibOid(ONU_POLL[0], "PL-ONU-MIB") + "."
		+ slot + "." + ponif;
		if (null == src || target.getErrorCode() != 0) {
			if(target.getErrorCode() ==  22 ){
				throw new PollException("poll " + this.getDeviceInfo().getIp() + " timeout!");
			}
			return ret;
		}

		// The bulk result is transposed so that each row holds one ONU's columns in ONU_POLL
		// order.
		SnmpVarBind[][] values = new SnmpVarBind[src[0].length][src.length];
		values = (SnmpVarBind[][]) Matrix.transpose(src, values);
		for (int i = 0; i < values.length; i++) {
			SnmpVarBind[] row = values[i];
			if (null == row) {
				continue;
			}
			String oid = row[0].getObjectID().toString();
			
			// A null is appended as an end-of-table marker and the loop stops. The caller strips
			// this marker and stops requesting further chunks.
			if(!oid.startsWith(flag)){
				ret.add(null);
				break;
			}
			
			Object[] idxs = MibsLoader.getIndexs(oid);
			if(null == idxs || idxs.length < 3){
				continue;
			}

			ONUStatus onu = new ONUStatus(-1, getDevID());
			int j = 0;
			onu.setProperty("ponCardSlotId", idxs[0]);
			onu.setProperty("oltId", idxs[1]);
			onu.setProperty("onuId", idxs[2]);
			for (SnmpVarBind vb : row) {
				if(ONU_POLL[j] == "onuBaseMac"){
					// Each MAC byte becomes two lowercase hex digits, joined by '-', e.g. bytes
					// 0x0A, 0x1B, 0x2C become "0a-1b-2c".
					String macstr = "";
					for (int k = 0; k < vb.getVariable().toBytes().length; k++) {
						if(Integer.toHexString(vb.getVariable().toBytes()[k] & 0xff).toString().length() < 2 ){
							macstr += "0";
							macstr += Integer.toHexString(vb.getVariable().toBytes()[k] & 0xff).toString();
						}else{
							macstr += Integer.toHexString(vb.getVariable().toBytes()[k] & 0xff).toString();
						}
						
					if (k < vb.getVariable().toBytes().length - 1) {
						macstr += "-";
					}
				}
					onu.setProperty(ONU_POLL[j], macstr);
				}else{
					onu.setProperty(ONU_POLL[j], vb.getVariable().toValue());
				}
				j++;
			}
			// Only ONUs with a slot, interface and index that are all set are returned.
			if(onu.getPonSlotId() != -1 && onu.getPonIfId() != -1 && onu.getIndex() != -1){
				ret.add(onu);
			}
		}
		return ret;
	}

	/**
	 * Names this poll job after the device, e.g. "Poll OLT-1" for a device named OLT-1.
	 */
	@Override
	public String getWorkName() {
		return "Poll " + this.getDeviceName();
	}

}
