/*
 * Carries four text properties with plain getters and setters; each is null until set, and the
 * fixed serialVersionUID keeps serialized copies readable while the fields stay compatible.
 */
package cn.midelor.enterprise.bussiness.model;

import java.io.Serializable;

/**
 * An agent application: contact name, phone, city and company.
 */
public class ApplyInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    
    private String name;
    
    private String phone;
    
    private String city;
    
    private String company;
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public String getPhone() {
        return phone;
    }
    
    public void setPhone(String phone) {
        this.phone = phone;
    }
    
    public String getCity() {
        return city;
    }
    
    public void setCity(String city) {
        this.city = city;
    }
    
    public String getCompany() {
        return company;
    }
    
    public void setCompany(String company) {
        this.company = company;
    }
}
