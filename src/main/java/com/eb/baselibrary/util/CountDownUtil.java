/*
 * Runs one countdown at a time on a main-thread Handler. start cancels any running countdown, then
 * posts a Runnable that ticks, subtracts step and reposts itself every step seconds.
 */
package com.eb.baselibrary.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts down on the main thread: onTick gets the seconds left, onFimish comes after the last tick.
 */
public class CountDownUtil {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable task;

    public interface onTimerCallBack {
        void onTick(long time);

        void onFimish();
    }

    /**
     * total and step are in seconds. Example: total 3 with step 1 ticks 3, 2, 1, then calls
     * onFimish one second later; step must be positive for left to fall.
     */
    public void start(long total, long step, onTimerCallBack callBack) {
        onDestroy();
        task = new Runnable() {
            long left = total;

            @Override
            public void run() {
                if (left <= 0) {
                    task = null;
                    callBack.onFimish();
                    return;
                }
                callBack.onTick(left);
                left -= step;
                handler.postDelayed(this, step * 1000);
            }
        };
        handler.post(task);
    }

    public void onDestroy() {
        if (task != null) {
            // Removing the pending task stops both further ticks and onFimish.
            handler.removeCallbacks(task);
            task = null;
        }
    }
}
