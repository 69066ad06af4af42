/*
 * Each create call builds a new role DAO, stores it statically and returns it.
 */
package com.pl.ems.dbclient.user.dao;

import com.pl.ems.dbclient.user.dao.impl.RoleDaoMysqlImpl;

public class RoleDaoFactory {
    private static IRoleDao dao;

    public static IRoleDao create() {
        dao = new RoleDaoMysqlImpl();
        return dao;
    }
}
