// Stand-in for the open SecurityGuard SDK's SecurityGuardManager: set up once per application.
package com.alibaba.wireless.security.open;

import android.content.Context;

import com.alibaba.wireless.security.open.staticdatastore.IStaticDataStoreComponent;

public class SecurityGuardManager {
    private static volatile SecurityGuardManager instance;
    private final IStaticDataStoreComponent.Store staticDataStore = new IStaticDataStoreComponent.Store();

    private SecurityGuardManager() {
    }

    /** The manager, set up on first call; a null context cannot set it up. */
    public static SecurityGuardManager getInstance(Context context) throws SecException {
        if (instance == null) {
            if (context == null) throw new SecException("context is null", 101);
            synchronized (SecurityGuardManager.class) {
                if (instance == null) instance = new SecurityGuardManager();
            }
        }
        return instance;
    }

    public IStaticDataStoreComponent.Store getStaticDataStoreComp() {
        return staticDataStore;
    }
}
