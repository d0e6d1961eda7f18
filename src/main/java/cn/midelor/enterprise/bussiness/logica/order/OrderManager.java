package cn.midelor.enterprise.bussiness.logica.order;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.enums.CacheEnum;
import cn.midelor.enterprise.bussiness.logica.threading.Executable;
import cn.midelor.enterprise.bussiness.logica.threading.ThreadHelper;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.Order;
import cn.midelor.enterprise.bussiness.model.OrderReport;
import cn.midelor.enterprise.bussiness.model.OrderSearchResult;
import cn.midelor.enterprise.bussiness.model.RefundTotal;
import cn.midelor.enterprise.bussiness.model.RequestResult;
import cn.midelor.enterprise.io.net.NetHelper;
import cn.midelor.enterprise.utils.StringUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;
import org.xclcharts.test.OrderTotalModel;

public class OrderManager {

    private static OrderManager instance;

    public static synchronized OrderManager getInstance() {
        if (instance == null) {
            instance = new OrderManager();
        }
        return instance;
    }

    /** Yuan text to whole fen text: "12.34" → "1234"; "" when it is no amount. */
    public String getMoney(String yuan) {
        try {
            return new java.math.BigDecimal(yuan.trim()).movePointRight(2)
                .setScale(0, java.math.BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            return "";
        }
    }

    public void wxRedpack(String openId, UINotifyListener<Order> listener) {
    }

    // ---- 报表与流水统计（issue 6）----

    /**
     * Posts json to path and hands back the reply's "message" text on result 200. Otherwise the
     * listener gets the error (a transport error through RequestResult, a refusal with the
     * server's message) and null is returned.
     */
    private String reportPost(String path, JSONObject json, UINotifyListener<?> listener) throws Exception {
        if (MainApplication.getIsAdmin().equals("0") && MainApplication.isOrderAuth.equals("0") && !json.has("userId")) {
            json.put("userId", MainApplication.userId > 0 ? MainApplication.userId : MainApplication.getUserId_2());
        }
        if (!json.has("mchId")) {
            json.put("mchId", MainApplication.getMchId());
        }
        RequestResult result = NetHelper.httpsPost(MainApplication.getBaseUrl() + path, json, null, null);
        result.setNotifyListener(listener);
        if (result.hasError()) {
            return null;
        }
        if (!"200".equals(result.data.optString("result"))) {
            result.returnErrorMessage();
            return null;
        }
        return result.data.getString("message");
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
                json.put("orderNoMch", orderNo == null ? "" : orderNo);
                json.put("page", page);
                json.put("pageSize", pageSize);
                json.put("tradeState", state == null ? 0 : state);
                json.put("date", StringUtil.isEmptyOrNull(date) ? "" : date);
                if (!StringUtil.isEmptyOrNull(userId)) {
                    json.put("userId", userId);
                }
                String message = reportPost("spay/order/streamList", json, listener);
                if (message == null) {
                    return null;
                }
                return new Gson().fromJson(message, OrderSearchResult.class);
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
                json.put("mchId", StringUtil.isEmptyOrNull(mchId) ? MainApplication.getMchId() : mchId);
                json.put("state", state);
                json.put("date", date);
                json.put("tradeFlag", tradeFlag);
                String message = reportPost("spay/order/streamTotal", json, listener);
                if (message == null) {
                    return null;
                }
                return new Gson().fromJson(message, RefundTotal.class);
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
                return new Gson().fromJson(message, new TypeToken<List<Order>>() {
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
                json.put("type", type == null ? "" : type.name());
                String message = reportPost("spay/order/orderReport", json, listener);
                if (message == null) {
                    return null;
                }
                return new Gson().fromJson(message, OrderReport.class);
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
                if (!StringUtil.isEmptyOrNull(userName)) {
                    json.put("userName", userName);
                }
                String message = reportPost("spay/order/distribution", json, listener);
                if (message == null) {
                    return null;
                }
                return new Gson().fromJson(message, new TypeToken<List<OrderTotalModel>>() {
                }.getType());
            }
        }, listener);
    }
}
