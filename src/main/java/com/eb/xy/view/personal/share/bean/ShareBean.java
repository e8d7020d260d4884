/*
 * Wraps a money amount as a double and a num count as an int, both 0 when the reply omits them.
 */
package com.eb.xy.view.personal.share.bean;

/**
 * Share income and number of people invited.
 */
public class ShareBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private double money;
        private int num;

        public double getMoney() {
            return money;
        }

        public int getNum() {
            return num;
        }
    }
}
