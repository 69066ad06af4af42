// Stand-in for the host EMS platform's client application state: the logged-in user and
// the right of the user's role (1 administrator, 2 operator, 3 read-only). Login goes
// through 001_user's UserManager, loaded by class name as the host loads its parts.
package com.pl.ems.client.ui;

import com.pl.ems.dbclient.exbeans.ExUserInfo;

public class Application {
    private static ExUserInfo user;

    /** Logs the user in; false when the account or password is wrong. */
    public static boolean login(String account, String password) throws ReflectiveOperationException {
        Class<?> cls = Class.forName("com.pl.ems.dbclient.user.UserManager");
        Object mgr = cls.getDeclaredConstructor().newInstance();
        ExUserInfo u = (ExUserInfo) cls.getMethod("login", String.class, String.class).invoke(mgr, account, password);
        if (u != null) {
            user = u;
        }
        return u != null;
    }

    public static ExUserInfo getCurrentUser() {
        return user;
    }

    /** The current user's right; read-only (3) while nobody is logged in. */
    public static int getCurrentRight() {
        return user == null ? 3 : user.getRight();
    }
}
