/*
 * Static helpers that convert between Unix seconds, Date objects and the "yyyy-MM-dd kk:mm:ss"
 * text layout that the parsing methods here read. Each call builds its own SimpleDateFormat, and
 * on a parse failure each method returns an empty string or null instead of throwing.
 */
package obterix.mre.eramframework;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {


    /**
     * Returns the current time in seconds
     *
     * @return current unix_time in second
     */
    public static long getCurrentTimeSeconds() {
        // Integer division drops the milliseconds, so the result is rounded down to the whole
        // second.
        return System.currentTimeMillis() / 1000L;
    }

    public static Date convertUnixTimeToDate(long unix_time) {

        Date date = new Date();
        // The input is in seconds, so it is multiplied by 1000 to get the milliseconds that Date
        // expects.
        date.setTime(unix_time * 1000L);
        return date;
    }

    /**
     * Logs the given time, the device time and their difference, then returns the current device
     * time in seconds. The computed difference is only logged.
     */
    public static long getDifference(long server_time) {
        String str_now_time = String.valueOf(getCurrentTimeSeconds());
        Log.e("QQQQQQQ", "server time is : " + server_time);
        Log.e("QQQQQQQ", "device time is : " + str_now_time);
        long difference = getCurrentTimeSeconds() - server_time;
        Log.e("QQQQQQQ", "Defrent time is : " + String.valueOf(difference));
        return getCurrentTimeSeconds();
    }


    // return Current time
    public static String getCurrentTime() {

        Date date = new Date();
        return new SimpleDateFormat("kk:mm").format(date);

    }

    /**
     * Reparses the text and formats it as hour:minute using kk, so the midnight hour prints as 24.
     * Any failure, including null input, is caught and gives an empty string.
     */
    public static String getTimeFromString(String dateFromServer) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
        try {
            Date date = dateFormat.parse(dateFromServer);
            return new SimpleDateFormat("kk:mm").format(date);

        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Gives month-day such as "03-07", or an empty string when the text does not match the layout.
     */
    public static String getDateMD(String dateFromServer) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");

        String monthDay = "";
        try {
            Date date = dateFormat.parse(dateFromServer);
            monthDay = new SimpleDateFormat("MM-dd").format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return monthDay;
    }

    /**
     * Returns null when the text does not match the layout, so callers must check the result.
     */
    public static Date getDateFromString(String dateFromServer) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");

        Date date = null;
        try {
            date = dateFormat.parse(dateFromServer);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Formats the current time in the same layout the parsers read, so its output can be passed
     * back into them.
     */
    public static String getDateFormatServer() {
        Date currentDate = new Date();
        return new SimpleDateFormat("yyyy-MM-dd kk:mm:ss").format(currentDate);


    }


}
