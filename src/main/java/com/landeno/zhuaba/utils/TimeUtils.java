package com.landeno.zhuaba.utils;

import java.util.Date;

public class TimeUtils {

    /**
     * How long before "to" the time "from" was, e.g. "5分钟前".
     */
    public static String duration(Date from, Date to) {
        long minutes = (to.getTime() - from.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        return minutes / (24 * 60) + "天前";
    }
}
