package com.eb.xy.bean;

/**
 * Picture and price of one specification of a goods item.
 */
public class AttributeInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String showPic;
        private double nowPrice;

        public String getShowPic() {
            return showPic;
        }

        public double getNowPrice() {
            return nowPrice;
        }
    }
}
