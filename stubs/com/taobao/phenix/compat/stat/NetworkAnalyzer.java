// Stand-in for Phenix's NetworkAnalyzer (tells which kind of network failure a throwable is).
package com.taobao.phenix.compat.stat;

public interface NetworkAnalyzer {
    boolean isNoNetworkException(Throwable e);

    boolean isIndifferentException(Throwable e);

    boolean isConnectTimeoutException(Throwable e);

    boolean isReadTimeoutException(Throwable e);

    boolean isCertificateException(Throwable e);

    boolean isInvalidUrlException(Throwable e);

    boolean isInvalidHostException(Throwable e);
}
