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
}
