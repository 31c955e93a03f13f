/*
 * Null-safe string checks: blankness after trimming, and the shape of a mobile number.
 */
package com.landeno.zhuaba.utils;

public class StringUtils {

    public static boolean isBlank(String str) {
        // Null counts as blank, and so does a string of only whitespace.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean checkMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }
}
