/*
 * Builds a plain-text description of what is on screen. takeSnapshot creates a fresh
 * InnerUiAnalyzer for the root view and hands it to UiAllErgodicImpl, which traverses the root
 * view and then any dialog view that DialogUtils returns. As views reach the analyzer, it turns
 * leaf views, texture views and web views into Element objects, and it keeps one web page
 * snapshot. getDescriptionMap asks the analyzer for its result: one line per element, starting
 * with a meta line for the root size, followed by lines for web page content mapped into view
 * coordinates.
 */
package com.taobao.monitor.terminator.ui.snapshot;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.taobao.android.applicationmonitor_terminator_impl.R;
import com.taobao.monitor.terminator.ui.UiAllErgodicImpl;
import com.taobao.monitor.terminator.ui.UiAnalyzer;
import com.taobao.monitor.terminator.ui.UiAnalyzerResult;
import com.taobao.monitor.terminator.ui.dialog.DialogUtils;
import com.taobao.monitor.terminator.ui.h5.AbsWebViewSnapshot;
import com.taobao.monitor.terminator.ui.h5.SysWebSnapshot;
import com.taobao.monitor.terminator.ui.h5.UCWebSnapshot;
import com.taobao.monitor.terminator.ui.h5.WebDescription;
import com.taobao.monitor.terminator.ui.h5.WebSnapshot;
import com.taobao.monitor.terminator.ui.h5.WebViewRatio;
import com.taobao.monitor.terminator.ui.uielement.BaseElement;
import com.taobao.monitor.terminator.ui.uielement.Element;
import com.taobao.monitor.terminator.ui.uielement.ElementTransferImpl;
import com.taobao.monitor.terminator.ui.uielement.NullElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A snapshot implementation obtaining the current UI description
 *
 */
public class UiDescriptionSnapshot implements Snapshot {

    /**
     * Set only by takeSnapshot, and each snapshot replaces the previous analyzer.
     * getDescriptionMap reads it without a null check, so a snapshot must be taken before the map
     * is requested.
     */
    public InnerUiAnalyzer analyzer;

    /**
     * Returns a new map holding the analyzer's whole text, under the same literal the analyzer
     * uses as its flag.
     */
    @Override
    public final Map getDescriptionMap() {
        Map map = new HashMap();
        map.put("InnerUiAnalyzer", analyzer.result().detail);
        return map;
    }

    /**
     * The root view is traversed before the dialog view. Dialog elements therefore follow the
     * root's in the output, and a web view in the dialog replaces any web snapshot taken from the
     * root.
     */
    @Override
    public final void takeSnapshot(View view) {
        analyzer = new InnerUiAnalyzer(view);
        UiAllErgodicImpl uiTraversalImp = new UiAllErgodicImpl(analyzer);
        uiTraversalImp.traverse(view);
        View view2 = DialogUtils.getDialogView();
        if (view2 != null) {
            uiTraversalImp.traverse(view2);
        }
    }

    /**
     * Collects elements in the order they arrive; the list always starts with the meta element
     * built in the constructor.
     */
    public static class InnerUiAnalyzer implements UiAnalyzer {

        public final ArrayList elements = new ArrayList();
        public final ElementTransferImpl transfer = new ElementTransferImpl();
        private static final String FLAG = "InnerUiAnalyzer";
        /**
         * Holds at most one snapshot. Each captured web view overwrites it, so only the last one
         * seen is described.
         */
        public WebSnapshot webSnapshot = null;

        /**
         * The meta element records the root size. With a 1080 by 2340 root it describes as "meta
         * width_height 0 0 0 1080 2340 0 null", because getText returns null and StringBuilder
         * prints that as "null".
         */
        public InnerUiAnalyzer(View view) {
            BaseElement.Builder builder = new BaseElement.Builder();
            builder.width = view.getWidth();
            builder.height = view.getHeight();
            builder.name = "width_height";

            BaseElement metaElement = new BaseElement(
                    new BaseElement.BaseInfo(builder)) {

                @Override
                public final String getText() {
                    return null;
                }

                @Override
                public final String type() {
                    return "meta";
                }
            };

            elements.add(metaElement);
        }

        /**
         * A snapshot already stored in the view's tag wins. Otherwise one is chosen by web view
         * kind and assigned before capture runs. Any other view leaves the field unchanged.
         */
        public final void captureWebSnapshot(View view) {
            Object object = view
                    .getTag(R.id.web_view_snapshot);
            if (object instanceof WebSnapshot) {
                webSnapshot = (WebSnapshot) object;
            } else {
                if (view instanceof WebView) {
                    AbsWebViewSnapshot snapshot = new SysWebSnapshot();
                    webSnapshot = snapshot;
                    snapshot.capture(view);
                } else if (view instanceof com.uc.webview.export.WebView) {
                    AbsWebViewSnapshot snapshot = new UCWebSnapshot();
                    webSnapshot = snapshot;
                    snapshot.capture(view);
                }
            }
        }

