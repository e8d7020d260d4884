/*
 * Holds an agreement reply, whose single data object carries the text in content; getData is null
 * if data was never set.
 */
package com.eb.xy.bean;

/**
 * An agreement text (HTML).
 */
public class AgreementBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
