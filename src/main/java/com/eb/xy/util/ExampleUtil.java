package com.eb.xy.util;

import android.content.Context;
import android.provider.Settings;

/**
 * The device's id, used as the push alias.
 */
public class ExampleUtil {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
