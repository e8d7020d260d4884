package com.zhpan.bannerview.utils;

import android.content.res.Resources;

/**
 * Replacement for BannerViewPager 2.6 (not served for the support library).
 */
public class BannerUtils {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
