/*
 * The stand-in of the app's merchant server, for tests and tries (not part of the app).
 * AccountPaths: log in, stay logged in, captcha, log out, the pay-type catalogue, notices, the
 * merchant's look and device activation (LocalAccountManager), and the bill-summary binding check
 * (BillSumManager).
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class AccountPaths {

    /** Failed logins after which a user must also type the captcha. */
    static final int FAILURES_BEFORE_CAPTCHA = 3;

    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountPaths() {
    }

    static void register(Handlers h) {
        h.add("spay/user/login", AccountPaths::login);
        h.add("spay/user/deviceLogin", AccountPaths::deviceLogin);
        h.add("spay/user/getCode", AccountPaths::getCode);
        h.add("spay/user/logout", AccountPaths::logout);
        h.add("spay/user/activateDevice", AccountPaths::activateDevice);
        h.add("spay/apiShowList", AccountPaths::apiShowList);
        h.add("spay/notice/list", AccountPaths::notices);
        h.add("spay/getDyn", AccountPaths::dyn);
        h.add("spay/billSum/checkMerchantBind", AccountPaths::checkMerchantBind);
    }

    /**
     * userName (or the phone), password, mchId (may be empty), code. 200: the session; 400: wrong
     * name or password; 403: the captcha is now needed (message = PNG in base64); 402: the captcha
     * was wrong (message = {"message","content": new PNG}).
     */
    static Reply login(Call c) {
        String name = c.text("userName");
        Store.User u = c.store.userByName(name);
        if (u == null) {
            u = c.store.userByPhone(name);
        }
        String mchId = c.text("mchId");
        if (u != null && !mchId.isEmpty() && !mchId.equals(u.mchId)) {
            u = null;
        }
        int failures = c.store.loginFailures.getOrDefault(name, 0);
        if (failures >= FAILURES_BEFORE_CAPTCHA) {
            String code = c.text("code");
            if (code.isEmpty()) {
                return Reply.text("403", newCaptcha(c.store));
            }
            if (!code.equalsIgnoreCase(c.store.captcha)) {
                JsonObject wrong = new JsonObject();
                wrong.addProperty("message", "验证码错误");
                wrong.addProperty("content", newCaptcha(c.store));
                return Reply.json("402", wrong);
            }
        }
        if (u == null || !u.password.equals(c.text("password"))) {
            failures++;
            c.store.loginFailures.put(name, failures);
            if (failures >= FAILURES_BEFORE_CAPTCHA) {
                return Reply.text("403", newCaptcha(c.store));
            }
            return Reply.text("400", "用户名或密码错误");
        }
        if (!u.enabled) {
            return Reply.text("400", "该账号已停用，请联系商户管理员");
        }
        c.store.loginFailures.remove(name);
        c.store.captcha = null;
        return Reply.json("200", session(c.store, u, c.store.openSession(u)));
    }

    /** skey (and sauthid) of a stored session: 200 with the session as at login, 401 when it has ended. */
    static Reply deviceLogin(Call c) {
        String skey = c.text("skey");
        Store.User u = c.store.sessionUser(skey);
        if (u == null || !sauthid(skey).equals(c.text("sauthid"))) {
            return Reply.text("401", "登录已过期，请重新登录");
        }
        if (!u.enabled) {
            return Reply.text("401", "该账号已停用，请联系商户管理员");
        }
        return Reply.json("200", session(c.store, u, skey));
    }

    static Reply getCode(Call c) {
        return Reply.text("200", newCaptcha(c.store));
    }

    static Reply logout(Call c) {
        c.store.closeSession(c.text("skey"));
        return Reply.text("200", "已退出");
    }

    /** userName, password, imei: adds the device to the merchant's devices. */
    static Reply activateDevice(Call c) {
        Store.User u = c.store.userByName(c.text("userName"));
        if (u == null || !u.password.equals(c.text("password"))) {
            return Reply.text("400", "用户名或密码错误");
        }
        Store.Merchant m = c.store.merchant(u.mchId);
        String imei = c.text("imei");
        if (!imei.isEmpty() && !m.equipmentList.contains(imei)) {
            m.equipmentList.add(imei);
        }
        return Reply.text("200", "激活成功");
    }

    /** The catalogue of pay types the merchant's service types allow; each carries the catalogue's md5. */
    static Reply apiShowList(Call c) {
        Store.Merchant m = c.store.merchant(c.text("mchId"));
        if (m == null) {
            return Reply.text("400", "商户不存在");
        }
        String md5 = catalogueMd5(c.store, m);
        List<JsonObject> list = new ArrayList<>();
        for (Store.PayType p : allowed(c.store, m)) {
            JsonObject o = Store.GSON.toJsonTree(p).getAsJsonObject();
            o.addProperty("md5", md5);
            list.add(o);
        }
        return Reply.json("200", list);
    }

    static Reply notices(Call c) {
        List<JsonObject> list = new ArrayList<>();
        for (Store.Notice n : c.store.notices) {
            list.add(Store.GSON.toJsonTree(n).getAsJsonObject());
        }
        return Reply.json("200", list);
    }

    /** The merchant's look: its logo and the colour of its first pay type; its help page. */
    static Reply dyn(Call c) {
        Store.Merchant m = c.store.merchant(c.text("mchId"));
        if (m == null) {
            return Reply.text("400", "商户不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("androidLogo", m.mchLogo);
        o.addProperty("themeMd5", catalogueMd5(c.store, m));
        o.addProperty("questionLink", "http://" + SettingPaths.host(c) + "/spay/faq?mchId=" + m.mchId);
        List<Store.PayType> types = allowed(c.store, m);
        if (!types.isEmpty()) {
            o.addProperty("headerColor", types.get(0).color);
            o.addProperty("buttonColor", types.get(0).color);
        }
        return Reply.json("200", o);
    }

    static Reply checkMerchantBind(Call c) {
        Store.Merchant m = c.store.merchant(c.text("mchId"));
        if (m == null) {
            return Reply.text("400", "商户不存在");
        }
        return Reply.text("200", m.billSumBound ? "1" : "0");
    }

    /** What the app keeps of a login. sauthid is derived from the session key. */
    private static JsonObject session(Store store, Store.User u, String skey) {
        Store.Merchant m = store.merchant(u.mchId);
        JsonObject o = new JsonObject();
        o.addProperty("skey", skey);
        o.addProperty("sauthid", sauthid(skey));
        o.addProperty("mchId", m.mchId);
        o.addProperty("mchName", m.mchName);
        o.addProperty("mchLogo", m.mchLogo);
        o.addProperty("userId", u.id);
        o.addProperty("userName", u.userName);
        o.addProperty("realName", u.realname);
        o.addProperty("phone", u.phone);
        o.addProperty("isAdmin", u.isAdmin);
        o.addProperty("remark", u.remark);
        o.addProperty("isRefundAuth", u.isRefundAuth);
        o.addProperty("isOrderAuth", u.isOrderAuth);
        o.addProperty("isTotalAuth", u.isTotalAuth);
        o.addProperty("isActivityAuth", u.isActivityAuth);
        o.addProperty("userType", u.userType);
        o.addProperty("shopId", shopOf(store, m.mchId));
        o.addProperty("serviceType", m.serviceType);
        o.addProperty("signKey", m.signKey);
        o.addProperty("md5", catalogueMd5(store, m));
        Map<String, String> providers = new LinkedHashMap<>();
        for (Store.PayType p : allowed(store, m)) {
            providers.put(p.apiCode, p.providerName);
        }
        o.addProperty("payMethodSize", providers.size());
        o.add("apiProviderMap", Store.GSON.toJsonTree(providers));
        o.add("payTypeMap", Store.GSON.toJsonTree(providers));
        o.add("tradeStateMap", Store.GSON.toJsonTree(store.tradeStates));
        o.add("refundStateMap", Store.GSON.toJsonTree(store.refundStates));
        return o;
    }

    /** The merchant's (first) shop, 0 when it has none. */
    private static int shopOf(Store store, String mchId) {
        for (Store.Shop s : store.shops) {
            if (s.mchId.equals(mchId)) {
                return s.shopId;
            }
        }
        return 0;
    }

    /** The pay types whose QR, fixed-code or pay-code trade type the merchant's service types name. */
    private static List<Store.PayType> allowed(Store store, Store.Merchant m) {
        List<Store.PayType> list = new ArrayList<>();
        String services = "|" + m.serviceType + "|";
        for (Store.PayType p : store.payTypes) {
            boolean bySite = !p.nativeTradeType.isEmpty() && services.contains("|" + p.nativeTradeType + "|");
            boolean byFixed = !p.fixedCodeTradeType.isEmpty() && services.contains("|" + p.fixedCodeTradeType + "|");
            boolean byCode = !p.microTradeType.isEmpty() && services.contains("|" + p.microTradeType + "|");
            if (bySite || byFixed || byCode) {
                list.add(p);
            }
        }
        return list;
    }

    private static String catalogueMd5(Store store, Store.Merchant m) {
        return md5(Store.GSON.toJson(allowed(store, m)));
    }

    private static String sauthid(String skey) {
        return md5("sauthid:" + skey);
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new 4-digit captcha, kept in the store; answers its picture as a base64 PNG. */
    private static String newCaptcha(Store store) {
        store.captcha = String.format("%04d", RANDOM.nextInt(10000));
        return Base64.getEncoder().encodeToString(captchaPng(store.captcha));
    }

    /** Segments of each digit 0-9 (a b c d e f g, as on a seven-segment display). */
    private static final int[] SEGMENTS = {0x7E, 0x30, 0x6D, 0x79, 0x33, 0x5B, 0x5F, 0x70, 0x7F, 0x7B};

    /** Draws the digits as seven-segment figures (no fonts needed). */
    static byte[] captchaPng(String digits) {
        int w = 20, h = 32;
        BufferedImage img = new BufferedImage(w * digits.length() + 8, h, BufferedImage.TYPE_INT_RGB);
        fill(img, 0, 0, img.getWidth(), h, 0xF5F5F5);
        for (int i = 0; i < digits.length(); i++) {
            int s = SEGMENTS[digits.charAt(i) - '0'];
            int x = 6 + i * w, top = 4, mid = 15, bottom = 26, len = 10;
            if ((s & 0x40) != 0) fill(img, x, top, len, 2, 0x1565C0);
            if ((s & 0x20) != 0) fill(img, x + len, top, 2, 12, 0x1565C0);
            if ((s & 0x10) != 0) fill(img, x + len, mid, 2, 12, 0x1565C0);
            if ((s & 0x08) != 0) fill(img, x, bottom, len, 2, 0x1565C0);
            if ((s & 0x04) != 0) fill(img, x - 2, mid, 2, 12, 0x1565C0);
            if ((s & 0x02) != 0) fill(img, x - 2, top, 2, 12, 0x1565C0);
            if ((s & 0x01) != 0) fill(img, x, mid, len, 2, 0x1565C0);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void fill(BufferedImage img, int x, int y, int w, int h, int rgb) {
        for (int i = x; i < x + w; i++) {
            for (int j = y; j < y + h; j++) {
                img.setRGB(i, j, rgb);
            }
        }
    }
}
