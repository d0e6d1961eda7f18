/*
 * Wraps the merchant account and cashier HTTP calls: each public static method builds a JSONObject
 * body, posts it with NetHelper.httpsPost inside an Executable handed to
 * ThreadHelper.executeWithCallback, and returns a parsed value from execute to go with the same
 * UINotifyListener. Replies carry a numeric "result" string and a "message" that is either error
 * text or, on success, a nested JSON string that is parsed a second time. Merchant-scoped calls
 * pick the merchant id the same way: MainApplication.merchantId when non-empty, otherwise
 * MainApplication.getMchId(). Several of them add a "sign" field from SignUtil whenever a sign key
 * is set. register and paseJson also write login state into MainApplication's static fields, which
 * later calls read.
 */
package cn.midelor.enterprise.bussiness.logica.user;

import android.util.Log;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.logica.threading.Executable;
import cn.midelor.enterprise.bussiness.logica.threading.ThreadHelper;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.ApplyInfo;
import cn.midelor.enterprise.bussiness.model.GoodsMode;
import cn.midelor.enterprise.bussiness.model.RequestResult;
import cn.midelor.enterprise.bussiness.model.UserModel;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.io.net.ApiConstant;
import cn.midelor.enterprise.io.net.NetHelper;
import cn.midelor.enterprise.utils.JsonUtil;
import cn.midelor.enterprise.utils.SignUtil;
import cn.midelor.enterprise.utils.StringUtil;
import cn.midelor.enterprise.utils.ToastHelper;
import cn.midelor.enterprise.utils.Utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state beyond the endpoint URL fields; every public method returns void and only
 * schedules work, so callers learn the outcome through the listener, never through a return value.
 */
public class UserManager {

    private static final String TAG = UserManager.class.getCanonicalName();
    /**
     * The endpoint fields are concatenated once, when the class is initialised, so they keep
     * whatever MainApplication.getBaseUrl() returned at that moment; methods that build their URL
     * inline, such as queryCashier or getCode, read the base URL again on every call.
     */
    private static String registerUrl = MainApplication.getBaseUrl() + "spay/user/spayRegis";
    /**
     * Used by checkData, which posts a new password together with the SMS code to this endpoint.
     */
    private static String chackData = MainApplication.getBaseUrl() + "spay/user/setPasswordForPhone";
    private static String updatePwd = MainApplication.getBaseUrl() + "employee/updatePwd";
    private static String registerCode = MainApplication.getBaseUrl() + "spay/user/getAuthCode";
    /**
     * bodyAdd and bodyQuery back updateOrAddBody and queryBody, which write and read the same
     * commodityName value.
     */
    private static String bodyAdd = MainApplication.getBaseUrl() + "spay/addTradeRemark";
    private static String bodyQuery = MainApplication.getBaseUrl() + "spay/findTradeRemark";
    /**
     * 判断用户是否拥有某个权限
     */
    private static String authorize = MainApplication.getBaseUrl() + "employee/checkin_user";
    /**
     * 获取代理商联系方式
     */
    private static String getAgentTel = MainApplication.getBaseUrl() + "employee/getAgentPhone";
    /**
     * 新增或修改收银员
     */
    private static String cashierAdd = MainApplication.getBaseUrl() + "spay/user/saveOrUpdateSpayUser";
    /**
     * 更换手机号
     */
    private static String replacePhone = MainApplication.getBaseUrl() + "spay/user/updatePhone";
    /**
     * Registers a merchant by posting the telephone, SMS code, the password twice and the channel
     * id. The returned UserModel carries only merchantId and phone, while the wider account
     * details go into MainApplication's static fields for later calls.
     */
    public static void register(final String telNum, final String password, final String commit_password, final String requestcode, final String code,
        final UINotifyListener<UserModel> listener) {
        ThreadHelper.executeWithCallback(new Executable<UserModel>() {
            @Override
            public UserModel execute() {
                UserModel userModel = new UserModel();
                try {
                    JSONObject json = new JSONObject();
                    json.put("telephone", telNum);
                    json.put("phoneCode", code);
                    json.put("password", password);
                    json.put("repPassword", commit_password);
                    json.put("channelId", requestcode);
                    RequestResult result = NetHelper.httpsPost(registerUrl, json);
                    // The listener is attached to the result before any branching; the hasError
                    // branch below returns null without calling onError itself.
                    result.setNotifyListener(listener);
                    if (!result.hasError()) {
                        // A reply without a data object gives null to the listener rather than an
                        // error message.
                        if (result.data == null) { return null; }
                        // result arrives as a string and is parsed to an int; a non-numeric value
                        // throws NumberFormatException, which the JSONException handler below does
                        // not catch.
                        int resCode = Integer.parseInt(result.data.getString("result"));
                        switch (resCode) {
                            case 200:
                            {
                                // Global state changes only in this success case, and the channel
                                // id is stored before message is parsed, so a malformed message
                                // still leaves MainApplication.channelId updated while merchantId,
                                // remark and phone are not.
                                MainApplication.channelId = requestcode;
                                // message is itself a JSON document encoded as a string, hence the
                                // second parse; missing mchId, remark or phone keys fall back to
                                // empty strings through optString.
                                JSONObject jsonObject = new JSONObject(result.data.getString("message"));
                                userModel.merchantId = jsonObject.optString("mchId", "");
                                MainApplication.merchantId = userModel.merchantId;
                                MainApplication.remark = jsonObject.optString("remark", "");
                                MainApplication.phone = jsonObject.optString("phone", "");
                                MainApplication.isAdmin = "1";
                                userModel.setPhone(MainApplication.phone);
                            }
                            
                                break;
                            default:
                                // Any code other than 200 counts as a rejection, and the server's
                                // message text is passed on unchanged.
                                listener.onError(result.data.getString("message"));
                                return null;
                        }
                    } else {
                        return null;
                    }
                } catch (JSONException e) {
                    listener.onError("注册失败，请稍后在试!!");
                    return null;
                }
                return userModel;
            }
        }, listener);
    }

