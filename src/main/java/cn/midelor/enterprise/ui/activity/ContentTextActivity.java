/*
 * Shows one web page whose URL and title resource arrive as intent extras set by startActivity;
 * callers such as the about screen build the URL themselves.
 */
package cn.midelor.enterprise.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.midelor.enterprise.hy001s.wft.pos.R;

/**
 * 显示一个网页或 assets 中的文本页面（帮助、协议），标题取自传入的字符串资源。
 */
public class ContentTextActivity extends TemplateActivity {

    private WebView webView;

    /**
     * titleRes must be a string resource id; it travels as the int extra "title".
     */
    public static void startActivity(Context context, String url, int titleRes) {
        Intent intent = new Intent(context, ContentTextActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", titleRes);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        webView = getViewById(R.id.wv_content);
        // Links open inside this screen rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        // The page loads once in onCreate and is not reloaded when the screen comes back to the
        // front.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setLeftButtonVisible(true);
        titleBar.setTitle(getIntent().getIntExtra("title", 0));
    }
}
