/*
 * Holds an order preview reply: data carries a total price and one goods object. That object has
 * getters and setters for every field, so client code can read the preview and also rewrite it,
 * for example to change the count or specification before the order is placed.
 */
package com.eb.xy.view.order.bean;

/**
 * Order preview: the goods with the catalogue price and the total.
 */
public class AffirmIndentBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Total for the preview, kept apart from the item's own price below.
         */
        private double price;
        /**
         * A single goods object, not a list, so this preview describes one item.
         */
        private AffirmGoodsVoBean affirmGoodsVo;

        public double getPrice() {
            return price;
        }

        public AffirmGoodsVoBean getAffirmGoodsVo() {
            return affirmGoodsVo;
        }

        /**
         * Every field has a matching setter, so the object can be filled or changed in code rather
         * than only read.
         */
        public static class AffirmGoodsVoBean {
            private String attributeName;
            /**
             * Quantity of the item; unset, it reads as 0.
             */
            private int count;
            /**
             * Delivery text shown as given.
             */
            private String expressage;
            private int goodsId;
            private String goodsName;
            /**
             * An int whose values this class does not define.
             */
            private int goodsType;
            /**
             * price and retailPrice are two separate doubles; this class does not compute one from
             * the other.
             */
            private double price;
            private double retailPrice;
            /**
             * Picture reference for the item.
             */
            private String showPic;

            public String getAttributeName() {
                return attributeName;
            }

            public void setAttributeName(String attributeName) {
                this.attributeName = attributeName;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public String getExpressage() {
                return expressage;
            }

            public void setExpressage(String expressage) {
                this.expressage = expressage;
            }

            public int getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public int getGoodsType() {
                return goodsType;
            }

            public void setGoodsType(int goodsType) {
                this.goodsType = goodsType;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public double getRetailPrice() {
                return retailPrice;
            }

            public void setRetailPrice(double retailPrice) {
                this.retailPrice = retailPrice;
            }

            public String getShowPic() {
                return showPic;
            }

            public void setShowPic(String showPic) {
                this.showPic = showPic;
            }
        }
    }
}
