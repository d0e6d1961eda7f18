/*
 * Holds one refund record: order and refund numbers, user and merchant, times as Date, money
 * amounts as Integer, and several status codes.
 */
package cn.midelor.enterprise.bussiness.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 退款实体
 * 
 */
public class RefundModel implements Serializable {
    
    public Integer id;
    
    // 记录添加时间
    public Date addTime;
    
    // 用户id
    public String uId;
    
    // 用户
    public String userName;
    
    // 订单号
    public String orderNo;
    
    // 退款订单号
    public String refundNo;
    
    // 商户号
    public String merchantId;
    
    // 退款时间
    public Date orderTime;
    
    // 退款金额
    public Integer refundMoney;
    
    // 退款原因
    public String remark;
    
    // 交易金额
    public Integer totalFee;
    
    public Integer verifyId;
    
    // 请求响应状态码
    public Integer retcode;
    
    // 退款状态
    public Integer state;
    
    /**
     * Unlike state and retcode, this is a primitive int, so it reads 0 rather than null when never
     * set.
     */
    public int orderState;
}
