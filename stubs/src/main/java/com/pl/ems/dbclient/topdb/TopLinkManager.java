// Stand-in for the host EMS platform's map link table manager (t_toplink_info).
package com.pl.ems.dbclient.topdb;

import com.pl.ems.dbclient.beans.TopLinkInfo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public class TopLinkManager extends TopDBManager<TopLinkInfo> {

    public List<TopLinkInfo> listTopLink(String where, String order, String limit) {
        return list("t_toplink_info", where, order, limit);
    }

    public void insertTopLink(TopLinkInfo l) {
        l.setId(update("INSERT INTO t_toplink_info (FTopId,FTopNode,FLinkNode) VALUES (?,?,?)",
                l.getTopID(), l.getTopNode(), l.getLinkNode()));
    }

    protected TopLinkInfo read(ResultSet rs) throws SQLException {
        TopLinkInfo l = new TopLinkInfo();
        l.setId(rs.getInt("FID"));
        l.setTopID(rs.getInt("FTopId"));
        l.setTopNode(rs.getInt("FTopNode"));
        l.setLinkNode(rs.getInt("FLinkNode"));
        return l;
    }
}
