/*
 * Stand-in for Tencent's statistics service (MTA), which no registry serves. The app reports
 * custom events; they go to the log and nowhere else, and nothing in the app reads them back.
 */
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class StatService {

    public static void trackCustomEvent(Context context, String eventId, String... args) {
        Log.d("StatService", eventId + " " + Arrays.toString(args));
    }
}
