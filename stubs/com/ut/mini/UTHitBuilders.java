// Stand-in for the UT analytics SDK's hit builders (com.ut.mini.UTHitBuilders): a hit is a map of strings.
package com.ut.mini;

import java.util.LinkedHashMap;
import java.util.Map;

public class UTHitBuilders {
    public static class UTHitBuilder {
        protected final Map<String, String> hit = new LinkedHashMap<>();

        public UTHitBuilder setProperties(Map<String, String> properties) {
            if (properties != null) hit.putAll(properties);
            return this;
        }

        public Map<String, String> build() {
            return new LinkedHashMap<>(hit);
        }
    }

    /** A click on a control of a page. */
    public static class UTControlHitBuilder extends UTHitBuilder {
        public static final String EVENT_ID = "2101";

        public UTControlHitBuilder(String pageName, String controlName) {
            hit.put("page", pageName);
            hit.put("eventId", EVENT_ID);
            hit.put("arg1", controlName);
        }
    }
}
