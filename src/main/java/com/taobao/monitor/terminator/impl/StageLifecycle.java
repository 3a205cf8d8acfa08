/*
 * Callbacks through which page start, page end and app-info messages reach a stage tracker such as
 * StageEyeImpl.
 */
package com.taobao.monitor.terminator.impl;

import android.app.Activity;

public interface StageLifecycle {

    public void onStageStart(Activity activity);

    public void recordAppInfo(Activity activity, String msg);

    public void onStageEnd(Activity activity);

}
