/*
 * Maps the coupon status codes 0 to 4 to enum values with display titles.
 */
package cn.midelor.enterprise.bussiness.enums;

/**
 * 优惠券状态。新增时未发布的券（收银员保存的）为 DRAFT；提交审核或管理员"保存并发布"为 WAIT；
 * 审核通过为 PASS，驳回为 NOPASS；截止日期已过为 OVERDUE。
 */
public enum CouponStatusEnum {
    /** 未提交 */
    DRAFT(0, "未提交"),
    /** 待审核 */
    WAIT(1, "待审核"),
    /** 已通过 */
    PASS(2, "已通过"),
    /** 不通过 */
    NOPASS(3, "未通过"),
    /** 已过期 */
    OVERDUE(4, "已过期");

    private final Integer value;

    private final String title;

    CouponStatusEnum(Integer value, String title) {
        this.value = value;
        this.title = title;
    }

    public Integer getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

    /** The status of a value, or null for an unknown one. */
    public static CouponStatusEnum of(Integer value) {
        for (CouponStatusEnum s : values()) {
            // s.value.equals(value) is false for null, so of(null) returns null, as does any code
            // outside 0–4; of(2) gives PASS.
            if (s.value.equals(value)) {
                return s;
            }
        }
        return null;
    }
}
