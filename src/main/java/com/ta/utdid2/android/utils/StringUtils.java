/*
 * String helpers: a hash, an emptiness test, and conversion of a HashMap into a key-sorted
 * TreeMap.
 */
package com.ta.utdid2.android.utils;

import java.util.Comparator;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.regex.Pattern;

public class StringUtils {
    public static final Pattern whitespacePattern = Pattern.compile("([\t\r\n])+");

    /**
     * Uses the same 31-based polynomial as String.hashCode, wrapping on overflow; "ab" gives
     * 97*31+98 = 3105, and "" gives 0.
     */
    public static int hashString(String str) {
        if (str.length() <= 0) {
            return 0;
        }

        char[] chars = str.toCharArray();

        int hash = 0;
        for (char aChar : chars) {
            hash = (31 * hash) + (int) aChar;
        }
        return hash;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() <= 0;
    }

    /**
     * Keys must be Strings, or the comparator throws ClassCastException; an empty map returns null
     * rather than an empty TreeMap.
     */
    public static TreeMap toSortedMap(HashMap hashMap) {
        if (hashMap.isEmpty()) {
            return null;
        }
        TreeMap treeMap = new TreeMap(new Comparator() {
            @Override
            public final int compare(Object first, Object second) {
                return ((String) first).compareTo((String) second);
            }
        });
        treeMap.putAll(hashMap);
        return treeMap;
    }
}
