/*
 * Subclasses the JPush WakedResultReceiver with no overrides, so the SDK's receiver behavior
 * applies unchanged.
 */
package com.eb.xy.jpush;

import cn.jpush.android.service.WakedResultReceiver;

public class MyWakedResultReceiver extends WakedResultReceiver {
}
