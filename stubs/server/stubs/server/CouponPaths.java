/*
 * The stand-in of the app's merchant server, for tests and tries (not part of the app).
 * CouponPaths: coupons of a shop (CouponManager) and the claim page of a sale coupon that the
 * coupon detail shows in its web view.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

/** Lists by status, add and update (with the picture), review, the users who claimed one, the claim page. */
public class CouponPaths {

    static final int DRAFT = 0;
    static final int OVERDUE = 4;
    static final int SALE = 1;

    static void register(Handlers h) {
        h.add("coupons/CouponsAction_searchCoupon.action", CouponPaths::search);
        h.add("coupons/CouponsAction_addCoupon.action", c -> save(c, true));
        h.add("coupons/CouponsAction_updateCoupon.action", c -> save(c, false));
        h.add("coupons/CouponsAction_verifyCoupon.action", CouponPaths::verify);
        h.add("coupons/CouponsAction_searchCouponUser.action", CouponPaths::users);
        h.add("coupons/CouponsAction_createQRCode.action", CouponPaths::qrPage);
    }

    /** The shop's coupons, newest first; couponStatus (optional) filters by the status as reported. */
    static Reply search(Call c) {
        if (c.store.merchant(c.text("mchId")) == null) {
            return Reply.text("400", "商户不存在");
        }
        int shopId = c.integer("shopId", 0);
        Integer status = c.str("couponStatus") == null ? null : c.integer("couponStatus", -1);
        JsonArray list = new JsonArray();
        for (int i = c.store.coupons.size() - 1; i >= 0; i--) {
            Store.Coupon k = c.store.coupons.get(i);
            if (k.mchId.equals(c.text("mchId")) && k.shopId == shopId && (status == null || status == statusOf(k))) {
                list.add(view(c.store, k));
            }
        }
        return Reply.json("200", list);
    }

    static Reply save(Call c, boolean isAdd) {
        String mchId = c.text("mchId");
        if (c.store.merchant(mchId) == null) {
            return Reply.text("400", "商户不存在");
        }
        Store.Coupon k;
        if (isAdd) {
            k = new Store.Coupon();
            k.mchId = mchId;
        } else {
            k = coupon(c.store, mchId, c.integer("couponId", 0));
            if (k == null) {
                return Reply.text("400", "优惠券不存在");
            }
        }
        if (c.text("couponName").isEmpty()) {
            return Reply.text("400", "请输入优惠券标题");
        }
        Integer discount = integer(c, "discount");
        if (discount == null || discount <= 0) {
            return Reply.text("400", "请输入优惠额度");
        }
        String endDate;
        try {
            Date day = new SimpleDateFormat("yyyy-MM-dd").parse(c.text("strEndDate"));
            endDate = new SimpleDateFormat("yyyy-MM-dd").format(day) + " 23:59:59";
        } catch (ParseException e) {
            return Reply.text("400", "截止日期格式错误");
        }
        Integer issueReceive = integer(c, "issueReceive");
        if (issueReceive == null || (issueReceive != 1 && issueReceive != 2)) {
            return Reply.text("400", "发放方式错误");
        }
        k.shopId = c.integer("shopId", k.shopId);
        k.couponName = c.text("couponName");
        k.issueReceive = issueReceive;
        k.discount = discount;
        k.minAmount = integer(c, "minAmount");
        k.issueX = integer(c, "issueX");
        k.issueY = integer(c, "issueY");
        k.couponCount = integer(c, "couponCount");
        k.oncePiece = integer(c, "oncePiece");
        k.endDate = endDate;
        k.useDays = c.str("useDays");
        k.useDaysDefined = c.str("useDaysDefined");
        k.useHours = c.str("useHours");
        k.useHoursDefined = c.str("useHoursDefined");
        k.otherLimt = c.str("otherLimt");
        k.otherLimtDefined = c.str("otherLimtDefined");
        Integer status = integer(c, "couponStatus");
        if (status != null || isAdd) {
            k.couponStatus = status == null ? DRAFT : status;
        }
        String fileName = c.str("fileName");
        String fileData = c.str("fileData");
        if (fileName != null && fileData != null) {
            c.store.pictures.put(fileName, Base64.getDecoder().decode(fileData));
            k.couponPic = fileName;
        }
        if (isAdd) {
            int max = 0;
            for (Store.Coupon o : c.store.coupons) {
                max = Math.max(max, o.couponId);
            }
            k.couponId = max + 1;
            k.createTime = Store.now();
            c.store.coupons.add(k);
        }
        return Reply.text("200", isAdd ? "新增成功" : "修改成功");
    }

