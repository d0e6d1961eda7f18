package cn.midelor.enterprise.ui.activity;

import android.content.Context;
import android.content.Intent;

/**
 * 网页。
 */
public class WebViewActivity extends BaseActivity {

    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
