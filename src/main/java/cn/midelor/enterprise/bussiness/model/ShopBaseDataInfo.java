package cn.midelor.enterprise.bussiness.model;

import java.io.Serializable;

/**
 * 店铺基础数据（本地表的一行）。
 */
public class ShopBaseDataInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
