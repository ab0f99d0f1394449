/*
 * Static helpers that format, parse and shift dates in the default time zone and locale.
 * Formatting goes through formatDateWith and parsing through parseDateWith. These use three shared
 * per-thread formatters, or a new SimpleDateFormat for a pattern the caller gives. A null date
 * formats as an empty string, and text that does not match parses to null after a printed stack
 * trace. Month numbering differs: getMonth and makeDate use 1 to 12, while splitDate and
 * makeDateTime use Calendar's 0 to 11.
 */
package app.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat") public final class DateUtil {

    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final String TIME_PATTERN = "HH:mm:ss";

    private DateUtil()
    {
        // Throws, so the class is never instantiated, even through reflection.
        throw new RuntimeException("\uffe3 3\uffe3");
    }

    /**
     * Per-thread instances, so callers on different threads never share one SimpleDateFormat.
     */
    public static final ThreadLocal<SimpleDateFormat> DATE_TIME_FORMAT = new DateTimePatternFormat();
    public static final ThreadLocal<SimpleDateFormat> DATE_FORMAT = new DatePatternFormat();
    public static final ThreadLocal<SimpleDateFormat> TIME_FORMAT = new TimePatternFormat();

    public static String formatNow(String pattern)
    {
        // Creates a new formatter on each call; an invalid pattern throws
        // IllegalArgumentException.
        return new SimpleDateFormat(pattern).format(new Date());
    }

    public static String formatDateTimeMillis(long timeMillis)
    {
        return formatDateTime(new Date(timeMillis));
    }

    public static String formatTime(Date date)
    {
        return formatDateWith(date, TIME_FORMAT.get());
    }

    public static long parseMillis(String date, String pattern)
    {
        Date parseDate = parseDateWithPattern(date, pattern);
        // A parse failure gives 0, which cannot be told apart from the epoch.
        return parseDate == null ? 0 : parseDate.getTime();
    }

    public static String getToday()
    {
        return formatDate(Calendar.getInstance().getTime());
    }

    public static String getYesterday()
    {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls over months and years, so on the first of a month this gives the last
        // day of the previous month.
        calendar.add(Calendar.DATE, -1);
        return formatDate(calendar.getTime());
    }

    public static String formatDateTime(Date date)
    {
        return formatDateWith(date, DATE_TIME_FORMAT.get());
    }

    public static Date parseDateTime(String date)
    {
        return parseDateWith(date, DATE_TIME_FORMAT.get());
    }

    public static String formatDateMillis(long timeMillis)
    {
        return formatDate(new Date(timeMillis));
    }

    public static String formatDateOf(int year, int month, int day)
    {
        return formatDate(makeDate(year, month, day));
    }

    /**
     * 计算两日之间的天数差
     *
     * @param before 起始时间
     * @param after  终点时间
     * @return 天数
     */
    public static long daysBetween(String before, String after)
    {
        // Both strings must be yyyy-[m]m-[d]d, or valueOf throws IllegalArgumentException. The
        // result is negative if after precedes before. The quotient is rounded, so a day
        // shortened or lengthened by daylight saving still counts as one day.
        return Math.round((double) (java.sql.Date.valueOf(after).getTime() - java.sql.Date.valueOf(before).getTime()) / (24 * 60 * 60 * 1000));
    }


    public static int getDayOfMonth()
    {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static boolean isDateTimeToday(String date)
    {
        // Unparsable text yields 0, so the result is false unless today is the epoch's day in the
        // local zone.
        final long millis = parseMillis(date, DATE_TIME_PATTERN);
        return isToday(millis);
    }

    public static String formatDate(Date date)
    {
        return formatDateWith(date, DATE_FORMAT.get());
    }

    public static Date parseDate(String date)
    {
        // The formatter is lenient by default, so an out-of-range field rolls over instead of
        // failing: day 32 of a 31-day month becomes day 1 of the next.
        return parseDateWith(date, DATE_FORMAT.get());
    }

    /**
     * 将某一天的日期字符串更改为指定的格式
     *
     * @param date          日期字符串
     * @param targetPattern 目标格式
     */
    public static String formatSqlDate(String date, String targetPattern)
    {
        SimpleDateFormat formate = new SimpleDateFormat(targetPattern);
        // The input must be yyyy-[m]m-[d]d, or valueOf throws IllegalArgumentException.
        return formatDateWith(java.sql.Date.valueOf(date), formate);
    }

    public static Date parseDateWithPattern(String date, String pattern)
    {
        return parseDateWith(date, new SimpleDateFormat(pattern));

    }

    public static int getYear()
    {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int[] splitDateString(String date)
    {

        // Text that does not parse gives null, which Calendar.setTime rejects with a
        // NullPointerException.
        return splitDate(parseDate(date));
    }

    public static int getMonth()
    {
        // Calendar.MONTH counts from 0, hence +1 to give 1 to 12.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int[] splitDate(Date date)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The month stays 0-based here (January is 0), unlike getMonth.
        return new int[]{
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        };
    }

    public static boolean isToday(long time)
    {
        Calendar now = Calendar.getInstance();
        now.setTime(new Date(System.currentTimeMillis()));
        final Calendar c = Calendar.getInstance();
        c.setTime(new Date(time));
        // True for the same year and day of year in the local zone; the difference test is plain
        // equality.
        return c.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && (c.get(Calendar.DAY_OF_YEAR) - now.get(Calendar.DAY_OF_YEAR)) == 0;
    }

    public static String formatDateWithPattern(Date date, String pattern)
    {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return formatDateWith(date, format);
    }

    public static String formatDateWith(Date date, SimpleDateFormat sdf)
    {
        // A null formatter falls back to the shared date-time one.
        sdf = sdf == null ? DATE_TIME_FORMAT.get() : sdf;
        return null == date ? "" : sdf.format(date);
    }

    private static Date parseDateWith(String date, SimpleDateFormat sdf)
    {
        sdf = sdf == null ? DATE_TIME_FORMAT.get() : sdf;
        try {
            // Only ParseException is caught.
            return sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Date makeDate(int year, int month, int day)
    {
        Calendar calendar = Calendar.getInstance();
        // month is 1-based. Only year, month and day are set, so the time of day comes from now
        // and two calls differ by clock time.
        calendar.set(year, month - 1, day);
        return calendar.getTime();
    }

    public static String getDayBeforeYesterday()
    {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -2);
        return formatDate(calendar.getTime());
    }

    public static String getDateAfterDays(int days)
    {
        Calendar calendar = Calendar.getInstance();
        // A negative count goes backwards.
        calendar.add(Calendar.DATE, days);
        return formatDate(calendar.getTime());
    }

    public static String addDaysToDateString(String date, int daysToAdd)
    {
        // date must parse as yyyy-MM-dd; otherwise null reaches setTime and throws.
        return formatDate(addDays(parseDate(date), daysToAdd));
    }

    public static Date addDays(Date date, int daysToAdd)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, daysToAdd);
        return calendar.getTime();
    }

    /**
     * 将时间添加
     */
    public static Date addTime(Date date, int hours, int minutes, int seconds)
    {
        Calendar calendar = Calendar.getInstance();
        // A null date starts from now.
        if (date != null)
            calendar.setTime(date);
        // Each add carries overflow into the larger fields, so 90 minutes adds one hour and thirty
        // minutes; negative values subtract.
        calendar.add(Calendar.HOUR_OF_DAY, hours);
        calendar.add(Calendar.MINUTE, minutes);
        calendar.add(Calendar.SECOND, seconds);
        return calendar.getTime();
    }

    public static Date makeDateTime(int year, int month, int day, int hourOfDay, int minute
            , int second)
    {
        Calendar calendar = Calendar.getInstance();
        // month is 0-based here, unlike makeDate, and the milliseconds keep the current clock's
        // value.
        calendar.set(year, month, day, hourOfDay, minute, second);
        return calendar.getTime();
    }

    public static boolean isSameDay(long aTime, long bTime)
    {
        Calendar calendarA = Calendar.getInstance();
        calendarA.setTimeInMillis(aTime);
        Calendar calendarB = Calendar.getInstance();
        calendarB.setTimeInMillis(bTime);
        // Compares the calendar day in the local zone, so two instants an hour apart across
        // midnight count as different days.
        return calendarA.get(Calendar.YEAR) == calendarB.get(Calendar.YEAR)
                && calendarA.get(Calendar.MONTH) == calendarB.get(Calendar.MONTH)
                && calendarA.get(Calendar.DAY_OF_MONTH) == calendarB.get(Calendar.DAY_OF_MONTH);
    }

}
