/*
 * Holds one order as a mutable bean: its status, type and POS function number, a key with
 * encrypted order data, the transaction fields (order id, amount, card, merchant, customer,
 * terminal, operator, time) and a signature byte array. The getters and setters only read or
 * replace a field, with no checks. The constants give the values callers store in status and
 * funID.
 */
package cn.melrovex.tech.blue.socket.entity;

/**
 * 订单实体类
 */
public class Order {
    /*
     * 订单状态 0 离线 1 在线
     */
    public static final int OFFINE = 0x0;
    /**
     * ONLINE and ORDER_FUNC are both 1, so a value only has meaning when read against the field it
     * came from.
     */
    public static final int ONLINE = 0x1;
    /*
     * 订单接口功能号
     */
    public static final int ORDER_FUNC = 0x1;
    /**
     * Within this group the function numbers are 1, 3, 4, 5, 6, 7, 8 and 9, each used once, and no
     * constant here uses 2.
     */
    public static final int SEARCH_STATUS_FUNC = 0x4;
    public static final int SEARCH_EXCEPTION_ORDER_FUNC = 0x7;
    public static final int MANAGER_POS_FUNC = 0x6;
    public static final int PRINT_FUNC = 0x3;
    public static final int OBTAIN_SN_FUNC = 0x8;
    public static final int KEY_IMPORT_FUNC = 0x9;//密钥灌装
    public static final int GET_SIGNATURE_DATA_FUNC = 0x5;//获取签名数据

    /*
     * 订单状态
     * status is never initialised, so it starts at 0, which equals OFFINE until setStatus is
     * called.
     */
    private int status;

    /*
     *订单类型
     */
    private int type;

    /*
     *POS机功能号
     */
    private int funID = 0;


    /**
     * 密钥
     */
    private String key;
    /**
     * 加密的数据
     */
    private String encOrderData;
    /**
     * 订单号（交易指示号）
     */
    private String orderId = "";
    /**
     * 交易金额
     */
    private String amount = "";
    /**
     * 交易卡号
     */
    private String cardNO = "";
    /**
     * 商户号
     */
    private String merchantNo = "";
    /**
     * Like the other transaction strings, customerID starts as an empty string rather than null.
     */
    private String customerID = "";
    /**
     * 终端号
     */
    private String terminalID = "";
    /**
     * 操作员号
     */
    private String operterId = "";
    /**
     * 交易时间
     */
    private String time = "";

    /**
     * key, encOrderData and signature have no initialiser, so they stay null until set.
     */
    private byte[] signature;


    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getEncOrderData() {
        return encOrderData;
    }

    public void setEncOrderData(String encOrderData) {
        this.encOrderData = encOrderData;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        // type is never initialised, so it reads 0 until setType is called.
        this.type = type;
    }

    public int getFunID() {
        return funID;
    }

    public void setFunID(int funID) {
        // funID starts at 0, which matches none of the function constants above.
        this.funID = funID;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCardNO() {
        return cardNO;
    }

    public void setCardNO(String cardNO) {
        this.cardNO = cardNO;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public String getCustomerID() {
        return customerID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public String getTerminalID() {
        return terminalID;
    }

    public void setTerminalID(String terminalID) {
        this.terminalID = terminalID;
    }

    public String getOperterId() {
        return operterId;
    }

    public void setOperterId(String operterId) {
        this.operterId = operterId;
    }

    public byte[] getSignature() {
        return signature;
    }

    public void setSignature(byte[] signature) {
        // The array reference itself is kept, so later changes to the caller's array show through
        // getSignature.
        this.signature = signature;
    }

}
