/*
 * Reacts to a push announcing experiment data. It parses the text into a config with a file
 * address, MD5 and version, and ignores it when the version equals the one the decision service
 * holds. Otherwise it downloads the experiment file, normally after a random delay within a
 * configured window, with at most one delayed task waiting. The download starts at once when the
 * window is 0, the local version is 0, or scheduling throws. downloadExperimentFile creates the
 * shared download manager on first use and enqueues the request.
 */
package com.alibaba.ut.abtest.event.internal;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.evo.internal.downloader.DownloadManager;
import com.alibaba.evo.internal.downloader.ExperimentFileV4DownloadListener;
import com.alibaba.evo.internal.push.PushConfigData;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.ut.abtest.bucketing.decision.DecisionServiceImpl;
import com.alibaba.ut.abtest.config.ConfigServiceImpl;
import com.alibaba.ut.abtest.event.Event;
import com.alibaba.ut.abtest.event.EventListener;
import com.alibaba.ut.abtest.event.EventTextData;
import com.alibaba.ut.abtest.internal.ABContext;
import com.alibaba.ut.abtest.internal.util.Analytics;
import com.alibaba.ut.abtest.internal.util.JsonUtil;
import com.alibaba.ut.abtest.internal.util.LogUtils;
import com.alibaba.ut.abtest.internal.util.TaskExecutor;
import com.alibaba.ut.abtest.internal.util.Utils;
import com.taobao.downloader.Configuration;
import com.taobao.downloader.Downloader;
import com.taobao.downloader.request.DownloadRequest;
import com.taobao.downloader.request.Item;
import com.taobao.downloader.request.Param;
import com.taobao.downloader.util.Dlog;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * 实验配置数据到来事件
 *
 */
public class ExperimentDataV4EventListener implements EventListener<EventTextData> {
    private static final String TAG = "ExperimentDataV4EventListener";

    @Override
    public final void onEvent(final Event<EventTextData> event) {
        LogUtils.logD(TAG, "onEvent");
        // 事件文本内容为null
        if (event.value == null || TextUtils.isEmpty(event.value.text)) {
            LogUtils.logW(TAG, "【实验数据】内容为空，停止处理！");
            return;
        }

        // A null result means the text could not be parsed. This is reported as an alarm and not
        // retried.
        PushConfigData pPO = JsonUtil.fromJson(PushConfigData.class, event.value.text);
        if (pPO == null) {
            LogUtils.logE(TAG, "【实验数据】数据文件配置解析错误，配置内容：" + event.value.text);
            AppMonitor.Alarm.commitFail("Yixiu", "ServiceAlarm",
                    "exp_json_illegal", "0", "");
            return;
        }

        // 判定配置中的版本是否与本地版本一致
        if (pPO.expVersion == ((DecisionServiceImpl)ABContext.getInstance().getDecisionService()).getExperimentDataVersion()) {
            LogUtils.logI(TAG, "【实验数据】数据文件未发现新版本, 本地版本=" + ((DecisionServiceImpl)ABContext.getInstance().getDecisionService()).getExperimentDataVersion());
            return;
        }

        LogUtils.logI(TAG, "【实验数据】数据文件发现新版本。最新版本=" + pPO.expVersion + ", 本地版本=" + ((DecisionServiceImpl)ABContext.getInstance().getDecisionService()).getExperimentDataVersion());
        Analytics.track("ExperimentDataReachOrange", String.valueOf(pPO.expVersion));
        // 数据到来方式
        Analytics.track("ExperimentDataReachType", "push_null");

        try {
            // 等待时间，进行错峰处理
            long expDownloadWaitTimeWindow = ((ConfigServiceImpl)ABContext.getInstance().getConfigService()).getExpDownloadWaitTimeWindow();
            // 本地版本为0，则立即执行
            long localVersion = ((DecisionServiceImpl)ABContext.getInstance().getDecisionService()).getExperimentDataVersion();
            if (expDownloadWaitTimeWindow == 0 || localVersion == 0) {
                downloadExperimentFile(pPO);
            } else {
                // While a delayed download is still waiting, this push is dropped. The waiting
                // task downloads using the config from the earlier push.
                if (TaskExecutor.hasPendingTask()) {
                    // 已在等待延迟执行中
                    LogUtils.logI(TAG, "【实验数据】数据文件下载任务已等待执行，取消本次下载。");
                } else {
                    // If nextInt throws (bound of 0 or below, e.g. a negative window or one that
                    // casts to a negative int), the empty catch leaves time at the cast window
                    // value. For example, a window of 60000 gives a delay from 0 to 59999 ms.
                    int time = (int) expDownloadWaitTimeWindow;
                    try {
                        time = Math.abs(Utils.random.nextInt(time));
                    } catch (Exception e) {
                    }

                    LogUtils.logI(TAG, "【实验数据】数据文件下载任务" + time + "毫秒后开始执行。");
                    TaskExecutor.executeDelayed(1002, new Runnable() {

                        @Override
                        public void run() {
                            downloadExperimentFile(pPO);
                        }
                    }, time);
                }
            }
        } catch (Throwable e) {
            // Any failure while reading the config or scheduling falls back to an immediate
            // download.
            downloadExperimentFile(pPO);
        }
    }

