/*
 * Holds one notice. Only noticeId has a setter, and as a primitive long it defaults to 0; the
 * other fields are read-only here and get their values from outside the class, for example by
 * deserialization.
 */
package cn.midelor.enterprise.bussiness.model;

import java.io.Serializable;

/**
 * 公告。
 */
public class NoticeModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private long noticeId;

    private String title;

    private String content;

    private String createTime;

    public long getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(long noticeId) {
        this.noticeId = noticeId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
