/*
 * Runs the code-verification step of password recovery: onCreate reads the UserModel from the
 * intent and either waits for the merchant to type et_tel_last4 or requests an SMS code straight
 * away. A successful loadGetCode stores the server result on the model as its telephone and starts
 * a TimeCount that locks the resend link. The next button copies the typed code into the model,
 * and checkPhoneCode sends it with that stored telephone. Only a true reply forwards the model to
 * FindPassSubmitActivity. The activity registers itself in MainApplication.listActivities so the
 * final step can close it.
 */
package cn.midelor.enterprise.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.logica.user.UserManager;
import cn.midelor.enterprise.bussiness.model.UserModel;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.TemplateActivity;
import cn.midelor.enterprise.utils.EditTextWatcher;
import cn.midelor.enterprise.utils.StringUtil;

/**
 * Second step of password recovery. It asks for the SMS verification code, plus the et_tel_last4 field
 * for merchant accounts, and checks the code before passing the same UserModel on to
 * FindPassSubmitActivity.
 */
public class FindPassSecondActivity extends TemplateActivity
{
    /**
     * The model is read from the "userModel" extra in onCreate. loadGetCode's success path calls
     * setTelephone on it and the next button calls setCode, and it is then forwarded whole to
     * FindPassSubmitActivity. When the extra is missing the model stays null, and neither an
     * automatic code request nor a resend is made.
     */
    private UserModel model;

    /**
     * Resend lockout in milliseconds: 60 * 1000 = 60000, which is about sixty one-second ticks of
     * TimeCount.
     */
    private static final int TIME = 60 * 1000;// 倒计时时间
    private Button btn_next_step;
    private ImageView iv_clean_input;
    private ImageView iv_clearPwd;
    private TextView tv_title_info;
    private EditText et_tel_last4;
    private LinearLayout ly_title;
    private EditText ed_code;
    private TextView tv_tel;
    private TextView tv_get_code;   //重新获取验证码
    /**
     * Countdown creates a new timer after each successful code request. The field keeps the latest
     * one so onDestroy can cancel it.
     */
    private TimeCount time;

    @Override
    protected boolean isLoginRequired()
    {
        return false;
    }

    /**
     * Entry point for the previous step. The model travels as a Serializable extra under
     * "userModel", the same key onCreate reads back.
     */
    public static void startActivity(Context context, UserModel model)
    {
        Intent it = new Intent();
        it.setClass(context, FindPassSecondActivity.class);
        it.putExtra("userModel", model);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pass_second);
        // Once this screen is in the list, FindPassSubmitActivity can finish it together with the
        // other listed screens after the password change succeeds.
        MainApplication.listActivities.add(this);
        initView();
        setLister();
        // Dims the next button to 102 of 255, about 40% opacity, while the inputs are still empty.
        btn_next_step.getBackground().setAlpha(102);
        // The model is read after the listeners are attached. This works because every listener
        // reads the field only when it fires, and that can happen only after onCreate has
        // returned.
        model = (UserModel) this.getIntent().getSerializableExtra("userModel");
        
