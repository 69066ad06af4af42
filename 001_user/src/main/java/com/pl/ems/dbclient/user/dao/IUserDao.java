/*
 * Contract for user lookup and changes: login by account and password, listing with raw condition,
 * ordering and limit text, and writes returning integer status codes.
 */
package com.pl.ems.dbclient.user.dao;

import com.pl.ems.dbclient.beans.UserInfo;
import com.pl.ems.dbclient.exbeans.ExUserInfo;

import java.util.List;

public interface IUserDao {
    
    public ExUserInfo login(String account, char[] password);
    
    public List<ExUserInfo> listUser(String where, 
                                     String order, 
                                     String limit);

    public int insertUser(UserInfo info);
    
    public int deleteUser(String where);
    
    public int updateUser(UserInfo info);
}
