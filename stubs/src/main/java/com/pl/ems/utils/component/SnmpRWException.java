// Stand-in for the host EMS platform's SnmpRWException: a MIB panel or table could not read or write its
// objects; the message says why.
package com.pl.ems.utils.component;

public class SnmpRWException extends Exception {

    private static final long serialVersionUID = 1L;

    public SnmpRWException(String message) {
        super(message);
    }
}
