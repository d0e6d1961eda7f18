/*
 * Computes request signatures. The shared instance holds no state, so getInstance only avoids
 * creating new objects.
 */
package cn.midelor.enterprise.utils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Request signatures: the parameters with a non-empty value (the "sign" key left out), sorted by
 * key and joined as k1=v1&k2=v2..., then "&key=" + the merchant's key appended; the signature is
 * the MD5 of that text (UTF-8) in upper-case hex.
 */
public class SignUtil {
    private static SignUtil instance;
    
    public static synchronized SignUtil getInstance() {
        if (instance == null) {
            instance = new SignUtil();
        }
        return instance;
    }
    
    public String createSign(Map<String, String> params, String key) {
        List<String> keys = new ArrayList<String>(params.keySet());
        // Natural String order, so keys compare by character code and upper-case letters sort
        // before lower-case ones.
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String k : keys) {
            String v = params.get(k);
            // Example: {b=2, a=1, sign=x, c=""} with key K builds "a=1&b=2&key=K" before hashing.
            if ("sign".equals(k) || v == null || v.length() == 0) {
                continue;
            }
            sb.append(k).append('=').append(v).append('&');
        }
        sb.append("key=").append(key);
        return md5(sb.toString());
    }
    
    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each byte is masked to 0..255 and printed as two upper-case hex digits, giving
                // 32 characters in all.
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // MD5 and UTF-8 must be present on every Java platform, so this path is not expected
            // to run.
            throw new RuntimeException(e);
        }
    }
}
