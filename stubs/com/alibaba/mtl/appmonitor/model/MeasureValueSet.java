// Stand-in for the AppMonitor SDK's measure values of one stat (com.alibaba.mtl.appmonitor.model.MeasureValueSet).
package com.alibaba.mtl.appmonitor.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class MeasureValueSet {
    private final Map<String, Double> values = new LinkedHashMap<>();

    public static MeasureValueSet create(Map<String, Double> map) {
        MeasureValueSet set = new MeasureValueSet();
        if (map != null) set.values.putAll(map);
        return set;
    }

    public Map<String, Double> getMap() {
        return new LinkedHashMap<>(values);
    }
}
