/*
 * Holds one row of a distribution total. Nothing in the class sets its fields, so they are filled
 * from outside by reflection or deserialization.
 */
package org.xclcharts.test;

import java.io.Serializable;

/**
 * 分布统计的一行：按收银员（userName）或按支付方式（payTypeName）的成功金额（分）、笔数与占比（百分数文本）；按收银员时另有 userId 与其退款笔数、金额。
 */
public class OrderTotalModel implements Serializable {
    /**
     * A fixed id keeps Java-serialized copies readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String userName;

    private String payTypeName;

    private long successFee;

    private long successCount;

    private String totalScale;

    private long userId;

    private long refundCount;

    private long refundFee;

    public String getUserName() {
        return userName;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public long getSuccessFee() {
        return successFee;
    }

    public long getSuccessCount() {
        return successCount;
    }

    public String getTotalScale() {
        return totalScale;
    }

    public long getUserId() {
        return userId;
    }

    public long getRefundCount() {
        return refundCount;
    }

    public long getRefundFee() {
        return refundFee;
    }
}
