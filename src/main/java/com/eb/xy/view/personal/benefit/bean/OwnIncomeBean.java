/*
 * Holds one month's income summary: three totals money1 to money3 kept as strings, and a list of
 * records, each with a time, an attribute, an int type with its ready-made typeText, and a money
 * amount as a double.
 */
package com.eb.xy.view.personal.benefit.bean;

import java.util.List;

/**
 * Income totals and records of a month.
 */
public class OwnIncomeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The totals are strings, so they are shown as sent and need parsing before any
         * arithmetic; a missing total is null, not 0.
         */
        private String money1;
        private String money2;
        private String money3;
        private List<ListBean> list;

        public String getMoney1() {
            return money1;
        }

        public String getMoney2() {
            return money2;
        }

        public String getMoney3() {
            return money3;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String time;
            private String attribute;
            private String typeText;
            /**
             * type is the numeric code and typeText is its display text; both are sent by the
             * server, and this class never maps one to the other.
             */
            private int type;
            private double money;

            public String getTime() {
                return time;
            }

            public String getAttribute() {
                return attribute;
            }

            public String getTypeText() {
                return typeText;
            }

            public int getType() {
                return type;
            }

            public double getMoney() {
                return money;
            }
        }
    }
}
