/*
 * Contract for UI elements: a one-line description, a type tag and text.
 */
package com.taobao.monitor.terminator.ui.uielement;

public interface Element {

    String describe();

    String type();

    String getText();

}
