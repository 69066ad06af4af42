// Stand-in for the host EMS platform's trap rule bean: whether a trap kind is
// filtered out and the severity it is recorded with.
package com.pl.ems.dbclient.beans;

import com.pl.ems.trap.Severity;

import java.io.Serializable;

public class TrapRuleInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private int systemId;
    private String trapName;
    private boolean filter;
    private Severity severity;

    public TrapRuleInfo() {
    }

    public TrapRuleInfo(int id, int systemId, String trapName, boolean filter, Severity severity) {
        this.id = id;
        this.systemId = systemId;
        this.trapName = trapName;
        this.filter = filter;
        this.severity = severity;
    }

    public int getId() { return id; }
    public int getSystemId() { return systemId; }
    public String getTrapName() { return trapName; }
    public void setTrapName(String trapName) { this.trapName = trapName; }
    public boolean isFilter() { return filter; }
    public void setFilter(boolean filter) { this.filter = filter; }
    public Severity getSeverity() { return severity; }
    public void setSeverity(Severity severity) { this.severity = severity; }
}
