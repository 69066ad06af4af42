// Stand-in for the host EMS platform's server-to-client trap notification.
package com.pl.ems.protocol.server;

import com.pl.ems.protocol.bean.TrapBean;

import java.io.Serializable;

public class TrapNotify implements Serializable {
    private static final long serialVersionUID = 1L;
    private TrapBean dataBean;

    public TrapBean getDataBean() { return dataBean; }
    public void setDataBean(TrapBean dataBean) { this.dataBean = dataBean; }
}
