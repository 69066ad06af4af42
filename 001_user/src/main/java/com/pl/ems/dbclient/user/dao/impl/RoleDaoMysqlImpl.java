/*
 * Lists roles by building a SELECT over t_role_info from optional condition, ordering and limit
 * fragments, running it on a connection from DBCreator and mapping each row into a RoleInfo. The
 * result set, statement and connection go to DBCloser in that order whether or not the query
 * succeeds, and an SQL failure is logged and rethrown as an unchecked exception.
 */
package com.pl.ems.dbclient.user.dao.impl;

import com.pl.ems.dbclient.beans.RoleInfo;
import com.pl.ems.dbclient.db.DBCloser;
import com.pl.ems.dbclient.db.DBCreator;
import com.pl.ems.dbclient.user.dao.IRoleDao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RoleDaoMysqlImpl implements IRoleDao{
    private static final Log logger = LogFactory.getLog(UserDaoMysqlImpl.class);

    @Override
    public List<RoleInfo> listRole(String where, String order, String limit) {
        StringBuffer sql = new StringBuffer("SELECT * FROM t_role_info ");
        // Null or whitespace-only fragments are skipped; for example where "FID > 1", order
        // "FName" and limit "10" produce SELECT * FROM t_role_info  WHERE FID > 1 ORDER BY FName
        // LIMIT 10.
        if (null != where && !"".equals(where.trim())) {
            sql.append(" WHERE ").append(where);
        }
        if (null != order && !"".equals(order.trim())) {
            sql.append(" ORDER BY ").append(order);
        }
        if (null != limit && !"".equals(limit.trim())) {
            sql.append(" LIMIT ").append(limit);
        }

        List<RoleInfo> ret = new ArrayList<RoleInfo>();
        Connection conn = DBCreator.getConnection();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            pstmt = conn.prepareStatement(sql.toString());
            rs = pstmt.executeQuery();

            RoleInfo info = null;
            while (rs.next()) {
                info = new RoleInfo();
                info.setId(rs.getInt("FID"));
                info.setName(rs.getString("FName"));
                info.setRight(rs.getInt("FRight"));
                info.setComment(rs.getString("FComment"));

                ret.add(info);
            }
        } catch (SQLException e) {
            logger.error("List role fail!", e);
            throw new RuntimeException("List role fail!", e);
        } finally {
            DBCloser.closeResultSet(rs);
            DBCloser.closeStatement(pstmt);
            DBCloser.closeConnection(conn);
        }
        // An empty list, not null, is returned when no row matches.
        return ret;
    }
}
