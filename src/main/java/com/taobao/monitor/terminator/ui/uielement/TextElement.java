/*
 * Text element tagged "text"; its description ends with the value assigned to its public text
 * field.
 */
package com.taobao.monitor.terminator.ui.uielement;

public class TextElement extends BaseElement {

    public String text;

    public TextElement(BaseInfo info) {
        super(info);
    }

    @Override
    public final String getText() {
        return this.text;
    }

    @Override
    public final String type() {
        return "text";
    }
}
