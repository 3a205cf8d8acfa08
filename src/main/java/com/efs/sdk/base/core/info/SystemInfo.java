/*
 * Reports the platform, ROM, SDK level, language and time zone under system_info; fr is always the
 * literal android, while the rest are copied from this object's fields.
 */
package com.efs.sdk.base.core.info;

import com.efs.sdk.base.protocol.ILogProtocol;
import com.efs.sdk.base.report.param.Reportable;

public final class SystemInfo implements Reportable<Object> {
    public String lang;
    public String rom;
    public int sdkVersion;
    public String timezone;

    @Override
    public void report(ILogProtocol p) {
        p.put("android", "system_info", "fr");
        p.put(this.rom, "system_info", "rom");
        p.put(this.sdkVersion, "system_info", "sdk");
        p.put(this.lang, "system_info", "lang");
        p.put(this.timezone, "system_info", "tzone");
    }
}
