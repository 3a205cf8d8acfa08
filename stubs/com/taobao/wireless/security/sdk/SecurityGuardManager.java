// Stand-in for the SecurityGuard SDK's SecurityGuardManager: hands out the dynamic data encrypt component.
package com.taobao.wireless.security.sdk;

import android.content.Context;
import com.taobao.wireless.security.sdk.dynamicdataencrypt.IDynamicDataEncryptComponent;

public class SecurityGuardManager {
    private static volatile SecurityGuardManager instance;
    private final IDynamicDataEncryptComponent dynamicDataEncryptComp = new IDynamicDataEncryptComponent();

    public static SecurityGuardManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SecurityGuardManager.class) {
                if (instance == null) instance = new SecurityGuardManager();
            }
        }
        return instance;
    }

    public IDynamicDataEncryptComponent getDynamicDataEncryptComp() {
        return dynamicDataEncryptComp;
    }
}
