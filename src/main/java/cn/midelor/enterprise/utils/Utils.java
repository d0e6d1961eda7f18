/*
 * Groups parsing helpers into nested classes named after the types they parse.
 */
package cn.midelor.enterprise.utils;

/**
 * Small helpers grouped by type.
 */
public class Utils {
    /** Integer parsing. */
    public static class Integer {
        /** The number in str, or defaultValue when str is not an integer. */
        public static int tryParse(String str, int defaultValue) {
            try {
                // The nested class hides java.lang.Integer, hence the full name. Blanks around the
                // number are trimmed. Null, overflow and other text all end in the catch, so " 12
                // " gives 12 and "3000000000" gives defaultValue.
                return java.lang.Integer.parseInt(str.trim());
            } catch (Exception e) {
                return defaultValue;
            }
        }
        
        public static boolean isInteger(String str) {
            try {
                // Same parse as tryParse, so null, overflow and non-numbers all give false.
                java.lang.Integer.parseInt(str.trim());
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }
}
