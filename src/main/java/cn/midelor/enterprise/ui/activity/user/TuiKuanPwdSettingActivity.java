/*
 * Changes the refund password. The click handler checks the three fields in a fixed order, and
 * only when all pass does submit() send the old and new passwords to
 * SettingManager.updateRefundPwd. A true result shows the success toast and closes the screen; an
 * error shows its message, and the form stays open for correction.
 */
package cn.midelor.enterprise.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.midelor.enterprise.bussiness.logica.setting.SettingManager;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.TemplateActivity;

/**
 * 退款密码设置：原退款密码、新密码两次。
 */
public class TuiKuanPwdSettingActivity extends TemplateActivity {

    private EditText et_old_pwd, et_new_pwd, et_repeat_pwd;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, TuiKuanPwdSettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_pwd);
        et_old_pwd = getViewById(R.id.et_old_pwd);
        et_new_pwd = getViewById(R.id.et_new_pwd);
        et_repeat_pwd = getViewById(R.id.et_repeat_pwd);
        Button submit = getViewById(R.id.btn_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passwords are not trimmed, so spaces are part of them and count in the repeat
                // comparison.
                String oldPwd = et_old_pwd.getText().toString();
                String newPwd = et_new_pwd.getText().toString();
                // Checks stop at the first failure: old password missing, then new password
                // missing, then repeat mismatch. For example, new "1234" with repeat "1235"
                // reaches only the mismatch toast.
                if (isAbsoluteNullStr(oldPwd)) {
                    showToastInfo(R.string.tx_refund_pwd_old_empty);
                } else if (isAbsoluteNullStr(newPwd)) {
                    showToastInfo(R.string.tx_newpass_notnull);
                } else if (!newPwd.equals(et_repeat_pwd.getText().toString())) {
                    showToastInfo(R.string.tx_pass_notdiff);
                } else {
                    submit(oldPwd, newPwd);
                }
            }
        });
    }

    private void submit(String oldPwd, String newPwd) {
        SettingManager.getInstance().updateRefundPwd(oldPwd, newPwd, new UINotifyListener<Boolean>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                showLoading(false, R.string.public_submitting);
            }

            @Override
            public void onError(Object object) {
                super.onError(object);
                dismissLoading();
                if (object != null) {
                    showToastInfo(object.toString());
                }
            }

            @Override
            public void onSucceed(Boolean result) {
                super.onSucceed(result);
                dismissLoading();
                // A false or null result only dismisses the loading dialog, leaving the entered
                // values in place.
                if (result != null && result) {
                    showToastInfo(R.string.tx_refund_pwd_succ);
                    finish();
                }
            }
        });
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setLeftButtonVisible(true);
        titleBar.setTitle(R.string.title_refund_pwd);
    }
}
