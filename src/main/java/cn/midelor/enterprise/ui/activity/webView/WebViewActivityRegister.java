package cn.midelor.enterprise.ui.activity.webView;

import android.content.Context;
import android.content.Intent;

import cn.midelor.enterprise.ui.activity.TemplateActivity;

/**
 * 在网页中注册。
 */
public class WebViewActivityRegister extends TemplateActivity {

    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivityRegister.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
