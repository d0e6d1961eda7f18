/*
 * Lets the user set a new password by typing it twice. Once both entries are non-empty and equal,
 * UserManager.updatePdw sends the new password with MainApplication.userId, and a userId of 0
 * stops the change before any request is made. On a true result the welcome screen is opened and
 * every activity in MainApplication.updatePwdActivities is finished, this one included. One text
 * watcher swaps the clear and prompt icons of both password fields.
 */
package cn.midelor.enterprise.ui.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.logica.user.UserManager;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.TemplateActivity;
import cn.midelor.enterprise.ui.activity.WelcomeActivity;
import cn.midelor.enterprise.utils.EditTextWatcher;
import cn.midelor.enterprise.utils.ToastHelper;

public class UpdatePassWord extends TemplateActivity
{

    private Button confirm;

    private EditText newPwd, repeatPwd;

    private Button previous;


    /**
     * One clear icon and one prompt icon for each field; the watcher shows the clear icon while
     * the field has text and the prompt icon while it is empty.
     */
    private ImageView iv_repeatPwd, iv_newPwd, iv_newPwd_promt, iv_repeatPwd_promt;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_password);
        initView();
        setLister();
    }

    private void setLister()
    {
        // Only closes this screen; nothing that was entered is kept.
        previous.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Checks run in the order new, repeat, match, and the first failure shows a
                // ToastHelper message with nothing sent. For example, "abc1" and "abc2" pass both
                // emptiness checks and stop at the String.equals match test.
                if (isAbsoluteNullStr(newPwd.getText().toString()))
                {
                    ToastHelper.showInfo("新密码不能为空!!");
                }
                else if (isAbsoluteNullStr(repeatPwd.getText().toString()))
                {
                    ToastHelper.showInfo("重复密码不能为空!!");
                }
                else if (!newPwd.getText().toString().equals(repeatPwd.getText().toString()))
                {
                    ToastHelper.showInfo("两次密码不一致，请从新输入!!");
                }
                else
                {
                    updatePass(newPwd.getText().toString());
                }
            }
        });

    }

    /**
     * 修改密码
     */

    private void updatePass(String newPwd)
    {
        // A userId of 0 ends here with a failure toast and no request to UserManager.
        if (MainApplication.userId == 0)
        {
            ToastHelper.showInfo("修改密码失败!!");
        }
        else
        {
            UserManager.updatePdw(newPwd, String.valueOf(MainApplication.userId), new UINotifyListener<Boolean>()
            {
                @Override
                public void onPreExecute()
                {
                    super.onPreExecute();
                    // Whichever of onError or onSucceed arrives dismisses this dialog.
                    showLoading(false, "数据加载中...");
                }

                @Override
                public void onError(Object object)
                {
                    super.onError(object);
                    if (object != null)
                    {
                        showToastInfo(object.toString());
                    }
                    dismissLoading();
                }

                @Override
                public void onSucceed(Boolean result)
                {
                    super.onSucceed(result);
                    dismissLoading();
                    // A false result only dismisses the dialog and leaves the form as it is.
                    if (result)
                    {
                        // The welcome screen is started before any activity in the list is
                        // finished.
                        showPage(WelcomeActivity.class);
                        // This screen adds itself before the loop so that it is finished along
                        // with the others; the list is not cleared here.
                        MainApplication.updatePwdActivities.add(UpdatePassWord.this);
                        for (Activity a : MainApplication.updatePwdActivities)
                        {
                            a.finish();
                        }
                    }
                }
            });
        }
    }

    private void initView()
    {
        previous = getViewById(R.id.previous);// 上一步
        confirm = getViewById(R.id.confirm);//确定
        newPwd = getViewById(R.id.newPwd);// 输入密码
        repeatPwd = getViewById(R.id.repeatPwd);// 重复输入密码
        iv_repeatPwd = getViewById(R.id.iv_repeatPwd);
        iv_newPwd = getViewById(R.id.iv_newPwd);
        iv_newPwd_promt = getViewById(R.id.iv_newPwd_promt);
        iv_repeatPwd_promt = getViewById(R.id.iv_repeatPwd_promt);
        EditTextWatcher editTextWatcher = new EditTextWatcher();
        editTextWatcher.setOnTextChanaged(new EditTextWatcher.OnTextChanged()
        {
            @Override
            public void onExecute(CharSequence s, int start, int before, int count)
            {
                // The one watcher serves both fields. Each block refreshes its own field's icon
                // pair whenever that field's hasFocusable check passes, whichever field raised the
                // change.
                if (newPwd.hasFocusable())
                {
                    if (newPwd.getText().length() > 0)
                    {
                        iv_newPwd.setVisibility(View.VISIBLE);
                        iv_newPwd_promt.setVisibility(View.GONE);
                    }
                    else
                    {
                        iv_newPwd.setVisibility(View.GONE);
                        iv_newPwd_promt.setVisibility(View.VISIBLE);
                    }
                }
                if (repeatPwd.hasFocusable())
                {
                    if (repeatPwd.getText().length() > 0)
                    {
                        iv_repeatPwd.setVisibility(View.VISIBLE);
                        iv_repeatPwd_promt.setVisibility(View.GONE);
                    }
                    else
                    {
                        iv_repeatPwd.setVisibility(View.GONE);
                        iv_repeatPwd_promt.setVisibility(View.VISIBLE);
                    }
                }

            }

            // Nothing is done after a change; all icon updates happen in onExecute.
            @Override
            public void onAfterTextChanged(Editable s)
            {

            }
        });


        newPwd.addTextChangedListener(editTextWatcher);
        repeatPwd.addTextChangedListener(editTextWatcher);
    }

    @Override
    protected void setupTitleBar()
    {
        super.setupTitleBar();
        titleBar.setLeftButtonVisible(true);
        titleBar.setTitle("忘记密码");
    }


}
