/*
 * Tests UserManager and RoleManager against a live database. Each test starts with ut_alice (role
 * 3) as the only account starting with ut_, and every ut_ row is deleted afterwards, so no test
 * sees another's rows. The tests rely on these return codes: insertUser gives 0 on success and 1
 * for an account that already exists, deleteUser gives 0 on success and 2 for a blank where
 * clause, and login gives null when the account or password does not match.
 */
package com.pl.ems.dbclient.user;

import static org.junit.Assert.*;

import com.pl.ems.dbclient.beans.RoleInfo;
import com.pl.ems.dbclient.beans.UserInfo;
import com.pl.ems.dbclient.exbeans.ExUserInfo;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Runs against the MariaDB of conf/ems.properties with the schema loaded. */
public class UserManagerTest {
    private final UserManager users = new UserManager();
    private UserInfo alice;

    @Before
    public void addUser() {
        // Rows are cleared before the insert as well as after each test, so a row left by an
        // aborted run cannot make this insert fail as a duplicate.
        users.deleteUser("FAccount LIKE 'ut_%'");
        alice = user("ut_alice", "secret", 3);
        // The insert stores the new id in alice; the login and insert tests compare later ids
        // against it.
        assertEquals(0, users.insertUser(alice));
    }

    @After
    public void removeUsers() {
        users.deleteUser("FAccount LIKE 'ut_%'");
    }

    private static UserInfo user(String account, String password, int role) {
        UserInfo u = new UserInfo();
        u.setAccount(account);
        u.setName(account);
        u.setPassword(password);
        u.setRole(role);
        return u;
    }

    @Test
    public void loginChecksThePassword() {
        ExUserInfo u = users.login("ut_alice", "secret");
        assertEquals(alice.getId(), u.getId());
        // Role 3 comes back as right 3 with the role table's name guest, so login joins the user
        // with its role.
        assertEquals(3, u.getRight());
        assertEquals("guest", u.getRoleName());
        assertNull(users.login("ut_alice", "wrong"));
        // An empty password is refused like a wrong one, not treated as "no password".
        assertNull(users.login("ut_alice", ""));
        assertNull(users.login("ut_nobody", "secret"));
    }

    @Test
    public void insertSetsTheNewId() {
        UserInfo bob = user("ut_bob", "pw", 1);
        assertEquals(0, users.insertUser(bob));
        assertTrue(bob.getId() > alice.getId());
        // A second insert with an account that exists returns 1 instead of adding a row.
        assertEquals(1, users.insertUser(user("ut_bob", "pw", 1)));
    }

    @Test
    public void listHonoursWhereOrderAndLimit() {
        users.insertUser(user("ut_bob", "pw", 1));
        // Where, order and limit are passed as SQL fragments; an empty limit returns every match,
        // here both ut_ rows, and ut_bob (role 1) sorts first in descending order.
        List<ExUserInfo> all = users.listUser("FAccount LIKE 'ut_%'", "FAccount DESC", "");
        assertEquals(2, all.size());
        assertEquals("ut_bob", all.get(0).getAccount());
        assertEquals("administrator", all.get(0).getRoleName());
        // Limit "1" with ascending order keeps only the first row, ut_alice.
        List<ExUserInfo> one = users.listUser("FAccount LIKE 'ut_%'", "FAccount", "1");
        assertEquals(1, one.size());
        assertEquals("ut_alice", one.get(0).getAccount());
    }

    @Test
    public void updateChangesTheRow() {
        alice.setPassword("newer");
        alice.setRole(2);
        assertEquals(0, users.updateUser(alice));
        assertNull(users.login("ut_alice", "secret"));
        assertEquals(2, users.login("ut_alice", "newer").getRight());
    }

    @Test
    public void deleteNeedsAWhere() {
        // A where clause of only blanks is refused with 2 and deletes nothing, as the next check
        // shows; null order and limit are accepted.
        assertEquals(2, users.deleteUser(" "));
        assertEquals(1, users.listUser("FAccount = 'ut_alice'", null, null).size());
        assertEquals(0, users.deleteUser("FAccount = 'ut_alice'"));
        assertTrue(users.listUser("FAccount = 'ut_alice'", null, null).isEmpty());
    }

    @Test
    public void rolesAreListed() {
        // RoleManager takes the same where, order and limit fragments as UserManager.
        List<RoleInfo> roles = new RoleManager().listRole("FRight = 3", "FID", "");
        assertEquals(1, roles.size());
        assertEquals("guest", roles.get(0).getName());
    }
}
