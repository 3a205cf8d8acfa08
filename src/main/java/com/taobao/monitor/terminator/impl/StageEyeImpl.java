/*
 * Tracks each Activity as a stage. onStageStart records the page in a history ring buffer and,
 * unless the page is excluded, opens a proxied stage model that recordError, recordStage and
 * recordException feed. onStageEnd, for the same activity, decides whether the stage is worth
 * keeping and runs UI analysis over the window and any dialog. Depending on page type and how long
 * the page was visible, it then calls reportError. reportError appends page history and visible
 * duration, then runs the collector chain, whose callback adds the collected data and finally
 * triggers analysis.
 */
package com.taobao.monitor.terminator.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.taobao.monitor.terminator.StageEye;
import com.taobao.monitor.terminator.collector.CollectorChain;
import com.taobao.monitor.terminator.collector.CollectorChainCompose;
import com.taobao.monitor.terminator.common.NotSupportException;
import com.taobao.monitor.terminator.configure.PageConfigure;
import com.taobao.monitor.terminator.configure.Switcher;
import com.taobao.monitor.terminator.logger.Logger;
import com.taobao.monitor.terminator.sysevent.ActionAnalyzer;
import com.taobao.monitor.terminator.ui.UiAnalyzerGroup;
import com.taobao.monitor.terminator.ui.UiAnalyzerResult;
import com.taobao.monitor.terminator.ui.UiAnalyzerResultGroup;
import com.taobao.monitor.terminator.ui.UiContentErgodicImpl;
import com.taobao.monitor.terminator.ui.UiWebViewCallbackAnalyzer;
import com.taobao.monitor.terminator.ui.dialog.DialogUtils;
import com.taobao.monitor.terminator.utils.WebPathUtils;

import java.util.HashMap;
import java.util.Map;

public class StageEyeImpl implements StageEye, StageLifecycle {

    // 收集器
    public final CollectorChainCompose collectorChainCompose = new CollectorChainCompose();

    /**
     * Null whenever no stage is open: before the first onStageStart, for excluded pages, and after
     * onStageEnd. recordElement silently drops records while it is null.
     */
    public StageModel stageModel;

    /**
     * Only its ignored flag is read here; when it is set, an error-free stage is discarded in
     * onStageEnd.
     */
    public ActionAnalyzer actionAnalyzer = null;

    /**
     * Hash of the activity that opened the current stage. onStageEnd analyzes and reports only
     * when the ending activity has the same hash.
     */
    public int activityHash;

    /**
     * Uptime in milliseconds at stage start or at the last user interaction, and 0 after
     * onStageEnd. Elapsed times are computed as SystemClock.uptimeMillis() minus this value.
     */
    public long startTime = 0;

    /**
     * History entry of the current page, shared with the ring buffer and with the touch callbacks
     * built from it.
     */
    public HistoryData currentHistory;

    /**
     * Creates an AppLifecycle with this instance; the created object is not kept in any field
     * here.
     */
    public StageEyeImpl() {
        // 初始化对外部生命周期的监听
        new AppLifecycle(this);
    }

    /**
     * Ring buffer of recent pages, written field by field in onStageStart and walked in
     * reportError.
     */
    public final LRUCache pageHistory = new LRUCache();

    //当新页面展示时调用
    @Override
    public final void onStageStart(final Activity activity) {
        // Reset on every start so visible duration counts from this page's appearance.
        startTime = SystemClock.uptimeMillis();

        String stageName = activity.getClass().getName();
        activityHash = activity.hashCode();
        // Cleared before the exclusion checks so that an excluded page leaves no model from the
        // previous page open.
        stageModel = null;
        actionAnalyzer = null;

        // getIntent may return null; intentStr then stays null and is treated as empty below.
        Intent intent = activity.getIntent();
        String intentStr = null;
        if (intent != null) {
            intentStr = intent.getDataString();
        }
        // The description is the simple class name, followed by '|' and the intent data string
        // when there is one.
        String pageDesc = "";
        if (TextUtils.isEmpty(intentStr)) {
            pageDesc = activity.getClass().getSimpleName();
        } else {
            pageDesc = activity.getClass().getSimpleName() + "|" + intentStr;
        }

        currentHistory = new HistoryData(pageDesc);
        // 写入页面历史的环形缓冲区
        pageHistory.modCount++;
        int index = pageHistory.index;
        pageHistory.elements[index] = currentHistory;
        // Writes into slot index, then advances index modulo capacity, so once the buffer is full
        // the oldest slot is overwritten. With a capacity of 3, the fourth page goes to slot 0
        // while size stays at 3.
        pageHistory.index = (index + 1) % pageHistory.capacity;
        if (pageHistory.size < pageHistory.capacity) {
            pageHistory.size++;
        }
        // History is recorded even for the pages rejected below; only the stage model is withheld.
        if (PageConfigure.excludedPages.contains(stageName)) {
            return;
        }

        if (activity.getWindow() == null) {
            return;
        }

        // The intent data is also matched by its path, taken through WebPathUtils, against the
        // same exclusion set.
        if (!TextUtils.isEmpty(intentStr) && PageConfigure.excludedPages.contains(WebPathUtils.getPath(intentStr))) {
            return;
        }

        // Through the proxy, element additions and analysis run on the global executor, while
        // setters and hasErrors go straight to StageModelImpl.
        this.stageModel = new StageModelProxy(new StageModelImpl(stageName, intentStr));
    }

