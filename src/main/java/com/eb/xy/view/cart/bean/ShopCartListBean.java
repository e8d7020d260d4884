/*
 * Holds one page of the cart: data wraps a list of entries, each describing one cart line with its
 * goods, chosen specification, picture, price and quantity.
 */
package com.eb.xy.view.cart.bean;

import java.util.List;

/**
 * A page of the cart.
 */
public class ShopCartListBean {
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
            /**
             * Identifies the cart line, not the goods; two lines for the same goods have different
             * values here.
             */
            private int shopCartId;
            /**
             * The goods id, spelled goodId in this class.
             */
            private int goodId;
            private String goodsName;
            /**
             * Text of the chosen specification, e.g. a size or colour.
             */
            private String attributeName;
            private String showImg;
            /**
             * A double; line totals with count are left to callers.
             */
            private double price;
            private int count;

            public int getShopCartId() {
                return shopCartId;
            }

            public int getGoodId() {
                return goodId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getAttributeName() {
                return attributeName;
            }

            public String getShowImg() {
                return showImg;
            }

            public double getPrice() {
                return price;
            }

            public int getCount() {
                return count;
            }
        }
    }
}
