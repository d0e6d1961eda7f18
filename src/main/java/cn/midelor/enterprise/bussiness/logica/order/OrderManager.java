package cn.midelor.enterprise.bussiness.logica.order;

import android.util.Log;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.logica.threading.Executable;
import cn.midelor.enterprise.bussiness.logica.threading.ThreadHelper;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.Order;
import cn.midelor.enterprise.bussiness.model.OrderSearchResult;
import cn.midelor.enterprise.bussiness.model.QRcodeInfo;
import cn.midelor.enterprise.bussiness.model.RequestResult;
import cn.midelor.enterprise.bussiness.model.WxCard;
import cn.midelor.enterprise.io.net.NetHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;
import org.xclcharts.test.OrderTotalModel;

import java.util.List;

public class OrderManager {

    private static OrderManager instance;

    public static synchronized OrderManager getInstance() {
        if (instance == null) {
            instance = new OrderManager();
        }
        return instance;
    }

    public void wxRedpack(String openId, UINotifyListener<Order> listener) {
    }

    /**
     * PENDING (issue 5): compile-level shell of issue 4's payment member, called by
     * OrderDetailsActivity's pay-again button; issue 4's unifiedNativePay replaces it at the merge.
     */
    public void unifiedNativePay(String money, String service, long discountAmount, List<WxCard> cards,
        String outTradeNo, UINotifyListener<QRcodeInfo> listener) {
    }

    // ---- order queries and refunds (issue 5) ----

    /**
     * 订单详情
     */
    public void queryOrderDetail(final String outTradeNo, final String mchId, final boolean isRefund,
        final UINotifyListener<Order> listener) {
        ThreadHelper.executeWithCallback(new Executable<Order>() {
            @Override
            public Order execute() throws Exception {
                JSONObject json = new JSONObject();
                json.put("mchId", mchId);
                json.put("outTradeNo", outTradeNo);
                String message = post("spay/order/orderDetail", json, listener);
                return message == null ? null : new Gson().fromJson(message, Order.class);
            }
        }, listener);
    }

    /**
     * 向支付通道查询订单最新状态（state "2" 已支付，"3" 已关闭）
     */
    public void queryOrderByOrderNo(final String outTradeNo, final String service,
        final UINotifyListener<Order> listener) {
        ThreadHelper.executeWithCallback(new Executable<Order>() {
            @Override
            public Order execute() throws Exception {
                JSONObject json = new JSONObject();
                json.put("mchId", MainApplication.getMchId());
                json.put("outTradeNo", outTradeNo);
                json.put("service", service);
                String message = post("spay/order/queryOrderState", json, listener);
                return message == null ? null : new Gson().fromJson(message, Order.class);
            }
        }, listener);
    }

    /**
     * 冲正（撤销未支付的刷卡订单）
     */
    public void unifiedPayReverse(final String outTradeNo, final UINotifyListener<Order> listener) {
        ThreadHelper.executeWithCallback(new Executable<Order>() {
            @Override
            public Order execute() throws Exception {
                JSONObject json = new JSONObject();
                json.put("mchId", MainApplication.getMchId());
                json.put("outTradeNo", outTradeNo);
                String message = post("spay/order/unifiedPayReverse", json, listener);
                return message == null ? null : new Gson().fromJson(message, Order.class);
            }
        }, listener);
    }

    /**
     * 确认订单
     */
    public void orderAffirm(final String orderNoMch, final UINotifyListener<Order> listener) {
        ThreadHelper.executeWithCallback(new Executable<Order>() {
            @Override
            public Order execute() throws Exception {
                JSONObject json = new JSONObject();
                json.put("mchId", MainApplication.getMchId());
                json.put("orderNoMch", orderNoMch);
                String message = post("spay/order/orderAffirm", json, listener);
                return message == null ? null : new Gson().fromJson(message, Order.class);
            }
        }, listener);
    }

