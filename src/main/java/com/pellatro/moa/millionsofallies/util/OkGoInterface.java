/*
 * Callbacks through which OkGoUtil.get reports a request's outcome: the body on success, or the
 * failure on error.
 */
package com.pellatro.moa.millionsofallies.util;

import okhttp3.Call;
import okhttp3.Response;

public interface OkGoInterface {
    void onSuccess(String s, Call call, Response response);

    /** Handling the reply threw, as with a body that is not the expected JSON. */
    void onException(String s);

    void onError(Call call, Response response, Exception e);
}
