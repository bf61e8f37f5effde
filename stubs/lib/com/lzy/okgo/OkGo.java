/*
 * Stand-in for OkGo (com.lzy.okgo), which no registry serves here: only the members this app
 * calls, handing the requests on to the real okhttp3.
 */
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

import okhttp3.OkHttpClient;

public class OkGo {
    public static final OkHttpClient CLIENT = new OkHttpClient();

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }
}
