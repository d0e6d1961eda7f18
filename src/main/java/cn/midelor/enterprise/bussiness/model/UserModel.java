/*
 * One bean serves three shapes of user: the logged-in account, an entry in the cashier list and an
 * account in password recovery. Each shape fills only its own group of fields, and the others keep
 * their defaults. Only id, name and pwd are mapped to t_user; everything else lives in memory. The
 * role is derived rather than stored, and it exists only after initRole runs.
 */
package cn.midelor.enterprise.bussiness.model;

import cn.midelor.enterprise.bussiness.enums.UserRole;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 用户：登录用户、收银员列表的一项，或找回密码流程中的账号。
 */
@DatabaseTable(tableName = "t_user")
public class UserModel implements Serializable {
    private static final long serialVersionUID = 1L;

    // ---- 登录用户 ----
    /** 用户 id */
    @DatabaseField(id = true)
    public long id;

    /**
     * Not a column, unlike id above; the two are separate values, and neither is derived from the
     * other here.
     */
    public int uId;

    @DatabaseField(columnName = "name")
    public String name;

    /**
     * UserInfoDB.queryUser compares this column by exact equality with the password passed to it.
     */
    @DatabaseField(columnName = "pwd")
    public String pwd;

    public int merId;

    /** 用户类型代码，initRole 由它得出 role */
    public int userType;

    public String merchantId;

    public String merchantName;

    public int shopId;

    /**
     * Null until initRole is called after userType is set. It is not stored in t_user, so a user
     * read back from the database needs initRole again.
     */
    public UserRole role;

    // ---- 收银员 ----
    private String userName;

    private String realname;

    private String phone;

    private String deptname;

    /** 退款权限 "1"/"0" */
    private String isRefundAuth;

    /** 查看全部订单权限 "1"/"0" */
    private String isOrderAuth;

    /**
     * Defaults to false until setEnabled is called.
     */
    private boolean enabled;

    /**
     * An int flag, unlike the "1"/"0" strings of isRefundAuth and isOrderAuth, so the two kinds
     * must be compared differently.
     */
    private int isTotalAuth;

    private int isActivityAuth;

    /** 总页数，仅在列表第一项 */
    private int pageCount;

    // ---- 找回密码 ----
    /** 手机号，或商户账号时的商户号 */
    private String tel;

    /** 打码后的手机号 */
    private String tel7;

    /** 1 为商户号账号 */
    private int isMch;

    /** 收验证码的手机号 */
    private String telephone;

    /** 短信验证码 */
    private String code;

    /** 新密码 */
    private String IDNumber;

    /** Sets role from userType. */
    public void initRole() {
        // Must run after userType holds its final value; a later change of userType leaves role
        // stale until this runs again.
        role = UserRole.ofUserType(userType);
    }

    public long getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getRealname() {
        return realname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDeptname() {
        return deptname;
    }

    public String getIsRefundAuth() {
        return isRefundAuth;
    }

    public String getIsOrderAuth() {
        return isOrderAuth;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public int getIsTotalAuth() {
        return isTotalAuth;
    }

    public int getIsActivityAuth() {
        return isActivityAuth;
    }

    /**
     * Write-only in this class: there is no getter.
     */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public String getTel() {
        return tel;
    }

    public String getTel7() {
        return tel7;
    }

    public int getIsMch() {
        return isMch;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIDNumber() {
        return IDNumber;
    }

    public void setIDNumber(String IDNumber) {
        this.IDNumber = IDNumber;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setDeptname(String deptname) {
        this.deptname = deptname;
    }

    public void setIsRefundAuth(String isRefundAuth) {
        this.isRefundAuth = isRefundAuth;
    }

    public void setIsOrderAuth(String isOrderAuth) {
        this.isOrderAuth = isOrderAuth;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
