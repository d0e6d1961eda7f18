/*
 * Seven QR payment states, each with an int code and the prompt shown for it.
 */
package cn.midelor.enterprise.bussiness.enums;

/**
 * 二维码（订单）状态。
 */
public enum QRCodeState {
    /**
     * Codes run 0 to 6 in declaration order, so each value equals the constant's ordinal.
     */
    NO_PAY(0, "等待扫码支付"), PAY_SUCCESS(1, "支付成功"), SCAN_SUCCESS(2, "扫码成功，等待确认"),
    SCAN_SUCCESS_CANCEL(3, "用户取消支付"), FAIL_UUID(4, "二维码已失效"), PAY_FAIL(5, "支付失败"), DEFAULT(6, "请扫码支付");

    private final int value;

    private final String displayName;

    QRCodeState(int value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    public int getValue() {
        return value;
    }

    public String getDisplayName() {
        return displayName;
    }
}
