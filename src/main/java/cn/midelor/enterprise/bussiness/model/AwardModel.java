/*
 * A serializable award or activity record. It combines server-side activity data (names, dates,
 * status, money thresholds and running totals, links) with a few local-only flags. Every field is
 * private and is reached through a matching getter and setter that only assigns or returns it.
 * Money and count fields are long and default to 0, while the Integer fields stay null until they
 * are set, so callers must null-check those.
 */
package cn.midelor.enterprise.bussiness.model;

import java.io.Serializable;

public class AwardModel implements Serializable {
    /**
     * A fixed serialVersionUID keeps stored AwardModel instances readable as long as the field set
     * stays compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * An Integer rather than an int, so "not provided" (null) is distinct from a count of 0.
     */
    private Integer totalPageCount;

    //本地标识字段
    private boolean isAdd;
    private boolean hadWin;
    /**
     * addDate is kept as a String, so any date comparison needs parsing first.
     */
    private String addDate; //获奖数据添加日期

    //累计最大金额
    private long maxMoney;
    //累计最小金额
    private long minMoney;
    //累计最大次数
    private long maxNum;

    //累计总金额
    private long smljTotalMoney;
    //累计总次数
    private long smljTotalNum;
    //累计数额比对
    private long orderFullMoney;
    //最低消费金额
    private long fullMoney;
    //活动状态标识
    private Integer activeStatus;
    //距离活动开始天数
    private Integer noStartNum;
    //活动开始时间
    private String startDate;
    //活动结束时间
    private String endDate;
    /**
     * activeState is a separate field from activeStatus; both are Integer and are set and read
     * independently.
     */
    private Integer activeState;//当前活动状态
    // 活动名称
    private String activeName;

    // 活动标题

    private String activeTitle;
    private String percent;

    /**
     * money and balance are independent long fields; nothing here derives one from the other.
     */
    private long money;

    private String userName;

    private String userId;

    private String activeId;

    /**
     * activeOrderId and activeOrder are two distinct long fields with their own accessors.
     */
    private long activeOrderId;

    // 当前型号用户流水号
    private long activeOrder;

    //当前型号用户流水名称
    private String activeOrderName;

    private long balance;

    /**
     * closingDate is a long, unlike the String startDate and endDate.
     */
    private long closingDate;

    /**
     * Defaults to 1, because the field initializer runs in the implicit constructor. An instance
     * whose activeType is never set therefore reports 1, not 0.
     */
    private long activeType = 1;

    // 活动详情连接
    private String activeDetailUrl;

    /**
     * The trailing _m is part of the field name and of its accessors getActiveImageUrl_m and
     * setActiveImageUrl_m.
     */
    private String activeImageUrl_m;

    public Integer getTotalPageCount() {
        return totalPageCount;
    }

    public void setTotalPageCount(Integer totalPageCount) {
        this.totalPageCount = totalPageCount;
    }

    /**
     * For the boolean field isAdd, the accessors are isAdd() and setAdd(), following the JavaBeans
     * boolean pattern; a field and a method may share the name.
     */
    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean isAdd) {
        this.isAdd = isAdd;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public long getSmljTotalMoney() {
        return smljTotalMoney;
    }

    public void setSmljTotalMoney(long smljTotalMoney) {
        this.smljTotalMoney = smljTotalMoney;
    }

    public long getSmljTotalNum() {
        return smljTotalNum;
    }

    public void setSmljTotalNum(long smljTotalNum) {
        this.smljTotalNum = smljTotalNum;
    }

    public long getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(long maxNum) {
        this.maxNum = maxNum;
    }

    public long getActiveType() {
        return activeType;
    }

    public void setActiveType(long activeType) {
        this.activeType = activeType;
    }

    public long getMaxMoney() {
        return maxMoney;
    }

    public void setMaxMoney(long maxMoney) {
        this.maxMoney = maxMoney;
    }

    public long getMinMoney() {
        return minMoney;
    }

    public void setMinMoney(long minMoney) {
        this.minMoney = minMoney;
    }

    public long getOrderFullMoney() {
        return orderFullMoney;
    }

    public void setOrderFullMoney(long orderFullMoney) {
        this.orderFullMoney = orderFullMoney;
    }

    public long getFullMoney() {
        return fullMoney;
    }

    public void setFullMoney(long fullMoney) {
        this.fullMoney = fullMoney;
    }

    public Integer getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(Integer activeStatus) {
        this.activeStatus = activeStatus;
    }

    public Integer getNoStartNum() {
        return noStartNum;
    }

    public void setNoStartNum(Integer noStartNum) {
        this.noStartNum = noStartNum;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public Integer getActiveState() {
        return activeState;
    }

    public void setActiveState(Integer activeState) {
        this.activeState = activeState;
    }

    /**
     * hadWin follows the same pattern, read through isHadWin().
     */
    public boolean isHadWin() {
        return hadWin;
    }

    public void setHadWin(boolean hadWin) {
        this.hadWin = hadWin;
    }

    public String getActiveName() {
        return activeName;
    }

    public void setActiveName(String activeName) {
        this.activeName = activeName;
    }

    public String getActiveTitle() {
        return activeTitle;
    }

    public void setActiveTitle(String activeTitle) {
        this.activeTitle = activeTitle;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getActiveId() {
        return activeId;
    }

    public void setActiveId(String activeId) {
        this.activeId = activeId;
    }

    public long getActiveOrderId() {
        return activeOrderId;
    }

    public void setActiveOrderId(long activeOrderId) {
        this.activeOrderId = activeOrderId;
    }

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public long getClosingDate() {
        return closingDate;
    }

    public void setClosingDate(long closingDate) {
        this.closingDate = closingDate;
    }

    public String getActiveDetailUrl() {
        return activeDetailUrl;
    }

    public void setActiveDetailUrl(String activeDetailUrl) {
        this.activeDetailUrl = activeDetailUrl;
    }

    public String getActiveImageUrl_m() {
        return activeImageUrl_m;
    }

    public void setActiveImageUrl_m(String activeImageUrl_m) {
        this.activeImageUrl_m = activeImageUrl_m;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getActiveOrder() {
        return activeOrder;
    }

    public void setActiveOrder(long activeOrder) {
        this.activeOrder = activeOrder;
    }

    public String getActiveOrderName() {
        return activeOrderName;
    }

    public void setActiveOrderName(String activeOrderName) {
        this.activeOrderName = activeOrderName;
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

}
