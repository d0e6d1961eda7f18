/*
 * Shows the page at the "url" extra inside an in-app WebView, under the shared title bar with a
 * back button.
 */
package cn.midelor.enterprise.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.midelor.enterprise.hy001s.wft.pos.R;

/**
 * 网页（账户提现页）：在本页打开 "url"。
 */
public class WebViewActivity extends TemplateActivity {

    /**
     * onCreate reads the same "url" key. A missing extra means loadUrl receives null.
     */
    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        WebView webView = getViewById(R.id.wv_content);
        // With a plain WebViewClient set, links on the page load in this WebView instead of being
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setLeftButtonVisible(true);
        titleBar.setTitle(R.string.title_push_money);
    }
}
