// Stand-in for the Orange SDK's com.taobao.orange.OConfigListener (namespace update callback).
package com.taobao.orange;

import java.util.Map;

public interface OConfigListener {
    void onConfigUpdate(String namespace, Map<String, String> configs);
}
