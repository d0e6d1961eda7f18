/*
 * Keeps the local merchant-type list: query and queryByTypeId read it, and save swaps in a new
 * list, each through a DAO fetched anew from the application's helper.
 */
package cn.midelor.enterprise.io.database.access;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.model.ShopBaseDataInfo;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

/**
 * 本地商户基础数据表访问（ORMLite 表 t_shop_base_data）。
 */
public class ShopBaseDataDB {

    private static ShopBaseDataDB instance;

    public static synchronized ShopBaseDataDB getInstance() {
        if (instance == null) {
            instance = new ShopBaseDataDB();
        }
        return instance;
    }

    private Dao<ShopBaseDataInfo, Long> dao() throws SQLException {
        return MainApplication.getContext().getHelper().getDao(ShopBaseDataInfo.class);
    }

    /** 全部商户类型；读取失败时为 null */
    public List<ShopBaseDataInfo> query() {
        try {
            return dao().queryForAll();
        } catch (SQLException e) {
            // A failure maps to null, which is distinct from the empty list an empty table yields.
            return null;
        }
    }

    /** 商户类型 id 对应的一行，没有时为 null */
    public ShopBaseDataInfo queryByTypeId(int typeId) throws SQLException {
        return dao().queryBuilder().where().eq("typeId", typeId).queryForFirst();
    }

    /** 用服务端下发的数据替换整张表 */
    public void save(List<ShopBaseDataInfo> list) throws SQLException {
        // Empties the table before any insert. An empty list leaves it empty, and a failing create
        // stops the loop with the earlier rows kept.
        TableUtils.clearTable(dao().getConnectionSource(), ShopBaseDataInfo.class);
        for (ShopBaseDataInfo info : list) {
            dao().create(info);
        }
    }
}