    /**
     * 分页查询收银员列表
     */
    public static void queryCashier(final int page, final int pageSize, final String input,
        final UINotifyListener<List<UserModel>> listener) {
        // The request is built twice side by side: json is what gets posted, params is the
        // string-only copy the signature is computed over, so a field put only into json is not
        // covered by the sign.
        ThreadHelper.executeWithCallback(new Executable<List<UserModel>>() {
            @Override
            public List<UserModel> execute() {
                try {
                    JSONObject json = new JSONObject();
                    Map<String, String> params = new HashMap<String, String>();
                    // Both branches put the same merchant id into json and params, so the signed
                    // value matches the posted one.
                    if (!StringUtil.isEmptyOrNull(MainApplication.merchantId)) {
                        json.put("mchId", MainApplication.merchantId);
                        params.put("mchId", MainApplication.merchantId);
                    } else {
                        json.put("mchId", MainApplication.getMchId());
                        params.put("mchId", MainApplication.getMchId());
                    }
                    json.put("page", page);
                    params.put("page", String.valueOf(page));
                    // A null search omits searchContent entirely, while an empty string is still
                    // sent and signed.
                    if (input != null) {
                        json.put("searchContent", input);
                        params.put("searchContent", input);
                    }
                    // pageSize is optional: zero or a negative value leaves it out of both the
                    // body and the signature.
                    if (pageSize > 0) {
                        params.put("pageSize", String.valueOf(pageSize));
                        json.put("pageSize", pageSize);
                    }
                    // sign is added after params is complete and is never part of params itself;
                    // without a sign key the request goes out unsigned.
                    if (MainApplication.getSignKey() != null && !"".equals(MainApplication.getSignKey())) {
                        json.put("sign", SignUtil.getInstance().createSign(params, MainApplication.getSignKey()));
                    }
                    // Built inline, so this URL follows the current base URL rather than the one
                    // captured at class load.
                    String url = MainApplication.getBaseUrl() + "spay/user/queryPageCashier";
                    RequestResult result = NetHelper.httpsPost(url, json);
                    result.setNotifyListener(listener);
                    Log.i("jdoe", "queryCashier param-->" + json);
                    if (!result.hasError()) {
                        if (result.data == null) { return null; }
                        if (Integer.parseInt(result.data.getString("result")) == 200) {
                            // message holds a JSON string with pageCount and a data array; Gson
                            // maps the array straight into UserModel objects through the
                            // TypeToken.
                            JSONObject object = new JSONObject(result.data.getString("message"));
                            int pageCount = object.getInt("pageCount");
                            Gson gson = new Gson();
                            List<UserModel> list = gson.fromJson(object.getString("data"),
                                new TypeToken<List<UserModel>>() {}.getType());
                            // Example: pageCount 3 with ten cashiers returned gives
                            // list.get(0).getPageCount() == 3 while the other nine are left as
                            // Gson produced them, so callers read the total page count from the
                            // first entry only.
                            if (list != null && list.size() > 0) {
                                // 总页数放在第一条记录中
                                UserModel userModel = list.get(0);
                                userModel.setPageCount(pageCount);
                                list.set(0, userModel);
                                return list;
                            }
                            // An empty or absent data array calls onSucceed(null) directly and
                            // then still returns the list, which may be empty or null.
                            listener.onSucceed(null);
                            return list;
                        }
                        // Non-200 results land here, report the server message and fall through to
                        // return null.
                        listener.onError(result.data.getString("message"));
                    }
                    return null;
                } catch (JSONException e) {
                    listener.onError("收银员列表加载失败，请稍后在试!");
                    return null;
                }
            }
        }, listener);
    }

