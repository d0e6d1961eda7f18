/*
 * PENDING (issue 5, orders): a compile-level shell of issue 4's QRcodeInfo, with only the members
 * OrderDetailsActivity's pay-again path uses. Delete it once issue 4's QRcodeInfo is merged.
 */
package cn.midelor.enterprise.bussiness.model;

import java.io.Serializable;

public class QRcodeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String totalMoney;
    public String payType;
    public String uuId;
    public String orderNo;
    private long discountAmount;
    private int isMark;

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setDiscountAmount(long discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setIsMark(int isMark) {
        this.isMark = isMark;
    }
}
