package cn.midelor.enterprise.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 两项选择框（如照片来源"相册"/"相机"）：第一项调 onTow，第二项调 onOne。
 */
public class SelectTowDialog extends Dialog {

    public interface OnSelectTowListener {
        void onOne();

        void onTow();
    }

    public SelectTowDialog(Context context, String title, String[] labels, final OnSelectTowListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setTextSize(18);
        tvTitle.setPadding(24, 24, 24, 24);
        root.addView(tvTitle);
        root.addView(item(context, labels[0], new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTow();
            }
        }));
        root.addView(item(context, labels[1], new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOne();
            }
        }));
        setContentView(root);
    }

    private static TextView item(Context context, String label, View.OnClickListener click) {
        TextView tv = new TextView(context);
        tv.setText(label);
        tv.setTextSize(16);
        tv.setPadding(24, 24, 24, 24);
        tv.setOnClickListener(click);
        return tv;
    }
}
