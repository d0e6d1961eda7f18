/*
 * Collects free-text feedback and sends it through SettingManager, whose UINotifyListener
 * callbacks drive the loading dialog: onPreExecute shows it, and both onError and onSucceed
 * dismiss it. The screen closes only when the server answers true.
 */
package cn.midelor.enterprise.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.midelor.enterprise.bussiness.logica.setting.SettingManager;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.hy001s.wft.pos.R;

/**
 * 意见反馈。
 */
public class FeedbackActivity extends TemplateActivity {

    private EditText et_feedback;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        et_feedback = getViewById(R.id.et_feedback);
        getViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before the check, so whitespace-only input or the literal
                // "null" counts as empty and is never sent.
                String content = et_feedback.getText().toString().trim();
                if (isAbsoluteNullStr(content)) {
                    showToastInfo(R.string.tx_feedback_empty);
                    return;
                }
                SettingManager.getInstance().feedback(content, new UINotifyListener<Boolean>() {
                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        // The dialog is non-cancelable, so back cannot dismiss it while the
                        // request runs.
                        showLoading(false, R.string.public_submitting);
                    }

                    @Override
                    public void onError(Object object) {
                        super.onError(object);
                        dismissLoading();
                        // A null error still hides the loading dialog but shows no message.
                        if (object != null) {
                            showToastInfo(object.toString());
                        }
                    }

                    @Override
                    public void onSucceed(Boolean result) {
                        super.onSucceed(result);
                        dismissLoading();
                        // Null or false keeps the screen open with the text still entered, so the
                        // user can send it again.
                        if (result != null && result) {
                            showToastInfo(R.string.tx_feedback_succ);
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
        titleBar.setTitle(R.string.title_feedback);
    }
}
