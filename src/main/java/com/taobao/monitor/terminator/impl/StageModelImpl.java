/*
 * Holds one page's Stage and fills it as elements arrive. addElement applies page-specific
 * exclusions, caps the element list, tracks weak network and merged multi-process H5 data, and
 * sorts ERROR elements into network errors or general errors. analyze builds an analyzer chain for
 * the page type and feeds it every stored element. It then stores the result on the stage,
 * notifies global observers, and returns the elements to the shared pool. hasErrors counts only
 * general errors.
 */
package com.taobao.monitor.terminator.impl;

import android.text.TextUtils;

import com.taobao.monitor.terminator.StageObserver;
import com.taobao.monitor.terminator.analysis.EmptyAnalyzer;
import com.taobao.monitor.terminator.analysis.H5ErrorAnalyzer;
import com.taobao.monitor.terminator.analysis.IntelligentAnalyzer;
import com.taobao.monitor.terminator.analysis.IntelligentAnalyzerGroup;
import com.taobao.monitor.terminator.analysis.WeexErrorAnalyzer;
import com.taobao.monitor.terminator.common.Global;
import com.taobao.monitor.terminator.configure.Switcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

public class StageModelImpl implements StageModel {

    /**
     * The single Stage this model fills; observers receive it after analyze.
     */
    public final Stage stage;

    public StageModelImpl(String stageName, String intentStr) {
        stage = new Stage(stageName, intentStr);
    }

    @Override
    public final void analyze() {
        IntelligentAnalyzer intelligentAnalyzer = null;

        // With useIntelligentAnalyzer off, an EmptyAnalyzer is used and the type-specific
        // analyzers below are not added, because they can only join a group.
        if (Switcher.getBoolean("useIntelligentAnalyzer", true)) {
            // 初始化
            intelligentAnalyzer = new IntelligentAnalyzerGroup();
        } else {
            intelligentAnalyzer = new EmptyAnalyzer();
        }

        String pageType = stage.pageType;
        if ("WEEX".equals(pageType)) {
            if (intelligentAnalyzer instanceof IntelligentAnalyzerGroup) {
                IntelligentAnalyzerGroup intelligentAnalyzerGroup = (IntelligentAnalyzerGroup)intelligentAnalyzer;
                WeexErrorAnalyzer weexErrorAnalyzer = new WeexErrorAnalyzer();
                intelligentAnalyzerGroup.analyzers.add(weexErrorAnalyzer);
            }

        } else if ("H5".equals(pageType)) {
            if (intelligentAnalyzer instanceof IntelligentAnalyzerGroup) {
                IntelligentAnalyzerGroup intelligentAnalyzerGroup = (IntelligentAnalyzerGroup)intelligentAnalyzer;
                H5ErrorAnalyzer h5Analyzer = new H5ErrorAnalyzer();
                // The H5 analyzer gets a fresh, empty records set before it is used.
                h5Analyzer.records = new HashSet<>();
                intelligentAnalyzerGroup.analyzers.add(h5Analyzer);
            }
        }

        // The calls run in the order prepare, analyze once per element in list order, then finish;
        // only after that is the result read.
        intelligentAnalyzer.prepare();

        ArrayList<StageElement> stageElements = stage.elements;
        for (StageElement item : stageElements) {
            intelligentAnalyzer.analyze(item);
        }

        intelligentAnalyzer.finish();
        stage.analysisResult = intelligentAnalyzer.getResult();

        // observer
        CopyOnWriteArrayList<StageObserver> observers = Global.instance().observers;
        // Observers run before the recycling below, while the elements still hold their data.
        for (StageObserver stageObserver : observers) {
            stageObserver.onStageAnalyzed(stage);
        }

        // 回收元素到对象池
        for (StageElement item : stageElements) {
            // Each element is cleared and returned to StageElement.pool while the pool holds fewer
            // than 200; beyond that it is left for the garbage collector. The stage list keeps
            // referencing the cleared elements.
            if (item != null) {
                LinkedBlockingQueue pool = StageElement.pool;
                if (pool.size() < 200) {
                    item.type = null;
                    item.level = null;
                    item.name = null;
                    item.detail = null;
                    item.extras = null;
                    pool.add(item);
                }
            }
        }
    }

    @Override
    public final void setVisibleDuration(long visibleDuration) {
        stage.visibleDuration = visibleDuration;
    }

    @Override
    public final void setPageType(String pageType) {
        stage.pageType = pageType;
    }

    @Override
    public final void setExtras(HashMap extras) {
        stage.extras = extras;
    }

