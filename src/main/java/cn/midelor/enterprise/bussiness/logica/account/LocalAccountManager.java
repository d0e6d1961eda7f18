/*
 * Holds the app's login session and wraps the account-related HTTPS calls. Every public call
 * builds a JSON body, posts it through NetHelper inside ThreadHelper.executeWithCallback, and
 * hands the parsed reply to a UINotifyListener. loginAsync and deviceLogin share saveSession,
 * which copies the reply into MainApplication's static fields, stores skey and sauthid through
 * PreferenceUtil, and sets loggedUser. deviceLogin reads those stored keys back later, and
 * onDestory clears the same state.
 */
package cn.midelor.enterprise.bussiness.logica.account;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.logica.threading.Executable;
import cn.midelor.enterprise.bussiness.logica.threading.ThreadHelper;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.DynModel;
import cn.midelor.enterprise.bussiness.model.ErrorMsg;
import cn.midelor.enterprise.bussiness.model.NoticeModel;
import cn.midelor.enterprise.bussiness.model.RequestResult;
import cn.midelor.enterprise.bussiness.model.ShopModel;
import cn.midelor.enterprise.bussiness.model.UserModel;
import cn.midelor.enterprise.io.net.ApiConstant;
import cn.midelor.enterprise.io.net.NetHelper;
import cn.midelor.enterprise.utils.PreferenceUtil;
import cn.midelor.enterprise.utils.StringUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地账户：登录、会话、验证码、支付类型目录与公告。每个请求经 ThreadHelper 在后台执行，
 * 应答中 "result" 为字符串形式的代码，200 表示成功，"message" 多为 JSON 文本。
 */
public class LocalAccountManager {

    private static LocalAccountManager instance;

    /** 当前登录用户，未登录时为 null */
    private UserModel loggedUser;

    /**
     * Public and never set in this class; onDestory only clears it to null.
     */
    public ShopModel shopModel;

    /**
     * Lazy singleton, synchronized so that two threads calling it first cannot build two instances
     * and split the session state.
     */
    public static synchronized LocalAccountManager getInstance() {
        if (instance == null) {
            instance = new LocalAccountManager();
        }
        return instance;
    }

    public void showReg(UINotifyListener<String> listener) {
        // The bank's online registration page: the URL in the reply's message; null when the bank
        // has none or the request fails, so the login screen keeps its register button hidden.
        ThreadHelper.executeWithCallback(new Executable<String>() {
            @Override
            public String execute() throws Exception {
                JSONObject json = new JSONObject();
                json.put("bankCode", ApiConstant.bankCode);
                RequestResult result = NetHelper.httpsPost(MainApplication.getBaseUrl() + "spay/user/getRegisterUrl", json);
                // An error, a missing reply body, or any code other than 200 gives null. A
                // non-numeric result makes parseInt throw out of execute.
                if (result.hasError() || result.data == null
                    || Integer.parseInt(result.data.getString("result")) != 200) {
                    return null;
                }
                return result.data.optString("message", null);
            }
        }, listener);
    }

    /**
     * 用保存的会话（login_skey、login_sauthid）自动登录。会话失效时清掉本进程的登录用户、置 needLogin，
     * 并把服务端的提示交给 onError。
     */
    public void deviceLogin(final UINotifyListener<Boolean> listener) {
        ThreadHelper.executeWithCallback(new Executable<Boolean>() {
            @Override
            public Boolean execute() throws Exception {
                JSONObject json = new JSONObject();
                // Missing stored keys are sent as empty strings, so both fields are always present
                // in the body.
                json.put("skey", PreferenceUtil.getString("login_skey", ""));
                json.put("sauthid", PreferenceUtil.getString("login_sauthid", ""));
                json.put("client", MainApplication.CLIENT);
                RequestResult result = NetHelper.httpsPost(MainApplication.getBaseUrl() + "spay/user/deviceLogin", json);
                result.setNotifyListener(listener);
                if (result.hasError()) {
                    return false;
                }
                // The result code arrives as a string, for example "401", and is parsed before
                // branching.
                int code = Integer.parseInt(result.data.getString("result"));
                if (code == 200) {
                    // On 200, message holds the login reply as JSON text, which is the same shape
                    // that loginAsync saves.
                    saveSession(new JSONObject(result.data.getString("message")));
                    return true;
                }
                // Only 401 clears loggedUser and raises needLogin. Other codes leave loggedUser as
                // it is, and the stored skey and sauthid are kept in every case.
                if (code == 401) {
                    loggedUser = null;
                    MainApplication.getContext().setNeedLogin(true);
                }
                // onError is called from inside execute with the server's text, and false is still
                // returned to ThreadHelper afterwards.
                listener.onError(result.data.getString("message"));
                return false;
            }
        }, listener);
    }

