/*
 * Shows short toasts through one shared instance.
 */
package com.eb.baselibrary.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {
    private static final ToastUtils instance = new ToastUtils();

    public static ToastUtils getInstanse() {
        return instance;
    }

    public void showText(Context context, String text) {
        // A null context or null or empty text shows nothing and raises no error.
        if (context != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
