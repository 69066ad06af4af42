package com.pl.ems.plugin.plepon.client;

import static org.junit.Assert.*;

import com.pl.ems.client.ui.Application;
import com.pl.ems.dbclient.db.DBCreator;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.Test;

/**
 * The client's login through the user store (a read-only user is added and removed).
 */
public class ClientLoginTest {

    @Test
    public void login() throws Exception {
        try (Connection c = DBCreator.getConnection(); Statement s = c.createStatement()) {
            s.executeUpdate("DELETE FROM t_user_info WHERE FAccount='client-test'");
            s.executeUpdate("INSERT INTO t_user_info (FAccount,FName,FPassword,FStatus,FRole) VALUES ('client-test','Guest','secret',0,3)");
            assertFalse(Application.login("client-test", "wrong"));
            assertTrue(Application.login("client-test", "secret"));
            assertEquals(3, Application.getCurrentRight());
            s.executeUpdate("DELETE FROM t_user_info WHERE FAccount='client-test'");
        }
    }
}
