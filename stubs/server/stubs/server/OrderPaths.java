/*
 * The stand-in of the app's merchant server, for tests and tries (not part of the app).
 * OrderPaths: the bill lists (orders, refunds, card write-offs), order details, status query,
 * reversal, affirm, card write-off details, order search and per-cashier totals.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Success is result "200"; errors carry a Chinese message the app shows as it is. */
final class OrderPaths {

    static final String OK = "200";
    static final String BAD = "400";
    static final int PAGE_SIZE = 20;

    private OrderPaths() {
    }

    static void register(Handlers h) {
        h.add("spay/order/orderList", OrderPaths::orderList);
        h.add("spay/refundList", OrderPaths::refundList);
        h.add("spay/wxCardGetUserListV2", OrderPaths::cardList);
        h.add("spay/order/orderDetail", OrderPaths::orderDetail);
        h.add("spay/order/queryOrderState", OrderPaths::queryOrderState);
        h.add("spay/order/unifiedPayReverse", OrderPaths::reverse);
        h.add("spay/order/orderAffirm", OrderPaths::affirm);
        h.add("spay/wxCardDetail", OrderPaths::cardDetail);
        h.add("spay/order/queryOrderData", OrderPaths::queryOrderData);
        h.add("spay/order/newOrderTotal", OrderPaths::newOrderTotal);
    }

