package cn.midelor.enterprise.bussiness.logica.bill;

import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.Blance;

public class PushMoneyManager {

    private static PushMoneyManager instance;

    public static synchronized PushMoneyManager getInstance() {
        if (instance == null) {
            instance = new PushMoneyManager();
        }
        return instance;
    }

    public void accBalQuery(UINotifyListener<Blance> listener) {
    }

    public void accountWithdrawals(UINotifyListener<Blance> listener, long money) {
    }
}
