// Stand-in for Phenix's MtopCertificateException (a failed image fetch of this kind).
package com.taobao.phenix.compat.mtop;

import java.io.IOException;

public class MtopCertificateException extends IOException {
    public MtopCertificateException(String message, Throwable cause) {
        super(message, cause);
    }
}
