package com.coder.zzq.smartshow.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for SmartShow's SmartToast (not served by any registry here): plain platform toasts,
 * the kind shown as a prefix of the text.
 */
public class SmartToast {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    private static void show(String prefix, CharSequence msg) {
        if (appContext != null) {
            Toast.makeText(appContext, prefix + msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void error(CharSequence msg) {
        show("✕ ", msg);
    }

    public static void success(CharSequence msg) {
        show("✓ ", msg);
    }

    public static void warning(CharSequence msg) {
        show("! ", msg);
    }
}
