/*
 * An empty Service that clients cannot bind to. Its static helper stops it through an explicit
 * intent from any activity.
 */
package cn.midelor.enterprise.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 系统服务：屏幕回到应用时停止它（stopTopLevle）。
 */
public class SystemService extends Service {

    /** Stops the service, if it runs. */
    public static void stopTopLevle(Activity activity) {
        // Stopping a service that is not running has no effect, so this can be called on every
        // return without checking first.
        activity.stopService(new Intent(activity, SystemService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
