// Stand-in for the UT analytics SDK's raw custom hit builder (com.ut.mini.internal.UTOriginalCustomHitBuilder).
package com.ut.mini.internal;

import com.ut.mini.UTHitBuilders;

import java.util.Map;

public class UTOriginalCustomHitBuilder extends UTHitBuilders.UTHitBuilder {
    public UTOriginalCustomHitBuilder(String pageName, int eventId, String arg1, String arg2, String arg3,
                                      Map<String, String> properties) {
        setProperties(properties);
        if (pageName != null) hit.put("page", pageName);
        hit.put("eventId", String.valueOf(eventId));
        if (arg1 != null) hit.put("arg1", arg1);
        if (arg2 != null) hit.put("arg2", arg2);
        if (arg3 != null) hit.put("arg3", arg3);
    }
}
