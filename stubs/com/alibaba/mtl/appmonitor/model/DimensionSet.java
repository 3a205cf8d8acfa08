// Stand-in for the AppMonitor SDK's dimension names of a point (com.alibaba.mtl.appmonitor.model.DimensionSet).
package com.alibaba.mtl.appmonitor.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DimensionSet {
    public final List<String> names;

    private DimensionSet(Collection<String> names) {
        this.names = new ArrayList<>(names);
    }

    public static DimensionSet create(Collection<String> names) {
        return new DimensionSet(names);
    }
}
