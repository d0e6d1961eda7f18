package cn.midelor.enterprise.utils;

/**
 * App-wide switches set from config.xml.
 */
public class GlobalConstant {
    /** 测试版本 */
    public static boolean isDebug = false;
}
