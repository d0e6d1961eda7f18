/*
 * Base for manager singletons: subclasses get init and destory hooks and a callback dispatcher
 * that delivers error or success results to a NotifyListener. A UINotifyListener is packed with
 * its data into a Message and posted to a Handler bound to the main looper, so its onError or
 * onSucceed runs on the main thread. Any other listener is called at once on the calling thread.
 * The two MSG constants choose which listener method runs.
 */
package cn.midelor.enterprise.bussiness.logica;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.midelor.enterprise.bussiness.logica.threading.NotifyListener;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;

public abstract class BaseManager {
    /**
     * Codes shared by callback and MainHandler; any other value is dropped without a call in both
     * paths.
     */
    public static final int MSG_NOTIFY_ON_ERROR = 1;
    
    public static final int MSG_NOTIFY_ON_SUCCEED = 2;
    
    /**
     * One handler per manager instance; because it is bound to the main looper it can be created
     * on any thread.
     */
    protected MainHandler mainHandler = new MainHandler();
    
    /**
     * 初始化
     */
    public abstract void init();
    
    /**
     * 销毁
     */
    public abstract void destory();
    
    /**
     * 通知监听器，UI监听器经主线程回调，其它监听器直接回调
     * 
     * @param what
     * @param listener
     * @param data
     */
    public void callback(final int what, final NotifyListener listener, final Object data) {
        // A null listener fails this check and takes the direct path, where codes 1 and 2 call a
        // method on it.
        if (listener instanceof UINotifyListener)
        {
            // A Message carries one object, so listener and data travel together in a holder as
            // msg.obj.
            NotifyHolder holder = new NotifyHolder();
            holder.listener = listener;
            holder.data = data;
            Message msg = new Message();
            msg.what = what;
            msg.obj = holder;
            mainHandler.sendMessage(msg);
        }
        else
        {
            switch (what)
            {
                case MSG_NOTIFY_ON_ERROR:
                    listener.onError(data);
                    break;
                case MSG_NOTIFY_ON_SUCCEED:
                    listener.onSucceed(data);
                    break;
                default:
                    
                    break;
            }
        }
        
    }
    
    protected class MainHandler extends Handler {
        public MainHandler() {
            super(Looper.getMainLooper());
        }
        
        public void handleMessage(Message msg) {
            // The cast requires every message sent to this handler to carry a NotifyHolder, as
            // callback's messages do.
            NotifyHolder holder = (NotifyHolder)msg.obj;
            switch (msg.what)
            {
                case MSG_NOTIFY_ON_ERROR:
                    holder.listener.onError(holder.data);
                    break;
                case MSG_NOTIFY_ON_SUCCEED:
                    holder.listener.onSucceed(holder.data);
                    break;
                default:
                    break;
            }
        };
        
    };
    
    public static class NotifyHolder {
        public NotifyListener listener;
        public Object data;
    }
    
    public static void initAll() {
        
    }
    
    public static void destoryAll() {
        
    }
    
}
