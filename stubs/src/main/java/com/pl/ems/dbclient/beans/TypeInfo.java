// Stand-in for the host EMS platform's device type bean: a type id a plug-in supports.
package com.pl.ems.dbclient.beans;

import java.io.Serializable;

public class TypeInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private String typeName;
    private String showType;
    private boolean mapVisible;
    private boolean treeVisible;
    private boolean rootDev;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTypeName() { return typeName; }
    public void setTypeName(String typeName) { this.typeName = typeName; }
    public String getShowType() { return showType; }
    public void setShowType(String showType) { this.showType = showType; }
    public boolean isMapVisible() { return mapVisible; }
    public void setMapVisible(boolean mapVisible) { this.mapVisible = mapVisible; }
    public boolean isTreeVisible() { return treeVisible; }
    public void setTreeVisible(boolean treeVisible) { this.treeVisible = treeVisible; }
    public boolean isRootDev() { return rootDev; }
    public void setRootDev(boolean rootDev) { this.rootDev = rootDev; }
}