        /**
         * The web checks must come before the ViewGroup test: android.webkit.WebView is a
         * ViewGroup and would otherwise be skipped. Plain ViewGroups add nothing. Only leaf views,
         * views whose class name ends in TextureView, and web views become elements.
         */
        @Override
        public final void analysis(View view) {
            if (view.getClass().getSimpleName().endsWith("TextureView")) {
                elements.add(transfer.transfer(view));
            } else if (view instanceof WebView) {
                captureWebSnapshot(view);
                elements.add(transfer.transfer(view));
            } else if (view instanceof com.uc.webview.export.WebView) {
                captureWebSnapshot(view);
                elements.add(transfer.transfer(view));
            } else if (!(view instanceof ViewGroup)) {
                elements.add(transfer.transfer(view));
            }
        }

        /**
         * Builds one line per element; a describe call that throws drops only that element's line.
         */
        @Override
        public final UiAnalyzerResult result() {
            StringBuilder sb = new StringBuilder();
            int size = elements.size();
            for (int i = 0; i < size; i++) {
                try {
                    sb.append(((Element) elements.get(i)).describe());
                    sb.append("\n");
                } catch (Exception ignore) {
                }
            }
            if (webSnapshot != null) {
                WebDescription webDescription = webSnapshot.getDescription();
                if (webDescription != null) {
                    String s;
                    WebDescription.WebViewHeader webViewHeader = webDescription.header;
                    WebViewRatio webViewRatio = webDescription.ratio;
                    // A zero header height yields no web lines, which also keeps the division
                    // below from dividing by zero.
                    if (webViewHeader.height == 0) {
                        s = null;
                    } else {
                        // rateY maps page units to view pixels and scales both axes. Example: a
                        // ratio height of 1920 and a header height of 960 give 2.0, so an element
                        // at left 10, top 20, with a ratio left of 0 and top of 100, lands at x
                        // 20, y 140.
                        float rateY = (float) (1.0f * webViewRatio.height / webViewHeader.height);
                        StringBuilder sb2 = new StringBuilder();
                        List<WebDescription.WebViewElement> textList =
                                (List<WebDescription.WebViewElement>) webDescription.elements;
                        for (WebDescription.WebViewElement webViewElement : textList) {
                            final int left = webViewElement.left;
                            final int right = webViewElement.left + webViewElement.width;
                            final int top = webViewElement.top;
                            final int bottom = webViewElement.top + webViewElement.height;
                            // keep only elements overlapping the visible web view area
                            if (left <= webViewHeader.width && right >= 0 && top <= webViewHeader.height && bottom >= 0) {
                                // Each kept element becomes a space-separated line: img for IMG
                                // tags and text otherwise, then content, -1, x, y, height, width,
                                // attribute and extra.
                                if ("IMG".equals(webViewElement.tagName)) {
                                    sb2.append("img");
                                } else {
                                    sb2.append("text");
                                }
                                sb2.append(' ');
                                sb2.append(webViewElement.content)
                                        .append(" ");
                                sb2.append(-1)
                                        .append(" ");
                                sb2.append((int) (rateY * webViewElement.left + webViewRatio.left))
                                        .append(" ");
                                sb2.append((int) (rateY * webViewElement.top + webViewRatio.top))
                                        .append(" ");
                                sb2.append((int) (rateY * webViewElement.height))
                                        .append(" ");
                                sb2.append((int) (rateY * webViewElement.width))
                                        .append(" ");
                                sb2.append(webViewElement.attribute)
                                        .append(" ");
                                sb2.append(webViewElement.extra)
                                        .append("\n");
                            }
                        }
                        s = sb2.toString();
                    }
                    // Empty output appends nothing. This happens when the header height is zero or
                    // no element overlaps the visible area.
                    if (!TextUtils.isEmpty(s)) {
                        sb.append(s);
                    }
                } else {
                    // A snapshot with no description is reported as the single line "webview
                    // webview 0 0 0 1 1 0 no detect".
                    BaseElement.Builder builder = new BaseElement.Builder();
                    builder.width = 1;
                    builder.height = 1;
                    builder.name = "webview";
                    NullElement nullElement = new NullElement(new BaseElement.BaseInfo(
                            builder));
                    sb.append(nullElement.describe());
                }
            }
            return new UiAnalyzerResult(FLAG, sb.toString());
        }
    }
}