        if (model != null)
        {
            // Merchant accounts (getIsMch()==1) only show getTel7() and wait for the user to fill
            // et_tel_last4 and tap resend. Other accounts request a code as soon as the screen opens.
            if (model.getIsMch()==1)
            {
                tv_title_info.setVisibility(View.GONE);
                ly_title.setVisibility(View.VISIBLE);
                tv_tel.setText(model.getTel7());
            }
            else
            {
                // et_tel_last4 is still empty here because the view was just created, so the request goes
                // out with an empty second argument.
                loadGetCode();
                ly_title.setVisibility(View.GONE);
                tv_title_info.setVisibility(View.VISIBLE);
                
                String tel = model.getTel();
                // The number is masked to its first three characters and everything from index 7
                // on. For example, 13812345678 is shown as 138****5678.
                if (!StringUtil.isEmptyOrNull(tel))
                {
                    tv_title_info.setText(getString(R.string.tv_find_pass_title_info2) + tel.substring(0, 3) + "****"
                            + tel.substring(7, tel.length()));
                }
            }
        }
    }
    
    
    /**
     * Called only from loadGetCode's success path. It starts the 60-second lockout of tv_get_code.
     */
    private void Countdown()
    {
        time = new TimeCount(TIME, 1000);// 构造CountDownTimer对象
        time.start();// 开始计时
    }
    
    
    private void initView()
    {
        iv_clearPwd = getViewById(R.id.iv_clearPwd);  //验证码 ，清空图标
        ly_title = getViewById(R.id.ly_title);
        tv_title_info = getViewById(R.id.tv_title_info);
        tv_tel = getViewById(R.id.tv_tel);
        ed_code = getViewById(R.id.ed_code);
        tv_get_code = getViewById(R.id.textView1);
        et_tel_last4 = getViewById(R.id.et_id);
        iv_clean_input = getViewById(R.id.iv_clean_input);
        btn_next_step = getViewById(R.id.btn_next_step);
        // One watcher serves both et_tel_last4 and ed_code, so it checks which field has focus to decide
        // which clear icon to update.
        EditTextWatcher editTextWatcher = new EditTextWatcher();
        
        editTextWatcher.setOnTextChanaged(new EditTextWatcher.OnTextChanged()
        {
            
            @Override
            public void onExecute(CharSequence s, int start, int before, int count)
            {
                
            }
            
            @Override
            public void onAfterTextChanged(Editable s)
            {
                // Both blocks run on every change, but only the block for the focused field does
                // anything. Typing in one field therefore also hides the other field's clear icon.
                if (et_tel_last4.isFocused())
                {
                    if (et_tel_last4.getText().toString().length() > 0)
                    {
                        iv_clean_input.setVisibility(View.VISIBLE);
                        iv_clearPwd.setVisibility(View.GONE);
                    }
                    else
                    {
                        iv_clean_input.setVisibility(View.GONE);
                        iv_clearPwd.setVisibility(View.GONE);
                    }
                }
                
                
                if (ed_code.isFocused())
                {
                    if (ed_code.getText().toString().length() > 0)
                    {
                        iv_clearPwd.setVisibility(View.VISIBLE);
                        iv_clean_input.setVisibility(View.GONE);
                    }
                    else
                    {
                        iv_clearPwd.setVisibility(View.GONE);
                        iv_clean_input.setVisibility(View.GONE);
                    }
                }
                
                // Rules for enabling the button: merchants need both et_tel_last4 and ed_code, other
                // accounts need only ed_code, and with no model both fields are required.
                if (model != null)
                {
                    if (model.getIsMch()==1)
                    {
                        if (StringUtil.isEmptyOrNull(et_tel_last4.getText().toString()) || StringUtil.isEmptyOrNull(ed_code.getText().toString()))
                        {
                            setButtonBg(btn_next_step, false, R.string.reg_next_step);
                        }
                        else
                        {
                            setButtonBg(btn_next_step, true, R.string.reg_next_step);
                        }
                    }
                    else
                    {
                        if (StringUtil.isEmptyOrNull(ed_code.getText().toString()))
                        {
                            setButtonBg(btn_next_step, false, R.string.reg_next_step);
                        }
                        else
                        {
                            setButtonBg(btn_next_step, true, R.string.reg_next_step);
                        }
                    }
                }
                else
                {
                    if (StringUtil.isEmptyOrNull(et_tel_last4.getText().toString()) || StringUtil.isEmptyOrNull(ed_code.getText().toString()))
                    {
                        setButtonBg(btn_next_step, false, R.string.reg_next_step);
                    }
                    else
                    {
                        setButtonBg(btn_next_step, true, R.string.reg_next_step);
                    }
                }
            }
        });
        
        ed_code.addTextChangedListener(editTextWatcher);
        et_tel_last4.addTextChangedListener(editTextWatcher);
        ed_code.setOnFocusChangeListener(listener);
        et_tel_last4.setOnFocusChangeListener(listener);
        showSoftInputFromWindow(this, et_tel_last4);
    }
    
    
    /**
     * Requests an SMS code for the model's phone number together with the current et_tel_last4 text.
     * model must not be null here.
     */
    void loadGetCode()
    {
        
        // The callback's onPreExecute shows a loading dialog. onSucceed and onError both dismiss
        // it.
        UserManager.getCode(model.getTel(),et_tel_last4.getText().toString(), new UINotifyListener<String>()
        {
            
            @Override
            public void onError(final Object object)
            {
                super.onError(object);
                dismissLoading();
                // A null error object only dismisses the dialog and shows no message.
                if (object != null)
                {
                    // The toast is posted through runOnUiThread so the dialog is built on the UI
                    // thread.
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            toastDialog(FindPassSecondActivity.this, object.toString(), null);
                        }
                    });
                }
            }
            
            public void onPreExecute()
            {
                super.onPostExecute();
                loadDialog(FindPassSecondActivity.this, R.string.dialog_message);
            };
            
            public void onSucceed(String result)
            {
                super.onSucceed(result);
                dismissLoading();
                // A non-null result becomes the model's telephone. checkPhoneCode later sends this
                // value and also uses it to tell whether a code was ever requested. The countdown
                // then locks resending. A null result leaves both the model and the resend link
                // unchanged.
                if (result != null)
                {
                    model.setTelephone(result);
                    Countdown();
                }
            };
        });
    }
    
    private void setLister()
    {
        iv_clean_input.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                et_tel_last4.setText("");
                iv_clean_input.setVisibility(View.GONE);
            }
        });
        iv_clearPwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ed_code.setText("");
				iv_clearPwd.setVisibility(View.GONE);
			}
		});
        
        // Resend handler. It does nothing when model is null. Merchants must fill et_tel_last4 first
        // because its text is sent with the request.
        tv_get_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (model != null){
					// For non-merchant accounts the request goes out with whatever et_tel_last4
					// holds, which may be empty.
					if(model.getIsMch()==1 && StringUtil.isEmptyOrNull(et_tel_last4.getText().toString())) {
						FindPassSecondActivity.this.toastDialog(FindPassSecondActivity.this,
								R.string.tv_find_pass_hint_info5, null);
						et_tel_last4.setFocusable(true);
						return;
					}
					loadGetCode();
				}
			}
		});
        
        btn_next_step.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                // The click repeats the emptiness check. An empty code shows tx_ver_code and
                // returns before the model is changed.
                if (StringUtil.isEmptyOrNull(ed_code.getText().toString()))
                {
                    FindPassSecondActivity.this.toastDialog(FindPassSecondActivity.this, R.string.tx_ver_code, null);
                    ed_code.setFocusable(true);
                }
                else
                {
                    // The code is stored on the model before verification, so it travels on to
                    // FindPassSubmitActivity with the model.
                    model.setCode(ed_code.getText().toString());
                    checkPhoneCode();
                }
            }
        });
    }
    
    
    /**
     * Verifies the typed code together with the telephone value that loadGetCode's success saved.
     * If that value is empty, no code has been obtained yet, so only the tv_first_get_code prompt
     * is shown and no request is sent. On a false or null reply the loading dialog is dismissed
     * and the user stays on this screen.
     */
    void checkPhoneCode()
    {
        if (StringUtil.isEmptyOrNull(model.getTelephone()))  //没有获取过验证码
        {
            toastDialog(FindPassSecondActivity.this, R.string.tv_first_get_code, null);
        }
        else
        {
            UserManager.checkPhoneCode(model.getTelephone(), ed_code.getText().toString(), new UINotifyListener<Boolean>()
            {
                
                @Override
                public void onError(final Object object)
                {
                    super.onError(object);
                    dismissLoading();
                    if (object != null)
                    {
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                toastDialog(FindPassSecondActivity.this, object.toString(), null);
                            }
                        });
                    }
                }
                
                public void onPreExecute()
                {
                    super.onPostExecute();
                    loadDialog(FindPassSecondActivity.this, R.string.reg_next_step_loading);
                };
                
                public void onSucceed(Boolean result)
                {
                    super.onSucceed(result);
                    dismissLoading();
                    // A refused code comes back as null after the server's message was shown; only
                    // true goes on.
                    if (result != null && result)
                    {
                        FindPassSubmitActivity.startActivity(FindPassSecondActivity.this, model);
                    }
                };
            });
        }
    }
    
    @Override
    protected void onDestroy()
    {
        // Cancelling stops onTick and onFinish from touching tv_get_code after the activity is
        // destroyed.
        if (time != null)
        {
            time.cancel();
        }
        super.onDestroy();
    }
    
    @Override
    protected void setupTitleBar()
    {
        super.setupTitleBar();
        titleBar.setLeftButtonVisible(true);
        titleBar.setTitle(R.string.tv_find_pass_title_info);
    }
    
    /**
     * 倒计时
     */
    class TimeCount extends CountDownTimer
    {
        public TimeCount(long millisInFuture, long countDownInterval)
        {
            
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }
        
        /**
         * Unlocks the resend link: it becomes enabled and clickable again and shows the plain
         * bt_code_get text in the title_bg_new color.
         */
        @Override
        public void onFinish()
        {
            tv_get_code.setEnabled(true);
            tv_get_code.setClickable(true);
            tv_get_code.setText(R.string.bt_code_get);
            tv_get_code.setTextColor(getResources().getColor(R.color.title_bg_new));
        }
        
        /**
         * On each tick, roughly once a second, the link stays disabled and shows the whole seconds
         * left followed by the bt_code_get text. With 42700 ms remaining, integer division gives
         * "42s".
         */
        @Override
        public void onTick(long millisUntilFinished)
        {
            tv_get_code.setEnabled(false);
            tv_get_code.setClickable(false);
            tv_get_code.setTextColor(getResources().getColor(R.color.user_edit_color));
            tv_get_code.setText(millisUntilFinished / 1000 + "s" + getString(R.string.bt_code_get));
        }
    }
    
    /**
     * Handles focus changes, which the text watcher does not see. A field's clear icon shows only
     * while that field is focused and holds text, and it is hidden when focus leaves. Only et_id
     * and ed_code are handled; any other id falls through the switch and nothing changes.
     */
    private final View.OnFocusChangeListener listener = new View.OnFocusChangeListener()
    {
        public void onFocusChange(View v, boolean hasFocus)
        {
            switch (v.getId())
            {
                case R.id.et_id:
                    if (hasFocus)
                    {
                        if (et_tel_last4.getText().toString().length() > 0)
                        {
                            iv_clean_input.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            iv_clean_input.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        iv_clean_input.setVisibility(View.GONE);
                    }
                    break;
                    
                case R.id.ed_code:
                    
                    if (hasFocus)
                    {
                        if (ed_code.getText().toString().length() > 0)
                        {
                            iv_clearPwd.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            iv_clearPwd.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        iv_clearPwd.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };
    
}
