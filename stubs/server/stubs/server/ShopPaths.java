/*
 * The stand-in of the app's merchant server, for tests and tries (not part of the app).
 * ShopPaths: the paths ShopManager posts to (shops: list, add, update, delete; the shop picture
 * shown by file/goImageShow) and PersonalManager's (merchant data, base data).
 */
package stubs.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The shop paths answer "result" "0" on success, with the new "shopId" (add) or the shops as JSON
 * text in "list" (query), and 1 bad parameters, 2 unknown user, 3 merchant not yet audited, -1
 * failure. The merchant data paths answer "200" with the data as JSON text in "message".
 */
final class ShopPaths {

    static final String DEFAULT_PIC = "ic_shop_logo_default.jpg";

    private ShopPaths() {
    }

    static void register(Handlers h) {
        h.add("shop/ShopAction_queryShopList", ShopPaths::queryShopList);
        h.add("shop/ShopAction_addShop", ShopPaths::addShop);
        h.add("shop/ShopAction_updateShop", ShopPaths::updateShop);
        h.add("shop/ShopAction_deleteShop", ShopPaths::deleteShop);
        h.add("shop/ShopAction_baseData", ShopPaths::baseData);
        h.add("merchant/MerchantAction_queryMerchantDataByTel", ShopPaths::merchantDataByTel);
        h.add("merchant/MerchantAction_queryMerchantData", ShopPaths::merchantData);
        h.add("file/goImageShow", ShopPaths::imageShow);
    }

    /** The merchant of the user named by the field, or null. */
    private static Store.Merchant merchantOf(Call c, String userField) {
        Store.User u = c.store.user(c.number(userField, -1));
        return u == null ? null : c.store.merchant(u.mchId);
    }

    private static Store.Shop shop(Call c, String mchId, int shopId) {
        for (Store.Shop s : c.store.shops) {
            if (s.shopId == shopId && s.mchId.equals(mchId)) {
                return s;
            }
        }
        return null;
    }

    /** "HH:mm" or "HH:mm:ss" as "HH:mm:ss"; anything else null. */
    private static String time(String s) {
        if (s == null) {
            return null;
        }
        if (s.matches("\\d{2}:\\d{2}")) {
            return s + ":00";
        }
        return s.matches("\\d{2}:\\d{2}:\\d{2}") ? s : null;
    }

    /** A shop as the app's ShopModel reads it (both time forms "HH:mm:ss"). */
    private static Map<String, Object> shopModel(Store.Shop s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("shopId", s.shopId);
        m.put("shopName", s.shopName);
        m.put("shopTypeId", s.shopTypeId);
        m.put("startTime", s.startTime);
        m.put("endTime", s.endTime);
        m.put("strStartTime", s.startTime);
        m.put("strEndTime", s.endTime);
        m.put("address", s.address);
        m.put("linkPhone", s.linkPhone);
        m.put("city", s.city);
        m.put("trafficInfo", s.trafficInfo);
        m.put("attachInfo", s.attachInfo);
        m.put("shopPic", s.shopPic);
        return m;
    }

