// Stand-in for the host EMS platform's matrix helper.
package com.pl.ems.utils.arithmetic;

public class Matrix {

    /** Fills dst[r][c] with src[c][r] and returns dst. */
    public static Object[][] transpose(Object[][] src, Object[][] dst) {
        for (int c = 0; c < src.length; c++) {
            for (int r = 0; r < src[c].length && r < dst.length; r++) {
                dst[r][c] = src[c][r];
            }
        }
        return dst;
    }
}
