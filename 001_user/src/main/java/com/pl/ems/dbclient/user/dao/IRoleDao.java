/*
 * Contract for listing roles, with optional raw condition, ordering and limit text passed as
 * strings.
 */
package com.pl.ems.dbclient.user.dao;

import com.pl.ems.dbclient.beans.RoleInfo;

import java.util.List;

public interface IRoleDao {
    public List<RoleInfo> listRole(String where, 
                                   String order, 
                                   String limit);
}
