package cn.midelor.enterprise.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import cn.midelor.enterprise.ui.activity.BaseActivity;

/**
 * 退款密码设置。
 */
public class TuiKuanPwdSettingActivity extends BaseActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, TuiKuanPwdSettingActivity.class));
    }
}
