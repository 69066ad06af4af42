// Stand-in for the host EMS platform's extended top map bean, as listed by TopMapManager.
package com.pl.ems.dbclient.exbeans;

import com.pl.ems.dbclient.beans.TopMapInfo;

public class ExTopMapInfo extends TopMapInfo {
    private static final long serialVersionUID = 1L;
}
