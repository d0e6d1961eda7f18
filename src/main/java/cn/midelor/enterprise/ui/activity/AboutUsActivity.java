package cn.midelor.enterprise.ui.activity;

import android.content.Context;
import android.content.Intent;

/**
 * 关于我们。
 */
public class AboutUsActivity extends BaseActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }
}
