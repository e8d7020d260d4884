/*
 * Changes the status bar's colour and icon tint by setting window flags and system UI visibility
 * bits on an Activity's window. transparencyBar lets content draw under a transparent bar,
 * setStatusBarColor paints it from a colour resource, and the light and dark modes switch the icon
 * tint. transparencyBarLight chains the first and the light mode in a fixed order.
 */
package com.eb.baselibrary.util;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and icon modes on the platform's own window flags.
 */
public class StatusBarUtil {

    public static void transparencyBar(Activity activity) {
        Window window = activity.getWindow();
        // Clears the translucent flag, because while it is set the platform ignores the colour
        // passed to setStatusBarColor.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Replaces every system UI visibility bit, including any light-status-bar bit set earlier,
        // so light mode has to be applied after this call.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // setStatusBarColor only takes effect while the window draws the system bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * @param colorId a colour resource id
     */
    public static void setStatusBarColor(Activity activity, int colorId) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorId));
    }

    /**
     * The ROM type for the light/dark modes; the platform's own flags serve every ROM here.
     */
    public static int androidSystem(Activity activity) {
        // Always 0; statusBarLightMode and statusBarDarkMode do not read their type argument.
        return 0;
    }

    public static void statusBarLightMode(Activity activity, int type) {
        View decor = activity.getWindow().getDecorView();
        // ORs in the light bit, giving dark icons, and keeps the bits already set.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void statusBarDarkMode(Activity activity, int type) {
        View decor = activity.getWindow().getDecorView();
        // Masks out only the light bit, giving light icons, and keeps every other bit.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void transparencyBarLight(Activity activity) {
        // Must run first, since it overwrites the visibility bits that the next line adds to.
        transparencyBar(activity);
        statusBarLightMode(activity, androidSystem(activity));
    }
}
