/*
 * Asks the server whether a newer app build exists. On a ThreadHelper worker it posts the
 * installed version code together with the client and bank codes from ApiConstant. A positive
 * reply becomes an UpgradeInfo for the listener.
 */
package cn.midelor.enterprise.bussiness.logica.upgrade;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.logica.threading.Executable;
import cn.midelor.enterprise.bussiness.logica.threading.ThreadHelper;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.RequestResult;
import cn.midelor.enterprise.bussiness.model.UpgradeInfo;
import cn.midelor.enterprise.io.net.ApiConstant;
import cn.midelor.enterprise.io.net.NetHelper;
import cn.midelor.enterprise.utils.AppHelper;

import org.json.JSONObject;

/**
 * 版本检查。
 */
public class UpgradeManager {

    private static UpgradeManager instance;

    /**
     * Synchronized lazy singleton.
     */
    public static synchronized UpgradeManager getInstance() {
        if (instance == null) {
            instance = new UpgradeManager();
        }
        return instance;
    }

    /**
     * Sends this app's version code, client type and bank code. Result 200 carries the newer
     * version (returned as UpgradeInfo), 201 means up to date (null); any other code goes to
     * onError with the server's message, and so does a transport error.
     */
    public void getVersonCode(final UINotifyListener<UpgradeInfo> listener) {
        ThreadHelper.executeWithCallback(new Executable<UpgradeInfo>() {
            @Override
            public UpgradeInfo execute() throws Exception {
                JSONObject json = new JSONObject();
                json.put("versionCode", AppHelper.getVerCode(MainApplication.getContext()));
                json.put("clientType", ApiConstant.pad);
                json.put("bankCode", ApiConstant.bankCode);
                RequestResult result = NetHelper.httpsPost(MainApplication.getBaseUrl() + "spay/upgrade/checkinVersion", json);
                result.setNotifyListener(listener);
                if (result.hasError()) {
                    return null;
                }
                // With "" as the default, a reply without "result" is neither "201" nor "200" and
                // takes the error branch instead of throwing. The codes are compared as text, so a
                // numeric 200 in the JSON also matches after optString converts it.
                String res = result.data.optString("result", "");
                if ("201".equals(res)) {
                    return null;
                }
                if (!"200".equals(res)) {
                    result.returnErrorMessage();
                    return null;
                }
                // "message" holds JSON text that is parsed a second time. A missing "version" or
                // "url", or text that is not JSON, throws JSONException, so the listener gets
                // onError rather than a partial UpgradeInfo.
                JSONObject msg = new JSONObject(result.data.getString("message"));
                UpgradeInfo info = new UpgradeInfo();
                info.version = msg.getInt("version");
                info.versionName = msg.optString("versionName", "");
                info.content = msg.optString("content", "");
                info.url = msg.getString("url");
                // -1 marks an unknown size; the other optional fields default to empty text and
                // false.
                info.size = msg.optLong("size", -1);
                info.mustUpgrade = msg.optBoolean("mustUpgrade", false);
                return info;
            }
        }, listener);
    }
}
