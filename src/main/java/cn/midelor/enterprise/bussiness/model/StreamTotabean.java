/*
 * Has no fields, so an instance carries nothing but its type when serialized.
 */
package cn.midelor.enterprise.bussiness.model;

import java.io.Serializable;

/**
 * 流水合计的一项（CashierReport 持有其列表；调用处不读它的成员）。
 */
public class StreamTotabean implements Serializable {
    private static final long serialVersionUID = 1L;
}
