/*
 * Wires three taps on the layout: the two language views report to one HandleBtn with a flag, and
 * the cancel button reports to HandleBtnCancle. Every tap dismisses the dialog first.
 */
package cn.midelor.enterprise.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import cn.midelor.enterprise.hy001s.wft.pos.R;

/**
 * 语言选择：简体中文（handleOkBtn(true)）或繁體中文（handleOkBtn(false)），取消。
 */
public class LanguageDialogInfo extends Dialog
{
    public interface HandleBtn
    {
        void handleOkBtn(Boolean lang);
    }

    public interface HandleBtnCancle
    {
        void handleCancleBtn();
    }

    /**
     * Both callbacks are called without a null check, so both must be given.
     */
    public LanguageDialogInfo(Context context, final HandleBtn handleBtn, final HandleBtnCancle cancleBtn)
    {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent background lets only the layout's own shape show.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.dialog_language);
        findViewById(R.id.tv_lang_cn).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The dialog is dismissed before calling out, so it is already closing when the
                // caller reacts.
                dismiss();
                handleBtn.handleOkBtn(true);
            }
        });
        findViewById(R.id.tv_lang_tw).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
                handleBtn.handleOkBtn(false);
            }
        });
        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The back key still closes the dialog as for any Dialog, without calling either
                // callback.
                dismiss();
                cancleBtn.handleCancleBtn();
            }
        });
    }
}
