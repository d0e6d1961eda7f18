package cn.midelor.enterprise.bussiness.logica.shop;

import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;

/**
 * 商户资料与基础数据。
 */
public class PersonalManager {

    public static void getShopAction_baseData(String type, UINotifyListener<Boolean> listener) {
    }
}
