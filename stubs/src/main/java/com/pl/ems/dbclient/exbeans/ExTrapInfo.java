// Stand-in for the host EMS platform's trap record (a row of t_trap_info).
package com.pl.ems.dbclient.exbeans;

import java.io.Serializable;

public class ExTrapInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private String host;
    private long trapTime;
    private int severity;
    private int kind;
    private String trapDesc;
    private int NEID = -1;
    private String NEName;
    private String trapParas;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getHost() { return host; }
    public void setHost(String host) { this.host = host; }
    public long getTrapTime() { return trapTime; }
    public void setTrapTime(long trapTime) { this.trapTime = trapTime; }
    public int getSeverity() { return severity; }
    public void setSeverity(int severity) { this.severity = severity; }
    public int getKind() { return kind; }
    public void setKind(int kind) { this.kind = kind; }
    public String getTrapDesc() { return trapDesc; }
    public void setTrapDesc(String trapDesc) { this.trapDesc = trapDesc; }
    public int getNEID() { return NEID; }
    public void setNEID(int NEID) { this.NEID = NEID; }
    public String getNEName() { return NEName; }
    public void setNEName(String NEName) { this.NEName = NEName; }
    public String getTrapParas() { return trapParas; }
    public void setTrapParas(String trapParas) { this.trapParas = trapParas; }
}
