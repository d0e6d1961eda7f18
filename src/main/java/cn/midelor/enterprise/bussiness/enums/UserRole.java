/*
 * Two roles, each keyed by a userType code.
 */
package cn.midelor.enterprise.bussiness.enums;

/**
 * Role of the logged-in user, derived from its userType code (UserModel.initRole).
 */
public enum UserRole {
    /** 普通用户（userType 103，登录数据缺省值） */
    general(103),
    /** 审核员：可审核优惠券 */
    approve(102);

    private final int userType;

    UserRole(int userType) {
        this.userType = userType;
    }

    /** The role of a userType code; unknown codes are general users. */
    public static UserRole ofUserType(int userType) {
        // ofUserType(102) gives approve, while 103, 0 or any other code gives general, so this
        // method never returns null.
        for (UserRole r : values()) {
            if (r.userType == userType) {
                return r;
            }
        }
        return general;
    }
}
