// Stand-in for the AdventNet SNMP API's TrapEvent: a received trap with the address it came from.
package com.adventnet.snmp.beans;

import org.snmp4j.PDU;
import org.snmp4j.PDUv1;

import com.adventnet.snmp.snmp2.SnmpPDU;

public class TrapEvent {

    private final PDU pdu;
    private final String agentAddress;

    /** agentAddress: the sender's IP as text (a v2c trap carries none of its own). */
    public TrapEvent(PDU pdu, String agentAddress) {
        this.pdu = pdu;
        this.agentAddress = agentAddress;
    }

    public SnmpPDU getTrapPDU() {
        return new SnmpPDU(pdu);
    }

    public String getAgentAddress() {
        return agentAddress;
    }

    /** The generic trap type of an SNMPv1 trap (6 = enterprise specific); -1 for SNMPv2c. */
    public int getTrapType() {
        return pdu instanceof PDUv1 ? ((PDUv1) pdu).getGenericTrap() : -1;
    }

    /** The specific trap type of an SNMPv1 trap; -1 for SNMPv2c. */
    public int getSpecificType() {
        return pdu instanceof PDUv1 ? ((PDUv1) pdu).getSpecificTrap() : -1;
    }
}
