package cn.midelor.enterprise.bussiness.model;

import java.io.Serializable;

/**
 * 用券下单返回信息
 * 
 */
public class CouponOrderInfo implements Serializable {
    /** 
     * @Fields useId 优惠券ID
     */ 
    public String useId;
    /** 
     * @Fields discountMoney 优惠金额
     */ 
    public int discountMoney;
    /** 
     * @Fields beforeMoney 优惠券优惠前金额
     */ 
    public int beforeMoney;
    /** 
     * @Fields afterMoney 优惠劵优惠后金额
     */ 
    public int afterMoney;
}
