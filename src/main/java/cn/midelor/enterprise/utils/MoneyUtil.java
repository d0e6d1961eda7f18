/*
 * Spells a yuan amount in Chinese financial numerals. It rounds to whole fen and splits off yuan,
 * jiao and fen. integerPart spells the yuan in groups of four digits, using groupText for each
 * group and inserting a single zero character where a gap in the digits needs one.
 */
package cn.midelor.enterprise.utils;

import java.math.BigDecimal;

/**
 * 金额的中文大写。
 */
public class MoneyUtil {

    private static final String[] DIGITS = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};

    private static final String[] UNITS = {"", "拾", "佰", "仟"};

    private static final String[] GROUPS = {"", "万", "亿", "万亿"};

    /** Yuan text to upper-case Chinese, e.g. "1203.5" → "壹仟贰佰零叁元伍角". */
    public static String amountToChinese(String amount) {
        // Rounds half up to whole fen, so "1.005" gives 101 fen and "壹元零壹分". Text that BigDecimal
        // cannot parse throws NumberFormatException.
        long fen = new BigDecimal(amount.trim()).movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).longValue();
        boolean negative = fen < 0;
        fen = Math.abs(fen);
        long yuan = fen / 100;
        int jiao = (int) (fen / 10 % 10);
        int cent = (int) (fen % 10);
        StringBuilder sb = new StringBuilder();
        if (yuan == 0) {
            // Below one yuan, only jiao and fen are written: "0.5" gives "伍角", and zero itself
            // gives "零元整".
            sb.append(jiao == 0 && cent == 0 ? "零元" : "");
        } else {
            sb.append(integerPart(yuan)).append("元");
        }
        if (jiao == 0 && cent == 0) {
            sb.append("整");
        } else {
            if (jiao != 0) {
                sb.append(DIGITS[jiao]).append("角");
            } else if (yuan != 0) {
                sb.append("零");
            }
            if (cent != 0) {
                sb.append(DIGITS[cent]).append("分");
            }
        }
        return (negative ? "负" : "") + sb;
    }

    private static String integerPart(long n) {
        StringBuilder sb = new StringBuilder();
        int group = 0;
        boolean zero = false;
        // Walks the four-digit groups from the lowest and inserts each text at the front. A group
        // under 1000 sets zero, so the next higher group ends with a zero. Example: 1000500 gives
        // "伍佰", then "壹佰万" plus "零", so the result is "壹佰万零伍佰".
        while (n > 0) {
            int part = (int) (n % 10000);
            if (part != 0) {
                String text = groupText(part) + GROUPS[group];
                if (zero) {
                    text += "零";
                }
                sb.insert(0, text);
                zero = part < 1000;
            } else {
                // An all-zero group asks for a zero only when a lower group has already been
                // written, so 100000 gives "壹拾万" with nothing after it.
                zero = sb.length() > 0;
            }
            n /= 10000;
            group++;
        }
        String s = sb.toString();
        return s.endsWith("零") ? s.substring(0, s.length() - 1) : s;
    }

    private static String groupText(int part) {
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        for (int i = 3; i >= 0; i--) {
            // Takes digit i counted from the right, where i = 3 is thousands. Leading zeros are
            // skipped because zero is set only once something has been written, and trailing zeros
            // add no text: 1010 gives "壹仟零壹拾".
            int d = part / (int) Math.pow(10, i) % 10;
            if (d == 0) {
                zero = sb.length() > 0;
            } else {
                if (zero) {
                    sb.append("零");
                    zero = false;
                }
                sb.append(DIGITS[d]).append(UNITS[i]);
            }
        }
        return sb.toString();
    }
}
