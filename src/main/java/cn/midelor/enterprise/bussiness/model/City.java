/*
 * Stores a name, a number and a first-letter index value as plain text properties, all null until
 * set.
 */
package cn.midelor.enterprise.bussiness.model;

import java.io.Serializable;

/**
 * A named entry of a pick list: a city of the city database (with the first letter of its pinyin
 * for the index), or an option in the screens' filter lists.
 */
public class City implements Serializable {
    /**
     * Fixed, so a City written with Java serialization still reads back after compatible changes
     * to the class.
     */
    private static final long serialVersionUID = 1L;
    
    private String city;
    
    private String number;
    
    private String firstPY;
    
    public String getCity() {
        return city;
    }
    
    public void setCity(String city) {
        this.city = city;
    }
    
    public String getNumber() {
        return number;
    }
    
    public void setNumber(String number) {
        this.number = number;
    }
    
    public String getFirstPY() {
        return firstPY;
    }
    
    public void setFirstPY(String firstPY) {
        this.firstPY = firstPY;
    }
}
