/*
 * Fetches merchant records, and the base-data lists they refer to, on ThreadHelper workers. Both
 * merchant queries post a JSON body and share queryMerchant. That method attaches the listener to
 * the RequestResult and turns a 200 reply into a MerchantTempDataModel with Gson; otherwise it
 * hands the error to the result and returns null. The by-user-id query also passes a found record
 * to HandlerManager. The base-data request needs a reply code of 0. It then passes the parsed list
 * to ShopBankDataDB or ShopBaseDataDB, chosen by the type it asked for.
 */
package cn.midelor.enterprise.bussiness.logica.shop;

import cn.midelor.enterprise.bussiness.logica.threading.Executable;
import cn.midelor.enterprise.bussiness.logica.threading.ThreadHelper;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.MerchantTempDataModel;
import cn.midelor.enterprise.bussiness.model.RequestResult;
import cn.midelor.enterprise.bussiness.model.ShopBankBaseInfo;
import cn.midelor.enterprise.bussiness.model.ShopBaseDataInfo;
import cn.midelor.enterprise.io.database.access.ShopBankDataDB;
import cn.midelor.enterprise.io.database.access.ShopBaseDataDB;
import cn.midelor.enterprise.io.net.ApiConstant;
import cn.midelor.enterprise.io.net.NetHelper;
import cn.midelor.enterprise.utils.HandlerManager;
import cn.midelor.enterprise.utils.Utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

/**
 * 商户资料与基础数据。商户资料的应答 "result" 为 200 时 "message" 是资料的 JSON 文本；
 * 基础数据的应答 "result" 为 0 时 "list" 是一行行的 JSON 文本。
 */
public class PersonalManager {

    private static PersonalManager instance;

    /**
     * Synchronized lazy singleton; only the by-phone query needs it, because the other public
     * methods are static.
     */
    public static synchronized PersonalManager getInstance() {
        if (instance == null) {
            instance = new PersonalManager();
        }
        return instance;
    }

    /** 按登录手机号查询商户资料；没有资料时为 null */
    public void queryMerchantDataByTel(final String phone, final UINotifyListener<MerchantTempDataModel> listener) {
        ThreadHelper.executeWithCallback(new Executable<MerchantTempDataModel>() {
            @Override
            public MerchantTempDataModel execute() throws Exception {
                JSONObject json = new JSONObject();
                json.put("telephone", phone);
                return queryMerchant(ApiConstant.BASE_URL_PORT + "merchant/MerchantAction_queryMerchantDataByTel", json, listener);
            }
        }, listener);
    }

    /**
     * 按用户 id 查询商户资料。有资料时也以 what = key = handleFlag 发给 HandlerManager 中登记的界面。
     */
    public static void queryMerchantData(final String userId, final UINotifyListener<MerchantTempDataModel> listener, final int handleFlag) {
        ThreadHelper.executeWithCallback(new Executable<MerchantTempDataModel>() {
            @Override
            public MerchantTempDataModel execute() throws Exception {
                JSONObject json = new JSONObject();
                json.put("userId", userId);
                MerchantTempDataModel model = queryMerchant(ApiConstant.BASE_URL_PORT + "merchant/MerchantAction_queryMerchantData", json, listener);
                if (model != null) {
                    // Runs on the worker before execute returns, so it is called before the
                    // listener's onSucceed is posted to the main looper.
                    HandlerManager.notifyMessage(handleFlag, handleFlag, model);
                }
                return model;
            }
        }, listener);
    }

    /**
     * Transport errors and non-200 codes both return null, which ThreadHelper delivers through
     * onSucceed just like "no record", so a null result alone does not tell the two apart.
     */
    private static MerchantTempDataModel queryMerchant(String url, JSONObject json, UINotifyListener<MerchantTempDataModel> listener) throws Exception {
        RequestResult result = NetHelper.httpsPost(url, json);
        result.setNotifyListener(listener);
        if (result.hasError()) {
            return null;
        }
        // Only a "result" that tryParse reads as 200 yields a model, and the -1 fallback can never
        // equal 200. An absent "result" or "message" key makes getString throw, and ThreadHelper
        // sends that exception to onError.
        if (Utils.Integer.tryParse(result.data.getString("result"), -1) == 200) {
            return new Gson().fromJson(result.data.getString("message"), MerchantTempDataModel.class);
        }
        result.returnErrorMessage();
        return null;
    }

    /**
     * 取基础数据填本地表：type "1" 商户类型（ShopBaseDataDB），"2" 银行（ShopBankDataDB）。
     */
    public static void getShopAction_baseData(final String type, final UINotifyListener<Boolean> listener) {
        ThreadHelper.executeWithCallback(new Executable<Boolean>() {
            @Override
            public Boolean execute() throws Exception {
                JSONObject json = new JSONObject();
                json.put("type", type);
                RequestResult result = NetHelper.httpsPost(ApiConstant.BASE_URL_PORT + "shop/ShopAction_baseData", json);
                result.setNotifyListener(listener);
                if (result.hasError()) {
                    return false;
                }
                // Here the success code is 0, not 200 as for merchant data, and the -1 fallback
                // keeps an unreadable code on the error path.
                if (Utils.Integer.tryParse(result.data.getString("result"), -1) != 0) {
                    result.returnErrorMessage();
                    return false;
                }
                String list = result.data.getString("list");
                // Only "2" selects banks; "1", any other string and null all go to the
                // merchant-type table, since equals is called on the literal and cannot throw on
                // null.
                if ("2".equals(type)) {
                    List<ShopBankBaseInfo> banks = new Gson().fromJson(list, new TypeToken<List<ShopBankBaseInfo>>() {}.getType());
                    // The save runs on the worker thread, before the listener hears true.
                    ShopBankDataDB.getInstance().save(banks);
                } else {
                    List<ShopBaseDataInfo> types = new Gson().fromJson(list, new TypeToken<List<ShopBaseDataInfo>>() {}.getType());
                    ShopBaseDataDB.getInstance().save(types);
                }
                return true;
            }
        }, listener);
    }
}
