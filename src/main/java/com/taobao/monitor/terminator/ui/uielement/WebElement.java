/*
 * Web view element tagged "webview", the same tag NullElement uses, carrying text assigned by the
 * caller.
 */
package com.taobao.monitor.terminator.ui.uielement;

public class WebElement extends BaseElement {

    public String text;

    public WebElement(BaseInfo info) {
        super(info);
    }

    @Override
    public final String getText() {
        return this.text;
    }

    @Override
    public final String type() {
        return "webview";
    }

}
