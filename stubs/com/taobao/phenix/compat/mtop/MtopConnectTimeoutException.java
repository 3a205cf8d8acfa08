// Stand-in for Phenix's MtopConnectTimeoutException (a failed image fetch of this kind).
package com.taobao.phenix.compat.mtop;

import java.io.IOException;

public class MtopConnectTimeoutException extends IOException {
    public MtopConnectTimeoutException(String message, Throwable cause) {
        super(message, cause);
    }
}
