/*
 * Holds one row of the order, refund or card-use lists. Some fields are public and also have
 * accessors, others are private; a few have only a setter or only a getter, so they are filled or
 * read from outside the class. Amounts are long values in fen, and times come both as millisecond
 * counts and as preformatted text. The first row of a page may also carry page-wide data such as
 * day totals and the page count. TradeTypetoStr maps a trade type to a wallet name when the row
 * has none.
 */
package cn.midelor.enterprise.bussiness.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 订单：收款、退款或卡券核销的一条记录。金额均以分为单位。
 */
public class Order implements Serializable {
    /**
     * Fixed, so serialized Orders stay readable across compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    /** 平台订单号 */
    public String outTradeNo;

    /** 退款单号 */
    private String outRefundNo;

    /** 退款单号（打印用） */
    private String refundNo;

    /** 商户订单号 */
    private String orderNoMch;

    /** 第三方钱包单号 */
    public String transactionId;

    /** 商户名称 */
    private String mchName;

    /** 交易类型，如 pay.weixin.micropay */
    private String tradeType;

    /** 支付方式名称 */
    public String tradeName;

    /** 支付通道编码 */
    private String apiCode;

    /** 支付通道提供方 */
    private int apiProvider;

    /** 支付通道名称 */
    private String providerName;

    /** 交易金额（分） */
    public long money;

    /** 订单总金额（分），可能为空 */
    private Long totalFee;

    /** 已退款金额（分） */
    private long refundMoney;

    /** 退款中的金额（分） */
    private long rfMoneyIng;

    /** 优惠金额（分） */
    private long daMoney;

    /** 交易状态，2 为支付成功 */
    public Integer tradeState;

    /** 交易状态文字 */
    private String tradeStateText;

    /** 支付状态，"2" 为已支付 */
    public String state;

    /** 退款状态：0 退款中，1/3 退款成功，2 退款失败 */
    private int refundState;

    /** 退款标记 */
    private int rufundMark;

    /** 确认标记 */
    private int affirm;

    /** 是否可确认 */
    private int canAffim;

    /** 是否可再次支付 */
    private Integer isAgainPay;

    /** 交易时间 */
    private String tradeTime;

    /** 支付时间 */
    public String notifyTime;

    /** 下单时间（毫秒） */
    public long add_time;

    /** 下单/退款申请时间 */
    private String addTime;

    /** 退款时间 */
    private String refundTime;

    /** 列表显示的交易时间 HH:mm:ss */
    private String tradeTimeNew;

    /** 列表显示的退款时间 HH:mm:ss */
    private String addTimeNew;

    /** 列表显示的核销时间 HH:mm:ss */
    private String useTimeNew;

    /** 交易日期（分组用） */
    private String formatTimePay;

    /** 退款日期（分组用） */
    private String formatRefund;

    /** 核销日期（分组用） */
    private String fromatCard;

    /** 年月（分组用） */
    private String formartYYMM;

    /** 商品描述 */
    private String body;

    /** 付款备注 */
    private String attach;

    /** 下单终端 */
    private String client;

    /** 收银员名称 */
    private String userName;

    /** 收银员 id */
    public String useId;

    /** 下单终端类型 */
    public int clientType;

    /** 记录 id */
    public long id;

    /** 小票联别（商户联/顾客联） */
    private String partner;

    /** true 为收款，false 为退款 */
    private boolean pay;

    /** 界面标记 */
    private boolean mark;

    /** 付款用户昵称 */
    public String wxUserName;

    /** 付款银行卡 */
    public String bankCardName;

    /** 卡券 id */
    private String cardId;

    /** 卡券 code */
    private String cardCode;

    /** 卡券标题 */
    private String title;

    /** 卡券商户名 */
    private String brandName;

    /** 核销用户昵称 */
    private String nickName;

    /** 卡券描述 */
    private String description;

    /** 核销时间（毫秒） */
    private long useTime;

    /** 核销总笔数 */
    private long totalRows;

    /** 订单使用的卡券 */
    private List<WxCard> wxCardList;

