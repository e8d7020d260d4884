/*
 * Holds a page of orders, each with an indentId, an indentCode, a state code, a count, a
 * totalPrice and its goods lines. The line type repeats OrderDetailBean's fields but is a separate
 * class, so one can't be passed where the other is expected.
 */
package com.eb.xy.view.personal.order.bean;

import java.util.List;

/**
 * A page of orders.
 */
public class OrderListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int indentId;
        private String indentCode;
        private int state;
        /**
         * count is taken from the reply alongside the lines and is not computed here from their
         * quantities.
         */
        private int count;
        private double totalPrice;
        /**
         * Null rather than empty when the key is missing, so adapters that bind the lines need a
         * null check.
         */
        private List<GoodsIdentListVosBean> goodsIdentListVos;

        public int getIndentId() {
            return indentId;
        }

        public String getIndentCode() {
            return indentCode;
        }

        public int getState() {
            return state;
        }

        public int getCount() {
            return count;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public List<GoodsIdentListVosBean> getGoodsIdentListVos() {
            return goodsIdentListVos;
        }

        /**
         * The same five fields as in the detail payload, each 0 or null when the reply omits it.
         */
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
