// Stand-in for the host EMS platform's IntegerUtil: conversions between numbers, bytes and the one-char-per-
// octet strings of OCTET STRING values.
package com.pl.ems.utils.arithmetic;

public class IntegerUtil {

    /** The int read as unsigned. */
    public static long int2long(int value) {
        return value & 0xFFFFFFFFL;
    }

    /** The octet as a char 0..255. */
    public static char byte2Char(byte b) {
        return (char) (b & 0xFF);
    }

    /** The value big-endian in len bytes, right-aligned (zeros before it, high bytes cut when len < 4). */
    public static byte[] int2NumBytes(int value, int len) {
        byte[] ret = new byte[len];
        for (int i = 0; i < len; i++) {
            int shift = 8 * (len - 1 - i);
            ret[i] = shift < 32 ? (byte) (value >>> shift) : 0;
        }
        return ret;
    }

    /** Two bytes big-endian. */
    public static short bytes2Short(byte[] b) {
        return (short) (((b[0] & 0xFF) << 8) | (b[1] & 0xFF));
    }
}
