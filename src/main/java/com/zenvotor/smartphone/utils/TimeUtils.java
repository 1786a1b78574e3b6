/*
 * Counts whole calendar days between two dates by moving both to local midnight and dividing the
 * difference by a day's milliseconds.
 */
package com.zenvotor.smartphone.utils;

import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    /** Whole calendar days from the start date to the end date (negative when end is earlier). */
    public static int getGapCount(Date startDate, Date endDate) {
        Calendar from = dayStart(startDate);
        Calendar to = dayStart(endDate);
        // Adding the zone and DST offsets evens out daylight-saving shifts. A 23-hour day plus its
        // 1 h DST offset change still divides to exactly one day.
        long utcFrom = from.getTimeInMillis() + from.get(Calendar.ZONE_OFFSET) + from.get(Calendar.DST_OFFSET);
        long utcTo = to.getTimeInMillis() + to.get(Calendar.ZONE_OFFSET) + to.get(Calendar.DST_OFFSET);
        return (int) ((utcTo - utcFrom) / (24L * 60 * 60 * 1000));
    }

    private static Calendar dayStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
