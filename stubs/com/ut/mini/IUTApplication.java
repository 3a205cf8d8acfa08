// Stand-in for the UT analytics SDK's app description (com.ut.mini.IUTApplication).
package com.ut.mini;

import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;

public interface IUTApplication {
    boolean isAliyunOsSystem();

    IUTCrashCaughtListner getUTCrashCraughtListener();

    String getUTAppVersion();

    String getUTChannel();

    IUTRequestAuthentication getUTRequestAuthInstance();

    boolean isUTLogEnable();

    boolean isUTCrashHandlerDisable();
}
