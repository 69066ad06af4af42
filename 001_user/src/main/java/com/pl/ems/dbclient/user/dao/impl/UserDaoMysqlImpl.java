/*
 * Reads and writes user records: login and listing query the v_user_info view, whose rows also
 * carry role name and right, while insert, update and delete act on the t_user_info table. Every
 * method takes its own connection from DBCreator and releases resources through DBCloser in a
 * finally block. On SQL errors login returns null, listing throws unchecked, and the writing
 * methods return 1.
 */
package com.pl.ems.dbclient.user.dao.impl;

import com.pl.ems.dbclient.beans.UserInfo;
import com.pl.ems.dbclient.db.DBCloser;
import com.pl.ems.dbclient.db.DBCreator;
import com.pl.ems.dbclient.exbeans.ExUserInfo;
import com.pl.ems.dbclient.user.dao.IUserDao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserDaoMysqlImpl implements IUserDao{
    private static final Log logger = LogFactory.getLog(UserDaoMysqlImpl.class);

    /**
     * Returns the user only when the account's row exists and its stored password equals the given
     * characters exactly; a missing account, a mismatch or an SQL error all give null, so callers
     * cannot tell them apart.
     */
    @Override
    public ExUserInfo login(String account, char[] password) {
        ExUserInfo info = null;
        String sql = "SELECT * FROM v_user_info WHERE FAccount = ?";
        Connection conn = DBCreator.getConnection();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            pstmt = conn.prepareStatement(sql);
            // The account is bound as a parameter rather than spliced into the SQL text.
            pstmt.setString(1, account);
            rs = pstmt.executeQuery();
            // Only the first matching row is examined, so any further rows for the same account
            // are ignored.
            if (rs.next()) {
                String pwd1 = new String(password);
                if (pwd1.equals(rs.getString("FPassword"))) {
                    logger.info(account + " is login");
                    info = new ExUserInfo();
                    info.setId(rs.getInt("FID"));
                    info.setAccount(rs.getString("FAccount"));
                    info.setEmail(rs.getString("FEMail"));
                    info.setName(rs.getString("FName"));
                    info.setMobile(rs.getString("FMobile"));
                    info.setPassword(rs.getString("FPassword"));
                    info.setRegisterDate(rs.getTimestamp("FRegisterDate"));
                    info.setRole(rs.getInt("FRole"));
                    info.setStatus(rs.getInt("FStatus"));
                    info.setTelephone(rs.getString("FTelephone"));
                    info.setComment(rs.getString("FComment"));
                    info.setRight(rs.getInt("FRight"));
                    info.setRoleName(rs.getString("FRoleName"));
                }
            }
        } catch (SQLException e) {
            // The exception is swallowed here; info stays null and is returned after the finally
            // block closes resources.
            logger.error("Login fail!");
            logger.error(e.getMessage(), e);
        } finally {
            DBCloser.closeResultSet(rs);
            DBCloser.closeStatement(pstmt);
            DBCloser.closeConnection(conn);
        }
        return info;
    }

    /**
     * Builds the query the same way as the role listing and maps every v_user_info row into an
     * ExUserInfo, stored password included; no match gives an empty list.
     */
    @Override
    public List<ExUserInfo> listUser(String where, String order, String limit) {
        StringBuffer sql = new StringBuffer("SELECT * FROM v_user_info ");
        if (null != where && !"".equals(where.trim())) {
            sql.append(" WHERE ").append(where);
        }
        if (null != order && !"".equals(order.trim())) {
            sql.append(" ORDER BY ").append(order);
        }
        if (null != limit && !"".equals(limit.trim())) {
            sql.append(" LIMIT ").append(limit);
        }

        List<ExUserInfo> ret = new ArrayList<ExUserInfo>();
        Connection conn = DBCreator.getConnection();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            pstmt = conn.prepareStatement(sql.toString());
            rs = pstmt.executeQuery();

            ExUserInfo info = null;
            while (rs.next()) {
                info = new ExUserInfo();
                info.setId(rs.getInt("FID"));
                info.setAccount(rs.getString("FAccount"));
                info.setEmail(rs.getString("FEMail"));
                info.setName(rs.getString("FName"));
                info.setMobile(rs.getString("FMobile"));
                info.setPassword(rs.getString("FPassword"));
                info.setRegisterDate(rs.getTimestamp("FRegisterDate"));
                info.setRole(rs.getInt("FRole"));
                info.setStatus(rs.getInt("FStatus"));
                info.setTelephone(rs.getString("FTelephone"));
                info.setComment(rs.getString("FComment"));
                info.setRight(rs.getInt("FRight"));
                info.setRoleName(rs.getString("FRoleName"));

                ret.add(info);
            }
        } catch (SQLException e) {
            // Unlike login, a failure here is rethrown as a RuntimeException after logging, so the
            // caller gets no partial list.
            logger.error("List user fail!", e);
            throw new RuntimeException("List user fail!", e);
        } finally {
            DBCloser.closeResultSet(rs);
            DBCloser.closeStatement(pstmt);
            DBCloser.closeConnection(conn);
        }
        return ret;
    }

    /**
     * Inserts one user with the registration date taken from the database clock, then writes the
     * generated key back into info; returns 0 on success and 1 on any SQL error.
     */
    @Override
    public int insertUser(UserInfo info) {
        String sql = "INSERT INTO t_user_info" +
                "(FAccount,FName,FPassword,FEMail,FTelephone,FMobile,FStatus,FRole,FRegisterDate)" +
                " VALUES (?,?,?,?,?,?,?,?,SYSDATE())";
        Connection conn = DBCreator.getConnection();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, info.getAccount());
            pstmt.setString(2, info.getName());
            pstmt.setString(3, info.getPassword());
            pstmt.setString(4, info.getEmail());
            pstmt.setString(5, info.getTelephone());
            pstmt.setString(6, info.getMobile());
            pstmt.setInt(7, info.getStatus());
            pstmt.setInt(8, info.getRole());
            pstmt.executeUpdate();
            // The insert statement is closed here because pstmt is reassigned next and the finally
            // block only closes the last statement it holds.
            DBCloser.closeStatement(pstmt);
            // LAST_INSERT_ID is tracked per connection, so it must run on the same connection as
            // the insert to read this row's key.
            sql = "SELECT LAST_INSERT_ID() AS FID";
            pstmt = conn.prepareStatement(sql);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                info.setId(rs.getInt("FID"));
            }
        } catch (SQLException e) {
            logger.error("insert user fail!");
            logger.error(e.getMessage(), e);
            return 1;
        } finally {
            DBCloser.closeResultSet(rs);
            DBCloser.closeStatement(pstmt);
            DBCloser.closeConnection(conn);
        }
        return 0;
    }

    /**
     * Deletes every t_user_info row matching the raw condition text; returns 2 without touching
     * the database when the condition is null or blank, 1 on an SQL error and 0 otherwise, even if
     * no row matched.
     */
    @Override
    public int deleteUser(String where) {
        // The check runs before a connection is taken, so a refused call opens nothing;
        // whitespace-only text counts as blank.
        if (null == where || "".equals(where.trim())) {
            logger.error("Can't delete all user");
            return 2;
        }
        String sql = "DELETE FROM t_user_info WHERE " + where;
        Connection conn = DBCreator.getConnection();
        PreparedStatement pstmt = null;
        try {
            pstmt = conn.prepareStatement(sql);
            pstmt.executeUpdate();
        } catch (SQLException e) {
            logger.error("delete user fail!");
            logger.error(e.getMessage(), e);
            return 1;
        } finally {
            DBCloser.closeStatement(pstmt);
            DBCloser.closeConnection(conn);
        }
        return 0;
    }

    /**
     * Overwrites password, e-mail, telephone, mobile, name, role and status of the row whose FID
     * equals info's id, with each field taken as given; account and registration date stay
     * unchanged. Returns 0 even when no row has that id, since the update count is ignored.
     */
    @Override
    public int updateUser(UserInfo info) {
        String sql = "UPDATE t_user_info" +
                " SET FPassword=?, FEMail=?, FTelephone=?, FMobile=?, FName=?, FRole=?, FStatus=?" +
                " WHERE FID=?";
        Connection conn = DBCreator.getConnection();
        PreparedStatement pstmt = null;
        try {
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, info.getPassword());
            pstmt.setString(2, info.getEmail());
            pstmt.setString(3, info.getTelephone());
            pstmt.setString(4, info.getMobile());
            pstmt.setString(5, info.getName());
            pstmt.setInt(6, info.getRole());
            pstmt.setInt(7, info.getStatus());
            pstmt.setInt(8, info.getId());
            pstmt.executeUpdate();
        } catch (SQLException e) {
            logger.error("insert user fail!");
            logger.error(e.getMessage(), e);
            return 1;
        } finally {
            DBCloser.closeStatement(pstmt);
            DBCloser.closeConnection(conn);
        }
        return 0;
    }
}
