// Stand-in for Phenix's MtopInvalidUrlException (a failed image fetch of this kind).
package com.taobao.phenix.compat.mtop;

import java.io.IOException;

public class MtopInvalidUrlException extends IOException {
    public MtopInvalidUrlException(String message, Throwable cause) {
        super(message, cause);
    }
}
