// Stand-in for the AdventNet SNMP API's SnmpVar: one SNMP value, kept as an SNMP4J variable.
// OCTET STRING values map one char to one byte (ISO-8859-1) both ways.
package com.adventnet.snmp.snmp2;

import java.nio.charset.StandardCharsets;

import org.snmp4j.smi.Counter32;
import org.snmp4j.smi.Counter64;
import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.UnsignedInteger32;
import org.snmp4j.smi.Variable;

/**
 * Unlike the AdventNet library, where SnmpVar is abstract and each SNMP type has its own subclass
 * such as SnmpInt or SnmpString, this stub is one concrete class that wraps any SNMP4J value;
 * createVariable and of give it or SnmpNull, never a per-type subclass.
 */
public class SnmpVar {

    private final Variable var;

    SnmpVar(Variable var) {
        this.var = var;
    }

    /** The value of a MIB object's syntax type (LeafSyntax.getType(), the BER tag) from its text. */
    public static SnmpVar createVariable(String value, byte type) throws SnmpException {
        String v = value == null ? "" : value;
        try {
            switch (type) {
            case SMIConstants.SYNTAX_INTEGER:
                return new SnmpVar(new Integer32(Integer.parseInt(v.trim())));
            case SMIConstants.SYNTAX_OCTET_STRING:
                return new SnmpVar(new OctetString(v.getBytes(StandardCharsets.ISO_8859_1)));
            case SMIConstants.SYNTAX_OBJECT_IDENTIFIER:
                return new SnmpVar(new OID(v.startsWith(".") ? v.substring(1) : v));
            case SMIConstants.SYNTAX_IPADDRESS:
                String[] parts = v.trim().split("\\.");
                if (parts.length != 4) {
                    throw new NumberFormatException(v);
                }
                byte[] ip = new byte[4];
                for (int i = 0; i < 4; i++) {
                    int b = Integer.parseInt(parts[i]);
                    if (b < 0 || b > 255) {
                        throw new NumberFormatException(v);
                    }
                    ip[i] = (byte) b;
                }
                return new SnmpVar(new IpAddress(ip));
            case SMIConstants.SYNTAX_COUNTER32:
                return new SnmpVar(new Counter32(Long.parseLong(v.trim())));
            case SMIConstants.SYNTAX_GAUGE32:
                return new SnmpVar(new Gauge32(Long.parseLong(v.trim())));
            case SMIConstants.SYNTAX_TIMETICKS:
                return new SnmpVar(new TimeTicks(Long.parseLong(v.trim())));
            case SMIConstants.SYNTAX_COUNTER64:
                return new SnmpVar(new Counter64(Long.parseLong(v.trim())));
            default:
                throw new SnmpException("unknown SNMP type " + type);
            }
        } catch (IllegalArgumentException e) {
            throw new SnmpException("bad value '" + v + "' for SNMP type " + type);
        }
    }

    /** Wraps an SNMP4J value (SNMP4J side of the stand-in). */
    public static SnmpVar of(Variable var) {
        return var instanceof Null ? new SnmpNull(var) : new SnmpVar(var);
    }

    /** The SNMP4J value (SNMP4J side of the stand-in). */
    public Variable toVariable() {
        return var;
    }

    /** Integer for INTEGER, Long for the unsigned types, String for the others. */
    public Object toValue() {
        if (var instanceof Integer32) {
            return var.toInt();
        }
        if (var instanceof UnsignedInteger32 || var instanceof Counter64) {
            return var.toLong();
        }
        return toString();
    }

    public byte[] toBytes() {
        if (var instanceof IpAddress) {
            return ((IpAddress) var).toByteArray();
        }
        return var instanceof OctetString ? ((OctetString) var).getValue()
                : toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    @Override
    public String toString() {
        return var instanceof OctetString
                ? new String(((OctetString) var).getValue(), StandardCharsets.ISO_8859_1)
                : var.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SnmpVar && var.equals(((SnmpVar) o).var);
    }

    @Override
    public int hashCode() {
        return var.hashCode();
    }
}
