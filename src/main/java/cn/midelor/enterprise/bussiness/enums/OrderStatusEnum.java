/*
 * Maps trade-state codes to display names; codes 6 and 7 have no entry.
 */
package cn.midelor.enterprise.bussiness.enums;

/**
 * 订单交易状态（tradeState）。PAY_FAILL 与 NO_PAY 同为 1，按状态码取名时得 NO_PAY 的“未支付”。
 */
public enum OrderStatusEnum {
    NO_PAY(1, "未支付"),
    PAY_SUCCESS(2, "支付成功"),
    PAY_CLOSE(3, "已关闭"),
    PAY_FAILL(1, "收款失败"),
    RETURN_PRODUCT(4, "转入退款"),
    HEXIAO(5, "已核销"),
    REVERSE(8, "已冲正");

    private final Integer value;

    private final String displayName;

    OrderStatusEnum(Integer value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    public Integer getValue() {
        return value;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** 状态码对应的显示名，未知的状态码为 "" */
    public static String getDisplayNameByVaue(Integer value) {
        for (OrderStatusEnum e : values()) {
            // A null value never matches, because Integer.equals(null) is false, and an unlisted
            // code such as 6 also gives the empty string.
            if (e.value.equals(value)) {
                return e.displayName;
            }
        }
        return "";
    }

    /**
     * Another name for getDisplayNameByVaue, with the same result.
     */
    public static String getName(Integer value) {
        return getDisplayNameByVaue(value);
    }
}
