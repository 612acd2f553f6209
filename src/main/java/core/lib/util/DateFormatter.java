package core.lib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates travel as "yyyy-MM-dd" and times as "HHmm"; they are shown as "dd/MM/yyyy" and "HH:mm".
 */
public class DateFormatter {

    private static final String API_DATE = "yyyy-MM-dd";
    private static final String API_TIME = "HHmm";

    /**
     * Null when the text is missing or not a date.
     */
    public static Date parseDate(String date) {
        try {
            return new SimpleDateFormat(API_DATE, Locale.getDefault()).parse(date);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public static Date parse(String date) {
        return parseDate(date);
    }

    public static String formatDate(String date) {
        Date parsed = parseDate(date);
        return parsed == null ? "" : new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(parsed);
    }

    public static String formatTime(String time) {
        try {
            Date parsed = new SimpleDateFormat(API_TIME, Locale.getDefault()).parse(time);
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(parsed);
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }

    public static String formatDateTime(String date, String time) {
        return (formatDate(date) + " " + formatTime(time)).trim();
    }

    /**
     * True for a day before today; today itself is not past.
     */
    public static boolean isPast(String date) {
        Date parsed = parseDate(date);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return parsed != null && parsed.before(today.getTime());
    }
}
