/*
 * Collects a fixed amount in yuan and an optional remark for the collection code. The amount must
 * parse as a positive number with at most two decimals. The result goes out as one string through
 * HandlerManager, which the code screen receives, and this screen then closes.
 */
package cn.midelor.enterprise.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.utils.HandlerManager;

/**
 * 设置收款码的固定金额（元）与备注；确定后以消息 9（"金额" 或 "金额|备注"）交回收款码界面。
 */
public class SetCodeMoneyActivity extends TemplateActivity {

    private EditText etMoney;

    private EditText etRemark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_code_money);
        etMoney = getViewById(R.id.et_code_money);
        etRemark = getViewById(R.id.et_code_remark);
        Button confirm = getViewById(R.id.btn_code_money_ok);
        setButBgAndFont(confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String money = etMoney.getText().toString().trim();
                double yuan;
                try {
                    // Text that will not parse, the empty string included, becomes 0, so it is
                    // rejected by the same check as zero or negative amounts.
                    yuan = Double.parseDouble(money);
                } catch (NumberFormatException e) {
                    yuan = 0;
                }
                if (yuan <= 0) {
                    showToastInfo(R.string.tx_code_money_empty);
                    return;
                }
                // Counts the characters from the point onward, the point included. "12.34" gives 5
                // - 2 = 3 and passes, while "12.345" gives 6 - 2 = 4 and is refused. A trailing
                // "12." gives 1 and passes.
                if (money.contains(".") && money.length() - money.indexOf('.') > 3) {
                    showToastInfo(R.string.tx_code_money_decimal);
                    return;
                }
                String remark = etRemark.getText().toString().trim();
                // SETCODEMONEY is passed as both of the first two arguments. The remark is joined
                // with "|" only when it is non-empty, so the receiver gets either "money" or
                // "money|remark". The amount goes out as the trimmed text typed, not the parsed
                // double.
                HandlerManager.notifyMessage(HandlerManager.SETCODEMONEY, HandlerManager.SETCODEMONEY, remark.length() == 0 ? money : money + "|" + remark);
                finish();
            }
        });
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setTitle(R.string.tv_code_set_moeny);
        titleBar.setLeftButtonVisible(true);
    }
}
