/*
 * Handles a Boolean result: true recreates every activity in the lifecycle tracker's list, and
 * false relaunches the app through AppUtils.relaunchApp without killing the process.
 */
package com.garsavan.basic.utils.blankj;

import android.app.Activity;

import java.util.Iterator;

class LanguageUtils$1 implements Utils.Consumer<Boolean> {
    @Override
    public final void accept(final Boolean success) {
        if (success) {
            Iterator<Activity> iterator = UtilsActivityLifecycleImpl.INSTANCE.getActivityList().iterator();
            while (iterator.hasNext()) {
                iterator.next().recreate();
            }
        } else {
            AppUtils.relaunchApp(false);
        }
    }
}
