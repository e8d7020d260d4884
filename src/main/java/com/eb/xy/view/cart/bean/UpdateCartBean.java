package com.eb.xy.view.cart.bean;

/**
 * Reply to a cart change.
 */
public class UpdateCartBean {
}
