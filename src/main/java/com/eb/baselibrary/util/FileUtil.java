/*
 * Reads a whole asset into memory through a growing byte buffer, then decodes it once.
 */
package com.eb.baselibrary.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    /**
     * Reads an asset as UTF-8 text; an unreadable asset gives "".
     */
    public static String getJsonFile(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decoding after every byte is read keeps a multi-byte UTF-8 character from being
            // split between 8 KB reads.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
