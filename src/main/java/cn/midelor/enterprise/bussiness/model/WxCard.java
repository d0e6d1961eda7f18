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
}
