/*
 * Holds one claiming user's name and phone, plus the claim and use times, as text in public
 * fields.
 */
package cn.midelor.enterprise.bussiness.model;

import java.io.Serializable;

/**
 * 领取了某张优惠券的用户。
 */
public class CouponUseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String userName;

    public String phone;

    /** 领取时间 "yyyy-MM-dd HH:mm:ss" */
    public String receiveTime;

    /** 使用时间，未使用时为空 */
    public String useTime;
}
