/*
 * Formats millisecond timestamps as calendar-date text, yyyy-MM-dd unless a pattern is given, and
 * reports a file's last-modified date the same way. Each call builds its own SimpleDateFormat in
 * the device's time zone.
 */
package com.elreza.groupphoto.utils.imageprocess.utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 格式化时间工具类
 */
public class DateUtils {

    public static String formatDate(long timeMillis) {
        return formatDateWithPattern(timeMillis, "yyyy-MM-dd");
    }


    public static String formatDateWithPattern(long timeMillis, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        return sdf.format(new Date(timeMillis));
    }

    public static String getFileDate(String path) {
        File file = new File(path);
        if (file.exists()) {
            return formatDate(file.lastModified());
        }
        return "1970-01-01";
    }

}
