/*
 * Fills a layout with the title, message and button labels, keeping the layout's own text wherever
 * a given string is null or empty. setListener then wires both buttons from the flag. For
 * SUBMIT_COUPON_INFO they call the listener set through setmOnSubmitCouponListener; for any other
 * flag they go to the HandleBtn and HandleBtnCancle passed in, each only if non-null. Every click
 * dismisses the dialog before calling out.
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
import cn.midelor.enterprise.utils.StringUtil;

/**
 * 提示框 with a title, a message and OK/cancel buttons. Each button dismisses the dialog first and
 * then reports to the HandleBtn given (SUBMIT_COUPON_INFO reports to its OnSubmitCouponListener).
 */
public class DialogInfo extends Dialog
{
    /**
     * flag values passed by the callers; only SUBMIT_COUPON_INFO changes what the buttons call.
     */
    public static final int FLAG = 0, REGISTFLAG = 2, SUBMIT_COUPON_INFO = 7, NETWORKSTATUE = 8, UNIFED_DIALOG = 12;

    /**
     * Found once in the constructor and kept for setListener and setBtnOkText.
     */
    private TextView tvTitle, content;

    private Button btnOk;

    private TextView btnCancel;

    /**
     * Used by both buttons when the flag is not SUBMIT_COUPON_INFO.
     */
    private HandleBtn handleBtn;

    /**
     * Called only on cancel, after handleBtn.
     */
    private HandleBtnCancle cancleBtn;

    private OnSubmitCouponListener mOnSubmitCouponListener;

    public DialogInfo(Context context, String title, String msg, String btnOkStr, int flag, HandleBtn handleBtn,
        HandleBtnCancle cancleBtn)
    {
        // A null cancel label keeps the layout's cancel text.
        this(context, title, msg, btnOkStr, null, flag, handleBtn, cancleBtn);
    }

    public DialogInfo(Context context, String title, String msg, String btnOkStr, String btnCancelStr, int flag,
        HandleBtn handleBtn, HandleBtnCancle cancleBtn)
    {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent background lets only the layout's own shape show.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.dialog_info);
        // Only the buttons or the back key close it.
        setCanceledOnTouchOutside(false);
        this.handleBtn = handleBtn;
        this.cancleBtn = cancleBtn;
        tvTitle = (TextView) findViewById(R.id.tv_title);
        content = (TextView) findViewById(R.id.content);
        btnOk = (Button) findViewById(R.id.btnOk);
        btnCancel = (TextView) findViewById(R.id.btnCancel);
        if (!StringUtil.isEmptyOrNull(title))
        {
            tvTitle.setText(title);
        }
        content.setText(msg);
        if (!StringUtil.isEmptyOrNull(btnOkStr))
        {
            btnOk.setText(btnOkStr);
        }
        if (!StringUtil.isEmptyOrNull(btnCancelStr))
        {
            btnCancel.setText(btnCancelStr);
        }
        // Must run after the views are found, since it sets listeners on them.
        setListener(flag);
    }

    private void setListener(final int flag)
    {
        btnOk.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
                // The flag is fixed when the listeners are made, but the coupon listener is read
                // at click time, so it can be set after construction as long as that happens
                // before a click.
                if (flag == SUBMIT_COUPON_INFO)
                {
                    // For SUBMIT_COUPON_INFO the HandleBtn passed in is never called.
                    mOnSubmitCouponListener.onSubmitCouponListenerOk();
                }
                else if (handleBtn != null)
                {
                    handleBtn.handleOkBtn();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
                if (flag == SUBMIT_COUPON_INFO)
                {
                    mOnSubmitCouponListener.onSubmitCouponListenerCancel();
                    return;
                }
                // On cancel both callbacks can run: handleBtn first, then cancleBtn, when a caller
                // passes both.
                if (handleBtn != null)
                {
                    handleBtn.handleCancleBtn();
                }
                if (cancleBtn != null)
                {
                    cancleBtn.handleCancleBtn();
                }
            }
        });
    }

    /**
     * Replaces the OK label (used for a count-down on the label).
     */
    public void setBtnOkText(String text)
    {
        btnOk.setText(text);
    }

    /**
     * Required for SUBMIT_COUPON_INFO, whose buttons call it.
     */
    public void setmOnSubmitCouponListener(OnSubmitCouponListener listener)
    {
        this.mOnSubmitCouponListener = listener;
    }

    public interface HandleBtn
    {
        void handleOkBtn();

        void handleCancleBtn();
    }

    public interface HandleBtnCancle
    {
        void handleCancleBtn();
    }

    /**
     * 确定提交卡券代金券
     */
    public interface OnSubmitCouponListener
    {
        void onSubmitCouponListenerOk();

        void onSubmitCouponListenerCancel();
    }
}