    /**
     * 删除收银员
     */
    public static void cashierDelete(final long userId, final UINotifyListener<Boolean> listener) {
        // Deletes a cashier by id; id and mchId are sent as strings and both are signed. Only a
        // 200 result returns true; a missing data object, a rejection, a transport error or a JSON
        // failure all return false.
        ThreadHelper.executeWithCallback(new Executable<Boolean>() {
            @Override
            public Boolean execute() {
                try {
                    JSONObject json = new JSONObject();
                    Map<String, String> params = new HashMap<String, String>();
                    json.put("id", String.valueOf(userId));
                    params.put("id", String.valueOf(userId));
                    if (!StringUtil.isEmptyOrNull(MainApplication.merchantId)) {
                        params.put("mchId", MainApplication.merchantId);
                        json.put("mchId", MainApplication.merchantId);
                    } else {
                        json.put("mchId", MainApplication.getMchId());
                        params.put("mchId", MainApplication.getMchId());
                    }
                    if (MainApplication.getSignKey() != null && !"".equals(MainApplication.getSignKey())) {
                        json.put("sign", SignUtil.getInstance().createSign(params, MainApplication.getSignKey()));
                        Log.i("jdoe", "sign-->" + SignUtil.getInstance().createSign(params, MainApplication.getSignKey()));
                    }
                    String url = MainApplication.getBaseUrl() + "spay/user/deleteSpayUser";
                    RequestResult result = NetHelper.httpsPost(url, json);
                    result.setNotifyListener(listener);
                    if (!result.hasError()) {
                        if (result.data == null) { return false; }
                        if (Integer.parseInt(result.data.getString("result")) == 200) {
                            return true;
                        }
                        listener.onError(result.data.getString("message"));
                    }
                } catch (JSONException e) {
                    listener.onError("添加收银员失败，请稍后在试!");
                    return false;
                }
                return false;
            }
        }, listener);
    }

    /**
     * 新增或修改收银员
     */
    public static void cashierAdd(final UserModel userModel, final UINotifyListener<Boolean> listener) {
        // One endpoint serves both create and update: id is sent only when the model's id is
        // non-zero, so a new cashier must carry id 0.
        ThreadHelper.executeWithCallback(new Executable<Boolean>() {
            @Override
            public Boolean execute() {
                try {
                    JSONObject json = new JSONObject();
                    Map<String, String> params = new HashMap<String, String>();
                    json.put("phone", userModel.getPhone());
                    json.put("realname", userModel.getRealname());
                    json.put("deptname", userModel.getDeptname());
                    // isRefundAuth and isOrderAuth are put as the getters return them, isTotalAuth
                    // and isActivityAuth are stringified in both maps, and enabled is stringified
                    // only in params.
                    json.put("isRefundAuth", userModel.getIsRefundAuth());
                    json.put("isOrderAuth", userModel.getIsOrderAuth());
                    json.put("enabled", userModel.getEnabled());
                    json.put("isTotalAuth", String.valueOf(userModel.getIsTotalAuth()));
                    json.put("isActivityAuth", String.valueOf(userModel.getIsActivityAuth()));
                    // Every field put into json also goes into params, so the sign covers the
                    // whole body except sign itself.
                    params.put("phone", userModel.getPhone());
                    params.put("realname", userModel.getRealname());
                    params.put("deptname", userModel.getDeptname());
                    if (!StringUtil.isEmptyOrNull(MainApplication.merchantId)) {
                        params.put("mchId", MainApplication.merchantId);
                        json.put("mchId", MainApplication.merchantId);
                    } else {
                        json.put("mchId", MainApplication.getMchId());
                        params.put("mchId", MainApplication.getMchId());
                    }
                    params.put("isRefundAuth", userModel.getIsRefundAuth());
                    params.put("isOrderAuth", userModel.getIsOrderAuth());
                    params.put("enabled", String.valueOf(userModel.getEnabled()));
                    params.put("isTotalAuth", String.valueOf(userModel.getIsTotalAuth()));
                    params.put("isActivityAuth", String.valueOf(userModel.getIsActivityAuth()));
                    // 有id时为修改
                    if (userModel.getId() != 0L) {
                        json.put("id", String.valueOf(userModel.getId()));
                        params.put("id", String.valueOf(userModel.getId()));
                    }
                    if (MainApplication.getSignKey() != null && !"".equals(MainApplication.getSignKey())) {
                        json.put("sign", SignUtil.getInstance().createSign(params, MainApplication.getSignKey()));
                        Log.i("jdoe", "sign-->" + SignUtil.getInstance().createSign(params, MainApplication.getSignKey()));
                    }
                    // Posts to the static cashierAdd URL, fixed when the class was initialised.
                    RequestResult result = NetHelper.httpsPost(cashierAdd, json);
                    result.setNotifyListener(listener);
                    if (!result.hasError()) {
                        if (result.data == null) { return false; }
                        if (Integer.parseInt(result.data.getString("result")) == 200) {
                            return true;
                        }
                        listener.onError(result.data.getString("message"));
                    }
                } catch (JSONException e) {
                    listener.onError("添加收银员失败，请稍后在试!");
                    return false;
                }
                return false;
            }
        }, listener);
    }
    
