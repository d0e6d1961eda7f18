/*
 * Opens a web registration page in its own screen. A caller passes the address through
 * startActivity, which stores it under the "url" extra, and onCreate reads that same extra back
 * and loads it into the layout's web view.
 */
package cn.midelor.enterprise.ui.activity.webView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.TemplateActivity;

/**
 * 在网页中注册：打开服务器给出的在线注册地址。
 */
public class WebViewActivityRegister extends TemplateActivity {

    private WebView webView;

    /**
     * The extra key written here must match the one onCreate reads, or the page loads nothing.
     */
    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivityRegister.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        webView = getViewById(R.id.wv_content);
        // Links of the registration page stay in this screen.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void setupTitleBar() {
        // The parent prepares the bar first; this then shows the back button and the
        // online-registration title.
        super.setupTitleBar();
        titleBar.setLeftButtonVisible(true);
        titleBar.setTitle(R.string.tv_register_online);
    }
}
