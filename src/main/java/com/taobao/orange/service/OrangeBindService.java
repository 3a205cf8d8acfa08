/*
 * Bound Android service. onBind notifies the OrangeConfigImpl singleton and returns a Messenger
 * binder, while onCreate and onDestroy only log.
 */
package com.taobao.orange.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;

import com.taobao.orange.OrangeConfigImpl;
import com.taobao.orange.util.OLog;

public class OrangeBindService extends Service {
    /**
     * Every bind notifies OrangeConfigImpl first, then returns the binder of a new Messenger. That
     * Messenger's Handler is tied to the looper of the thread running onBind.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        OLog.d("OrangeBindService", "onBind");
        OrangeConfigImpl.instance.onBindService();
        return new Messenger(new Handler()).getBinder();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        OLog.d("OrangeBindService", "onCreate");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        OLog.d("OrangeBindService", "onDestroy");
    }
}