    /**
     * 判断用户是否拥有某个权限
     */
    public static void existAuth(final Long userId, final int dataType, final UINotifyListener<Integer> listener) {
        // Returns an integer status instead of a model: the server's result code when a reply
        // arrives, 0 when the reply has no data, -1, -3 or -4 for bad network, server failure or
        // timeout, and 11 when the reply cannot be read as JSON. No listener is attached to the
        // result, so errors reach the listener only through the explicit onError calls here.
        ThreadHelper.executeWithCallback(new Executable<Integer>() {
            @Override
            public Integer execute() {
                int resCode = 0;
                try {
                    JSONObject json = new JSONObject();
                    json.put("clientType ", ApiConstant.SPAY);
                    json.put("userId", String.valueOf(userId));
                    json.put("dataType", String.valueOf(dataType));
                    Log.i(TAG, "existAuth() json -->" + json.toString());
                    RequestResult result = NetHelper.httpsPost(authorize, json);
                    // Only the three transport failures are handled here; any other resultCode
                    // continues to the data check.
                    switch (result.resultCode) {
                        case RequestResult.RESULT_BAD_NETWORK:
                            listener.onError("网络连接不可用，请检查你网络连接!");
                            return -1;
                        case RequestResult.RESULT_SERVER_FAIL:
                            listener.onError("请求服务连接超时，请稍候再试!");
                            return -3;
                        case RequestResult.RESULT_TIMEOUT:
                            listener.onError("请求连接超时，请稍候再试!");
                            return -4;
                    }
                    if (result.data != null) {
                        resCode = Integer.parseInt(result.data.getString("result"));
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "existAuth() failed " + e.getMessage());
                    // 11 is returned without any onError call, so the listener sees only the
                    // number.
                    return 11;
                }
                return resCode;
            }
        }, listener);
    }
    
    /**
     * Copies a login reply into a UserModel and into MainApplication's userId and userName. userId
     * feeds three fields: Long.parseLong throws NumberFormatException on a non-numeric id, while
     * Utils.Integer.tryParse falls back to 0. userType is read with getString, so a missing key
     * throws JSONException and only an unparsable value becomes 103. initRole runs last, after
     * every field has been filled.
     */
    @SuppressWarnings("unused")
    private static void paseJson(String json, UserModel userModel) throws JSONException {
    	JSONObject jsonObject = new JSONObject(json);
    	userModel.id = Long.parseLong(jsonObject.optString("userId", "0"));
    	userModel.uId = Utils.Integer.tryParse(jsonObject.optString("userId", "0"), 0);
    	MainApplication.userId = Long.parseLong(jsonObject.optString("userId", "0"));
    	userModel.name = jsonObject.optString("userName", "");
    	MainApplication.userName = jsonObject.optString("userName", "");
    	userModel.pwd = jsonObject.optString("pwd", "");
    	userModel.merId = Utils.Integer.tryParse(jsonObject.optString("merId", "0"), 0);
    	userModel.userType = Utils.Integer.tryParse(jsonObject.getString("userType"), 103);
    	userModel.merchantId = jsonObject.optString("merchantId", "");
    	userModel.merchantName = jsonObject.optString("merchantName", "");
    	userModel.initRole();
    }

