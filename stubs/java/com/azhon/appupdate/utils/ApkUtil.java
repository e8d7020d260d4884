package com.azhon.appupdate.utils;

import android.content.Context;

import java.io.File;

/**
 * Replacement for AppUpdate 2.x (not served).
 */
public final class ApkUtil {

    /**
     * Removes a leftover APK; true when a file was deleted.
     */
    public static boolean deleteOldApk(Context context, String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
