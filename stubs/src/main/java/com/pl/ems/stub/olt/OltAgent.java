// Stand-in for the EPON OLT device: an SNMP v1/v2c agent on olt.host (SNMP4J) that answers GET,
// GETNEXT, GETBULK and SET for the objects of the MIB data files, with the values of a seed file and
// of SETs, and sends a v2c trap on command. Seed: olt/seed.txt (stubs resources) or a file given.
package com.pl.ems.stub.olt;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.CommunityTarget;
import org.snmp4j.MessageException;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.Counter64;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.pl.ems.resource.FilePicker;
import com.pl.ems.utils.mibs.MibsLoader;

public class OltAgent implements CommandResponder, Closeable {

    private final TreeMap<OID, Variable> values = new TreeMap<OID, Variable>();
    private final Snmp snmp;
    private final long started = System.currentTimeMillis();

    /**
     * Listens on the settings' olt.host at the port. Seed: one value a line, "label.instance value" (label of the
     * MIB data, value as text in its syntax, or an OCTET STRING's bytes as 'hex'H); # starts a comment.
     */
    public OltAgent(int port, InputStream seed) throws IOException {
        try (BufferedReader r = new BufferedReader(new InputStreamReader(seed, StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null;) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) {
                    String[] f = line.split("\\s+", 2);
                    VariableBinding vb = binding(f[0], f.length > 1 ? f[1] : "");
                    values.put(vb.getOid(), vb.getVariable());
                }
            }
        }
        snmp = new Snmp(new DefaultUdpTransportMapping(new UdpAddress(FilePicker.getProperty("olt.host", null) + "/" + port)));
        snmp.addCommandResponder(this);
        snmp.listen();
    }

    /**
     * Starts the agent on the settings' snmp.port with the seed file given, else olt/seed.txt; then
     * reads commands from standard input: trap HOST PORT TRAP-LABEL [label.instance value]...
     */
    public static void main(String[] args) throws Exception {
        int port = FilePicker.getIntProperty("snmp.port", 161);
        OltAgent agent = new OltAgent(port, args.length > 0 ? new FileInputStream(args[0])
                : OltAgent.class.getClassLoader().getResourceAsStream("olt/seed.txt"));
        System.out.println("stand-in OLT listening on udp " + FilePicker.getProperty("olt.host", null) + "/" + port);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null;) {
            String[] f = line.trim().split("\\s+");
            try {
                if (f.length >= 4 && f[0].equals("trap")) {
                    agent.sendTrap(f[1], Integer.parseInt(f[2]), f[3], Arrays.copyOfRange(f, 4, f.length));
                    System.out.println("trap " + f[3] + " sent to " + f[1] + "/" + f[2]);
                } else if (!line.trim().isEmpty()) {
                    System.out.println("usage: trap HOST PORT TRAP-LABEL [label.instance value]...");
                }
            } catch (RuntimeException | IOException e) {
                System.out.println("trap not sent: " + e);
            }
        }
        Thread.currentThread().join();
    }

    /** Sends a v2c trap (sysUpTime.0, snmpTrapOID.0, then the objects given as label.instance, value pairs). */
    public void sendTrap(String host, int port, String trap, String... objectsAndValues) throws IOException {
        MibNode node = MibsLoader.getMibs().getMibNode(trap);
        if (node == null) {
            throw new IllegalArgumentException("no notification " + trap);
        }
        PDU pdu = new PDU();
        pdu.setType(PDU.TRAP);
        pdu.add(new VariableBinding(SnmpConstants.sysUpTime, new TimeTicks((System.currentTimeMillis() - started) / 10)));
        pdu.add(new VariableBinding(SnmpConstants.snmpTrapOID, new OID(node.getNumberedOIDString().substring(1))));
        for (int i = 0; i + 1 < objectsAndValues.length; i += 2) {
            pdu.add(binding(objectsAndValues[i], objectsAndValues[i + 1]));
        }
        CommunityTarget<UdpAddress> t = new CommunityTarget<UdpAddress>(new UdpAddress(host + "/" + port),
                new OctetString("public"));
        t.setVersion(SnmpConstants.version2c);
        snmp.send(pdu, t);
    }

    @Override
    public void close() throws IOException {
        snmp.close();
    }

    /** "label.instance" and a value in the object's syntax. */
    private static VariableBinding binding(String object, String value) {
        int dot = object.indexOf('.');
        MibNode node = MibsLoader.getMibs().getMibNode(dot < 0 ? object : object.substring(0, dot));
        if (node == null || node.getSyntax() == null) {
            throw new IllegalArgumentException("no MIB object " + object);
        }
        if (value.matches("'[0-9a-fA-F]*'H")) {
            StringBuilder b = new StringBuilder();
            for (int i = 1; i + 2 < value.length(); i += 2) {
                b.append((char) Integer.parseInt(value.substring(i, i + 2), 16));
            }
            value = b.toString();
        }
        try {
            return new VariableBinding(new OID(node.getNumberedOIDString().substring(1) + object.substring(dot)),
                    SnmpVar.createVariable(value, node.getSyntax().getType()).toVariable());
        } catch (SnmpException e) {
            throw new IllegalArgumentException(object + ": " + e.getMessage());
        }
    }

    @Override
    public <A extends org.snmp4j.smi.Address> void processPdu(CommandResponderEvent<A> event) {
        PDU req = event.getPDU();
        if (req == null || req.getType() == PDU.TRAP || req.getType() == PDU.V1TRAP || req.getType() == PDU.RESPONSE) {
            return;
        }
        boolean v1 = event.getMessageProcessingModel() == org.snmp4j.mp.MessageProcessingModel.MPv1;
        PDU resp = (PDU) req.clone();
        resp.setType(PDU.RESPONSE);
        resp.setErrorStatus(0);
        resp.setErrorIndex(0);
        synchronized (values) {
            List<VariableBinding> out = new ArrayList<VariableBinding>();
            List<? extends VariableBinding> in = req.getVariableBindings();
            switch (req.getType()) {
            case PDU.GET:
                for (VariableBinding vb : in) {
                    Variable v = values.get(vb.getOid());
                    if (v instanceof Counter64) {
                        // a port's octets counter grows with each read, as if traffic passed
                        v = new Counter64(((Counter64) v).getValue() + 100000 + (long) (Math.random() * 900000));
                        values.put(vb.getOid(), v);
                    }
                    out.add(new VariableBinding(vb.getOid(), v == null ? Null.noSuchInstance : v));
                }
                break;
            case PDU.GETNEXT:
                for (VariableBinding vb : in) {
                    out.add(next(vb.getOid()));
                }
                break;
            case PDU.GETBULK:
                int nonRep = Math.max(0, Math.min(req.getNonRepeaters(), in.size()));
                for (int i = 0; i < nonRep; i++) {
                    out.add(next(in.get(i).getOid()));
                }
                List<OID> cur = new ArrayList<OID>();
                for (int i = nonRep; i < in.size(); i++) {
                    cur.add(in.get(i).getOid());
                }
                for (int r = 0; r < req.getMaxRepetitions() && !cur.isEmpty(); r++) {
                    boolean end = true;
                    for (int i = 0; i < cur.size(); i++) {
                        VariableBinding vb = next(cur.get(i));
                        out.add(vb);
                        cur.set(i, vb.getOid());
                        end &= vb.getVariable() == Null.endOfMibView;
                    }
                    if (end) {
                        break;
                    }
                }
                break;
            case PDU.SET:
                out.addAll(in);
                resp.setErrorStatus(set(in));
                break;
            default:
                resp.setErrorStatus(PDU.genErr);
            }
            resp.setVariableBindings(out);
        }
        if (v1) {
            // SNMPv1 has no exception values: a missing object is an error noSuchName
            for (int i = 0; i < resp.size() && resp.getErrorStatus() == 0; i++) {
                if (resp.get(i).isException()) {
                    resp.setErrorStatus(PDU.noSuchName);
                    resp.setErrorIndex(i + 1);
                    resp.setVariableBindings(req.getVariableBindings());
                }
            }
            if (resp.getErrorStatus() == PDU.notWritable) {
                resp.setErrorStatus(PDU.noSuchName);
            } else if (resp.getErrorStatus() == PDU.wrongType) {
                resp.setErrorStatus(PDU.badValue);
            }
        }
        try {
            event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(), event.getSecurityModel(),
                    event.getSecurityName(), event.getSecurityLevel(), resp, event.getMaxSizeResponsePDU(),
                    event.getStateReference(), new StatusInformation());
        } catch (MessageException e) {
            System.err.println("stand-in OLT: no response sent: " + e.getMessage());
        }
        event.setProcessed(true);
    }

    private VariableBinding next(OID oid) {
        Map.Entry<OID, Variable> e = values.higherEntry(oid);
        return e == null ? new VariableBinding(oid, Null.endOfMibView) : new VariableBinding(e.getKey(), e.getValue());
    }

    /**
     * Checks every binding, then applies all: a writable object of the MIB data and a value of its
     * type; a new instance creates it; RowStatus createAndGo/createAndWait make the row active,
     * destroy(6) removes the row, as onuOperation delete(4) removes its ONU's. Returns the error status.
     */
    private int set(List<? extends VariableBinding> in) {
        for (VariableBinding vb : in) {
            MibNode node = MibsLoader.getMibs().getMibNode(vb.getOid().toDottedString());
            if (node == null || node.getSyntax() == null || !node.isWriteable()) {
                return PDU.notWritable;
            }
            if (node.getSyntax().getType() != vb.getVariable().getSyntax()) {
                return PDU.wrongType;
            }
        }
        for (VariableBinding vb : in) {
            MibNode node = MibsLoader.getMibs().getMibNode(vb.getOid().toDottedString());
            int v = node.getSyntax().getName().equals("RowStatus") ? vb.getVariable().toInt() : 0;
            if (v == 6 || node.getLabel().equals("onuOperation") && vb.getVariable().toInt() == 4) {
                OID entry = new OID(node.getNumberedOIDString().substring(1));
                entry.trim(1);
                OID index = vb.getOid().subOID(entry.size() + 1);
                values.keySet().removeIf(k -> k.startsWith(entry) && k.size() > entry.size()
                        && k.subOID(entry.size() + 1).equals(index));
            } else if (node.getLabel().equals("oltAclRuleData")) {
                aclRules(vb);
            } else {
                values.put(vb.getOid(), v == 4 || v == 5 ? new Integer32(1) : vb.getVariable());
                if (v == 4 || v == 5) {
                    indexColumns(node, vb.getOid());
                }
                if (node.getLabel().equals("onuLoopTestData")) {
                    loopTest(node, vb);
                }
            }
        }
        return acl(in);
    }

    /** Columns of the clause table and of the delete list of the PON port ACL: id, field, operator, value. */
    private static final String[][] CLAUSES = { { "clauseId", "displayClauseFieldSelect", "displayClauseOperator", "displayfieldValue" },
            { "delClauseId", "delDisplayClauseFieldSelect", "delDisplayClauseOperator", "delDisplayfieldValue" } };

    /**
     * The PON port ACL (FIBERWAY-MIB-V2), once the SET's scalars are stored. clauseOperation
     * (deleteclauseOperation) add(1) puts the clause of clauseFieldSelect, clauseOperator and fieldValue
     * (their delete* twins) into the clause table (the delete list) under the lowest free id, delete(2)
     * takes it out. ruleOperation: see rule. Returns the error status.
     */
    private int acl(List<? extends VariableBinding> in) {
        for (VariableBinding vb : in) {
            String op = MibsLoader.getMibs().getMibNode(vb.getOid().toDottedString()).getLabel();
            int d = op.equals("clauseOperation") ? 0 : op.equals("deleteclauseOperation") ? 1 : -1;
            if (op.equals("ruleOperation")) {
                return rule(vb.getVariable().toInt());
            } else if (d >= 0) {
                String p = d == 0 ? "" : "delete";
                List<Variable> c = Arrays.asList(scalar(p + "clauseFieldSelect"), scalar(p + "clauseOperator"), scalar(p + "fieldValue"));
                TreeMap<OID, Variable[]> rows = rows(CLAUSES[d], new OID());
                if (vb.getVariable().toInt() == 1) {
                    int id = free(rows);
                    put(CLAUSES[d], new OID(new int[] { id }), new Integer32(id), c.get(0), c.get(1), c.get(2));
                } else {
                    rows.forEach((k, r) -> {
                        if (Arrays.asList(r).subList(1, 4).equals(c)) {
                            put(CLAUSES[d], k);
                        }
                    });
                }
            }
        }
        return 0;
    }

    /**
     * ruleOperation add(1) gives the clauses whose ids ruleClauseMap holds (bit id-1) a new rule (lowest
     * free id) of rulePriority in the table of ruleApplyEntity (uplink 1, EPON 2, OLT link 3) at
     * oltRuleSlot.oltRulePonif(.ruleApplyLinkAddr), one row a clause (index rule id.clause id);
     * delete(2) removes that port's rule of rulePriority whose clauses are those of the map in the
     * delete list. Finding no clause or no rule is an error.
     */
    private int rule(int op) {
        int e = scalar("ruleApplyEntity").toInt();
        if (e < 1 || e > 3) {
            return PDU.wrongValue;
        }
        String t = new String[] { "aclUplink", "aclEpon", "aclOltlink" }[e - 1];
        String[] cols = { t + "RuleId", t + "RuleClauseId", t + "RulePriority", t + "ClauseFieldSelect", t + "ClauseOperator", t + "FieldValue" };
        OID port = new OID(new int[] { scalar("oltRuleSlot").toInt(), scalar("oltRulePonif").toInt() });
        for (byte b : e == 3 ? ((OctetString) scalar("ruleApplyLinkAddr")).getValue() : new byte[0]) {
            port.append(b & 0xFF);
        }
        int map = scalar("ruleClauseMap").toInt();
        Variable pri = scalar("rulePriority");
        TreeMap<Integer, List<Variable>> clauses = new TreeMap<Integer, List<Variable>>();
        rows(CLAUSES[op == 1 ? 0 : 1], new OID()).forEach((k, r) -> {
            if (k.get(0) >= 1 && k.get(0) <= 32 && (map >> (k.get(0) - 1) & 1) == 1) {
                clauses.put(k.get(0), Arrays.asList(r).subList(1, 4));
            }
        });
        TreeMap<OID, Variable[]> rows = rows(cols, port);
        if (op == 1 && !clauses.isEmpty()) {
            int id = free(rows);
            clauses.forEach((c, v) -> put(cols, new OID(port.getValue(), new int[] { id, c }), new Integer32(id), new Integer32(c), pri,
                    v.get(0), v.get(1), v.get(2)));
            return 0;
        }
        TreeMap<Integer, Set<List<Variable>>> rules = new TreeMap<Integer, Set<List<Variable>>>();
        rows.forEach((k, r) -> {
            if (pri.equals(r[2])) {
                rules.computeIfAbsent(k.get(0), x -> new HashSet<List<Variable>>()).add(Arrays.asList(r).subList(3, 6));
            }
        });
        for (Map.Entry<Integer, Set<List<Variable>>> r : rules.entrySet()) {
            if (op == 2 && !clauses.isEmpty() && r.getValue().equals(new HashSet<List<Variable>>(clauses.values()))) {
                rows.keySet().stream().filter(k -> k.get(0) == r.getKey()).forEach(k -> put(cols, new OID(port.getValue(), k.getValue())));
                return 0;
            }
        }
        return PDU.genErr;
    }

    /** The value of a scalar object. */
    private Variable scalar(String label) {
        return values.get(new OID(column(label).getValue(), 0));
    }

    private static OID column(String label) {
        return new OID(MibsLoader.getMibs().getMibNode(label).getNumberedOIDString().substring(1));
    }

    /** The rows of a table's columns under an index prefix: the rest of the instance to the values by column. */
    private TreeMap<OID, Variable[]> rows(String[] cols, OID prefix) {
        TreeMap<OID, Variable[]> ret = new TreeMap<OID, Variable[]>();
        for (int c = 0; c < cols.length; c++) {
            OID col = column(cols[c]).append(prefix);
            for (Map.Entry<OID, Variable> x : values.tailMap(col, false).entrySet()) {
                if (!x.getKey().startsWith(col)) {
                    break;
                }
                ret.computeIfAbsent(x.getKey().subOID(col.size()), k -> new Variable[cols.length])[c] = x.getValue();
            }
        }
        return ret;
    }

    /** The lowest id (first index part) of no row. */
    private static int free(TreeMap<OID, Variable[]> rows) {
        Set<Integer> used = new HashSet<Integer>();
        rows.keySet().forEach(k -> used.add(k.get(0)));
        int id = 1;
        while (used.contains(id)) {
            id++;
        }
        return id;
    }

    /** Stores a row's values by column at the instance, or with no values removes the row. */
    private void put(String[] cols, OID instance, Variable... row) {
        for (int c = 0; c < cols.length; c++) {
            OID oid = column(cols[c]).append(instance);
            if (row.length == 0) {
                values.remove(oid);
            } else {
                values.put(oid, row[c]);
            }
        }
    }

    /**
     * An OLT ACL frame (oltAclRuleData: length in two octets, operation 1 add or 2 delete, priority,
     * 0, clause count, then 8 octets a clause) adds the rule to, or deletes it from, the rule list of
     * the port and direction that a GET returns: length and rule count in two octets each, then per
     * rule its direction (the instance's last part), priority, action 0, clause count and clauses.
     */
    private void aclRules(VariableBinding vb) {
        byte[] f = ((OctetString) vb.getVariable()).getValue();
        Variable old = values.get(vb.getOid());
        byte[] l = old instanceof OctetString && ((OctetString) old).length() >= 4 ? ((OctetString) old).getValue() : new byte[4];
        List<byte[]> rules = new ArrayList<byte[]>();
        for (int p = 4; rules.size() < ((l[2] & 0xFF) << 8 | l[3] & 0xFF) && p + 4 <= l.length; p += rules.get(rules.size() - 1).length) {
            rules.add(Arrays.copyOfRange(l, p, Math.min(l.length, p + 4 + 8 * (l[p + 3] & 0xFF))));
        }
        if (f.length >= 6) {
            byte[] rule = new byte[f.length - 2];
            System.arraycopy(f, 6, rule, 4, f.length - 6);
            rule[0] = (byte) vb.getOid().last();
            rule[1] = f[3];
            rule[3] = f[5];
            if (f[2] == 1) {
                rules.add(rule);
            } else {
                for (int i = 0; i < rules.size(); i++) {
                    if (Arrays.equals(rules.get(i), rule)) {
                        rules.remove(i);
                        break;
                    }
                }
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        int len = 2;
        for (byte[] r : rules) {
            len += r.length;
        }
        out.write(len >> 8);
        out.write(len);
        out.write(rules.size() >> 8);
        out.write(rules.size());
        for (byte[] r : rules) {
            out.write(r, 0, r.length);
        }
        values.put(vb.getOid(), new OctetString(out.toByteArray()));
    }

    /**
     * An ONU loop test (onuLoopTestData: location, then the frame count in two octets, ...) ends at
     * once with every frame back: onuLoopTestResult becomes status 3 (finished), frames sent and
     * received, no corrupted frame, no delay (one octet, then four octets each).
     */
    private void loopTest(MibNode data, VariableBinding vb) {
        byte[] test = ((OctetString) vb.getVariable()).getValue();
        int frames = test.length > 2 ? (test[1] & 0xFF) << 8 | test[2] & 0xFF : 0;
        String instance = vb.getOid().toDottedString().substring(data.getNumberedOIDString().length() - 1);
        values.put(new OID(MibsLoader.getMibs().getMibNode("onuLoopTestResult").getNumberedOIDString().substring(1) + instance),
                new OctetString(java.nio.ByteBuffer.allocate(25).put((byte) 3).putInt(frames).putInt(frames).array()));
    }

    /**
     * A new row's index objects that are columns of its entry become readable, each valued by its
     * (integer) part of the row's index.
     */
    private void indexColumns(MibNode status, OID instance) {
        OID entry = new OID(status.getNumberedOIDString().substring(1));
        entry.trim(1);
        MibNode e = MibsLoader.getMibs().getMibNode(entry.toDottedString());
        OID index = instance.subOID(entry.size() + 1);
        for (int i = 0; i < e.getIndexes().size() && i < index.size(); i++) {
            MibNode col = MibsLoader.getMibs().getMibNode(e.getIndexes().get(i));
            if (col != null && col.getNumberedOIDString().startsWith(e.getNumberedOIDString() + ".")) {
                try {
                    values.put(new OID(col.getNumberedOIDString().substring(1) + "." + index.toDottedString()),
                            SnmpVar.createVariable(String.valueOf(index.getUnsigned(i)), col.getSyntax().getType()).toVariable());
                } catch (SnmpException ex) {
                    throw new IllegalStateException(ex);
                }
            }
        }
    }
}
