/*
 * Maps an announcement to the ORMLite table t_notice: a generated key, a string notice id, a
 * title, start and end times as strings, a content address and a state. The string fields have
 * getters and setters. The id and state have none and are reached as public fields.
 */
package cn.midelor.enterprise.bussiness.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "t_notice")
public class NoticeInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true)
    public long id;
    
    @DatabaseField(columnName = "noticeId")
    public String noticeId;
    
    @DatabaseField(columnName = "title")
    public String title;
    //开始时间
    @DatabaseField(columnName = "startTime")
    public String startTime;
    //结束时间
    @DatabaseField(columnName = "endTime")
    public String endTime;
    
    //公告地址
    @DatabaseField(columnName = "noticeContentUrl")
    public String noticeContentUrl;
    
    //公告的状态
    @DatabaseField(columnName = "state")
    public Integer state;

    /**
     * Start and end times are stored and returned as plain strings with no parsing, so comparing
     * them depends on their text format.
     */
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getNoticeContentUrl() {
        return noticeContentUrl;
    }

    public void setNoticeContentUrl(String noticeContentUrl) {
        this.noticeContentUrl = noticeContentUrl;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }
}
