// Stand-in for the host EMS platform's string helpers.
package com.pl.ems.utils.arithmetic;

public class JudgeString {

    /** Left-pads s to len characters with the start of pad, e.g. ("5", 4, "0000") gives "0005". */
    public static String lpad(String s, int len, String pad) {
        if (s.length() >= len) {
            return s;
        }
        return pad.substring(0, len - s.length()) + s;
    }

    /** The MAC as lowercase hex bytes joined with "-". */
    public static String bytes2Mac(byte[] mac) {
        StringBuilder sb = new StringBuilder();
        for (byte b : mac) {
            if (sb.length() > 0) sb.append('-');
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
