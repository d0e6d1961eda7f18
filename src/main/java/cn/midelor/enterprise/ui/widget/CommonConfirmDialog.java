/*
 * Builds a confirm dialog from the given title, message and button labels. Each button closes the
 * dialog first and then calls the matching listener method if a listener was given.
 */
package cn.midelor.enterprise.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.midelor.enterprise.hy001s.wft.pos.R;

/**
 * Confirm dialog with a title, a message and OK/cancel; each button dismisses, then reports to the
 * ConfirmListener.
 */
public class CommonConfirmDialog extends Dialog
{
    public CommonConfirmDialog(Context context, String title, String msg, String okStr, String cancelStr,
        final ConfirmListener listener)
    {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own background show without the
        // default frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.common_confirm_dialog);
        // Taps outside do not close it; the back key still cancels as for any Dialog, without
        // calling the listener.
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.content)).setText(msg);
        Button ok = (Button) findViewById(R.id.btnOk);
        Button cancel = (Button) findViewById(R.id.btnCancel);
        // Labels are set as given, so a null or empty string leaves that button blank.
        ok.setText(okStr);
        cancel.setText(cancelStr);
        ok.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
                // With a null listener the buttons only close the dialog.
                if (listener != null)
                {
                    listener.ok();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
                if (listener != null)
                {
                    listener.cancel();
                }
            }
        });
    }

    public interface ConfirmListener
    {
        void ok();

        void cancel();
    }
}
