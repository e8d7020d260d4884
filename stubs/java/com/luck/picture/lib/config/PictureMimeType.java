package com.luck.picture.lib.config;

/**
 * Replacement for PictureSelector 2.2 (not served): media kinds and picture formats.
 */
public final class PictureMimeType {
    public static final String PNG = ".png";

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }
}
