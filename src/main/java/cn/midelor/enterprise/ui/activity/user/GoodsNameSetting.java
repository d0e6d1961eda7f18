/*
 * Edits one goods-name text, pre-filled from a GoodsMode in the bundle, and saves it with
 * UserManager.updateOrAddBody. The save handler trims the input and rejects blank text before any
 * request is made. Only a true result posts the new text, shows the success toast and closes the
 * screen.
 */
package cn.midelor.enterprise.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.logica.user.UserManager;
import cn.midelor.enterprise.bussiness.model.GoodsMode;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.TemplateActivity;
import cn.midelor.enterprise.utils.HandlerManager;

/**
 * 商品名称设置（可选 Bundle "body"）；保存后设置页的商品名称行经 HandlerManager 16/25 更新。
 */
public class GoodsNameSetting extends TemplateActivity {

    private EditText et_body;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_name);
        et_body = getViewById(R.id.et_body);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // The key is read once for the null check and again for the cast. A missing or null "body"
        // leaves the field empty.
        if (bundle != null && bundle.getSerializable("body") != null) {
            et_body.setText(((GoodsMode) bundle.getSerializable("body")).getBody());
        }
        Button save = getViewById(R.id.btn_save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed once and made final, so the callback posts exactly the text that was
                // sent.
                final String body = et_body.getText().toString().trim();
                // Text rejected by isAbsoluteNullStr gets a toast and is never sent.
                if (isAbsoluteNullStr(body)) {
                    showToastInfo(R.string.tx_body_empty);
                    return;
                }
                UserManager.updateOrAddBody(body, new UINotifyListener<Boolean>() {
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
                        // A false or null result only dismisses the loading dialog, so the user
                        // can edit and save again.
                        if (result != null && result) {
                            // Posted before finish(), so the listening screen already holds the
                            // new text when it shows again.
                            HandlerManager.notifyMessage(16, 25, body);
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
        titleBar.setTitle(R.string.show_mch_body_title);
    }
}
