package cn.midelor.enterprise.ui.activity;

import android.content.Context;
import android.content.Intent;

/**
 * 修改密码。
 */
public class ChanagePwdActivity extends BaseActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ChanagePwdActivity.class));
    }
}
