/*
 * Request body holding the cart items chosen for an order. Each AffirmIndentDto carries the
 * address, specification, count, goods id and token; the list goes in through setBean.
 */
package com.eb.xy.view.cart.bean;

import java.util.List;

/**
 * Request body of the goods chosen in the cart for an order, each with its token.
 */
public class AffirmIndentDtos {

    private List<AffirmIndentDto> bean;

    public List<AffirmIndentDto> getBean() {
        return bean;
    }

    public void setBean(List<AffirmIndentDto> bean) {
        this.bean = bean;
    }

    /**
     * Has setters only, so its values can be written here but not read back.
     */
    public static class AffirmIndentDto {
        private int addressId;
        private String attributeName;
        /**
         * An int; this class does not check that it is positive.
         */
        private int count;
        private int goodsId;
        /**
         * The token goes with every item rather than once on the wrapper.
         */
        private String token;

        public void setAddressId(int addressId) {
            this.addressId = addressId;
        }

        public void setAttributeName(String attributeName) {
            this.attributeName = attributeName;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
