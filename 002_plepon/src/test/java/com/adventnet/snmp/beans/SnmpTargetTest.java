package com.adventnet.snmp.beans;

import static org.junit.Assert.*;

import java.net.DatagramSocket;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.pl.ems.resource.MibOperationsFactory;
import com.pl.ems.stub.olt.OltAgent;
import com.pl.ems.utils.mibs.MibsLoader;

/** SnmpTarget and MibsLoader against the stand-in OLT with its shipped seed. */
public class SnmpTargetTest {

    private static OltAgent agent;
    private static String port;

    @BeforeClass
    public static void startAgent() throws Exception {
        port = String.valueOf(freePort());
        System.setProperty("snmp.port", port);
        agent = new OltAgent(Integer.parseInt(port), OltAgent.class.getClassLoader().getResourceAsStream("olt/seed.txt"));
    }

    @AfterClass
    public static void stopAgent() throws Exception {
        agent.close();
        System.clearProperty("snmp.port");
    }

    @After
    public void agentPort() {
        System.setProperty("snmp.port", port);
    }

    private static int freePort() throws Exception {
        try (DatagramSocket s = new DatagramSocket(0)) {
            return s.getLocalPort();
        }
    }

    private static SnmpTarget target() {
        SnmpTarget t = new SnmpTarget();
        t.setSnmpVersion(1);
        t.setMibOperations(MibOperationsFactory.createMibOptions());
        t.setTargetHost("127.0.0.1");
        t.setTimeout(1);
        return t;
    }

    private static String oid(String label, String module) {
        return MibsLoader.getMibOid(label, module);
    }

    @Test
    public void getScalar() {
        SnmpTarget t = target();
        t.setObjectID(oid("sysModel", "PL-SYSTEM-MIB") + ".0");
        assertEquals(10456, t.snmpGetVariable().toValue());
        assertEquals(0, t.getErrorCode());
    }

    @Test
    public void setThenGetKeepsBytes() throws Exception {
        SnmpTarget t = target();
        t.setObjectID(oid("sysLocation", "PL-SYSTEM-MIB") + ".0");
        t.snmpSet("rack\u00e9\u00ff");
        assertEquals(0, t.getErrorCode());
        SnmpTarget later = target();
        later.setObjectID(oid("sysLocation", "PL-SYSTEM-MIB") + ".0");
        SnmpVar v = later.snmpGetVariable();
        assertEquals("rack\u00e9\u00ff", v.toString());
        assertArrayEquals(new byte[] { 'r', 'a', 'c', 'k', (byte) 0xe9, (byte) 0xff }, v.toBytes());
    }

    @Test
    public void walkGivesRowsOfColumns() {
        SnmpTarget t = target();
        t.setObjectIDList(new String[] { oid("ponCardType", "PL-SYSTEM-MIB"), oid("ponCardRunningStatus", "PL-SYSTEM-MIB") });
        SnmpVarBind[][] rows = t.snmpGetAllVariableBindings();
        assertEquals(2, rows.length);
        assertArrayEquals(new Object[] { 2 }, MibsLoader.getIndexs(rows[1][0].getObjectID().toString()));
        assertEquals(0x60606062, rows[1][0].getVariable().toValue());
        assertEquals(3, rows[1][1].getVariable().toValue());
    }

    @Test
    public void bulkGivesColumnsOfRows() {
        SnmpTarget t = target();
        t.setObjectIDList(new String[] { oid("onuDeviceType", "PL-ONU-MIB") + ".1.1", oid("onuBaseMac", "PL-ONU-MIB") + ".1.1" });
        t.setMaxRepetitions(3);
        SnmpVarBind[][] cols = t.snmpGetBulkVariableBindings();
        assertEquals(2, cols.length);
        assertEquals(3, cols[0].length);
        assertEquals(0x01030104, cols[0][1].getVariable().toValue());
        assertArrayEquals(new Object[] { 1, 1, 2 }, MibsLoader.getIndexs(cols[1][1].getObjectID().toString()));
        assertArrayEquals(new byte[] { 0, 0x0a, 0x5e, 1, 1, 2 }, cols[1][1].getVariable().toBytes());
        assertArrayEquals(new Object[] { 1, 2, 1 }, MibsLoader.getIndexs(cols[0][2].getObjectID().toString()));
    }

    @Test
    public void missingInstanceIsAnErrorButNoTimeout() {
        SnmpTarget t = target();
        t.setObjectID(oid("onuDeviceType", "PL-ONU-MIB") + ".1.1.9");
        assertNull(t.snmpGetVariable());
        assertEquals(2, t.getErrorCode());
    }

    @Test
    public void nothingListeningIsATimeout() throws Exception {
        System.setProperty("snmp.port", String.valueOf(freePort()));
        SnmpTarget t = target();
        t.setObjectIDList(new String[] { oid("sysModel", "PL-SYSTEM-MIB") + ".0" });
        assertNull(t.snmpGetVariables());
        assertEquals(22, t.getErrorCode());
    }
}
