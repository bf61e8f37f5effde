/*
 * Sends GET requests through OkGo and forwards their outcome to an OkGoInterface. Each map entry
 * becomes a query parameter. An exception thrown while the callback handles a successful body is
 * caught and reported through onException instead.
 */
package com.pellatro.moa.millionsofallies.util;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class OkGoUtil {

    public static HashMap<String, String> getMap() {
        return new HashMap<>();
    }

    /**
     * useCache: whether a failed request may fall back to the reply kept from an earlier success.
     */
    public static void get(Context context, String url, HashMap<String, String> map, boolean useCache, final OkGoInterface okGoInterface) {
        GetRequest mRequest = OkGo.get(url);
        for (String key : map.keySet()) {
            // Parameters follow the HashMap's iteration order, so their order in the URL is not
            // fixed.
            mRequest.params(key, map.get(key));
        }
        // NO_CACHE neither reads nor stores a reply, so such a request simply fails when the
        // server cannot be reached.
        mRequest.cacheMode(useCache ? CacheMode.REQUEST_FAILED_READ_CACHE : CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            okGoInterface.onSuccess(s, call, response);
                        } catch (Exception e) {
                            okGoInterface.onException(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        okGoInterface.onError(call, response, e);
                    }
                });
    }
}
