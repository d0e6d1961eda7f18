package cn.midelor.enterprise.ui.activity;

import android.content.Context;
import android.content.Intent;

/**
 * 显示一个网页或 assets 中的文本页面（帮助、协议）。
 */
public class ContentTextActivity extends TemplateActivity {

    public static void startActivity(Context context, String url, int titleRes) {
        Intent intent = new Intent(context, ContentTextActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", titleRes);
        context.startActivity(intent);
    }
}
