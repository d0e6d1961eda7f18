/*
 * Sends the app's order requests to the server and turns the replies into model objects: reports,
 * scan-code and card-code payments, order queries, card verification and refund lists. Each public
 * call builds a JSON body on a worker thread through ThreadHelper.executeWithCallback. It posts
 * that body with post or reportPost, parses the reply's message text with a shared Gson, and hands
 * the result to the listener. A null result means the listener was already told of the failure.
 * The only shared state is qRcodeInfo, which unifiedNativePay and getQRCodeInfo set, the state and
 * payer queries read, and destory clears.
 */
package cn.midelor.enterprise.bussiness.logica.order;

import android.util.Log;
import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.enums.CacheEnum;
import cn.midelor.enterprise.bussiness.enums.QRCodeState;
import cn.midelor.enterprise.bussiness.logica.threading.Executable;
import cn.midelor.enterprise.bussiness.logica.threading.ThreadHelper;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.Order;
import cn.midelor.enterprise.bussiness.model.OrderReport;
import cn.midelor.enterprise.bussiness.model.OrderSearchResult;
import cn.midelor.enterprise.bussiness.model.PaySuccessInfo;
import cn.midelor.enterprise.bussiness.model.QRcodeInfo;
import cn.midelor.enterprise.bussiness.model.RefundTotal;
import cn.midelor.enterprise.bussiness.model.WxCard;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.io.net.ApiConstant;
import cn.midelor.enterprise.io.net.NetHelper;
import cn.midelor.enterprise.utils.StringUtil;
import cn.midelor.enterprise.utils.ToastHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.HttpURLConnection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xclcharts.test.OrderTotalModel;

public class OrderManager {

    /**
     * Created lazily by getInstance; the synchronized method makes concurrent first calls share
     * one instance.
     */
    private static OrderManager instance;

    /**
     * Gson instances are thread-safe, so the concurrent worker threads share this one.
     */
    private static final Gson GSON = new Gson();

    public static synchronized OrderManager getInstance() {
        if (instance == null) {
            instance = new OrderManager();
        }
        return instance;
    }

