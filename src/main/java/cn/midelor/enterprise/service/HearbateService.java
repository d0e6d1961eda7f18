/*
 * An empty Service with no work of its own: onBind returns null, so clients can start and stop it
 * but never bind to it.
 */
package cn.midelor.enterprise.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 心跳服务：MainApplication.exit() 停止它；应用中没有启动它的地方。
 */
public class HearbateService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
