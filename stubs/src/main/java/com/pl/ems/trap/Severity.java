// Stand-in for the host EMS platform's trap severities, most severe first.
package com.pl.ems.trap;

public enum Severity {
    CRITICAL, MAJOR, MINOR, GENERAL;

    /** The number saved with a trap record: 1 for CRITICAL up to 4 for GENERAL. */
    public int toInt() {
        return ordinal() + 1;
    }
}
