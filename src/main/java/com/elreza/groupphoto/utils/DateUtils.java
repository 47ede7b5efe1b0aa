package com.elreza.groupphoto.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. Dates are shown and sent as "yyyy-MM-dd"; server times are parsed from
 * "yyyy-MM-dd HH:mm:ss" (shorter forms and plain millisecond numbers are accepted too).
 */
public class DateUtils {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static final String[] TIME_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * Server time text to milliseconds; 0 when it is empty or cannot be read.
     */
    public static long parseTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        String text = time.trim();
        if (text.matches("\\d+")) {
            return Long.parseLong(text);
        }
        for (String pattern : TIME_PATTERNS) {
            try {
                // A new formatter per call: SimpleDateFormat is not thread safe.
                Date date = new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
                if (date != null) {
                    return date.getTime();
                }
            } catch (ParseException e) {
                // try the next, shorter pattern
            }
        }
        return 0;
    }

    public static long parseTimeString(String time) {
        return parseTime(time);
    }

    public static long toMillis(String time) {
        return parseTime(time);
    }

    /**
     * The moment the given number of days before now, e.g. 30 gives 30 days ago.
     */
    public static long getTimeBeforeDays(int days) {
        return System.currentTimeMillis() - days * DAY_MILLIS;
    }

    public static long createdTimeFromDays(int days) {
        return getTimeBeforeDays(days);
    }

    public static long dayOffsetToMillis(int days) {
        return getTimeBeforeDays(days);
    }

    public static long daysAgo(int days) {
        return getTimeBeforeDays(days);
    }

    /**
     * Today 00:00:00.000 in local time.
     */
    public static long getTodayStart() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Today 23:59:59.999 in local time.
     */
    public static long getTodayEnd() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }

    /** Its callers pass MediaStore's DATE_ADDED, in seconds. */
    public static String formatDate(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(seconds * 1000));
    }

    public static String getCurrentDate() {
        return formatDate(System.currentTimeMillis() / 1000);
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * The birthday of someone born the given number of days ago, as "yyyy-MM-dd".
     */
    public static String getBirthdayByDays(int days) {
        return formatDate(getTimeBeforeDays(days) / 1000);
    }

    /**
     * A "yyyy-MM-dd" birthday as "yyyy年MM月dd日"; text that is not such a date is returned as is.
     */
    public static String formatBirthday(String birthday) {
        Date date = parseBirthday(birthday);
        if (date == null) {
            return birthday;
        }
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(date);
    }

    /**
     * Age in whole years from a "yyyy-MM-dd" birthday to today, as text. A birthday that cannot be
     * read gives "1", the age the callers send when there is no birthday.
     */
    public static String getAge(String birthday) {
        Date date = parseBirthday(birthday);
        if (date == null) {
            return "1";
        }
        Calendar born = Calendar.getInstance();
        born.setTime(date);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // One year less while this year's birthday is still ahead.
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return String.valueOf(Math.max(age, 0));
    }

    private static Date parseBirthday(String birthday) {
        if (TextUtils.isEmpty(birthday)) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(birthday.trim());
        } catch (ParseException e) {
            return null;
        }
    }
}
