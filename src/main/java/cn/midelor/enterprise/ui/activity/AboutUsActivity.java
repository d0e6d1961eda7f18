/*
 * Shows the app name with its version, and opens the payment agreement page when the protocol row
 * is tapped. setupTitleBar keeps the inherited setup and adds a back button and this screen's
 * title.
 */
package cn.midelor.enterprise.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.utils.AppHelper;

/**
 * 关于我们：应用名称与版本，支付协议页（ContentTextActivity）。
 */
public class AboutUsActivity extends TemplateActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        TextView tv_ver = getViewById(R.id.tv_ver);
        // The label joins the app name, " V" and the version name, for example "<name> V1.2.0".
        tv_ver.setText(getString(R.string.app_name) + " V" + AppHelper.getVerName(this));
        getViewById(R.id.ly_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement address is the push-money base URL plus the scan-agreement path,
                // with the merchant id as the mchId query value. The page title is
                // title_common_question2.
                ContentTextActivity.startActivity(AboutUsActivity.this, MainApplication.getPushMoneyUrl()
                    + "spay/qreProtocol/scanAgreement?mchId=" + MainApplication.getMchId(), R.string.title_common_question2);
            }
        });
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setLeftButtonVisible(true);
        titleBar.setTitle(R.string.title_aboutus);
    }
}
