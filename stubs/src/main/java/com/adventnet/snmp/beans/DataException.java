// Stand-in for the AdventNet SNMP API's DataException: values for a SET that do not fit the objects.
package com.adventnet.snmp.beans;

public class DataException extends Exception {

    private static final long serialVersionUID = 1L;

    public DataException(String message) {
        super(message);
    }
}
