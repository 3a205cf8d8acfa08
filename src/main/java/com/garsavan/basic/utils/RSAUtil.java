/*
 * Declares an empty public class with no fields or methods.
 */
package com.garsavan.basic.utils;

public class RSAUtil {
}
