/*
 * Turns a past moment into a relative-time phrase in Persian by measuring the gap to now in whole
 * seconds and picking the largest unit that fits. Two overloads share the same ladder of units:
 * one takes epoch milliseconds, and the other first parses a "yyyy-MM-dd kk:mm:ss" string. A gap
 * of one 360-day year or more falls back to an absolute date-time string, and a gap of exactly
 * zero milliseconds returns a "now" phrase instead.
 */
package obterix.mre.eramframework;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeAgo {
    public static final String secAgo = " ثانیه پیش";
    public static final String minAgo = " دقیقه پیش";
    public static final String hoursAgo = " ساعت پیش";
    public static final String daysAgo = " روز پیش";
    public static final String weekAgo = " هفته پیش";
    public static final String monthAgo = " ماه پیش"; // 30~ days
    /**
     * second is milliseconds per second, but every other unit is a count of seconds, so all
     * comparisons below work on seconds. A month is a flat 30 days and a year is 12 such months,
     * which is 360 days.
     */
    static int second = 1000;
    static int minute = 60;
    static int hour = minute * 60;
    static int day = hour * 24;
    static int week = day * 7;
    static int month = day * 30;
    static int year = month * 12;
    @SuppressLint("SimpleDateFormat")
    public static String DateDifference(long time) {

        long currentTime = System.currentTimeMillis();
        long difference = currentTime - time;

        // The gap is truncated to whole seconds, and Math.abs makes a future time read the same as
        // a past one. For example, a gap of 7,500,000 ms gives 7500 s, which fails abs < 60 and
        // abs / 3600 < 1 but passes abs / 86400 < 1, so the result is 2 plus the hours suffix.
        int abs = Math.abs((int) (difference / second));

        String conversionTime = "";
        if (abs < minute) {
            conversionTime = abs + secAgo;
        } else if (abs / hour < 1) {
            conversionTime = (abs / minute) + minAgo;
        } else if (abs / day < 1) {
            conversionTime = (abs / hour) + hoursAgo;
        } else if (abs / week < 1) {
            conversionTime = (abs / day) + daysAgo;
        } else if (abs / month < 1) {
            conversionTime = (abs / week) + weekAgo;
        } else if (abs / year < 1) {
            conversionTime = (abs / month) + monthAgo;
        } else {

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            conversionTime = dateFormat.format(calendar.getTime());
        }
        // This check runs after the ladder so that an exact zero gap replaces the "0 seconds"
        // text. A nonzero gap under one second still reads as 0 seconds.
        if (difference == 0) {
            conversionTime = " الان";
        }
        return conversionTime;
    }

    @SuppressLint("SimpleDateFormat")
    public static String DateDifference(String date) {

        // kk parses hours in the range 1-24, while the fallback output below uses HH, which is
        // 0-23.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");

        Date newDate = null;
        try {
            newDate = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If parsing fails, newDate stays null and mils becomes 0. The gap is then measured from
        // the epoch, which lands in the absolute-date branch.
        long mils = newDate != null ? newDate.getTime() : 0;
        long currentTime = System.currentTimeMillis();
        long difference = currentTime - mils;

        int abs = Math.abs((int) (difference / second));

        String conversionTime = "";

        if (abs < minute) {
            conversionTime = abs + secAgo;
        } else if (abs / hour < 1) {
            conversionTime = (abs / minute) + minAgo;
        } else if (abs / day < 1) {
            conversionTime = (abs / hour) + hoursAgo;
        } else if (abs / week < 1) {
            conversionTime = (abs / day) + daysAgo;
        } else if (abs / month < 1) {
            conversionTime = (abs / week) + weekAgo;
        } else if (abs / year < 1) {
            conversionTime = (abs / month) + monthAgo;
        } else {

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(mils);
            SimpleDateFormat formatWe = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            conversionTime = formatWe.format(calendar.getTime());
        }
        if (difference == 0) {
            conversionTime = " الان";
        }
        return conversionTime;
    }
}
