// Stand-in for the host EMS platform's MibOperations factory: the MIB objects of the MIB data files.
package com.pl.ems.resource;

import com.adventnet.snmp.mibs.MibOperations;
import com.pl.ems.utils.mibs.MibsLoader;

public class MibOperationsFactory {

    public static MibOperations createMibOptions() {
        return MibsLoader.getMibs();
    }
}
