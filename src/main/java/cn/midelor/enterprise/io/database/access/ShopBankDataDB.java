package cn.midelor.enterprise.io.database.access;

import cn.midelor.enterprise.bussiness.model.ShopBankBaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地银行基础数据表访问。
 */
public class ShopBankDataDB {

    private static ShopBankDataDB instance;

    public static synchronized ShopBankDataDB getInstance() {
        if (instance == null) {
            instance = new ShopBankDataDB();
        }
        return instance;
    }

    public List<ShopBankBaseInfo> query() {
        return new ArrayList<ShopBankBaseInfo>();
    }
}