    /** 取一张新的验证码图片（base64 的 PNG） */
    public void getCode(final UINotifyListener<String> listener) {
        ThreadHelper.executeWithCallback(new Executable<String>() {
            @Override
            public String execute() throws Exception {
                JSONObject json = new JSONObject();
                json.put("client", MainApplication.CLIENT);
                RequestResult result = NetHelper.httpsPost(MainApplication.getBaseUrl() + "spay/user/getCode", json);
                // The image text is whatever messageOn200 yields; as with the other callers here,
                // a null result means the request failed.
                return result.messageOn200(listener);
            }
        }, listener);
    }

    /**
     * 登录。成功时填好会话的全局字段并保存会话；需要验证码时 onError 收到 "403"+验证码图片，
     * 验证码错误时收到 ErrorMsg（提示与新的验证码图片），其它失败收到服务端的提示文字。
     */
    public void loginAsync(final String code, final String mchId, final String userName, final String pwd, final String imei,
        final String imsi, final boolean isActivate, final UINotifyListener<Boolean> listener) {
        ThreadHelper.executeWithCallback(new Executable<Boolean>() {
            @Override
            public Boolean execute() throws Exception {
                JSONObject json = new JSONObject();
                json.put("userName", userName);
                json.put("password", pwd);
                // org.json's put drops a key whose value is null, so a null mchId or code is sent
                // as an empty string to keep the key in the body.
                json.put("mchId", mchId == null ? "" : mchId);
                json.put("code", code == null ? "" : code);
                json.put("imei", imei);
                json.put("imsi", imsi);
                // The flag travels as the text "1" or "0", not as a JSON boolean.
                json.put("isActivate", isActivate ? "1" : "0");
                json.put("client", MainApplication.CLIENT);
                json.put("bankCode", ApiConstant.bankCode);
                RequestResult result = NetHelper.httpsPost(MainApplication.getBaseUrl() + "spay/user/login", json);
                result.setNotifyListener(listener);
                if (result.hasError()) {
                    return false;
                }
                // message is read once, before the switch, because every branch uses it. getString
                // throws when the key is absent.
                String message = result.data.getString("message");
                switch (Integer.parseInt(result.data.getString("result"))) {
                    case 200:
                        saveSession(new JSONObject(message));
                        return true;
                    case 403:
                        // The prefix lets the caller recognise this case from the text alone: a
                        // message "abc" reaches onError as "403abc".
                        listener.onError("403" + message);
                        return false;
                    case 402:
                        // For 402 the message is itself JSON, and optString gives "" when message
                        // or content is missing.
                        JSONObject error = new JSONObject(message);
                        ErrorMsg msg = new ErrorMsg();
                        msg.setMessage(error.optString("message"));
                        msg.setContent(error.optString("content"));
                        listener.onError(msg);
                        return false;
                    default:
                        listener.onError(message);
                        return false;
                }
            }
        }, listener);
    }

    /** 本进程中是否已有用户登录 */
    public boolean isLoggedIn() {
        // Turns false after onDestory or after a 401 from deviceLogin, and turns true only once
        // saveSession has finished.
        return loggedUser != null;
    }

    public UserModel getLoggedUser() {
        return loggedUser;
    }

    /** 商户管理员（isAdmin 为 "1"） */
    public boolean isManager() {
        // "1".equals accepts a null argument, so a null or "" isAdmin counts as not a manager.
        return "1".equals(MainApplication.getIsAdmin());
    }

