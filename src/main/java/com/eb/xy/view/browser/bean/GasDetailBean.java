package com.eb.xy.view.browser.bean;

/**
 * The URL of a gas station page.
 */
public class GasDetailBean {
    private String data;

    public String getData() {
        return data;
    }
}
