/*
 * A bill summary holding three stored totals and a list of BillItemModel lines. The totals are set
 * independently and are never computed from the list, so nothing here keeps them in step with the
 * items.
 */
package cn.midelor.enterprise.bussiness.model;

import java.util.List;

public class BillMordel {

    private long mchFeeTotal;

    private long payNetFeeTotal;

    private long payRemitFeeTotal;

    /**
     * Stays null until setList is called, and getList returns the stored reference itself.
     */
    private List<BillItemModel> list;

    public long getMchFeeTotal() {
        return mchFeeTotal;
    }

    public void setMchFeeTotal(long mchFeeTotal) {
        this.mchFeeTotal = mchFeeTotal;
    }

    public long getPayNetFeeTotal() {
        return payNetFeeTotal;
    }

    public void setPayNetFeeTotal(long payNetFeeTotal) {
        this.payNetFeeTotal = payNetFeeTotal;
    }

    public long getPayRemitFeeTotal() {
        return payRemitFeeTotal;
    }

    public void setPayRemitFeeTotal(long payRemitFeeTotal) {
        this.payRemitFeeTotal = payRemitFeeTotal;
    }

    public List<BillItemModel> getList() {
        return list;
    }

    public void setList(List<BillItemModel> list) {
        this.list = list;
    }

}
