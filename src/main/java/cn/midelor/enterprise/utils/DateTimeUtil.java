/*
 * Builds date label lists for the report trend charts from the device clock, with formats fixed to
 * Locale.CHINA, plus one percentage text. The 30-day lists step one day at a time from 30 days
 * before today. The 7-label axis picks entries out of that same list. The month list starts at the
 * first of the month five months before yesterday's month.
 */
package cn.midelor.enterprise.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 报表走势用的日期标签与占比。三十天为 30 天前到昨天，六个月为昨天所在的月及之前五个月，都是旧的在前。
 */
public class DateTimeUtil {

    private static String format(Calendar c, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(c.getTime());
    }

    /** 30 天前到昨天，每天一个 "yyyy-MM-dd"。 */
    public static List<String> getThirtyDaysForYYYYDDMM() {
        return days("yyyy-MM-dd");
    }

    /** 30 天前到昨天，每天一个 "MM-dd"（折线图各点的日期）。 */
    public static List<String> getAllThirtyDays() {
        return days("MM-dd");
    }

    private static List<String> days(String pattern) {
        List<String> list = new ArrayList<String>();
        Calendar c = Calendar.getInstance();
        // Starts at today minus 30 and adds a day after each of 30 entries, so the last entry is
        // yesterday and today is left out. If today is day 31 of a 31-day month, the list runs
        // from day 1 to day 30 of that month.
        c.add(Calendar.DAY_OF_MONTH, -30);
        for (int i = 0; i < 30; i++) {
            list.add(format(c, pattern));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /** 折线图横轴的 7 个标签：第 1、5、10、15、20、25、30 天的 "MM-dd"。 */
    public static List<String> getThirtyDays() {
        List<String> all = getAllThirtyDays();
        List<String> list = new ArrayList<String>();
        int[] days = {1, 5, 10, 15, 20, 25, 30};
        for (int d : days) {
            // d - 1 turns the 1-based day number into a list index; all always has 30 entries, so
            // index 29 is the last one.
            list.add(all.get(d - 1));
        }
        return list;
    }

    /** 昨天所在的月及之前五个月的 "M月"（走势到昨天为止），旧的在前。 */
    public static List<String> getMonthSixMonths() {
        List<String> list = new ArrayList<String>();
        Calendar c = Calendar.getInstance();
        // Stepping back a day first means that on the first of a month the six months end with
        // last month. From yesterday in month 6, setting day 1 and going back 5 gives labels 1月 to
        // 6月.
        c.add(Calendar.DAY_OF_MONTH, -1);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -5);
        for (int i = 0; i < 6; i++) {
            // Calendar.MONTH counts from 0, hence the + 1.
            list.add((c.get(Calendar.MONTH) + 1) + "月");
            c.add(Calendar.MONTH, 1);
        }
        return list;
    }

    /** 本月 1 日，"yyyy-MM-dd"。 */
    public static String getMothdFirst() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        return format(c, "yyyy-MM-dd");
    }

    /** part / total，保留两位小数（调用处已把 part 乘 100，得百分数）；total 为 0 时为 "0"。 */
    public static String formatMonetToStr(long part, long total) {
        // A zero total returns "0" rather than letting divide throw ArithmeticException.
        if (total == 0) {
            return "0";
        }
        // Rounds half up to two places, then drops trailing zeros. For example, 2500/100 gives
        // "25" and 1234/1000 gives "1.23".
        return new BigDecimal(part).divide(new BigDecimal(total), 2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
