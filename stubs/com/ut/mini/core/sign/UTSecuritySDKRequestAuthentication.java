// Stand-in for the UT analytics SDK's SecurityGuard request signing (com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication): keeps the app key.
package com.ut.mini.core.sign;

public class UTSecuritySDKRequestAuthentication implements IUTRequestAuthentication {
    public final String appKey;

    public UTSecuritySDKRequestAuthentication(String appKey) {
        this.appKey = appKey;
    }
}
