/*
 * Wraps a single address as one DataBean with the same fields as an AddressBean entry except the
 * id, so the id is not part of this payload.
 */
package com.eb.xy.view.personal.address.bean;

/**
 * One address; pic holds the phone number.
 */
public class AddressDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String pic;
        private String province;
        private String city;
        private String area;
        private String address;
        /**
         * An int rather than a boolean, so whatever value the reply sends is kept as is, and it is
         * 0 when the key is absent.
         */
        private int defaultVal;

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
