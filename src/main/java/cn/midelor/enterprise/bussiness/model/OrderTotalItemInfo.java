/*
 * One payment type's share of a collection summary, read-only here: with no setters or
 * constructor, its fields keep their default of 0 unless deserialization or reflection fills them.
 */
package cn.midelor.enterprise.bussiness.model;

import java.io.Serializable;

/**
 * 汇总中的一种支付方式：payTypeId（1 微信、2 支付宝、4 QQ钱包、12 京东钱包）、成功金额（分）与笔数。
 */
public class OrderTotalItemInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int payTypeId;

    private long successFee;

    private long successCount;

    public int getPayTypeId() {
        return payTypeId;
    }

    public long getSuccessFee() {
        return successFee;
    }

    public long getSuccessCount() {
        return successCount;
    }
}
