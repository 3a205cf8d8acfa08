/*
 * Splits an int into four big-endian bytes, e.g. 0x01020304 gives {1, 2, 3, 4}.
 */
package com.ta.utdid2.android.utils;

public class IntUtils {
    public static byte[] toBytes(int i) {
        byte[] bytes = new byte[4];
        bytes[3] = (byte) (i % 256);
        bytes[2] = (byte) ((i >> 8) % 256);
        bytes[1] = (byte) ((i >> 16) % 256);
        bytes[0] = (byte) ((i >> 24) % 256);
        return bytes;
    }
}
