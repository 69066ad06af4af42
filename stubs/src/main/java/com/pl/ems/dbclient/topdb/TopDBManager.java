// Stand-in for the host EMS platform's base of the topology table managers: a
// connection given by setConnection is used and left open (the caller commits and
// closes it); without one, each call opens and closes its own.
package com.pl.ems.dbclient.topdb;

import com.pl.ems.dbclient.db.DBCloser;
import com.pl.ems.dbclient.db.DBCreator;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class TopDBManager<T> {
    private static final Log logger = LogFactory.getLog(TopDBManager.class);
    private Connection conn;

    public void setConnection(Connection conn) {
        this.conn = conn;
    }

    protected abstract T read(ResultSet rs) throws SQLException;

    protected List<T> list(String table, String where, String order, String limit) {
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(table);
        if (where != null && !where.trim().isEmpty()) sql.append(" WHERE ").append(where);
        if (order != null && !order.trim().isEmpty()) sql.append(" ORDER BY ").append(order);
        if (limit != null && !limit.trim().isEmpty()) sql.append(" LIMIT ").append(limit);
        List<T> ret = new ArrayList<T>();
        Connection c = conn != null ? conn : DBCreator.getConnection();
        try (PreparedStatement ps = c.prepareStatement(sql.toString());
             ResultSet rs = ps.executeQuery()) {
            while (rs.next()) ret.add(read(rs));
        } catch (SQLException e) {
            logger.error("list " + table + " fail!", e);
        } finally {
            if (conn == null) DBCloser.closeConnection(c);
        }
        return ret;
    }

    /** Runs an INSERT or UPDATE with the given values; returns the generated id of an insert. */
    protected int update(String sql, Object... values) {
        Connection c = conn != null ? conn : DBCreator.getConnection();
        try (PreparedStatement ps = c.prepareStatement(sql, PreparedStatement.RETURN_GENERATED_KEYS)) {
            for (int i = 0; i < values.length; i++) ps.setObject(i + 1, values[i]);
            ps.executeUpdate();
            try (ResultSet rs = ps.getGeneratedKeys()) {
                return rs.next() ? rs.getInt(1) : -1;
            }
        } catch (SQLException e) {
            logger.error(sql + " fail!", e);
            return -1;
        } finally {
            if (conn == null) DBCloser.closeConnection(c);
        }
    }
}
