/*
 * Holds a login reply: a status code, a message and a data object with the token.
 */
package com.eb.xy.view.login.bean;

/**
 * Login reply with the token.
 */
public class LoginSuccessBean {
    /**
     * An unset code reads as 0.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
