/*
 * Converts between the server's text time and a millisecond stamp, both read in the device's time
 * zone.
 */
package com.landeno.zhuaba.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The server writes times as "yyyy-MM-dd HH:mm:ss"; a stamp is milliseconds as text.
 */
public class DateUtils {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String dateToStamp(String date) {
        try {
            return String.valueOf(new SimpleDateFormat(PATTERN).parse(date).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparsable date gives the stamp "0", the epoch.
            return "0";
        }
    }

    public static String stampToDate(String stamp) {
        // A stamp that is not a number throws NumberFormatException.
        return new SimpleDateFormat(PATTERN).format(new Date(Long.parseLong(stamp)));
    }
}
