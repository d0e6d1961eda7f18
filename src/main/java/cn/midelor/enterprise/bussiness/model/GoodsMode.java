/*
 * Holds a single text property, body, with a plain getter and setter.
 */
package cn.midelor.enterprise.bussiness.model;

import java.io.Serializable;

/**
 * 商品名称（交易备注）设置。
 */
public class GoodsMode implements Serializable {
    private static final long serialVersionUID = 1L;

    private String body;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
