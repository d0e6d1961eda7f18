package cn.midelor.enterprise.bussiness.model;

/**
 * 发券限制模型
 */
public class CouponLimitModel {
    /**
     * 限制ID
     */
    public Integer limitId;
    
    /**
     * 单张单次发行
     */
    public Integer onceMaxPece;
    
    /**
     * 单日发行张数
     */
    public Integer oncePiece;
    
    /**
     * 禁用日期
     */
    public String disabledDate;
    
    /**
     * 特殊日期
     */
    public String specialDate;
    
    /**
     * 星期用法
     */
    public String weekDays;
    
    /**
     * 开始时间
     */
    public String startHour;
    
    /**
     * 结束时间
     */
    public String endHour;
    
    /**
     * 可用门店
     */
    public Integer useInShops;
    
    /**
     * 最低消费金额
     */
    public Integer minAmount;
    
    /**
     * 其他限制
     */
    public String otherLimt;
    
    /**
     * 周使用类型
     */
    public Integer weekUseType;
}
