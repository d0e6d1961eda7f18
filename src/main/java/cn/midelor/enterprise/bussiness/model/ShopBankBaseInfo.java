/*
 * One bank row of the local table t_shop_bank, which ShopBankDataDB fills and reads.
 */
package cn.midelor.enterprise.bussiness.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 银行基础数据（本地表的一行）：银行 id 与名称。
 */
@DatabaseTable(tableName = "t_shop_bank")
public class ShopBankBaseInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Local row key that the database assigns on insert, separate from bankId.
     */
    @DatabaseField(generatedId = true)
    public long id;

    @DatabaseField(columnName = "bankId")
    public int bankId;

    @DatabaseField(columnName = "bankName")
    public String bankName;
}
