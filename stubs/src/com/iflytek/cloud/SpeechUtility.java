/*
 * Stand-in for the iflytek speech SDK's SpeechUtility (the SDK is not served by any registry).
 * The app only creates the utility once at start; this keeps the app id and does nothing else.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility utility;

    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            utility = new SpeechUtility(params);
        }
        return utility;
    }

    @Override
    public String toString() {
        return params;
    }
}
