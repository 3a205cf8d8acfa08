// Stand-in for Phenix's MtopHttpLoader: fetches image bytes with HttpURLConnection and reports failures as Mtop*Exception.
package com.taobao.phenix.compat.mtop;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.taobao.phenix.compat.TBNetwork4Phenix;
import com.taobao.phenix.loader.network.HttpLoader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

public class MtopHttpLoader implements HttpLoader {
    private final Context context;

    public MtopHttpLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public byte[] load(String url) throws IOException {
        URL target;
        try {
            target = new URL(url);
        } catch (MalformedURLException e) {
            throw new MtopInvalidUrlException("invalid url " + url, e);
        }
        int timeout = TBNetwork4Phenix.isFastNetwork() ? 10000 : 20000;
        HttpURLConnection connection = null;
        boolean connected = false;
        try {
            connection = (HttpURLConnection) target.openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.connect();
            connected = true;
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new MtopIndifferentException(code, "http " + code + " for " + url, null);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
                return out.toByteArray();
            }
        } catch (SocketTimeoutException e) {
            if (connected) throw new MtopReadTimeoutException("read timeout " + url, e);
            throw new MtopConnectTimeoutException("connect timeout " + url, e);
        } catch (UnknownHostException e) {
            throw new MtopInvalidHostException("unknown host " + url, e);
        } catch (SSLException e) {
            throw new MtopCertificateException("tls failure " + url, e);
        } catch (MtopIndifferentException e) {
            throw e;
        } catch (IOException e) {
            throw new MtopIndifferentException(isOnline() ? -1 : -200, e.toString(), e);
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info == null || info.isConnected();
    }
}
