package com.eb.baselibrary;

import android.app.Application;

import com.coder.zzq.smartshow.toast.SmartToast;
import com.eb.baselibrary.util.PreferenceManager;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

/**
 * Hands the application context to the helpers that need one (preferences, toasts, logging).
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceManager.init(this);
        SmartToast.init(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
    }
}
