/*
 * Collects a payment for the amount typed in yuan, in one of two ways. Both buttons first turn the
 * text into cents through cents(), which refuses empty or non-positive amounts. The QR button
 * places a native-pay order and opens ShowQRcodeActivity with the returned QRcodeInfo. The scan
 * button passes the cents string to CaptureActivity under the micropay type, tagged "PayActivity".
 */
package cn.midelor.enterprise.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.logica.order.OrderManager;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.QRcodeInfo;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.scan.CaptureActivity;

/**
 * 收款：输入金额（元），出示收款二维码或扫顾客的付款码。
 */
public class PayActivity extends TemplateActivity {

    private EditText etMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        etMoney = getViewById(R.id.et_pay_money);
        getViewById(R.id.btn_pay_qrcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cents = cents();
                if (cents != null) {
                    toNativePay(cents);
                }
            }
        });
        getViewById(R.id.btn_pay_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cents = cents();
                if (cents != null) {
                    // The amount goes on as the cents string, not yuan. The micropay type and the
                    // "PayActivity" tag are what CaptureActivity receives for this flow.
                    CaptureActivity.startActivity(PayActivity.this, MainApplication.PAY_WX_MICROPAY, "PayActivity", cents);
                }
            }
        });
    }

    /** 金额（分）；为空或为 0 时提示并返回 null。 */
    private String cents() {
        // OrderManager.getMoney turns the yuan text into a cents string. An empty result counts as
        // no amount, and the length check comes before parseLong so the empty case never reaches
        // the parse.
        String cents = OrderManager.getInstance().getMoney(etMoney.getText().toString());
        if (cents.length() == 0 || Long.parseLong(cents) <= 0) {
            showToastInfo(R.string.tx_code_money_empty);
            return null;
        }
        return cents;
    }

    /** 以商户开通的第一种扫码支付方式下单，成功后出示二维码。 */
    private void toNativePay(String cents) {
        // Falls back to the first type when none of the four is in the merchant's service types.
        String type = MainApplication.PAY_WX_NATIVE;
        for (String t : new String[] {MainApplication.PAY_WX_NATIVE, MainApplication.PAY_ZFB_NATIVE, MainApplication.PAY_QQ_NATIVE, MainApplication.PAY_JINGDONG_NATIVE}) {
            // The service-type string is wrapped in "|" on both sides so only whole entries match.
            // If it is "a|b", the test looks for "|b|" inside "|a|b|" and cannot match a longer
            // entry such as "ab". The array order sets the priority when several match.
            if (("|" + MainApplication.getServiceType() + "|").contains("|" + t + "|")) {
                type = t;
                break;
            }
        }
        // The loading dialog opened in onPreExecute is dismissed in both onError and onSucceed. A
        // null error or result only removes the dialog and shows nothing.
        OrderManager.getInstance().unifiedNativePay(cents, type, 0L, null, null, new UINotifyListener<QRcodeInfo>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                loadDialog(PayActivity.this, R.string.tv_pay_prompt);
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
            public void onSucceed(QRcodeInfo result) {
                super.onSucceed(result);
                dismissLoading();
                if (result != null) {
                    ShowQRcodeActivity.startActivity(result, PayActivity.this);
                }
            }
        });
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setTitle(R.string.collect_money);
        titleBar.setLeftButtonVisible(true);
    }
}
