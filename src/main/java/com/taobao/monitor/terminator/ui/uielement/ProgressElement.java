/*
 * Progress indicator element tagged "progress"; its description ends with the public text field,
 * printed as "null" when unset.
 */
package com.taobao.monitor.terminator.ui.uielement;

public class ProgressElement extends BaseElement {

    public String text;

    public ProgressElement(BaseInfo info) {
        super(info);
    }

    @Override
    public final String getText() {
        return this.text;
    }

    @Override
    public final String type() {
        return "progress";
    }
}
