/*
 * Runs a sign-up screen that collects a phone number, SMS code, password, confirmation and invite
 * code, checks them in a fixed order when confirm is tapped, and passes them to
 * UserManager.register, opening RegisterSuccActivity on success. On creation it reads two local
 * tables and asks PersonalManager to fetch whichever one is null or empty. The get-code button
 * starts a 60-second TimeCount and requests an SMS code, and the returned number picks the toast
 * and decides whether the countdown is cut short. Shared text and focus listeners show the
 * shop-name clear icon only while that field has focus and holds text.
 */
package cn.midelor.enterprise.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.logica.shop.PersonalManager;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.logica.user.RegisterSuccActivity;
import cn.midelor.enterprise.bussiness.logica.user.UserManager;
import cn.midelor.enterprise.bussiness.model.ShopBankBaseInfo;
import cn.midelor.enterprise.bussiness.model.ShopBaseDataInfo;
import cn.midelor.enterprise.bussiness.model.UserModel;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.io.database.access.ShopBankDataDB;
import cn.midelor.enterprise.io.database.access.ShopBaseDataDB;
import cn.midelor.enterprise.io.net.ApiConstant;
import cn.midelor.enterprise.utils.EditTextWatcher;
import cn.midelor.enterprise.utils.NetworkUtils;
import cn.midelor.enterprise.utils.VerifyUtil;

import java.util.List;

public class RegisterActivity extends TemplateActivity {

    private final static String LOG_TAG = RegisterActivity.class.getCanonicalName();
    private EditText user_phone;
    private Button confirm;
    private Button getCode;
    private EditText code, shop_name;
    private CheckBox remember;
    /**
     * Opens the "login" preferences file; after a successful registration the entered phone number
     * is stored in it under "user_name".
     */
    private SharedPreferences sp;
    private EditText password_id, commit_password_id, requestcode_id;
    public static String REGISTERFLAG = "prompt";
    private ImageView iv_clearName;
    private TextView service;

    @Override
    protected boolean isLoginRequired() {
        return false;
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setLeftButtonVisible(true);
        titleBar.setTitle("注册");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
        // The preferences are obtained before the listeners are attached, so every callback that
        // writes to sp sees a non-null field.
        sp = getSharedPreferences("login", Context.MODE_PRIVATE);
        initView();
        setLinister();

        List<ShopBaseDataInfo> ls = ShopBaseDataDB.getInstance().query();
        List<ShopBankBaseInfo> lst = ShopBankDataDB.getInstance().query();

        // Type "1" is requested when the shop base table is null or empty and type "2" when the
        // bank table is, so both requests can start from one onCreate.
        if (ls == null || ls.size() == 0)
            loadShoBaseData("1");

        if (lst == null || lst.size() == 0)
            loadShoBaseData("2");
    }

