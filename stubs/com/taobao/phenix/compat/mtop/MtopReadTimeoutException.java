// Stand-in for Phenix's MtopReadTimeoutException (a failed image fetch of this kind).
package com.taobao.phenix.compat.mtop;

import java.io.IOException;

public class MtopReadTimeoutException extends IOException {
    public MtopReadTimeoutException(String message, Throwable cause) {
        super(message, cause);
    }
}
