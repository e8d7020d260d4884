/*
 * Wraps a list of saved addresses, each with an id, a name, pic, province, city, area, street
 * address and an int defaultVal. Nothing in these classes assigns a field, so every value stays
 * null or 0 unless a reflective mapper such as a JSON parser fills it.
 */
package com.eb.xy.view.personal.address.bean;

import java.util.List;

/**
 * Addresses; pic holds the phone number.
 */
public class AddressBean {
    private List<DataBean> data;

    /**
     * Returns the held list itself, not a copy, and null when the reply carried no data.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String pic;
        private String province;
        private String city;
        private String area;
        private String address;
        private int defaultVal;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public String getAddress() {
            return address;
        }

        public int getDefaultVal() {
            return defaultVal;
        }
    }
}
