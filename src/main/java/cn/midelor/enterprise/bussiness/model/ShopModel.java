/*
 * Stores a shop's profile as one row of t_shop, keyed by the shop id; ShopInfoDB deletes the row
 * for the logged-in user's shop.
 */
package cn.midelor.enterprise.bussiness.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 店铺资料。营业时间有两种写法：startTime/endTime 与提交用的 strStartTime/strEndTime。
 */
@DatabaseTable(tableName = "t_shop")
public class ShopModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Primary key given by the app rather than generated; ShopInfoDB matches it against
     * UserModel.shopId.
     */
    @DatabaseField(id = true)
    public int shopId;

    /**
     * Without a columnName, each column takes its field's name, so renaming a field renames the
     * column.
     */
    @DatabaseField
    public String shopName;

    /** 店铺类型 id */
    @DatabaseField
    public Integer shopTypeId;

    @DatabaseField
    public String startTime;

    @DatabaseField
    public String endTime;

    @DatabaseField
    public String strStartTime;

    @DatabaseField
    public String strEndTime;

    @DatabaseField
    public String address;

    /** 店铺图片文件名 */
    @DatabaseField
    public String shopPic;

    @DatabaseField
    public String linkPhone;

    @DatabaseField
    public String city;

    /** 交通信息 */
    @DatabaseField
    public String trafficInfo;

    /** 附加信息 */
    @DatabaseField
    public String attachInfo;
}
