// Stand-in for the anet SDK's RequestImpl: url, method, headers, body, charset, retries and timeouts of one request.
package anetwork.channel.entity;

import anet.channel.request.ByteArrayEntry;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestImpl {
    private final String urlString;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String method;
    private ByteArrayEntry bodyEntry;
    private String charset = "UTF-8";
    private int retryTime;
    private int connectTimeout;
    private int readTimeout;

    public RequestImpl(String url) {
        this.urlString = url;
    }

    public String getUrlString() { return urlString; }

    /**
     * Adding a key again replaces its earlier value here, while the anet SDK's RequestImpl keeps
     * each added header in a list, so repeated names survive there.
     */
    public void addHeader(String key, String value) { headers.put(key, value); }

    public Map<String, String> getHeaders() { return headers; }

    public String getMethod() { return method; }

    public void setMethod(String method) { this.method = method; }

    public ByteArrayEntry getBodyEntry() { return bodyEntry; }

    public void setBodyEntry(ByteArrayEntry bodyEntry) { this.bodyEntry = bodyEntry; }

    public String getCharset() { return charset; }

    public void setCharset(String charset) { this.charset = charset; }

    public int getRetryTime() { return retryTime; }

    public void setRetryTime(int retryTime) { this.retryTime = retryTime; }

    /** Milliseconds; 0 keeps the client's default. */
    public int getConnectTimeout() { return connectTimeout; }

    public void setConnectTimeout(int connectTimeout) { this.connectTimeout = connectTimeout; }

    /** Milliseconds; 0 keeps the client's default. */
    public int getReadTimeout() { return readTimeout; }

    public void setReadTimeout(int readTimeout) { this.readTimeout = readTimeout; }
}
