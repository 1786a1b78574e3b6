/* Stand-in for the EZ SDK's helpers (com.videogo.util.Utils). */
package com.videogo.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Utils {

    /** Reads a 14-digit local time, yyyyMMddHHmmss; null if it is not one. */
    public static Calendar convert14Calender(String time) {
        if (time == null || !time.matches("\\d{14}")) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        format.setLenient(false);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(time));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }
}
