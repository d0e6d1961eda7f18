/*
 * Holds the figures for one date: refund amount and count, turnover, trade count, and a list of
 * StreamTotabean entries. It is a plain holder. Its public fields and matching getters and setters
 * give two equal ways to read or write each value.
 */
package cn.midelor.enterprise.bussiness.model;

import java.util.List;

public class CashierReport
{

    // 日期
    public String addTime;

    // 退款金额
    public Long refundFee;

    // 退款笔数
    public Integer refundNum;

    // 营业额
    public Long turnover;

    // 成交笔数
    public Integer tradeNum;

    /**
     * Unlike the other fields, this list is private, so it can only be reached through its getter
     * and setter; it stays null until set.
     */
    private List<StreamTotabean> streamTotabeans;

    public String getAddTime()
    {
        return addTime;
    }

    public void setAddTime(String addTime)
    {
        this.addTime = addTime;
    }

    public Integer getTradeNum()
    {
        return tradeNum;
    }

    public void setTradeNum(Integer tradeNum)
    {
        this.tradeNum = tradeNum;
    }

    public Long getTurnover()
    {
        return turnover;
    }

    public void setTurnover(Long turnover)
    {
        this.turnover = turnover;
    }

    public Integer getRefundNum()
    {
        return refundNum;
    }

    public void setRefundNum(Integer refundNum)
    {
        this.refundNum = refundNum;
    }

    public Long getRefundFee()
    {
        return refundFee;
    }

    public void setRefundFee(Long refundFee)
    {
        this.refundFee = refundFee;
    }

    public List<StreamTotabean> getStreamTotabeans()
    {
        return streamTotabeans;
    }

    public void setStreamTotabeans(List<StreamTotabean> streamTotabeans)
    {
        this.streamTotabeans = streamTotabeans;
    }
}
