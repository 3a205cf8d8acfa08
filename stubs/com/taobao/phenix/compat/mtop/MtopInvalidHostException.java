// Stand-in for Phenix's MtopInvalidHostException (a failed image fetch of this kind).
package com.taobao.phenix.compat.mtop;

import java.io.IOException;

public class MtopInvalidHostException extends IOException {
    public MtopInvalidHostException(String message, Throwable cause) {
        super(message, cause);
    }
}
