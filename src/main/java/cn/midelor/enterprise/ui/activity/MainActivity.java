package cn.midelor.enterprise.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 主界面（账单、收款、管理等标签）。
 */
public class MainActivity extends BaseActivity {

    public static void startActivity(Context context, String fromTag) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("fromTag", fromTag);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
