/*
 * Picks a guide text and a short key from the payment type and shows the text in a translucent
 * full-screen dialog. On the confirm tap it saves "1" under the merchant id joined with that key,
 * then closes.
 */
package cn.midelor.enterprise.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.utils.PreferenceUtil;

/**
 * 扫码收款的使用引导（按支付类型）；点"知道了"后记下该类型已看过，二维码界面不再自动打开。
 */
public class GuideDialog extends Dialog {

    public GuideDialog(Activity context, String payType) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_guide);
        final String key;
        int text;
        // Checks run in order: PAY_QQ_NATIVE values by exact match, then anything containing
        // PAY_ZFB_NATIVE, then PAY_JINGDONG_NATIVE ignoring case. Every other type, unknown ones
        // included, gets the wx text. payType must be non-null.
        if (payType.equals(MainApplication.PAY_QQ_NATIVE) || payType.equals(MainApplication.PAY_QQ_NATIVE1)) {
            key = "qqPay";
            text = R.string.tv_guide_qq;
        } else if (payType.contains(MainApplication.PAY_ZFB_NATIVE)) {
            key = "zfbPay";
            text = R.string.tv_guide_zfb;
        } else if (payType.equalsIgnoreCase(MainApplication.PAY_JINGDONG_NATIVE)) {
            key = "jdPay";
            text = R.string.tv_guide_jd;
        } else {
            key = "wxPay";
            text = R.string.tv_guide_wx;
        }
        ((TextView) findViewById(R.id.tv_guide_info)).setText(text);
        findViewById(R.id.btn_guide_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key includes the merchant id, so each merchant keeps its own flag per type,
                // such as the merchant id followed by "qqPay". Closing by the back key saves
                // nothing.
                PreferenceUtil.commitString(MainApplication.getMchId() + key, "1");
                dismiss();
            }
        });
    }
}
