/*
 * Two static helpers with no shared state: a connectivity check and left zero-padding.
 */
package cn.melrovex.tech.blue.socket.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Helpers of the POS link: the phone's network state and the frames' zero-padded lengths.
 */
public class ClsUtils {

    /** True when the phone has a connected network. */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a ConnectivityManager the phone counts as offline.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** s padded on the left with '0' to len characters ("12", 4 gives "0012"); longer text is kept. */
    public static String fillLeftWith0(String s, int len) {
        StringBuilder sb = new StringBuilder();
        // The loop runs len minus s.length() times, so "" with 3 gives "000". It does not run at
        // all when s is already long enough or len is negative, and a null s throws.
        for (int i = s.length(); i < len; i++) {
            sb.append('0');
        }
        return sb.append(s).toString();
    }
}
