/*
 * Edits the merchant's default device number. On open it fetches the current value into the field.
 * Saving trims and validates the text, submits it, and on success stores it in
 * MainApplication.device, posts it through HandlerManager and closes. An error or a false result
 * leaves the page open for another try.
 */
package cn.midelor.enterprise.ui.activity.device;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.logica.user.UserManager;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.TemplateActivity;
import cn.midelor.enterprise.utils.HandlerManager;
import cn.midelor.enterprise.utils.StringUtil;

/**
 * 设备管理：显示并修改商户的默认设备号（queryMchDevice / updateOrAddDevice）；保存后设置页的设备行经 HandlerManager 16/26 更新。
 */
public class DeviceAddActivity extends TemplateActivity {

    private EditText et_device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_add);
        et_device = getViewById(R.id.et_device);
        UserManager.queryMchDevice(new UINotifyListener<String>() {
            @Override
            public void onSucceed(String result) {
                super.onSucceed(result);
                // Fills the field only while it is still empty, so text the user typed before the
                // response arrived is kept.
                if (!StringUtil.isEmptyOrNull(result) && et_device.getText().length() == 0) {
                    et_device.setText(result);
                }
            }
        });
        getViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so surrounding spaces are neither sent nor stored.
                final String device = et_device.getText().toString().trim();
                if (isAbsoluteNullStr(device)) {
                    showToastInfo(R.string.tx_device_empty);
                    return;
                }
                UserManager.updateOrAddDevice(device, new UINotifyListener<Boolean>() {
                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        // Shows the submitting indicator; both the error path and the success path
                        // dismiss it.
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
                        // Only an explicit true counts as saved; null or false just removes the
                        // indicator and keeps the page open.
                        if (result != null && result) {
                            // The process-wide value is updated before the message is posted, so a
                            // handler of that message that reads MainApplication.device sees the
                            // new number.
                            MainApplication.device = device;
                            HandlerManager.notifyMessage(16, 26, device);
                            showToastInfo(R.string.tx_save_succ);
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
        titleBar.setLeftButtonVisible(true);
        titleBar.setTitle(R.string.title_device);
    }
}
