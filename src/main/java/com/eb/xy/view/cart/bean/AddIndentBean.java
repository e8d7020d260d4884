package com.eb.xy.view.cart.bean;

/**
 * A created order: its amount, code and the red-envelope money that can pay it.
 */
public class AddIndentBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private double price;
        private String indentCode;
        private double money;

        public double getPrice() {
            return price;
        }

        public String getIndentCode() {
            return indentCode;
        }

        public double getMoney() {
            return money;
        }
    }
}
