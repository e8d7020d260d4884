/*
 * Declares an empty class with no fields or methods.
 */
package com.eb.xy.util;

public class MyDialogUtils {
}
