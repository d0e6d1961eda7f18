/*
 * Builds order statistics and order, refund or card list requests for the current merchant, posts
 * them over HTTPS and turns the JSON replies into model objects. Each public query wraps its work
 * in an Executable that is handed with a UINotifyListener to ThreadHelper.executeWithCallback.
 * Inside the task, failures are reported straight to the listener through onError, and the task
 * returns null or the list built so far. Both queries scope requests the same way: the merchant id
 * comes from MainApplication.merchantId or getMchId(), and a user id is added for users whose
 * admin and order-auth flags are both "0".
 */
package cn.midelor.enterprise.bussiness.logica.bill;

import android.util.Log;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.logica.BaseManager;
import cn.midelor.enterprise.bussiness.logica.threading.Executable;
import cn.midelor.enterprise.bussiness.logica.threading.ThreadHelper;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.Order;
import cn.midelor.enterprise.bussiness.model.OrderTotalInfo;
import cn.midelor.enterprise.bussiness.model.OrderTotalItemInfo;
import cn.midelor.enterprise.bussiness.model.RequestResult;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.io.net.NetHelper;
import cn.midelor.enterprise.utils.DateUtil;
import cn.midelor.enterprise.utils.JsonUtil;
import cn.midelor.enterprise.utils.StringUtil;
import cn.midelor.enterprise.utils.ToastHelper;

import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 账单管理类
 */
public class BillOrderManager extends BaseManager {
    
    /**
     * The JVM initializes this nested class once, on the first getInstance() call, so the single
     * instance is created lazily.
     */
    private static class Container {
        public static BillOrderManager instance = new BillOrderManager();
    }
    
    /**
     * No setup or teardown: the queries keep no state between calls.
     */
    @Override
    public void init() {
        
    }
    
    @Override
    public void destory() {
        
    }
    
    public static BillOrderManager getInstance() {
        return Container.instance;
    }
    
    /**
     * Sorts filter tokens into two caller-supplied lists. The four letter tokens add provider
     * codes to tradeType, and the digit tokens "1", "2", "3", "4" and "8" add that same number to
     * payType. Other tokens are ignored, and a null or empty listStr leaves both lists untouched.
     * Both lists must be non-null and mutable whenever listStr has items, and duplicate tokens add
     * duplicate codes. Example: ["zfb", "2", "x"] gives tradeType [2] and payType [2].
     */
    public void parseFilters(List<String> listStr, List<Integer> tradeType, List<Integer> payType) {
        if (listStr != null && listStr.size() > 0) {
            for (String s: listStr) {
                if (s.equals("wx")) {
                    tradeType.add(1);
                } else if (s.equals("zfb")) {
                    tradeType.add(2);
                    
                } else if (s.equals("jd")) {
                    tradeType.add(12);
                } else if (s.equals("qq")) {
                    tradeType.add(4);
                } else if (s.equals("2")) {
                    payType.add(2);
                } else if (s.equals("1")) {
                    payType.add(1);
                } else if (s.equals("3")) {
                    payType.add(3);
                } else if (s.equals("4")) {
                    payType.add(4);
                } else if (s.equals("8")) {
                    payType.add(8);
                }
            }
            
        }
    }
    
