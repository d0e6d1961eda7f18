/*
 * A list entry with an id, a title and a check flag, false by default.
 */
package cn.midelor.enterprise.bussiness.model;

import java.io.Serializable;

public class SelectListModel implements Serializable {
    
    public int id;
    
    public String title;
    
    public boolean isCheck;
}
