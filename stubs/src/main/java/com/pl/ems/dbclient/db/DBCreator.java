// Stand-in for the host EMS platform's connection source: a plain JDBC
// connection to the database named in the host settings (this machine's MariaDB).
package com.pl.ems.dbclient.db;

import com.pl.ems.resource.FilePicker;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class DBCreator {

    public static Connection getConnection() {
        try {
            return DriverManager.getConnection(
                    FilePicker.getProperty("db.url", "jdbc:mariadb://localhost:3306/ems"),
                    FilePicker.getProperty("db.user", "ems"),
                    FilePicker.getProperty("db.password", "ems"));
        } catch (SQLException e) {
            throw new IllegalStateException("No database connection: " + e.getMessage(), e);
        }
    }
}
