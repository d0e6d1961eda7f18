/*
 * A plain holder of three count and money int pairs, plus a time, id and state; every int starts
 * at 0.
 */
package cn.midelor.enterprise.bussiness.model;

import java.util.Date;

/**
 * 日结统计
 * 
 */
public class DailyStatement {
    
    public int sbCount;
    public int sbMoney;
    public int cgCount;
    public int cgMoney;
    public int tkCount;
    public int tkMoney;
    public Date addTime;
    public int id;
    
    public int state; // 状态
}
