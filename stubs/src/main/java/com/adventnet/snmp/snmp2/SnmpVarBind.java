// Stand-in for the AdventNet SNMP API's SnmpVarBind: an OID with its value.
package com.adventnet.snmp.snmp2;

public class SnmpVarBind {

    private final SnmpOID oid;
    private final SnmpVar var;

    public SnmpVarBind(SnmpOID oid, SnmpVar var) {
        this.oid = oid;
        this.var = var;
    }

    public SnmpOID getObjectID() {
        return oid;
    }

    public SnmpVar getVariable() {
        return var;
    }
}
