package com.ypx.imagepicker.bean;

import java.io.Serializable;

/**
 * Replacement for YImagePicker 3.x (not served): a picked picture and the file of its crop.
 */
public class ImageItem implements Serializable {
    private final String cropUrl;

    public ImageItem(String cropUrl) {
        this.cropUrl = cropUrl;
    }

    public String getCropUrl() {
        return cropUrl;
    }
}
