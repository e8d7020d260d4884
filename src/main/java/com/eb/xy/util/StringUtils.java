package com.eb.xy.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class StringUtils {

    /**
     * A number with thousands separators and two decimals, e.g. "1234567.5" gives "1,234,567.50".
     */
    public static String num2thousand00(String num) {
        return new DecimalFormat("#,##0.00").format(new BigDecimal(num));
    }
}
