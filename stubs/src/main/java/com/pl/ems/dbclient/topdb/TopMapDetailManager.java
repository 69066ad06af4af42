// Stand-in for the host EMS platform's map element table manager (t_topmap_detail).
package com.pl.ems.dbclient.topdb;

import com.pl.ems.dbclient.exbeans.ExTopMapNodeInfo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public class TopMapDetailManager extends TopDBManager<ExTopMapNodeInfo> {

    public List<ExTopMapNodeInfo> listTopMapDetail(String where, String order, String limit) {
        return list("t_topmap_detail", where, order, limit);
    }

    public void insertTopMapDetail(ExTopMapNodeInfo n) {
        n.setId(update("INSERT INTO t_topmap_detail (FTopId,FNodeId,FName,FType,FX,FY) VALUES (?,?,?,?,?,?)",
                n.getTopId(), n.getNodeId(), n.getName(), n.getType(), n.getX(), n.getY()));
    }

    protected ExTopMapNodeInfo read(ResultSet rs) throws SQLException {
        ExTopMapNodeInfo n = new ExTopMapNodeInfo();
        n.setId(rs.getInt("FID"));
        n.setTopId(rs.getInt("FTopId"));
        n.setNodeId(rs.getInt("FNodeId"));
        n.setName(rs.getString("FName"));
        n.setType(rs.getInt("FType"));
        n.setX(rs.getInt("FX"));
        n.setY(rs.getInt("FY"));
        return n;
    }
}
