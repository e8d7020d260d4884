/*
 * All three fields are final and set once in the constructor, so showing a changed amount takes a
 * new instance. img is an int supplied by the caller.
 */
package com.eb.xy.view.personal.wallet.bean;

/**
 * One wallet banner page: the balance's name, amount and picture.
 */
public class WalletInfoBannerBean {
    private final String name;
    private final double money;
    private final int img;

    public WalletInfoBannerBean(String name, double money, int img) {
        this.name = name;
        this.money = money;
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public double getMoney() {
        return money;
    }

    public int getImg() {
        return img;
    }
}
