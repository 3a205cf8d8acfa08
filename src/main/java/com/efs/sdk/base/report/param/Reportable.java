package com.efs.sdk.base.report.param;

import com.efs.sdk.base.protocol.ILogProtocol;

/**
 * A group of parameters that writes itself into a log.
 */
public interface Reportable<T> {
    void report(ILogProtocol p);
}
