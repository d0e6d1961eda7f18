/*
 * Holds one coupon as public fields that are read and written directly. The boxed Integer fields
 * stay null when a value is missing, while shopId is an int that defaults to 0.
 */
package cn.midelor.enterprise.bussiness.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 优惠券。金额单位为分；useDays、useHours、otherLimt 为逗号分隔的选项 id（如 "1,3"），
 * 对应的 *Defined 为自定义的文字。
 */
public class CouponModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public Integer couponId;

    /** 发放方式，CouponType 的值 */
    public Integer issueReceive;

    /** 状态，CouponStatusEnum 的值；新增未发布时为 null */
    public Integer couponStatus;

    public String couponName;

    /** 面值（分） */
    public Integer discount;

    /** 使用条件：消费满（分） */
    public Integer minAmount;

    /** 赠送条件：消费满（分），赠送券才有 */
    public Integer issueX;

    /** 赠送张数，赠送券才有，可能为 null */
    public Integer issueY;

    /** 发行张数，-1 为不限 */
    public Integer couponCount;

    /** 每单可用张数 */
    public Integer oncePiece;

    public int shopId;

    /** 截止日期，提交时用 "yyyy-MM-dd" */
    public String strEndDate;

    /** 截止日期 */
    public Date endDate;

    /** 图片的文件名 */
    public String couponPic;

    /**
     * The id list and its custom text are separate fields, here and in the two pairs below, so
     * changing one does not update the other.
     */
    public String useDays;

    public String useDaysDefined;

    public String useHours;

    public String useHoursDefined;

    public String otherLimt;

    public String otherLimtDefined;

    /** 已领取张数 */
    public Integer receiveCount;

    /** 已使用张数 */
    public Integer useCount;
}
