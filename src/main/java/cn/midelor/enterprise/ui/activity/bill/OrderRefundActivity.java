/*
 * Refunds all or part of an order passed in the "order" extra. The order summary and input field
 * are built in code. The refundable amount, in cents, is fixed when the screen opens and used to
 * check the typed amount. After the refund password dialog confirms, RefundManager files the
 * refund; on success the bill screen is told to refresh and the tracked screens are closed.
 */
package cn.midelor.enterprise.ui.activity.bill;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.logica.refund.RefundManager;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.Order;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.TemplateActivity;
import cn.midelor.enterprise.ui.widget.NewDialogInfo;
import cn.midelor.enterprise.ui.widget.RefundCheckDialog;
import cn.midelor.enterprise.utils.DateUtil;
import cn.midelor.enterprise.utils.HandlerManager;

import java.math.BigDecimal;

/**
 * 订单退款：显示订单金额、已退金额与可退金额，输入退款金额（元）；超过可退金额时拒绝。
 * “确认退款”先输入退款密码（RefundCheckDialog），通过后申请退款；成功后通知账单刷新并关闭订单详情与本页。
 */
public class OrderRefundActivity extends TemplateActivity {

    /**
     * onCreate casts the "order" extra without a null check, so the screen must be opened with an
     * order.
     */
    public static void startActivity(Context context, Order order) {
        Intent it = new Intent(context, OrderRefundActivity.class);
        it.putExtra("order", order);
        context.startActivity(it);
    }

    private Order order;
    private EditText etMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders_plain);
        order = (Order) getIntent().getSerializableExtra("order");
        LinearLayout content = (LinearLayout) getViewById(R.id.ly_content);
        // Amounts are in cents. Refunded and in-progress refunds both reduce what can still be
        // refunded: an order of 1000 with 300 refunded and 200 in progress leaves 500.
        final long left = order.money - (order.getRefundMoney() + order.getRfMoneyIng());
        // The text is built in code, so the layout only needs the ly_content container.
        addText(content, "商户单号：" + order.getOrderNoMch());
        addText(content, "订单金额：" + MainApplication.feeFh + DateUtil.formatMoneyUtils(order.money));
        addText(content, "已退金额：" + MainApplication.feeFh + DateUtil.formatMoneyUtils(order.getRefundMoney()));
        addText(content, "可退金额：" + MainApplication.feeFh + DateUtil.formatMoneyUtils(left));
        etMoney = new EditText(this);
        etMoney.setHint("退款金额（元）");
        etMoney.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        content.addView(etMoney);
        Button confirm = new Button(this);
        confirm.setText("确认退款");
        content.addView(confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final long money;
                try {
                    // The yuan text becomes cents: "5.2" gives 520. Digits past the second decimal
                    // are dropped, so "1.005" gives 100. Empty or non-numeric text makes
                    // BigDecimal throw NumberFormatException, caught below.
                    money = new BigDecimal(etMoney.getText().toString().trim()).movePointRight(2).longValue();
                } catch (NumberFormatException e) {
                    toastDialog(OrderRefundActivity.this, "请输入退款金额", null);
                    return;
                }
                if (money <= 0) {
                    toastDialog(OrderRefundActivity.this, "请输入退款金额", null);
                } else if (money > left) {
                    toastDialog(OrderRefundActivity.this, "退款金额不能大于可退金额", null);
                } else {
                    new RefundCheckDialog(OrderRefundActivity.this, 0, getString(R.string.public_cozy_prompt),
                        order.getOutTradeNo(), String.valueOf(order.money), order, new RefundCheckDialog.ConfirmListener() {
                            @Override
                            public void ok(String code) {
                                // The password dialog only gates the request: the code it returns
                                // is not used. The amount sent is the one checked above.
                                regisRefund(money);
                            }

                            @Override
                            public void cancel() {
                            }
                        }).show();
                }
            }
        });
    }

    /**
     * Text rows for the summary, padded in raw pixels.
     */
    private void addText(LinearLayout content, String text) {
        TextView tv = new TextView(this);
        tv.setPadding(24, 12, 24, 12);
        tv.setText(text);
        content.addView(tv);
    }

    private void regisRefund(long money) {
        // The request carries the order number, the full order amount and the refund amount, all
        // in cents.
        RefundManager.getInstant().regisRefund(order.getOutTradeNo(), null, order.money, money,
            new UINotifyListener<Boolean>() {
                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                    showLoading(false, R.string.refunding_wait);
                }

                @Override
                public void onError(Object object) {
                    super.onError(object);
                    dismissLoading();
                    if (object != null) {
                        toastDialog(OrderRefundActivity.this, object.toString(), null);
                    }
                }

                @Override
                public void onSucceed(Boolean result) {
                    super.onSucceed(result);
                    dismissLoading();
                    // A false or null result only closes the loading dialog and shows nothing.
                    if (result != null && result) {
                        // PAY_TYPE is passed as both of the first two arguments, which tells the
                        // bill screen to reload.
                        HandlerManager.notifyMessage(HandlerManager.PAY_TYPE, HandlerManager.PAY_TYPE, null);
                        toastDialog(OrderRefundActivity.this, R.string.refund_audit_through, new NewDialogInfo.HandleBtn() {
                            @Override
                            public void handleOkBtn() {
                                // Closes every screen tracked in listActivities, the order detail
                                // among them, then empties the list so no finished screen stays in
                                // it, and finally closes this screen.
                                for (Activity a : MainApplication.listActivities) {
                                    a.finish();
                                }
                                MainApplication.listActivities.clear();
                                finish();
                            }
                        });
                    }
                }
            });
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setLeftButtonVisible(true);
        titleBar.setTitle(R.string.title_order_refund);
    }
}
