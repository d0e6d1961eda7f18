/*
 * Builds a dialog in code that shows the order amount and takes a refund amount in yuan. OK
 * converts the entry to fen, checks it against orderMoney and writes any error into the line that
 * shows the order amount. Only a valid amount dismisses the dialog and reaches ok; cancel
 * dismisses and calls cancel.
 */
package cn.midelor.enterprise.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.utils.DateUtil;

import java.math.BigDecimal;

/**
 * 输入退款金额（元）。金额为空、为 0 或超过订单金额时在框内提示；否则 ok(分)。
 */
public class RefundDialog extends Dialog {

    public interface ConfirmListener {
        void ok(long refundMoney);

        void cancel();
    }

    public RefundDialog(Context context, String title, int code, final long orderMoney,
        final ConfirmListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        root.addView(tvTitle);
        final TextView tvMsg = new TextView(context);
        // This line doubles as the error line, so after a failed check the order amount is no
        // longer shown.
        tvMsg.setText("订单金额：" + MainApplication.feeFh + DateUtil.formatMoneyUtils(orderMoney));
        root.addView(tvMsg);
        final EditText etMoney = new EditText(context);
        etMoney.setHint("退款金额（元）");
        etMoney.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        root.addView(etMoney);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        Button ok = new Button(context);
        ok.setText("确定");
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(buttons);
        setContentView(root);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long money;
                try {
                    // Moves the point two places and drops the rest, so "12.5" gives 1250 and
                    // "12.345" gives 1234; an empty or malformed entry throws
                    // NumberFormatException and counts as 0.
                    money = new BigDecimal(etMoney.getText().toString().trim()).movePointRight(2).longValue();
                } catch (NumberFormatException e) {
                    money = 0;
                }
                // Zero or less, which includes a parse failure, asks for an amount; orderMoney is
                // in the same unit, so an entry of "100" against orderMoney 5000 gives 10000 and
                // is refused.
                if (money <= 0) {
                    tvMsg.setText("请输入退款金额");
                } else if (money > orderMoney) {
                    tvMsg.setText("退款金额不能大于订单金额");
                } else {
                    dismiss();
                    listener.ok(money);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.cancel();
            }
        });
    }
}
