package cn.midelor.enterprise.bussiness.logica.bill;

import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;

public class BillSumManager {

    private static BillSumManager instance;

    public static synchronized BillSumManager getInstance() {
        if (instance == null) {
            instance = new BillSumManager();
        }
        return instance;
    }

    public void chexkMerchantBind(UINotifyListener<Boolean> listener) {
    }
}
