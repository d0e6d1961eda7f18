/*
 * Maps an order's client code to the name shown for it.
 */
package cn.midelor.enterprise.bussiness.enums;

/**
 * 下单终端：订单的 client 代号与显示名称。
 */
public enum ClientEnum {
    SPAY_AND("SPAY_AND", "安卓客户端"),
    SPAY_IOS("SPAY_IOS", "苹果客户端"),
    SPAY_POS("SPAY_POS", "POS机"),
    SPAY_PC("SPAY_PC", "电脑收银"),
    SPAY_WEB("SPAY_WEB", "网页收银"),
    UNKNOW("UNKNOW", "未知");

    private final String client;

    /** 显示名称 */
    public final String clientType;

    ClientEnum(String client, String clientType) {
        this.client = client;
        this.clientType = clientType;
    }

    /**
     * Matching ignores case, so "spay_pos" gives "POS机". A null or unlisted code falls through to
     * UNKNOW's "未知".
     */
    public static String getClienName(String client) {
        for (ClientEnum e : values()) {
            if (e.client.equalsIgnoreCase(client)) {
                return e.clientType;
            }
        }
        return UNKNOW.clientType;
    }
}
