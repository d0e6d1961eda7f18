/*
 * Hands out one lazily created, shared WalletManager; its two methods take listeners typed for a
 * String account configuration and a WalletModel.
 */
package cn.midelor.enterprise.bussiness.logica.wallet;

import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.WalletModel;

public class WalletManager {

    private static WalletManager instance;

    public static synchronized WalletManager getInstance() {
        if (instance == null) {
            instance = new WalletManager();
        }
        return instance;
    }

    public void accountConfig(UINotifyListener<String> listener) {
    }

    public void isHaveEwallet(UINotifyListener<WalletModel> listener) {
    }
}
