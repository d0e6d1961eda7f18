/*
 * Shows a title-less dialog on a transparent window with a message, an OK button and a cancel
 * text, and acts on the taps according to flagMore. The constructor picks one of three layouts and
 * sets it. initView then binds the views and fills the texts, and setLinster wires the two buttons
 * on those bound fields, so setLinster must run after initView. A button can finish the hosting
 * Activity or call HandleBtn, HandleBtnCancle, OnItemLongDelListener or OnSubmitCouponListener.
 * The last two are given through setters after construction and must be set before the user taps.
 */
package cn.midelor.enterprise.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.WelcomeActivity;
import cn.midelor.enterprise.utils.StringUtil;

public class NewDialogInfo extends Dialog
{

    private TextView title, content, content1, content2;

    private TextView tv_title;

    private Button btnOk;

    private HandleBtn handleBtn;

    private HandleBtnCancle cancleBtn;

    private ViewGroup mRootView;

    private View line_img, line_img_bt;

    private Context context;

    private TextView btnCancel;

    /**
     * These flags choose the layout and what each button does. A flag that a button's switch does
     * not list only dismisses the dialog.
     */
    public static final int FLAG = 0, SUBMIT = 1, REGISTFLAG = 2, EXITAUTH = 3, EXITAUTHLOGIN = 4, SUBMITSHOPINFO = 5,
        SUBMIT_DEL_COUPON_INFO = 6, SUBMIT_COUPON_INFO = 7, NETWORKSTATUE = 8, SUBMIT_SHOP = 9, SCAN_PAY = 10,
        VARD = 11,UNIFED_DIALOG=12,WALLRT_PHONE_PROMT=13,WALLRT_PHONE_IMAGE=14;

    private int position;

    private OnItemLongDelListener mDelListener;

    private OnSubmitCouponListener mOnSubmitCouponListener;

    public NewDialogInfo(Context context, String content, String btnOkStr, final int flagMore, String tv_title,
        HandleBtn handleBtn)
    {
        super(context);
        // This must come before setContentView, because a window feature can't be requested once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // Every flag but WALLRT_PHONE_PROMT and WALLRT_PHONE_IMAGE uses new_dialog_info, so all
        // three layouts must define the ids read in initView.
        if (flagMore==WALLRT_PHONE_PROMT){
            mRootView = (ViewGroup) getLayoutInflater().inflate(R.layout.wallet_dialog_phone_promt, null);
        }else if (flagMore==WALLRT_PHONE_IMAGE){
            mRootView = (ViewGroup) getLayoutInflater().inflate(R.layout.wallet_dialog_uploadimage_promt, null);
        }else{
            mRootView = (ViewGroup) getLayoutInflater().inflate(R.layout.new_dialog_info, null);
        }
        setCanceledOnTouchOutside(false);
        setContentView(mRootView);
        this.context = context;
        // A null handleBtn leaves the field null. Only REGISTFLAG checks for that, so SUBMIT_SHOP,
        // EXITAUTH, VARD, UNIFED_DIALOG and WALLRT_PHONE_IMAGE need a non-null handler.
        if (handleBtn != null)
        {
            this.handleBtn = handleBtn;
        }
        initView(content, btnOkStr, flagMore, tv_title);
        setLinster(flagMore);
    }

    public void setBtnOkText(String string)
    {
        if (btnOk != null)
        {
            btnOk.setText(string);
        }
    }

    public void setMessage(String msg)
    {
        // Unlike initView, this sets the text even when msg is empty.
        content.setText(msg);
    }

    /**
     * The stored position is handed back to onItemLongDelMessage when OK is tapped with
     * SUBMIT_DEL_COUPON_INFO.
     */
    public void setmDelListener(OnItemLongDelListener mDelListener, int position)
    {
        this.mDelListener = mDelListener;
        this.position = position;
    }

    public void setmOnSubmitCouponListener(OnSubmitCouponListener mOnSubmitCouponListener)
    {
        this.mOnSubmitCouponListener = mOnSubmitCouponListener;
    }

