/*
 * Declares an empty public class with no fields or methods.
 */
package com.ta.utdid2.android.utils;

public class BuildCompatUtils {
}
