// Stand-in for the anet SDK's DegradableNetwork: sends a RequestImpl synchronously through OkHttp.
package anetwork.channel.degrade;

import android.content.Context;
import anetwork.channel.Response;
import anetwork.channel.entity.RequestImpl;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class DegradableNetwork {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public DegradableNetwork(Context context, int type) {
    }

    /** Sends the request, retrying retryTime more times on I/O failure; the last failure is thrown. */
    public Response syncSend(RequestImpl request) throws IOException {
        OkHttpClient.Builder builder = CLIENT.newBuilder();
        if (request.getConnectTimeout() > 0) builder.connectTimeout(request.getConnectTimeout(), TimeUnit.MILLISECONDS);
        if (request.getReadTimeout() > 0) builder.readTimeout(request.getReadTimeout(), TimeUnit.MILLISECONDS);
        OkHttpClient client = builder.build();
        Request.Builder okRequest;
        try {
            okRequest = new Request.Builder().url(request.getUrlString());
        } catch (IllegalArgumentException e) {
            throw new IOException("invalid url: " + request.getUrlString(), e);
        }
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            okRequest.addHeader(header.getKey(), header.getValue());
        }
        if (request.getMethod() == null || "GET".equals(request.getMethod())) {
            okRequest.get();
        } else {
            byte[] body = request.getBodyEntry() == null ? new byte[0] : request.getBodyEntry().getBytes();
            // The body is JSON when it starts with '{' or '[', form text otherwise.
            boolean json = body.length > 0 && (body[0] == '{' || body[0] == '[');
            String type = (json ? "application/json" : "application/x-www-form-urlencoded") + "; charset=" + request.getCharset();
            okRequest.method(request.getMethod(), RequestBody.create(body, MediaType.parse(type)));
        }
        IOException failure = null;
        for (int attempt = 0; attempt <= Math.max(0, request.getRetryTime()); attempt++) {
            try (okhttp3.Response response = client.newCall(okRequest.build()).execute()) {
                ResponseBody body = response.body();
                return new Response(response.code(), body == null ? null : body.bytes(), response.headers().toMultimap());
            } catch (IOException e) {
                failure = e;
            }
        }
        // After the last attempt fails, its IOException is thrown; the anet SDK instead reports a
        // failed request through a negative status code in the Response it returns.
        throw failure;
    }
}
