/*
 * Queries the merchant's balance and requests a withdrawal, both through one private post helper.
 * post sends mchId, plus money when given, to the push-money base URL rather than the main one,
 * and parses the reply message into a Blance.
 */
package cn.midelor.enterprise.bussiness.logica.bill;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.logica.threading.Executable;
import cn.midelor.enterprise.bussiness.logica.threading.ThreadHelper;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.Blance;
import cn.midelor.enterprise.bussiness.model.RequestResult;
import cn.midelor.enterprise.io.net.NetHelper;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 账户余额与提现（提现地址）。
 */
public class PushMoneyManager {

    private static PushMoneyManager instance;

    public static synchronized PushMoneyManager getInstance() {
        if (instance == null) {
            instance = new PushMoneyManager();
        }
        return instance;
    }

    /** 账户余额查询：acNoBlance 为以分计的余额 */
    public void accBalQuery(UINotifyListener<Blance> listener) {
        // Passing null leaves money out of the body entirely.
        post("spay/account/accBalQuery", null, listener);
    }

    /** 提现：money 为以分计的金额，0 只取账户页；返回的 respurl 为提现网页 */
    public void accountWithdrawals(UINotifyListener<Blance> listener, long money) {
        // The long is boxed and is never null, so money is always sent, 0 included.
        post("spay/account/withdrawals", money, listener);
    }

    private void post(final String path, final Long money, final UINotifyListener<Blance> listener) {
        ThreadHelper.executeWithCallback(new Executable<Blance>() {
            @Override
            public Blance execute() throws Exception {
                JSONObject json = new JSONObject();
                json.put("mchId", MainApplication.getMchId());
                if (money != null) {
                    // Sent as decimal text, so 1050 fen becomes "1050".
                    json.put("money", String.valueOf(money));
                }
                // The path is appended to getPushMoneyUrl, not to getBaseUrl as the other managers
                // do.
                RequestResult result = NetHelper.httpsPost(MainApplication.getPushMoneyUrl() + path, json);
                String message = result.messageOn200(listener);
                // A null message, meaning failure, yields a null Blance.
                return message == null ? null : new Gson().fromJson(message, Blance.class);
            }
        }, listener);
    }
}
