/*
 * Sets up a kernel from package files. run either applies a stored task info, or collects package
 * infos from the soFilePath/resFilePath params and the ucmKrlDir directory and passes them to
 * finishLoading. createSubTask gives each sub task a CheckTask. Its checkKernel starts the version
 * and old-kernel checks, and its TaskObserver calls checkSoAndPak once the old-kernel check
 * reports code 2. inject runs a supplied callable on a string and fails with code 4031.
 */
package com.uc.webview.export.internal.setup;

import android.content.Context;
import android.webkit.ValueCallback;

import com.uc.webview.export.extension.UCCore;
import com.uc.webview.export.internal.uc.startup.StartupTrace;
import com.uc.webview.export.internal.utility.CommonUtils;
import com.uc.webview.export.internal.utility.UCMPackageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public final class ThickSetupTask extends ThickTask
{
    @Override
    public final void run() {
        StartupTrace.mark(279);
        final SetupTaskInfo taskInfo;
        // The assignment inside the condition means the task-info path is taken only when the flag
        // is on and a task info is present; otherwise the packages are scanned.
        if (SetupFlags.useTaskInfo() && (taskInfo = this.taskInfo) != null) {
            this.applyTaskInfo(taskInfo);
        }
        else {
            final Context context = (Context)this.params.get("CONTEXT");
            final ConcurrentHashMap params = this.params;
            final ArrayList list;
            // Collect the kernel packages from the so/res paths and from the kernel directory.
            synchronized (CommonUtils.class) {
                list = new ArrayList();
                StartupTrace.mark(283);
                // A package built from the explicit so path goes first in the list, ahead of those
                // found in the kernel directory; a null result is not added.
                if (!CommonUtils.isEmpty((String)params.get("soFilePath"))) {
                    final UCMPackageInfo info = CommonUtils.createPackageInfo(context, null,
                            (String)params.get("soFilePath"), (String)params.get("resFilePath"), null);
                    if (info != null) {
                        list.add(info);
                    }
                }
                final String krlDir = (String)params.get("ucmKrlDir");
                if (!CommonUtils.isEmpty(krlDir)) {
                    CommonUtils.collectPackageInfos(context, new File(krlDir), list);
                }
                StartupTrace.mark(284);
            }
            // finishLoading is called even when neither source produced a package.
            this.finishLoading(list);
        }
        StartupTrace.mark(280);
    }
    
    @Override
    public final SubSetupTask createSubTask(final SetupTaskInfo setupTaskInfo) {
        return new CheckTask(this, setupTaskInfo);
    }
    
    @Override
    public final void inject(final Object o, final String s) {
        // An empty string makes inject do nothing, and so does a null callable.
        if (CommonUtils.isEmpty(s)) {
            return;
        }
        if (o != null) {
            try {
                // The callable must return Boolean true. The UCSetupException thrown on false is
                // unchecked, so the catch below wraps it again with the same code 4031, as it does
                // a cast failure.
                if (!(Boolean)((UCCore.Callable)o).call(s)) {
                    throw new UCSetupException(4031, "inject failed.");
                }
            }
            catch (Exception ex) {
                throw new UCSetupException(4031, ex);
            }
        }
    }
    
    public final class CheckTask extends SubSetupTask
    {
        /**
         * One observer is shared by every task this CheckTask starts, so all their results pass
         * through TaskObserver.
         */
        public final ValueCallback observer;
        
        public CheckTask(final UCSubSetupTask subSetupTask, final SetupTaskInfo setupTaskInfo) {
            super(subSetupTask, setupTaskInfo);
            this.observer = new TaskObserver(this);
        }
        
        @Override
        public final boolean checkKernel() {
            StartupTrace.mark(298);
            final Context context = (Context)this.task.params.get("CONTEXT");
            // This flag comes from the outer task's params. When sdk_setup is true the version
            // check is skipped, and the same flag is passed on to OldKernelChecker.
            final boolean checkVersion = !CommonUtils.isTrue((Boolean)ThickSetupTask.this.params.get("sdk_setup"));
            final ValueCallback callback = this.observer;
            if (checkVersion) {
                this.runTask(TaskManager.TaskType.CHECK_VERSION,
                        TaskManager.getInstance().new Task<>(new VersionChecker(this, context), callback), callback);
            }
            // The old-kernel check runs in every case; its code-2 result is what leads to
            // checkSoAndPak.
            this.runTask(TaskManager.TaskType.CHECK_OLD_KERNEL,
                    TaskManager.getInstance().new Task<>(new OldKernelChecker(this, context, checkVersion), callback), callback);
            StartupTrace.mark(299);
            // The result is true whatever the started tasks later report.
            return true;
        }
        
        @Override
        public final void checkSoAndPak() {
            StartupTrace.mark(300);
            final UCSubSetupTask setupTask = this.task;
            final Context context = (Context)setupTask.params.get("CONTEXT");
            // With no VERIFY_POLICY neither check runs. For example, a policy of 0x28 sets both
            // bits and runs both checks, while 0x8 runs only CHECK_SO.
            final Integer n = (Integer)setupTask.params.get("VERIFY_POLICY");
            StartupTrace.mark(302);
            StartupTrace.mark(303);
            final ValueCallback callback = this.observer;
            // Policy bit 0x8 verifies the so files, bit 0x20 the pak files.
            if (n != null && (n & 0x8) != 0x0) {
                this.runTask(TaskManager.TaskType.CHECK_SO,
                        TaskManager.getInstance().new Task<>(new SoChecker(this, context, n), callback), callback);
            }
            StartupTrace.mark(304);
            if (n != null && (n & 0x20) != 0x0) {
                this.runTask(TaskManager.TaskType.CHECK_PAK,
                        TaskManager.getInstance().new Task<>(new PakChecker(this, context, n), callback), callback);
            }
            StartupTrace.mark(301);
        }
    }
}
