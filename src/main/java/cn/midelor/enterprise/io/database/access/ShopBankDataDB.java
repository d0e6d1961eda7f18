/*
 * Reads and replaces the local bank list through an ORMLite DAO taken from the application's
 * helper on every call; the lazily built singleton keeps no state of its own.
 */
package cn.midelor.enterprise.io.database.access;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.model.ShopBankBaseInfo;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

/**
 * 本地银行基础数据表访问（ORMLite 表 t_shop_bank）。
 */
public class ShopBankDataDB {

    private static ShopBankDataDB instance;

    public static synchronized ShopBankDataDB getInstance() {
        if (instance == null) {
            instance = new ShopBankDataDB();
        }
        return instance;
    }

    private Dao<ShopBankBaseInfo, Long> dao() throws SQLException {
        return MainApplication.getContext().getHelper().getDao(ShopBankBaseInfo.class);
    }

    /** 全部银行；读取失败时为 null */
    public List<ShopBankBaseInfo> query() {
        try {
            return dao().queryForAll();
        } catch (SQLException e) {
            // Null marks a read failure, while an empty table gives an empty list, so callers can
            // tell the two apart.
            return null;
        }
    }

    /** 银行 id 对应的一行，没有时为 null */
    public ShopBankBaseInfo queryByBankId(int bankId) throws SQLException {
        return dao().queryBuilder().where().eq("bankId", bankId).queryForFirst();
    }

    /** 用服务端下发的数据替换整张表 */
    public void save(List<ShopBankBaseInfo> list) throws SQLException {
        // Clears the table first, then inserts one row at a time, each with a new generated id; if
        // an insert throws, the table keeps only the rows created before it.
        TableUtils.clearTable(dao().getConnectionSource(), ShopBankBaseInfo.class);
        for (ShopBankBaseInfo info : list) {
            dao().create(info);
        }
    }
}