    /** Yuan text to whole fen text: "12.34" → "1234"; "" when it is no amount. */
    public String getMoney(String yuan) {
        // Shifts two places, then rounds half up: "12.345" becomes 1234.5, then "1235", and " 5 "
        // trims to "500". A null, blank or non-numeric input throws a RuntimeException, which is
        // caught and gives "".
        try {
            return new java.math.BigDecimal(yuan.trim()).movePointRight(2)
                .setScale(0, java.math.BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            return "";
        }
    }

    public void wxRedpack(String openId, UINotifyListener<Order> listener) {
    }

    // ---- 报表与流水统计 ----

    /**
     * Posts json to path and hands back the reply's "message" text on result 200. Otherwise the
     * listener gets the error (a transport error through RequestResult, a refusal with the
     * server's message) and null is returned.
     */
    private String reportPost(String path, JSONObject json, UINotifyListener<?> listener) throws Exception {
        // A cashier who is not admin and lacks order authority sees only their own data, so userId
        // is added unless the caller already set one. MainApplication.userId is used when
        // positive, else the current user id.
        if (MainApplication.getIsAdmin().equals("0") && MainApplication.isOrderAuth.equals("0") && !json.has("userId")) {
            json.put("userId", MainApplication.userId > 0 ? MainApplication.userId : MainApplication.getCurrentUserId());
        }
        // Callers such as queryOrderTotal may pass their own mchId; only a missing one falls back
        // to the logged-in merchant.
        if (!json.has("mchId")) {
            json.put("mchId", MainApplication.getMchId());
        }
        return post(path, json, listener);
    }

    /**
     * 收款流水：一天（date "yyyy-MM-dd"，空为今天）中状态为 state（0 或 null 为全部）的订单，按页（从 0 起）。
     */
    public void queryOrderData(final String orderNo, final int page, final Integer state, final String date,
        final int pageSize, final String userId, final UINotifyListener<OrderSearchResult> listener) {
        ThreadHelper.executeWithCallback(new Executable<OrderSearchResult>() {
            @Override
            public OrderSearchResult execute() throws Exception {
                JSONObject json = new JSONObject();
                // A null order number is sent as "" rather than dropping the key, and a null state
                // is sent as 0.
                json.put("orderNoMch", orderNo == null ? "" : orderNo);
                json.put("page", page);
                json.put("pageSize", pageSize);
                json.put("tradeState", state == null ? 0 : state);
                json.put("date", StringUtil.isEmptyOrNull(date) ? "" : date);
                // Set before reportPost, so an explicit userId is never replaced by the cashier
                // default.
                if (!StringUtil.isEmptyOrNull(userId)) {
                    json.put("userId", userId);
                }
                String message = reportPost("spay/order/streamList", json, listener);
                // Null means post already told the listener about the failure, so nothing is
                // parsed.
                if (message == null) {
                    return null;
                }
                return GSON.fromJson(message, OrderSearchResult.class);
            }
        }, listener);
    }

    /**
     * 一天的流水合计：tradeFlag "0" 为收款（state 为交易状态码，0 全部），"1" 为退款（state 为退款状态码，-1 全部）。
     */
    public void queryOrderTotal(final String mchId, final String state, final String date, final String tradeFlag,
        final UINotifyListener<RefundTotal> listener) {
        ThreadHelper.executeWithCallback(new Executable<RefundTotal>() {
            @Override
            public RefundTotal execute() throws Exception {
                JSONObject json = new JSONObject();
                // An empty mchId falls back to the current merchant; because the key is then
                // present, reportPost leaves it alone.
                json.put("mchId", StringUtil.isEmptyOrNull(mchId) ? MainApplication.getMchId() : mchId);
                // org.json drops a key whose value is null, so a null state, date or tradeFlag is
                // simply not sent.
                json.put("state", state);
                json.put("date", date);
                json.put("tradeFlag", tradeFlag);
                String message = reportPost("spay/order/streamTotal", json, listener);
                if (message == null) {
                    return null;
                }
                return GSON.fromJson(message, RefundTotal.class);
            }
        }, listener);
    }

    /**
     * 卡券核销记录：一天（"yyyy-MM-dd"）的核销，按页（页码为文本）。每行带 totalRows（当天总数）。
     */
    public void queryHeXiaoRecord(final String date, final String page, final UINotifyListener<List<Order>> listener) {
        ThreadHelper.executeWithCallback(new Executable<List<Order>>() {
            @Override
            public List<Order> execute() throws Exception {
                JSONObject json = new JSONObject();
                json.put("date", date);
                json.put("page", page);
                String message = reportPost("spay/order/hexiaoList", json, listener);
                if (message == null) {
                    return null;
                }
                // The TypeToken subclass keeps the List<Order> element type at run time, which
                // Gson needs to build Order objects instead of maps.
                return GSON.fromJson(message, new TypeToken<List<Order>>() {
                }.getType());
            }
        }, listener);
    }

    /**
     * 账单统计：startTime 到 endTime（"yyyy-MM-dd"，含两端）每天的成交与退款。type 是时间段的类型。
     */
    public void queryOrderReport(final CacheEnum type, final String startTime, final String endTime,
        final UINotifyListener<OrderReport> listener) {
        ThreadHelper.executeWithCallback(new Executable<OrderReport>() {
            @Override
            public OrderReport execute() throws Exception {
                JSONObject json = new JSONObject();
                json.put("startTime", startTime);
                json.put("endTime", endTime);
                // Sends the enum constant's name, or "" for a null type.
                json.put("type", type == null ? "" : type.name());
                String message = reportPost("spay/order/orderReport", json, listener);
                if (message == null) {
                    return null;
                }
                return GSON.fromJson(message, OrderReport.class);
            }
        }, listener);
    }

    /**
     * 分布统计：startTime 到 endTime（"yyyy-MM-dd HH:mm:ss"）的成功收款，countMethod "5" 按收银员（userName
     * 为收银员姓名时只算他），"2"/"3" 按支付方式；每行带占全部金额的百分比。
     */
    public void getNewOrderTotal(final String startTime, final String endTime, final String countMethod,
        final String userName, final UINotifyListener<List<OrderTotalModel>> listener) {
        ThreadHelper.executeWithCallback(new Executable<List<OrderTotalModel>>() {
            @Override
            public List<OrderTotalModel> execute() throws Exception {
                JSONObject json = new JSONObject();
                json.put("startTime", startTime);
                json.put("endTime", endTime);
                json.put("countMethod", countMethod);
                // An empty userName is left out, so a count by cashier covers every cashier.
                if (!StringUtil.isEmptyOrNull(userName)) {
                    json.put("userName", userName);
                }
                String message = reportPost("spay/order/distribution", json, listener);
                if (message == null) {
                    return null;
                }
                return GSON.fromJson(message, new TypeToken<List<OrderTotalModel>>() {
                }.getType());
            }
        }, listener);
    }

    // ---- 收款：扫码下单、刷卡、查单、卡券核销 ----

    /** 最近一次扫码下单的结果（二维码界面查询状态用） */
    public QRcodeInfo qRcodeInfo;

    /** 商品描述：登录时取得的 body，没有时为默认描述。 */
    private static String body() {
        return MainApplication.body == null || MainApplication.body.length() == 0 ? ApiConstant.body : MainApplication.body;
    }

    /**
     * Common body of the payment calls. Unlike reportPost, userId here is always the current user,
     * whatever the admin flags say.
     */
    private static JSONObject request() throws Exception {
        JSONObject json = new JSONObject();
        json.put("mchId", MainApplication.getMchId());
        json.put("userId", MainApplication.getCurrentUserId());
        json.put("client", MainApplication.CLIENT);
        return json;
    }

    /**
     * 扫码支付下单（moneyCents 分）。type 为 pay.*.native 类；outTradeNo 非空时为该未支付订单重新下单。
     * 结果含二维码内容 uuId、订单号 orderNo 与金额 totalMoney。
     */
    public void unifiedNativePay(final String moneyCents, final String type, final long discount, final List<WxCard> cards, final String outTradeNo,
        final UINotifyListener<QRcodeInfo> listener) {
        ThreadHelper.executeWithCallback(new Executable<QRcodeInfo>() {
            @Override
            public QRcodeInfo execute() throws Exception {
                JSONObject json = request();
                json.put("money", moneyCents);
                json.put("service", type);
                json.put("daMoney", discount);
                json.put("body", body());
                // Null cards send no cardCodes key, and an empty list sends an empty array; codes
                // keep list order.
                if (cards != null) {
                    JSONArray codes = new JSONArray();
                    for (WxCard c : cards) {
                        codes.put(c.getCardCode());
                    }
                    json.put("cardCodes", codes);
                }
                // Only a non-null outTradeNo is sent, which turns the call into a new order for
                // that unpaid one.
                if (outTradeNo != null) {
                    json.put("outTradeNo", outTradeNo);
                }
                String msg = post("spay/unifiedNativePay", json, listener);
                if (msg == null) {
                    return null;
                }
                QRcodeInfo info = GSON.fromJson(msg, QRcodeInfo.class);
                // The chosen service is kept on the result so getQRCodeInfo can reorder with the
                // same payment type.
                info.payType = type;
                // Replaces any earlier remembered order, so state checks follow only the newest
                // code.
                qRcodeInfo = info;
                return info;
            }
        }, listener);
    }

    /** 微信扫码下单（moneyCents 分）。 */
    public void getServiceUUID(String moneyCents, boolean isCard, UINotifyListener<QRcodeInfo> listener) {
        // Fixed to the PAY_WX_NATIVE service with no discount, no cards and a fresh order.
        unifiedNativePay(moneyCents, MainApplication.PAY_WX_NATIVE, 0L, null, null, listener);
    }

    /** 同 getServiceUUID（财付通二维码）。 */
    public void doCFTGetUUID(String moneyCents, UINotifyListener<QRcodeInfo> listener) {
        getServiceUUID(moneyCents, false, listener);
    }

    /** 为最近一次的金额重新下单，返回新的二维码内容。 */
    public void getQRCodeInfo(final UINotifyListener<String> listener) {
        ThreadHelper.executeWithCallback(new Executable<String>() {
            @Override
            public String execute() throws Exception {
                // With no earlier order, execute returns null without calling post, so no error
                // text is reported.
                if (qRcodeInfo == null) {
                    return null;
                }
                JSONObject json = request();
                // Only the remembered amount and service are added to the request() defaults; the
                // first order's discount, cards and body are not sent again.
                json.put("money", qRcodeInfo.totalMoney);
                json.put("service", qRcodeInfo.payType);
                String msg = post("spay/unifiedNativePay", json, listener);
                if (msg == null) {
                    return null;
                }
                QRcodeInfo info = GSON.fromJson(msg, QRcodeInfo.class);
                // payType is copied forward so repeated refreshes keep reordering with the same
                // service.
                info.payType = qRcodeInfo.payType;
                qRcodeInfo = info;
                // Only the new code content reaches the listener; the full reply stays in
                // qRcodeInfo.
                return info.uuId;
            }
        }, listener);
    }

    /** 按订单号查单（service 如 unified.trade.query）；结果的 state "2" 为已支付，"3" 为已关闭。 */
    public void queryOrderByOrderNo(final String orderNo, final String service, final UINotifyListener<Order> listener) {
        ThreadHelper.executeWithCallback(new Executable<Order>() {
            @Override
            public Order execute() throws Exception {
                return queryOrder(orderNo, service, listener);
            }
        }, listener);
    }

    /**
     * Runs on the caller's worker thread and is shared by queryOrderByOrderNo, checkQRCodeState
     * and searchCFTOrderPayInfo; a failed post has already told the listener and yields null.
     */
    private Order queryOrder(String orderNo, String service, UINotifyListener<?> listener) throws Exception {
        JSONObject json = request();
        json.put("orderNo", orderNo);
        json.put("service", service);
        String msg = post("spay/unifiedQuery", json, listener);
        return msg == null ? null : GSON.fromJson(msg, Order.class);
    }

    /** 最近一次扫码订单的状态。 */
    public void checkQRCodeState(String uuId, int code, final UINotifyListener<QRCodeState> listener, HttpURLConnection[] connection) {
        ThreadHelper.executeWithCallback(new Executable<QRCodeState>() {
            @Override
            public QRCodeState execute() throws Exception {
                // After destory, or before any order, the code counts as invalid.
                if (qRcodeInfo == null) {
                    return QRCodeState.FAIL_UUID;
                }
                // The remembered order is always queried with PAY_ZFB_QUERY, whatever payType it
                // was created with.
                Order order = queryOrder(qRcodeInfo.orderNo, MainApplication.PAY_ZFB_QUERY, listener);
                if (order == null) {
                    // A failed query maps to DEFAULT rather than null, while the listener has
                    // still received the error from post.
                    return QRCodeState.DEFAULT;
                }
                // A null tradeState counts as 0 and falls to DEFAULT. For example, tradeState 2
                // stores the order on qRcodeInfo and reports PAY_SUCCESS, and 3 reports FAIL_UUID
                // like a missing order.
                switch (order.tradeState == null ? 0 : order.tradeState.intValue()) {
                    case 1:
                        return QRCodeState.NO_PAY;
                    case 2:
                        qRcodeInfo.order = order;
                        return QRCodeState.PAY_SUCCESS;
                    case 3:
                        return QRCodeState.FAIL_UUID;
                    default:
                        return QRCodeState.DEFAULT;
                }
            }
        }, listener);
    }

    /** 最近一次扫码订单的付款人信息。 */
    public void searchCFTOrderPayInfo(final UINotifyListener<PaySuccessInfo> listener) {
        ThreadHelper.executeWithCallback(new Executable<PaySuccessInfo>() {
            @Override
            public PaySuccessInfo execute() throws Exception {
                if (qRcodeInfo == null) {
                    return null;
                }
                Order order = queryOrder(qRcodeInfo.orderNo, MainApplication.PAY_ZFB_QUERY, listener);
                if (order == null) {
                    return null;
                }
                // Copies only wxUserName and bankCardName from the queried order.
                PaySuccessInfo info = new PaySuccessInfo();
                info.username = order.wxUserName;
                info.bank_card = order.bankCardName;
                return info;
            }
        }, listener);
    }

    /**
     * 刷卡支付：顾客的付款码 authCode，金额 moneyCents 分。outTradeNo 非空时为该未支付订单重新支付。
     * 结果为已支付的订单。
     */
    public void unifiedMicroPay(final String moneyCents, final String authCode, final String payType, final long discount, final List<WxCard> cards,
        final String outTradeNo, final UINotifyListener<Order> listener) {
        ThreadHelper.executeWithCallback(new Executable<Order>() {
            @Override
            public Order execute() throws Exception {
                // Same body as unifiedNativePay plus the scanned authCode. The result is not
                // stored in qRcodeInfo, so checkQRCodeState never follows these payments.
                JSONObject json = request();
                json.put("money", moneyCents);
                json.put("authCode", authCode);
                json.put("service", payType);
                json.put("daMoney", discount);
                json.put("body", body());
                if (cards != null) {
                    JSONArray codes = new JSONArray();
                    for (WxCard c : cards) {
                        codes.put(c.getCardCode());
                    }
                    json.put("cardCodes", codes);
                }
                if (outTradeNo != null) {
                    json.put("outTradeNo", outTradeNo);
                }
                String msg = post("spay/unifiedMicroPay", json, listener);
                return msg == null ? null : GSON.fromJson(msg, Order.class);
            }
        }, listener);
    }

    /** 卡券核销：扫到的卡券 code；结果为核销的卡券。 */
    public void cardVerification(final String cardCode, final UINotifyListener<WxCard> listener) {
        ThreadHelper.executeWithCallback(new Executable<WxCard>() {
            @Override
            public WxCard execute() throws Exception {
                JSONObject json = request();
                json.put("cardCode", cardCode);
                String msg = post("spay/cardVerification", json, listener);
                return msg == null ? null : GSON.fromJson(msg, WxCard.class);
            }
        }, listener);
    }

    /** 提交订单（优惠券支付）；结果为 {订单号, 二维码内容}。 */
    public void submitOrderData(final UINotifyListener<String[]> listener, final Order order, final Object extra) {
        ThreadHelper.executeWithCallback(new Executable<String[]>() {
            @Override
            public String[] execute() throws Exception {
                JSONObject json = request();
                // money is sent as text, and the service is always PAY_WX_NATIVE.
                json.put("money", String.valueOf(order.money));
                json.put("service", MainApplication.PAY_WX_NATIVE);
                json.put("useId", order.useId);
                json.put("clientType", order.clientType);
                json.put("addTime", order.add_time);
                json.put("body", body());
                String msg = post("spay/unifiedNativePay", json, listener);
                if (msg == null) {
                    return null;
                }
                QRcodeInfo info = GSON.fromJson(msg, QRcodeInfo.class);
                // Returned as a two-element array with orderNo first. qRcodeInfo is not updated,
                // so checkQRCodeState keeps following the earlier order.
                return new String[] {info.orderNo, info.uuId};
            }
        }, listener);
    }

    /** 退出二维码界面时清除最近一次的扫码订单。 */
    public void destory() {
        // Afterwards checkQRCodeState answers FAIL_UUID, and getQRCodeInfo and
        // searchCFTOrderPayInfo return null until the next unifiedNativePay.
        qRcodeInfo = null;
    }

    // ---- 订单查询与退款 ----

    /**
     * 订单详情
     */
    public void queryOrderDetail(final String outTradeNo, final String mchId, final boolean isRefund,
        final UINotifyListener<Order> listener) {
        // The caller's mchId is sent as given, with no fallback to the logged-in merchant.
        fetch("spay/order/orderDetail", Order.class, listener, "mchId", mchId, "outTradeNo", outTradeNo);
    }

    /**
     * 冲正（撤销未支付的刷卡订单）
     */
    public void unifiedPayReverse(final String outTradeNo, final UINotifyListener<Order> listener) {
        fetch("spay/order/unifiedPayReverse", Order.class, listener, "mchId", MainApplication.getMchId(), "outTradeNo", outTradeNo);
    }

    /**
     * 确认订单
     */
    public void orderAffirm(final String orderNoMch, final UINotifyListener<Order> listener) {
        fetch("spay/order/orderAffirm", Order.class, listener, "mchId", MainApplication.getMchId(), "orderNoMch", orderNoMch);
    }

    /**
     * 卡券核销详情
     */
    public void queryVardDetail(final String cardId, final String cardCode, final UINotifyListener<WxCard> listener) {
        fetch("spay/wxCardDetail", WxCard.class, listener, "mchId", MainApplication.getMchId(), "cardId", cardId, "cardCode", cardCode);
    }

    /**
     * 可退款订单查询（按订单号，空号列出全部）
     */
    public void queryRefundOrder(final String orderNo, final String mchId, final int page,
        final UINotifyListener<List<Order>> listener) {
        ThreadHelper.executeWithCallback(new Executable<List<Order>>() {
            @Override
            public List<Order> execute() throws Exception {
                JSONObject json = new JSONObject();
                // Sent through post, not reportPost, so no mchId or userId defaults are added, and
                // org.json drops a null orderNo or mchId.
                json.put("mchId", mchId);
                json.put("orderNo", orderNo);
                json.put("page", page);
                String message = post("spay/refund/queryRefundOrder", json, listener);
                return message == null ? null : orders(message);
            }
        }, listener);
    }

    /**
     * 退款记录查询（按订单号或退款单号，可限定日期 yyyy-MM-dd 与退款状态 refundState：null 或 "-1" 为全部），
     * 每页 20 条，页码从 0 起；只看本人数据的收银员只查自己的退款。
     */
    public void queryUserRefundOrder(final String orderNo, final String day, final String mchId, final String refundState,
        final int page, final UINotifyListener<List<Order>> listener) {
        ThreadHelper.executeWithCallback(new Executable<List<Order>>() {
            @Override
            public List<Order> execute() throws Exception {
                JSONObject json = new JSONObject();
                json.put("mchId", mchId);
                json.put("orderNo", orderNo);
                // A null day or refundState leaves its key out rather than sending an empty
                // filter.
                if (day != null) {
                    json.put("day", day);
                }
                if (refundState != null) {
                    json.put("refundState", refundState);
                }
                // Same cashier rule as reportPost, but always with getCurrentUserId and with no
                // way for the caller to set another user.
                if (MainApplication.getIsAdmin().equals("0") && MainApplication.isOrderAuth.equals("0")) {
                    json.put("userId", MainApplication.getCurrentUserId());
                }
                json.put("page", page);
                String message = post("spay/refund/queryUserRefundOrder", json, listener);
                return message == null ? null : orders(message);
            }
        }, listener);
    }

    /**
     * Shared by both refund queries; the TypeToken keeps the Order element type for Gson.
     */
    private static List<Order> orders(String message) {
        return GSON.fromJson(message, new TypeToken<List<Order>>() {}.getType());
    }

    /**
     * Posts the fields (name, value, name, value, …) on a worker thread and hands the listener the
     * reply's message read as type; null when the request failed (the listener has been told).
     */
    public static <T> void fetch(final String path, final Class<T> type, final UINotifyListener<T> listener,
        final Object... fields) {
        ThreadHelper.executeWithCallback(new Executable<T>() {
            @Override
            public T execute() throws Exception {
                JSONObject json = new JSONObject();
                // fields must alternate a String name and a value: ("mchId", m, "outTradeNo", o)
                // gives {"mchId":m,"outTradeNo":o}. An odd count throws
                // ArrayIndexOutOfBoundsException inside execute, and a non-String name throws
                // ClassCastException there. A null value drops its key.
                for (int i = 0; i < fields.length; i += 2) {
                    json.put((String) fields[i], fields[i + 1]);
                }
                String message = post(path, json, listener);
                // Parsing by Class suits single-object replies; the list replies use TypeToken
                // methods instead.
                return message == null ? null : GSON.fromJson(message, type);
            }
        }, listener);
    }

    /**
     * Posts and returns the reply's message text when result is 200; otherwise tells the listener
     * (transport error or the server's message) and returns null.
     */
    public static String post(String path, JSONObject json, UINotifyListener<?> listener) {
        try {
            // The base URL and path are joined by plain concatenation; messageOn200 yields the
            // message on result 200 and otherwise reports to the listener itself.
            return NetHelper.httpsPost(MainApplication.getBaseUrl() + path, json).messageOn200(listener);
        } catch (Exception e) {
            // Any exception, from the transport or from messageOn200, is logged with the path and
            // becomes the generic failure text, so the listener must be non-null.
            Log.e("OrderManager", path + " " + e);
            listener.onError(ToastHelper.toStr(R.string.ts_fail_info));
        }
        return null;
    }
}
