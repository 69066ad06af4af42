// Stand-in for the AdventNet SNMP API's LeafSyntax: a MIB object's syntax, its SNMP type and its
// enumeration labels.
package com.adventnet.snmp.mibs;

import java.util.HashMap;
import java.util.Map;

import org.snmp4j.smi.SMIConstants;

import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpVar;

public class LeafSyntax {

    private static final Map<String, Integer> TYPES = new HashMap<String, Integer>();
    static {
        for (String s : new String[] { "INTEGER", "Integer32", "RowStatus", "TruthValue" }) {
            TYPES.put(s, SMIConstants.SYNTAX_INTEGER);
        }
        for (String s : new String[] { "OCTET STRING", "DisplayString", "MacAddress", "PhysAddress" }) {
            TYPES.put(s, SMIConstants.SYNTAX_OCTET_STRING);
        }
        TYPES.put("OBJECT IDENTIFIER", SMIConstants.SYNTAX_OBJECT_IDENTIFIER);
        TYPES.put("IpAddress", SMIConstants.SYNTAX_IPADDRESS);
        TYPES.put("Counter32", SMIConstants.SYNTAX_COUNTER32);
        TYPES.put("Gauge32", SMIConstants.SYNTAX_GAUGE32);
        TYPES.put("Unsigned32", SMIConstants.SYNTAX_GAUGE32);
        TYPES.put("TimeTicks", SMIConstants.SYNTAX_TIMETICKS);
        TYPES.put("Counter64", SMIConstants.SYNTAX_COUNTER64);
    }

    private final String name;
    private final byte type;
    private final Map<Integer, String> labels;

    /** labels: enumeration value to label, empty when not enumerated. */
    LeafSyntax(String name, Map<Integer, String> labels) {
        Integer t = TYPES.get(name);
        if (t == null) {
            throw new IllegalArgumentException("unknown MIB syntax " + name);
        }
        this.name = name;
        this.type = t.byteValue();
        this.labels = labels;
    }

    /** The SNMP type (BER tag) that SnmpVar.createVariable takes. */
    public byte getType() {
        return type;
    }

    /** The syntax as the MIB writes it, e.g. "DisplayString", "MacAddress", "OCTET STRING". */
    public String getName() {
        return name;
    }

    public boolean isEnumerated() {
        return !labels.isEmpty();
    }

    /** The enumeration label of a value, or null. */
    public String getLabel(int value) {
        return labels.get(value);
    }

    /** The enumeration labels in the order of their values. */
    public String[] getEnumlabels() {
        return labels.values().toArray(new String[0]);
    }

    /** The enumeration value of a label, or -1. */
    public int getInt(String label) {
        for (Map.Entry<Integer, String> e : labels.entrySet()) {
            if (e.getValue().equals(label)) {
                return e.getKey();
            }
        }
        return -1;
    }

    public SnmpVar createVariable(String value) throws SnmpException {
        return SnmpVar.createVariable(value, type);
    }
}
