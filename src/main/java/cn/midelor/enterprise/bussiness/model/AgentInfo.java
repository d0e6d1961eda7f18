/*
 * A serializable holder for an agent's phone and city. Both are read and written only through
 * plain getters and setters.
 */
package cn.midelor.enterprise.bussiness.model;

import java.io.Serializable;

public class AgentInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized forms readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private String agentPhone;

    private String city;

    public String getAgentPhone() {
        return agentPhone;
    }

    public void setAgentPhone(String agentPhone) {
        this.agentPhone = agentPhone;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

}
