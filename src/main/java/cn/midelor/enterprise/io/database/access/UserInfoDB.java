package cn.midelor.enterprise.io.database.access;

import cn.midelor.enterprise.bussiness.model.UserModel;

import java.sql.SQLException;

/**
 * 本地用户表访问。
 */
public class UserInfoDB {

    private static UserInfoDB instance;

    public static synchronized UserInfoDB getInstance() {
        if (instance == null) {
            instance = new UserInfoDB();
        }
        return instance;
    }

    public UserModel queryUser(int type, String userName, String pwd, Object extra) throws SQLException {
        return null;
    }
}
