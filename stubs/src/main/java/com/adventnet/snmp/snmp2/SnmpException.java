// Stand-in for the AdventNet SNMP API's SnmpException: a value that cannot be made into an SNMP value.
package com.adventnet.snmp.snmp2;

public class SnmpException extends Exception {

    private static final long serialVersionUID = 1L;

    public SnmpException(String message) {
        super(message);
    }
}
