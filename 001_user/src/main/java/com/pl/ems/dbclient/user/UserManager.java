/*
 * Wraps a user DAO obtained from the factory at construction and forwards listing, insert, update
 * and delete calls unchanged, returning the DAO's results and integer status codes as they are.
 */
package com.pl.ems.dbclient.user;

import com.pl.ems.dbclient.beans.UserInfo;
import com.pl.ems.dbclient.exbeans.ExUserInfo;
import com.pl.ems.dbclient.user.dao.IUserDao;
import com.pl.ems.dbclient.user.dao.UserDaoFactory;

import java.util.List;

public class UserManager {
    private IUserDao dao;

    public UserManager() {
        dao = UserDaoFactory.create();
    }

    public ExUserInfo login(String account, String password) {
        // A null or empty password yields null at once, so no database lookup is made for it.
        if (null == password || 0 == password.length()) {
            return null;
        }
        return dao.login(account, password.toCharArray());
    }

    public List<ExUserInfo> listUser(String where, String order, String limit) {
        return dao.listUser(where, order, limit);
    }

    public int insertUser(UserInfo info) {
        return dao.insertUser(info);
    }

    public int updateUser(UserInfo info) {
        return dao.updateUser(info);
    }

    public int deleteUser(String where) {
        return dao.deleteUser(where);
    }
}
