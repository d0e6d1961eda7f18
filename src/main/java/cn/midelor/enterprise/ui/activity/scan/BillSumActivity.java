/*
 * Shows whether the merchant is bound to the daily bill summary and toggles that binding. The
 * button starts disabled while chexkMerchantBind fetches the current state. That call and
 * merchantBind both report through a new Listener, which stores the state in bound, updates both
 * texts and enables the button. A click asks for the opposite of bound.
 */
package cn.midelor.enterprise.ui.activity.scan;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.midelor.enterprise.bussiness.logica.bill.BillSumManager;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.TemplateActivity;

/**
 * 账单汇总：显示商户是否已绑定每日账单汇总，按钮绑定或解除绑定。
 */
public class BillSumActivity extends TemplateActivity {

    private TextView tv_bind_state;

    private Button btn_bind;

    /**
     * Holds the last state the server reported; it stays false until the first successful
     * response.
     */
    private boolean bound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_sum);
        tv_bind_state = getViewById(R.id.tv_bind_state);
        btn_bind = getViewById(R.id.btn_bind);
        // The button stays disabled until a state has arrived, so a click can never act on the
        // default false.
        btn_bind.setEnabled(false);
        btn_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the inverse of the last known state; what is shown afterwards comes from
                // the response, not from this request.
                BillSumManager.getInstance().merchantBind(!bound, new Listener());
            }
        });
        BillSumManager.getInstance().chexkMerchantBind(new Listener());
    }

    /** 两个请求都返回绑定后的状态。 */
    private class Listener extends UINotifyListener<Boolean> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showLoading(false, R.string.public_loading);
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
        public void onSucceed(Boolean result) {
            super.onSucceed(result);
            dismissLoading();
            // A null result keeps the previous state and texts, and the button stays disabled if
            // no state has arrived yet.
            if (result != null) {
                bound = result;
                tv_bind_state.setText(bound ? R.string.tx_bill_sum_bound : R.string.tx_bill_sum_unbound);
                btn_bind.setText(bound ? R.string.bt_bill_sum_unbind : R.string.bt_bill_sum_bind);
                btn_bind.setEnabled(true);
            }
        }
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setLeftButtonVisible(true);
        titleBar.setTitle(R.string.title_bill_sum);
    }
}
