/*
 * Placeholder for a web view that has no description: the type is "webview" and the text is always
 * "no detect".
 */
package com.taobao.monitor.terminator.ui.uielement;

public class NullElement extends BaseElement {
    public NullElement(BaseInfo info) {
        super(info);
    }

    @Override
    public final String getText() {
        return "no detect";
    }

    @Override
    public final String type() {
        return "webview";
    }
}