    @Override
    public final void recordAppInfo(Activity activity, String msg) {
        // The element name is simpleName@hash_msg, e.g. MainActivity@1234_resumed; it is dropped
        // if no stage is open.
        String stageName = activity.getClass().getSimpleName() + "@" + activity.hashCode();
        recordElement("APP_INFO", stageName + "_" + msg, "SYSTEM", null);
    }

    //当页面离开或退出时调用
    @Override
    public final void onStageEnd(Activity activity) {
        boolean hasError = false;
        final String currentPageName = activity.getClass().getName();
        Logger.log("StageEyeImpl", "currentPageName", currentPageName);
        // Only the activity that started the stage is analyzed; a mismatched activity or an
        // excluded page skips straight to the reset below.
        if (stageModel != null && activity.hashCode() == activityHash) {

            // An error-free stage is discarded when the action analyzer marked it ignored, when it
            // was visible no longer than visibleDuration (default 8000 ms), or when forceDump is
            // off. For example, a page closed after 5000 ms with the defaults is dropped.
            if (!stageModel.hasErrors()
                && ((null != actionAnalyzer && actionAnalyzer.ignored)
                    || (SystemClock.uptimeMillis() - startTime) <= Switcher.getInt(8000, "visibleDuration")
                    || !Switcher.getBoolean("forceDump", true))) {

                stageModel = null;
                actionAnalyzer = null;
                startTime = 0;
                return;
            }

            // Start of analysis, used only for the cost log at the end.
            long s = SystemClock.uptimeMillis();

            Window window = activity.getWindow();
            String pageType;
            // With no window there is nothing to traverse, so the stage counts as a UI error with
            // page type UNKNOWN.
            if (null == window) {
                hasError = true;
                pageType = "UNKNOWN";
            } else {
                // analysUi also stores the page type on the model and adds a UiAnalyzer element.
                UiResult uiResult = analysUi(activity);
                hasError = uiResult.hasError;
                pageType = uiResult.pageType;
            }

            Logger.log("StageEyeImpl", "hasUiError:" + hasError);
            // 如果有错误（行为或者UI错误），则上报
            if (stageModel.hasErrors() || hasError) {
                // 如果默认页面的错误，可以控制是否上传
                if ("DEFAULT".equals(pageType)) {
                    // Here pageType is DEFAULT, so the H5 test below passes and the final else
                    // reports without a duration check; this switch alone decides the upload.
                    if (Switcher.getBoolean("needUploadDefaultErrorPage", true)) {
                        if (!"H5".equals(pageType) ||
                            ((SystemClock.uptimeMillis() - startTime) >
                                Switcher.getInt(10000, "h5LoadDuration")
                            )) {

                            // 判断首屏时间是否小于一定时间
                            long firstScreenTime = (SystemClock.uptimeMillis() - startTime);
                            if ("NATIVE".equals(pageType)) {
                                if (firstScreenTime > Switcher.getInt(8000, "loadDuration")) {
                                    Logger.log("StageEyeImpl", "hasError:" + stageModel.hasErrors());
                                    reportError(activity, stageModel);
                                }
                            } else if ("WEEX".equals(pageType)) {
                                if (firstScreenTime > Switcher.getInt(8000, "weexLoadDuration")) {
                                    Logger.log("StageEyeImpl", "hasError:" + stageModel.hasErrors());
                                    reportError(activity, stageModel);
                                }
                            } else {
                                Logger.log("StageEyeImpl", "hasError:" + stageModel.hasErrors());
                                reportError(activity, stageModel);
                            }
                        }
                    }
                } else if (!"H5".equals(pageType) ||
                    ((SystemClock.uptimeMillis() - startTime) >
                        Switcher.getInt(10000, "h5LoadDuration")
                    )) {

                    // 判断首屏时间是否小于一定时间
                    long firstScreenTime = (SystemClock.uptimeMillis() - startTime);
                    // Gating by page type: H5 must have been open longer than h5LoadDuration
                    // (default 10000 ms), NATIVE longer than loadDuration and WEEX longer than
                    // weexLoadDuration (both default 8000 ms); other types report at once. An H5
                    // page closed after 9000 ms is not reported, while one closed after 12000 ms
                    // is.
                    if ("NATIVE".equals(pageType)) {
                        if (firstScreenTime > Switcher.getInt(8000, "loadDuration")) {
                            Logger.log("StageEyeImpl", "hasError:" + stageModel.hasErrors());
                            reportError(activity, stageModel);
                        }
                    } else if ("WEEX".equals(pageType)) {
                        if (firstScreenTime > Switcher.getInt(8000, "weexLoadDuration")) {
                            Logger.log("StageEyeImpl", "hasError:" + stageModel.hasErrors());
                            reportError(activity, stageModel);
                        }
                    } else {
                        Logger.log("StageEyeImpl", "hasError:" + stageModel.hasErrors());
                        reportError(activity, stageModel);
                    }
                }
            } else if (window != null && Switcher.getBoolean("needH5VisiblePicture", true) && "H5".equals(pageType)) {
                // H5页面无错误时，通过WebView回调继续分析
                StageModel currentStageModel = stageModel;
                // Error-free H5 pages get a second look: the decor view is traversed with a
                // WebView analyzer whose callback reports through the captured model, which
                // outlives the reset below.
                UiWebViewCallbackAnalyzer uiWebViewCallbackAnalyzer = new UiWebViewCallbackAnalyzer(
                    new StageEyeImpl$2(this, currentStageModel, activity));

                View view = window.getDecorView();
                new UiContentErgodicImpl(uiWebViewCallbackAnalyzer).traverse(view);
            }

            Logger.log("StageEyeImpl", "analysis error cost:" + (SystemClock.uptimeMillis() - s));
        }

        // Runs for every onStageEnd, matching or not, so any end event closes the open stage.
        stageModel = null;
        actionAnalyzer = null;
        startTime = 0;
    }

