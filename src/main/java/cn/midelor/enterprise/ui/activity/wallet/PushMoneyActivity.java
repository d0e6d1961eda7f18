/*
 * Withdraws money from the account balance. The balance comes from the intent or, if absent, from
 * PushMoneyManager.accBalQuery, and is kept in blance for both display and the upper-limit check.
 * withdraw() turns the typed yuan amount into whole fen and checks it is positive and within the
 * balance. It then asks accountWithdrawals for a withdrawal page, which opens in WebViewActivity
 * while this screen closes.
 */
package cn.midelor.enterprise.ui.activity.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.midelor.enterprise.bussiness.logica.bill.PushMoneyManager;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.Blance;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.TemplateActivity;
import cn.midelor.enterprise.ui.activity.WebViewActivity;
import cn.midelor.enterprise.utils.DateUtil;
import cn.midelor.enterprise.utils.StringUtil;

import java.math.BigDecimal;

/**
 * 提现：显示余额（未带余额时先查询），输入金额（元）后 accountWithdrawals，在 WebViewActivity 打开返回的提现页。
 */
public class PushMoneyActivity extends TemplateActivity {

    private TextView tv_balance;

    private EditText et_money;

    /**
     * Null until a balance arrives; while it is null, withdraw() skips the balance-limit check.
     */
    private Blance blance;

    public static void startActivity(Context context, Blance blance) {
        Intent intent = new Intent(context, PushMoneyActivity.class);
        intent.putExtra("blance", blance);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_money);
        tv_balance = getViewById(R.id.tv_balance);
        et_money = getViewById(R.id.et_money);
        blance = (Blance) getIntent().getSerializableExtra("blance");
        if (blance != null) {
            showBlance();
        } else {
            // Only success is handled. A failed query leaves the balance text unchanged and blance
            // null.
            PushMoneyManager.getInstance().accBalQuery(new UINotifyListener<Blance>() {
                @Override
                public void onSucceed(Blance result) {
                    super.onSucceed(result);
                    if (result != null) {
                        blance = result;
                        showBlance();
                    }
                }
            });
        }
        getViewById(R.id.btn_withdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withdraw();
            }
        });
    }

    private void showBlance() {
        // The balance string is a whole number in the same fen unit as the withdrawal amount,
        // formatted here for display.
        tv_balance.setText(DateUtil.formatMoneyUtils(Long.parseLong(blance.getAcNoBlance())));
    }

    private void withdraw() {
        long money;
        try {
            // Yuan to fen: "12.34" becomes 1234. "12.345" gives 1234.5, which longValueExact
            // rejects, so too many decimals, blank input or non-numeric input all end up as 0
            // below.
            money = new BigDecimal(et_money.getText().toString().trim()).movePointRight(2).longValueExact();
        } catch (Exception e) {
            money = 0;
        }
        // Catches zero, negative amounts and every input rejected by the conversion above.
        if (money <= 0) {
            showToastInfo(R.string.tx_push_money_input);
            return;
        }
        // Both sides are in fen, e.g. a balance of "5000" allows at most 50.00 yuan.
        if (blance != null && money > Long.parseLong(blance.getAcNoBlance())) {
            showToastInfo(R.string.tx_push_money_over);
            return;
        }
        // The amount in fen is passed as the last argument, after the listener.
        PushMoneyManager.getInstance().accountWithdrawals(new UINotifyListener<Blance>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                showLoading(false, R.string.public_submitting);
            }

            @Override
            public void onError(Object object) {
                super.onError(object);
                dismissLoading();
                if (object != null) {
                    showToastInfo(object.toString());
                }
            }

            @Override
            public void onSucceed(Blance result) {
                super.onSucceed(result);
                dismissLoading();
                // A result without a URL only dismisses the loading dialog and keeps the screen
                // open.
                if (result != null && !StringUtil.isEmptyOrNull(result.getRespurl())) {
                    WebViewActivity.startActivity(PushMoneyActivity.this, result.getRespurl());
                    finish();
                }
            }
        }, money);
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setLeftButtonVisible(true);
        titleBar.setTitle(R.string.title_push_money);
    }
}
