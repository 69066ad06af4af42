// Stand-in for the host EMS platform's extended user bean (a row of v_user_info):
// the user with its register date, comment and its role's right and name.
package com.pl.ems.dbclient.exbeans;

import com.pl.ems.dbclient.beans.UserInfo;

import java.sql.Timestamp;

public class ExUserInfo extends UserInfo {
    private static final long serialVersionUID = 1L;
    private Timestamp registerDate;
    private String comment;
    private int right;
    private String roleName;

    public Timestamp getRegisterDate() { return registerDate; }
    public void setRegisterDate(Timestamp registerDate) { this.registerDate = registerDate; }
    public String getComment() { return comment; }
    public void setComment(String comment) { this.comment = comment; }
    public int getRight() { return right; }
    public void setRight(int right) { this.right = right; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
}
