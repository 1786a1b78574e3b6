package com.zenvotor.smartphone.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Labels of the camera playback screen. */
public class RemoteListUtil {

    /** Seconds as "HH:mm:ss". */
    public static String convToUIDuration(int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** The day as "MM-dd". */
    public static String converToMonthAndDay(Date date) {
        return new SimpleDateFormat("MM-dd", Locale.US).format(date);
    }
}
