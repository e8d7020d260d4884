package com.eb.baselibrary.bean;

/**
 * EventBus message, a plain tag such as "login_timeout".
 */
public class MessageEvent {
    private final String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
