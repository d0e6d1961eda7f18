package cn.midelor.enterprise.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.midelor.enterprise.bussiness.model.WxCard;

import java.util.List;

/**
 * 订单使用的微信卡券列表（每张一行：卡券 code），“关闭”后 cancel()。
 */
public class WxCardDialog extends Dialog {

    public interface ConfirmListener {
        void cancel();
    }

    public WxCardDialog(Activity context, List<WxCard> list, final ConfirmListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (list != null) {
            for (WxCard card : list) {
                TextView tv = new TextView(context);
                tv.setText(card.getCardCode());
                root.addView(tv);
            }
        }
        Button close = new Button(context);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.cancel();
            }
        });
        root.addView(close);
        setContentView(root);
    }
}
