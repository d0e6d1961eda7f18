package cn.midelor.enterprise.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期区间工具。
 */
public class DateTimeUtil {

    /** 本月第一天，yyyy-MM-dd */
    public static String getMothdFirst() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }
}
