/*
 * The stand-in of the app's merchant server, for tests and tries (not part of the app).
 * ReportPaths: the report and stream figures (BillOrderManager.orderCount, OrderManager's report
 * members), all summed from the stored orders and refunds.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A payment counts as collected when its tradeState is 2 (paid) or 4 (turned to refund); a
 * refund counts when its refundState is 1 or 3 (refunded). Times compare as
 * "yyyy-MM-dd HH:mm:ss" text; a day "yyyy-MM-dd" covers 00:00:00 to 23:59:59.
 */
final class ReportPaths {

    private static final String OK = "200";
    private static final int PAGE_SIZE = 20;

    private ReportPaths() {
    }

    static void register(Handlers h) {
        h.add("spay/orderCount", ReportPaths::orderCount);
        h.add("spay/order/streamList", ReportPaths::streamList);
        h.add("spay/order/streamTotal", ReportPaths::streamTotal);
        h.add("spay/order/hexiaoList", ReportPaths::hexiaoList);
        h.add("spay/order/orderReport", ReportPaths::orderReport);
        h.add("spay/order/distribution", ReportPaths::distribution);
    }

    static boolean collected(Store.Order o) {
        return o.tradeState == 2 || o.tradeState == 4;
    }

    static boolean refunded(Store.Refund r) {
        return r.refundState == 1 || r.refundState == 3;
    }

    private static String mchId(Call c) {
        String mchId = c.text("mchId");
        return mchId;
    }

    /** The user filter of the request (userId), or 0 for every user. */
    private static long userId(Call c) {
        return c.number("userId", 0);
    }

    static boolean within(String time, String start, String end) {
        return time != null && time.compareTo(start) >= 0 && time.compareTo(end) <= 0;
    }

    /** The collected orders of the merchant (and user, when given) between start and end. */
    static List<Store.Order> paid(Store s, String mchId, long userId, String start, String end) {
        List<Store.Order> list = new ArrayList<>();
        for (Store.Order o : s.orders) {
            if (o.mchId.equals(mchId) && collected(o) && (userId == 0 || o.userId == userId)
                && within(o.tradeTime, start, end)) {
                list.add(o);
            }
        }
        return list;
    }

    /** The refunds done for the merchant (and user, when given) between start and end. */
    static List<Store.Refund> refunds(Store s, String mchId, long userId, String start, String end) {
        List<Store.Refund> list = new ArrayList<>();
        for (Store.Refund r : s.refunds) {
            if (r.mchId.equals(mchId) && refunded(r) && (userId == 0 || r.userId == userId)
                && within(r.refundTime, start, end)) {
                list.add(r);
            }
        }
        return list;
    }

