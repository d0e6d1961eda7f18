package cn.midelor.enterprise.bussiness.logica.upgrade;

import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.UpgradeInfo;

/**
 * 版本检查。
 */
public class UpgradeManager {

    private static UpgradeManager instance;

    public static synchronized UpgradeManager getInstance() {
        if (instance == null) {
            instance = new UpgradeManager();
        }
        return instance;
    }

    public void getVersonCode(UINotifyListener<UpgradeInfo> listener) {
    }
}