    /** userId, pageSize, currentPage (0 or 1 is the first page), shopName?, shopId?. */
    static Reply queryShopList(Call c) {
        Store.Merchant m = merchantOf(c, "userId");
        if (m == null) {
            return Reply.text("2", "用户无效");
        }
        String name = c.str("shopName");
        int shopId = c.integer("shopId", 0);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Store.Shop s : c.store.shops) {
            if (s.mchId.equals(m.mchId) && (name == null || s.shopName.contains(name)) && (shopId == 0 || s.shopId == shopId)) {
                found.add(shopModel(s));
            }
        }
        int size = c.integer("pageSize", 10);
        size = size <= 0 ? 10 : size;
        int from = Math.max(0, c.integer("currentPage", 1) - 1) * size;
        List<Map<String, Object>> page = from >= found.size() ? new ArrayList<>() : found.subList(from, Math.min(found.size(), from + size));
        return Reply.text("0", "").with("list", Store.GSON.toJson(page));
    }

    /**
     * Fills the shop from the request: every field as sent (an absent one is cleared); the
     * picture sent as fileName + fileData is kept under the shop's picture name.
     */
    private static Reply fill(Call c, Store.Shop s) {
        String start = time(c.str("startTime"));
        String end = time(c.str("endTime"));
        int type = c.integer("shopTypeId", 0);
        if (c.text("shopName").isEmpty() || c.text("address").isEmpty() || c.text("linkPhone").isEmpty() || type <= 0) {
            return Reply.text("1", "参数错误");
        }
        String oldPic = s.shopPic;
        s.shopName = c.text("shopName");
        s.shopTypeId = type;
        s.startTime = start;
        s.endTime = end;
        s.address = c.text("address");
        s.linkPhone = c.text("linkPhone");
        s.city = c.str("city");
        s.trafficInfo = c.str("trafficInfo");
        s.attachInfo = c.str("attachInfo");
        s.shopPic = c.str("shopPic");
        String data = c.str("fileData");
        if (data != null) {
            s.shopPicData = data;
        } else if (s.shopPic == null || !s.shopPic.equals(oldPic)) {
            s.shopPicData = null;
        }
        return null;
    }

    static Reply addShop(Call c) {
        Store.Merchant m = merchantOf(c, "userId");
        if (m == null) {
            return Reply.text("2", "用户无效");
        }
        if (!m.dataAudited) {
            return Reply.text("3", "商户还未终审通过");
        }
        Store.Shop s = new Store.Shop();
        s.mchId = m.mchId;
        Reply bad = fill(c, s);
        if (bad != null) {
            return bad;
        }
        int max = 0;
        for (Store.Shop x : c.store.shops) {
            max = Math.max(max, x.shopId);
        }
        s.shopId = max + 1;
        c.store.shops.add(s);
        return Reply.text("0", "").with("shopId", String.valueOf(s.shopId));
    }

    static Reply updateShop(Call c) {
        Store.Merchant m = merchantOf(c, "userId");
        if (m == null) {
            return Reply.text("2", "用户无效");
        }
        Store.Shop s = shop(c, m.mchId, c.integer("shopId", 0));
        if (s == null) {
            return Reply.text("1", "参数错误");
        }
        Store.Shop changed = new Store.Shop();
        changed.shopPic = s.shopPic;
        changed.shopPicData = s.shopPicData;
        Reply bad = fill(c, changed);
        if (bad != null) {
            return bad;
        }
        changed.shopId = s.shopId;
        changed.mchId = s.mchId;
        c.store.shops.set(c.store.shops.indexOf(s), changed);
        return Reply.text("0", "");
    }

    /** uId, shopId. */
    static Reply deleteShop(Call c) {
        Store.Merchant m = merchantOf(c, "uId");
        Store.Shop s = m == null ? null : shop(c, m.mchId, c.integer("shopId", 0));
        if (s == null) {
            return Reply.text("-1", "店铺不存在");
        }
        c.store.shops.remove(s);
        return Reply.text("0", "");
    }

    /** type 1: the merchant types, 2: the banks, as JSON text in "list". */
    static Reply baseData(Call c) {
        switch (c.text("type")) {
            case "1":
                return Reply.text("0", "").with("list", Store.GSON.toJson(c.store.shopTypes));
            case "2":
                return Reply.text("0", "").with("list", Store.GSON.toJson(c.store.banks));
            default:
                return Reply.text("1", "参数错误");
        }
    }

    private static Reply merchantData(Store store, Store.User u) {
        Store.Merchant m = u == null ? null : store.merchant(u.mchId);
        return m == null || m.merchantData == null ? Reply.text("400", "商户资料不存在") : Reply.json("200", m.merchantData);
    }

    /** telephone: the login phone of a user of the merchant. */
    static Reply merchantDataByTel(Call c) {
        return merchantData(c.store, c.store.userByPhone(c.str("telephone")));
    }

    /** userId. */
    static Reply merchantData(Call c) {
        return merchantData(c.store, c.store.user(c.number("userId", -1)));
    }

    /** dataType 3: the shop picture named imagePath (the default logo for its own name); else a picture uploaded with a coupon. */
    static Reply imageShow(Call c) {
        String name = c.text("imagePath");
        if (c.integer("dataType", 0) == 3) {
            for (Store.Shop s : c.store.shops) {
                if (name.equals(s.shopPic) && s.shopPicData != null) {
                    return Reply.file(Base64.getDecoder().decode(s.shopPicData), "image/jpeg");
                }
            }
            if (DEFAULT_PIC.equals(name)) {
                return Reply.file(square(100, new Color(0x4CAF50)), "image/png");
            }
        }
        byte[] uploaded = c.store.pictures.get(name);
        if (uploaded != null) {
            return Reply.file(uploaded, "image/jpeg");
        }
        return Reply.text("404", "图片不存在");
    }

    /** A plain square in one colour (PNG): the default shop logo, the pay types' icons. */
    static byte[] square(int size, Color color) {
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, size, size);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
