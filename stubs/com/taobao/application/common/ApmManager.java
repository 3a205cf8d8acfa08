// Stand-in for the APM SDK's ApmManager: no device scoring here, so there is no APM store.
package com.taobao.application.common;

import android.content.SharedPreferences;

public final class ApmManager {
    private ApmManager() {
    }

    public static SharedPreferences getApmSharedPreferences() {
        return null;
    }
}