    /** 支付类型目录 */
    public void apiShowList(final UINotifyListener<List<DynModel>> listener) {
        ThreadHelper.executeWithCallback(new Executable<List<DynModel>>() {
            @Override
            public List<DynModel> execute() throws Exception {
                JSONObject json = new JSONObject();
                json.put("mchId", MainApplication.getMchId());
                json.put("bankCode", ApiConstant.bankCode);
                RequestResult result = NetHelper.httpsPost(MainApplication.getBaseUrl() + "spay/apiShowList", json);
                String message = result.messageOn200(listener);
                // The TypeToken keeps the List element type through erasure so that Gson builds
                // DynModel objects. A null message gives null rather than an empty list.
                return message == null ? null : new Gson().fromJson(message, new TypeToken<List<DynModel>>() {}.getType());
            }
        }, listener);
    }

    /** 公告列表 */
    public void getNotice(final String type, final UINotifyListener<List<NoticeModel>> listener) {
        ThreadHelper.executeWithCallback(new Executable<List<NoticeModel>>() {
            @Override
            public List<NoticeModel> execute() throws Exception {
                JSONObject json = new JSONObject();
                json.put("mchId", MainApplication.getMchId());
                json.put("type", type);
                RequestResult result = NetHelper.httpsPost(MainApplication.getBaseUrl() + "spay/notice/list", json);
                String message = result.messageOn200(listener);
                // Same parsing as apiShowList; type is passed through to the server unchanged.
                return message == null ? null : new Gson().fromJson(message, new TypeToken<List<NoticeModel>>() {}.getType());
            }
        }, listener);
    }

    /** 商户的界面配置（logo、颜色） */
    public void getDyn(final UINotifyListener<DynModel> listener) {
        ThreadHelper.executeWithCallback(new Executable<DynModel>() {
            @Override
            public DynModel execute() throws Exception {
                JSONObject json = new JSONObject();
                json.put("mchId", MainApplication.getMchId());
                json.put("bankCode", ApiConstant.bankCode);
                RequestResult result = NetHelper.httpsPost(MainApplication.getBaseUrl() + "spay/getDyn", json);
                String message = result.messageOn200(listener);
                // The message is parsed as a single DynModel object, not as a list.
                return message == null ? null : new Gson().fromJson(message, DynModel.class);
            }
        }, listener);
    }

    /** 激活设备：用账号密码把本机登记到商户下 */
    public void activateDevice(final String userName, final String pwd, final String imei, final String imsi,
        final UINotifyListener<Boolean> listener) {
        ThreadHelper.executeWithCallback(new Executable<Boolean>() {
            @Override
            public Boolean execute() throws Exception {
                JSONObject json = new JSONObject();
                json.put("userName", userName);
                json.put("password", pwd);
                json.put("imei", imei);
                json.put("imsi", imsi);
                RequestResult result = NetHelper.httpsPost(MainApplication.getBaseUrl() + "spay/user/activateDevice", json);
                // True only when messageOn200 returns a message; the message's content is ignored.
                return result.messageOn200(listener) != null;
            }
        }, listener);
    }

    /** Stores when the version was last checked ("checkVersionTime", ms). */
    public void saveCheckVersionTime() {
        // Written as a long through commitLong, so it must be read back as a long.
        PreferenceUtil.commitLong("checkVersionTime", System.currentTimeMillis());
    }

    /** 退出登录：结束服务端会话，清除本地会话 */
    public void onDestory() {
        // skey is read here because the key is removed below, after which the stored copy is gone.
        final String skey = PreferenceUtil.getString("login_skey", "");
        // Local state is cleared at once, before the logout request and whatever its outcome, so
        // the app ends up logged out even when offline.
        loggedUser = null;
        shopModel = null;
        MainApplication.merchantId = "";
        MainApplication.isAdmin = "";
        MainApplication.signKey = "";
        MainApplication.serviceType = "";
        PreferenceUtil.removeKey("login_skey");
        PreferenceUtil.removeKey("login_sauthid");
        // Without a stored session there is nothing to end on the server, so no request is made.
        if (StringUtil.isEmptyOrNull(skey)) {
            return;
        }
        // No listener is passed, so the logout reply and any failure are ignored.
        ThreadHelper.executeWithCallback(new Executable<Void>() {
            @Override
            public Void execute() throws Exception {
                JSONObject json = new JSONObject();
                json.put("skey", skey);
                NetHelper.httpsPost(MainApplication.getBaseUrl() + "spay/user/logout", json);
                return null;
            }
        }, null);
    }