    /** 每日笔数汇总，仅在第一页第一条 */
    private Map<String, String> map;

    /** 总页数，仅在第一条 */
    private int pageCount;

    /** 请求频率限制秒数，仅在第一条 */
    private Integer reqFeqTime;

    /**
     * outTradeNo is also a public field, so direct writes and setOutTradeNo change the same value.
     */
    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getOutRefundNo() {
        return outRefundNo;
    }

    public void setOutRefundNo(String outRefundNo) {
        this.outRefundNo = outRefundNo;
    }

    /**
     * This class has no setter for refundNo, so its value comes only from outside, such as
     * deserialization.
     */
    public String getRefundNo() {
        return refundNo;
    }

    public String getOrderNoMch() {
        return orderNoMch;
    }

    public void setOrderNoMch(String orderNoMch) {
        this.orderNoMch = orderNoMch;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getMchName() {
        return mchName;
    }

    public void setMchName(String mchName) {
        this.mchName = mchName;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    /**
     * May be null; TradeTypetoStr.getTradeNameForType derives a name from tradeType for that case.
     */
    public String getTradeName() {
        return tradeName;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    /**
     * apiCode and providerName have getters only; nothing in this class sets them.
     */
    public String getApiCode() {
        return apiCode;
    }

    /**
     * A primitive int, so a row without a provider reads as 0, not null.
     */
    public int getApiProvider() {
        return apiProvider;
    }

    public void setApiProvider(int apiProvider) {
        this.apiProvider = apiProvider;
    }

    public String getProviderName() {
        return providerName;
    }

    /**
     * In fen: a value of 1500 is 15.00 yuan.
     */
    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    /**
     * Boxed and possibly null; unboxing it straight into a long throws NullPointerException, so
     * check for null first.
     */
    public Long getTotalFee() {
        return totalFee;
    }

    /**
     * refundMoney, rfMoneyIng and daMoney are separate primitive longs that default to 0; none of
     * them is derived from money here.
     */
    public long getRefundMoney() {
        return refundMoney;
    }

    public void setRefundMoney(long refundMoney) {
        this.refundMoney = refundMoney;
    }

    public long getRfMoneyIng() {
        return rfMoneyIng;
    }

    public void setRfMoneyIng(long rfMoneyIng) {
        this.rfMoneyIng = rfMoneyIng;
    }

    public long getDaMoney() {
        return daMoney;
    }

    public void setDaMoney(long daMoney) {
        this.daMoney = daMoney;
    }

    /**
     * Boxed, so compare with equals or check for null first, since tradeState == 2 unboxes and
     * throws on null. It is a separate field from the String state, where "2" means paid.
     */
    public Integer getTradeState() {
        return tradeState;
    }

    public void setTradeState(Integer tradeState) {
        this.tradeState = tradeState;
    }

    /**
     * Write-only here: the class has no getter for tradeStateText.
     */
    public void setTradeStateText(String tradeStateText) {
        this.tradeStateText = tradeStateText;
    }

    /**
     * A test for success must accept both 1 and 3; checking only 1 misses the other success value.
     */
    public int getRefundState() {
        return refundState;
    }

    public void setRefundState(int refundState) {
        this.refundState = refundState;
    }

    public int getRufundMark() {
        return rufundMark;
    }

    public void setRufundMark(int rufundMark) {
        this.rufundMark = rufundMark;
    }

    public int getAffirm() {
        return affirm;
    }

    public void setAffirm(int affirm) {
        this.affirm = affirm;
    }

    /**
     * canAffim has a getter but no setter, unlike affirm.
     */
    public int getCanAffim() {
        return canAffim;
    }

    /**
     * Boxed and may be null.
     */
    public Integer getIsAgainPay() {
        return isAgainPay;
    }

    public void setIsAgainPay(Integer isAgainPay) {
        this.isAgainPay = isAgainPay;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public String getNotifyTime() {
        return notifyTime;
    }

    public void setNotifyTime(String notifyTime) {
        this.notifyTime = notifyTime;
    }

    /**
     * Returns the String addTime, not the public long add_time, which holds milliseconds; the two
     * are separate, and neither is derived from the other.
     */
    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getRefundTime() {
        return refundTime;
    }

    /**
     * The *New fields are separate preformatted HH:mm:ss strings; nothing here computes them from
     * tradeTime, addTime or useTime.
     */
    public String getTradeTimeNew() {
        return tradeTimeNew;
    }

    public void setTradeTimeNew(String tradeTimeNew) {
        this.tradeTimeNew = tradeTimeNew;
    }

    public String getAddTimeNew() {
        return addTimeNew;
    }

    public void setAddTimeNew(String addTimeNew) {
        this.addTimeNew = addTimeNew;
    }

    public String getUseTimeNew() {
        return useTimeNew;
    }

    public void setUseTimeNew(String useTimeNew) {
        this.useTimeNew = useTimeNew;
    }

    public String getFormatTimePay() {
        return formatTimePay;
    }

    public void setFormatTimePay(String formatTimePay) {
        this.formatTimePay = formatTimePay;
    }

    public String getFormatRefund() {
        return formatRefund;
    }

    public void setFormatRefund(String formatRefund) {
        this.formatRefund = formatRefund;
    }

    public String getFromatCard() {
        return fromatCard;
    }

    public void setFromatCard(String fromatCard) {
        this.fromatCard = fromatCard;
    }

    /**
     * formartYYMM is write-only: the class has no getter for it.
     */
    public void setFormartYYMM(String formartYYMM) {
        this.formartYYMM = formartYYMM;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUseId() {
        return useId;
    }

    public void setUseId(String useId) {
        this.useId = useId;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * brandName, nickName and description have setters only; the class never reads them back.
     */
    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Milliseconds as a long, distinct from the HH:mm:ss text in useTimeNew.
     */
    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public long getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(long totalRows) {
        this.totalRows = totalRows;
    }

    /**
     * There is no setter here, and the field stays null unless it is filled from outside.
     */
    public List<WxCard> getWxCardList() {
        return wxCardList;
    }

    /**
     * Only the first row of the first page carries it; on other rows the field keeps its null
     * default unless setMap was called.
     */
    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }

    /**
     * A primitive int, so rows other than the first read 0 unless it was set.
     */
    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * Boxed and null on rows that don't carry it; unbox it only after a null check.
     */
    public Integer getReqFeqTime() {
        return reqFeqTime;
    }

    public void setReqFeqTime(Integer reqFeqTime) {
        this.reqFeqTime = reqFeqTime;
    }

    /**
     * true marks a receipt and false a refund, so a row whose flag was never set reads as a
     * refund.
     */
    public boolean isPay() {
        return pay;
    }

    public void setPay(boolean pay) {
        this.pay = pay;
    }

    public boolean isMark() {
        return mark;
    }

    public void setMark(boolean mark) {
        this.mark = mark;
    }

    /**
     * 交易类型到支付方式名称的对照，用于订单没有 tradeName 时。
     */
    public static class TradeTypetoStr {

        /**
         * Tests substrings in a fixed order and returns the first match, so the order settles
         * overlaps: "pay.weixin.micropay" gives 微信支付, and a type containing both "weixin" and "qq"
         * also gives 微信支付. Matching is case-sensitive, so "pay.WEIXIN" matches nothing. Null and
         * unmatched types both give an empty string.
         */
        public static String getTradeNameForType(String tradeType) {
            if (tradeType == null) {
                return "";
            }
            if (tradeType.contains("weixin")) {
                return "微信支付";
            }
            if (tradeType.contains("alipay")) {
                return "支付宝支付";
            }
            // Either "qq" or "tenpay" anywhere in the type selects the QQ wallet name, for example
            // "pay.tenpay.native".
            if (tradeType.contains("qq") || tradeType.contains("tenpay")) {
                return "QQ钱包支付";
            }
            if (tradeType.contains("jdpay")) {
                return "京东钱包支付";
            }
            return "";
        }
    }
}
