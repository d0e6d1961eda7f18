/*
 * Carries the result of creating a scan-to-pay order, from the code content and amount to the
 * Order handed on after payment. The first five fields are public and read directly; the rest sit
 * behind accessors.
 */
package cn.midelor.enterprise.bussiness.model;

import java.io.Serializable;

/**
 * 扫码支付下单返回：二维码内容、订单号与金额（分）。
 */
public class QRcodeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 金额（分），整数文本 */
    public String totalMoney;

    /** 支付类型，如 pay.weixin.native */
    public String payType;

    /** 二维码内容 */
    public String uuId;

    /** 订单号 */
    public String orderNo;

    public String service_uuid;

    /** 支付成功后交给结果页的订单 */
    public Order order;

    /** 优惠金额（分） */
    private long discountAmount;

    /** 1：再次支付（隐藏"扫一扫"确认） */
    private int isMark;

    /** 使用了卡券 */
    private boolean iswxCard;

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public long getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(long discountAmount) {
        this.discountAmount = discountAmount;
    }

    public int getIsMark() {
        return isMark;
    }

    public void setIsMark(int isMark) {
        this.isMark = isMark;
    }

    /**
     * Only a getter exists, so this stays false unless deserialization or reflection sets it.
     */
    public boolean isIswxCard() {
        return iswxCard;
    }
}
