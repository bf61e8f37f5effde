/* Stand-in for OkGo's StringCallback (com.lzy.okgo), which no registry serves here. */
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

/** Called on the main thread with the reply's body, or with what went wrong. */
public abstract class StringCallback {
    /**
     * Unlike OkGo's callbacks, this stub has no onBefore or onAfter hooks.
     */
    public abstract void onSuccess(String s, Call call, Response response);

    /** response is null when no reply came. */
    public void onError(Call call, Response response, Exception e) {
    }
}
