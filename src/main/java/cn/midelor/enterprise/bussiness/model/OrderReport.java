/*
 * Pairs a list of per-date report rows with one summary; both start null.
 */
package cn.midelor.enterprise.bussiness.model;

import java.util.List;

public class OrderReport {
    
    public List<CashierReport> cashierReports;
    
    public CashierReportSum cashierReportSum;
}
