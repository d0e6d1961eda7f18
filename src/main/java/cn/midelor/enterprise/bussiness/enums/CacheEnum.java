/*
 * Five period selectors for the bill report: this week, last week, this month, last month, and a
 * date-time one.
 */
package cn.midelor.enterprise.bussiness.enums;

/**
 * 账单统计的时间段类型（OrderTotalActivity 按它查询 OrderManager.queryOrderReport）。
 */
public enum CacheEnum {
    CASHIER_THIS_WEEK_TYPE,
    CASHIER_LAST_WEEK_TYPE,
    CASHIER_THIS_MONTH_TYPE,
    CASHIER_LAST_MONTH_TYPE,
    CASHIER_DATE_TIME_TYPE
}
