/*
 * Formats and parses dates with SimpleDateFormat under Locale.CHINA, and computes week, month and
 * six-month ranges from the device clock as "yyyy-MM-dd" texts. Money helpers convert between fen
 * and yuan through BigDecimal and show two decimals with DecimalFormat. Every week range is
 * derived from mondayOfThisWeek, so changing its Sunday rule shifts all of them.
 */
package cn.midelor.enterprise.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts and money texts. Money in the app is kept in fen (cents); the texts show yuan with two
 * decimals. Date texts read by the server use "yyyy-MM-dd" and "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtil {
    private static final String YMD = "yyyy-MM-dd";
    
    private static final String YMD_HMS = "yyyy-MM-dd HH:mm:ss";
    
    /**
     * A new SimpleDateFormat is built on each call, so these static helpers share no formatter
     * state; a SimpleDateFormat must not be used by several threads at once.
     */
    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
    
    /**
     * parse reads from the start of the text and stops where the pattern ends. Extra text after
     * the pattern is ignored, while text whose start does not match throws ParseException.
     */
    private static Date parse(String text, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
    }
    
    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }
    
    /** "yyyy-MM-dd HH:mm:ss" */
    public static String formatTime(long time) {
        return format(new Date(time), YMD_HMS);
    }
    
    public static String formatTime(long time, String pattern) {
        return format(new Date(time), pattern);
    }
    
    /** "yyyy-MM-dd" */
    public static String formatYYMD(long time) {
        return format(new Date(time), YMD);
    }
    
    /** "yyyy-MM-dd" */
    public static String formatYMD(Date date) {
        return format(date, YMD);
    }
    
    /** "MM-dd" */
    public static String formatMD(long time) {
        return format(new Date(time), "MM-dd");
    }
    
    /** "yyyy-MM-dd..." text to "MM-dd". */
    public static String formartDateToMMDD(String date) throws ParseException {
        // A time after the day is ignored, because parsing stops once the day has been read.
        return format(parse(date, YMD), "MM-dd");
    }
    
    /** "yyyy-MM-dd..." text to "yyyy-MM-dd". */
    public static String formartDateToYMD(String date) throws ParseException {
        return format(parse(date, YMD), YMD);
    }
    
    /** "yyyy-MM-dd HH:mm:ss" text to its day, "yyyy-MM-dd". */
    public static String formartDateYYMMDD(String date) throws ParseException {
        // Text without the time part does not match YMD_HMS and throws ParseException.
        return format(parse(date, YMD_HMS), YMD);
    }
    
    /** "yyyy-MM-dd HH:mm:ss" text to its month, "yyyy-MM". */
    public static String formartDateYYMMDDTo(String date) throws ParseException {
        return format(parse(date, YMD_HMS), "yyyy-MM");
    }
    
    /** "yyyy-MM-dd HH:mm:ss" text to its time, "HH:mm:ss". */
    public static String formartDateToHHMMSS(String date) throws ParseException {
        return format(parse(date, YMD_HMS), "HH:mm:ss");
    }
    
    /** Yesterday at this time of day. */
    public static Date getBeforeDate() {
        // Keeps the current time of day; only the date moves back.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        return c.getTime();
    }
    
    /**
     * The first day of the month five months before yesterday's ("yyyy-MM-dd"): with that month,
     * the six months the trend shows up to yesterday.
     */
    public static String getSixMonthodDate() throws ParseException {
        // If yesterday falls in month 8, the result is day 1 of month 3. This is the same start
        // month as the labels from DateTimeUtil.getMonthSixMonths.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -5);
        return format(c.getTime(), YMD);
    }
    
    private static Calendar mondayOfThisWeek() {
        Calendar c = Calendar.getInstance();
        int day = c.get(Calendar.DAY_OF_WEEK);
        // 周日算作一周的最后一天
        int offset = day == Calendar.SUNDAY ? -6 : Calendar.MONDAY - day;
        // Wednesday (4) gives 2 - 4 = -2. Without the Sunday case, Sunday (1) would give +1, which
        // is the following Monday.
        c.add(Calendar.DAY_OF_MONTH, offset);
        // Only the date moves and the time of day is kept; callers format only the day.
        return c;
    }
    
    /** This week's Monday, "yyyy-MM-dd". */
    public static String getMondayOfThisWeek() {
        return format(mondayOfThisWeek().getTime(), YMD);
    }
    
    /** This week's Sunday, "yyyy-MM-dd". */
    public static String getSundayOfThisWeek() {
        Calendar c = mondayOfThisWeek();
        // Monday plus 6 days is this week's Sunday, which can be later than today.
        c.add(Calendar.DAY_OF_MONTH, 6);
        return format(c.getTime(), YMD);
    }
    
    /** Last week's Monday and Sunday, "yyyy-MM-dd". */
    public static String[] getLastWeek() {
        Calendar c = mondayOfThisWeek();
        // Seven days back from this Monday is last Monday, and six days forward from there is last
        // Sunday.
        c.add(Calendar.DAY_OF_MONTH, -7);
        String start = format(c.getTime(), YMD);
        c.add(Calendar.DAY_OF_MONTH, 6);
        return new String[] {start, format(c.getTime(), YMD)};
    }
    
    /** This month's first and last day, "yyyy-MM-dd". */
    public static String[] getThisMonth() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        String start = format(c.getTime(), YMD);
        // getActualMaximum gives the real length of the month, from 28 to 31.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return new String[] {start, format(c.getTime(), YMD)};
    }
    
    /** Last month's first and last day, "yyyy-MM-dd". */
    public static String[] getcLastMonth() {
        Calendar c = Calendar.getInstance();
        // Day 1 is set first, so the month step lands directly on the first of last month, which
        // becomes the start text.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -1);
        String start = format(c.getTime(), YMD);
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return new String[] {start, format(c.getTime(), YMD)};
    }
    
    public static boolean isSameDay(long time1, long time2) {
        // Compares the local calendar days of the two instants, so two times a minute apart on
        // either side of midnight count as different days.
        return formatYYMD(time1).equals(formatYYMD(time2));
    }
    
    /** Fen to yuan text with two decimals: 1234 → "12.34". */
    public static String formatMoneyUtils(double cents) {
        // new BigDecimal(double) keeps the exact binary value. Dividing by 100 always gives a
        // terminating decimal, so it cannot throw. "0.00" then rounds half-even: 1234 becomes
        // "12.34" and 0.5 becomes "0.00".
        return new DecimalFormat("0.00").format(new BigDecimal(cents).divide(new BigDecimal(100)));
    }
    
    /** Yuan with two decimals: 12.3 → "12.30". */
    public static String formatMoneyUtil(double yuan) {
        // BigDecimal.valueOf goes through the double's shortest decimal text, so 12.3 formats as
        // "12.30".
        return new DecimalFormat("0.00").format(BigDecimal.valueOf(yuan));
    }
    
    /** Fen to yuan text with two decimals. */
    public static String formatMoneyByInt(long cents) {
        // The long is widened to double, so the same conversion and rounding as formatMoneyUtils
        // apply.
        return formatMoneyUtils(cents);
    }
    
    /** Yuan to whole fen as text: 12.34 → "1234". */
    public static String formatMoneyInt(double yuan) {
        // Uses the double's decimal text multiplied by 100 and rounds half up to a whole number.
        // For example, 12.345 gives "1235" and 0.1 gives "10".
        return BigDecimal.valueOf(yuan).multiply(new BigDecimal(100)).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
