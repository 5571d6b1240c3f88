package com.web.ibook.utils.common;

import com.web.ibook.common.util.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DurationFormatter {

    private static final String DATE_PATTERN = "yyyy-MM-dd";

    /** A duration as days, hours and minutes, e.g. "1天2小时3分钟"; seconds round up to a minute. */
    public static String format(long durationMillis) {
        long minutes = (durationMillis + 59999) / 60000;
        long days = minutes / 1440;
        long hours = minutes % 1440 / 60;
        minutes %= 60;
        return (days > 0 ? days + "天" : "") + (days > 0 || hours > 0 ? hours + "小时" : "") + minutes + "分钟";
    }

    /** Today as "yyyy-MM-dd", the form getDistance reads back. */
    public static String getCurrentDate() {
        return DateUtils.formatTime(System.currentTimeMillis(), DATE_PATTERN);
    }

    /** Whole units from dateB to dateA (both "yyyy-MM-dd"); 0 when one does not parse. */
    public static long getDistance(String dateA, String dateB, long unitMillis) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
        try {
            return (format.parse(dateA).getTime() - format.parse(dateB).getTime()) / unitMillis;
        } catch (ParseException e) {
            return 0;
        }
    }
}
