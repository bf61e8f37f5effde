/*
 * Reads the saved login from the private preferences file named Constant.USER_INFO, where it is
 * stored as JSON under the same key. Each getInstance call builds a new wrapper.
 */
package com.pellatro.moa.millionsofallies.appconfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pellatro.moa.millionsofallies.entity.LoginData;

/** The saved login, kept as JSON in SharedPreferences under Constant.USER_INFO. */
public class SpConfig {
    private SharedPreferences sp;

    private SpConfig(Context context) {
        sp = context.getSharedPreferences(Constant.USER_INFO, Context.MODE_PRIVATE);
    }

    public static SpConfig getInstance(Context context) {
        return new SpConfig(context);
    }

    /** With nothing saved, an empty LoginData. */
    public LoginData getUserInfo() {
        // Gson gives null for a null string, and text that is not valid JSON makes it throw.
        LoginData data = new Gson().fromJson(sp.getString(Constant.USER_INFO, null), LoginData.class);
        return data == null ? new LoginData() : data;
    }
}
