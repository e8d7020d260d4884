package com.eb.baselibrary.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that ignores a second tap on the same listener within half a second.
 */
public abstract class OnMultiClickListener implements View.OnClickListener {
    private static final long INTERVAL = 500;
    private long lastClickTime = -INTERVAL;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= INTERVAL) {
            lastClickTime = now;
            onMultiClick(v);
        }
    }
}
