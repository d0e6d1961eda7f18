/*
 * Wraps the outcome of one HTTP post and turns failures into messages for a NotifyListener.
 * NetHelper fills data and resultCode; a caller then sets a listener and asks hasError, and on
 * success reads data or uses messageOn200 for the usual result-200 check. A fresh instance starts
 * as RESULT_OK with null data, so only a result that NetHelper has filled should be inspected.
 */
package cn.midelor.enterprise.bussiness.model;

import org.json.JSONException;
import org.json.JSONObject;

import cn.midelor.enterprise.bussiness.logica.threading.NotifyListener;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.utils.ToastHelper;

/**
 * The outcome of one NetHelper.httpsPost: the server's JSON reply in data, or a transport error
 * code in resultCode.
 */
public class RequestResult {
    /** 请求成功 */
    public static final int RESULT_OK = 0;
    
    /** 网络不可用（连接失败） */
    public static final int RESULT_BAD_NETWORK = -1;
    
    /** 服务器出错（非 200 应答或应答不是 JSON） */
    public static final int RESULT_SERVER_FAIL = -3;
    
    /** 连接或读取超时 */
    public static final int RESULT_TIMEOUT = -4;
    
    /** 服务器返回的 JSON，出错时为 null */
    public JSONObject data;
    
    /**
     * The negative codes above mark transport failures, and in those cases data is left null.
     */
    public int resultCode = RESULT_OK;
    
    private NotifyListener<?> listener;
    
    /**
     * Set after the first transport error is reported, so repeated hasError calls notify the
     * listener only once; setNotifyListener does not clear it.
     */
    private boolean reported;
    
    /**
     * The listener that hears about transport errors when hasError() is asked, and about the
     * server's message through returnErrorMessage().
     */
    public void setNotifyListener(NotifyListener<?> listener) {
        this.listener = listener;
    }
    
    /**
     * True when the request failed in transport. The first call with a listener set reports the
     * failure to it as a readable message.
     */
    public boolean hasError() {
        if (resultCode == RESULT_OK) {
            return false;
        }
        // A listener that is set after the report has already happened hears nothing from
        // hasError.
        if (listener != null && !reported) {
            reported = true;
            listener.onError(getErrorMessage());
        }
        return true;
    }
    
    /** The text shown for resultCode. */
    private String getErrorMessage() {
        switch (resultCode) {
            case RESULT_BAD_NETWORK:
                return ToastHelper.toStr(R.string.show_net_bad);
            case RESULT_SERVER_FAIL:
                return ToastHelper.toStr(R.string.show_net_server_fail);
            case RESULT_TIMEOUT:
                return ToastHelper.toStr(R.string.show_net_timeout);
            default:
                return ToastHelper.toStr(R.string.ts_fail_info);
        }
    }
    
    /**
     * The reply's "message" when its "result" is 200. Otherwise the listener hears of the failure
     * (a transport error through hasError, a refusal with the server's message) and null comes back.
     */
    public String messageOn200(NotifyListener<?> listener) throws JSONException {
        setNotifyListener(listener);
        if (hasError()) {
            return null;
        }
        // getString throws JSONException when "result" is missing; the text is parsed, so a reply
        // with "result":"500" goes to returnErrorMessage.
        if (Integer.parseInt(data.getString("result")) != 200) {
            returnErrorMessage();
            return null;
        }
        // Defaults to "" so that a null return always means failure, even when a successful reply
        // has no message.
        return data.optString("message", "");
    }

    /**
     * Passes the server's "message" field to the listener's onError.
     */
    public void returnErrorMessage() {
        if (listener == null) {
            return;
        }
        // Falls back to the generic failure text when there is no reply or no message; unlike
        // hasError, this is not limited to one report.
        String msg = data == null ? null : data.optString("message", null);
        listener.onError(msg == null ? ToastHelper.toStr(R.string.ts_fail_info) : msg);
    }
}