    /**
     * Changes the account phone by posting the SMS code, old and new telephone and password,
     * unsigned. Only a 200 result returns true; a rejection shows the server message, and a JSON
     * failure is only logged, so the listener then gets false with no text.
     */
    public static void replasePhone(final String oldPhone, final String newPhone, final String pwd, final String code,
        final UINotifyListener<Boolean> listener) {
        ThreadHelper.executeWithCallback(new Executable<Boolean>() {
            @Override
            public Boolean execute() {
                JSONObject json = new JSONObject();
                try {
                    json.put("phoneCode", code);
                    json.put("telephone", oldPhone);
                    json.put("newTelephone", newPhone);
                    json.put("password", pwd);
                    RequestResult result = NetHelper.httpsPost(replacePhone, json);
                    result.setNotifyListener(listener);
                    if (!result.hasError()) {
                        if (result.data == null) { return false; }
                        int resCode = Integer.parseInt(result.data.getString("result"));
                        switch (resCode) {
                            case 200:
                                return true;
                            default:
                                listener.onError(result.data.getString("message"));
                                return false;
                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "check Data failed ");
                    return false;
                }
                return false;
            }
        }, listener);
    }

    /**
     * 校验忘记密码信息
     * 
     * @param input
     * @param listener
     */
    public static void checkForgetPwdInput(final String input, final UINotifyListener<UserModel> listener) {
        ThreadHelper.executeWithCallback(new Executable<UserModel>() {
            @Override
            public UserModel execute() {
                // First step of password recovery: sends the entered telephone and, on a 200
                // result, turns the nested message JSON into a UserModel with JsonUtil.jsonToBean.
                JSONObject json = new JSONObject();
                try {
                    json.put("telephone", input);
                    String url = MainApplication.getBaseUrl() + "spay/user/checkForgetPwdInput";
                    Log.i("jdoe","checkForgetPwdInput param-->"+json.toString()+",url->>"+MainApplication.getBaseUrl() + "spay/checkForgetPwdInput");
                    RequestResult result = NetHelper.httpsPost(url, json);
                    result.setNotifyListener(listener);
                    if (!result.hasError()) {
                        if (result.data == null) { return null; }
                        int resCode = Integer.parseInt(result.data.getString("result"));
                        switch (resCode) {
                            case 200:
                                Log.i("jdoe","checkForgetPwdInput result->>"+result.data);
                                return (UserModel) JsonUtil.jsonToBean(result.data.getString("message"), UserModel.class);
                            default:
                                listener.onError(result.data.getString("message"));
                                return null;
                        }
                    } else {
                        // The transport error branch picks a message from string resources for
                        // each known resultCode, with ts_fail_info for any other code, and always
                        // returns null.
                        switch (result.resultCode) {
                            case RequestResult.RESULT_BAD_NETWORK:
                                listener.onError(ToastHelper.toStr(R.string.show_net_bad));
                                break;
                            case RequestResult.RESULT_SERVER_FAIL:
                                listener.onError(ToastHelper.toStr(R.string.show_net_server_fail));
                                break;
                            case RequestResult.RESULT_TIMEOUT:
                                listener.onError(ToastHelper.toStr(R.string.show_net_timeout));
                                break;
                            default:
                                listener.onError(ToastHelper.toStr(R.string.ts_fail_info));
                                break;
                        }
                        return null;
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "check Data failed ");
                    listener.onError(ToastHelper.toStr(R.string.ts_fail_info));
                    return null;
                }
            }
        }, listener);
    }

    /**
     * 校验验证码是否相同
     * 
     * @param code
     * @param listener
     */
    public static void checkPhoneCode(final String telephone, final String code, final UINotifyListener<Boolean> listener) {
        // Three outcomes reach the listener: true for a 200 result, false when data is missing or
        // the reply is not valid JSON, and null when the server rejects the code or the transport
        // fails. The rejection text comes from result.returnErrorMessage(), not from an onError
        // call here.
        ThreadHelper.executeWithCallback(new Executable<Boolean>() {
            @Override
            public Boolean execute() {
                JSONObject json = new JSONObject();
                try {
                    json.put("phoneCode", code);
                    json.put("telephone", telephone);
                    String url = MainApplication.getBaseUrl() + "spay/user/checkPhoneCode";
                    RequestResult result = NetHelper.httpsPost(url, json);
                    Log.i("jdoe","checkPhoneCode param-->"+json);
                    result.setNotifyListener(listener);
                    if (!result.hasError()) {
                        if (result.data == null) { return false; }
                        int resCode = Integer.parseInt(result.data.getString("result"));
                        switch (resCode) {
                            case 200:
                                return true;
                            default:
                                result.returnErrorMessage();
                                return null;
                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "check Data failed ");
                    return false;
                }
                return null;
            }
        }, listener);
    }

    /**
     * 验证验证码是否失效
     * 
     * @param userModel
     * @param listener
     */
    public static void checkData(final UserModel userModel, final UINotifyListener<Boolean> listener) {
        ThreadHelper.executeWithCallback(new Executable<Boolean>() {
            @Override
            public Boolean execute() {
                JSONObject json = new JSONObject();
                try {
                    // The value from getIDNumber is sent as both password and repPassword,
                    // alongside the SMS code, to the setPasswordForPhone endpoint.
                    json.put("password", userModel.getIDNumber());
                    json.put("repPassword", userModel.getIDNumber());
                    json.put("phoneCode", userModel.getCode());
                    //校验手机号
                    if(userModel.getIsMch() == 1){
                        json.put("mchId", userModel.getTel());
                        json.put("telephone",userModel.getTelephone());
                    }else{
                        json.put("telephone", userModel.getTel());
                    }
                    RequestResult result = NetHelper.httpsPost(chackData, json);
                    Log.i("jdoe","checkData telephone-->"+json.optString("telephone"));
                    result.setNotifyListener(listener);
                    // Follows the same true, false or null split as checkPhoneCode.
                    if (!result.hasError()) {
                        if (result.data == null) { return false; }
                        int resCode = Integer.parseInt(result.data.getString("result"));
                        switch (resCode) {
                            case 200:
                                return true;
                            default:
                                result.returnErrorMessage();
                                return null;
                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "check Data failed ");
                    return false;
                }
                return null;
            }
        }, listener);
    }

    /**
     * 获取已使用过的设备列表
     * 
     * @param listener
     */
    public static void queryDeviceList(final UINotifyListener<List<String>> listener) {
        // execute declares throws Exception, so JSON failures are not caught here and propagate to
        // ThreadHelper. On a 200 result message must parse as a JSON object or a JSONException
        // propagates; the list handed back holds no entries.
        ThreadHelper.executeWithCallback(new Executable<List<String>>() {
            @Override
            public List<String> execute() throws Exception {
                JSONObject json = new JSONObject();
                if (!StringUtil.isEmptyOrNull(MainApplication.merchantId)) {
                    json.put("mchId", MainApplication.merchantId);
                } else {
                    json.put("mchId", MainApplication.getMchId());
                }
                String url = MainApplication.getBaseUrl() + "spay/findEquipmentNumberList";
                RequestResult result = NetHelper.httpsPost(url, json);
                result.setNotifyListener(listener);
                if (!result.hasError()) {
                    if (result.data == null) { return null; }
                    int resCode = Integer.parseInt(result.data.getString("result"));
                    switch (resCode) {
                        case 200:
                            List<String> list = new ArrayList<String>();
                            new JSONObject(result.data.getString("message"));
                            
                            return list;
                        default:
                            listener.onError(result.data.getString("message"));
                            return null;
                    }
                }
                return null;
            }
        }, listener);
    }

    /**
     * 获取商品名称
     * 
     * @param listener
     */
    public static void queryBody(final UINotifyListener<GoodsMode> listener) {
        // Reads the merchant's saved commodity name without a signature; on a 200 result the
        // nested message supplies commodityName, defaulting to an empty string, wrapped in a new
        // GoodsMode.
        ThreadHelper.executeWithCallback(new Executable<GoodsMode>() {
            @Override
            public GoodsMode execute() throws Exception {
                JSONObject json = new JSONObject();
                if (!StringUtil.isEmptyOrNull(MainApplication.merchantId)) {
                    json.put("mchId", MainApplication.merchantId);
                } else {
                    json.put("mchId", MainApplication.getMchId());
                }
                GoodsMode goodsMode = new GoodsMode();
                RequestResult result = NetHelper.httpsPost(bodyQuery, json);
                result.setNotifyListener(listener);
                if (!result.hasError()) {
                    if (result.data == null) { return null; }
                    int resCode = Integer.parseInt(result.data.getString("result"));
                    switch (resCode) {
                        case 200:
                            JSONObject object = new JSONObject(result.data.getString("message"));
                            goodsMode.setBody(object.optString("commodityName", ""));
                            return goodsMode;
                        default:
                            listener.onError(result.data.getString("message"));
                            return null;
                    }
                } else {
                    // Only bad network, timeout and server failure produce a message; any other
                    // transport code returns null with no text.
                    switch (result.resultCode) {
                        case RequestResult.RESULT_BAD_NETWORK:
                            listener.onError(ToastHelper.toStr(R.string.show_net_bad));
                            break;
                        case RequestResult.RESULT_TIMEOUT:
                            listener.onError(ToastHelper.toStr(R.string.show_net_timeout));
                            break;
                        case RequestResult.RESULT_SERVER_FAIL:
                            listener.onError(ToastHelper.toStr(R.string.show_net_server_fail));
                    }
                    return null;
                }
            }
        }, listener);
    }

    /**
     * 获取默认交互设备
     */
    public static void queryMchDevice(final UINotifyListener<String> listener) {
        // Fetches the merchant's default device code: the equipmentCode from the nested message,
        // an empty string when that key is absent, and null on any failure.
        ThreadHelper.executeWithCallback(new Executable<String>() {
            @Override
            public String execute() throws Exception {
                JSONObject json = new JSONObject();
                if (!StringUtil.isEmptyOrNull(MainApplication.merchantId)) {
                    json.put("mchId", MainApplication.merchantId);
                } else {
                    json.put("mchId", MainApplication.getMchId());
                }
                // The sign is computed from the JSON body converted back to a map, so it covers
                // every field present at this moment; anything put into json after this line would
                // be unsigned.
                if (!StringUtil.isEmptyOrNull(MainApplication.getSignKey())) {
                    json.put("sign", SignUtil.getInstance().createSign(JsonUtil.jsonToMap(json.toString()), MainApplication.getSignKey()));
                }
                String url = MainApplication.getBaseUrl() + "spay/findEquipmentNumber";
                RequestResult result = NetHelper.httpsPost(url, json);
                result.setNotifyListener(listener);
                if (!result.hasError()) {
                    if (result.data == null) { return null; }
                    int resCode = Integer.parseInt(result.data.getString("result"));
                    switch (resCode) {
                        case 200:
                            JSONObject object = new JSONObject(result.data.getString("message"));
                            return object.optString("equipmentCode", "");
                        default:
                            listener.onError(result.data.getString("message"));
                            return null;
                    }
                } else {
                    switch (result.resultCode) {
                        case RequestResult.RESULT_BAD_NETWORK:
                            listener.onError(ToastHelper.toStr(R.string.show_net_bad));
                            break;
                        case RequestResult.RESULT_TIMEOUT:
                            listener.onError(ToastHelper.toStr(R.string.show_net_timeout));
                            break;
                        case RequestResult.RESULT_SERVER_FAIL:
                            listener.onError(ToastHelper.toStr(R.string.show_net_server_fail));
                    }
                    return null;
                }
            }
        }, listener);
    }

    /**
     * 添加默认设备
     */
    public static void updateOrAddDevice(final String device, final UINotifyListener<Boolean> listener) {
        // Stores device as the merchant's equipmentCode. Only a 200 result returns true; every
        // failure returns false, with a message for rejections and for the three known transport
        // codes.
        ThreadHelper.executeWithCallback(new Executable<Boolean>() {
            @Override
            public Boolean execute() throws Exception {
                JSONObject json = new JSONObject();
                if (!StringUtil.isEmptyOrNull(MainApplication.merchantId)) {
                    json.put("mchId", MainApplication.merchantId);
                } else {
                    json.put("mchId", MainApplication.getMchId());
                }
                // equipmentCode is put before signing so that jsonToMap includes it in the
                // signature.
                json.put("equipmentCode", device);
                if (!StringUtil.isEmptyOrNull(MainApplication.getSignKey())) {
                    json.put("sign", SignUtil.getInstance().createSign(JsonUtil.jsonToMap(json.toString()), MainApplication.getSignKey()));
                }
                String url = MainApplication.getBaseUrl() + "spay/addEquipmentNumber";
                RequestResult result = NetHelper.httpsPost(url, json);
                result.setNotifyListener(listener);
                if (!result.hasError()) {
                    if (result.data == null) { return false; }
                    int resCode = Integer.parseInt(result.data.getString("result"));
                    switch (resCode) {
                        case 200:
                            return true;
                        default:
                            listener.onError(result.data.getString("message"));
                            return false;
                    }
                } else {
                    switch (result.resultCode) {
                        case RequestResult.RESULT_BAD_NETWORK:
                            listener.onError(ToastHelper.toStr(R.string.show_net_bad));
                            break;
                        case RequestResult.RESULT_TIMEOUT:
                            listener.onError(ToastHelper.toStr(R.string.show_net_timeout));
                            break;
                        case RequestResult.RESULT_SERVER_FAIL:
                            listener.onError(ToastHelper.toStr(R.string.show_net_server_fail));
                    }
                    return false;
                }
            }
        }, listener);
    }

    /**
     * 更新body
     */
    public static void updateOrAddBody(final String body, final UINotifyListener<Boolean> listener) {
        // Writes commodityName through the static bodyAdd URL, signing mchId and commodityName
        // together when a sign key exists; the same field is what queryBody reads back.
        ThreadHelper.executeWithCallback(new Executable<Boolean>() {
            @Override
            public Boolean execute() throws Exception {
                JSONObject json = new JSONObject();
                if (!StringUtil.isEmptyOrNull(MainApplication.merchantId)) {
                    json.put("mchId", MainApplication.merchantId);
                } else {
                    json.put("mchId", MainApplication.getMchId());
                }
                json.put("commodityName", body);
                if (!StringUtil.isEmptyOrNull(MainApplication.getSignKey())) {
                    json.put("sign", SignUtil.getInstance().createSign(JsonUtil.jsonToMap(json.toString()), MainApplication.getSignKey()));
                }
                RequestResult result = NetHelper.httpsPost(bodyAdd, json);
                result.setNotifyListener(listener);
                if (!result.hasError()) {
                    if (result.data == null) { return false; }
                    int resCode = Integer.parseInt(result.data.getString("result"));
                    switch (resCode) {
                        case 200:
                            return true;
                        default:
                            listener.onError(result.data.getString("message"));
                            return false;
                    }
                } else {
                    switch (result.resultCode) {
                        case RequestResult.RESULT_BAD_NETWORK:
                            listener.onError(ToastHelper.toStr(R.string.show_net_bad));
                            break;
                        case RequestResult.RESULT_TIMEOUT:
                            listener.onError(ToastHelper.toStr(R.string.show_net_timeout));
                            break;
                        case RequestResult.RESULT_SERVER_FAIL:
                            listener.onError(ToastHelper.toStr(R.string.show_net_server_fail));
                    }
                    return false;
                }
            }
        }, listener);
    }

    /**
     * 获取验证码,返回手机号
     */
    public static void getCode(final String mch, final String telNumber, final UINotifyListener<String> listener) {
        // Requests a verification code and returns the telephone the server reports in its nested
        // message; the parameter mch is sent as telephone, and last4Tel is added only when
        // telNumber is non-empty, before signing, so it is covered by the sign.
        ThreadHelper.executeWithCallback(new Executable<String>() {
            @Override
            public String execute() throws Exception {
                JSONObject json = new JSONObject();
                json.put("telephone", mch);
                if (!StringUtil.isEmptyOrNull(telNumber)) {
                    json.put("last4Tel", telNumber);
                }

                Log.i("jdoe","getCode param->>"+json.toString());

                if (!StringUtil.isEmptyOrNull(MainApplication.getSignKey())) {
                    json.put("sign", SignUtil.getInstance().createSign(JsonUtil.jsonToMap(json.toString()), MainApplication.getSignKey()));
                }
                // getRegisterCode still posts to the older URL in the static registerCode.
                String url = MainApplication.getBaseUrl() + "spay/user/getAuthCodeV2";
                RequestResult result = NetHelper.httpsPost(url, json);
                // No listener is attached to the result here, so every transport failure collapses
                // into the generic ts_fail_info message.
                if (!result.hasError()) {
                    if (result.data == null) { return null; }
                    int resCode = Integer.parseInt(result.data.getString("result"));
                    switch (resCode) {
                        case 200:
                            // message is parsed as a nested JSON object; a reply whose message is
                            // not such an object throws JSONException out of execute.
                            JSONObject object = new JSONObject(result.data.optString("message", ""));
                            return object.optString("telephone", "");
                        default:
                            listener.onError(result.data.getString("message"));
                            return null;
                    }
                } else {
                    listener.onError(ToastHelper.toStr(R.string.ts_fail_info));
                    return null;
                }
            }
        }, listener);
    }

    /**
     * Asks for a registration SMS code, sending dataType as key, to the static registerCode URL.
     * Returns 0 for a 200 result and 2 for every other outcome, so callers compare against 0.
     */
    public static void getRegisterCode(final String telNumber, final String dataType, final UINotifyListener<Integer> listener) {
        ThreadHelper.executeWithCallback(new Executable<Integer>() {
            @Override
            public Integer execute() throws Exception {
                JSONObject json = new JSONObject();
                json.put("telephone", telNumber);
                json.put("key", dataType);
                RequestResult result = NetHelper.httpsPost(registerCode, json);
                result.setNotifyListener(listener);
                if (!result.hasError()) {
                    if (result.data == null) { return 2; }
                    int resCode = Integer.parseInt(result.data.getString("result"));
                    switch (resCode) {
                        case 200:
                            return 0;
                        default:
                            listener.onError(result.data.getString("message"));
                            return 2;
                    }
                }
                return 2;
            }
        }, listener);
    }

    /**
     * 修改密码
     */
    public static void updatePdw(final String oldPwd, final String userId, final UINotifyListener<Boolean> listener) {
        // Posts oldPwd as password and userId to the static updatePwd URL. Success here is result
        // 0 rather than 200: 0 returns true and passes its text through onError, 1 and -4 return
        // false with a message, and any other code returns false with no text.
        ThreadHelper.executeWithCallback(new Executable<Boolean>() {
            @Override
            public Boolean execute() throws Exception {
                JSONObject json = new JSONObject();
                json.put("clientType ", ApiConstant.SPAY);
                json.put("password", oldPwd);
                json.put("userId", userId);
                RequestResult result = NetHelper.httpsPost(updatePwd, json);
                result.setNotifyListener(listener);
                if (!result.hasError()) {
                    if (result.data == null) {
                        listener.onError("修改密码失败!");
                        return false;
                    }
                    int code = Integer.parseInt(result.data.getString("result"));
                    switch (code) {
                        case 0:
                            listener.onError("重置密码成功!");
                            return true;
                        case 1:
                            listener.onError("修改密码失败!");
                            return false;
                        case -4:
                            listener.onError("连接超时，请稍微再试!");
                            return false;
                    }
                }
                return false;
            }
        }, listener);
    }
    
    /**
     * 添加代理商信息 关于代理商信息
     */
    private static String addApply = MainApplication.getBaseUrl() + "agentApplyContact/AgentApplyContactAction_doAdd";
    /**
     * Submits an agent contact application built from ApplyInfo, sending its city as
     * agentContactAddress. Result 0 gives true, 9 gives false with a server-error message, and any
     * other code, a missing data object or a non-OK resultCode gives null.
     */
    public static void addApply(final ApplyInfo applyInfo, final UINotifyListener<Boolean> listener) {
    	  ThreadHelper.executeWithCallback(new Executable<Boolean>() {
              @Override
              public Boolean execute() {
                  try {
                	  JSONObject json = new JSONObject();
                      json.put("clientType ", ApiConstant.SPAY_SUB);
                      json.put("agentContactName", applyInfo.getName());
                      json.put("agentContactPhone", applyInfo.getPhone());
                      json.put("agentContactAddress", applyInfo.getCity());
                      json.put("agentContactCompany", applyInfo.getCompany());
                      
                      RequestResult result = NetHelper.httpsPost(addApply, json);
                      result.setNotifyListener(listener);
                      if (!result.hasError()) {
                          if (result.data == null) {
                              return null;
                          }
                          int resCode = Integer.parseInt(result.data.getString("result"));
                          // resultCode is checked only after result has been parsed, so an
                          // unreadable result string fails before this check is reached.
                          if (result.resultCode != RequestResult.RESULT_OK) {
                             listener.onError("请求失败，请稍后在试!!");
                             return null;
                          }
                          switch (resCode) {
                              case 0: // 添加成功
                                  return true;
                                  
                              case 9: // 服务器内部错误
                              	listener.onError("服务器内部错误，请稍后在试!");
                                  return false;
                          }
                      }
                  } catch (JSONException e) {
                	  listener.onError("注册失败，请稍后在试!!");
                      return null;
                  }
                  return null;
              }
          }, listener);
    }
    
    /**
     * 获取代理商联系方式
     */
    public static void getAgentPhone(final String city,final UINotifyListener<String> listener) {
        // Looks up the agent contact for a city; on result 0 it returns the reply's top-level city
        // field, not a nested message. Every other outcome yields null, and only a JSON failure
        // reaches onError.
        ThreadHelper.executeWithCallback(new Executable<String>() {
            @Override
            public String execute() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("clientType ", ApiConstant.SPAY_SUB);
                    json.put("city", city);
                    RequestResult result = NetHelper.httpsPost(getAgentTel, json);
                    result.setNotifyListener(listener);
                    if (!result.hasError()) {
                        if (result.data == null) {
                            return null;
                        }
                        int resCode = Integer.parseInt(result.data.getString("result"));
                        if (result.resultCode != RequestResult.RESULT_OK) {
                           return null;
                        }
                        switch (resCode) {
                            case 0: 
                                return result.data.getString("city");
                                
                        }
                    }
                } catch (JSONException e) {
                	  listener.onError("注册失败，请稍后在试!!");
                    return null;
                }
                return null;
            }
        }, listener);
    }
}
