/*
 * trim drops every character up to and including a space, so text of only tabs or line breaks also
 * counts as empty.
 */
package cn.midelor.enterprise.utils;

/**
 * String checks.
 */
public class StringUtil {
    /** True for null, "" or text of blanks only. */
    public static boolean isEmptyOrNull(String str) {
        return str == null || str.trim().length() == 0;
    }
}