    /**
     * 卡券核销详情
     */
    public void queryVardDetail(final String cardId, final String cardCode, final UINotifyListener<WxCard> listener) {
        ThreadHelper.executeWithCallback(new Executable<WxCard>() {
            @Override
            public WxCard execute() throws Exception {
                JSONObject json = new JSONObject();
                json.put("mchId", MainApplication.getMchId());
                json.put("cardId", cardId);
                json.put("cardCode", cardCode);
                String message = post("spay/wxCardDetail", json, listener);
                return message == null ? null : new Gson().fromJson(message, WxCard.class);
            }
        }, listener);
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
                json.put("mchId", mchId);
                json.put("orderNo", orderNo);
                json.put("page", page);
                String message = post("spay/refund/queryRefundOrder", json, listener);
                return message == null ? null : orders(message);
            }
        }, listener);
    }

    /**
     * 退款记录查询（按订单号或退款单号，可限定日期 yyyy-MM-dd 与收银员）
     */
    public void queryUserRefundOrder(final String orderNo, final String day, final String mchId, final String userId,
        final int page, final UINotifyListener<List<Order>> listener) {
        ThreadHelper.executeWithCallback(new Executable<List<Order>>() {
            @Override
            public List<Order> execute() throws Exception {
                JSONObject json = new JSONObject();
                json.put("mchId", mchId);
                json.put("orderNo", orderNo);
                if (day != null) {
                    json.put("day", day);
                }
                if (userId != null) {
                    json.put("userId", userId);
                } else if (MainApplication.getIsAdmin().equals("0") && MainApplication.isOrderAuth.equals("0")) {
                    json.put("userId", MainApplication.getUserId_2());
                }
                json.put("page", page);
                String message = post("spay/refund/queryUserRefundOrder", json, listener);
                return message == null ? null : orders(message);
            }
        }, listener);
    }

    /**
     * 订单流水查询（按订单号、状态，可限定日期 yyyy-MM-dd 与收银员）
     */
    public void queryOrderData(final String orderNo, final int page, final Integer state, final String day,
        final int pageSize, final String userId, final UINotifyListener<OrderSearchResult> listener) {
        ThreadHelper.executeWithCallback(new Executable<OrderSearchResult>() {
            @Override
            public OrderSearchResult execute() throws Exception {
                JSONObject json = new JSONObject();
                json.put("mchId", MainApplication.getMchId());
                json.put("orderNo", orderNo);
                json.put("page", page);
                json.put("pageSize", pageSize);
                if (state != null) {
                    json.put("tradeState", state);
                }
                if (day != null) {
                    json.put("day", day);
                }
                if (userId != null) {
                    json.put("userId", userId);
                } else if (MainApplication.getIsAdmin().equals("0") && MainApplication.isOrderAuth.equals("0")) {
                    json.put("userId", MainApplication.getUserId_2());
                }
                String message = post("spay/order/queryOrderData", json, listener);
                return message == null ? null : new Gson().fromJson(message, OrderSearchResult.class);
            }
        }, listener);
    }

    /**
     * 按收银员汇总（countType "5"），可按收银员名字筛选
     */
    public void getNewOrderTotal(final String startTime, final String endTime, final String countType,
        final String userName, final UINotifyListener<List<OrderTotalModel>> listener) {
        ThreadHelper.executeWithCallback(new Executable<List<OrderTotalModel>>() {
            @Override
            public List<OrderTotalModel> execute() throws Exception {
                JSONObject json = new JSONObject();
                json.put("mchId", MainApplication.getMchId());
                json.put("startTime", startTime);
                json.put("endTime", endTime);
                json.put("countType", countType);
                if (userName != null) {
                    json.put("userName", userName);
                }
                String message = post("spay/order/newOrderTotal", json, listener);
                return message == null ? null : new Gson().<List<OrderTotalModel>>fromJson(message,
                    new TypeToken<List<OrderTotalModel>>() {}.getType());
            }
        }, listener);
    }

    private static List<Order> orders(String message) {
        return new Gson().fromJson(message, new TypeToken<List<Order>>() {}.getType());
    }

    /**
     * Posts and returns the reply's message text when result is 200; otherwise tells the listener
     * (transport error or the server's message) and returns null.
     */
    private static String post(String path, JSONObject json, UINotifyListener<?> listener) {
        try {
            RequestResult result = NetHelper.httpsPost(MainApplication.getBaseUrl() + path, json);
            result.setNotifyListener(listener);
            if (result.hasError() || result.data == null) {
                return null;
            }
            if (Integer.parseInt(result.data.getString("result")) == 200) {
                return result.data.optString("message", "");
            }
            result.returnErrorMessage();
        } catch (Exception e) {
            Log.e("OrderManager", path + " " + e);
            listener.onError("请求失败，请稍后再试");
        }
        return null;
    }
}
