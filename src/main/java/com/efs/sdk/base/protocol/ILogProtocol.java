package com.efs.sdk.base.protocol;

/**
 * A log being built: each value goes under a group (app_info, device_info ...) and a key.
 */
public interface ILogProtocol {
    void put(Object value, String group, String key);
}
