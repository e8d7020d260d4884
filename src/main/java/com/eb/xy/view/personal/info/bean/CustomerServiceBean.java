/*
 * Wraps a single telephone string under data; both data and the number are null when the reply
 * lacks them.
 */
package com.eb.xy.view.personal.info.bean;

/**
 * The customer service phone number.
 */
public class CustomerServiceBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String telephone;

        public String getTelephone() {
            return telephone;
        }
    }
}
