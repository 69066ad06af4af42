// Stand-in for the host EMS platform's role bean (a row of t_role_info).
package com.pl.ems.dbclient.beans;

import java.io.Serializable;

public class RoleInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private String name;
    private int right;
    private String comment;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getRight() { return right; }
    public void setRight(int right) { this.right = right; }
    public String getComment() { return comment; }
    public void setComment(String comment) { this.comment = comment; }
}
