// Stand-in for the AdventNet SNMP API's SnmpTarget bean: SNMP v1/v2c requests for a list of OIDs,
// sent through SNMP4J to the host given by setTargetHost, on the port of the host settings
// (snmp.port). Error codes: 0 none, 1-18 the agent's error status, 2 (noSuchName) also for a
// missing object or instance, 22 no response (timeout), 38 request not sent.
package com.adventnet.snmp.beans;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.pl.ems.resource.FilePicker;
import com.pl.ems.utils.mibs.MibsLoader;

public class SnmpTarget {

    private static final int NO_SUCH_NAME = 2, TIMEOUT = 22, NOT_SENT = 38;

    private static Snmp session;

    private String host = "127.0.0.1";
    private String community = "public";
    private String writeCommunity = "public";
    private int version = 0;
    private int timeout = 5;
    private int maxRepetitions = 10;
    private String[] oids = new String[0];
    private MibOperations mibs;
    private int errorCode;
    private String errorString = "";

    /** 0 = SNMPv1, 1 = SNMPv2c. */
    public void setSnmpVersion(int version) {
        this.version = version;
    }

    public void setTargetHost(String host) {
        this.host = host;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public void setWriteCommunity(String writeCommunity) {
        this.writeCommunity = writeCommunity;
    }

    /** In seconds. */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setMaxRepetitions(int maxRepetitions) {
        this.maxRepetitions = maxRepetitions;
    }

    /** Resolves label-form OIDs ("label.instance"); the loaded MIB data when never set. */
    public void setMibOperations(MibOperations mibs) {
        this.mibs = mibs;
    }

    /** SNMPv3 authentication: not used by v1/v2c. */
    public void setAuthProtocol(int protocol) {
    }

    /** The MIB data is always the project's MIB data files. */
    public void setLoadFromCompiledMibs(boolean compiled) {
    }

    /** Numbered (".1.3...") or label form ("label.instance"). */
    public void setObjectID(String oid) {
        this.oids = new String[] { oid };
    }

    public void setObjectIDList(String[] oids) {
        this.oids = oids.clone();
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorString() {
        return errorString;
    }

    /** The value of the first OID, or null on error. */
    public SnmpVar snmpGetVariable() {
        SnmpVarBind[] vbs = get(new String[] { oids[0] });
        return vbs == null ? null : vbs[0].getVariable();
    }

    /** The values of the OID list, or null on error. */
    public SnmpVar[] snmpGetVariables() {
        SnmpVarBind[] vbs = get(oids);
        return vbs == null ? null : vars(vbs);
    }

    public SnmpVarBind[] snmpGetVariableBindings() {
        return get(oids);
    }

    /** A walk of the listed columns: [row][column], or null on error. */
    public SnmpVarBind[][] snmpGetAllVariableBindings() {
        List<OID> roots = resolve(oids);
        List<OID> cur = new ArrayList<OID>(roots);
        List<SnmpVarBind[]> rows = new ArrayList<SnmpVarBind[]>();
        while (true) {
            PDU r = send(PDU.GETNEXT, bindings(cur), false);
            if (r == null) {
                if (version == 0 && errorCode == NO_SUCH_NAME) {
                    // SNMPv1 tells the end of the MIB this way
                    clearError();
                    break;
                }
                return null;
            }
            SnmpVarBind[] row = new SnmpVarBind[cur.size()];
            for (int i = 0; i < row.length; i++) {
                VariableBinding vb = r.get(i);
                if (vb.isException() || !vb.getOid().startsWith(roots.get(i))) {
                    return rows.toArray(new SnmpVarBind[0][]);
                }
                row[i] = bind(vb);
                cur.set(i, vb.getOid());
            }
            rows.add(row);
        }
        return rows.toArray(new SnmpVarBind[0][]);
    }

    /** snmpGetAllVariableBindings() as values: [row][column]. */
    public SnmpVar[][] snmpGetAllVariables() {
        SnmpVarBind[][] rows = snmpGetAllVariableBindings();
        if (rows == null) {
            return null;
        }
        SnmpVar[][] ret = new SnmpVar[rows.length][];
        for (int i = 0; i < rows.length; i++) {
            ret[i] = vars(rows[i]);
        }
        return ret;
    }

    /**
     * One GETBULK of the listed OIDs (max repetitions from setMaxRepetitions): [column][row], the
     * rows up to the end of the MIB; null on error.
     */
    public SnmpVarBind[][] snmpGetBulkVariableBindings() {
        PDU r = send(PDU.GETBULK, bindings(resolve(oids)), false);
        if (r == null) {
            return null;
        }
        int cols = oids.length;
        int rows = 0;
        while ((rows + 1) * cols <= r.size() && !hasException(r, rows * cols, cols)) {
            rows++;
        }
        SnmpVarBind[][] ret = new SnmpVarBind[cols][rows];
        for (int i = 0; i < rows * cols; i++) {
            ret[i % cols][i / cols] = bind(r.get(i));
        }
        return ret;
    }

    /** Sets the first OID to a value given as text in its MIB syntax. */
    public String snmpSet(String value) throws DataException {
        String[] ret = snmpSetList(new String[] { value });
        return ret == null ? null : ret[0];
    }

    /** Sets the OID list to values given as text in their MIB syntax. */
    public String[] snmpSetList(String[] values) throws DataException {
        List<OID> list = resolve(oids);
        SnmpVar[] vars = new SnmpVar[values.length];
        for (int i = 0; i < values.length && i < list.size(); i++) {
            MibNode node = mibs().getMibNode(list.get(i).toDottedString());
            if (node == null || node.getSyntax() == null) {
                throw new DataException("no MIB object for " + oids[i]);
            }
            try {
                vars[i] = SnmpVar.createVariable(values[i], node.getSyntax().getType());
            } catch (SnmpException e) {
                throw new DataException(e.getMessage());
            }
        }
        SnmpVar[] ret = snmpSetVariables(vars);
        if (ret == null) {
            return null;
        }
        String[] s = new String[ret.length];
        for (int i = 0; i < s.length; i++) {
            s[i] = ret[i].toString();
        }
        return s;
    }

    public SnmpVar snmpSetVariable(SnmpVar var) throws DataException {
        SnmpVar[] ret = set(new String[] { oids[0] }, new SnmpVar[] { var });
        return ret == null ? null : ret[0];
    }

    /** Sets the OID list to the values, one for one; null on error. */
    public SnmpVar[] snmpSetVariables(SnmpVar[] vars) throws DataException {
        return set(oids, vars);
    }

    private SnmpVar[] set(String[] list, SnmpVar[] vars) throws DataException {
        if (vars.length != list.length) {
            throw new DataException(vars.length + " values for " + list.length + " objects");
        }
        List<VariableBinding> vbs = new ArrayList<VariableBinding>();
        List<OID> resolved = resolve(list);
        for (int i = 0; i < vars.length; i++) {
            vbs.add(new VariableBinding(resolved.get(i), vars[i].toVariable()));
        }
        PDU r = send(PDU.SET, vbs, true);
        if (r == null) {
            return null;
        }
        return vars(binds(r));
    }

    private SnmpVarBind[] get(String[] list) {
        PDU r = send(PDU.GET, bindings(resolve(list)), false);
        if (r == null) {
            return null;
        }
        for (VariableBinding vb : r.getVariableBindings()) {
            if (vb.isException()) {
                return fail(NO_SUCH_NAME, vb.getOid() + ": " + vb.getVariable());
            }
        }
        return binds(r);
    }

    private PDU send(int type, List<VariableBinding> vbs, boolean write) {
        clearError();
        PDU pdu = version == 0 ? new PDUv1() : new PDU();
        pdu.setType(type);
        pdu.addAll(vbs);
        if (type == PDU.GETBULK) {
            pdu.setNonRepeaters(0);
            pdu.setMaxRepetitions(maxRepetitions);
        }
        try {
            CommunityTarget<UdpAddress> t = new CommunityTarget<UdpAddress>(
                    new UdpAddress(InetAddress.getByName(host), FilePicker.getIntProperty("snmp.port", 161)),
                    new OctetString(write ? writeCommunity : community));
            // Any version other than 0 is sent as SNMPv2c in this stub, so an SNMPv3 setting is
            // not honoured. AdventNet's SnmpTarget, by contrast, supports SNMPv3.
            t.setVersion(version == 0 ? SnmpConstants.version1 : SnmpConstants.version2c);
            t.setTimeout(timeout * 1000L);
            t.setRetries(0);
            PDU r = session().send(pdu, t).getResponse();
            if (r == null) {
                return fail(TIMEOUT, "no response from " + host);
            }
            if (r.getErrorStatus() != 0) {
                return fail(r.getErrorStatus(), r.getErrorStatusText());
            }
            return r;
        } catch (IOException e) {
            return fail(NOT_SENT, String.valueOf(e.getMessage()));
        }
    }

    private static synchronized Snmp session() throws IOException {
        if (session == null) {
            session = new Snmp(new DefaultUdpTransportMapping());
            session.listen();
        }
        return session;
    }

    private <T> T fail(int code, String text) {
        errorCode = code;
        errorString = text;
        return null;
    }

    private void clearError() {
        errorCode = 0;
        errorString = "";
    }

    private MibOperations mibs() {
        return mibs != null ? mibs : MibsLoader.getMibs();
    }

    /** Numbered OIDs; a label-form OID "label.instance" is resolved through the MIB data. */
    private List<OID> resolve(String[] list) {
        List<OID> ret = new ArrayList<OID>();
        for (String s : list) {
            if (!s.matches("\\.?[0-9][0-9.]*")) {
                int dot = s.indexOf('.');
                String label = dot < 0 ? s : s.substring(0, dot);
                MibNode node = mibs().getMibNode(label);
                if (node == null) {
                    throw new IllegalArgumentException("no MIB object " + label);
                }
                s = node.getNumberedOIDString() + (dot < 0 ? "" : s.substring(dot));
            }
            ret.add(new OID(s.startsWith(".") ? s.substring(1) : s));
        }
        return ret;
    }

    private static List<VariableBinding> bindings(List<OID> list) {
        List<VariableBinding> ret = new ArrayList<VariableBinding>();
        for (OID oid : list) {
            ret.add(new VariableBinding(oid));
        }
        return ret;
    }

    private static boolean hasException(PDU r, int from, int count) {
        for (int i = from; i < from + count; i++) {
            if (r.get(i).isException()) {
                return true;
            }
        }
        return false;
    }

    private static SnmpVarBind bind(VariableBinding vb) {
        return new SnmpVarBind(new SnmpOID(vb.getOid().toDottedString()), SnmpVar.of(vb.getVariable()));
    }

    private static SnmpVarBind[] binds(PDU r) {
        SnmpVarBind[] ret = new SnmpVarBind[r.size()];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = bind(r.get(i));
        }
        return ret;
    }

    private static SnmpVar[] vars(SnmpVarBind[] vbs) {
        SnmpVar[] ret = new SnmpVar[vbs.length];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = vbs[i].getVariable();
        }
        return ret;
    }
}
