/*
 * Wraps one Dialog holding a spinner. Because it is not cancelable, neither the back key nor an
 * outside tap closes it, so every show needs a matching dismiss from the caller.
 */
package com.pellatro.moa.millionsofallies.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** A plain loading dialog. */
public class DialogUtil {
    private Dialog dialog;

    public DialogUtil(Context context) {
        dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShow() {
        return dialog.isShowing();
    }
}