    /** 登录应答：填会话的全局字段、保存会话与登录用户 */
    private void saveSession(JSONObject msg) throws JSONException {
        // Each value goes into MainApplication's static field and, where a setter follows, is
        // passed to that setter too. Missing keys become "" or 0.
        MainApplication.merchantId = msg.optString("mchId", "");
        MainApplication.setMchId(MainApplication.merchantId);
        MainApplication.userId = msg.optLong("userId", 0);
        MainApplication.setUserId(MainApplication.userId);
        MainApplication.isAdmin = msg.optString("isAdmin", "");
        MainApplication.setIsAdmin(MainApplication.isAdmin);
        // remark, mchLogo, realName, phone, Md5 and the auth and payMethodSize fields are only
        // assigned to static fields; no setter is called for them.
        MainApplication.remark = msg.optString("remark", "");
        MainApplication.mchName = msg.optString("mchName", "");
        MainApplication.setMchName(MainApplication.mchName);
        MainApplication.mchLogo = msg.optString("mchLogo", "");
        MainApplication.realName = msg.optString("realName", "");
        MainApplication.phone = msg.optString("phone", "");
        MainApplication.serviceType = msg.optString("serviceType", "");
        MainApplication.setServiceType(MainApplication.serviceType);
        MainApplication.signKey = msg.optString("signKey", "");
        MainApplication.setSignKey(MainApplication.signKey);
        MainApplication.Md5 = msg.optString("md5", "");
        MainApplication.isRefundAuth = msg.optString("isRefundAuth", "");
        MainApplication.isOrderAuth = msg.optString("isOrderAuth", "");
        MainApplication.isTotalAuth = msg.optInt("isTotalAuth", 0);
        MainApplication.isActivityAuth = msg.optInt("isActivityAuth", 0);
        MainApplication.payMethodSize = msg.optInt("payMethodSize", 0);
        // fillMap empties each map before filling it, so keys from an earlier session never
        // survive. An absent object leaves the map empty.
        fillMap(msg.optJSONObject("apiProviderMap"), MainApplication.apiProviderMap);
        MainApplication.setApiProviderMap(MainApplication.apiProviderMap);
        fillMap(msg.optJSONObject("payTypeMap"), MainApplication.payTypeMap);
        MainApplication.setPayTypeMap(MainApplication.payTypeMap);
        fillMap(msg.optJSONObject("tradeStateMap"), MainApplication.tradeStateMap);
        MainApplication.setTradeStateMap(MainApplication.tradeStateMap);
        fillMap(msg.optJSONObject("refundStateMap"), MainApplication.refundStateMap);
        MainApplication.setRefundStateMap(MainApplication.refundStateMap);
        // skey and sauthid are required: getString throws when either is missing. By then the
        // fields above are already overwritten, but loggedUser has not yet changed.
        PreferenceUtil.commitString("login_skey", msg.getString("skey"));
        PreferenceUtil.commitString("login_sauthid", msg.getString("sauthid"));

        UserModel user = new UserModel();
        user.id = MainApplication.userId;
        // uId is the long id narrowed to int, so ids above Integer.MAX_VALUE wrap; for example,
        // 4294967297 becomes 1.
        user.uId = (int)MainApplication.userId;
        user.name = msg.optString("userName", "");
        user.merchantId = MainApplication.merchantId;
        user.merchantName = MainApplication.mchName;
        user.shopId = msg.optInt("shopId", 0);
        // A missing userType becomes 0, which UserRole.ofUserType would treat as general.
        user.userType = msg.optInt("userType", 0);
        user.initRole();
        user.setPhone(MainApplication.phone);
        // Assigned last, so isLoggedIn only ever sees a fully built user.
        loggedUser = user;
    }

    /**
     * Copies every key of from into to as a string, replacing to's old contents in place. The map
     * objects themselves are kept, so anyone holding a reference to them sees the new entries.
     */
    private static void fillMap(JSONObject from, Map<String, String> to) throws JSONException {
        to.clear();
        if (from == null) {
            return;
        }
        for (Iterator<String> keys = from.keys(); keys.hasNext();) {
            String key = keys.next();
            to.put(key, from.getString(key));
        }
    }
}
