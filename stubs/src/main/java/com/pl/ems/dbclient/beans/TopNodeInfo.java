// Stand-in for the host EMS platform's topology node bean (a row of t_top_info).
package com.pl.ems.dbclient.beans;

import java.io.Serializable;

public class TopNodeInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id = -1;
    private String name;
    private int type;
    private boolean enabled = true;
    private int parent;
    private String path = "";
    private int level;
    private int index;
    private String mac;
    private String ip;
    private String readComm = "public";
    private String writeComm = "private";
    private int getTimeout = 5;
    private int setTimeout = 5;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public int getParent() { return parent; }
    public void setParent(int parent) { this.parent = parent; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    public String getIp() { return ip; }
    public void setIp(String ip) { this.ip = ip; }
    public String getReadComm() { return readComm; }
    public void setReadComm(String readComm) { this.readComm = readComm; }
    public String getWriteComm() { return writeComm; }
    public void setWriteComm(String writeComm) { this.writeComm = writeComm; }
    /** Seconds to wait for an SNMP GET answer. */
    public int getGetTimeout() { return getTimeout; }
    public void setGetTimeout(int getTimeout) { this.getTimeout = getTimeout; }
    /** Seconds to wait for an SNMP SET answer. */
    public int getSetTimeout() { return setTimeout; }
    public void setSetTimeout(int setTimeout) { this.setTimeout = setTimeout; }
}
