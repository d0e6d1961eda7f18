/*
 * Lets a logged-in user move the account to a new phone number. The new number is validated and an
 * SMS code is requested for it. A confirm click then sends the current login number from
 * MainApplication.phone, together with the new number, password and code, through
 * UserManager.replasePhone. Requesting a code starts a TimeCount countdown that keeps the get-code
 * button disabled for about a minute, showing the seconds left, and onDestroy cancels it. One text
 * watcher swaps the clear and prompt icons of the phone and password fields, and on a true result
 * the new number is written back to MainApplication.phone and the screen closes.
 */
package cn.midelor.enterprise.ui.activity.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.logica.user.UserManager;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.TemplateActivity;
import cn.midelor.enterprise.utils.EditTextWatcher;
import cn.midelor.enterprise.utils.VerifyUtil;

public class ReplactTelActivity extends TemplateActivity
{

    /**
     * Filled once in initView with a tip naming MainApplication.phone as it is when the screen
     * opens; it is not refreshed afterwards, since a successful change closes the screen.
     */
    private TextView replaceTitle;

    /**
     * The new number; VerifyUtil must accept it before a code is requested, and it is copied into
     * MainApplication.phone after a successful change.
     */
    private EditText userPhone;

    private EditText password_id;

    /**
     * Each input has a clear icon, shown while the field holds text, and a prompt icon, shown
     * while it is empty; the watcher built in initView swaps the pair.
     */
    private ImageView iv_clearPwd, iv_pwd_promt, iv_phone_promt, iv_clearPhone;

    private Button confirm;

    private Button getCode;

    /**
     * The SMS code is only checked for emptiness here and is passed as typed to replasePhone.
     */
    private EditText code;

