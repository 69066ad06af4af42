// Stand-in for the AdventNet SNMP API's SnmpPDU, as a received trap: version, bindings, trap OID.
package com.adventnet.snmp.snmp2;

import java.util.Vector;

import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;

public class SnmpPDU {

    private final PDU pdu;

    public SnmpPDU(PDU pdu) {
        this.pdu = pdu;
    }

    /** 0 = SNMPv1, 1 = SNMPv2c. */
    public int getVersion() {
        return pdu instanceof PDUv1 ? 0 : 1;
    }

    public Vector<SnmpVarBind> getVariableBindings() {
        Vector<SnmpVarBind> ret = new Vector<SnmpVarBind>();
        for (VariableBinding vb : pdu.getVariableBindings()) {
            ret.add(new SnmpVarBind(new SnmpOID(vb.getOid().toDottedString()), SnmpVar.of(vb.getVariable())));
        }
        return ret;
    }

    /** The enterprise of an SNMPv1 trap. */
    public SnmpOID getEnterprise() {
        OID e = pdu instanceof PDUv1 ? ((PDUv1) pdu).getEnterprise() : null;
        return e == null || e.size() == 0 ? null : new SnmpOID(e.toDottedString());
    }

    /** The snmpTrapOID.0 value of an SNMPv2c trap. */
    public SnmpOID getTrapOID() {
        Variable v = pdu.getVariable(SnmpConstants.snmpTrapOID);
        return v instanceof OID ? new SnmpOID(((OID) v).toDottedString()) : null;
    }
}
