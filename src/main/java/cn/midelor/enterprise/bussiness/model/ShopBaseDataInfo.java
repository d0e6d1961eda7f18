/*
 * One merchant-type row of table t_shop_base_data, replaced wholesale and read by ShopBaseDataDB.
 */
package cn.midelor.enterprise.bussiness.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 店铺基础数据（本地表的一行）：商户类型 id 与名称。
 */
@DatabaseTable(tableName = "t_shop_base_data")
public class ShopBaseDataInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Database-assigned row key. Lookups go by typeId, which has no uniqueness constraint here, so
     * queryByTypeId returns the first match.
     */
    @DatabaseField(generatedId = true)
    public long id;

    /** 商户类型 id */
    @DatabaseField(columnName = "typeId")
    public int typeId;

    /** 商户类型名称 */
    @DatabaseField(columnName = "typeName")
    public String typeName;
}
