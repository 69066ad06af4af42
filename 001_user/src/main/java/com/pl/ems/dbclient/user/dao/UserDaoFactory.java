/*
 * Each create call builds a new user DAO, overwrites the static field with it and returns it.
 */
package com.pl.ems.dbclient.user.dao;

import com.pl.ems.dbclient.user.dao.impl.UserDaoMysqlImpl;

public class UserDaoFactory {
    private static IUserDao dao;

    private UserDaoFactory() {}

    public static IUserDao create() {
        dao = new UserDaoMysqlImpl();
        return dao;
    }
}
