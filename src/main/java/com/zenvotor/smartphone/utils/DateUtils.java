package com.zenvotor.smartphone.utils;

import android.content.Context;
import android.icu.util.ChineseCalendar;
import android.icu.util.TimeZone;
import android.icu.util.ULocale;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Chinese (lunar) calendar dates for the holiday lists: the 24 solar terms of a year and the
 * length of a lunar month. Dates are taken in China time (UTC+8).
 */
public class DateUtils {

    private static final double DAY_MILLIS = 24 * 60 * 60 * 1000.0;
    private static final long CHINA_OFFSET = 8 * 60 * 60 * 1000L;
    private static DateUtils instance;

    public static synchronized DateUtils getInstance() {
        if (instance == null) {
            instance = new DateUtils();
        }
        return instance;
    }

    /**
     * The lunar dates, as "MMDD", of the 24 solar terms in the Gregorian year, in calendar order
     * from Minor Cold (sun at 285 degrees) to Winter Solstice.
     */
    public List<String> getSolarDate(int year, Context context) {
        GregorianCalendar day = new GregorianCalendar(java.util.TimeZone.getTimeZone("UTC"));
        day.clear();
        day.set(year, Calendar.JANUARY, 1);
        long firstMidnight = day.getTimeInMillis() - CHINA_OFFSET;
        int days = day.getActualMaximum(Calendar.DAY_OF_YEAR);
        String[] dates = new String[24];
        double before = sunLongitude(firstMidnight);
        for (int d = 0; d < days; d++) {
            long midnight = firstMidnight + (long) ((d + 1) * DAY_MILLIS);
            double after = sunLongitude(midnight);
            for (int k = 0; k < 24; k++) {
                double target = (285 + 15 * k) % 360;
                if (dates[k] == null && signedGap(before, target) < 0 && signedGap(after, target) >= 0) {
                    dates[k] = lunarDate(midnight - (long) (DAY_MILLIS / 2));
                }
            }
            before = after;
        }
        List<String> list = new ArrayList<>();
        for (String date : dates) {
            list.add(date);
        }
        return list;
    }

    /** The number of days (29 or 30) of the lunar month in the lunar year that starts in the Gregorian year. */
    public int monthDays(int year, int month) {
        ChineseCalendar calendar = new ChineseCalendar(TimeZone.getTimeZone("GMT+8"), ULocale.CHINA);
        calendar.clear();
        calendar.set(ChineseCalendar.EXTENDED_YEAR, year + 2637);
        calendar.set(ChineseCalendar.MONTH, month - 1);
        calendar.set(ChineseCalendar.IS_LEAP_MONTH, 0);
        calendar.set(ChineseCalendar.DAY_OF_MONTH, 1);
        return calendar.getActualMaximum(ChineseCalendar.DAY_OF_MONTH);
    }

    private static String lunarDate(long millis) {
        ChineseCalendar calendar = new ChineseCalendar(TimeZone.getTimeZone("GMT+8"), ULocale.CHINA);
        calendar.setTimeInMillis(millis);
        int month = calendar.get(ChineseCalendar.MONTH) + 1;
        int day = calendar.get(ChineseCalendar.DAY_OF_MONTH);
        return (month < 10 ? "0" : "") + month + (day < 10 ? "0" : "") + day;
    }

    /** The angle from target to longitude, in (-180, 180]. */
    private static double signedGap(double longitude, double target) {
        double gap = (longitude - target) % 360;
        if (gap > 180) {
            gap -= 360;
        } else if (gap <= -180) {
            gap += 360;
        }
        return gap;
    }

    /** The sun's apparent ecliptic longitude in degrees (low-precision solar theory, about 0.01 degree). */
    private static double sunLongitude(long millis) {
        double t = (millis / DAY_MILLIS + 2440587.5 - 2451545.0) / 36525.0;
        double l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t;
        double m = Math.toRadians(357.52911 + 35999.05029 * t - 0.0001537 * t * t);
        double c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(m)
                + (0.019993 - 0.000101 * t) * Math.sin(2 * m) + 0.000289 * Math.sin(3 * m);
        double omega = Math.toRadians(125.04 - 1934.136 * t);
        double longitude = l0 + c - 0.00569 - 0.00478 * Math.sin(omega);
        longitude %= 360;
        return longitude < 0 ? longitude + 360 : longitude;
    }
}
