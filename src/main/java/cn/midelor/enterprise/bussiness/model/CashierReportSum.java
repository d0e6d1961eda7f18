/*
 * Maps a summary record to the ORMLite table t_report_sum. Only the fields annotated with
 * @DatabaseField (id, uId, turnover, tradeNum, refundFee, refundNum, flag) become columns. The
 * private string fields describe a single order and live only on the object, so ORMLite never
 * writes them. Stored amounts are Long and counts Integer, while the per-order money fields are
 * strings. Instances can be serialized.
 */
package cn.midelor.enterprise.bussiness.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "t_report_sum")
public class CashierReportSum implements Serializable
{
    /**
     * A fixed serial version, so serialized instances stay readable while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * ORMLite generates this key on insert, so a new object holds 0 until it is created, then
     * carries the assigned value.
     */
    @DatabaseField(generatedId = true)
    public long id;

    /**
     * The column is named uId explicitly, and the accessors follow the field's lowercase first
     * letter as getuId and setuId.
     */
    @DatabaseField(columnName = "uId")
    public Long uId;

    // 商户订单号
    private String outTradeNo;

    // 日期
    private String tradeTime;

    // 订单标题
    private String tradeName;

    // 商户名称
    private String mchName;

    // 交易单号
    private String transactionId;

    // 状态
    private String tradeState;

    // 状态名称
    private String tradeStateText;

    // 金额
    private String money;

    // 退款金额
    private String refundMoney;

    private String orderNoMch;

    // 营业额
    @DatabaseField(columnName = "turnover")
    public Long turnover;

    // 成交笔数
    @DatabaseField(columnName = "tradeNum")
    public Integer tradeNum;

    // 退款金额
    @DatabaseField(columnName = "refundFee")
    public Long refundFee;

    // 退款笔数
    @DatabaseField(columnName = "refundNum")
    public Integer refundNum;

    /**
     * A primitive int column, unlike the boxed ones, so it can never be null and reads 0 when
     * never set.
     */
    @DatabaseField(columnName = "flag")
    public int flag;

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

    public Long getuId()
    {
        return uId;
    }

    public void setuId(Long uId)
    {
        this.uId = uId;
    }

    public String getTradeTime()
    {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime)
    {
        this.tradeTime = tradeTime;
    }

    public String getOutTradeNo()
    {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo)
    {
        this.outTradeNo = outTradeNo;
    }

    public String getMchName()
    {
        return mchName;
    }

    public void setMchName(String mchName)
    {
        this.mchName = mchName;
    }

    public String getTransactionId()
    {
        return transactionId;
    }

    public void setTransactionId(String transactionId)
    {
        this.transactionId = transactionId;
    }

    public String getTradeName()
    {
        return tradeName;
    }

    public void setTradeName(String tradeName)
    {
        this.tradeName = tradeName;
    }

    public String getTradeState()
    {
        return tradeState;
    }

    public void setTradeState(String tradeState)
    {
        this.tradeState = tradeState;
    }

    public String getTradeStateText()
    {
        return tradeStateText;
    }

    public void setTradeStateText(String tradeStateText)
    {
        this.tradeStateText = tradeStateText;
    }

    public String getMoney()
    {
        return money;
    }

    public void setMoney(String money)
    {
        this.money = money;
    }

    public String getRefundMoney()
    {
        return refundMoney;
    }

    public void setRefundMoney(String refundMoney)
    {
        this.refundMoney = refundMoney;
    }

    public String getOrderNoMch()
    {
        return orderNoMch;
    }

    public void setOrderNoMch(String orderNoMch)
    {
        this.orderNoMch = orderNoMch;
    }

}
