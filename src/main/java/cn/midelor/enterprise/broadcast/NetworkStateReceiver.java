/*
 * Passes every received broadcast on to MainApplication's listener list.
 */
package cn.midelor.enterprise.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.midelor.enterprise.MainApplication;

/**
 * 网络状态变化广播：MainApplication 注册它，收到 CONNECTIVITY_ACTION 时通知 MainApplication.mListeners。
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not read: each handler only learns that something changed and must check
        // the network state itself.
        for (MainApplication.EventHandler handler : MainApplication.mListeners) {
            handler.onNetChange();
        }
    }
}
