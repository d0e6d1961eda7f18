package cn.midelor.enterprise.bussiness.logica.account;

import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.DynModel;
import cn.midelor.enterprise.bussiness.model.NoticeModel;
import cn.midelor.enterprise.bussiness.model.ShopModel;
import cn.midelor.enterprise.utils.PreferenceUtil;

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

    /** Stores when the version was last checked ("checkVersionTime", ms). */
    public void saveCheckVersionTime() {
        PreferenceUtil.commitLong("checkVersionTime", System.currentTimeMillis());
    }

    /** Stores whether the version found must be installed ("mustUpgrade"). */
    public void saveCheckVersionFlag(boolean mustUpgrade) {
        PreferenceUtil.commitString("mustUpgrade", String.valueOf(mustUpgrade));
    }

    public void onDestory() {
    }
}
