// Stand-in for the AdventNet SNMP API's SnmpNull: an empty value (NULL, or an SNMPv2 exception such
// as noSuchInstance or endOfMibView).
package com.adventnet.snmp.snmp2;

import org.snmp4j.smi.Variable;

public class SnmpNull extends SnmpVar {

    SnmpNull(Variable var) {
        super(var);
    }

    @Override
    public Object toValue() {
        return null;
    }
}
