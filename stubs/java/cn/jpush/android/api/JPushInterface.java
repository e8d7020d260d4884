package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;

import java.util.Collections;

/**
 * Stand-in for the JPush SDK (a push service that can't be had here). It keeps the settings the
 * app hands it and reports an alias as set; no push ever arrives.
 */
public class JPushInterface {
    private static final String TAG = "JPushStandIn";
    private static boolean debugMode;
    private static final SparseArray<BasicPushNotificationBuilder> builders = new SparseArray<>();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (debugMode) {
            Log.d(TAG, "init " + context.getPackageName() + " (no push service here)");
        }
    }

    public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
        builders.put(id, builder);
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(0, alias, Collections.emptySet()));
    }
}
