/*
 * Status values returned by PosBlueSocket: zero means success and every failure is negative.
 * RFCOMM_CONNECTED is also negative but reports a successful Bluetooth-only connection from
 * create, so callers cannot treat every negative value as an error.
 */
package cn.melrovex.tech.blue.socket;

public class StatusCode {
    /**
     * 正确
     */
    public static final int SUCCESS = 0;
    /**
     * 错误
     */
    public static final int ERROR = -1;

    /**
     * 取消
     */
    public static final int CANCEL = -2;

    /**
     * 连接HTTP错误
     */
    public static final int CONNECT_HTTP_ERROR = -3;
    /**
     * 连接rfcomm错误
     */
    public static final int CONNECT_RFCOMM_ERROR = -4;

    /**
     * 数据错误
     */
    public static final int DATA_EXCEPTION = -5;

    /**
     * 订单日志为空
     */
    public static final int ORDER_LOG_NULL = -6;
    /**
     * 连接成功
     */
    public static final int RFCOMM_CONNECTED = -7;
    /**
     * 没有签名内容
     */
    public static final int NO_SIGNATURE = -8;

}
