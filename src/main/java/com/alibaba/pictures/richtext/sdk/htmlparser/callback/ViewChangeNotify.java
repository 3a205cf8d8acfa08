/*
 * Marker interface with no methods, so implementing it adds no behavior.
 */
package com.alibaba.pictures.richtext.sdk.htmlparser.callback;

public interface ViewChangeNotify {
}
