/*
 * The stand-in of the app's merchant server, for tests and tries (not part of the app).
 * SettingPaths: the paths of the manage screens: balance and withdrawal (PushMoneyManager, with
 * the withdrawal page and the payment protocol page), the help page (getDyn's questionLink), the
 * bill-summary binding (BillSumManager), feedback, refund password and cashier rewards
 * (SettingManager).
 */
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SettingPaths {

    private static final String OK = "200";
    private static final String BAD = "400";

    private SettingPaths() {
    }

    static void register(Handlers h) {
        h.add("spay/account/accBalQuery", SettingPaths::accBalQuery);
        h.add("spay/account/withdrawals", SettingPaths::withdrawals);
        h.add("spay/account/withdrawPage", SettingPaths::withdrawPage);
        h.add("spay/qreProtocol/scanAgreement", SettingPaths::scanAgreement);
        h.add("spay/faq", SettingPaths::faq);
        h.add("spay/billSum/merchantBind", SettingPaths::merchantBind);
        h.add("spay/feedback/add", SettingPaths::feedback);
        h.add("spay/user/updateRefundPwd", SettingPaths::updateRefundPwd);
        h.add("spay/active/awardList", SettingPaths::awardList);
    }

    /** mchId: {acNoBlance, availBlance (cents, as text), cifName, currency}. */
    static Reply accBalQuery(Call c) {
        Store.Merchant m = c.store.merchant(c.text("mchId"));
        if (m == null) {
            return Reply.text(BAD, "商户不存在");
        }
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("acNoBlance", String.valueOf(m.balance));
        msg.put("availBlance", String.valueOf(m.balance));
        msg.put("cifName", m.mchName);
        msg.put("currency", "CNY");
        return Reply.json(OK, msg);
    }

    /**
     * mchId, money (cents): a money above 0 takes it from the balance as a new withdrawal; 0 only
     * asks for the account page. {respurl: the page, uuId of the withdrawal, acNoBlance after}.
     */
    static Reply withdrawals(Call c) {
        Store.Merchant m = c.store.merchant(c.text("mchId"));
        if (m == null) {
            return Reply.text(BAD, "商户不存在");
        }
        long money = c.number("money", -1);
        if (money < 0) {
            return Reply.text(BAD, "提现金额不正确");
        }
        if (money > m.balance) {
            return Reply.text(BAD, "余额不足");
        }
        String page = "http://" + host(c) + "/spay/account/withdrawPage?mchId=" + m.mchId;
        Map<String, Object> msg = new LinkedHashMap<>();
        if (money > 0) {
            Store.Withdrawal w = new Store.Withdrawal();
            w.uuId = Store.randomHex(8);
            w.mchId = m.mchId;
            w.money = money;
            w.createTime = Store.now();
            c.store.withdrawals.add(w);
            m.balance -= money;
            page += "&uuId=" + w.uuId;
            msg.put("uuId", w.uuId);
            msg.put("amount", String.valueOf(money));
        }
        msg.put("acNoBlance", String.valueOf(m.balance));
        msg.put("respurl", page);
        return Reply.json(OK, msg);
    }

    /** mchId[, uuId]: the account page (balance and withdrawals; the given one marked). */
    static Reply withdrawPage(Call c) {
        Store.Merchant m = c.store.merchant(c.text("mchId"));
        if (m == null) {
            return Reply.page("<html><body><p>商户不存在</p></body></html>");
        }
        StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>账户提现</h3>");
        sb.append("<p>余额：").append(yuan(m.balance)).append(" 元</p><ul>");
        String uuId = c.text("uuId");
        for (Store.Withdrawal w : c.store.withdrawals) {
            if (w.mchId.equals(m.mchId)) {
                sb.append("<li>").append(w.createTime).append(" 提现 ").append(yuan(w.money)).append(" 元")
                    .append(w.uuId.equals(uuId) ? "（本次，已受理）" : "").append("</li>");
            }
        }
        return Reply.page(sb.append("</ul></body></html>").toString());
    }

    /** mchId: the scan-to-pay service agreement, naming the merchant. */
    static Reply scanAgreement(Call c) {
        Store.Merchant m = c.store.merchant(c.text("mchId"));
        String name = m == null ? "商户" : m.mchName;
        return Reply.page("<html><head><meta charset=\"utf-8\"></head><body><h3>扫码支付服务协议</h3><p>" + name
            + "（以下简称“商户”）使用本收款服务，应遵守本协议。</p></body></html>");
    }

    /** mchId: the help page (常见问题): the merchant's goods name on receipts and its balance to withdraw. */
    static Reply faq(Call c) {
        Store.Merchant m = c.store.merchant(c.text("mchId"));
        if (m == null) {
            return Reply.page("<html><body><p>商户不存在</p></body></html>");
        }
        return Reply.page("<html><head><meta charset=\"utf-8\"></head><body><h3>常见问题</h3>"
            + "<p>问：小票上的商品名称在哪里改？</p><p>答：在“管理”页的商品名称里改，现在是：" + m.commodityName + "。</p>"
            + "<p>问：收到的钱怎样提现？</p><p>答：在“管理”页点“提现”，现在可提现 " + yuan(m.balance) + " 元。</p></body></html>");
    }

    /** mchId, bind ("1" bind, "0" unbind): the binding as it is now, "1" or "0". */
    static Reply merchantBind(Call c) {
        Store.Merchant m = c.store.merchant(c.text("mchId"));
        if (m == null) {
            return Reply.text(BAD, "商户不存在");
        }
        m.billSumBound = c.flag("bind");
        return Reply.text(OK, m.billSumBound ? "1" : "0");
    }

    /** mchId, userId, content: stores the feedback. */
    static Reply feedback(Call c) {
        String content = c.text("content");
        if (content.isEmpty()) {
            return Reply.text(BAD, "反馈内容不能为空");
        }
        Store.Feedback f = new Store.Feedback();
        f.mchId = c.text("mchId");
        f.userId = c.number("userId", 0);
        f.content = content;
        f.createTime = Store.now();
        c.store.feedbacks.add(f);
        return Reply.text(OK, "提交成功");
    }

    /** userId, oldPwd, newPwd: sets the user's refund password when the old one is right. */
    static Reply updateRefundPwd(Call c) {
        Store.User u = c.store.user(c.number("userId", -1));
        if (u == null) {
            return Reply.text(BAD, "用户不存在");
        }
        String now = u.refundPwd == null ? "" : u.refundPwd;
        if (!now.equals(c.text("oldPwd"))) {
            return Reply.text(BAD, "原退款密码错误");
        }
        String pwd = c.text("newPwd");
        if (!pwd.matches("\\d{6}")) {
            return Reply.text(BAD, "退款密码须为6位数字");
        }
        u.refundPwd = pwd;
        return Reply.text(OK, "修改成功");
    }

    /** mchId[, activeId]: the merchant's cashier rewards, of one activity when given. */
    static Reply awardList(Call c) {
        String mchId = c.text("mchId");
        if (c.store.merchant(mchId) == null) {
            return Reply.text(BAD, "商户不存在");
        }
        String activeId = c.text("activeId");
        List<Store.Award> list = new ArrayList<>();
        for (Store.Award a : c.store.awards) {
            if (a.mchId.equals(mchId) && (activeId.isEmpty() || activeId.equals(a.activeId))) {
                list.add(a);
            }
        }
        return Reply.json(OK, list);
    }

    static String host(Call c) {
        String host = c.header("Host");
        return host == null ? "127.0.0.1:" + MerchantServer.PORT : host;
    }

    private static String yuan(long cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }
}
