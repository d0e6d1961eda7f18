package cn.midelor.enterprise.ui.activity.scan;

import android.content.Context;
import android.content.Intent;
import cn.midelor.enterprise.ui.activity.BaseActivity;

/**
 * 扫码（退款、核销等，按 payType）。
 */
public class CaptureActivity extends BaseActivity {

    public static void startActivity(Context context, String payType) {
        Intent intent = new Intent(context, CaptureActivity.class);
        intent.putExtra("payType", payType);
        context.startActivity(intent);
    }

    /**
     * 重新扫码支付一笔未支付的订单（订单详情的“再次支付”）：订单号、金额（分）、交易类型。
     */
    public static void startActivitys(Context context, String outTradeNo, String money, String tradeType, int isAgain) {
        Intent intent = new Intent(context, CaptureActivity.class);
        intent.putExtra("outTradeNo", outTradeNo);
        intent.putExtra("money", money);
        intent.putExtra("tradeType", tradeType);
        intent.putExtra("isAgain", isAgain);
        context.startActivity(intent);
    }
}
