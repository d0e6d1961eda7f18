/*
 * First step of password recovery. A single field takes the phone number or merchant id, and the
 * next-step button sends it to UserManager.checkForgetPwdInput. A text watcher shows or hides the
 * clear icon and restyles the button each time the text changes. A non-null answer is handed to
 * FindPassSecondActivity; errors appear in a dialog, and the screen stays open.
 */
package cn.midelor.enterprise.ui.activity.user;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.logica.user.UserManager;
import cn.midelor.enterprise.bussiness.model.UserModel;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.TemplateActivity;
import cn.midelor.enterprise.utils.EditTextWatcher;
import cn.midelor.enterprise.utils.StringUtil;

/**
 * 找回密码第一步：手机号与商户号。
 * The server answers what the input belongs to (tel, tel7, isMch, userName); that UserModel goes
 * on to FindPassSecondActivity.
 */
public class FindPassFirstActivity extends TemplateActivity
{
    private Button btn_next_step;
    private ImageView iv_clean_input;
    private EditText et_id;
    
    /**
     * Opened from the login screen, so no session is required.
     */
    @Override
    protected boolean isLoginRequired()
    {
        return false;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pass_first);
        // Registered so FindPassSubmitActivity closes this screen once the password has been changed.
        MainApplication.listActivities.add(this);
        initView();
        setLister();
        // Alpha 102 of 255 dims the button to 40% at start, since the field begins empty and the
        // watcher has not yet run.
        btn_next_step.getBackground().setAlpha(102);
    }
    
    private void initView()
    {
        et_id = getViewById(R.id.et_id);
        iv_clean_input = getViewById(R.id.iv_clean_input);
        btn_next_step = getViewById(R.id.btn_next_step);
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
                // Emptiness is judged on the untrimmed text, so a field of spaces counts as filled
                // for the icon and the button style.
                boolean empty = StringUtil.isEmptyOrNull(et_id.getText().toString());
                iv_clean_input.setVisibility(empty ? View.GONE : View.VISIBLE);
                setButtonBg(btn_next_step, !empty, R.string.reg_next_step);
            }
        });
        et_id.addTextChangedListener(editTextWatcher);
        showSoftInputFromWindow(this, et_id);
    }
    
    private void setLister()
    {
        iv_clean_input.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                et_id.setText("");
                iv_clean_input.setVisibility(View.GONE);
            }
        });
        
        btn_next_step.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // An empty field gets the hint dialog and no request is sent; otherwise the text
                // is trimmed before it goes to checkInput.
                if (StringUtil.isEmptyOrNull(et_id.getText().toString()))
                {
                    toastDialog(FindPassFirstActivity.this, R.string.tv_find_pass_hint_info1, null);
                    et_id.setFocusable(true);
                }
                else
                {
                    checkInput(et_id.getText().toString().trim());
                }
            }
        });
    }
    
    /**
     * Asks the server whose account the phone / merchant id is.
     */
    void checkInput(String input)
    {
        // The loading dialog opens in onPreExecute and is dismissed in both the error and success
        // callbacks.
        UserManager.checkForgetPwdInput(input, new UINotifyListener<UserModel>()
        {
            @Override
            public void onPreExecute()
            {
                super.onPreExecute();
                loadDialog(FindPassFirstActivity.this, R.string.reg_next_step_loading);
            }
            
            @Override
            public void onError(final Object object)
            {
                super.onError(object);
                dismissLoading();
                if (object != null)
                {
                    toastDialog(FindPassFirstActivity.this, object.toString(), null);
                }
            }
            
            @Override
            public void onSucceed(UserModel result)
            {
                super.onSucceed(result);
                dismissLoading();
                // A null answer only closes the loading dialog, so the user stays on this step.
                if (result != null)
                {
                    FindPassSecondActivity.startActivity(FindPassFirstActivity.this, result);
                }
            }
        });
    }
    
    @Override
    protected void setupTitleBar()
    {
        super.setupTitleBar();
        titleBar.setLeftButtonVisible(true);
        titleBar.setTitle(R.string.tv_find_pass_title_info);
    }
}
