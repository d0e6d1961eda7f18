/*
 * Reads merchantId and phone from MainApplication once in onCreate, so both must be set before
 * this screen starts. One button clears the task's screens down to the login screen; the other
 * opens the application page on top of this one.
 */
package cn.midelor.enterprise.bussiness.logica.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.ApplyActivity;
import cn.midelor.enterprise.ui.activity.TemplateActivity;
import cn.midelor.enterprise.ui.activity.WelcomeActivity;

/**
 * 注册成功：显示新商户号和登录账号（UserManager.register 填好的 merchantId、phone）。
 * “去登录”回到登录页（登录页读出 RegisterActivity 存下的手机号），“申请合作”打开 ApplyActivity。
 */
public class RegisterSuccActivity extends TemplateActivity {

    private TextView tv_reg_succ;

    private Button btn_go_login, btn_apply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_succ);
        tv_reg_succ = getViewById(R.id.tv_reg_succ);
        btn_go_login = getViewById(R.id.btn_go_login);
        btn_apply = getViewById(R.id.btn_apply);

        // The two values fill the format arguments of tx_reg_succ_info in that order, merchant id
        // first.
        tv_reg_succ.setText(getString(R.string.tx_reg_succ_info, MainApplication.merchantId, MainApplication.phone));

        btn_go_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh login screen, so the saved phone number fills the user name field.
                Intent intent = new Intent(RegisterSuccActivity.this, WelcomeActivity.class);
                // CLEAR_TOP removes every screen above an existing WelcomeActivity in this task,
                // and finish() closes this one even if no such screen was there.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(ApplyActivity.class);
            }
        });
    }

    @Override
    protected void setupTitleBar() {
        // The base setup runs first; this screen then shows the left button and the register
        // title.
        super.setupTitleBar();
        titleBar.setLeftButtonVisible(true);
        titleBar.setTitle(R.string.tv_register);
    }
}
