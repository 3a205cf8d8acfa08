/*
 * Holds free-form business parameters in one shared map and copies every entry into the biz_param
 * section of a log protocol.
 */
package com.efs.sdk.base.core.info;

import com.efs.sdk.base.protocol.ILogProtocol;
import com.efs.sdk.base.report.param.Reportable;

import java.util.HashMap;

public final class BizParams implements Reportable<String> {
    public HashMap params;

    public static final class Holder {
        public static final BizParams INSTANCE;

        static {
            BizParams bizParams = new BizParams();
            bizParams.params = new HashMap(30);
            INSTANCE = bizParams;
        }
    }

    @Override
    public final void report(ILogProtocol protocol) {
        // Keys must be Strings or the cast throws; entries go out in the HashMap's iteration
        // order.
        for (Object obj : this.params.keySet()) {
            if (this.params.containsKey(obj)) {
                protocol.put(this.params.get(obj), "biz_param", (String) obj);
            }
        }
    }
}
