package com.eb.baselibrary;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.coder.zzq.smartshow.toast.SmartToast;
import com.eb.baselibrary.util.PreferenceManager;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

/**
 * Hands the application context to the helpers that need one (preferences, toasts, logging).
 */
public class BaseApplication extends Application {
    /** Whether the build is debuggable; only then do request and response bodies reach the log. */
    protected boolean debuggable;

    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceManager.init(this);
        SmartToast.init(this);
        // Response bodies carry tokens, so they reach the device log only in a debuggable build.
        debuggable = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return debuggable;
            }
        });
    }
}
