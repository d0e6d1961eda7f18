/*
 * Runs the final step of password recovery: the user types the new password twice, and the next
 * button is enabled only when both fields hold text. A click checks for emptiness and then for an
 * exact match. It stores the password on the UserModel received from FindPassSecondActivity
 * through setIDNumber and submits the model with UserManager.checkData. On a true reply a dialog
 * offers to go to login. Its OK handler clears the saved login keys, closes this screen and every
 * activity in MainApplication.listActivities, and then posts the model through HandlerManager.
 */
package cn.midelor.enterprise.ui.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.logica.user.UserManager;
import cn.midelor.enterprise.bussiness.model.UserModel;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.TemplateActivity;
import cn.midelor.enterprise.ui.widget.NewDialogInfo;
import cn.midelor.enterprise.utils.EditTextWatcher;
import cn.midelor.enterprise.utils.HandlerManager;
import cn.midelor.enterprise.utils.PreferenceUtil;
import cn.midelor.enterprise.utils.StringUtil;

/**
 * 找回密码：设置新密码
 */
public class FindPassSubmitActivity extends TemplateActivity
{
    /**
     * Arrives from FindPassSecondActivity already carrying the code and telephone. The new
     * password is added to it just before submission.
     */
    private UserModel model;
       
    private Button btn_next_step;
    private ImageView iv_clean_input,iv_clean_input_pass;
    private EditText et_new_pass,et_repeat_pass;
    private TextView tv_title_info;
    
    @Override
    protected boolean isLoginRequired()
    {
        return false;
    }
    
    public static void startActivity(Context context, UserModel model) 
    {
        Intent it = new Intent();
        it.setClass(context, FindPassSubmitActivity.class);
        it.putExtra("userModel", model);
        context.startActivity(it);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pass_submit);
        initView();
        setLister();
        // Dims the next button to 102 of 255, about 40% opacity, until both password fields are
        // filled.
        btn_next_step.getBackground().setAlpha(102);
        model = (UserModel) this.getIntent().getSerializableExtra("userModel");
    }

    private void initView() 
    {
        et_repeat_pass=getViewById(R.id.et_pass);
        tv_title_info=getViewById(R.id.textView1);
        et_new_pass=getViewById(R.id.et_id);
        iv_clean_input=getViewById(R.id.iv_clean_input);
        btn_next_step=getViewById(R.id.btn_next_step);
        iv_clean_input_pass=getViewById(R.id.iv_clean_input_pass);
		EditTextWatcher editTextWatcher= new EditTextWatcher();
		
		editTextWatcher.setOnTextChanaged(new EditTextWatcher.OnTextChanged() {
			
			@Override
			public void onExecute(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void onAfterTextChanged(Editable s)
            {
				// Each field shows its own clear icon only while it is focused and not empty.
				if(et_new_pass.isFocused()){
					if(et_new_pass.getText().toString().length()>0){
						iv_clean_input.setVisibility(View.VISIBLE);
					}else{
						iv_clean_input.setVisibility(View.GONE);
					}
				}
				
				if(et_repeat_pass.isFocused()){
					if(et_repeat_pass.getText().toString().length()>0){
						iv_clean_input_pass.setVisibility(View.VISIBLE);
					}else{
						iv_clean_input_pass.setVisibility(View.GONE);
					}
				}
                // Enabling the button needs only text in both fields. Whether they match is not
                // checked until the click.
                if (StringUtil.isEmptyOrNull(et_new_pass.getText().toString()) || StringUtil.isEmptyOrNull(et_repeat_pass.getText().toString()))
                {
                    setButtonBg(btn_next_step, false, R.string.reg_next_step);
                }
                else
                {
                    setButtonBg(btn_next_step, true, R.string.reg_next_step);
                }
            }
        });
		
		et_repeat_pass.addTextChangedListener(editTextWatcher);
		et_new_pass.addTextChangedListener(editTextWatcher);
		showSoftInputFromWindow(this, et_new_pass);
	}

	private void setLister() 
	{
		iv_clean_input.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v)
			{
				et_new_pass.setText("");
				iv_clean_input.setVisibility(View.GONE);
			}
		});

		iv_clean_input_pass.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				et_repeat_pass.setText("");
				iv_clean_input_pass.setVisibility(View.GONE);
			}
		});

		btn_next_step.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// The checks run in order: new password empty, repeat empty, then an exact string
				// comparison. For example, "abc123" against "abc124" shows tx_pass_notdiff and
				// points focus at the repeat field.
				if(StringUtil.isEmptyOrNull(et_new_pass.getText().toString())){
					FindPassSubmitActivity.this.toastDialog(FindPassSubmitActivity.this, R.string.tx_newpass_notnull, null);
					et_new_pass.setFocusable(true);
				}
				else if(StringUtil.isEmptyOrNull(et_repeat_pass.getText().toString())){
					FindPassSubmitActivity.this.toastDialog(FindPassSubmitActivity.this, R.string.tx_repeatpass_notnull, null);
					et_repeat_pass.setFocusable(true);
				}
				else if(!et_new_pass.getText().toString().equals(et_repeat_pass.getText().toString())){
					FindPassSubmitActivity.this.toastDialog(FindPassSubmitActivity.this, R.string.tx_pass_notdiff, null);
					et_repeat_pass.setFocusable(true);
				}
				else{
					// The new password is carried in the model's IDNumber field, and the whole
					// model is sent to UserManager.checkData.
					model.setIDNumber(et_new_pass.getText().toString());
					UserManager.checkData(model,new UINotifyListener<Boolean>()
					{
						@Override
						public void onPreExecute() {
							super.onPreExecute();
							loadDialog(FindPassSubmitActivity.this, getString(R.string.tx_confirm_loading));
						}
						@Override
						public void onError(final Object object) {
							super.onError(object);
							dismissLoading();
							// A null error object only dismisses the loading dialog.
							if (object != null) {
								toastDialog(FindPassSubmitActivity.this, object.toString(), null);
							}
						}
						@Override
						public void onSucceed(Boolean result) 
						{
							super.onSucceed(result);
							dismissLoading();
							// Only a true reply opens the success dialog. With false or null the
							// user stays on this screen.
							if(result != null && result){
								FindPassSubmitActivity.this.toastDialog(FindPassSubmitActivity.this, R.string.tx_modify_succ, getString(R.string.bt_go_login),new NewDialogInfo.HandleBtn() 
								{
                                    @Override
                                    public void handleOkBtn()
                                    {
                                        // On OK the saved login_skey and login_sauthid preferences
                                        // are removed before any screen is closed.
                                        PreferenceUtil.removeKey("login_skey");
                                        PreferenceUtil.removeKey("login_sauthid");
                                        // This activity never adds itself to
                                        // MainApplication.listActivities, so it finishes itself
                                        // here. The loop then finishes each registered screen,
                                        // FindPassSecondActivity among them.
                                        finish();
                                        for (Activity action : MainApplication.listActivities) 
                                        {
                                            action.finish();
                                        }
                                        // Posts the model through HandlerManager, with 33 passed
                                        // as both of the first two arguments.
                                        HandlerManager.notifyMessage(33, 33, model);
                                    }
                                });
							}
						}
					});
				}
			}
		});
	}
	
    @Override
    protected void setupTitleBar()
    {
        super.setupTitleBar();
        titleBar.setLeftButtonVisible(true);
        titleBar.setTitle(R.string.tv_find_pass_title_info1);
    }
    
}
