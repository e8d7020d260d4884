/*
 * Holds the category reply as a list, each entry pairing a numeric categoryId with its display
 * name.
 */
package com.eb.xy.bean;

import java.util.List;

/**
 * Goods categories.
 */
public class CategoryListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An id that was never set reads as 0.
         */
        private int categoryId;
        private String categoryName;

        public int getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }
    }
}
