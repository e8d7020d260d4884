package com.eb.xy.view.personal.setting.bean;

/**
 * The newest app version and the path of its APK.
 */
public class VersionBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String href;

        public String getName() {
            return name;
        }

        public String getHref() {
            return href;
        }
    }
}
