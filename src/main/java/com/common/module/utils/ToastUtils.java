/*
 * Shows short toasts from text or a string resource, and skips a null context or empty text.
 */
package com.common.module.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The toast is built on the application context, not the context passed in.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        if (context == null) {
            return;
        }
        // The resource string goes through the text overload, so an empty resource string is
        // skipped as well.
        show(context, context.getString(resId));
    }
}
