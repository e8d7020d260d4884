/*
 * Holds the request body for deleting cart entries: a list of DataBean values, each pairing one
 * goods id with a token. The outer list is read and written only through its getter and setter.
 * Each DataBean gets its values from its constructor or its setters.
 */
package com.eb.xy.view.cart.bean;

import java.util.List;

public class DeleteCartBean {

    private List<DataBean> GoodsIdDto;

    public List<DataBean> getGoodsIdDto() {
        return GoodsIdDto;
    }

    public void setGoodsIdDto(List<DataBean> goodsIdDto) {
        GoodsIdDto = goodsIdDto;
    }

    public static class DataBean {
        private int goodsId;
        private String token;


        public DataBean(int goodsId, String token) {
            this.goodsId = goodsId;
            this.token = token;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
