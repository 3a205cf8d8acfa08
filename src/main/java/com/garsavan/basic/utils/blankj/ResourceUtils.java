/*
 * Declares a final class with no fields or methods.
 */
package com.garsavan.basic.utils.blankj;

public final class ResourceUtils {
}
