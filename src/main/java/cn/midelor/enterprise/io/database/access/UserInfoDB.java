/*
 * Looks up a stored user by exact name and password through a DAO fetched from the application's
 * helper.
 */
package cn.midelor.enterprise.io.database.access;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.model.UserModel;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * 本地用户表访问（ORMLite 表 t_user）。
 */
public class UserInfoDB {

    private static UserInfoDB instance;

    public static synchronized UserInfoDB getInstance() {
        if (instance == null) {
            instance = new UserInfoDB();
        }
        return instance;
    }

    /**
     * The stored user with this name and password, or null. type 0 (the one caller) matches both;
     * extra is not used.
     */
    public UserModel queryUser(int type, String userName, String pwd, Object extra) throws SQLException {
        Dao<UserModel, Long> dao = MainApplication.getContext().getHelper().getDao(UserModel.class);
        // queryForFirst returns the first match or null, so duplicate name-and-password pairs
        // yield only one user; that user's role stays null until initRole runs.
        return dao.queryBuilder().where().eq("name", userName).and().eq("pwd", pwd).queryForFirst();
    }
}
