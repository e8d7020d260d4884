package com.ypx.imagepicker.bean;

import java.util.EnumSet;
import java.util.Set;

/**
 * Replacement for YImagePicker 3.x (not served): picture formats.
 */
public enum MimeType {
    JPEG("image/jpeg"), PNG("image/png"), GIF("image/gif"), BMP("image/bmp"), WEBP("image/webp");

    public final String mimeType;

    MimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.allOf(MimeType.class);
    }
}
