/*
 * Catch-all element tagged "other"; it reports whatever is assigned to its public text field.
 */
package com.taobao.monitor.terminator.ui.uielement;

public class OtherElement extends BaseElement {

    public String text;

    public OtherElement(BaseInfo info) {
        super(info);
    }

    @Override
    public final String getText() {
        return this.text;
    }

    @Override
    public final String type() {
        return "other";
    }
}
