package com.eb.xy.bean;

import java.util.List;

/**
 * Paths of uploaded files.
 */
public class UploadBean {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
