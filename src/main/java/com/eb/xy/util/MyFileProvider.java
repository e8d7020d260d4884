/*
 * Subclasses the support-library FileProvider with no overrides, so it behaves as FileProvider
 * does.
 */
package com.eb.xy.util;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
