package com.lanvavan.xdy.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class OSUtils {

    /**
     * Whole days from start to end, both in the given pattern; 0 when a date cannot be parsed.
     */
    public static long dateDiff(String start, String end, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try {
            return Math.round((format.parse(end).getTime() - format.parse(start).getTime()) / (24 * 60 * 60 * 1000d));
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * a / b rounded half up to scale decimals.
     */
    public static double div(double a, double b, int scale) {
        return new BigDecimal(Double.toString(a)).divide(new BigDecimal(Double.toString(b)), scale, RoundingMode.HALF_UP).doubleValue();
    }
}
