/*
 * The stand-in of the app's merchant server, for tests and tries (not part of the app).
 * Store: the server's whole state in memory, seeded from seed.json beside this file.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Merchants, users (admins and cashiers), orders, refunds, coupons, shops, notices, agents and
 * agent applications, plus the SMS codes and sessions handed out. Gson fills it from the seed file;
 * the transient fields start empty. Handlers lock on the store while they run.
 */
public class Store {

    /** The seed file, relative to the working directory (the project root). */
    public static final String SEED_PATH = "stubs/server/stubs/server/seed.json";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A merchant account. remark "1" = opened for business (the app unlocks cashier and goods settings). */
    public static class Merchant {
        public String mchId;
        public String mchName;
        public String signKey;
        /** Pay types it may use, joined with "|", e.g. pay.weixin.micropay|pay.alipay.native. */
        public String serviceType;
        public String remark;
        public String channelId;
        /** Profile data filled in (existAuth type 1: 2 yes, 3 no). */
        public boolean dataComplete;
        /** Profile data reviewed (existAuth types 0 and 2: 5 yes, 4 no). */
        public boolean dataAudited;
        /** Goods name printed on orders (spay/findTradeRemark). */
        public String commodityName;
        /** Default device (spay/findEquipmentNumber). */
        public String equipmentCode;
        public List<String> equipmentList = new ArrayList<>();
        public String createTime;
        /** The merchant's logo URL; bound to the daily bill summary or not. */
        public String mchLogo;
        public boolean billSumBound;
        /** The merchant's profile data (PersonalManager), or null when not filled in. */
        public MerchantData merchantData;
        /** Account balance in cents (spay/account/accBalQuery); withdrawals take from it. */
        public long balance;
    }

    /** A merchant's profile data: merchantType is a shopTypes id, bankId a banks id. */
    public static class MerchantData {
        public String merchantName;
        public Integer merchantType;
        public String address;
        public String telephone;
        public String principal;
        public Integer bankId;
        public String bankAccount;
    }

    /** A merchant type of the base data (shop/ShopAction_baseData type 1). */
    public static class ShopType {
        public int typeId;
        public String typeName;
    }

    /** A bank of the base data (shop/ShopAction_baseData type 2). */
    public static class Bank {
        public int bankId;
        public String bankName;
    }

    /** A withdrawal from a merchant's account. money in cents. */
    public static class Withdrawal {
        public String uuId;
        public String mchId;
        public long money;
        public String createTime;
    }

    /** A cashier's reward in a merchant's activity. money in cents. */
    public static class Award {
        public String activeId;
        public String activeName;
        public String mchId;
        public String userId;
        public String userName;
        public long money;
        public String addDate;
    }

    /** A feedback message sent from the app. */
    public static class Feedback {
        public String mchId;
        public long userId;
        public String content;
        public String createTime;
    }

    /** A pay type of the catalogue (apiShowList); apiCode names the provider. */
    public static class PayType {
        public String apiCode;
        public String providerName;
        public String nativeTradeType;
        public String microTradeType;
        public String fixedCodeTradeType;
        public String color;
        public String smallIconUrl;
        public String bigIconUrl;
    }

    /** A login account of a merchant: the admin (isAdmin "1") or a cashier (isAdmin "0"). */
    public static class User {
        public long id;
        public String mchId;
        public String userName;
        public String password;
        public String realname;
        public String phone;
        public String deptname;
        public String isAdmin;
        public String remark;
        /** Refund password. */
        public String refundPwd;
        public String isRefundAuth;
        public String isOrderAuth;
        public boolean enabled;
        public int isTotalAuth;
        public int isActivityAuth;
        /** Role code the login hands out: 102 reviews coupons, 103 general. */
        public int userType;
        public String createTime;
    }

    /** An order. money in cents; tradeState 1 unpaid, 2 paid, 3 closed, 4 refunded (partly or wholly), 5 written off, 8 reversed. */
    public static class Order {
        public String orderNoMch;
        public String transactionId;
        public String mchId;
        public long money;
        public long refundMoney;
        public String tradeType;
        public int tradeState;
        public String body;
        public String tradeTime;
        public String notifyTime;
        public long userId;
        public String userName;
        public String apiCode;
        public String deviceInfo;
        /** The terminal kind that placed the order (the app's "client"). */
        public String client;
        /** Discount (cents) and the card codes used with a card payment. */
        public long daMoney;
        public List<String> cardCodes;
        /** 1 once the merchant has confirmed (affirmed) the order. */
        public int affirm;
    }

