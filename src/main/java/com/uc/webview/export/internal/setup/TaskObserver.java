/*
 * Watches the results of a CheckTask's subtasks. A UCSetupException is rethrown to whoever
 * delivers it, and a code-2 result from the old-kernel check starts the so and pak checks on the
 * same CheckTask.
 */
package com.uc.webview.export.internal.setup;

import android.webkit.ValueCallback;

import com.uc.webview.export.internal.utility.Log;

final class TaskObserver implements ValueCallback<Object>
{
    public final ThickSetupTask.CheckTask task;
    
    public TaskObserver(final ThickSetupTask.CheckTask task) {
        this.task = task;
    }
    
    @Override
    public final void onReceiveValue(final Object o) {
        Log.d("ThickSetupTask", "task observer : " + o);
        if (o instanceof UCSetupException) {
            throw (UCSetupException)o;
        }
        if (o instanceof TaskManager.TaskResult) {
            final TaskManager.TaskResult taskResult = (TaskManager.TaskResult)o;
            // Any other result, or another code, is only logged.
            if (taskResult.code == 2 && TaskManager.TaskType.CHECK_OLD_KERNEL.equals(taskResult.type)) {
                this.task.checkSoAndPak();
            }
        }
    }
}
