package org.xclcharts.test;

import java.io.Serializable;

/**
 * 按收银员汇总的一行：收银员、收款笔数与金额、退款笔数与金额（分）。
 */
public class OrderTotalModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public long userId;
    public String userName;
    public long successCount;
    public long successFee;
    public long refundCount;
    public long refundFee;
}
