/*
 * Holds a list of Order objects with a total count; both start null.
 */
package cn.midelor.enterprise.bussiness.model;

import java.util.List;

public class OrderSearchResult {

    public List<Order> orders;
    
    public Integer total;

}
