/*
 * Turns a duration in milliseconds into clock text by treating it as a time of day.
 */
package e.a.util;

import android.text.format.DateFormat;

import java.util.Calendar;
import java.util.Date;

public class TimeFormatter {

    public static CharSequence formatDuration(int duration) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // After clear() the calendar sits at midnight of its base day in the local zone, so the
        // added duration gives matching clock fields: 125000 ms gives hours 0 and the text 02:05.
        calendar.add(Calendar.MILLISECOND, duration);
        Date date = calendar.getTime();

        int hours = duration / 1000 / 60 / 60;
        String format = hours > 0 ? "kk:mm:ss" : "mm:ss";
        return DateFormat.format(format, date);
    }

}
