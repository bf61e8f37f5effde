/*
 * Stand-in for OkGo's GetRequest (com.lzy.okgo), which no registry serves here: a GET through
 * okhttp3 with the params as its query, its callback run on the main thread.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends a GET through okhttp3 with the params as its query and posts the result to the main
 * thread; under REQUEST_FAILED_READ_CACHE, good replies are kept only in a static in-memory map
 * that is lost when the process ends, where OkGo itself keeps its cache in a database.
 */
public class GetRequest {
    /** Good replies kept for REQUEST_FAILED_READ_CACHE, by URL with its query. */
    private static final Map<String, String> KEPT = new ConcurrentHashMap<>();
    private final HttpUrl.Builder url;
    private CacheMode cacheMode = CacheMode.NO_CACHE;

    public GetRequest(String url) {
        this.url = HttpUrl.get(url).newBuilder();
    }

    public GetRequest params(String key, String value) {
        url.addQueryParameter(key, value);
        return this;
    }

    public GetRequest cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public void execute(final StringCallback callback) {
        final String key = url.build().toString();
        final Handler main = new Handler(Looper.getMainLooper());
        OkGo.CLIENT.newCall(new Request.Builder().url(key).build()).enqueue(new Callback() {
            @Override
            public void onResponse(final Call call, final Response response) {
                try (ResponseBody reply = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final String body = reply.string();
                    if (cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE) {
                        KEPT.put(key, body);
                    }
                    main.post(() -> callback.onSuccess(body, call, response));
                } catch (IOException e) {
                    failed(call, response, e);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                failed(call, null, e);
            }

            private void failed(final Call call, final Response response, final IOException e) {
                final String kept = cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE ? KEPT.get(key) : null;
                main.post(() -> {
                    if (kept != null) {
                        callback.onSuccess(kept, call, response);
                    } else {
                        callback.onError(call, response, e);
                    }
                });
            }
        });
    }
}
