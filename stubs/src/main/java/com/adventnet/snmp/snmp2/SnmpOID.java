// Stand-in for the AdventNet SNMP API's SnmpOID: a numbered OID, written with a leading dot.
package com.adventnet.snmp.snmp2;

public class SnmpOID {

    private final String oid;

    public SnmpOID(String oid) {
        this.oid = oid.startsWith(".") ? oid : "." + oid;
    }

    @Override
    public String toString() {
        return oid;
    }
}