    /**
     * Makes sure the DownloadManager singleton exists, then enqueues a download of the pushed file
     * into the app's files directory under the manager's experiment folder. Handling of the
     * transfer result is left to the listener; only a failed enqueue is reported here.
     */
    public static void downloadExperimentFile(PushConfigData pPO) {
        DownloadManager downloadManager;
        // Creation is synchronized on the class so concurrent calls build and configure the
        // manager only once. The settings below run only on that first creation, so a later change
        // to debugMode does not reach Configuration.e.
        synchronized (DownloadManager.class) {
            if (DownloadManager.instance == null) {
                DownloadManager manager = new DownloadManager();
                String separator = File.separator;
                // With '/' as the separator this is /UTABTest/Experiment, which is appended to the
                // files directory below.
                manager.experimentDirectory = separator + "UTABTest" + separator + "Experiment";
                DownloadManager.instance = manager;
                if (Configuration.a == null) {
                    Context context = ABContext.getInstance().getContext();
                    // Without a context, only an error is logged, and the new manager is still
                    // kept as the instance.
                    if (context == null) {
                        Log.e("DLoader.".concat("Downloader"), Dlog.a("init", new Object[]{"context is null"}));
                    } else {
                        Configuration.a = context.getApplicationContext();
                    }
                }
                Configuration.e = ABContext.getInstance().debugMode;
            }
            downloadManager = DownloadManager.instance;
        }

        String expFile = pPO.expFile;
        String expFileMd5 = pPO.expFileMd5;
        long expVersion = pPO.expVersion;
        // Stays -1 when expFile is empty, so an empty address is reported as a failed enqueue
        // below.
        int taskId = -1;
        if (!TextUtils.isEmpty(expFile)) {
            LogUtils.logI("DownloadManager", "【实验数据】数据文件开始下载，文件地址：" + expFile + "，文件MD5：" + expFileMd5);
            String absolutePath = new File(ABContext.getInstance().getContext().getFilesDir() + downloadManager.experimentDirectory).getAbsolutePath();
            ExperimentFileV4DownloadListener listener = new ExperimentFileV4DownloadListener();
            // The listener is given the pushed version and a UTF-8 charset.
            listener.charset = Charset.forName("UTF-8");
            listener.expVersion = expVersion;
            if (!TextUtils.isEmpty(expFile) && !TextUtils.isEmpty(absolutePath)) {
                DownloadRequest request = new DownloadRequest();
                ArrayList<Item> items = new ArrayList<>();
                request.a = items;
                // A single item, filled from the pushed file address and MD5.
                Item item = new Item();
                item.a = expFile;
                item.c = expFileMd5;
                item.d = null;
                items.add(item);
                Param param = new Param();
                param.e = absolutePath;
                param.c = 7;
                param.a = "UTABTest";
                request.b = param;
                taskId = Downloader.b().a(request, listener);
            }
        }

        long id = taskId;
        // Any id of 0 or below, including the -1 default, is logged and reported.
        if (id <= 0) {
            LogUtils.logEAndReport(TAG, "【实验数据】数据文件下载任务添加失败，任务ID：" + id);
        }
    }
}
