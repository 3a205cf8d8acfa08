/*
 * Reports screen size and brand and model names into the device_info section of a log protocol;
 * fields are copied as they stand, so unset strings go in as null and unset sizes as 0.
 */
package com.efs.sdk.base.core.info;

import com.efs.sdk.base.protocol.ILogProtocol;
import com.efs.sdk.base.report.param.Reportable;

public final class DeviceInfo implements Reportable<Object> {
    public int dspHeight;
    public int dspWidth;
    public String brand;
    public String model;
    public String buildModel;

    @Override
    public void report(ILogProtocol p) {
        p.put(this.brand, "device_info", "brand");
        p.put(this.model, "device_info", "model");
        p.put(this.buildModel, "device_info", "build_model");
        p.put(this.dspWidth, "device_info", "dsp_w");
        p.put(this.dspHeight, "device_info", "dsp_h");
    }
}
