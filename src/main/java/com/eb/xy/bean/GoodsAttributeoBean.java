/*
 * Holds a two-level reply: each entry names one specification group and lists its choices, and
 * each choice pairs an attributeId with its label. The grouping comes straight from the reply;
 * this class does not merge or sort anything.
 */
package com.eb.xy.bean;

import java.util.List;

/**
 * Specification groups of a goods item and their choices.
 */
public class GoodsAttributeoBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Group name shown above its choices.
         */
        private String specification;
        private List<GoodsAttributeVosBean> goodsAttributeVos;

        public String getSpecification() {
            return specification;
        }

        public List<GoodsAttributeVosBean> getGoodsAttributeVos() {
            return goodsAttributeVos;
        }

        public static class GoodsAttributeVosBean {
            /**
             * Numeric id of one choice; unset, it reads as 0.
             */
            private int attributeId;
            private String attribute;

            public int getAttributeId() {
                return attributeId;
            }

            public String getAttribute() {
                return attribute;
            }
        }
    }
}
