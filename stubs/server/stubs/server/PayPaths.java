/*
 * The stand-in of the app's merchant server, for tests and tries (not part of the app).
 * PayPaths: taking a payment (OrderManager's payment members): a native (shown QR code) order, a
 * micropay with the customer's code, the order query, the card write-off of the scan screen, and the
 * static code's page with the pay types' icons.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class PayPaths {

    private PayPaths() {
    }

    static void register(Handlers h) {
        h.add("spay/unifiedNativePay", PayPaths::nativePay);
        h.add("spay/unifiedMicroPay", PayPaths::microPay);
        h.add("spay/unifiedQuery", PayPaths::query);
        h.add("spay/cardVerification", PayPaths::cardVerification);
        h.add("spay/payMoneyNew", PayPaths::payMoneyNew);
        h.add("file/icon/*", PayPaths::icon);
    }

    /**
     * mchId, userId, money (cents), service (a pay.*.native type), body, outTradeNo (optional: an
     * unpaid order paid again). 200: {uuId: the code URL the customer's side pays (customer/pay),
     * orderNo, totalMoney}; 400: no such merchant, a wrong amount, a pay type the merchant has not
     * opened, or an order that is not unpaid.
     */
    static Reply nativePay(Call c) {
        Store.Merchant m = c.store.merchant(c.text("mchId"));
        if (m == null) {
            return Reply.text("400", "商户不存在");
        }
        long money = c.number("money", 0);
        if (money <= 0) {
            return Reply.text("400", "金额不正确");
        }
        String service = c.text("service");
        if (!opened(m, service)) {
            return Reply.text("400", "商户未开通该支付方式");
        }
        Store.Order o;
        String again = c.text("outTradeNo");
        if (!again.isEmpty()) {
            o = c.store.order(again);
            if (o == null || !o.mchId.equals(m.mchId)) {
                return Reply.text("400", "订单不存在");
            }
            if (o.tradeState != 1) {
                return Reply.text("400", "订单不是未支付状态");
            }
            o.tradeType = service;
            o.apiCode = apiCode(c.store, service);
        } else {
            o = newOrder(c, m, money, service);
            o.tradeState = 1;
        }
        String host = c.header("Host");
        JsonObject info = new JsonObject();
        info.addProperty("uuId", "http://" + (host == null ? "127.0.0.1:" + MerchantServer.PORT : host) + "/customer/pay?orderNoMch=" + o.orderNoMch);
        info.addProperty("orderNo", o.orderNoMch);
        info.addProperty("totalMoney", String.valueOf(o.money));
        return Reply.json("200", info);
    }

    /**
     * mchId, userId, money (cents), authCode (the customer's pay code: 18 digits starting 10-15 is
     * WeChat, 25-30 Alipay; 91 and 16 more digits QQ), outTradeNo (optional), daMoney (the discount,
     * cents), cardCodes (optional: the cards used, written off). 200: the paid order; 400: a code no
     * wallet issues, a wallet the merchant has not opened, a wrong amount, a card that cannot be used.
     */
    static Reply microPay(Call c) {
        Store.Merchant m = c.store.merchant(c.text("mchId"));
        if (m == null) {
            return Reply.text("400", "商户不存在");
        }
        String service = walletOf(c.text("authCode"));
        if (service == null) {
            return Reply.text("400", "付款码无效，请顾客刷新付款码");
        }
        if (!opened(m, service)) {
            return Reply.text("400", "商户未开通该支付方式");
        }
        Store.Order o;
        String again = c.text("outTradeNo");
        if (!again.isEmpty()) {
            o = c.store.order(again);
            if (o == null || !o.mchId.equals(m.mchId)) {
                return Reply.text("400", "订单不存在");
            }
            if (o.tradeState != 1) {
                return Reply.text("400", "订单不是未支付状态");
            }
            o.tradeType = service;
            o.apiCode = apiCode(c.store, service);
        } else {
            long money = c.number("money", 0);
            if (money <= 0) {
                return Reply.text("400", "金额不正确");
            }
            o = newOrder(c, m, money, service);
        }
        // a card payment: its cards are written off with it, and its discount kept
        if (c.body.get("cardCodes") instanceof JsonArray) {
            List<String> cards = new ArrayList<>();
            for (JsonElement code : c.body.getAsJsonArray("cardCodes")) {
                JsonObject card = new JsonObject();
                card.addProperty("mchId", m.mchId);
                card.addProperty("cardCode", code.getAsString());
                Reply used = cardVerification(new Call(c.path, card, null, c.store));
                if (!"200".equals(used.result())) {
                    if (again.isEmpty()) {
                        c.store.orders.remove(o);
                    }
                    return used;
                }
                cards.add(code.getAsString());
            }
            o.cardCodes = cards;
        }
        o.daMoney = c.number("daMoney", 0);
        o.tradeState = 2;
        o.notifyTime = Store.now();
        o.transactionId = (service.contains("alipay") ? "2088" : "4200") + System.currentTimeMillis() + (int) (Math.random() * 1000);
        return Reply.json("200", view(c.store, o));
    }

    /** mchId, orderNo. 200: the order with "state" (its trade state as text); 400: no such order of the merchant. */
    static Reply query(Call c) {
        Store.Order o = c.store.order(c.text("orderNo"));
        if (o == null || !o.mchId.equals(c.text("mchId"))) {
            return Reply.text("400", "订单不存在");
        }
        return Reply.json("200", view(c.store, o));
    }

    /**
     * mchId, cardCode: 12 digits, the coupon's id in 4 and in 8 the place of its customer among those
     * who took it (1 ..). 200: the write-off record as spay/wxCardDetail gives it (coupon, merchant,
     * customer, time); the card is marked used and the record kept among the card uses. 400: no such
     * card of the merchant, the coupon is not approved or has ended, or the card was used.
     */
    static Reply cardVerification(Call c) {
        String code = c.text("cardCode");
        if (!code.matches("\\d{12}")) {
            return Reply.text("400", "卡券码无效");
        }
        long couponId = Long.parseLong(code.substring(0, 4));
        long serial = Long.parseLong(code.substring(4));
        Store.Coupon coupon = null;
        for (Store.Coupon k : c.store.coupons) {
            if (k.couponId == couponId && k.mchId.equals(c.text("mchId"))) {
                coupon = k;
            }
        }
        // the serial is the place of the customer among those who took the coupon
        Store.CouponUser taken = null;
        long n = 0;
        for (Store.CouponUser u : c.store.couponUsers) {
            if (coupon != null && u.couponId == coupon.couponId && ++n == serial) {
                taken = u;
            }
        }
        if (taken == null) {
            return Reply.text("400", "卡券不存在");
        }
        if (!Integer.valueOf(2).equals(coupon.couponStatus) || Store.now().compareTo(coupon.endDate) > 0) {
            return Reply.text("400", "卡券已失效");
        }
        if (taken.useTime != null && !taken.useTime.isEmpty()) {
            return Reply.text("400", "卡券已核销");
        }
        taken.useTime = Store.now();
        Store.CardUse use = new Store.CardUse();
        use.cardId = String.valueOf(coupon.couponId);
        use.cardCode = code;
        use.mchId = coupon.mchId;
        use.title = coupon.couponName;
        use.brandName = c.store.merchant(coupon.mchId).mchName;
        use.nickName = taken.userName;
        use.description = coupon.otherLimtDefined;
        use.useTime = taken.useTime;
        c.store.cardUses.add(use);
        return Reply.json("200", OrderPaths.cardJson(use));
    }

    /**
     * The static code's page, which the customer's phone opens: mchId, fixedMoney (optional, cents).
     * The merchant, the amount set and the icons of the pay types the merchant's fixed code takes.
     */
    static Reply payMoneyNew(Call c) {
        Store.Merchant m = c.store.merchant(c.text("mchId"));
        if (m == null) {
            return Reply.page("<html><body><p>商户不存在</p></body></html>");
        }
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + m.mchName + "</title></head><body><h3>" + m.mchName + "</h3>");
        long money = c.number("fixedMoney", 0);
        if (money > 0) {
            html.append("<p>¥").append(String.format("%.2f", money / 100d)).append("</p>");
        }
        for (Store.PayType p : c.store.payTypes) {
            if (opened(m, p.fixedCodeTradeType)) {
                html.append("<img src=\"").append(p.bigIconUrl).append("\" alt=\"").append(p.providerName).append("\">");
            }
        }
        return Reply.page(html.append("</body></html>").toString());
    }

    /** file/icon/NAME: the icon of the pay type whose small or big icon URL ends so, a square in its colour (PNG). */
    static Reply icon(Call c) {
        for (Store.PayType p : c.store.payTypes) {
            boolean small = p.smallIconUrl.endsWith("/" + c.path);
            if (small || p.bigIconUrl.endsWith("/" + c.path)) {
                return Reply.file(ShopPaths.square(small ? 48 : 96, Color.decode(p.color)), "image/png");
            }
        }
        return Reply.text("404", "图片不存在");
    }

    // ---- helpers ----

    private static boolean opened(Store.Merchant m, String service) {
        return !service.isEmpty() && ("|" + m.serviceType + "|").contains("|" + service + "|");
    }

    /** The micropay type of a customer's pay code, or null. */
    private static String walletOf(String code) {
        if (code.matches("1[0-5]\\d{16}")) {
            return "pay.weixin.micropay";
        }
        if (code.matches("(2[5-9]|30)\\d{14,22}")) {
            return "pay.alipay.micropay";
        }
        if (code.matches("91\\d{16}")) {
            return "pay.qq.micropay";
        }
        return null;
    }

    private static String apiCode(Store store, String service) {
        String wallet = service.split("\\.").length > 1 ? service.split("\\.")[1] : "";
        for (Store.PayType p : store.payTypes) {
            if (p.nativeTradeType.contains("." + wallet + ".") || p.microTradeType.equals(service)) {
                return p.apiCode;
            }
        }
        return "";
    }

    /** A new order: number = merchant id + today + the day's sequence (4 digits). */
    private static Store.Order newOrder(Call c, Store.Merchant m, long money, String service) {
        String prefix = m.mchId + new SimpleDateFormat("yyyyMMdd").format(new Date());
        int seq = 0;
        for (Store.Order x : c.store.orders) {
            if (x.orderNoMch.startsWith(prefix) && x.orderNoMch.length() == prefix.length() + 4) {
                seq = Math.max(seq, Integer.parseInt(x.orderNoMch.substring(prefix.length())));
            }
        }
        Store.Order o = new Store.Order();
        o.orderNoMch = prefix + String.format("%04d", seq + 1);
        o.mchId = m.mchId;
        o.money = money;
        o.tradeType = service;
        o.body = c.text("body");
        o.tradeTime = Store.now();
        o.userId = c.number("userId", 0);
        Store.User u = c.store.user(o.userId);
        o.userName = u == null ? "" : u.realname;
        o.apiCode = apiCode(c.store, service);
        o.deviceInfo = c.text("client");
        o.client = c.text("client");
        c.store.orders.add(o);
        return o;
    }

    /**
     * The order as the app's Order reads it: the fields of the other order replies, notifyTime as the
     * text the result screen and receipts show, tradeName with the way it was paid.
     */
    private static JsonObject view(Store store, Store.Order o) {
        JsonObject j = Store.GSON.toJsonTree(OrderPaths.orderJson(store, o)).getAsJsonObject();
        j.addProperty("notifyTime", o.notifyTime);
        for (Store.PayType p : store.payTypes) {
            if (p.apiCode.equals(o.apiCode)) {
                j.addProperty("tradeName", p.providerName + (o.tradeType.contains("micropay") ? "刷卡支付" : "扫码支付"));
            }
        }
        return j;
    }
}
