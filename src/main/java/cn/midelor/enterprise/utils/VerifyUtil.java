/*
 * Checks text against fixed regular expressions, chosen by a type constant.
 */
package cn.midelor.enterprise.utils;

import java.util.regex.Pattern;

/**
 * Format checks of user input.
 */
public class VerifyUtil {
    /** 手机号码 */
    public static final int TYPE_MOBILE = 0;
    
    /** 固定电话，可带区号 */
    public static final int TYPE_TELEPHONE = 2;
    
    /**
     * Eleven digits: a 1, then a digit from 3 to 9, then nine more digits.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    
    /**
     * An optional area code (0 plus two or three digits, optionally followed by a hyphen) before
     * seven or eight digits. matches() needs the whole string to fit, so any blanks make it fail.
     */
    private static final Pattern TELEPHONE = Pattern.compile("^(0\\d{2,3}-?)?\\d{7,8}$");
    
    /** True when str has the format of the given type; an unknown type gives false. */
    public static boolean verifyValid(String str, int type) {
        if (str == null) {
            return false;
        }
        // Type 1 and any other value fall to default.
        switch (type) {
            case TYPE_MOBILE:
                return MOBILE.matcher(str).matches();
            case TYPE_TELEPHONE:
                return TELEPHONE.matcher(str).matches();
            default:
                return false;
        }
    }
}
