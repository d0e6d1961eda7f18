/*
 * Asks the server whether the current merchant receives the daily bill summary, and switches it on
 * or off. Both calls post mchId through NetHelper on a ThreadHelper task and read the state from
 * the reply's message as "1" or some other value.
 */
package cn.midelor.enterprise.bussiness.logica.bill;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.logica.threading.Executable;
import cn.midelor.enterprise.bussiness.logica.threading.ThreadHelper;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.RequestResult;
import cn.midelor.enterprise.io.net.NetHelper;

import org.json.JSONObject;

/**
 * 每日账单汇总（对账单）。
 */
public class BillSumManager {

    private static BillSumManager instance;

    /**
     * Lazy, synchronized singleton that holds no state.
     */
    public static synchronized BillSumManager getInstance() {
        if (instance == null) {
            instance = new BillSumManager();
        }
        return instance;
    }

    /** 商户是否已绑定账单汇总 */
    public void chexkMerchantBind(final UINotifyListener<Boolean> listener) {
        ThreadHelper.executeWithCallback(new Executable<Boolean>() {
            @Override
            public Boolean execute() throws Exception {
                JSONObject json = new JSONObject();
                json.put("mchId", MainApplication.getMchId());
                RequestResult result = NetHelper.httpsPost(MainApplication.getBaseUrl() + "spay/billSum/checkMerchantBind", json);
                // "1".equals also accepts null, so a failed request reads the same as not bound,
                // giving false.
                return "1".equals(result.messageOn200(listener));
            }
        }, listener);
    }

    /** 绑定（bind 为 true）或解除绑定每日账单汇总；返回绑定后的状态 */
    public void merchantBind(final boolean bind, final UINotifyListener<Boolean> listener) {
        ThreadHelper.executeWithCallback(new Executable<Boolean>() {
            @Override
            public Boolean execute() throws Exception {
                JSONObject json = new JSONObject();
                json.put("mchId", MainApplication.getMchId());
                // Sent as the text "1" or "0".
                json.put("bind", bind ? "1" : "0");
                RequestResult result = NetHelper.httpsPost(MainApplication.getBaseUrl() + "spay/billSum/merchantBind", json);
                String message = result.messageOn200(listener);
                // Unlike chexkMerchantBind, failure gives null here, so callers can tell it apart
                // from an unbound false.
                return message == null ? null : "1".equals(message);
            }
        }, listener);
    }
}