    /**
     * 订单统计
     * 
     * @param startTime
     * @param endTime
     * @param countMethod
     * @param userId
     *            员工ID
     * @param countDayKind
     * @param listener
     */
    public void orderCount(final String startTime, final String endTime, final int countMethod,
        final String userId, final String countDayKind, final UINotifyListener<OrderTotalInfo> listener) {
        // The task is only built here; no request is made until it is passed to
        // ThreadHelper.executeWithCallback at the end of the method.
        @SuppressWarnings("unchecked")
        Executable<OrderTotalInfo> task = new Executable<OrderTotalInfo>() {
            @Override
            public OrderTotalInfo execute() throws Exception {
                
                JSONObject json = new JSONObject();
                
                // A non-empty merchantId field wins over the getMchId() fallback.
                if (!StringUtil.isEmptyOrNull((MainApplication.merchantId))) {
                    json.put("mchId", MainApplication.merchantId);
                } else {
                    json.put("mchId", MainApplication.getMchId());
                }
                
                // The time strings are sent exactly as given, with no formatting or validation.
                json.put("startTime", startTime);
                json.put("endTime", endTime);
                json.put("countMethod", countMethod);
                
                // Only when both flags are "0" is the count limited to the current user. The
                // stored userId is used if positive, otherwise getCurrentUserId().
                if (MainApplication.getIsAdmin().equals("0") && MainApplication.isOrderAuth.equals("0")) {
                    if (MainApplication.userId > 0) {
                        json.put("userId", MainApplication.userId);
                    } else {
                        json.put("userId", MainApplication.getCurrentUserId());
                    }
                }
                // JSONObject.put replaces an existing key, so a caller-supplied userId overrides
                // the scoped one, and it also applies to admins.
                if (!StringUtil.isEmptyOrNull(userId)) {
                    json.put("userId", userId);
                }
                if (!StringUtil.isEmptyOrNull(countDayKind)) {
                    json.put("countDayKind", countDayKind);
                }
                String url = MainApplication.getBaseUrl() + "spay/orderCount";
                try {
                    
                    Log.i("tracelog", "orderCount params-->" + json);
                    RequestResult result;
                    OrderTotalInfo info = new OrderTotalInfo();
                    // Both optional arguments are passed as null; the body is the JSON object
                    // built above.
                    result = NetHelper.httpsPost(url, json, null, null);
                    result.setNotifyListener(listener);
                    
                    // hasError() separates transport failures from replies. A reply is then judged
                    // by its "result" string, and only 200 counts as success. A non-numeric result
                    // throws in parseInt and ends in the catch below with the generic failure
                    // text.
                    if (!result.hasError()) {
                        Integer res = Integer.parseInt(result.data.getString("result"));
                        if (res == 200) {
                            Log.i("tracelog", "orderCount-->" + result.data.getString("message"));
                            // "message" holds a JSON document encoded as a string, so it is parsed
                            // a second time. reqFeqTime comes from the outer reply, not from this
                            // nested object.
                            JSONObject js = new JSONObject(result.data.getString("message"));
                            Integer reqTime = result.data.optInt("reqFeqTime", 0);
                            info.setReqFeqTime(reqTime);
                            // Missing totals default to 0. dataList is read with getString, so a
                            // reply without it throws and reaches the catch, which reports the
                            // generic failure.
                            info.setCountTotalCount(js.optLong("countTotalCount", 0));
                            info.setCountTotalFee(js.optLong("countTotalFee", 0));
                            info.setCountTotalRefundCount(js.optLong("countTotalRefundCount", 0));
                            info.setCountTotalRefundFee(js.optLong("countTotalRefundFee", 0));
                            info.setOrderTotalItemInfo(JsonUtil.jsonToList(js.getString("dataList"),
                                new TypeToken<List<OrderTotalItemInfo>>() {
                                }.getType()));
                            return info;
                        } else {
                            // The server's own message text goes to the listener, and null is
                            // returned.
                            listener.onError(result.data.getString("message"));
                            return null;
                        }
                    } else {
                        // Transport codes -1, -3 and -4 map to network, server and timeout
                        // messages. Any other code leaves the switch and reaches the final return
                        // null without calling onError.
                        switch (result.resultCode) {
                            case -1:
                                listener.onError(ToastHelper.toStr(R.string.show_net_bad));
                                return null;
                            
                            case -3:
                                listener.onError(ToastHelper.toStr(R.string.show_net_server_fail));
                                return null;
                            
                            case -4:
                                listener.onError(ToastHelper.toStr(R.string.show_net_timeout));
                                return null;
                            
                            default:
                                break;
                        
                        }
                    }
                    
                } catch (Exception e) {
                    // Any exception in building, sending or parsing is logged and reported with
                    // the generic failure text, and then null is returned.
                    Log.e("tracelog", "" + e);
                    listener.onError(ToastHelper.toStr(R.string.ts_fail_info));
                }
                return null;
            }
        };
        ThreadHelper.executeWithCallback(task, listener);
    }
    
