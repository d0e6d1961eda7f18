/*
 * Modal two-choice dialog for how a coupon may be used. The constructor inflates the layout, makes
 * the window background transparent, blocks cancelling by an outside touch, and pre-checks one
 * radio button based on ret. Tapping either row checks that row's radio button, reports 1 or 2
 * with that row's title text to the ConfirmListener, and dismisses the dialog. show builds and
 * displays it in one call.
 */
package cn.midelor.enterprise.ui.activity.coupon;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.midelor.enterprise.hy001s.wft.pos.R;

/**
 * 优惠券使用方式选择框
 */

public class DialogCouponUseSelect extends Dialog implements View.OnClickListener {
    private ConfirmListener btnListener;

    private RadioGroup rg;
    private View mRootView;

    private LinearLayout llContent1;
    private LinearLayout llContent2;
    private TextView tvTitle1;
    private TextView tvTitle2;

    public DialogCouponUseSelect(Context context, ConfirmListener confirmListener,
                                 int ret) {
        super(context);
        this.btnListener = confirmListener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRootView = getLayoutInflater().inflate(R.layout.dialog_coupon_use_counts, null);
        setContentView(mRootView);

        //透明背景，按空白处不能取消
        Window window = getWindow();
        // A zero color is fully transparent, so only the inflated layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        setCanceledOnTouchOutside(false);

        llContent1 = (LinearLayout) findViewById(R.id.ll_content1);
        llContent1.setOnClickListener(this);
        llContent2 = (LinearLayout) findViewById(R.id.ll_content2);
        llContent2.setOnClickListener(this);
        tvTitle1 = (TextView) findViewById(R.id.title1);
        tvTitle2 = (TextView) findViewById(R.id.title2);
        rb1 = (RadioButton)findViewById(R.id.rb_allow_use);
        rb2 = (RadioButton)findViewById(R.id.rb_refuse_use);

        // A ret of 0 or 1 pre-checks the first option; any other value pre-checks the second.
        if(ret == 1||ret == 0){
            rb1.setChecked(true);
            rb2.setChecked(false);
        }else{
            rb1.setChecked(false);
            rb2.setChecked(true);
        }

        rg =  (RadioGroup) findViewById(R.id.radioGroup);


        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                switch (radioGroup.getId()) {

                    case R.id.rb_allow_use:

                        break;
                    case R.id.rb_refuse_use:


                        break;

                    default:
                        break;
                }


            }

        });

    }

    /**
     * ret is 1 for the first row and 2 for the second; info is that row's title text at the moment
     * of the click.
     */
    public interface ConfirmListener {
        public void onSelectRet(int ret, String info);
    }

    @Override
    public void onClick(View v) {
        // Each row sets both radio buttons by hand so exactly one is checked, then closes the
        // dialog.
        switch (v.getId()) {
            case R.id.ll_content1:
                rb1.setChecked(true);
                rb2.setChecked(false);
                btnListener.onSelectRet(1, tvTitle1.getText().toString());
                dismiss();
                break;
            case R.id.ll_content2:
                btnListener.onSelectRet(2, tvTitle2.getText().toString());
                rb1.setChecked(false);
                rb2.setChecked(true);
                dismiss();
                break;


            default:
                break;
        }


    }

    private RadioButton rb1;
    private RadioButton rb2;

    public static void show(Context context,
                            ConfirmListener confirmListener,
                            int ret) {
        DialogCouponUseSelect dialog = new DialogCouponUseSelect(context,
                confirmListener, ret);
        dialog.show();
    }

}
