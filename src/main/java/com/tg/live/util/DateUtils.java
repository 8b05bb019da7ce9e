/*
 * Date helpers built on SimpleDateFormat: parsing with a per-pattern cache, formatting with fresh
 * or thread-local formatters, and day comparisons. The comparisons shift epoch millis by the
 * default zone's offset before counting whole days. formatRelativeTime and isDifferentDay both go
 * through localDay, so a gap is counted in calendar days in the device's zone, not in 24-hour
 * spans.
 */
package com.tg.live.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.drip.live.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateUtils {

    /**
     * Keyed by pattern string. Each cached formatter is shared between callers, so parseDate locks
     * on it while parsing because SimpleDateFormat keeps mutable state.
     */
    private static Map<String, SimpleDateFormat> formatCache = new ArrayMap<>();

    public static Date parseDate(String timeStr, String regex) {
        // Null or empty input yields null instead of a parse attempt.
        if (timeStr == null || "".equals(timeStr)) {
            return null;
        }
        SimpleDateFormat format = formatCache.get(regex);
        if (format == null) {
            format = new SimpleDateFormat(regex, Locale.getDefault());
            formatCache.put(regex, format);
        }

        try {
            synchronized (format) {
                return format.parse(timeStr);
            }
        } catch (ParseException e) {
            // A parse failure is printed and returned as null, so callers can't tell it apart from
            // empty input.
            e.printStackTrace();
            return null;
        }
    }

    public static String formatDate(Date date, String regex){
        // A new formatter on each call, so nothing is shared or locked here.
        SimpleDateFormat format1= new SimpleDateFormat(regex, Locale.getDefault());
        return format1.format(date);
    }

    public static String formatDateTime(Date date){
        return formatDate(date, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatDay(Date date){
        return formatDate(date, "yyyy-MM-dd");
    }

    public static String formatRelativeTime(Context context, long millis){
        // Example: now at local 00:30 and millis at 23:50 the previous local day gives a gap of 1,
        // so the result uses the yesterday string even though only 40 minutes passed.
        int gapDays = (int) (localDay(System.currentTimeMillis()) - localDay(millis));

        switch (gapDays){
            case 0:
                return context.getString(R.string.today) + " " + formatMillisAsTime(millis);
            case 1:
                return context.getString(R.string.yesterday) + " " + formatMillisAsTime(millis);
            case 2:
                return context.getString(R.string.before_yesterday) + " " + formatMillisAsTime(millis);
            // Gaps above 2 and negative gaps (times on a later day) fall through to the
            // formatMillis form.
            default:
                break;
        }
        return formatMillis(millis);
    }

    public static boolean isDifferentDay(Context context, long millis){
        long subCount = localDay(System.currentTimeMillis()) - localDay(millis);
        // True only when millis lies on an earlier local day; the same day or a later day gives
        // false. The context argument is not read.
        return subCount > 0;
    }

    /** The day of the millis in the default time zone, counted from 1970-01-01. */
    private static long localDay(long millis){
        // The offset is taken for that instant, so daylight saving is included, and it moves the
        // day boundary to local midnight. Example at UTC+8: 16:00 UTC on the epoch day is
        // 57,600,000 ms, plus 28,800,000 ms offset is 86,400,000 ms, which is day 1.
        return TimeUnit.MILLISECONDS.toDays(millis + TimeZone.getDefault().getOffset(millis));
    }

    public static long getCurrentDateLong(){
        Date today = new Date();
        SimpleDateFormat f = new SimpleDateFormat("", Locale.getDefault());
        String timeStr = f.format(today);
        // Only non-empty, all-digit text is parsed; anything else returns 0.
        if(!TextUtils.isEmpty(timeStr) && TextUtils.isDigitsOnly(timeStr)){
            return Long.valueOf(timeStr);
        }
        return 0;
    }

    public static String formatMillis(long millis){
        SimpleDateFormat format = new SimpleDateFormat("", Locale.getDefault());
        return format.format(new Date(millis));
    }

    public static String formatMillisAsTime(long millis){
        SimpleDateFormat format = new SimpleDateFormat("", Locale.getDefault());
        return format.format(new Date(millis));
    }

    /**
     * 将时间戳转为字符串
     */
    public static String formatStringMillis(String timeStamp, String regex) {
        SimpleDateFormat sdf = new SimpleDateFormat(regex);
        // Long.valueOf throws NumberFormatException for a null or non-numeric stamp, and nothing
        // here catches it.
        long lcc_time = Long.valueOf(timeStamp);
        return sdf.format(new Date(lcc_time));
    }

    public static long parseToMillis(String dateStr, String regex){
        SimpleDateFormat format = new SimpleDateFormat(regex);
        long millis = 0;
        try {
            // On a ParseException the result stays 0, which is also the epoch instant, so a 0
            // return is ambiguous.
            millis = format.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    /**
     * 格式化当前日期
     * @return
     */
    public static String formatCurrentDate(){
        String date = "";

        Date now = new Date(System.currentTimeMillis());
        try {
            // Any exception here leaves date at its initial value.
            date = new SimpleDateFormat("yyyy - MM - dd").format(now);
        }catch (Exception e){

        }

        return date;
    }

    public static SimpleDateFormat getThreadLocalFormat(){
        // Each thread creates its own formatter on its first call, so isToday can parse without
        // locking. The check and the set need no synchronization because ThreadLocal values belong
        // to one thread.
        if (threadFormat.get() == null)
            threadFormat.set(new SimpleDateFormat("yyyy - MM - dd", Locale.CHINA));
        return threadFormat.get();
    }

    /**
     * Although it is declared after the method, it is initialized when the class loads, before any
     * call can reach getThreadLocalFormat.
     */
    private static ThreadLocal<SimpleDateFormat> threadFormat = new ThreadLocal<>();

    /**
     * 判断时间是否是今天
     * @param date
     * @return
     */
    public static boolean isToday(String date) throws ParseException {
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));

        Calendar calendar = Calendar.getInstance();
        // Throws ParseException when date doesn't match the thread-local pattern, and the
        // exception passes to the caller.
        calendar.setTime(getThreadLocalFormat().parse(date));

        int t_year = calendar.get(Calendar.YEAR);
        int today_year = today.get(Calendar.YEAR);
        int t_date = calendar.get(Calendar.DAY_OF_YEAR);
        int today_date = today.get(Calendar.DAY_OF_YEAR);

        // The same year and the same day-of-year in the default calendar mean the same calendar
        // date.
        return t_year == today_year && (t_date - today_date) == 0;
    }

}
