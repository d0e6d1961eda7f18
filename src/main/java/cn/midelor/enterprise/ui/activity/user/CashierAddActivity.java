/*
 * Adds or edits a cashier through a form built in code inside the plain layout's ly_content. Three
 * text fields, three checkboxes and a save button are added in that order. When the bundle carries
 * a UserModel, the form is pre-filled from it, and saving writes back into that same object;
 * otherwise a new UserModel is filled. save() requires a name and phone, copies the form into the
 * model and sends it with UserManager.cashierAdd. The screen closes when the success dialog's OK
 * button is pressed.
 */
package cn.midelor.enterprise.ui.activity.user;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.logica.user.UserManager;
import cn.midelor.enterprise.bussiness.model.UserModel;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.TemplateActivity;
import cn.midelor.enterprise.ui.widget.NewDialogInfo;

/**
 * 新增或修改收银员（bundle 里有 "userModel" 时为修改）：姓名、手机号、部门、退款权限、查看全部订单权限、启用。
 */
public class CashierAddActivity extends TemplateActivity {

    /**
     * Null when adding. When editing, it is the bundle's object, and save() changes it in place.
     */
    private UserModel userModel;
    private EditText etName;
    private EditText etPhone;
    private EditText etDept;
    private CheckBox cbRefund;
    private CheckBox cbOrder;
    private CheckBox cbEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders_plain);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            userModel = (UserModel) bundle.getSerializable("userModel");
        }
        // Views appear on screen in the order they are added below.
        LinearLayout content = getViewById(R.id.ly_content);
        etName = field(content, "姓名", InputType.TYPE_CLASS_TEXT);
        etPhone = field(content, "手机号", InputType.TYPE_CLASS_PHONE);
        etDept = field(content, "部门", InputType.TYPE_CLASS_TEXT);
        cbRefund = box(content, "退款权限");
        cbOrder = box(content, "查看全部订单");
        cbEnabled = box(content, "启用");
        // New cashiers default to enabled; when editing, the stored flag overwrites this.
        cbEnabled.setChecked(true);
        if (userModel != null) {
            etName.setText(userModel.getRealname());
            etPhone.setText(userModel.getPhone());
            etDept.setText(userModel.getDeptname());
            // Permissions are stored as the strings "1" and "0". Any other value, including null,
            // shows as unchecked.
            cbRefund.setChecked("1".equals(userModel.getIsRefundAuth()));
            cbOrder.setChecked("1".equals(userModel.getIsOrderAuth()));
            cbEnabled.setChecked(userModel.getEnabled());
        }
        Button save = new Button(this);
        save.setText(R.string.bt_complete);
        content.addView(save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private EditText field(LinearLayout content, String hint, int type) {
        EditText et = new EditText(this);
        et.setHint(hint);
        et.setInputType(type);
        content.addView(et);
        return et;
    }

    private CheckBox box(LinearLayout content, String text) {
        CheckBox cb = new CheckBox(this);
        cb.setText(text);
        content.addView(cb);
        return cb;
    }

    private void save() {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        // Only name and phone are required, after trimming, so input made only of spaces counts as
        // empty. The department may be left blank.
        if (name.length() == 0 || phone.length() == 0) {
            toastDialog(this, "请输入姓名和手机号", null);
            return;
        }
        // Reusing the loaded model keeps any fields the form does not show when it is sent.
        UserModel user = userModel != null ? userModel : new UserModel();
        user.setRealname(name);
        user.setPhone(phone);
        user.setDeptname(etDept.getText().toString().trim());
        // Checkbox states go back as "1" or "0", matching how they were read.
        user.setIsRefundAuth(cbRefund.isChecked() ? "1" : "0");
        user.setIsOrderAuth(cbOrder.isChecked() ? "1" : "0");
        user.setEnabled(cbEnabled.isChecked());
        UserManager.cashierAdd(user, new UINotifyListener<Boolean>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                loadDialog(CashierAddActivity.this, R.string.public_data_loading);
            }

            @Override
            public void onError(Object object) {
                super.onError(object);
                dismissLoading();
                if (object != null) {
                    toastDialog(CashierAddActivity.this, object.toString(), null);
                }
            }

            @Override
            public void onSucceed(Boolean result) {
                super.onSucceed(result);
                dismissLoading();
                // A false or null result only dismisses the loading dialog, so the form stays open
                // for another try.
                if (result != null && result) {
                    toastDialog(CashierAddActivity.this, "保存成功", new NewDialogInfo.HandleBtn() {
                        @Override
                        public void handleOkBtn() {
                            finish();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setLeftButtonVisible(true);
        titleBar.setTitle("收银员");
    }
}
