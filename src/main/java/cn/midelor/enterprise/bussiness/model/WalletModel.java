/*
 * Read-only wallet status. The fields stay null unless deserialization or reflection fills them,
 * so callers must handle a null isHasEwallet before unboxing it.
 */
package cn.midelor.enterprise.bussiness.model;

import java.io.Serializable;

/**
 * 电子钱包开通情况。
 */
public class WalletModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 是否已开通电子钱包 */
    private Integer isHasEwallet;

    /** 钱包账户 id */
    private String accountId;

    public Integer getIsHasEwallet() {
        return isHasEwallet;
    }

    public String getAccountId() {
        return accountId;
    }
}
