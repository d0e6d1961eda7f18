/*
 * Pairs a prompt message with extra content as two text properties.
 */
package cn.midelor.enterprise.bussiness.model;

import java.io.Serializable;

/**
 * 登录错误：提示文字，以及随错误下发的内容（base64 编码的验证码图片）。
 */
public class ErrorMsg implements Serializable {
    private static final long serialVersionUID = 1L;

    private String message;

    /**
     * Kept as encoded text; nothing in this class decodes it.
     */
    private String content;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
