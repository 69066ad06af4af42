// Stand-in for the host EMS platform's trap store: saves each trap record as a row of t_trap_info.
package com.pl.ems.server.trap;

import com.pl.ems.dbclient.exbeans.ExTrapInfo;
import com.pl.ems.dbclient.topdb.TopDBManager;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public class EMSTrapSaver extends TopDBManager<ExTrapInfo> {
    private static final EMSTrapSaver saver = new EMSTrapSaver();

    public static EMSTrapSaver instance() {
        return saver;
    }

    public synchronized void saveTrap(ExTrapInfo t) {
        t.setId(update("INSERT INTO t_trap_info (FHost,FTrapTime,FSeverity,FKind,FTrapDesc,FNEID,FNEName,FTrapParas)"
                + " VALUES (?,?,?,?,?,?,?,?)", t.getHost(), t.getTrapTime(), t.getSeverity(), t.getKind(),
                t.getTrapDesc(), t.getNEID(), t.getNEName(), t.getTrapParas()));
    }

    public List<ExTrapInfo> listTrap(String where, String order, String limit) {
        return list("t_trap_info", where, order, limit);
    }

    protected ExTrapInfo read(ResultSet rs) throws SQLException {
        ExTrapInfo t = new ExTrapInfo();
        t.setId(rs.getInt("FID"));
        t.setHost(rs.getString("FHost"));
        t.setTrapTime(rs.getLong("FTrapTime"));
        t.setSeverity(rs.getInt("FSeverity"));
        t.setKind(rs.getInt("FKind"));
        t.setTrapDesc(rs.getString("FTrapDesc"));
        t.setNEID(rs.getInt("FNEID"));
        t.setNEName(rs.getString("FNEName"));
        t.setTrapParas(rs.getString("FTrapParas"));
        return t;
    }
}
