/*
 * Holds one goods item's detail reply in a single data object: name, pictures, price, sales,
 * delivery text, comments and description. Fields are read-only here.
 */
package com.eb.xy.bean;

import java.util.List;

/**
 * A goods item.
 */
public class GoodsDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String goodsName;
        private String showPic;
        private String coverPic;
        /**
         * An int, not a boolean; this class gives its values no meaning.
         */
        private int collect;
        private double price;
        private int sales;
        private String expressage;
        /**
         * Elements are untyped Object, so a reader has to cast or convert each comment itself.
         */
        private List<Object> commentListVos;
        /**
         * Free text, with no format applied here.
         */
        private String goodsInfo;

        public String getGoodsName() {
            return goodsName;
        }

        public String getShowPic() {
            return showPic;
        }

        public String getCoverPic() {
            return coverPic;
        }

        public int getCollect() {
            return collect;
        }

        public double getPrice() {
            return price;
        }

        public int getSales() {
            return sales;
        }

        public String getExpressage() {
            return expressage;
        }

        public List<Object> getCommentListVos() {
            return commentListVos;
        }

        public String getGoodsInfo() {
            return goodsInfo;
        }
    }
}
