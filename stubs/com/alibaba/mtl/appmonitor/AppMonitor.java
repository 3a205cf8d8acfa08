// Stand-in for the AppMonitor SDK (com.alibaba.mtl.appmonitor.AppMonitor): keeps registered points, stats and alarms so they can be read back.
package com.alibaba.mtl.appmonitor;

import android.util.Log;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppMonitor {
    private static final String TAG = "AppMonitor";
    private static final Map<String, MeasureSet> registered = new HashMap<>();

    /**
     * Only the measure set is kept, under "module|point"; the dimension set is ignored here,
     * though the AppMonitor SDK registers both for the point.
     */
    public static synchronized void register(String module, String monitorPoint, MeasureSet measures, DimensionSet dimensions) {
        registered.put(module + "|" + monitorPoint, measures);
    }

    static synchronized boolean isRegistered(String module, String monitorPoint) {
        return registered.containsKey(module + "|" + monitorPoint);
    }

    public static class Stat {
        /** One committed stat. */
        public static final class Record {
            public final String module;
            public final String monitorPoint;
            public final Map<String, String> dimensions;
            public final Map<String, Double> measures;

            Record(String module, String monitorPoint, Map<String, String> dimensions, Map<String, Double> measures) {
                this.module = module;
                this.monitorPoint = monitorPoint;
                this.dimensions = dimensions;
                this.measures = measures;
            }
        }

        private static final List<Record> records = new ArrayList<>();

        /** Kept only for a registered point, as the SDK drops stats of unknown points. */
        public static void commit(String module, String monitorPoint, DimensionValueSet dimensions, MeasureValueSet measures) {
            if (!isRegistered(module, monitorPoint)) {
                Log.w(TAG, "stat of unregistered point dropped: " + module + "/" + monitorPoint);
                return;
            }
            synchronized (records) {
                records.add(new Record(module, monitorPoint,
                        dimensions == null ? new HashMap<>() : dimensions.getMap(),
                        measures == null ? new HashMap<>() : measures.getMap()));
            }
        }

        /** Every stat kept so far, oldest first. */
        public static List<Record> getRecords() {
            synchronized (records) {
                return new ArrayList<>(records);
            }
        }
    }

    public static class Alarm {
        /** One committed alarm; arg, errorCode and errorMsg are null for a success. */
        public static final class Record {
            public final String module;
            public final String monitorPoint;
            public final boolean success;
            public final String arg;
            public final String errorCode;
            public final String errorMsg;

            Record(String module, String monitorPoint, boolean success, String arg, String errorCode, String errorMsg) {
                this.module = module;
                this.monitorPoint = monitorPoint;
                this.success = success;
                this.arg = arg;
                this.errorCode = errorCode;
                this.errorMsg = errorMsg;
            }
        }

        private static final List<Record> records = new ArrayList<>();

        public static void commitSuccess(String module, String monitorPoint) {
            synchronized (records) {
                records.add(new Record(module, monitorPoint, true, null, null, null));
            }
        }

        public static void commitFail(String module, String monitorPoint, String arg, String errorCode, String errorMsg) {
            synchronized (records) {
                records.add(new Record(module, monitorPoint, false, arg, errorCode, errorMsg));
            }
        }

        /** Every alarm kept so far, oldest first. */
        public static List<Record> getRecords() {
            synchronized (records) {
                return new ArrayList<>(records);
            }
        }
    }
}
