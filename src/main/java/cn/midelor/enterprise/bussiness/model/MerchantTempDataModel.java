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

    /** 商户类型 */
    private Integer merchantType;

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public Integer getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(Integer merchantType) {
        this.merchantType = merchantType;
    }
}
