// Stand-in for Phenix's MtopIndifferentException (any other failed fetch; extraCode is the HTTP status or -200 when offline).
package com.taobao.phenix.compat.mtop;

import java.io.IOException;

public class MtopIndifferentException extends IOException {
    public final int extraCode;

    public MtopIndifferentException(int extraCode, String message, Throwable cause) {
        super(message, cause);
        this.extraCode = extraCode;
    }
}
