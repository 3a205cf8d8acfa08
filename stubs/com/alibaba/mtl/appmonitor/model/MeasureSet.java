// Stand-in for the AppMonitor SDK's measure names of a point (com.alibaba.mtl.appmonitor.model.MeasureSet).
package com.alibaba.mtl.appmonitor.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MeasureSet {
    public final List<String> names;

    private MeasureSet(Collection<String> names) {
        this.names = new ArrayList<>(names);
    }

    public static MeasureSet create(Collection<String> names) {
        return new MeasureSet(names);
    }
}
