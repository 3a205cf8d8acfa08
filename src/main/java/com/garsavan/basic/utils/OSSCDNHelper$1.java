/*
 * Declares an empty class implementing the CDNQuality interface, adding no members.
 */
package com.garsavan.basic.utils;

class OSSCDNHelper$1 implements OSSCDNHelper.CDNQuality {
}
