// Stand-in for the host EMS platform's top map table manager (t_topmap_info).
package com.pl.ems.dbclient.topdb;

import com.pl.ems.dbclient.exbeans.ExTopMapInfo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public class TopMapManager extends TopDBManager<ExTopMapInfo> {

    public List<ExTopMapInfo> listTopMap(String where, String order, String limit) {
        return list("t_topmap_info", where, order, limit);
    }

    protected ExTopMapInfo read(ResultSet rs) throws SQLException {
        ExTopMapInfo m = new ExTopMapInfo();
        m.setId(rs.getInt("FID"));
        m.setName(rs.getString("FName"));
        m.setTreeTop(rs.getBoolean("FTreeTop"));
        m.setNodeId(rs.getInt("FNodeId"));
        return m;
    }
}
