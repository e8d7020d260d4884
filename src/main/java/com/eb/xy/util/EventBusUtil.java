/*
 * Posts events on the default EventBus; postMsg wraps a bare tag in a MessageEvent.
 */
package com.eb.xy.util;

import com.eb.baselibrary.bean.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil {
    public static void postMsg(String tag) {
        MessageEvent messageEvent = new MessageEvent(tag);
        EventBus.getDefault().post(messageEvent);
    }

    public static void postMessageEvent(MessageEvent event) {
        EventBus.getDefault().post(event);
    }
}
