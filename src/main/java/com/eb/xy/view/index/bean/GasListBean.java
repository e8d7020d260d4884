/*
 * Holds one page of gas stations: data wraps a list, each entry giving a code, name, address, two
 * money values, a distance and coordinates. No field is converted here.
 */
package com.eb.xy.view.index.bean;

import java.util.List;

/**
 * A page of gas stations.
 */
public class GasListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String code;
            private String name;
            private String address;
            /**
             * money1 and money2 are kept as the two doubles received; this class gives them no
             * units or meaning.
             */
            private double money1;
            private double money2;
            /**
             * Its unit is not set by this class.
             */
            private double distance;
            /**
             * Latitude and longitude as doubles; unset, both read as 0.
             */
            private double lat;
            private double lng;

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }

            public String getAddress() {
                return address;
            }

            public double getMoney1() {
                return money1;
            }

            public double getMoney2() {
                return money2;
            }

            public double getDistance() {
                return distance;
            }

            public double getLat() {
                return lat;
            }

            public double getLng() {
                return lng;
            }
        }
    }
}