    @Override
    public final void addElement(StageElement stageElement) {
        final String stageName = stage.stageName;
        String level = stageElement.level;
        // For the TBPurchaseActivity stage, an MTOP error whose extras print with
        // retCode=NO_ADDRESS marks the whole stage excluded; the match is on the map's toString
        // text.
        if ("com.taobao.android.purchase.TBPurchaseActivity".equals(stageName)) {
            if ("MTOP".equals(stageElement.type) && "ERROR".equals(level)) {
                Map extraMap = stageElement.extras;
                if (null != extraMap && extraMap.toString().contains("retCode=NO_ADDRESS")) {
                    // 不采集
                    stage.excluded = true;
                }
            }
        }

        // For the BrowserActivity stage, an H5 element named WindVane.Exclude marks the stage
        // excluded.
        if ("com.taobao.browser.BrowserActivity".equals(stageName)) {
            String stageElementName = stageElement.name;
            if ("H5".equals(stageElement.type)) {
                // 不参与计算
                if ("WindVane.Exclude".equals(stageElementName)) {
                    stage.excluded = true;
                }
            }
        }

        ArrayList<StageElement> stageElements = stage.elements;
        // 超过1000条后不再添加
        boolean canAdd = stageElements.size() <= 1000;
        // Adding continues while size is at most 1000, so the list holds up to 1001 elements.
        // Later elements are still examined below for flags and errors.
        if (canAdd) {
            stageElements.add(stageElement);
        }

        String type = stageElement.type;
        if (type != null) {
            // Only NETWORK has an effect: an element named isWeakNet=true sets the stage's
            // weak-network flag, and the other cases do nothing.
            switch (type) {
                case "BIZ":
                    break;
                case "H5":
                    break;
                case "WEEX":
                    break;
                case "APP_INFO":
                    break;
                case "MTOP":
                    break;
                case "NETWORK":
                    if ("isWeakNet=true".equals(stageElement.name)) {
                        stage.weakNet = true;
                    }
                    break;
                case "IMAGE":
                    break;
                default:
                    break;
            }
        }

        if ("H5".equals(stageElement.type)) {
            // MULTI_PROC extras are merged by key. The first map is stored as is and later maps
            // are putAll into it, so the first element's own extras map is modified; a null extras
            // is skipped.
            if ("MULTI_PROC".equals(stageElement.name)) {
                String key = stageElement.name;
                Map extras = stageElement.extras;
                if (null != extras) {
                    if (stage.multiProc == null) {
                        stage.multiProc = new HashMap<>();
                        stage.multiProc.put(key, extras);
                    } else {
                        Map map = (Map) stage.multiProc.get(key);
                        if (map != null) {
                            map.putAll(extras);
                        } else {
                            stage.multiProc.put(key, extras);
                        }
                    }
                }
            }
        }

        // For ERROR elements: IMAGE ones are ignored. NETWORK and MTOP ones count as network
        // errors only when extras hold a non-empty String under url, innerUrl or apmUrl, checked
        // in that order. All others go to errors as type plus detail, e.g. BIZ with detail timeout
        // gives BIZtimeout.
        if ("ERROR".equals(stageElement.level)) {
            String elementType = stageElement.type;
            // A null type is mapped to the empty string, because a switch on a null String throws;
            // it then falls to default.
            switch (elementType == null ? "" : elementType) {
                case "IMAGE":
                    break;
                case "NETWORK":
                case "MTOP":
                    // Missing extras become an empty map, so the URL lookups find nothing and the
                    // element is skipped.
                    Map extraActionInfo = stageElement.extras != null ? stageElement.extras : new HashMap();
                    Object actionInfo = extraActionInfo.get("url");
                    if (actionInfo == null) {
                        actionInfo = extraActionInfo.get("innerUrl");
                    }
                    if (actionInfo == null) {
                        actionInfo = extraActionInfo.get("apmUrl");
                    }
                    String interceptUrl = actionInfo instanceof String ? (String)actionInfo : null;
                    if (TextUtils.isEmpty(interceptUrl)) {
                        // 无URL不采集
                        break;
                    }

                    String noHttpMsg = stageElement.detail;
                    if (noHttpMsg == null) {
                        noHttpMsg = "";
                    }

                    stage.networkErrors.add(noHttpMsg);
                    break;

                default:
                    String elementMsg = stageElement.detail;
                    if (elementMsg == null) {
                        elementMsg = "";
                    }
                    String elementTypeDesc = stageElement.type;
                    if (elementTypeDesc == null) {
                        elementTypeDesc = "";
                    }

                    stage.errors.add(elementTypeDesc + elementMsg);
                    break;
            }
        }
    }

    @Override
    public final boolean hasErrors() {
        // Counts only general errors; network and IMAGE errors never make this true.
        return stage.errors.size() != 0;
    }

    @Override
    public final void setInnerUrl(String innerUrl) {
        stage.innerUrl = innerUrl;
    }
}
