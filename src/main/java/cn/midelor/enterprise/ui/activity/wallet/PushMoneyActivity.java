package cn.midelor.enterprise.ui.activity.wallet;

import android.content.Context;
import android.content.Intent;

import cn.midelor.enterprise.bussiness.model.Blance;
import cn.midelor.enterprise.ui.activity.BaseActivity;

/**
 * 提现。
 */
public class PushMoneyActivity extends BaseActivity {

    public static void startActivity(Context context, Blance blance) {
        Intent intent = new Intent(context, PushMoneyActivity.class);
        intent.putExtra("blance", blance);
        context.startActivity(intent);
    }
}