    @Override
    public final void recordError(String type, String name, String msg, Map... extras) {
        recordElement(type, name, "ERROR", msg, extras);
    }

    @Override
    public final void recordStage(String type, String name, Map... extras) {
        recordElement(type, name, "STAGE", null, extras);
    }

    @Override
    public final void recordException(String type, String name, String msg, Map... extras) {
        recordElement(type, name, "EXCEPTION", msg, extras);
    }

    /**
     * Accepts zero or one extras map; more than one throws NotSupportException. stageModel is read
     * once into a local, so the null check and addElement use the same model.
     */
    public final void recordElement(String type, String name, String level, String msg, Map... extras) {
        if (extras.length > 1) {
            throw new NotSupportException();
        }

        StageModel currentStageModel = stageModel;
        if (currentStageModel != null) {
            Map extraObj = null;
            if (extras.length == 1) {
                extraObj = extras[0];
            }

            StageElement stageElement = StageElementFactory.create(type, name, level, msg, extraObj);
            currentStageModel.addElement(stageElement);
        }
    }

    /**
     * Appends each history entry's text followed by ';' as pageList, giving A;B;C; for three
     * pages. It then records the visible duration both as a model field and as an element named
     * VisibleDuration:<ms>. Callers must pass a non-null model.
     */
    public final void reportError(Activity activity, StageModel stageModel) {
        StringBuilder sb = new StringBuilder();
        // The history is walked through the buffer's own PageIterator, an inner class instance
        // bound to pageHistory.
        LRUCache.PageIterator pageIterator = pageHistory.new PageIterator();
        while (pageIterator.hasNext()) {
            HistoryData historyData = (HistoryData)pageIterator.next();
            sb.append(historyData.toString());
            sb.append(";");
        }
        HashMap<String, String> historyInfoMap = new HashMap<>();
        historyInfoMap.put("pageList", sb.toString());
        StageElement stageElement = StageElementFactory.create("APP_INFO", "HistoryPages:", "STAGE", null, historyInfoMap);
        stageModel.addElement(stageElement);
        long visibleDurationTime = (SystemClock.uptimeMillis() - startTime);
        stageModel.setVisibleDuration(visibleDurationTime);
        StageElement visibleDurationElement = StageElementFactory.create("APP_INFO", "VisibleDuration:" + visibleDurationTime, "STAGE", null, null);
        stageModel.addElement(visibleDurationElement);

        StageEyeImpl$3 call = new StageEyeImpl$3(stageModel);
        CollectorChain collectorChain = collectorChainCompose.chain;
        // prepareCollect runs before collect. The collect callback adds each module's data and
        // calls analyze on completion, so analysis waits for collection to finish.
        collectorChain.prepareCollect(activity);
        collectorChain.collect(activity, call);

    }

