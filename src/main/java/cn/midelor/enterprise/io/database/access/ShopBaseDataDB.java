package cn.midelor.enterprise.io.database.access;

import cn.midelor.enterprise.bussiness.model.ShopBaseDataInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地商户基础数据表访问。
 */
public class ShopBaseDataDB {

    private static ShopBaseDataDB instance;

    public static synchronized ShopBaseDataDB getInstance() {
        if (instance == null) {
            instance = new ShopBaseDataDB();
        }
        return instance;
    }

    public List<ShopBaseDataInfo> query() {
        return new ArrayList<ShopBaseDataInfo>();
    }
}
