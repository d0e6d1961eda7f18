/*
 * Shows a verified card coupon as a column of label-plus-value text rows built in code. The WxCard
 * comes from the intent extra that startActivity puts in. Without that extra, the page shows only
 * its title.
 */
package cn.midelor.enterprise.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.midelor.enterprise.bussiness.model.WxCard;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.TemplateActivity;
import cn.midelor.enterprise.utils.DateUtil;

/**
 * 卡券核销详情：卡券标题、商户、卡券 code、卡券 id、领券用户、核销时间、使用说明。
 */
public class VerificationDetails extends TemplateActivity {

    public static void startActivity(Context context, WxCard wxCard) {
        Intent it = new Intent(context, VerificationDetails.class);
        it.putExtra("wxCard", wxCard);
        context.startActivity(it);
    }

    private LinearLayout content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders_plain);
        content = (LinearLayout) getViewById(R.id.ly_content);
        WxCard card = (WxCard) getIntent().getSerializableExtra("wxCard");
        if (card != null) {
            row("卡券名称：", card.getTitle());
            row("商户名称：", card.getBrandName());
            row("卡券code：", card.getCardCode());
            row("卡券ID：", card.getCardId());
            row("领券用户：", card.getNickName());
            // A use time of 0 or less counts as not set and shows an empty value instead of a
            // formatted date.
            row("核销时间：", card.getUseTime() > 0 ? DateUtil.formatTime(card.getUseTime()) : "");
            row("使用说明：", card.getDescription());
        }
    }

    private void row(String label, String value) {
        TextView tv = new TextView(this);
        tv.setPadding(24, 12, 24, 12);
        // A null value prints just the label, never the text "null".
        tv.setText(label + (value == null ? "" : value));
        content.addView(tv);
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setLeftButtonVisible(true);
        titleBar.setTitle("核销详情");
    }
}
