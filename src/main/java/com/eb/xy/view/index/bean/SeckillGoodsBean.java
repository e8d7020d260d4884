/*
 * Holds the flash-sale list, each entry with a picture, its sale price and the normal price.
 */
package com.eb.xy.view.index.bean;

import java.util.List;

/**
 * Flash-sale goods.
 */
public class SeckillGoodsBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String showPic;
        /**
         * Price during the sale, kept beside price so both can be shown.
         */
        private double seckillPrice;
        private double price;

        public String getShowPic() {
            return showPic;
        }

        public double getSeckillPrice() {
            return seckillPrice;
        }

        public double getPrice() {
            return price;
        }
    }
}
