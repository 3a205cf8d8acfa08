/*
 * Declares a public class with no fields or methods.
 */
package com.garsavan.basic.utils.blankj;

public class SetUtil {
}