    /**
     * Requires a non-null window and stageModel, which onStageEnd checks first. The decor view and
     * any dialog view go through one analyzer group, so their findings merge into one result set
     * and one page type.
     */
    private UiResult analysUi(Activity activity) {
        Window window = activity.getWindow();
        boolean hasError = false;
        String pageType = null;
        View decorView = window.getDecorView();

        UiAnalyzerResultGroup uiAnalyzerResultGroup = null;
        UiAnalyzerGroup uiAnalyzerGroup = new UiAnalyzerGroup(activity);
        UiContentErgodicImpl contentErgodic = new UiContentErgodicImpl(uiAnalyzerGroup);
        // 树view内容
        contentErgodic.traverse(decorView);

        // 弹框
        View dialogView = DialogUtils.getDialogView();
        if (null != dialogView) {
            contentErgodic.traverse(dialogView);
            Logger.log("StageEyeImpl", "hasDialog");
        }

        uiAnalyzerResultGroup = uiAnalyzerGroup.getResult();
        pageType = uiAnalyzerGroup.getPageType();
        // 获取混合栈的url地址
        String innerUrl = uiAnalyzerGroup.getInnerUrl();

        // The page type is stored even when nothing is found, so the H5 gating in onStageEnd and
        // the model's analyze can use it.
        stageModel.setPageType(pageType);
        if ("H5".equals(pageType)) {
            // 仅仅WindVane页面需要
            stageModel.setInnerUrl(innerUrl);
        }

        StageElement stageElement;
        // Any result entry counts as a UI error. Three views are built from the entries: extras
        // maps each key to its error; the result text has a key:detail line for each entry with a
        // non-empty error; and the element message joins key:error_ pieces, so key k with error e
        // gives k:e_.
        if (uiAnalyzerResultGroup.results.size() > 0) {
            HashMap<String, UiAnalyzerResult> map = uiAnalyzerResultGroup.results;

            HashMap<String, String> extras = null;
            if (hasExtras(map)) {
                extras = new HashMap<>();
                for (Map.Entry<String, UiAnalyzerResult> entry : map.entrySet()) {
                    extras.put(entry.getKey(), entry.getValue().error);
                }
            }
            stageModel.setExtras(extras);

            HashMap<String, String> resultMap = new HashMap<>();
            StringBuilder sb_1 = new StringBuilder();
            for (Map.Entry<String, UiAnalyzerResult> entry : map.entrySet()) {
                UiAnalyzerResult rs = entry.getValue();
                if (rs != null && !TextUtils.isEmpty(rs.error)) {
                    sb_1.append(entry.getKey());
                    sb_1.append(":");
                    sb_1.append(rs.detail);
                    sb_1.append("\n");
                }
            }

            resultMap.put("result", sb_1.toString());

            StringBuilder sys = new StringBuilder();
            for (Map.Entry<String, UiAnalyzerResult> entry : map.entrySet()) {
                UiAnalyzerResult rs = entry.getValue();
                if (rs == null) {
                    continue;
                }

                String error = rs.error;
                if (!TextUtils.isEmpty(error)) {
                    sys.append(entry.getKey())
                        .append(":")
                        .append(error)
                        .append("_");
                }
            }
            stageElement = StageElementFactory.create("APP_INFO", "UiAnalyzer", "ERROR",
                sys.toString(), resultMap);
            hasError = true;
        } else {
            // With no findings, a SYSTEM-level UiAnalyzer element is still added, so the stage
            // shows that analysis ran.
            stageElement = StageElementFactory.create("APP_INFO", "UiAnalyzer", "SYSTEM",
                null, null);
        }

        stageModel.addElement(stageElement);

        UiResult uiResult = new UiResult(pageType, hasError);
        return uiResult;
    }

    private static boolean hasExtras(HashMap<String, UiAnalyzerResult> map) {
        return map.size() > 0;
    }

    /**
     * Immutable pair that analysUi returns to onStageEnd: page type and whether any UI error was
     * found.
     */
    public static class UiResult {

        public final boolean hasError;

        public final String pageType;

        public UiResult(String pageType, boolean hasError) {
            this.hasError = hasError;
            this.pageType = pageType;
        }

    }

}