    private static int payTypeId(Store.Order o) {
        try {
            return Integer.parseInt(o.apiCode);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String payTypeName(Store s, String apiCode) {
        for (Store.PayType p : s.payTypes) {
            if (p.apiCode.equals(apiCode)) {
                return p.providerName;
            }
        }
        return "其他";
    }

    private static JsonObject item(int payTypeId, long fee, long count) {
        JsonObject o = new JsonObject();
        o.addProperty("payTypeId", payTypeId);
        o.addProperty("successFee", fee);
        o.addProperty("successCount", count);
        return o;
    }

    /**
     * spay/orderCount: the totals between startTime and endTime. countMethod 2: dataList per pay
     * type; countMethod 1: dataList per month (countDayKind "2") or per day ("1"), newest first.
     */
    static Reply orderCount(Call c) {
        Store s = c.store;
        String start = c.text("startTime");
        String end = c.text("endTime");
        List<Store.Order> orders = paid(s, mchId(c), userId(c), start, end);
        List<Store.Refund> refunds = refunds(s, mchId(c), userId(c), start, end);
        JsonObject m = new JsonObject();
        long fee = 0;
        for (Store.Order o : orders) {
            fee += o.money;
        }
        long refundFee = 0;
        for (Store.Refund r : refunds) {
            refundFee += r.refundMoney;
        }
        m.addProperty("countTotalCount", orders.size());
        m.addProperty("countTotalFee", fee);
        m.addProperty("countTotalRefundCount", refunds.size());
        m.addProperty("countTotalRefundFee", refundFee);
        JsonArray list = new JsonArray();
        if (c.integer("countMethod", 2) == 2) {
            Map<Integer, long[]> byType = new LinkedHashMap<>();
            for (Store.Order o : orders) {
                long[] sum = byType.computeIfAbsent(payTypeId(o), k -> new long[2]);
                sum[0] += o.money;
                sum[1]++;
            }
            for (Map.Entry<Integer, long[]> e : byType.entrySet()) {
                list.add(item(e.getKey(), e.getValue()[0], e.getValue()[1]));
            }
        } else {
            boolean months = "2".equals(c.text("countDayKind"));
            for (String[] period : periods(start, end, months)) {
                long pFee = 0;
                long pCount = 0;
                for (Store.Order o : orders) {
                    if (within(o.tradeTime, period[0], period[1])) {
                        pFee += o.money;
                        pCount++;
                    }
                }
                list.add(item(0, pFee, pCount));
            }
        }
        m.add("dataList", list);
        return Reply.json(OK, m);
    }

    /** The months or days from start to end as [first, last] "yyyy-MM-dd HH:mm:ss", newest first. */
    static List<String[]> periods(String start, String end, boolean months) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        List<String[]> list = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        try {
            // Days may come unpadded ("2024-6-2"): both ends are read as dates.
            c.setTime(day.parse(end.trim().split(" ")[0]));
            String first = day.format(day.parse(start.trim().split(" ")[0]));
            if (months) {
                first = first.substring(0, 7) + "-01";
                c.set(Calendar.DAY_OF_MONTH, 1);
            }
            while (day.format(c.getTime()).compareTo(first) >= 0) {
                String from = day.format(c.getTime());
                String to;
                if (months) {
                    Calendar last = (Calendar) c.clone();
                    last.set(Calendar.DAY_OF_MONTH, last.getActualMaximum(Calendar.DAY_OF_MONTH));
                    to = day.format(last.getTime());
                    c.add(Calendar.MONTH, -1);
                } else {
                    to = from;
                    c.add(Calendar.DAY_OF_MONTH, -1);
                }
                list.add(new String[] {from + " 00:00:00", to + " 23:59:59"});
            }
        } catch (ParseException e) {
            // a malformed range has no periods
        }
        return list;
    }

    private static String day(Call c) {
        String d = c.text("date");
        return d.isEmpty() ? Store.now().substring(0, 10) : d;
    }

    private static JsonObject row(Store s, Store.Order o) {
        JsonObject j = new JsonObject();
        j.addProperty("outTradeNo", o.orderNoMch);
        j.addProperty("orderNoMch", o.orderNoMch);
        j.addProperty("transactionId", o.transactionId);
        j.addProperty("money", o.money);
        j.addProperty("refundMoney", o.refundMoney);
        j.addProperty("tradeType", o.tradeType);
        j.addProperty("tradeState", o.tradeState);
        j.addProperty("tradeStateText", s.tradeStates.get(String.valueOf(o.tradeState)));
        j.addProperty("tradeTime", o.tradeTime);
        j.addProperty("notifyTime", o.notifyTime);
        j.addProperty("body", o.body);
        j.addProperty("tradeName", payTypeName(s, o.apiCode));
        j.addProperty("apiCode", o.apiCode);
        j.addProperty("apiProvider", payTypeId(o));
        j.addProperty("userName", o.userName);
        j.addProperty("useId", String.valueOf(o.userId));
        return j;
    }

    /**
     * spay/order/streamList: the day's orders with tradeState (0 = every state) and the merchant
     * order number's part, newest first, page from 0; {"orders":[...],"total":n}.
     */
    static Reply streamList(Call c) {
        Store s = c.store;
        String d = day(c);
        int state = c.integer("tradeState", 0);
        String no = c.text("orderNoMch");
        long userId = userId(c);
        List<Store.Order> all = new ArrayList<>();
        for (Store.Order o : s.orders) {
            if (o.mchId.equals(mchId(c)) && (state == 0 || o.tradeState == state)
                && (userId == 0 || o.userId == userId) && o.orderNoMch.contains(no)
                && within(o.tradeTime, d + " 00:00:00", d + " 23:59:59")) {
                all.add(o);
            }
        }
        all.sort((a, b) -> b.tradeTime.compareTo(a.tradeTime));
        int from = Math.max(0, c.integer("page", 0)) * PAGE_SIZE;
        JsonArray rows = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + PAGE_SIZE); i++) {
            rows.add(row(s, all.get(i)));
        }
        JsonObject m = new JsonObject();
        m.add("orders", rows);
        m.addProperty("total", all.size());
        return Reply.json(OK, m);
    }

    /**
     * spay/order/streamTotal: the day's count and sum. tradeFlag "0": orders of tradeState state (0 =
     * every state, as streamList lists them); "1": refunds of refundState state (-1 = every state).
     */
    static Reply streamTotal(Call c) {
        Store s = c.store;
        String d = day(c);
        int state = c.integer("state", 0);
        long userId = userId(c);
        int num = 0;
        long sum = 0;
        JsonObject m = new JsonObject();
        if ("1".equals(c.text("tradeFlag"))) {
            for (Store.Refund r : s.refunds) {
                if (r.mchId.equals(mchId(c)) && (state == -1 || r.refundState == state)
                    && (userId == 0 || r.userId == userId) && within(r.refundTime, d + " 00:00:00", d + " 23:59:59")) {
                    num++;
                    sum += r.refundMoney;
                }
            }
            m.addProperty("refundNum", num);
            m.addProperty("refundFee", sum);
        } else {
            for (Store.Order o : s.orders) {
                if (o.mchId.equals(mchId(c)) && (state == 0 || o.tradeState == state)
                    && (userId == 0 || o.userId == userId) && within(o.tradeTime, d + " 00:00:00", d + " 23:59:59")) {
                    num++;
                    sum += o.money;
                }
            }
        }
        m.addProperty("tradeNum", num);
        m.addProperty("turnover", sum);
        return Reply.json(OK, m);
    }

    /**
     * spay/order/hexiaoList: the merchant's card write-offs of the day (the card uses that
     * cardVerification stores) as card rows, page from 0; each row carries the day's total as totalRows.
     */
    static Reply hexiaoList(Call c) {
        Store s = c.store;
        String d = day(c);
        List<Store.CardUse> all = new ArrayList<>();
        for (Store.CardUse u : s.cardUses) {
            if (u.mchId.equals(mchId(c)) && within(u.useTime, d + " 00:00:00", d + " 23:59:59")) {
                all.add(u);
            }
        }
        int from = Math.max(0, c.integer("page", 0)) * PAGE_SIZE;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = from; i < Math.min(all.size(), from + PAGE_SIZE); i++) {
            Map<String, Object> j = OrderPaths.cardJson(all.get(i));
            j.put("totalRows", all.size());
            rows.add(j);
        }
        return Reply.json(OK, rows);
    }

    /**
     * spay/order/orderReport: per day from startTime to endTime ("yyyy-MM-dd") that has trades or
     * refunds, newest first, the collected count and sum and the refunds; plus their totals.
     */
    static Reply orderReport(Call c) {
        Store s = c.store;
        String start = c.text("startTime");
        String end = c.text("endTime");
        JsonArray days = new JsonArray();
        long turnover = 0;
        long refundFee = 0;
        int tradeNum = 0;
        int refundNum = 0;
        for (String[] p : periods(start, end, false)) {
            List<Store.Order> orders = paid(s, mchId(c), userId(c), p[0], p[1]);
            List<Store.Refund> refunds = refunds(s, mchId(c), userId(c), p[0], p[1]);
            if (orders.isEmpty() && refunds.isEmpty()) {
                continue;
            }
            long dayFee = 0;
            for (Store.Order o : orders) {
                dayFee += o.money;
            }
            long dayRefund = 0;
            for (Store.Refund r : refunds) {
                dayRefund += r.refundMoney;
            }
            JsonObject j = new JsonObject();
            j.addProperty("addTime", p[0].substring(0, 10));
            j.addProperty("tradeNum", orders.size());
            j.addProperty("turnover", dayFee);
            j.addProperty("refundNum", refunds.size());
            j.addProperty("refundFee", dayRefund);
            days.add(j);
            turnover += dayFee;
            refundFee += dayRefund;
            tradeNum += orders.size();
            refundNum += refunds.size();
        }
        JsonObject sum = new JsonObject();
        sum.addProperty("turnover", turnover);
        sum.addProperty("tradeNum", tradeNum);
        sum.addProperty("refundFee", refundFee);
        sum.addProperty("refundNum", refundNum);
        JsonObject m = new JsonObject();
        m.add("cashierReports", days);
        m.add("cashierReportSum", sum);
        return Reply.json(OK, m);
    }

    /**
     * spay/order/distribution: the collected orders between startTime and endTime per cashier
     * (countMethod "5", only the cashier whose realname is userName when given) or per pay type
     * ("2", "3"), biggest first, each with its share of the whole sum in percent ("12.50"); a
     * cashier's row also carries the userId and that cashier's refunds in the range.
     */
    static Reply distribution(Call c) {
        Store s = c.store;
        List<Store.Order> orders = paid(s, mchId(c), userId(c), c.text("startTime"), c.text("endTime"));
        boolean perUser = "5".equals(c.text("countMethod"));
        String only = c.text("userName");
        long whole = 0;
        for (Store.Order o : orders) {
            whole += o.money;
        }
        Map<String, long[]> groups = new LinkedHashMap<>();
        Map<String, Long> userIds = new LinkedHashMap<>();
        for (Store.Order o : orders) {
            String key;
            if (perUser) {
                Store.User u = s.user(o.userId);
                key = u == null ? o.userName : u.realname;
                if (!only.isEmpty() && !only.equals(key)) {
                    continue;
                }
                userIds.put(key, o.userId);
            } else {
                key = payTypeName(s, o.apiCode);
            }
            long[] sum = groups.computeIfAbsent(key, k -> new long[2]);
            sum[0] += o.money;
            sum[1]++;
        }
        List<Map.Entry<String, long[]>> sorted = new ArrayList<>(groups.entrySet());
        sorted.sort((a, b) -> Long.compare(b.getValue()[0], a.getValue()[0]));
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, long[]> e : sorted) {
            JsonObject j = new JsonObject();
            j.addProperty(perUser ? "userName" : "payTypeName", e.getKey());
            j.addProperty("successFee", e.getValue()[0]);
            j.addProperty("successCount", e.getValue()[1]);
            j.addProperty("totalScale", String.format(Locale.US, "%.2f", whole == 0 ? 0.0 : e.getValue()[0] * 100.0 / whole));
            if (perUser) {
                long uid = userIds.get(e.getKey());
                long refundFee = 0;
                List<Store.Refund> back = refunds(s, mchId(c), uid, c.text("startTime"), c.text("endTime"));
                for (Store.Refund r : back) {
                    refundFee += r.refundMoney;
                }
                j.addProperty("userId", uid);
                j.addProperty("refundCount", back.size());
                j.addProperty("refundFee", refundFee);
            }
            rows.add(j);
        }
        return Reply.json(OK, rows);
    }
}
