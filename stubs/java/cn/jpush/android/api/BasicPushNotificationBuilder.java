package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush SDK: how a push notification would look.
 */
public class BasicPushNotificationBuilder {
    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
