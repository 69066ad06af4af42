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

    /** A dotted IPv4 address of four numbers 0-255. */
    public static boolean isIpaddress(String s) {
        return s != null && s.trim().matches("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");
    }

    /** The network of an address under a mask, as the dotted text's chars; null when either is no address. */
    public static char[] IsIpSameNetworkSegment(String ip, String mask) {
        if (!isIpaddress(ip) || !isIpaddress(mask)) {
            return null;
        }
        String[] a = ip.trim().split("\\."), m = mask.trim().split("\\.");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            sb.append(i > 0 ? "." : "").append(Integer.parseInt(a[i]) & Integer.parseInt(m[i]));
        }
        return sb.toString().toCharArray();
    }

    public static boolean IsCharArraySame(char[] a, char[] b) {
        return java.util.Arrays.equals(a, b);
    }

    /** Six hex byte pairs joined by "-" or ":". */
    public static boolean isMacString(String s) {
        return s != null && s.trim().matches("([0-9a-fA-F]{2}[-:]){5}[0-9a-fA-F]{2}");
    }

    /** A MAC text ("00-0a-5e-01-02-03" or with ":") as its six bytes, one char each. */
    public static String string2Mac(String s) {
        StringBuilder sb = new StringBuilder();
        for (String b : s.trim().split("[-:]")) {
            sb.append((char) Integer.parseInt(b, 16));
        }
        return sb.toString();
    }

    /** A MAC text in the lowercase "-" form. */
    public static String formatMac(String s) {
        return s.trim().toLowerCase().replace(':', '-');
    }
}
