// Stand-in for the host EMS platform's poll failure: the device did not answer.
package com.pl.ems.server.plugin;

public class PollException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public PollException(String message) {
        super(message);
    }
}
