/*
 * The stand-in of the app's merchant server, for tests and tries (not part of the app).
 * RefundPaths: refund password check, refund application, refund record details, refundable
 * order search and refund record search.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Success is result "200"; errors carry a Chinese message the app shows as it is. */
final class RefundPaths {

    private RefundPaths() {
    }

    static void register(Handlers h) {
        h.add("spay/refund/checkRefundPwd", RefundPaths::checkRefundPwd);
        h.add("spay/refund/regisRefund", RefundPaths::regisRefund);
        h.add("spay/refund/refundDetail", RefundPaths::refundDetail);
        h.add("spay/refund/queryRefundOrder", RefundPaths::queryRefundOrder);
        h.add("spay/refund/queryUserRefundOrder", RefundPaths::queryUserRefundOrder);
    }

    /** mchId, userId, refundPwd: the user's own refund password, else the merchant admin's. */
    static Reply checkRefundPwd(Call c) {
        Store.User u = c.store.user(c.number("userId", 0));
        Store.User admin = c.store.admin(c.text("mchId"));
        String want = u != null && u.refundPwd != null && !u.refundPwd.isEmpty() ? u.refundPwd
            : admin == null ? null : admin.refundPwd;
        if (want == null || want.isEmpty() || !want.equals(c.text("refundPwd"))) {
            return Reply.text(OrderPaths.BAD, "退款密码错误");
        }
        return Reply.text(OrderPaths.OK, "ok");
    }

    /** mchId, outTradeNo, totalFee, refundFee, userId: refunds part or all of what is left. */
    static Reply regisRefund(Call c) {
        Store.Order o = c.store.order(c.text("outTradeNo"));
        if (o == null || !o.mchId.equals(c.text("mchId"))) {
            return Reply.text(OrderPaths.BAD, "订单不存在");
        }
        if (o.tradeState != 2 && o.tradeState != 4) {
            return Reply.text(OrderPaths.BAD, "该订单状态不允许退款");
        }
        long fee = c.number("refundFee", 0);
        if (fee <= 0) {
            return Reply.text(OrderPaths.BAD, "退款金额必须大于0");
        }
        if (fee > o.money - o.refundMoney) {
            return Reply.text(OrderPaths.BAD, "退款金额大于可退金额");
        }
        Store.User u = c.store.user(c.number("userId", 0));
        Store.Refund r = new Store.Refund();
        int n = 1;
        for (Store.Refund x : c.store.refunds) {
            if (x.orderNoMch.equals(o.orderNoMch)) {
                n++;
            }
        }
        r.refundNo = "R" + o.orderNoMch + (n == 1 ? "" : "-" + n);
        r.orderNoMch = o.orderNoMch;
        r.mchId = o.mchId;
        r.refundMoney = fee;
        r.refundState = 1;
        r.refundTime = Store.now();
        r.userId = u == null ? 0 : u.id;
        r.userName = u == null ? "" : u.realname;
        c.store.refunds.add(r);
        o.refundMoney += fee;
        o.tradeState = 4;
        return Reply.text(OrderPaths.OK, r.refundNo);
    }

    /** mchId, outRefundNo */
    static Reply refundDetail(Call c) {
        for (Store.Refund r : c.store.refunds) {
            if (r.refundNo.equals(c.text("outRefundNo")) && r.mchId.equals(c.text("mchId"))) {
                return Reply.json(OrderPaths.OK, OrderPaths.refundJson(c.store, r));
            }
        }
        return Reply.text(OrderPaths.BAD, "退款记录不存在");
    }

    /** mchId, orderNo (part of the merchant order number, may be empty): paid orders with money left. */
    static Reply queryRefundOrder(Call c) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Store.Order o : OrderPaths.orders(c.store, c.text("mchId"))) {
            if ((o.tradeState == 2 || o.tradeState == 4) && o.money > o.refundMoney && o.orderNoMch.contains(c.text("orderNo"))) {
                items.add(OrderPaths.orderJson(c.store, o));
            }
        }
        return Reply.json(OrderPaths.OK, items);
    }

    /** mchId, orderNo (part of the refund or order number), day, userId, refundState ("-1" every state), page (20 a page, from 0) */
    static Reply queryUserRefundOrder(Call c) {
        String no = c.text("orderNo");
        String day = c.text("day");
        String userId = c.text("userId");
        String state = c.text("refundState");
        List<Map<String, Object>> items = new ArrayList<>();
        for (Store.Refund r : OrderPaths.refunds(c.store, c.text("mchId"))) {
            if ((r.refundNo.contains(no) || r.orderNoMch.contains(no)) && (day.isEmpty() || r.refundTime.startsWith(day))
                && (userId.isEmpty() || userId.equals(String.valueOf(r.userId)))
                && (state.isEmpty() || "-1".equals(state) || state.equals(String.valueOf(r.refundState)))) {
                items.add(OrderPaths.refundJson(c.store, r));
            }
        }
        int from = Math.max(0, c.integer("page", 0)) * 20;
        return Reply.json(OrderPaths.OK, items.subList(Math.min(from, items.size()), Math.min(from + 20, items.size())));
    }
}
