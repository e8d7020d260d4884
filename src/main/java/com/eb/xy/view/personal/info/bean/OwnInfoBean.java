/*
 * Carries the account as one DataBean: id, mobile, name, portrait, three balances money1 to money3
 * as doubles, shenfen as a string and vipLevel as an int, each readable only through its getter.
 */
package com.eb.xy.view.personal.info.bean;

/**
 * The account: name, avatar, balances and VIP level.
 */
public class OwnInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String mobile;
        private String name;
        private String portrait;
        /**
         * The balances are doubles, so sums such as 0.1 + 0.2 come out as 0.30000000000000004.
         * Format them for display and don't compare them for exact equality.
         */
        private double money1;
        private double money2;
        private double money3;
        private String shenfen;
        private int vipLevel;

        public int getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getPortrait() {
            return portrait;
        }

        public double getMoney1() {
            return money1;
        }

        public double getMoney2() {
            return money2;
        }

        public double getMoney3() {
            return money3;
        }

        public String getShenfen() {
            return shenfen;
        }

        public int getVipLevel() {
            return vipLevel;
        }
    }
}
