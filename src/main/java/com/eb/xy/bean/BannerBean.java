/*
 * Holds a banner reply as a list of entries, each giving only a picture reference in pic; the list
 * is null if never set.
 */
package com.eb.xy.bean;

import java.util.List;

/**
 * Home page banners.
 */
public class BannerBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String pic;

        public String getPic() {
            return pic;
        }
    }
}
