/*
 * One bill line: trade time, payment type name, net amount received, merchant fee and remitted
 * amount, all as long except the type name. Unlike the other models it is not Serializable.
 */
package cn.midelor.enterprise.bussiness.model;

public class BillItemModel {
    // 交易时间
    private long payTradeTime;

    //交易类型
    private String payTypaName;

    //实收金额
    private long payNetFee;

    //商户手续费
    private long mchFee = 0;

    //商户打款金额
    private long payRemitFee;

    /**
     * The accessor keeps the field's spelling, payTypaName, so any caller or JSON key has to use
     * that exact name.
     */
    public String getPayTypaName() {
        return payTypaName;
    }

    public void setPayTypaName(String payTypaName) {
        this.payTypaName = payTypaName;
    }

    public long getPayNetFee() {
        return payNetFee;
    }

    public void setPayNetFee(long payNetFee) {
        this.payNetFee = payNetFee;
    }

    public long getMchFee() {
        return mchFee;
    }

    public void setMchFee(long mchFee) {
        this.mchFee = mchFee;
    }

    public long getPayRemitFee() {
        return payRemitFee;
    }

    public void setPayRemitFee(long payRemitFee) {
        this.payRemitFee = payRemitFee;
    }

    public long getPayTradeTime() {
        return payTradeTime;
    }

    public void setPayTradeTime(long payTradeTime) {
        this.payTradeTime = payTradeTime;
    }

}
