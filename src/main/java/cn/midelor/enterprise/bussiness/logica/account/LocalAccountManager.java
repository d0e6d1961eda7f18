package cn.midelor.enterprise.bussiness.logica.account;

import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.DynModel;
import cn.midelor.enterprise.bussiness.model.NoticeModel;
import cn.midelor.enterprise.bussiness.model.ShopModel;

import java.util.List;

/**
 * 本地账户：登录、会话、验证码、支付类型目录与公告。
 */
public class LocalAccountManager {

    private static LocalAccountManager instance;

    public ShopModel shopModel;

    public static synchronized LocalAccountManager getInstance() {
        if (instance == null) {
            instance = new LocalAccountManager();
        }
        return instance;
    }

    public void showReg(UINotifyListener<String> listener) {
        // The bank's online registration page: the URL in the reply's message; null when the bank
        // has none or the request fails, so the login screen keeps its register button hidden.
        cn.midelor.enterprise.bussiness.logica.threading.ThreadHelper.executeWithCallback(
            new cn.midelor.enterprise.bussiness.logica.threading.Executable<String>() {
                @Override
                public String execute() throws Exception {
                    org.json.JSONObject json = new org.json.JSONObject();
                    json.put("bankCode", cn.midelor.enterprise.io.net.ApiConstant.bankCode);
                    cn.midelor.enterprise.bussiness.model.RequestResult result = cn.midelor.enterprise.io.net.NetHelper
                        .httpsPost(cn.midelor.enterprise.MainApplication.getBaseUrl() + "spay/user/getRegisterUrl", json);
                    if (result.hasError() || result.data == null
                        || Integer.parseInt(result.data.getString("result")) != 200) {
                        return null;
                    }
                    return result.data.optString("message", null);
                }
            }, listener);
    }

    public void deviceLogin(UINotifyListener<Boolean> listener) {
    }

    public void getCode(UINotifyListener<String> listener) {
    }

    public void loginAsync(String code, String mchId, String userName, String pwd, String imei, String imsi,
        boolean isActivate, UINotifyListener<Boolean> listener) {
    }

    public boolean isLoggedIn() {
        return false;
    }

    public void apiShowList(UINotifyListener<List<DynModel>> listener) {
    }

    public void getNotice(String type, UINotifyListener<List<NoticeModel>> listener) {
    }

    public void getDyn(UINotifyListener<DynModel> listener) {
    }

    public void activateDevice(String userName, String pwd, String imei, String imsi, UINotifyListener<Boolean> listener) {
    }

    public void saveCheckVersionTime() {
    }

    public void saveCheckVersionFlag(boolean mustUpgrade) {
    }

    public void onDestory() {
    }
}
