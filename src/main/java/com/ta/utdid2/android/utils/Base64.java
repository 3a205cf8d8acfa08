package com.ta.utdid2.android.utils;

/**
 * Base64 for the device-id helpers: standard alphabet, no line wrapping.
 */
public class Base64 {
    public static String encodeToString(byte[] input) {
        return java.util.Base64.getEncoder().encodeToString(input);
    }
}
