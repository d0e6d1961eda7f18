/*
 * Maps a row of the ORMLite table tb_code: a generated int key and one int value column, both
 * public fields.
 */
package cn.midelor.enterprise.bussiness.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tb_code")
public class CodeModel implements Serializable
{

    @DatabaseField(generatedId = true)
    public int id;

    @DatabaseField(columnName = "value")
    public int value;
}
