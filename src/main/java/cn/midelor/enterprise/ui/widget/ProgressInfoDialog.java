package cn.midelor.enterprise.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 等待框：转圈、提示文字与一个按钮（按钮交给 HandleBtn，由调用方决定是否中断）。
 */
public class ProgressInfoDialog extends Dialog {

    public interface HandleBtn {
        void handleOkBtn();
    }

    public ProgressInfoDialog(Context context, String msg, final HandleBtn handleBtn) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(new ProgressBar(context));
        TextView tv = new TextView(context);
        tv.setText(msg);
        root.addView(tv);
        if (handleBtn != null) {
            Button btn = new Button(context);
            btn.setText("取消");
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleBtn.handleOkBtn();
                }
            });
            root.addView(btn);
        }
        setContentView(root);
    }
}
