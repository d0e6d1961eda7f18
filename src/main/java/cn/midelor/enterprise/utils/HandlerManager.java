/*
 * Keeps a static map from a message type to the Handlers registered under it, and posts copies of
 * a message to each of them. Every access locks on the map object. Each registration needs a
 * matching unregister, because the map holds the Handlers until they are removed. Delivery follows
 * registration order, and each Handler runs its message on its own Looper's thread, not on the
 * notifier's thread.
 */
package cn.midelor.enterprise.utils;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 按类型注册 Handler, 并向该类型下的所有 Handler 分发消息
 */
public class HandlerManager {

    /**
     * Message types used as keys of systemHandler; the values only need to be distinct.
     */
    public static final int LINE = 0;
    public static final int SHOWPIC = 1;
    public static final int SHOWMERCHANT = 2;
    public static final int SHOPDATA = 3;
    public static final int REGISTERPROMT = 4;
    public static final int GETSHOPINFODONE = 5;
    public static final int PAY_TYPE = 6;
    public static final int SCANCODE = 7;
    public static final int MAINACTIVITY = 8;
    public static final int SETCODEMONEY = 9;
    public static final int PAY_TYPE_REFUND = 10;
    public static final int PAY_ACTIVE_SCAN = 11;

    public static final int PAY_ACTIVE_SETTING_SCAN = 12;
    public static final int PAY_SET_PAY_METHOD = 13;
    public static final int PAY_PUSH_MONEY = 14;


    private static final String LOG_TAG = HandlerManager.class.getCanonicalName();
    /**
     * Maps a message type to its handlers, in registration order.
     */
    public static HashMap<Integer, ArrayList<Handler>> systemHandler = new HashMap<Integer, ArrayList<Handler>>();

    public static  void registerHandler(int iType, Handler handler) {
        // This check rebuilds the map if the public field was set to null, and the lock is then
        // taken on whichever map is current.
        if (systemHandler == null) {
            systemHandler = new HashMap<Integer, ArrayList<Handler>>();
        }
        synchronized (systemHandler) {
            ArrayList<Handler> arrayHandler = systemHandler.get(iType);
            // The first registration under a type creates its list; put is harmless when the list
            // already exists.
            if (arrayHandler == null) {
                arrayHandler = new ArrayList<Handler>();
            }
            // A handler registered twice under one type receives each message twice, and
            // unregisterHandler removes only one occurrence.
            arrayHandler.add(handler);
            systemHandler.put(iType, arrayHandler);
        }
    }

    public static void unregisterHandler(int iType, Handler handler) {
        if (systemHandler == null) {
            systemHandler = new HashMap<Integer, ArrayList<Handler>>();
        }
        synchronized (systemHandler) {
            ArrayList<Handler> arrayHandler = systemHandler.get(iType);
            // A type with no handlers is a no-op.
            if (arrayHandler == null) return;
            // Removes the first element equal to handler; an unregistered handler leaves the list
            // unchanged.
            arrayHandler.remove(handler);
            if (arrayHandler.size() <= 0) {
                // Empty lists are dropped, so notifying that type returns early.
                systemHandler.remove(iType);
            }
        }
    }

    /**
     * Only what, arg1, arg2 and obj are read from msg; its data Bundle is not carried over.
     */
    public static void notifyMessage(int iType, Message msg) {
        if (systemHandler == null) {
            systemHandler = new HashMap<Integer, ArrayList<Handler>>();
        }
        synchronized (systemHandler) {
            ArrayList<Handler> handlerList = systemHandler.get(iType);
            if (handlerList == null) return;
            // sendMessage only queues each message, so no handler code runs while the lock is
            // held.
            for (Handler handler : handlerList) {
                // registerHandler does not reject null, so null entries are possible and are
                // skipped here.
                if (handler != null) {
                    try {
                        // A fresh Message is built for each handler because one Message can be
                        // queued only once. The caller's msg is never sent itself.
                        handler.sendMessage(handler.obtainMessage(msg.what, msg.arg1, msg.arg2, msg.obj));
                    } catch (Exception iex) {
                        // A failure for one handler is logged, and delivery continues to the rest.
                        Log.e(LOG_TAG, iex.toString());
                    }
                }
            }
        }
    }

    /**
     * The same objParam reference goes to every handler in the list.
     */
    public static void notifyMessage(int iType, int iParam, Object objParam) {
        if (systemHandler == null) {
            systemHandler = new HashMap<Integer, ArrayList<Handler>>();
        }
        synchronized (systemHandler) {
            ArrayList<Handler> handlerList = systemHandler.get(iType);
            if (handlerList == null) return;
            for (Handler handler : handlerList) {
                if (handler != null) {
                    // iParam becomes "what". Without a try, an exception here skips the remaining
                    // handlers.
                    handler.sendMessage(handler.obtainMessage(iParam, objParam));
                }
            }
        }
    }

    /**
     * As in the other overloads, iType picks the handler list and iParam is the value the
     * receiving handleMessage switches on.
     */
    public static void notifyMessage(int iType, int iParam) {
        if (systemHandler == null) {
            systemHandler = new HashMap<Integer, ArrayList<Handler>>();
        }
        synchronized (systemHandler) {
            ArrayList<Handler> handlerList = systemHandler.get(iType);
            if (handlerList == null) return;
            for (Handler handler : handlerList) {
                if (handler != null) {
                    // Sends only "what"; arg1, arg2 and obj are left empty.
                    handler.sendEmptyMessage(iParam);
                }
            }
        }
    }


}
