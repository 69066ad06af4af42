/*
 * Gives callers a single role-listing entry point that gets a role DAO from the factory when
 * constructed and forwards each listing request unchanged.
 */
package com.pl.ems.dbclient.user;

import com.pl.ems.dbclient.beans.RoleInfo;
import com.pl.ems.dbclient.user.dao.IRoleDao;
import com.pl.ems.dbclient.user.dao.RoleDaoFactory;

import java.util.List;

public class RoleManager {
    private IRoleDao dao;

    public RoleManager() {
        dao = RoleDaoFactory.create();
    }

    public List<RoleInfo> listRole(String where, String order, String limit) {
        return dao.listRole(where, order, limit);
    }
}
