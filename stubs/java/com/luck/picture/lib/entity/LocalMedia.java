package com.luck.picture.lib.entity;

/**
 * Replacement for PictureSelector 2.2 (not served): one picture, by path or URL.
 */
public class LocalMedia {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
