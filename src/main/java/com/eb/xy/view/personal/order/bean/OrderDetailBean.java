/*
 * Holds one order as DataBean: total price, code, state, consignee with phone and address, item
 * count, add and pay times, payWay, and a goodsIdentListVos list of lines, each with a picture,
 * name, attribute specification, quantity and price.
 */
package com.eb.xy.view.personal.order.bean;

import java.util.List;

/**
 * One order with its goods.
 */
public class OrderDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * totalPrice is kept as sent. This class doesn't sum quantity times price over the lines,
         * so lines of 2 × 9.5 and 1 × 3.0 give 22.0 only if a caller computes it.
         */
        private double totalPrice;
        private String indentCode;
        /**
         * state and payWay stay raw int codes, 0 when absent, so a caller has to map them to text.
         */
        private int state;
        private String consignee;
        private String phoneNumber;
        private String address;
        private int count;
        /**
         * addTime and payTime are strings as sent, not parsed dates, and they are null when the
         * reply omits them.
         */
        private String addTime;
        private int payWay;
        private String payTime;
        /**
         * The goods list is null, not empty, when the reply has no such key, so check for null
         * before looping over it.
         */
        private List<GoodsIdentListVosBean> goodsIdentListVos;

        public double getTotalPrice() {
            return totalPrice;
        }

        public String getIndentCode() {
            return indentCode;
        }

        public int getState() {
            return state;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getAddress() {
            return address;
        }

        public int getCount() {
            return count;
        }

        public String getAddTime() {
            return addTime;
        }

        public int getPayWay() {
            return payWay;
        }

        public String getPayTime() {
            return payTime;
        }

        public List<GoodsIdentListVosBean> getGoodsIdentListVos() {
            return goodsIdentListVos;
        }

        public static class GoodsIdentListVosBean {
            private String showPic;
            private String goodsName;
            private String attributeSpecification;
            private int quantity;
            private double price;

            public String getShowPic() {
                return showPic;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getAttributeSpecification() {
                return attributeSpecification;
            }

            public int getQuantity() {
                return quantity;
            }

            public double getPrice() {
                return price;
            }
        }
    }
}
