/*
 * Builds a confirmation dialog in code with a title, the order amount, a message line and
 * cancel/OK buttons, plus a numeric password field when type is 0. Both constructors go through
 * build, which returns the message TextView so the password check can write its prompts there. For
 * type 0, OK sends the trimmed password to RefundManager.checkRefundPwd and calls ok(password)
 * only after a true result. Any other type calls ok("") at once.
 */
package cn.midelor.enterprise.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.logica.refund.RefundManager;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.Order;
import cn.midelor.enterprise.utils.DateUtil;

/**
 * 退款/冲正前的确认框。
 * type 0：输入退款密码，服务器核对通过后 ok(密码)；密码错误时在框内提示。
 * type 2：显示提示与订单金额，“确定” ok("")，“取消” cancel()。
 */
public class RefundCheckDialog extends Dialog {

    public interface ConfirmListener {
        void ok(String code);

        void cancel();
    }

    /**
     * The message line created by build; checkPwd overwrites it with the empty-entry prompt and
     * with check errors.
     */
    private final TextView tvMsg;
    /**
     * Created only when type is 0; checkPwd, which reads it, runs only for that type.
     */
    private EditText etPwd;

    /** type 2：冲正等提示。 */
    public RefundCheckDialog(Activity context, int type, String title, String msg, String outTradeNo, String money,
        Order order, ConfirmListener listener) {
        super(context);
        tvMsg = build(context, type, title, msg, money, listener);
    }

    /** type 0：输入退款密码。 */
    public RefundCheckDialog(Activity context, int type, String title, String outTradeNo, String money, Order order,
        ConfirmListener listener) {
        super(context);
        tvMsg = build(context, type, title, "请输入退款密码", money, listener);
    }

    private TextView build(Activity context, final int type, String title, String msg, String money,
        final ConfirmListener listener) {
        // Must run before the setContentView at the end of build, because Android refuses window
        // features once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        root.addView(tvTitle);
        TextView tvMoney = new TextView(context);
        // money must be a decimal integer string; null or anything else makes Long.parseLong throw
        // NumberFormatException and leaves the amount line empty.
        try {
            tvMoney.setText("订单金额：" + MainApplication.feeFh + DateUtil.formatMoneyUtils(Long.parseLong(money)));
        } catch (NumberFormatException e) {
            tvMoney.setText("");
        }
        root.addView(tvMoney);
        TextView message = new TextView(context);
        message.setText(msg);
        root.addView(message);
        if (type == 0) {
            etPwd = new EditText(context);
            etPwd.setHint("退款密码");
            etPwd.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            root.addView(etPwd);
        }
        LinearLayout buttons = new LinearLayout(context);
        Button ok = new Button(context);
        ok.setText("确定");
        Button cancel = new Button(context);
        cancel.setText("取消");
        // Cancel is added first, so it sits to the left of OK.
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(buttons);
        setContentView(root);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0) {
                    checkPwd(listener);
                } else {
                    listener.ok("");
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel dismisses before notifying, so the listener sees a closed dialog.
                dismiss();
                listener.cancel();
            }
        });
        return message;
    }

    private void checkPwd(final ConfirmListener listener) {
        final String pwd = etPwd.getText().toString().trim();
        // An empty entry is caught locally and no request is sent.
        if (pwd.length() == 0) {
            tvMsg.setText("请输入退款密码");
            return;
        }
        RefundManager.getInstant().checkRefundPwd(pwd, new UINotifyListener<Boolean>() {
            @Override
            public void onError(final Object object) {
                super.onError(object);
                // The text is posted to the message view so it is set on the UI thread; a null
                // error object falls back to a generic failure text.
                tvMsg.post(new Runnable() {
                    @Override
                    public void run() {
                        tvMsg.setText(object != null ? object.toString() : "退款密码校验失败");
                    }
                });
            }

            @Override
            public void onSucceed(Boolean result) {
                super.onSucceed(result);
                // A null or false result leaves the dialog open with its message unchanged, so the
                // user can only retry or cancel.
                if (result != null && result) {
                    dismiss();
                    listener.ok(pwd);
                }
            }
        });
    }
}
