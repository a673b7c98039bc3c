package com.ixderen.read.favoread.http;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One shared OkHttp client for every API call. When the JVM system property "favoread.server"
 * holds a base URL (e.g. http://127.0.0.1:8080), each request goes to that server instead: its
 * scheme, host and port replace the URL's own, path and query stay. Unset, URLs are used as given.
 */
public class OkHttpEngine {

    public static final String SERVER_PROPERTY = "favoread.server";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpEngine mInstance;
    private final OkHttpClient mOkHttpClient = new OkHttpClient();

    /**
     * Synchronized so that concurrent first calls get one client and share its connection pool.
     */
    public static synchronized OkHttpEngine getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpEngine();
        }
        return mInstance;
    }

    static String serverUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        // HttpUrl.get throws IllegalArgumentException for a malformed property value or url. A
        // server without a port gets its scheme's default port, for example 80 for http.
        HttpUrl base = HttpUrl.get(server);
        return HttpUrl.get(url).newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString();
    }

    /**
     * Posts the JSON body; the callback runs on OkHttp's thread with the reply text, or with the
     * error for a failed call or a non-2xx status.
     */
    public void postAsyncHttp(String url, String json, final ResultCallback callback) {
        Request request = new Request.Builder().url(serverUrl(url)).post(RequestBody.create(JSON, json)).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors, timeouts and cancellation arrive here.
                callback.onError(call.request(), e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    // A non-2xx status is turned into an IOException, so error replies reach
                    // onError and never onResponse.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    body = response.body().string();
                } catch (IOException e) {
                    callback.onError(call.request(), e);
                    return;
                } finally {
                    // Closing in finally releases the connection on every path; the body has
                    // already been read into a string.
                    response.close();
                }
                // Called outside the try, so an exception thrown by the callback is not reported
                // as onError.
                callback.onResponse(body);
            }
        });
    }
}
