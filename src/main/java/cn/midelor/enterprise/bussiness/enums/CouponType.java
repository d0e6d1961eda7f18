/*
 * Numeric codes for the two ways a coupon is issued: 1 for sale, 2 for gift.
 */
package cn.midelor.enterprise.bussiness.enums;

/**
 * 优惠券发放方式：售卖券（顾客扫码领取）与赠送券（消费满额赠送）。
 */
public enum CouponType {
    /** 售卖券 */
    COUPON_SALE(1),
    /** 赠送券（新增优惠券的缺省方式） */
    COUPON_GIVE(2);

    private final Integer value;

    CouponType(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