    /**
     * 账单列表查询
     * 
     * @param listStr
     * @param isReund
     *            1 退单查询，0 订单查询，其它为卡券查询
     * @param listener
     */
    public void querySpayOrder(Integer reqFeqTime, final List<String> listStr, final List<String> payTypeList, final int isReund,
        final int page, final String order, final String startDate, final UINotifyListener<List<Order>> listener) {
        @SuppressWarnings("unchecked")
        Executable<List<Order>> task = new Executable<List<Order>>() {
            @Override
            public List<Order> execute() throws Exception {
                
                // This list is returned on success and also on several failure paths, where it may
                // be empty or only partly filled.
                List<Order> resultList = new ArrayList<Order>();
                JSONObject json = new JSONObject();
                json.put("page", page);
                json.put("pageSize", "20");
                List<Integer> tradeType = new ArrayList<Integer>();
                List<Integer> payType = new ArrayList<Integer>();
                // Listed filter tokens are split into provider codes and trade state codes.
                parseFilters(listStr, tradeType, payType);
                Map<String, Object> mapParam = new HashMap<String, Object>();
                // The page size is fixed at 20 and sent as a string.
                mapParam.put("pageSize", "20");
                if (!StringUtil.isEmptyOrNull((MainApplication.merchantId))) {
                    mapParam.put("mchId", MainApplication.merchantId);
                } else {
                    mapParam.put("mchId", MainApplication.getMchId());
                }
                
                // Same user scoping as orderCount, but this query takes no caller-supplied userId.
                if (MainApplication.getIsAdmin().equals("0") && MainApplication.isOrderAuth.equals("0")) {
                    if (MainApplication.userId > 0) {
                        mapParam.put("userId", MainApplication.userId);
                    } else {
                        mapParam.put("userId", MainApplication.getCurrentUserId());
                    }
                }
                // startDate names one day, and the query covers all of it. Example: startDate D
                // sends "D 00:00:00" and "D 23:59:59". When startDate is empty, today's date from
                // DateUtil.formatYYMD is used.
                if (!StringUtil.isEmptyOrNull(startDate)) {
                    mapParam.put("startDate", startDate + " 00:00:00");
                    mapParam.put("endDate", startDate + " 23:59:59");
                    
                } else {
                    mapParam.put("startDate", DateUtil.formatYYMD(System.currentTimeMillis()) + " 00:00:00");
                    mapParam.put("endDate", DateUtil.formatYYMD(System.currentTimeMillis()) + " 23:59:59");
                }

                // This key is written again below, so it keeps payTypeList only when listStr
                // yields no provider tokens.
                if (payTypeList != null && payTypeList.size() > 0) {
                    mapParam.put("apiProviderList", payTypeList);
                }
                
                if (!StringUtil.isEmptyOrNull(order)) {
                    mapParam.put("orderNoMch", order);
                }
                
                // The tradeType codes replace any payTypeList stored under the same key. Example:
                // payTypeList ["x"] and listStr ["wx"] send apiProviderList [1].
                if (tradeType.size() > 0) {
                    mapParam.put("apiProviderList", tradeType);
                }
                if (payType.size() > 0) {
                    json.put("tradeStateList", payType);
                    mapParam.put("tradeStateList", payType);
                }
                
                mapParam.put("page", page);
                String url;
                // isReund picks the endpoint: 1 for refunds, 0 for orders, and any other value for
                // the card list. The card list also gets cardTime, which is a date alone with no
                // time part.
                if (isReund == 1) {
                    url = MainApplication.getBaseUrl() + "spay/refundList";
                } else if (isReund == 0) {
                    url = MainApplication.getBaseUrl() + "spay/order/orderList";
                } else {
                    url = MainApplication.getBaseUrl() + "spay/wxCardGetUserListV2";
                    if (!StringUtil.isEmptyOrNull(startDate)) {
                        mapParam.put("cardTime", startDate);
                    } else {
                        mapParam.put("cardTime", DateUtil.formatYYMD(System.currentTimeMillis()));
                    }
                }
                // The map is serialized once for the log and again for the request body.
                Log.i("tracelog", "querySpayOrder params-->" + JsonUtil.mapToJsons(mapParam));
                try {
                    
                    RequestResult result;
                    result = NetHelper.httpsPost(url, JsonUtil.mapToJsons(mapParam), null, null);
                    result.setNotifyListener(listener);
                    
                    if (!result.hasError()) {
                        Integer res = Integer.parseInt(result.data.getString("result"));
                        if (res == 200) {
                            // Two levels of string-encoded JSON: "message" is parsed into an
                            // object, and its "data" string is parsed into the array of rows.
                            JSONObject js = new JSONObject(result.data.getString("message"));
                            JSONArray array = new JSONArray(js.getString("data"));
                            
                            // Every row becomes an Order. Fields common to all three modes are set
                            // first, then fields for the chosen mode.
                            for (int i = 0; i < array.length(); i++) {
                                Order orderItem = new Order();
                                JSONObject item = array.getJSONObject(i);
                                orderItem.setOutRefundNo(item.optString("outRefundNo", ""));
                                orderItem.setTransactionId(item.optString("transactionId"));
                                orderItem.setMchName(item.optString("mchName"));
                                orderItem.setTradeType(item.optString("tradeType", ""));
                                orderItem.setOutTradeNo(item.optString("outTradeNo"));
                                // The numeric addTime goes into add_time here, and the same key is
                                // stored again as a string through setAddTime below.
                                orderItem.money = item.optLong("money", 0);
                                orderItem.setTradeTime(item.optString("tradeTime"));
                                orderItem.setTradeName(item.optString("tradeName"));
                                orderItem.add_time = item.optLong("addTime");
                                // A missing tradeState becomes -1; most other missing values
                                // become 0 or "".
                                orderItem.setTradeState(item.optInt("tradeState", -1));
                                orderItem.setTradeStateText(item.optString("tradeStateText"));
                                orderItem.notifyTime = item.optString("notifyTime", "");
                                orderItem.setBody(item.optString("body", ""));
                                orderItem.setOrderNoMch(item.optString("orderNoMch", ""));
                                orderItem.setRufundMark(item.optInt("rufundMark", 0));
                                orderItem.setClient(item.optString("client", ""));
                                orderItem.setAddTime(item.optString("addTime", ""));
                                orderItem.setUserName(item.optString("userName", ""));
                                orderItem.setUseId(item.optString("userId", ""));
                                orderItem.setRefundMoney(item.optLong("refundMoney", 0));
                                orderItem.setRfMoneyIng(item.optLong("rfMoneyIng", 0));
                                orderItem.setAffirm(item.optInt("affirm", 0));
                                orderItem.setDaMoney(item.optLong("daMoney", 0));
                                orderItem.setIsAgainPay(item.optInt("isAgainPay", 0));
                                orderItem.setAttach(item.optString("attach", ""));
                                orderItem.setApiProvider(item.optInt("apiProvider", 0));
                                // Order rows get tradeTimeNew in three formats. On a
                                // ParseException the trace is printed, those fields stay unset,
                                // and the row is still added.
                                if (isReund == 0) {
                                    String tradeTimeNew = item.optString("tradeTimeNew", "");
                                    if (!StringUtil.isEmptyOrNull(tradeTimeNew)) {
                                        try {
                                            orderItem.setFormatTimePay(DateUtil.formartDateYYMMDD(tradeTimeNew));
                                            orderItem.setFormartYYMM(DateUtil.formartDateYYMMDDTo(tradeTimeNew));
                                            orderItem.setTradeTimeNew(DateUtil.formartDateToHHMMSS(tradeTimeNew));
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else if (isReund == 1) {
                                    String time = item.optString("addTimeNew", "");
                                    orderItem.setRefundState(item.optInt("refundState", 0));
                                    orderItem.setMoney(item.optLong("refundFee", 0));
                                    if (!StringUtil.isEmptyOrNull(time)) {
                                        try {
                                            orderItem.setFormatRefund(DateUtil.formartDateYYMMDD(time));
                                            orderItem.setFormartYYMM(DateUtil.formartDateYYMMDDTo(time));
                                            orderItem.setAddTimeNew(DateUtil.formartDateToHHMMSS(time));
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    // Card rows format useTimeNew and add the card fields.
                                    String useTimeNew = item.optString("useTimeNew", "");
                                    if (!StringUtil.isEmptyOrNull(useTimeNew)) {
                                        try {
                                            orderItem.setFromatCard(DateUtil.formartDateYYMMDD(useTimeNew));
                                            orderItem.setFormartYYMM(DateUtil.formartDateYYMMDDTo(useTimeNew));
                                            orderItem.setUseTimeNew(DateUtil.formartDateToHHMMSS(useTimeNew));
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    orderItem.setBrandName(item.optString("brandName", ""));
                                    orderItem.setCardCode(item.optString("cardCode", ""));
                                    orderItem.setTitle(item.optString("cardTitle", ""));
                                    orderItem.setCardId(item.optString("cardId", ""));
                                    orderItem.setNickName(item.optString("nickName", ""));
                                    orderItem.setUseTime(item.optLong("useTime", 0));
                                    orderItem.setTotalRows(item.optLong("totalRows", 0));
                                    orderItem.setDescription(item.optString("description", ""));
                                }
                                
                                // Rows are added even when their time formatting failed.
                                resultList.add(orderItem);
                            }
                            try {
                                Integer reqFeqTime = result.data.optInt("reqFeqTime", 0);
                            // Page-level values are attached to the first row only. If dayCountMap
                            // is missing, getString throws before pageCount and reqFeqTime are
                            // set. The inner catch only logs, so the list is still returned.
                            if (resultList.size()>0&&resultList.get(0) != null) {
                                resultList.get(0).setMap(JsonUtil.jsonToMap(js.getString("dayCountMap")));
                                resultList.get(0).setPageCount(js.optInt("pageCount", 0));
                                resultList.get(0).setReqFeqTime(reqFeqTime);
                            } else {
                                // An empty page with a positive reqFeqTime is reported as an
                                // error, yet the empty list is still returned. Example: reqFeqTime
                                // 30 sends "reqFeqTime=30".
                                if (reqFeqTime>0)
                                    listener.onError("reqFeqTime="+reqFeqTime);
                            }

                            } catch (Exception e) {
                                Log.e("tracelog", "" + e);
                            }
                            
                            
                            return resultList;
                        } else {
                            // Unlike orderCount, a non-200 reply does not return null here:
                            // control falls through to return the empty resultList.
                            listener.onError(result.data.getString("message"));
                        }
                        
                    } else {
                        // Codes -1, -3 and -4 return null with a message. Other codes fall through
                        // and return the empty list without calling onError.
                        switch (result.resultCode) {
                            case -1:
                                listener.onError(ToastHelper.toStr(R.string.show_net_bad));
                                return null;
                            
                            case -3:
                                listener.onError(ToastHelper.toStr(R.string.show_net_server_fail));
                                return null;
                            
                            case -4:
                                listener.onError(ToastHelper.toStr(R.string.show_net_timeout));
                                return null;
                            
                            default:
                                break;
                        
                        }
                    }
                    
                } catch (Exception e) {
                    // After an exception the generic failure is reported, and the list is still
                    // returned with any rows parsed before the failure.
                    Log.e("tracelog", "" + e);
                    listener.onError(ToastHelper.toStr(R.string.ts_fail_info));
                }
                return resultList;
            }
        };
        // The task is handed over with the listener together, as in orderCount.
        ThreadHelper.executeWithCallback(task, listener);
    }
    
}