    /** Sets a coupon's review status (passed, rejected, or back to waiting). */
    static Reply verify(Call c) {
        Store.Coupon k = coupon(c.store, c.text("mchId"), c.integer("couponId", 0));
        if (k == null) {
            return Reply.text("400", "优惠券不存在");
        }
        int status = c.integer("couponStatus", -1);
        if (status < 1 || status > 3) {
            return Reply.text("400", "审核状态错误");
        }
        k.couponStatus = status;
        return Reply.text("200", "审核成功");
    }

    /** The customers who claimed the coupon, from offset on, at most pageSize of them. */
    static Reply users(Call c) {
        Store.Coupon k = coupon(c.store, c.text("mchId"), c.integer("couponId", 0));
        if (k == null) {
            return Reply.text("400", "优惠券不存在");
        }
        int offset = Math.max(0, c.integer("offset", 0));
        int size = Math.max(1, c.integer("pageSize", 20));
        JsonArray list = new JsonArray();
        int index = 0;
        for (Store.CouponUser u : c.store.couponUsers) {
            if (u.couponId != k.couponId) {
                continue;
            }
            if (index >= offset && list.size() < size) {
                list.add(Store.GSON.toJsonTree(u));
            }
            index++;
        }
        return Reply.json("200", list);
    }

    /** The claim page of a sale coupon: its name, face value and a QR code (drawn as a table). */
    static Reply qrPage(Call c) {
        Store.Coupon k = null;
        for (Store.Coupon o : c.store.coupons) {
            if (o.couponId == c.integer("couponId", 0)) {
                k = o;
            }
        }
        if (k == null || k.issueReceive == null || k.issueReceive != SALE) {
            return Reply.page("<html><body><p>优惠券不存在</p></body></html>");
        }
        int status = statusOf(k);
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body style=\"text-align:center\">");
        html.append("<h3>").append(k.couponName).append("</h3>");
        html.append("<p>面值 ").append(String.format("%.2f", k.discount / 100.0)).append(" 元</p>");
        if (status == OVERDUE) {
            html.append("<p>优惠券已过期</p>");
        } else if (status != 2) {
            html.append("<p>优惠券尚未通过审核</p>");
        } else {
            html.append("<p>扫码领取</p>").append(qrTable("http://127.0.0.1:" + MerchantServer.PORT
                + "/coupons/receive?couponId=" + k.couponId));
        }
        return Reply.page(html.append("</body></html>").toString());
    }

    private static String qrTable(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0);
            StringBuilder t = new StringBuilder("<table cellspacing=\"0\" cellpadding=\"0\" style=\"margin:auto\">");
            for (int y = 0; y < m.getHeight(); y++) {
                t.append("<tr>");
                for (int x = 0; x < m.getWidth(); x++) {
                    t.append("<td style=\"width:4px;height:4px;background:").append(m.get(x, y) ? "#000" : "#fff").append("\"></td>");
                }
                t.append("</tr>");
            }
            return t.append("</table>").toString();
        } catch (WriterException e) {
            return "<p>" + text + "</p>";
        }
    }

    /** The stored status, or overdue once the end date has passed. */
    static int statusOf(Store.Coupon k) {
        int status = k.couponStatus == null ? DRAFT : k.couponStatus;
        return k.endDate != null && k.endDate.compareTo(Store.now()) < 0 ? OVERDUE : status;
    }

    private static JsonObject view(Store store, Store.Coupon k) {
        JsonObject o = Store.GSON.toJsonTree(k).getAsJsonObject();
        o.addProperty("couponStatus", statusOf(k));
        int received = 0;
        int used = 0;
        for (Store.CouponUser u : store.couponUsers) {
            if (u.couponId == k.couponId) {
                received++;
                if (u.useTime != null && !u.useTime.isEmpty()) {
                    used++;
                }
            }
        }
        o.addProperty("receiveCount", received);
        o.addProperty("useCount", used);
        return o;
    }

    private static Store.Coupon coupon(Store store, String mchId, int couponId) {
        for (Store.Coupon k : store.coupons) {
            if (k.couponId == couponId && k.mchId.equals(mchId)) {
                return k;
            }
        }
        return null;
    }

    private static Integer integer(Call c, String name) {
        String s = c.str(name);
        if (s == null) {
            return null;
        }
        try {
            return Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
