/*
 * Receives Orange config updates and, for kind 0, forwards each one to the registered consumers
 * that list the updated namespace; other kinds ignore updates. A null or empty namespace is logged
 * and dropped before any consumer is asked. Each consumer is called in its own try, so one that
 * throws is logged by class name and message, and the loop moves on to the rest.
 */
package config.listener;

import com.garsavan.basic.utils.blankj.LogUtils;
import com.garsavan.common.config.orange.OrangeConfigManager;
import com.taobao.orange.OConfigListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.collections.ArraysKt;

public final class OrangeConfigListener implements OConfigListener {
    public final int kind;

    public OrangeConfigListener(int kind) {
        this.kind = kind;
    }

    @Override // com.taobao.orange.OConfigListener
    public final void onConfigUpdate(String namespace, Map map) {
        switch (this.kind) {
            case 0:
                OrangeConfigManager orangeConfigManager = OrangeConfigManager.INSTANCE;
                if (namespace == null || namespace.length() == 0) {
                    LogUtils.w("OrangeConfigManager", "onConfigUpdate with empty namespace, skip");
                    return;
                }
                LogUtils.i("OrangeConfigManager", "onConfigUpdate: namespace=" + namespace);
                // Forward the update to every consumer registered for this namespace.
                for (OrangeConfigManager.ConfigConsumer configConsumer : (ArrayList<OrangeConfigManager.ConfigConsumer>) OrangeConfigManager.consumers) {
                    // Matching uses equals against the consumer's namespace array, so a consumer
                    // listening to several namespaces gets only the one that changed.
                    if (ArraysKt.contains(configConsumer.getNamespaces(), namespace)) {
                        try {
                            // The HashMap cast sits inside the try, so a map of another type is
                            // caught and logged for that consumer rather than aborting the loop.
                            configConsumer.onConfigUpdate(namespace, (HashMap) map);
                        } catch (Throwable error) {
                            LogUtils.e("OrangeConfigManager", "consumer " + configConsumer.getClass().getSimpleName() + " onConfigUpdate error: " + error.getMessage());
                        }
                    }
                }
                return;
            default:
                return;
        }
    }
}
