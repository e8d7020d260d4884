/*
 * Holds one page of goods, data wrapping a list of items; a missing data object or list reads as
 * null.
 */
package com.eb.xy.bean;

import java.util.List;

/**
 * A page of goods.
 */
public class IndexDayNewBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One goods item of the page, with its id, name, picture, price and sales count; unset
         * numbers read as 0.
         */
        public static class ListBean {
            private int goodsId;
            private String goodsName;
            private String showPic;
            private double price;
            private int sales;

            public int getGoodsId() {
                return goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getShowPic() {
                return showPic;
            }

            public double getPrice() {
                return price;
            }

            public int getSales() {
                return sales;
            }
        }
    }
}