    private void setLinster(final int flagMore)
    {
        btnCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The dialog closes first, then the flag's action runs. EXITAUTH calls cancleBtn
                // only if it is set, and SUBMIT_COUPON_INFO needs mOnSubmitCouponListener.
                dismiss();
                switch (flagMore)
                {

                    case EXITAUTH:// 想退出权限
                        if (cancleBtn != null)
                        {
                            cancleBtn.handleCancleBtn();
                        }
                        break;
                    case SUBMIT_COUPON_INFO:
                        mOnSubmitCouponListener.onSubmitCouponListenerCancel();
                        break;
                }
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
                switch (flagMore)
                {
                    case FLAG:
                    case NETWORKSTATUE:
                        // cancel() after dismiss() still notifies any OnCancelListener set on the
                        // dialog. Finishing the Activity needs context to be an Activity, or the
                        // cast throws.
                        NewDialogInfo.this.cancel();
                        ((Activity) context).finish();
                        break;
                    case SUBMIT_SHOP:
                        handleBtn.handleOkBtn();
                        NewDialogInfo.this.cancel();
                        break;
                    case EXITAUTH:// 退出权限
                        handleBtn.handleOkBtn();
                        NewDialogInfo.this.cancel();
                        break;
                    case EXITAUTHLOGIN:
                        // Opens WelcomeActivity, then closes the current screen.
                        context.startActivity(new Intent(context, WelcomeActivity.class));
                        ((Activity) context).finish();
                        break;
                    case SUBMITSHOPINFO:
                        NewDialogInfo.this.cancel();
                        ((Activity) context).finish();

                        break;
                    case REGISTFLAG:
                        if (handleBtn != null)
                        {
                            handleBtn.handleOkBtn();
                        }
                        NewDialogInfo.this.cancel();
                        break;
                    case SUBMIT_DEL_COUPON_INFO:
                        // SUBMIT_DEL_COUPON_INFO, SUBMIT_COUPON_INFO and VARD only dismiss; they
                        // don't call cancel().
                        mDelListener.onItemLongDelMessage(position);
                        break;
                    case SUBMIT_COUPON_INFO:
                        mOnSubmitCouponListener.onSubmitCouponListenerOk();
                        break;
                     case VARD:
                        handleBtn.handleOkBtn();
                        break;
                    case UNIFED_DIALOG:
                        handleBtn.handleOkBtn();
                        NewDialogInfo.this.cancel();
                        break;
                    case WALLRT_PHONE_IMAGE:
                        handleBtn.handleOkBtn();
                        NewDialogInfo.this.cancel();
                        break;
                }
            }
        });
    }

    /**
     * Each id must exist in the chosen layout, or its field stays null and later calls on it
     * throw.
     */
    private void initView(String contentStr, String btnOkStr, final int flag, String title)
    {
        tv_title = (TextView) findViewById(R.id.tv_title);
        content = (TextView) findViewById(R.id.content);
        content1 = (TextView) findViewById(R.id.tv_content2);
        content2 = (TextView) findViewById(R.id.tv_content3);
        btnOk = (Button) findViewById(R.id.btnOk);
        btnCancel = (TextView) findViewById(R.id.btnCancel);
        line_img = findViewById(R.id.line_img);
        line_img_bt = findViewById(R.id.line_img_bt);
        // A null or empty string keeps the text the layout already has.
        if (!StringUtil.isEmptyOrNull(btnOkStr))
        {
            btnOk.setText(btnOkStr);
        }

        if (!StringUtil.isEmptyOrNull(contentStr))
        {
            content.setText(contentStr);
        }
        // Without a title, tv_title keeps the visibility the layout gives it.
        if (!StringUtil.isEmptyOrNull(title))
        {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }

    }

    public interface HandleBtn
    {
        void handleOkBtn();
    }

    public interface HandleBtnCancle
    {
        void handleCancleBtn();
    }

    /**
     * Starts the Activity from the stored context without closing the dialog.
     */
    public void showPage(Class clazz)
    {
        Intent intent = new Intent(context, clazz);
        context.startActivity(intent);

    }

    /**
     * 长按事件接口
     */
    public interface OnItemLongDelListener
    {
        public void onItemLongDelMessage(int position);
    }

    /**
     * 确定提交卡券代金券
     */
    public interface OnSubmitCouponListener
    {
        public void onSubmitCouponListenerOk();

        public void onSubmitCouponListenerCancel();
    }

}