    /**
     * Null until the first code request; each Countdown call replaces it with a fresh timer.
     */
    private TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.replace_phone);
        initView();
        setLister();
    }

    /**
     * Counts down 60000 ms in 1000 ms steps, so the button label counts down through roughly sixty
     * seconds and the button is re-enabled after one minute.
     */
    private void Countdown()
    {
        time = new TimeCount(60000, 1000); //构造CountDownTimer对象
        time.start();
    }

    private void setLister()
    {
        // Clearing the text fires the shared watcher, which, while this field has focus, hides the
        // clear icon and shows the prompt again.
        iv_clearPwd.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                password_id.setText("");
            }
        });

        iv_clearPhone.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                userPhone.setText("");
            }
        });
        confirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Fields are checked in the order phone, code, password; the first one that
                // isAbsoluteNullStr rejects gets a toast, and no request is sent.
                if (isAbsoluteNullStr(userPhone.getText().toString()))
                {
                    showToastInfo("手机号码不能为空");
                }
                else if (isAbsoluteNullStr(code.getText().toString()))
                {
                    showToastInfo("验证码不能为空");
                }
                else if (isAbsoluteNullStr(password_id.getText().toString()))
                {
                    showToastInfo("密码不能为空");
                }
                else
                {
                    // 登陆手机号，userPhone 输入的新的手机号，password_id 密码 ，code 验证码
                    UserManager.replasePhone(MainApplication.phone,
                        userPhone.getText().toString(),
                        password_id.getText().toString(),
                        code.getText().toString(),
                        new UINotifyListener<Boolean>()
                        {
                            // The loading dialog opened here is dismissed in both onError and
                            // onSucceed, so either completion path closes it.
                            @Override
                            public void onPreExecute()
                            {
                                super.onPreExecute();
                                showLoading(false, "确认中...");
                            }

                            @Override
                            public void onError(final Object object)
                            {
                                super.onError(object);
                                dismissLoading();
                                if (object != null)
                                {
                                    // The toast is posted through runOnUiThread, so it is shown on
                                    // the main thread whichever thread delivers the error.
                                    runOnUiThread(new Runnable()
                                    {

                                        @Override
                                        public void run()
                                        {
                                            showToastInfo(object.toString());
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onSucceed(Boolean result)
                            {
                                super.onSucceed(result);
                                dismissLoading();
                                // Only a true result closes the screen. A false result dismisses
                                // the loading dialog and leaves the form as it is; a refusal or a
                                // network failure has shown its text through onError.
                                if (result)
                                {
                                    // Written before finish, so any later read of
                                    // MainApplication.phone, such as this screen's tip when it is
                                    // opened again, gives the new number.
                                    MainApplication.phone = userPhone.getText().toString();
                                    showToastInfo("手机号码切换成功");
                                    finish();
                                }
                            }
                        });

                }
            }
        });

        getCode.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                String telNumber = userPhone.getText().toString();
                // An empty number gets a toast and the field is made focusable; no code is
                // requested and the countdown does not start.
                if ("".equals(telNumber) || telNumber == null)
                {
                    showToastInfo("手机号码不能为空");
                    userPhone.setFocusable(true);
                }
                else
                {
                    // VerifyUtil.verifyValid, called with the argument 0, decides whether the
                    // format is accepted; a rejected number also stops before any request or
                    // countdown.
                    if (!VerifyUtil.verifyValid(userPhone.getText().toString(), 0))
                    {
                        showToastInfo("输入手机号码格式不正确");
                        userPhone.setFocusable(true);
                    }
                    else
                    {
                        // The countdown starts and the button is disabled before the request goes
                        // out, so a second tap cannot fire another request while the first is
                        // pending.
                        Countdown();
                        getCode.setEnabled(false);
                        UserManager.getRegisterCode(telNumber, "phoneCode", new UINotifyListener<Integer>()
                        {

                            @Override
                            public void onPreExecute()
                            {
                                super.onPreExecute();
                                // Progress for this request is shown by the title bar's right-side
                                // indicator, and both callbacks hide it again.
                                titleBar.setRightLodingVisible(true);
                            }

                            @Override
                            public void onError(final Object object)
                            {
                                super.onError(object);
                                if (object != null)
                                {
                                    showToastInfo(object.toString());
                                }
                                titleBar.setRightLodingVisible(false, false);
                                // Re-enabling here lets the user retry after a failure. The
                                // countdown is still running, though, so its next onTick disables
                                // the button again until onFinish.
                                getCode.setEnabled(true);
                            }

                            @Override
                            public void onSucceed(Integer result)
                            {
                                super.onSucceed(result);
                                titleBar.setRightLodingVisible(false, false);
                                getCode.setEnabled(true);
                                getCode.setClickable(true);

                                // Only 2, -4 and 0 have messages. Any other code just hides the
                                // indicator and re-enables the button without a toast, and the
                                // countdown's ticks then disable the button again.
                                switch (result)
                                {
                                    case 2:
                                        showToastInfo("服务器错误，请稍后在试!");
                                        break;
                                    case -4:
                                        showToastInfo("连接超时，请稍微再试!");
                                        break;
                                    case 0:
                                        showToastInfo("获取验证码成功,请注意查收短信!");
                                        break;
                                }
                            }
                        });

                    }
                }

            }
        });
    }

    private void initView()
    {
        replaceTitle = getViewById(R.id.replaceTitle);
        String tips = "温馨提示：您当前登陆的手机号码为" + MainApplication.phone + ",更换后，登陆时需使用新手机号码";
        replaceTitle.setText(tips);
        userPhone = getViewById(R.id.userPhone);
        password_id = getViewById(R.id.password_id);
        iv_clearPwd = getViewById(R.id.iv_clearPwd);
        iv_pwd_promt = getViewById(R.id.iv_pwd_promt);
        iv_phone_promt = getViewById(R.id.iv_phone_promt);
        iv_clearPhone = getViewById(R.id.iv_clearPhone);
        confirm = getViewById(R.id.confirm);
        code = getViewById(R.id.code);
        getCode = getViewById(R.id.getCode);
        // One watcher instance is attached to both the phone and password fields, and it tells
        // them apart by which field has focus.
        EditTextWatcher editTextWatcher = new EditTextWatcher();
        editTextWatcher.setOnTextChanaged(new EditTextWatcher.OnTextChanged()
        {
            @Override
            public void onExecute(CharSequence s, int start, int before, int count)
            {
                // Each block acts only while its field has focus, so text changed on an unfocused
                // field leaves that field's icons as they were.
                if (userPhone.hasFocus())
                {
                    if (userPhone.getText().length() > 0)
                    {
                        iv_clearPhone.setVisibility(View.VISIBLE);
                        iv_phone_promt.setVisibility(View.GONE);
                    }
                    else
                    {
                        iv_clearPhone.setVisibility(View.GONE);
                        iv_phone_promt.setVisibility(View.VISIBLE);
                    }
                }
                if (password_id.hasFocus())
                {
                    if (password_id.getText().toString().length() > 0)
                    {
                        iv_clearPwd.setVisibility(View.VISIBLE);
                        iv_pwd_promt.setVisibility(View.GONE);
                    }
                    else
                    {
                        iv_clearPwd.setVisibility(View.GONE);
                        iv_pwd_promt.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onAfterTextChanged(Editable s)
            {

            }
        });

        userPhone.addTextChangedListener(editTextWatcher);
        password_id.addTextChangedListener(editTextWatcher);
    }

    /**
     * Declared as an inner class so its callbacks can reach getCode. CountDownTimer delivers
     * onTick and onFinish on the thread that created it, which here is the click handler's main
     * thread.
     */
    class TimeCount extends CountDownTimer
    {
        public TimeCount(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish()
        {
            getCode.setEnabled(true);
            getCode.setClickable(true);
            getCode.setText("重新获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished)
        {
            // Runs every second, so it overrides any setEnabled(true) made by the request
            // callbacks while the countdown is still running.
            getCode.setEnabled(false);
            getCode.setClickable(false);
            // Integer division drops the fraction, so 42999 ms left shows as 42秒.
            getCode.setText("重新获取验证码" + millisUntilFinished / 1000 + "秒");
        }

    }

    @Override
    protected void onDestroy()
    {
        // time is still null if no code was ever requested; cancelling stops any further ticks
        // from touching getCode after the activity is destroyed.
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
        titleBar.setTitle("更换手机");
    }

}
