/*
 * Runs an HTTP request for a URL and parameter map that a subclass defines, on a new background
 * thread, and reports the outcome to an IRequestListener. The public request() reads requestUrl
 * and params, rejects a missing URL and hands off to the private overload. That overload builds a
 * fresh OkHttpClient, encodes the params as a query string for GET or a form body for POST, and
 * enqueues the call asynchronously. Success delivers the body text, and every other outcome
 * delivers a numeric failure code.
 */
package com.cydevex.popcorn.net.base

import android.text.TextUtils
import java.io.IOException
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Subclasses supply the URL and params. Results reach IRequestListener as failure codes: 900 means
 * no URL, 901 means a network failure, an error status or any thrown exception, and 904 means an
 * empty POST form.
 */
abstract class PopcornBaseRequest {

    abstract val requestUrl: String?

    abstract val params: HashMap<String, String>?

    open val httpMethod: HttpMethod
        get() = HttpMethod.GET

    /**
     * Returns at once; the listener is invoked later from the spawned thread or from OkHttp's
     * callback thread, not on the calling thread.
     */
    open fun request(requestListener: IRequestListener?) {
        Thread(object : Runnable{
            public override fun run() {
                val requestUrl: String? = this@PopcornBaseRequest.requestUrl
                val params: HashMap<String, String>? = this@PopcornBaseRequest.params
                // TextUtils.isEmpty already covers null; the explicit null check lets requestUrl
                // be treated as non-null below.
                if (requestUrl == null || TextUtils.isEmpty(requestUrl)) {
                    if (requestListener != null) {
                        requestListener.onFailure(900)
                    }
                    return
                }
                // A null map is replaced by an empty one so the private overload never sees null;
                // for POST that empty map still ends in failure 904.
                if (params == null) {
                    this@PopcornBaseRequest.request(requestUrl, HashMap<String, String>(), requestListener)
                } else {
                    this@PopcornBaseRequest.request(requestUrl, params, requestListener)
                }
            }
        }).start()
    }

    private fun request(url: String, map: HashMap<String, String>, requestListener: IRequestListener?) {
        // Counts the GET pairs already appended so that '&' goes before every pair but the first.
        var i = 0
        try {
            val newBuilder: OkHttpClient.Builder = OkHttpClient.Builder()
            // Each call builds a new client with 10 s connect and write timeouts and a 30 s read
            // timeout; nothing is shared between requests.
            newBuilder.connectTimeout(10, TimeUnit.SECONDS)
            newBuilder.writeTimeout(10, TimeUnit.SECONDS)
            newBuilder.readTimeout(30, TimeUnit.SECONDS)
            val build: OkHttpClient = newBuilder.build()
            var call: Call? = null

            if (HttpMethod.GET === httpMethod) {
                // Example: {a=1, b=x y} yields "?a=1&b=x+y" appended to the URL, in HashMap
                // iteration order; only values are URL-encoded, keys go in as they are.
                var sign: StringBuilder = StringBuilder("?")
                val iterator: MutableIterator<String> = map.keys.iterator()
                while (iterator.hasNext()) {
                    var key: String = iterator.next()
                    if (i > 0) {
                        sign.append("&")
                    }
                    sign.append(key + "=" + URLEncoder.encode(map.get(key), "utf-8"))
                    i++
                }
                var urlWithSign: String = url
                // With an empty map the bare URL is used, so no lone '?' is added.
                if (map.size > 0) {
                    urlWithSign += sign.toString()
                }
                call = build.newCall(Request.Builder().url(urlWithSign).build())
            } else if (HttpMethod.POST === httpMethod) {
                val builder1: FormBody.Builder = FormBody.Builder()
                if (map.size > 0) {
                    var key: String
                    val iterator: MutableIterator<String> = map.keys.iterator()
                    while (iterator.hasNext()) {
                        key = iterator.next()
                        builder1.add(key, map.get(key) as String)
                    }
                }
                else {
                    if (requestListener != null) {
                        requestListener.onFailure(904)
                    }
                    return
                }
                // HttpMethod.POST.toString() yields the enum name "POST", the method string OkHttp
                // expects.
                call = build.newCall(Request.Builder().method(HttpMethod.POST.toString(), builder1.build()).url(url).build())
            }
            // call is non-null here because HttpMethod has only GET and POST, and each branch
            // either assigns it or returns.
            call!!.enqueue(object : Callback {
                public override fun onFailure(call: Call, e: IOException) {
                    if (requestListener != null) {
                        requestListener.onFailure(901)
                    }
                }

                @Throws(IOException::class)
                public override fun onResponse(call: Call, response: Response) {
                    // A non-2xx response is closed here because its body is never read.
                    if (!response.isSuccessful) {
                        response.close()
                        if (requestListener != null) {
                            requestListener.onFailure(901)
                        }
                        return
                    }
                    if (requestListener != null) {
                        // string() reads the whole body and closes it; with no listener, the
                        // response is closed directly instead.
                        requestListener.onSuccess(response.body!!.string())
                    } else {
                        response.close()
                    }
                }
            })
        } catch (e: Exception) {
            // Exceptions thrown while building the request, such as a malformed URL rejected by
            // Request.Builder.url, land here and report 901 on the worker thread.
            e.printStackTrace()
            if (requestListener != null) {
                requestListener.onFailure(901)
            }
        }
    }

    enum class HttpMethod {
        GET,
        POST
    }
}
