/*
 * Shows a title-less dialog that cannot be cancelled, with a message and an optional cancel button
 * whose click is passed to HandleBtn. With a null handler the button is hidden, and because the
 * back key cannot close the dialog, only the caller's dismiss() removes it.
 */
package cn.midelor.enterprise.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.midelor.enterprise.hy001s.wft.pos.R;

/**
 * 请求进行中的提示框：一段文字与一个"取消"按钮；按钮交给 HandleBtn（为 null 时不显示按钮）。
 */
public class ProgressInfoDialog extends Dialog {

    public interface HandleBtn {
        void handleOkBtn();
    }

    public ProgressInfoDialog(Activity context, String msg, final HandleBtn handleBtn) {
        super(context);
        // The title feature must be requested before setContentView, because Android refuses
        // window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.dialog_progress_info);
        setCancelable(false);
        ((TextView) findViewById(R.id.tv_progress_info)).setText(msg);
        Button cancel = (Button) findViewById(R.id.btn_progress_cancel);
        if (handleBtn == null) {
            cancel.setVisibility(View.GONE);
        } else {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the handler runs here; this click does not dismiss the dialog.
                    handleBtn.handleOkBtn();
                }
            });
        }
    }
}
