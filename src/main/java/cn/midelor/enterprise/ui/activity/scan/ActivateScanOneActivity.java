/*
 * Takes an admin user name and password and, on button click, sends them with the device IMEI and
 * IMSI from AppHelper to LocalAccountManager.activateDevice. Input that is blank after trimming is
 * rejected with a toast before any request is made. Only a true result sets the static
 * MainApplication.isActive flag, posts HandlerManager.PAY_ACTIVE_SCAN, shows a success toast and
 * closes the screen. A false or null result leaves the screen open with no message.
 */
package cn.midelor.enterprise.ui.activity.scan;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.logica.account.LocalAccountManager;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.TemplateActivity;
import cn.midelor.enterprise.utils.AppHelper;
import cn.midelor.enterprise.utils.HandlerManager;

/**
 * 激活扫码收款：用管理员账号密码把本机登记到商户下；成功后以消息 11 通知收款码界面隐藏激活按钮。
 */
public class ActivateScanOneActivity extends TemplateActivity {

    private EditText etUser;

    private EditText etPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_scan_one);
        etUser = getViewById(R.id.et_activate_user);
        etPwd = getViewById(R.id.et_activate_pwd);
        Button ok = getViewById(R.id.btn_activate);
        setButBgAndFont(ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a field that holds only spaces count as empty.
                String user = etUser.getText().toString().trim();
                String pwd = etPwd.getText().toString().trim();
                // Both fields are required; if either is empty, no request is sent.
                if (user.length() == 0 || pwd.length() == 0) {
                    showToastInfo(R.string.tx_activate_empty);
                    return;
                }
                LocalAccountManager.getInstance().activateDevice(user, pwd, AppHelper.getImei(ActivateScanOneActivity.this),
                    AppHelper.getImsi(ActivateScanOneActivity.this), new UINotifyListener<Boolean>() {
                        @Override
                        public void onPreExecute() {
                            super.onPreExecute();
                            showLoading(false, getString(R.string.public_data_loading));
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
                            // The Boolean is null-checked before unboxing, so a null result does
                            // not throw and is treated like false.
                            if (result != null && result) {
                                // The flag is set before the message is posted, so a handler that
                                // reads isActive while handling PAY_ACTIVE_SCAN already sees true.
                                MainApplication.isActive = true;
                                // PAY_ACTIVE_SCAN is passed as both arguments.
                                HandlerManager.notifyMessage(HandlerManager.PAY_ACTIVE_SCAN, HandlerManager.PAY_ACTIVE_SCAN);
                                showToastInfo(R.string.tx_activate_succ);
                                finish();
                            }
                        }
                    });
            }
        });
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setTitle(R.string.tx_activate_title);
        titleBar.setLeftButtonVisible(true);
    }
}
