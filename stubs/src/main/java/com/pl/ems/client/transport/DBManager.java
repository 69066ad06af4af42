// Stand-in for the host EMS platform's client database requests: saves a topology node's row.
package com.pl.ems.client.transport;

import com.pl.ems.dbclient.topdb.TopInfoManager;
import com.pl.ems.protocol.bean.InsertTopNodeBean;
import com.pl.ems.protocol.bean.UpdateDBBean;

public class DBManager {

    public static UpdateDBBean updateTopNode(InsertTopNodeBean bean) {
        new TopInfoManager().updateTop(bean.getNodeInfo());
        return new UpdateDBBean();
    }
}
