// Stand-in for the AppMonitor SDK's dimension values of one stat (com.alibaba.mtl.appmonitor.model.DimensionValueSet).
package com.alibaba.mtl.appmonitor.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps values in insertion order; getMap returns a new copy on each call.
 */
public class DimensionValueSet {
    private final Map<String, String> values = new LinkedHashMap<>();

    public static DimensionValueSet fromStringMap(Map<String, String> map) {
        DimensionValueSet set = new DimensionValueSet();
        if (map != null) set.values.putAll(map);
        return set;
    }

    public Map<String, String> getMap() {
        return new LinkedHashMap<>(values);
    }
}
