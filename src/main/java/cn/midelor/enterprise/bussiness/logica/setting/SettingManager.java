/*
 * Sends the settings screen's requests to MainApplication's base URL: feedback, a refund-password
 * change and the cashier award list. Each method builds a JSON body on a ThreadHelper worker and
 * posts it with NetHelper.httpsPost. RequestResult.messageOn200 then decides, with the listener
 * passed along, whether the reply carries a message. The Boolean requests use ok() for that check,
 * while the award query turns the message into a list with Gson.
 */
package cn.midelor.enterprise.bussiness.logica.setting;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.logica.threading.Executable;
import cn.midelor.enterprise.bussiness.logica.threading.ThreadHelper;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.AwardModel;
import cn.midelor.enterprise.bussiness.model.RequestResult;
import cn.midelor.enterprise.io.net.NetHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.List;

/**
 * 管理页的其它请求：意见反馈、退款密码、收银员奖励记录。
 */
public class SettingManager {

    private static SettingManager instance;

    /**
     * Synchronized lazy creation: one shared instance, made on the first call.
     */
    public static synchronized SettingManager getInstance() {
        if (instance == null) {
            instance = new SettingManager();
        }
        return instance;
    }

    /** 提交意见反馈 */
    public void feedback(final String content, final UINotifyListener<Boolean> listener) {
        ThreadHelper.executeWithCallback(new Executable<Boolean>() {
            @Override
            public Boolean execute() throws Exception {
                JSONObject json = new JSONObject();
                json.put("mchId", MainApplication.getMchId());
                // The user id is sent as text and is read from the MainApplication field, not from
                // the getter that RefundManager uses.
                json.put("userId", String.valueOf(MainApplication.userId));
                json.put("content", content);
                return ok(NetHelper.httpsPost(MainApplication.getBaseUrl() + "spay/feedback/add", json), listener);
            }
        }, listener);
    }

    /** 修改当前用户的退款密码 */
    public void updateRefundPwd(final String oldPwd, final String newPwd, final UINotifyListener<Boolean> listener) {
        ThreadHelper.executeWithCallback(new Executable<Boolean>() {
            @Override
            public Boolean execute() throws Exception {
                JSONObject json = new JSONObject();
                // Only the user id and both passwords are sent; no merchant id goes with this
                // request.
                json.put("userId", String.valueOf(MainApplication.userId));
                json.put("oldPwd", oldPwd);
                json.put("newPwd", newPwd);
                return ok(NetHelper.httpsPost(MainApplication.getBaseUrl() + "spay/user/updateRefundPwd", json), listener);
            }
        }, listener);
    }

    /** 收银员奖励记录；activeId 为空时查全部活动 */
    public void queryCashierAward(final String activeId, final UINotifyListener<List<AwardModel>> listener) {
        ThreadHelper.executeWithCallback(new Executable<List<AwardModel>>() {
            @Override
            public List<AwardModel> execute() throws Exception {
                JSONObject json = new JSONObject();
                json.put("mchId", MainApplication.getMchId());
                if (activeId != null) {
                    json.put("activeId", activeId);
                }
                RequestResult result = NetHelper.httpsPost(MainApplication.getBaseUrl() + "spay/active/awardList", json);
                String message = result.messageOn200(listener);
                // A null message yields a null list, which the listener receives through
                // onSucceed, not onError; a message of "[]" gives an empty list.
                return message == null ? null : new Gson().fromJson(message, new TypeToken<List<AwardModel>>() {}.getType());
            }
        }, listener);
    }

    /**
     * True when messageOn200 returns any message, even an empty string; the message text itself is
     * dropped.
     */
    private static boolean ok(RequestResult result, UINotifyListener<Boolean> listener) throws Exception {
        return result.messageOn200(listener) != null;
    }
}