    private void loadShoBaseData(String type) {
        // Only failures reach the user, as a toast; a successful Boolean result is passed to super
        // and nothing on this screen changes.
        PersonalManager.getShopAction_baseData(type, new UINotifyListener<Boolean>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            public void onError(final Object object) {
                super.onError(object);
                if (object != null) {
                    showToastInfo(object.toString());
                }
            }

            @Override
            public void onSucceed(Boolean result) {
                super.onSucceed(result);
            }
        });
    }

    private void register() {
        final String telNum = user_phone.getText().toString();
        shop_name.getText().toString();
        final String code_num = code.getText().toString();
        final String password = password_id.getText().toString();
        final String commit_password = commit_password_id.getText().toString();
        final String requestcode = requestcode_id.getText().toString();
        // The arguments go in the order phone, password, confirmation, invite code, SMS code, and
        // the shop name field is not sent.
        UserManager.register(telNum, password, commit_password, requestcode, code_num, new UINotifyListener<UserModel>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                showLoading(false, "注册中...");
            }

            @Override
            public void onError(final Object object) {
                super.onError(object);
                dismissLoading();
                if (object != null) {
                    // The toast is posted through runOnUiThread, so it is shown on the main thread
                    // whichever thread delivers the error.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            showToastInfo(object.toString());
                        }
                    });
                }
            }

            @Override
            public void onSucceed(UserModel result) {
                super.onSucceed(result);
                dismissLoading();
                // A null result leaves the form open with the loading dialog already dismissed and
                // no message shown.
                if (result != null) {
                    // commit writes synchronously, so the phone number is saved before the success
                    // screen opens.
                    sp.edit().putString("user_name", telNum).commit();
                    ApiConstant.TEMP_USER = true;
                    // A non-empty merchant name cached in MainApplication is reset to an empty
                    // string, while a null value stays null.
                    if (MainApplication.mchName != null && !MainApplication.mchName.equals("")) {
                        MainApplication.mchName = "";
                    }
                    todo();
                }
            }
        });
    }

    private void todo() {
        // Finishing after showPage takes this form off the back stack, so Back from the success
        // screen does not return to it.
        showPage(RegisterSuccActivity.class);
        finish();
    }

    private void setLinister() {
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The first failing check shows its toast and stops the chain; with passwords
                // "abc1234" in both fields, equality passes and the length check then rejects the
                // 7 characters.
                if (!isAbsoluteNullStr(user_phone.getText().toString())) {
                    if (!VerifyUtil.verifyValid(user_phone.getText().toString(), 0)) {
                        showToastInfo("输入手机号码格式不正确");
                        // Only an invalid phone number is cleared; the other fields keep their
                        // text when they fail.
                        user_phone.setText("");
                        user_phone.setFocusable(true);
                    } else if (isAbsoluteNullStr(code.getText().toString())) {

                        showToastInfo("验证码不能为空");
                        code.setFocusable(true);

                    } else if (isAbsoluteNullStr(password_id.getText().toString())) {
                        showToastInfo("密码不能为空");
                        password_id.setFocusable(true);
                    } else if (isAbsoluteNullStr(commit_password_id.getText().toString())) {
                        showToastInfo("确认密码不能为空");
                        commit_password_id.setFocusable(true);
                    } else if (!commit_password_id.getText().toString().equals(password_id.getText().toString())) {
                        showToastInfo("两次密码不一致");
                        commit_password_id.setFocusable(true);
                    } else if (password_id.getText().toString().length() < 8) {
                        showToastInfo("密码不能小于8位数");
                        password_id.setFocusable(true);
                    } else if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                        showToastInfo("sorry,网络连接异常，请检查网络后再试!");
                    } else if (!remember.isChecked()) {
                        showToastInfo("请选择同意阅读并接受服务条款!");
                    } else {
                        register();
                    }
                } else {
                    showToastInfo("手机号码不能为空");
                    user_phone.setFocusable(true);
                }

            }
        });

        getCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String telNumber = user_phone.getText().toString();
                // Both tests reject only the empty string; a value of spaces goes on to the format
                // check.
                if (!"".equals(telNumber) && telNumber.length() != 0) {
                    if (!VerifyUtil.verifyValid(user_phone.getText().toString(), 0)) {
                        showToastInfo("输入手机号码格式不正确");
                        user_phone.setFocusable(true);
                    } else if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                        showToastInfo("sorry,网络连接异常，请检查网络后再试");
                    } else {
                        // The button is disabled and the countdown started before the request is
                        // sent, so repeated taps cannot start a second request meanwhile.
                        getCode.setEnabled(false);
                        Countdown();
                        UserManager.getRegisterCode(telNumber, "roundCode", new UINotifyListener<Integer>() {
                            @Override
                            public void onPreExecute() {
                                super.onPreExecute();
                                titleBar.setRightLodingVisible(true);
                            }

                            @Override
                            public void onError(final Object object) {
                                super.onError(object);

                                if (object != null)
                                    showToastInfo(object.toString());
                                titleBar.setRightLodingVisible(false, false);
                            }

                            @Override

                            public void onSucceed(Integer result) {
                                super.onSucceed(result);
                                titleBar.setRightLodingVisible(false, false);
                                // This re-enables the button for every result, but the running
                                // countdown's next tick disables it again within about a second;
                                // only case 2 cancels the timer and keeps it enabled.
                                getCode.setEnabled(true);
                                getCode.setClickable(true);

                                // A result with no case, such as 3, gets no toast and only the
                                // re-enable above.
                                switch (result) {
                                    case 0://获取成功,请注意查收短信
                                        showToastInfo("获取验证码成功,请注意查收短信");
                                        break;
                                    case 1:
                                        showToastInfo("该手机号码已注册，请重新输入");
                                        break;
                                    case 2:

                                        showToastInfo("获取验证失败，请稍后再试");
                                        getCode.setEnabled(true);
                                        getCode.setClickable(true);
                                        getCode.setText("重新获取验证码");
                                        if (time != null) {
                                            // onFinish is called directly to reset the label and
                                            // enable the button, and cancel then stops any further
                                            // ticks from disabling it again.
                                            time.onFinish();
                                            time.cancel();
                                        }
                                        break;
                                    case -4:
                                        showToastInfo("连接超时，请稍微再试!");

                                        break;
                                }
                            }
                        });
                    }
                } else {
                    showToastInfo("手机号码不能为空");
                }
            }
        });

        service.setOnClickListener(listener);
    }

    /**
     * Every view routed to this listener opens the bundled question2.html page under the
     * common-question title; only the service text is attached here.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                default:
                    ContentTextActivity.startActivity(RegisterActivity.this, "file:///android_asset/question2.html", R.string.title_common_question2);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating the get-code button after the activity is
        // gone.
        if (time != null) {
            time.cancel();
        }
    }

    /**
     * Holds the timer from the latest Countdown call; onDestroy and result code 2 cancel it
     * through this field.
     */
    private TimeCount time;

    private void Countdown() {

        // 60000 ms total with a 1000 ms interval gives roughly one tick per second for a minute
        // before onFinish runs.
        time = new TimeCount(60000, 1000);//构造CountDownTimer对象

        time.start();//开始计时
    }

    private void initView() {
        user_phone = (EditText) getViewById(R.id.userPhone);
        shop_name = (EditText) getViewById(R.id.shop_name);
        code = (EditText) getViewById(R.id.code);
        password_id = (EditText) getViewById(R.id.password_id);
        commit_password_id = (EditText) getViewById(R.id.commit_password_id);
        requestcode_id = (EditText) getViewById(R.id.requestcode_id);
        iv_clearName = (ImageView) getViewById(R.id.iv_clearName);
        // clearImage also handles iv_clearPhone, but only the shop-name clear icon is bound to it
        // here.
        iv_clearName.setOnClickListener(clearImage);

        confirm = (Button) getViewById(R.id.confirm);
        getCode = (Button) getViewById(R.id.getCode);
        service = (TextView) getViewById(R.id.service);
        remember = (CheckBox) getViewById(R.id.remember);

        // One watcher serves both fields, so it uses which field has focus to tell which one
        // changed.
        EditTextWatcher editTextWatcher = new EditTextWatcher();
        editTextWatcher.setOnTextChanaged(new EditTextWatcher.OnTextChanged() {
            @Override
            public void onExecute(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onAfterTextChanged(Editable s) {
                // While the phone field has focus the icon is always hidden; for the shop name it
                // is hidden when empty and shown once it has at least one character.
                if (s == null || s.length() < 1) {
                    if (user_phone.isFocused()) {
                        iv_clearName.setVisibility(View.GONE);
                    } else if (shop_name.isFocused()) {
                        iv_clearName.setVisibility(View.GONE);
                    }
                } else {
                    if (user_phone.isFocused()) {
                        iv_clearName.setVisibility(View.GONE);
                    } else if (shop_name.isFocused()) {
                        iv_clearName.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        user_phone.addTextChangedListener(editTextWatcher);
        shop_name.addTextChangedListener(editTextWatcher);
        user_phone.setOnFocusChangeListener(listenerFocus);
        shop_name.setOnFocusChangeListener(listenerFocus);

    }

    /**
     * An inner class, so its callbacks reach the activity's getCode button directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            // The arguments are the total duration and the tick interval, both in milliseconds.
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the button to tappable with a label that has no seconds count.
            getCode.setEnabled(true);
            getCode.setClickable(true);
            getCode.setText("重新获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Each tick disables the button again, which overrides the re-enable done when the SMS
            // code request returns.
            getCode.setEnabled(false);
            getCode.setClickable(false);
            // Integer division drops the fraction: 45300 ms left shows 45 seconds.
            getCode.setText("重新获取验证码" + millisUntilFinished / 1000 + "秒");
        }
    }

    private View.OnClickListener clearImage = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Clears the field that matches the tapped icon's id; any other id does nothing.
            switch (v.getId()) {
                case R.id.iv_clearPhone:
                    user_phone.setText("");
                    break;
                case R.id.iv_clearName:

                    shop_name.setText("");
                    break;
            }
        }
    };
    /**
     * Only the shop-name field is handled; the phone field is also registered but falls through to
     * default and leaves the icon alone.
     */
    private final View.OnFocusChangeListener listenerFocus = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            switch (v.getId()) {
                case R.id.shop_name:
                    if (hasFocus) {
                        // On gaining focus the icon tracks the current text, hidden when empty and
                        // shown otherwise; losing focus always hides it.
                        if (shop_name.getText().length() < 1) {
                            iv_clearName.setVisibility(View.GONE);
                        } else {

                            iv_clearName.setVisibility(View.VISIBLE);
                        }

                    } else {

                        iv_clearName.setVisibility(View.GONE);
                    }

                    break;
                default:
                    break;
            }
        }
    };
}
