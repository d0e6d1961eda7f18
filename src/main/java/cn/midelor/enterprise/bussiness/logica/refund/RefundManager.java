/*
 * Sends refund requests for the current merchant: each method fills a JSON body with the merchant
 * id from MainApplication and posts it through OrderManager on a ThreadHelper worker, so the
 * listener hears the outcome on the main looper. Registering a refund and checking the refund
 * password both report a Boolean that is true only when OrderManager.post returns a message. The
 * detail query instead hands its parameters to OrderManager.fetch to get an Order back. The
 * manager is a lazily created singleton with no state of its own, and its lifecycle hooks do
 * nothing.
 */
package cn.midelor.enterprise.bussiness.logica.refund;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.logica.BaseManager;
import cn.midelor.enterprise.bussiness.logica.order.OrderManager;
import cn.midelor.enterprise.bussiness.logica.threading.Executable;
import cn.midelor.enterprise.bussiness.logica.threading.ThreadHelper;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.Order;

import org.json.JSONObject;

/**
 * 退款：申请退款、退款记录详情、退款密码校验。
 */
public class RefundManager extends BaseManager {

    private static RefundManager instance;

    /**
     * Synchronized so two threads calling at once cannot create two instances; the first call
     * creates it and later calls return the same one.
     */
    public static synchronized RefundManager getInstant() {
        if (instance == null) {
            instance = new RefundManager();
        }
        return instance;
    }

    @Override
    public void init() {
    }

    @Override
    public void destory() {
    }

    /**
     * 申请退款
     *
     * @param outTradeNo 平台订单号
     * @param transactionId 第三方单号（可为空）
     * @param totalMoney 订单金额（分）
     * @param refundMoney 退款金额（分）
     */
    public void regisRefund(final String outTradeNo, final String transactionId, final long totalMoney,
        final long refundMoney, final UINotifyListener<Boolean> listener) {
        // A false result still arrives through onSucceed; only an exception thrown while building
        // or posting the body goes to onError.
        ThreadHelper.executeWithCallback(new Executable<Boolean>() {
            @Override
            public Boolean execute() throws Exception {
                JSONObject json = new JSONObject();
                json.put("mchId", MainApplication.getMchId());
                json.put("outTradeNo", outTradeNo);
                if (transactionId != null) {
                    json.put("transactionId", transactionId);
                }
                json.put("totalFee", totalMoney);
                json.put("refundFee", refundMoney);
                json.put("userId", MainApplication.getCurrentUserId());
                String message = OrderManager.post("spay/refund/regisRefund", json, listener);
                return message != null;
            }
        }, listener);
    }

    /**
     * 退款记录详情
     */
    public void queryRefundDetail(final String outRefundNo, final String mchId, final UINotifyListener<Order> listener) {
        OrderManager.fetch("spay/refund/refundDetail", Order.class, listener, "mchId", mchId, "outRefundNo", outRefundNo);
    }

    /**
     * 校验退款密码（当前登录用户的退款密码）
     */
    public void checkRefundPwd(final String pwd, final UINotifyListener<Boolean> listener) {
        ThreadHelper.executeWithCallback(new Executable<Boolean>() {
            @Override
            public Boolean execute() throws Exception {
                JSONObject json = new JSONObject();
                json.put("mchId", MainApplication.getMchId());
                json.put("userId", MainApplication.getCurrentUserId());
                json.put("refundPwd", pwd);
                return OrderManager.post("spay/refund/checkRefundPwd", json, listener) != null;
            }
        }, listener);
    }
}
