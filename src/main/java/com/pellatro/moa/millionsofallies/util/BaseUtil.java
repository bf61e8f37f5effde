/*
 * A single helper that turns a view into a coloured spacer as tall as the status bar.
 */
package com.pellatro.moa.millionsofallies.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

public class BaseUtil {

    /** Gives the view the status bar's height and the colour colorRes, to sit under the status bar. */
    public static void setHeadTop(Activity activity, View view, int colorRes) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // getIdentifier gives 0 when the platform defines no such dimen, and the view then gets
        // height 0. The view must already have layout params.
        lp.height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        view.setLayoutParams(lp);
        view.setBackgroundColor(ContextCompat.getColor(activity, colorRes));
    }
}
