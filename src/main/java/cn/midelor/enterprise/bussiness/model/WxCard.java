/*
 * Holds one WeChat card, either as used by an order or as a redemption record. Only useTime and
 * cardCode can be set here; the descriptive fields can only be read.
 */
package cn.midelor.enterprise.bussiness.model;

import java.io.Serializable;

/**
 * 微信卡券：订单使用的卡券，或一条核销记录的详情。
 */
public class WxCard implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 核销时间（毫秒） */
    private long useTime;

    /** 卡券 code */
    private String cardCode;

    /** 卡券 id、标题、商户名称、领券用户昵称、使用说明（核销详情） */
    private String cardId;

    private String title;

    private String brandName;

    private String nickName;

    private String description;

    /**
     * In milliseconds, so new Date(getUseTime()) gives the moment of use; 0 means it was never
     * set.
     */
    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    /**
     * The five descriptive fields have getters only and stay null unless deserialization or
     * reflection fills them.
     */
    public String getCardId() {
        return cardId;
    }

    public String getTitle() {
        return title;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getDescription() {
        return description;
    }
}
