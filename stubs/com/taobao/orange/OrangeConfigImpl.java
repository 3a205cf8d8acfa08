// Stand-in for the Orange SDK's config client com.taobao.orange.OrangeConfigImpl: a local config store.
package com.taobao.orange;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps the configs per namespace, answers reads and calls the listeners registered for a
 * namespace when it is updated. No server is asked: configs come from {@link #updateConfig} and
 * from the data files filesDir/orange_config/&lt;namespace&gt;.json (a JSON object of strings),
 * which are read at {@link #init} and written on each update.
 */
public class OrangeConfigImpl {
    private static final String TAG = "OrangeConfigImpl";

    public static final OrangeConfigImpl instance = new OrangeConfigImpl();

    private final Map<String, HashMap<String, String>> configs = new HashMap<>();
    private final Map<String, List<OConfigListener>> listeners = new HashMap<>();
    private File dataDir;
    private OConfig config;

    /** Starts a fresh client: the listeners and configs held before are dropped, the data files read. */
    public synchronized void init(Context context, OConfig config) {
        this.config = config;
        dataDir = new File(context.getFilesDir(), "orange_config");
        configs.clear();
        listeners.clear();
        File[] files = dataDir.listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) {
            return;
        }
        for (File file : files) {
            String namespace = file.getName().substring(0, file.getName().length() - ".json".length());
            try {
                JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                HashMap<String, String> values = new HashMap<>();
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    values.put(key, json.optString(key));
                }
                configs.put(namespace, values);
            } catch (Exception e) {
                Log.w(TAG, "skip config file " + file, e);
            }
        }
    }

    /** With append false the listener replaces those registered before for each namespace. */
    public synchronized void registerListener(String[] namespaces, OConfigListener listener, boolean append) {
        for (String namespace : namespaces) {
            List<OConfigListener> list = listeners.get(namespace);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(namespace, list);
            } else if (!append) {
                list.clear();
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public synchronized void unregisterListener(String[] namespaces, OConfigListener listener) {
        for (String namespace : namespaces) {
            List<OConfigListener> list = listeners.get(namespace);
            if (list != null) {
                list.remove(listener);
            }
        }
    }

    public synchronized String getConfig(String namespace, String key, String defaultValue) {
        Map<String, String> values = configs.get(namespace);
        String value = values == null ? null : values.get(key);
        return value == null ? defaultValue : value;
    }

    public synchronized Map<String, String> getConfigs(String namespace) {
        Map<String, String> values = configs.get(namespace);
        return values == null ? null : new HashMap<>(values);
    }

    /**
     * Replaces the namespace's configs, saves them to its data file (once initialised) and calls
     * the namespace's listeners on this thread, each with its own copy.
     */
    public void updateConfig(String namespace, Map<String, String> values) {
        List<OConfigListener> targets;
        synchronized (this) {
            configs.put(namespace, new HashMap<>(values));
            save(namespace, values);
            List<OConfigListener> list = listeners.get(namespace);
            targets = list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
        for (OConfigListener listener : targets) {
            listener.onConfigUpdate(namespace, new HashMap<>(values));
        }
    }

    /** Called when a process binds the config service; configs are served in-process here. */
    public void onBindService() {
        Log.d(TAG, "onBindService, initialised=" + (config != null));
    }

    private void save(String namespace, Map<String, String> values) {
        if (dataDir == null) {
            return;
        }
        try {
            dataDir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(dataDir, namespace + ".json"))) {
                out.write(new JSONObject(values).toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            Log.w(TAG, "config of " + namespace + " not saved", e);
        }
    }
}
