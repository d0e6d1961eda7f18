/*
 * Removes the locally stored shop of whoever is logged in, finding the user through
 * LocalAccountManager and the row through its shopId.
 */
package cn.midelor.enterprise.io.database.access;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.logica.account.LocalAccountManager;
import cn.midelor.enterprise.bussiness.model.ShopModel;
import cn.midelor.enterprise.bussiness.model.UserModel;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

/**
 * 本地店铺表访问（ORMLite 表 t_shop）。
 */
public class ShopInfoDB {

    private static ShopInfoDB instance;

    public static synchronized ShopInfoDB getInstance() {
        if (instance == null) {
            instance = new ShopInfoDB();
        }
        return instance;
    }

    /** Deletes the stored shop of the logged-in user. */
    public void deleteById() throws SQLException {
        UserModel user = LocalAccountManager.getInstance().getLoggedUser();
        // With no logged-in user there is no shop to match, so nothing is deleted.
        if (user == null) {
            return;
        }
        Dao<ShopModel, Integer> dao = MainApplication.getContext().getHelper().getDao(ShopModel.class);
        DeleteBuilder<ShopModel, Integer> delete = dao.deleteBuilder();
        // Matches on the primary key column, so at most one row is deleted.
        delete.where().eq("shopId", user.shopId);
        delete.delete();
    }
}
