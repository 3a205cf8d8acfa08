// Stand-in for the Orange SDK's com.taobao.orange.OConstant (the option values the app passes at init).
package com.taobao.orange;

public final class OConstant {
    private OConstant() {
    }

    public enum ENV { ONLINE }

    public enum SERVER { TAOBAO }

    public enum UPDMODE { O_ALL }
}
