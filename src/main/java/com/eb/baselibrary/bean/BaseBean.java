package com.eb.baselibrary.bean;

/**
 * Envelope of every server reply.
 */
public class BaseBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
