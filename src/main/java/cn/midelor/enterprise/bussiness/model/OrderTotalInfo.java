/*
 * Holds one collection summary as a plain serializable bean. It carries the reporting window and
 * print time as text, the cashier's name, collected and refunded totals in cents with their
 * counts, and one OrderTotalItemInfo per payment type. Every field is reached only through a
 * getter and setter pair with no logic between them.
 */
package cn.midelor.enterprise.bussiness.model;

import java.io.Serializable;
import java.util.List;

/**
 * 收款汇总：时间范围、收银员、收款与退款的金额（分）和笔数，以及各支付方式的明细。
 */
public class OrderTotalInfo implements Serializable {
    /**
     * Fixed so that a serialized copy stays readable after compatible changes to the fields;
     * without it the JVM would derive a value that changes with the class's shape.
     */
    private static final long serialVersionUID = 1L;

    private String userName;

    private String startTime;

    private String endTime;

    private String printTime;

    /**
     * Boxed, so null until set, and unboxing it before setCountTotalFee throws a
     * NullPointerException; the two counts below are primitives and start at 0 instead.
     */
    private Long countTotalFee;

    private Long countTotalRefundFee;

    private long countTotalCount;

    private long countTotalRefundCount;

    /**
     * Null until set; nothing here creates an empty list.
     */
    private List<OrderTotalItemInfo> orderTotalItemInfo;

    /** Seconds to wait before the next count request (from the reply). */
    private Integer reqFeqTime = 0;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPrintTime() {
        return printTime;
    }

    public void setPrintTime(String printTime) {
        this.printTime = printTime;
    }

    public Long getCountTotalFee() {
        return countTotalFee;
    }

    public void setCountTotalFee(Long countTotalFee) {
        this.countTotalFee = countTotalFee;
    }

    public Long getCountTotalRefundFee() {
        return countTotalRefundFee;
    }

    public void setCountTotalRefundFee(Long countTotalRefundFee) {
        this.countTotalRefundFee = countTotalRefundFee;
    }

    public long getCountTotalCount() {
        return countTotalCount;
    }

    public void setCountTotalCount(long countTotalCount) {
        this.countTotalCount = countTotalCount;
    }

    public long getCountTotalRefundCount() {
        return countTotalRefundCount;
    }

    public void setCountTotalRefundCount(long countTotalRefundCount) {
        this.countTotalRefundCount = countTotalRefundCount;
    }

    public List<OrderTotalItemInfo> getOrderTotalItemInfo() {
        return orderTotalItemInfo;
    }

    public void setOrderTotalItemInfo(List<OrderTotalItemInfo> orderTotalItemInfo) {
        this.orderTotalItemInfo = orderTotalItemInfo;
    }

    /**
     * Returns 0 until setReqFeqTime is called, since the field starts at 0; setReqFeqTime(null)
     * makes it null.
     */
    public Integer getReqFeqTime() {
        return reqFeqTime;
    }

    public void setReqFeqTime(Integer reqFeqTime) {
        this.reqFeqTime = reqFeqTime;
    }
}
