package cn.midelor.enterprise.bussiness.logica.shop;

import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.MerchantTempDataModel;

/**
 * 商户资料与基础数据。
 */
public class PersonalManager {

    private static PersonalManager instance;

    public static synchronized PersonalManager getInstance() {
        if (instance == null) {
            instance = new PersonalManager();
        }
        return instance;
    }

    public void queryMerchantDataByTel(String phone, UINotifyListener<MerchantTempDataModel> listener) {
    }

    public static void queryMerchantData(String userId, UINotifyListener<MerchantTempDataModel> listener, int handleFlag) {
    }

    public static void getShopAction_baseData(String type, UINotifyListener<Boolean> listener) {
    }
}
