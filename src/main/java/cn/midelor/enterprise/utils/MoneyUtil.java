package cn.midelor.enterprise.utils;

import java.math.BigDecimal;

/**
 * 金额转中文大写。
 */
public class MoneyUtil {

    private static final String[] DIGITS = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};

    private static final String[] UNITS = {"", "拾", "佰", "仟"};

    private static final String[] GROUPS = {"", "万", "亿", "万亿"};

    /** 元的文本（如 "12.5"）转为大写，如 "壹拾贰元伍角"；0 为 "零元整"。 */
    public static String amountToChinese(String amount) {
        long fen = new BigDecimal(amount.trim()).movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).longValue();
        long yuan = fen / 100;
        int jiao = (int) (fen / 10 % 10);
        int cent = (int) (fen % 10);
        StringBuilder sb = new StringBuilder();
        if (yuan > 0) {
            sb.append(integerPart(yuan)).append("元");
        }
        if (jiao == 0 && cent == 0) {
            return sb.length() == 0 ? "零元整" : sb.append("整").toString();
        }
        if (jiao > 0) {
            sb.append(DIGITS[jiao]).append("角");
        } else if (yuan > 0) {
            sb.append("零");
        }
        if (cent > 0) {
            sb.append(DIGITS[cent]).append("分");
        }
        return sb.toString();
    }

    private static String integerPart(long n) {
        StringBuilder sb = new StringBuilder();
        int group = 0;
        boolean zero = false;
        while (n > 0) {
            int part = (int) (n % 10000);
            StringBuilder g = new StringBuilder();
            if (part > 0) {
                boolean z = false;
                for (int i = 3; i >= 0; i--) {
                    int d = part / (int) Math.pow(10, i) % 10;
                    if (d == 0) {
                        z = g.length() > 0;
                    } else {
                        if (z) {
                            g.append("零");
                            z = false;
                        }
                        g.append(DIGITS[d]).append(UNITS[i]);
                    }
                }
                g.append(GROUPS[group]);
                if (zero || (sb.length() > 0 && part % 10 == 0)) {
                    g.append("零");
                }
                sb.insert(0, g);
                zero = part < 1000;
            } else {
                zero = sb.length() > 0;
            }
            n /= 10000;
            group++;
        }
        String s = sb.toString();
        if (s.endsWith("零")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }
}
