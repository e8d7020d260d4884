package com.luck.picture.lib.config;

/**
 * Replacement for PictureSelector 2.2 (not served): selection modes.
 */
public final class PictureConfig {
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
}
