/*
 * Maps one row of the ORMLite table tb_country_unit, pairing a country id and name with a unit id
 * and name. The public fields use snake_case column names, and the id is generated on insert.
 */
package cn.midelor.enterprise.bussiness.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tb_country_unit")
public class CountryAndUnitMode implements Serializable
{
    
    private static final long serialVersionUID = 1L;
    
    @DatabaseField(generatedId = true)
    public long id;
    
    @DatabaseField(columnName = "country_id")
    public Integer countryId;
    
    @DatabaseField(columnName = "country_name")
    public String countryName;
    
    @DatabaseField(columnName = "unit_id")
    public Integer unitId;
    
    @DatabaseField(columnName = "unit_name")
    public String unitName;
}