    /** "yyyy-MM-dd HH:mm:ss" as milliseconds, 0 when empty or unreadable. */
    static long millis(String time) {
        try {
            return time == null || time.isEmpty() ? 0 : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    static String providerName(Store store, String apiCode) {
        for (Store.PayType p : store.payTypes) {
            if (p.apiCode.equals(apiCode)) {
                return p.providerName;
            }
        }
        return "";
    }

    /** An order as the app reads it (the list parser and Gson into its Order). */
    static Map<String, Object> orderJson(Store store, Store.Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        Store.Merchant mch = store.merchant(o.mchId);
        m.put("outTradeNo", o.orderNoMch);
        m.put("orderNoMch", o.orderNoMch);
        m.put("transactionId", o.transactionId);
        m.put("mchName", mch == null ? "" : mch.mchName);
        m.put("tradeType", o.tradeType);
        m.put("tradeName", providerName(store, o.apiCode));
        m.put("apiCode", o.apiCode);
        m.put("apiProvider", Integer.parseInt(o.apiCode));
        m.put("money", o.money);
        m.put("refundMoney", o.refundMoney);
        long refunding = 0;
        for (Store.Refund r : store.refunds) {
            if (r.orderNoMch.equals(o.orderNoMch) && r.refundState == 0) {
                refunding += r.refundMoney;
            }
        }
        m.put("rfMoneyIng", refunding);
        m.put("tradeState", o.tradeState);
        m.put("state", String.valueOf(o.tradeState));
        boolean paid = o.tradeState == 2 || o.tradeState == 4;
        m.put("rufundMark", paid && o.money - o.refundMoney > 0 ? 1 : 0);
        m.put("affirm", o.affirm);
        m.put("isAgainPay", o.tradeState == 1 ? 1 : 0);
        m.put("daMoney", o.daMoney);
        if (o.cardCodes != null) {
            List<Map<String, String>> cards = new ArrayList<>();
            for (String code : o.cardCodes) {
                cards.add(Map.of("cardCode", code));
            }
            m.put("wxCardList", cards);
        }
        m.put("tradeTime", o.tradeTime);
        m.put("tradeTimeNew", o.tradeTime);
        m.put("notifyTime", String.valueOf(millis(o.notifyTime)));
        m.put("add_time", millis(o.tradeTime));
        m.put("body", o.body);
        m.put("attach", "");
        m.put("client", o.client);
        m.put("userName", o.userName);
        m.put("userId", String.valueOf(o.userId));
        m.put("useId", String.valueOf(o.userId));
        return m;
    }

    /** The orders of a merchant, newest first. */
    static List<Store.Order> orders(Store store, String mchId) {
        List<Store.Order> list = new ArrayList<>();
        for (Store.Order o : store.orders) {
            if (o.mchId.equals(mchId)) {
                list.add(o);
            }
        }
        list.sort(Comparator.comparing((Store.Order o) -> o.tradeTime).reversed());
        return list;
    }

    static boolean inList(JsonElement list, String value) {
        if (!(list instanceof JsonArray) || ((JsonArray) list).size() == 0) {
            return true;
        }
        for (JsonElement e : (JsonArray) list) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    static boolean inRange(String time, String start, String end) {
        return time != null && (start.isEmpty() || time.compareTo(start) >= 0) && (end.isEmpty() || time.compareTo(end) <= 0);
    }

    /** {data: page of items, pageCount, dayCountMap: day -> sum of money} */
    static Reply page(Call c, List<Map<String, Object>> items, Map<String, Long> dayCount) {
        int page = Math.max(1, c.integer("page", 1));
        int size = c.integer("pageSize", PAGE_SIZE);
        int from = Math.min(items.size(), (page - 1) * size);
        int to = Math.min(items.size(), from + size);
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("data", items.subList(from, to));
        message.put("pageCount", (items.size() + size - 1) / size);
        Map<String, String> days = new TreeMap<>();
        for (Map.Entry<String, Long> e : dayCount.entrySet()) {
            days.put(e.getKey(), String.valueOf(e.getValue()));
        }
        message.put("dayCountMap", Store.GSON.toJson(days));
        return Reply.json(OK, message);
    }

    /** mchId, startDate, endDate, userId, apiProviderList, tradeStateList, orderNoMch, page, pageSize */
    static Reply orderList(Call c) {
        String start = c.text("startDate");
        String end = c.text("endDate");
        String userId = c.text("userId");
        String no = c.text("orderNoMch");
        List<Map<String, Object>> items = new ArrayList<>();
        Map<String, Long> days = new TreeMap<>();
        for (Store.Order o : orders(c.store, c.text("mchId"))) {
            if (inRange(o.tradeTime, start, end) && (userId.isEmpty() || userId.equals(String.valueOf(o.userId)))
                && inList(c.body.get("apiProviderList"), o.apiCode)
                && inList(c.body.get("tradeStateList"), String.valueOf(o.tradeState))
                && (no.isEmpty() || o.orderNoMch.contains(no))) {
                items.add(orderJson(c.store, o));
                String day = o.tradeTime.substring(0, 10);
                days.put(day, days.getOrDefault(day, 0L) + (o.tradeState == 2 || o.tradeState == 4 ? o.money : 0));
            }
        }
        return page(c, items, days);
    }

    /** A refund as the app reads it (the refund list parser and Gson into its Order). */
    static Map<String, Object> refundJson(Store store, Store.Refund r) {
        Store.Order o = store.order(r.orderNoMch);
        Map<String, Object> m = o == null ? new LinkedHashMap<>() : orderJson(store, o);
        m.put("outRefundNo", r.refundNo);
        m.put("refundNo", r.refundNo);
        m.put("refundFee", r.refundMoney);
        m.put("refundMoney", r.refundMoney);
        m.put("totalFee", o == null ? 0 : o.money);
        m.put("refundState", r.refundState);
        m.put("refundTime", r.refundTime);
        m.put("addTime", r.refundTime);
        m.put("addTimeNew", r.refundTime);
        m.put("tradeTime", o == null ? "" : String.valueOf(millis(o.tradeTime)));
        m.put("userName", r.userName);
        m.put("userId", String.valueOf(r.userId));
        m.put("useId", String.valueOf(r.userId));
        return m;
    }

    /** The refunds of a merchant, newest first. */
    static List<Store.Refund> refunds(Store store, String mchId) {
        List<Store.Refund> list = new ArrayList<>();
        for (Store.Refund r : store.refunds) {
            if (r.mchId.equals(mchId)) {
                list.add(r);
            }
        }
        list.sort(Comparator.comparing((Store.Refund r) -> r.refundTime).reversed());
        return list;
    }

    /** mchId, startDate, endDate, userId, page */
    static Reply refundList(Call c) {
        String start = c.text("startDate");
        String end = c.text("endDate");
        String userId = c.text("userId");
        List<Map<String, Object>> items = new ArrayList<>();
        Map<String, Long> days = new TreeMap<>();
        for (Store.Refund r : refunds(c.store, c.text("mchId"))) {
            if (inRange(r.refundTime, start, end) && (userId.isEmpty() || userId.equals(String.valueOf(r.userId)))) {
                items.add(refundJson(c.store, r));
                String day = r.refundTime.substring(0, 10);
                days.put(day, days.getOrDefault(day, 0L) + r.refundMoney);
            }
        }
        return page(c, items, days);
    }

    static Map<String, Object> cardJson(Store.CardUse u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cardId", u.cardId);
        m.put("cardCode", u.cardCode);
        m.put("cardTitle", u.title);
        m.put("title", u.title);
        m.put("brandName", u.brandName);
        m.put("nickName", u.nickName);
        m.put("description", u.description);
        m.put("useTimeNew", u.useTime);
        m.put("useTime", millis(u.useTime));
        return m;
    }

    /** mchId, cardTime (yyyy-MM-dd), page */
    static Reply cardList(Call c) {
        String day = c.text("cardTime");
        List<Map<String, Object>> items = new ArrayList<>();
        for (Store.CardUse u : c.store.cardUses) {
            if (u.mchId.equals(c.text("mchId")) && u.useTime.startsWith(day)) {
                items.add(cardJson(u));
            }
        }
        items.sort(Comparator.comparing((Map<String, Object> m) -> (String) m.get("useTimeNew")).reversed());
        return page(c, items, new TreeMap<>());
    }

    static Store.Order find(Call c) {
        Store.Order o = c.store.order(c.text("outTradeNo"));
        return o != null && o.mchId.equals(c.text("mchId")) ? o : null;
    }

    /** mchId, outTradeNo */
    static Reply orderDetail(Call c) {
        Store.Order o = find(c);
        return o == null ? Reply.text(BAD, "订单不存在") : Reply.json(OK, orderJson(c.store, o));
    }

    /** mchId, outTradeNo, service: the order's state as the pay channel has it */
    static Reply queryOrderState(Call c) {
        return orderDetail(c);
    }

    /** mchId, outTradeNo: an unpaid order becomes reversed (8) */
    static Reply reverse(Call c) {
        Store.Order o = find(c);
        if (o == null) {
            return Reply.text(BAD, "订单不存在");
        }
        if (o.tradeState != 1) {
            return Reply.text(BAD, "该订单状态不允许冲正");
        }
        o.tradeState = 8;
        return Reply.json(OK, orderJson(c.store, o));
    }

    /** mchId, orderNoMch */
    static Reply affirm(Call c) {
        Store.Order o = c.store.order(c.text("orderNoMch"));
        if (o == null || !o.mchId.equals(c.text("mchId"))) {
            return Reply.text(BAD, "订单不存在");
        }
        o.affirm = 1;
        return Reply.json(OK, orderJson(c.store, o));
    }

    /** mchId, cardId, cardCode */
    static Reply cardDetail(Call c) {
        for (Store.CardUse u : c.store.cardUses) {
            if (u.mchId.equals(c.text("mchId")) && u.cardId.equals(c.text("cardId")) && u.cardCode.equals(c.text("cardCode"))) {
                return Reply.json(OK, cardJson(u));
            }
        }
        return Reply.text(BAD, "核销记录不存在");
    }

    /** mchId, orderNo (part of the merchant order number), tradeState, day, userId, page (from 0), pageSize */
    static Reply queryOrderData(Call c) {
        String no = c.text("orderNo");
        String state = c.text("tradeState");
        String day = c.text("day");
        String userId = c.text("userId");
        List<Map<String, Object>> items = new ArrayList<>();
        for (Store.Order o : orders(c.store, c.text("mchId"))) {
            if (o.orderNoMch.contains(no) && (state.isEmpty() || state.equals(String.valueOf(o.tradeState)))
                && (day.isEmpty() || o.tradeTime.startsWith(day))
                && (userId.isEmpty() || userId.equals(String.valueOf(o.userId)))) {
                items.add(orderJson(c.store, o));
            }
        }
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("orders", items);
        message.put("total", items.size());
        return Reply.json(OK, message);
    }

    /** mchId, startTime, endTime, countType "5" (per cashier), userName (part of the cashier's name) */
    static Reply newOrderTotal(Call c) {
        String mchId = c.text("mchId");
        String start = c.text("startTime");
        String end = c.text("endTime");
        String name = c.text("userName");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.User u : c.store.users) {
            if (!u.mchId.equals(mchId) || !(u.realname.contains(name) || u.phone.contains(name))) {
                continue;
            }
            long count = 0, fee = 0, rCount = 0, rFee = 0;
            for (Store.Order o : c.store.orders) {
                if (o.mchId.equals(mchId) && o.userId == u.id && (o.tradeState == 2 || o.tradeState == 4)
                    && inRange(o.tradeTime, start, end)) {
                    count++;
                    fee += o.money;
                }
            }
            for (Store.Refund r : c.store.refunds) {
                if (r.mchId.equals(mchId) && r.userId == u.id && inRange(r.refundTime, start, end)) {
                    rCount++;
                    rFee += r.refundMoney;
                }
            }
            if (count + rCount == 0) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userId", u.id);
            m.put("userName", u.realname);
            m.put("successCount", count);
            m.put("successFee", fee);
            m.put("refundCount", rCount);
            m.put("refundFee", rFee);
            rows.add(m);
        }
        return Reply.json(OK, rows);
    }
}