    /** A WeChat card written off (used) at a merchant. useTime "yyyy-MM-dd HH:mm:ss". */
    public static class CardUse {
        public String cardId;
        public String cardCode;
        public String mchId;
        public String title;
        public String brandName;
        public String nickName;
        public String description;
        public String useTime;
    }

    /** A refund of an order. money in cents; refundState 0 refunding, 1 or 3 refunded, 2 failed. */
    public static class Refund {
        public String refundNo;
        public String orderNoMch;
        public String mchId;
        public long refundMoney;
        public int refundState;
        public String refundTime;
        public long userId;
        public String userName;
    }

    /**
     * A coupon of a shop. Amounts in cents. issueReceive 1 sale (customers claim it from its QR
     * page), 2 give (given when spending issueX). couponStatus 0 not submitted, 1 waiting for
     * review, 2 passed, 3 rejected; 4 (overdue) is not stored but reported once endDate has passed.
     * useDays, useHours, otherLimt: option ids such as "1,3"; the *Defined fields are free text.
     */
    public static class Coupon {
        public int couponId;
        public String mchId;
        public int shopId;
        public String couponName;
        public Integer issueReceive;
        public Integer couponStatus;
        public Integer discount;
        public Integer minAmount;
        public Integer issueX;
        public Integer issueY;
        /** -1 = unlimited */
        public Integer couponCount;
        public Integer oncePiece;
        /** "yyyy-MM-dd HH:mm:ss" */
        public String endDate;
        /** File name of its picture in pictures, or null. */
        public String couponPic;
        public String useDays;
        public String useDaysDefined;
        public String useHours;
        public String useHoursDefined;
        public String otherLimt;
        public String otherLimtDefined;
        public String createTime;
    }

    /** A customer who claimed a coupon; useTime empty while unused. */
    public static class CouponUser {
        public int couponId;
        public String userName;
        public String phone;
        public String receiveTime;
        public String useTime;
    }

    /** A shop of a merchant. Times "HH:mm:ss". */
    public static class Shop {
        public int shopId;
        public String mchId;
        public String shopName;
        public Integer shopTypeId;
        public String address;
        public String linkPhone;
        public String city;
        public String trafficInfo;
        public String attachInfo;
        public String shopPic;
        public String startTime;
        public String endTime;
        /** The uploaded picture named shopPic (base64), or null (the default logo). */
        public String shopPicData;
    }

    /** A notice shown to merchants. */
    public static class Notice {
        public long noticeId;
        public String title;
        public String content;
        public String createTime;
    }

    /** An agent's phone per city; the entry with an empty city answers every other city. */
    public static class Agent {
        public String city;
        public String phone;
    }

    /** An application to become an agent (agentApplyContact). */
    public static class Apply {
        public String name;
        public String phone;
        public String city;
        public String company;
        public String createTime;
    }

    /** The newest release of the app (spay/upgrade/checkinVersion); its package is built from these fields. */
    public static class Release {
        public int versionCode;
        public String versionName;
        public String note;
        /** Clients older than this release may not be used until they upgrade. */
        public boolean mustUpgrade;
        /** Name of the package file (spay/upgrade/download?file=...). */
        public String file;
    }

    public List<Merchant> merchants = new ArrayList<>();
    public List<User> users = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<Refund> refunds = new ArrayList<>();
    public List<CardUse> cardUses = new ArrayList<>();
    public List<Coupon> coupons = new ArrayList<>();
    public List<CouponUser> couponUsers = new ArrayList<>();
    public List<Shop> shops = new ArrayList<>();
    public List<ShopType> shopTypes = new ArrayList<>();
    public List<Bank> banks = new ArrayList<>();
    public List<Notice> notices = new ArrayList<>();
    public List<PayType> payTypes = new ArrayList<>();
    /** Trade and refund state codes -> names, as the login hands them to the app. */
    public Map<String, String> tradeStates = new HashMap<>();
    public Map<String, String> refundStates = new HashMap<>();
    public List<Agent> agents = new ArrayList<>();
    public List<Apply> applies = new ArrayList<>();
    public Release latestVersion;
    public List<Award> awards = new ArrayList<>();
    public List<Withdrawal> withdrawals = new ArrayList<>();
    public List<Feedback> feedbacks = new ArrayList<>();
    /** Bank code -> its online registration page (LocalAccountManager.showReg). */
    public Map<String, String> registerUrls = new HashMap<>();

