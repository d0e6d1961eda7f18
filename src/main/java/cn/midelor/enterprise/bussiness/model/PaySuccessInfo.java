/*
 * A plain holder of a username and a bank card string, both null until set.
 */
package cn.midelor.enterprise.bussiness.model;

public class PaySuccessInfo {
    
    public String username;
    
    public String bank_card;
}
