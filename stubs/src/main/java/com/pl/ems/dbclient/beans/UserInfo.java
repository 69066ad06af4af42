// Stand-in for the host EMS platform's user bean (a row of t_user_info).
package com.pl.ems.dbclient.beans;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private String account;
    private String name;
    private String password;
    private String email;
    private String telephone;
    private String mobile;
    private int status;
    private int role;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getAccount() { return account; }
    public void setAccount(String account) { this.account = account; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getTelephone() { return telephone; }
    public void setTelephone(String telephone) { this.telephone = telephone; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getRole() { return role; }
    public void setRole(int role) { this.role = role; }
}