    /** The last SMS code sent to each phone. */
    transient Map<String, String> codes = new HashMap<>();
    /** Session key -> user id. */
    transient Map<String, Long> sessions = new HashMap<>();
    /** Failed logins per user name since its last success. */
    transient Map<String, Integer> loginFailures = new HashMap<>();
    /** Uploaded pictures: file name -> bytes (file/goImageShow serves them). */
    transient Map<String, byte[]> pictures = new HashMap<>();
    /** The code the last captcha image shows, or null. */
    transient String captcha;

    /** Reads the seed file from the working directory, else from the class path. */
    public static Store load() {
        Path path = Paths.get(SEED_PATH);
        try {
            if (Files.exists(path)) {
                try (Reader in = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                    return fix(GSON.fromJson(in, Store.class));
                }
            }
            InputStream res = Store.class.getResourceAsStream("seed.json");
            if (res == null) {
                throw new IllegalStateException("seed data not found: " + path.toAbsolutePath());
            }
            try (Reader in = new InputStreamReader(res, StandardCharsets.UTF_8)) {
                return fix(GSON.fromJson(in, Store.class));
            }
        } catch (IOException e) {
            throw new IllegalStateException("seed data unreadable: " + path.toAbsolutePath(), e);
        }
    }

    private static Store fix(Store s) {
        s.codes = new HashMap<>();
        s.sessions = new HashMap<>();
        s.loginFailures = new HashMap<>();
        s.pictures = new HashMap<>();
        if (s.awards == null) {
            s.awards = new ArrayList<>();
        }
        if (s.withdrawals == null) {
            s.withdrawals = new ArrayList<>();
        }
        if (s.feedbacks == null) {
            s.feedbacks = new ArrayList<>();
        }
        for (Merchant m : s.merchants) {
            if (m.equipmentList == null) {
                m.equipmentList = new ArrayList<>();
            }
        }
        return s;
    }

    // ---- look-ups ----

    public Merchant merchant(String mchId) {
        for (Merchant m : merchants) {
            if (m.mchId.equals(mchId)) {
                return m;
            }
        }
        return null;
    }

    public User user(long id) {
        for (User u : users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    public User userByPhone(String phone) {
        for (User u : users) {
            if (phone != null && phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    public User userByName(String userName) {
        for (User u : users) {
            if (userName != null && userName.equals(u.userName)) {
                return u;
            }
        }
        return null;
    }

    /** The admin account of a merchant, or null. */
    public User admin(String mchId) {
        for (User u : users) {
            if (u.mchId.equals(mchId) && "1".equals(u.isAdmin)) {
                return u;
            }
        }
        return null;
    }

    public Order order(String orderNoMch) {
        for (Order o : orders) {
            if (o.orderNoMch.equals(orderNoMch)) {
                return o;
            }
        }
        return null;
    }

    public long nextUserId() {
        long max = 0;
        for (User u : users) {
            max = Math.max(max, u.id);
        }
        return max + 1;
    }

    public String nextMchId() {
        long max = 102510000000L;
        for (Merchant m : merchants) {
            try {
                max = Math.max(max, Long.parseLong(m.mchId));
            } catch (NumberFormatException e) {
                // a hand-written id in the seed; skip it
            }
        }
        return String.valueOf(max + 1);
    }

    // ---- SMS codes ----

    /** Makes a new 6-digit code for the phone and keeps it as the one the next check wants. */
    public String newCode(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(phone, code);
        return code;
    }

    /** The last code sent to the phone, or null. */
    public String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Null when the code is right, else the Chinese reason. */
    public String checkCode(String phone, String code) {
        String want = codes.get(phone);
        if (want == null) {
            return "请先获取验证码";
        }
        if (!want.equals(code)) {
            return "验证码错误";
        }
        return null;
    }

    public void useCode(String phone) {
        codes.remove(phone);
    }

    // ---- sessions (the login path hands out the key) ----

    public String openSession(User u) {
        String key = randomHex(16);
        sessions.put(key, u.id);
        return key;
    }

    /** The user a session key belongs to, or null. */
    public User sessionUser(String key) {
        Long id = key == null ? null : sessions.get(key);
        return id == null ? null : user(id);
    }

    public void closeSession(String key) {
        sessions.remove(key);
    }

    // ---- helpers ----

    public static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
