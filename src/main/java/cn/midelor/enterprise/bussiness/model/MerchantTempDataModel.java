/*
 * Holds merchant details read mostly through getters. Only telephone has a setter, so the other
 * private fields get values only from reflection-based filling, such as the Gson parse in
 * PersonalManager.
 */
package cn.midelor.enterprise.bussiness.model;

import java.io.Serializable;

/**
 * 商户资料。
 */
public class MerchantTempDataModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String merchantName;

    private String address;

    private String telephone;

    /** 商户类型（店铺基础数据的类型 id） */
    private Integer merchantType;

    /** 负责人 */
    private String principal;

    /** 开户银行（银行基础数据的银行 id） */
    private Integer bankId;

    /** 银行账号 */
    private String bankAccount;

    public String getMerchantName() {
        return merchantName;
    }

    public String getAddress() {
        return address;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * Null when the record has no type; otherwise an id to look up among the merchant types that
     * getShopAction_baseData stores.
     */
    public Integer getMerchantType() {
        return merchantType;
    }

    public String getPrincipal() {
        return principal;
    }

    public Integer getBankId() {
        return bankId;
    }

    public String getBankAccount() {
        return bankAccount;
    }
}
