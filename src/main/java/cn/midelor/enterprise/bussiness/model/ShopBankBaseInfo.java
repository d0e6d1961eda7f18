package cn.midelor.enterprise.bussiness.model;

import java.io.Serializable;

/**
 * 银行基础数据（本地表的一行）。
 */
public class ShopBankBaseInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
