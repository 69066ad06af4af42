// Stand-in for the host EMS platform's topology node table manager (t_top_info).
package com.pl.ems.dbclient.topdb;

import com.pl.ems.dbclient.beans.TopNodeInfo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public class TopInfoManager extends TopDBManager<TopNodeInfo> {

    public List<TopNodeInfo> listTop(String where, String order, String limit) {
        return list("t_top_info", where, order, limit);
    }

    /** Inserts the node and sets its new id on it. */
    public void insertTop(TopNodeInfo info) {
        info.setId(update("INSERT INTO t_top_info (FName,FType,FEnabled,FParent,FPath,FLevel,FIndex,FMac,"
                + "FIP,FReadComm,FWriteComm,FGetTimeout,FSetTimeout) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)",
                values(info)));
    }

    public void updateTop(TopNodeInfo info) {
        Object[] v = values(info);
        Object[] w = java.util.Arrays.copyOf(v, v.length + 1);
        w[v.length] = info.getId();
        update("UPDATE t_top_info SET FName=?,FType=?,FEnabled=?,FParent=?,FPath=?,FLevel=?,FIndex=?,FMac=?,"
                + "FIP=?,FReadComm=?,FWriteComm=?,FGetTimeout=?,FSetTimeout=? WHERE FID=?", w);
    }

    private static Object[] values(TopNodeInfo i) {
        return new Object[] {i.getName(), i.getType(), i.isEnabled(), i.getParent(), i.getPath(), i.getLevel(),
            i.getIndex(), i.getMac(), i.getIp(), i.getReadComm(), i.getWriteComm(), i.getGetTimeout(),
            i.getSetTimeout()};
    }

    protected TopNodeInfo read(ResultSet rs) throws SQLException {
        TopNodeInfo i = new TopNodeInfo();
        i.setId(rs.getInt("FID"));
        i.setName(rs.getString("FName"));
        i.setType(rs.getInt("FType"));
        i.setEnabled(rs.getBoolean("FEnabled"));
        i.setParent(rs.getInt("FParent"));
        i.setPath(rs.getString("FPath"));
        i.setLevel(rs.getInt("FLevel"));
        i.setIndex(rs.getInt("FIndex"));
        i.setMac(rs.getString("FMac"));
        i.setIp(rs.getString("FIP"));
        i.setReadComm(rs.getString("FReadComm"));
        i.setWriteComm(rs.getString("FWriteComm"));
        i.setGetTimeout(rs.getInt("FGetTimeout"));
        i.setSetTimeout(rs.getInt("FSetTimeout"));
        return i;
    }
}
