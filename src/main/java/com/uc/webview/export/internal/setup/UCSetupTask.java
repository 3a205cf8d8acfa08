/*
 * Each constructed setup task registers itself in a static list, and all tasks share one threaded
 * async task whose start and die events go to listeners. A task started with no parent writes the
 * priority and threading options into static fields. It then attaches to the shared task, starting
 * itself and then the shared task. Started again, it only runs the base start. appendConfigItem
 * renders one option as a report line, renaming or converting some keys, and records it.
 */
package com.uc.webview.export.internal.setup;

import android.os.SystemClock;

import com.uc.webview.export.internal.uc.startup.StartupTracer;
import com.uc.webview.export.internal.utility.ConfigRecorder;
import com.uc.webview.export.internal.utility.PolicyUtils;
import com.uc.webview.export.internal.utility.StringUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class UCSetupTask<RETURN_TYPE extends UCSetupTask<RETURN_TYPE, CALLBACK_TYPE>, CALLBACK_TYPE extends UCSetupTask<RETURN_TYPE, CALLBACK_TYPE>> extends BaseSetupTask<RETURN_TYPE, CALLBACK_TYPE> {
    // Every setup task created so far; each one is run when the shared task starts.
    public static final ArrayList<UCSetupTask> instances = new ArrayList<>(2);
    /**
     * These are read only when getSharedTask first builds the shared task, so later changes leave
     * an existing task unchanged.
     */
    public static int setupPriority;
    public static boolean setupCreateThread;
    public static UCAsyncTask sharedTask;
    public static UCMRunningInfo sharedRunningInfo;
    public static final AtomicBoolean started;
    public String taskName;
    public UCMRunningInfo runningInfo;

    static {
        UCSetupTask.setupCreateThread = true;
        started = new AtomicBoolean(false);
    }

    public UCSetupTask() {
        final ArrayList<UCSetupTask> list = instances;
        synchronized (list) {
            list.add(this);
        }
    }

    /**
     * The class-level lock stops two concurrent first calls from building two shared tasks.
     */
    public static synchronized UCAsyncTask getSharedTask() {
        if (sharedTask == null) {
            final UCAsyncTask threadedAsyncTask = new ThreadedAsyncTask(UCSetupTask.setupPriority, UCSetupTask.setupCreateThread);
            threadedAsyncTask.onEvent("start", new StartEventListener());
            threadedAsyncTask.onEvent("die", new DieEventListener());
            sharedTask = threadedAsyncTask;
        }
        return sharedTask;
    }

    public static void runAllSetups() {
        final ArrayList<UCSetupTask> list = instances;
        // A task constructed on another thread during the loop waits for the lock. One built on
        // this thread is added, because the lock is reentrant, and also runs, since size is
        // re-read each pass.
        synchronized (list) {
            for (int i = 0; i < list.size(); ++i) {
                final UCSetupTask ucSetupTask = list.get(i);
                ucSetupTask.runSetup();
            }
        }
    }

    @Override
    public final UCAsyncTask start() {
        this.doSetup();
        return this;
    }

    public final void appendConfigItem(final StringBuilder sb, String str, Object o) {
        // When set, an unset config value is replaced by the caller's default.
        boolean fallback = false;
        boolean binary = false;
        boolean parsed = false;
        // The lookup uses the original key, before any renaming below.
        Object value = options.get(str);
        switch (str) {
            case "PRIVATE_DATA_DIRECTORY_SUFFIX": {
                str = "process_private_data_dir_suffix";
                // Example: an empty suffix with a default of "x" becomes "x", and parsed marks it
                // [UseDefault].
                if (StringUtils.isEmpty((String) value) && o != null) {
                    value = o;
                    parsed = true;
                }
                break;
            }
            case "AC":
            case "VIDEO_AC": {
                final Boolean enabled = (Boolean) value;
                // A null or false flag becomes 0; true becomes 1.
                value = enabled != null && enabled ? 1 : 0;
                break;
            }
            case "startup_policy": {
                try {
                    // A failing check is swallowed so the report still completes.
                    PolicyUtils.check(str);
                } catch (final Throwable ignored) {
                }
                binary = true;
                fallback = true;
                break;
            }
            case "ucbsinit_log_policy":
            case "VERIFY_POLICY": {
                binary = true;
                fallback = true;
                break;
            }
            case "app_st_t": {
                final Long startTime = (Long) value;
                if (value != null) {
                    // Example: a start of 1000 ms and an elapsed time of 1500 ms reports 500 under
                    // the renamed key. A null start keeps the original key.
                    value = SystemClock.elapsedRealtime() - startTime;
                    str = "st_el_b_uc_and_app";
                }
                break;
            }
            default: {
                fallback = true;
                break;
            }
        }

        boolean useDefault = true;
        // The caller's default replaces the value only when fallback is allowed, a default exists
        // and the value is null. Otherwise the value is used, and [UseDefault] shows only if the
        // suffix default was taken.
        if (!fallback || o == null || value != null) {
            useDefault = parsed;
            o = value;
        }
        if (o == null) {
            sb.append("    ").append(str).append("= [NoConfig]\n");
            return;
        }
        Object formatted = null;
        // Example: 5 prints as "0b101"; the raw value is still what gets recorded.
        if (binary && o instanceof Integer) {
            formatted = "0b" + Integer.toBinaryString((Integer) o);
        }
        sb.append("    ").append(str).append("=");
        sb.append((formatted != null) ? formatted : o);
        sb.append(useDefault ? " [UseDefault]" : "");
        sb.append("\n");
        ConfigRecorder.getInstance().record(o, str);
    }

    public final synchronized UCSetupTask doSetup() {
        if (this.parentTask == null) {
            StartupTracer.trace(328);
            // A wrongly typed option throws ClassCastException here.
            final Integer priority = (Integer) options.get("setup_priority");
            if (priority != null) {
                UCSetupTask.setupPriority = priority;
            }
            Boolean setupCreateThread = (Boolean) options.get("setup_create_thread");
            // A non-empty update URL forces thread creation, overriding setup_create_thread.
            if (!StringUtils.isEmpty((String) options.get("ucmUpdUrl"))) {
                setupCreateThread = Boolean.TRUE;
            }
            if (setupCreateThread != null) {
                UCSetupTask.setupCreateThread = setupCreateThread;
            }
            StartupTracer.trace(329);
            // Setting parentTask sends any later doSetup on this task down the base-start path.
            final UCAsyncTask task = this.parentTask = getSharedTask();
            StartupTracer.trace(330);
            // This task starts before the shared task does.
            super.start();
            task.start();
            return this;
        }
        super.start();
        return this;
    }
}
