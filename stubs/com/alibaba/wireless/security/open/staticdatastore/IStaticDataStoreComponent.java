// Stand-in for the open SecurityGuard SDK's static data store component: extra data by key (none is bundled here; putExtraData
// sets a value).
package com.alibaba.wireless.security.open.staticdatastore;

import com.alibaba.wireless.security.open.SecException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public interface IStaticDataStoreComponent {
    String getExtraData(String key, String authCode) throws SecException;

    final class Store implements IStaticDataStoreComponent {
        private final Map<String, String> extraData = new ConcurrentHashMap<>();

        @Override
        public String getExtraData(String key, String authCode) {
            return extraData.get(key);
        }

        public void putExtraData(String key, String value) {
            extraData.put(key, value);
        }
    }
}
