/*
 * Rounds half up through BigDecimal instead of binary double arithmetic.
 */
package com.eb.baselibrary.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money as plain decimal strings ("12.50") that Double.parseDouble reads back.
 */
public class FormatUtil {

    public static String setDoubleToString(double value) {
        // valueOf uses the double's shortest decimal form, so 2.675 gives 2.68; toPlainString
        // avoids exponent notation.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String setDoubleToString(String value) {
        // Null or blank text counts as 0 and gives 0.00; other non-numeric text throws
        // NumberFormatException.
        return setDoubleToString(value == null || value.trim().isEmpty() ? 0 : Double.parseDouble(value));
    }

    public static String setDoubleOneToString(double value) {
        return BigDecimal.valueOf(value).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }
}
