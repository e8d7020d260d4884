/*
 * Holds one month of a balance: moneyIn and moneyOut totals as doubles, and a list of records,
 * each with an attribute, a time string and a money amount.
 */
package com.eb.xy.view.personal.wallet.bean;

import java.util.List;

/**
 * A month of one balance: in, out and records.
 */
public class MonthlyBillBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The totals are kept as sent. The class doesn't add up the records, so the totals need
         * not equal a sum over list.
         */
        private double moneyIn;
        private double moneyOut;
        private List<ListBean> list;

        public double getMoneyIn() {
            return moneyIn;
        }

        public double getMoneyOut() {
            return moneyOut;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String attribute;
            private String time;
            private double money;

            public String getAttribute() {
                return attribute;
            }

            public String getTime() {
                return time;
            }

            public double getMoney() {
                return money;
            }
        }
    }
}
