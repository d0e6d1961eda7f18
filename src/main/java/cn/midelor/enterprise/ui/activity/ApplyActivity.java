/*
 * Runs a sign-up form that collects a contact name, phone, city and company name, checks them in
 * turn and submits them as an ApplyInfo through UserManager.addApply. initVew looks up the views
 * and hangs one shared text watcher on the four input fields; setLister then wires the clear icons
 * and the submit button to those same views. The watcher and the clear icons work as a pair:
 * typing in a field swaps its prompt icon for a clear icon, and clearing the field swaps them
 * back.
 */
package cn.midelor.enterprise.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.logica.user.UserManager;
import cn.midelor.enterprise.bussiness.model.ApplyInfo;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.utils.EditTextWatcher;
import cn.midelor.enterprise.utils.ToastHelper;
import cn.midelor.enterprise.utils.VerifyUtil;

public class ApplyActivity extends TemplateActivity {
	private TextView userName;

	private TextView phone;

	private TextView city;

	private TextView text;

	private TextView ac;

	private ImageView iv_ac_promt;

	private ImageView iv_clearAc;

	private ImageView iv_city_promt;

	private ImageView iv_clearCity;

	private ImageView iv_clearPhone;

	private ImageView iv_phone_promt;

	private ImageView iv_clearUser;

	private ImageView iv_user_promt;

	private Button apple_but;

	private TextView agent_tel;

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply);
		// initVew must run before setLister, because the listeners are attached to the view fields
		// that initVew assigns; in the other order they would still be null.
		initVew();
		setLister();
		if (MainApplication.cityStr != null) {
			if (!MainApplication.cityStr.equals("")) {
			}
		}

	}

	@SuppressLint("ResourceAsColor")
	private void loadAglentTel(String city) {
		UserManager.getAgentPhone(city, new UINotifyListener<String>() {

			@Override
			public void onPreExecute() {
				super.onPreExecute();
			}

			public void onError(final Object object) {
				super.onError(object);
				if (object != null) {
					showToastInfo(object.toString());
				}
			}

			public void onSucceed(String result) {
				super.onSucceed(result);
				if (result != null) {
					agent_tel.setText(result);
				}
			}
		});
	}

	/**
	 * Each clear icon focuses and empties only its own field; the shared text watcher then switches
	 * that field back to its prompt icon.
	 */
	private void setLister() {
		//清空企业名称
		iv_clearAc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ac.requestFocus();
				ac.setText("");
			}
		});
		//清空城市
		iv_clearCity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				city.requestFocus();
				city.setText("");

			}
		});

		//清空用户名称
		iv_clearUser.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				userName.requestFocus();
				userName.setText("");
			}
		});

		//清空电话号
		iv_clearPhone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				phone.requestFocus();
				phone.setText("");
			}
		});

		//提交申请
		apple_but.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// All four fields are read up front so that the same strings are both checked and
				// sent.
				String userNamStr = userName.getText().toString();
				String phoneStr = phone.getText().toString();
				String cityStr = city.getText().toString();
				String acStr = ac.getText().toString();

				// Checks run in a fixed order: name, phone, city, phone format, then company. The
				// first failure shows its message and returns, so each tap shows at most one
				// message and sends nothing.
				if (isAbsoluteNullStr(userNamStr)) {
					ToastHelper.showInfo("称呼不能为空!");
					userName.setFocusable(true);
					return;
				}

				if (isAbsoluteNullStr(phoneStr)) {
					ToastHelper.showInfo("电话不能为空!");
					phone.setFocusable(true);
					return;
				}

				if (isAbsoluteNullStr(cityStr)) {
					ToastHelper.showInfo("城市不能为空!");
					city.setFocusable(true);
					return;
				}

				// The number passes if either VerifyUtil check (kind 0 or kind 2) accepts the
				// trimmed text, and fails only when both reject it. The untrimmed phoneStr is what
				// goes into the ApplyInfo.
				if (!VerifyUtil.verifyValid(phoneStr.trim(), 0) && !VerifyUtil.verifyValid(phoneStr.trim(), 2)) {
					ToastHelper.showInfo("输入手机号码格式不正确!");
					phone.setFocusable(true);
					return;
				}

				if (isAbsoluteNullStr(acStr)) {
					ToastHelper.showInfo("企业名称不能为空!");
					ac.setFocusable(true);
					return;
				}

				ApplyInfo apply = new ApplyInfo();

				apply.setCity(cityStr);
				apply.setName(userNamStr);
				apply.setCompany(acStr);
				apply.setPhone(phoneStr);

				// A loading indicator is shown before the request starts, and both onError and
				// onSucceed dismiss it, so it does not stay on screen after either outcome.
				UserManager.addApply(apply, new UINotifyListener<Boolean>() {
					public void onPreExecute() {
						showLoading(false, "提交中...");
						super.onPreExecute();
					};

					public void onError(final Object object) {
						super.onError(object);
						dismissLoading();
						if (object != null) {
							showToastInfo(object.toString());
						} 
					};

					public void onSucceed(Boolean result) {
						super.onSucceed(result);
						dismissLoading();
						// True shows a long confirmation and finishes the activity; false leaves
						// the form filled in for a retry. Null (onError has shown the failure)
						// does nothing more.
						if (result == null) {
							return;
						}
						if (result) {
							Toast.makeText(getApplicationContext(), "您提交申请已成功，稍候示例科技工作人员会主动与你联系!",
									Toast.LENGTH_LONG).show();
							ApplyActivity.this.finish();
						} else {
							ToastHelper.showInfo("提交申请失败，请稍候再试!");
						}
					};

				});
			}
		});

		text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});
	}

	private void initVew() {
		userName = (TextView) this.getViewById(R.id.userName);
		phone = (TextView) this.getViewById(R.id.phone);
		city = (TextView) this.getViewById(R.id.city);
		text = (TextView) this.getViewById(R.id.text);
		ac = (TextView) this.getViewById(R.id.ac);
		iv_ac_promt = (ImageView) this.getViewById(R.id.iv_ac_promt);
		iv_clearAc = (ImageView) this.getViewById(R.id.iv_clearAc);
		iv_city_promt = (ImageView) this.getViewById(R.id.iv_city_promt);
		iv_clearCity = (ImageView) this.getViewById(R.id.iv_clearCity);
		iv_clearPhone = (ImageView) this.getViewById(R.id.iv_clearPhone);
		iv_phone_promt = (ImageView) this.getViewById(R.id.iv_phone_promt);
		iv_clearUser = (ImageView) this.getViewById(R.id.iv_clearUser);
		iv_user_promt = (ImageView) this.getViewById(R.id.iv_user_promt);
		agent_tel = (TextView) this.getViewById(R.id.agent_tel);
		apple_but = (Button) this.getViewById(R.id.apple_but);

		// One watcher instance serves all four fields. Its callback cannot tell which field
		// changed, so it uses focus: only the icons of the focused field are updated, and text
		// that changes in an unfocused field leaves the icons as they are.
		EditTextWatcher edtText = new EditTextWatcher();
		edtText.setOnTextChanaged(new EditTextWatcher.OnTextChanged() {

			@Override
			public void onExecute(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void onAfterTextChanged(Editable s) {
				// For example, typing the first character into the focused phone field hides
				// iv_phone_promt and shows iv_clearPhone. Deleting the last character, or tapping
				// iv_clearPhone, makes the length 0 and reverses the swap.
				if (s != null && s.length() >= 1) {
					if (userName.hasFocus()) {// 有内容,显示取消图标
						iv_user_promt.setVisibility(View.GONE);
						iv_clearUser.setVisibility(View.VISIBLE);
					} else if (phone.hasFocus()) {
						iv_phone_promt.setVisibility(View.GONE);
						iv_clearPhone.setVisibility(View.VISIBLE);
					} else if (city.hasFocus()) {
						iv_city_promt.setVisibility(View.GONE);
						iv_clearCity.setVisibility(View.VISIBLE);
					} else if (ac.hasFocus()) {
						iv_ac_promt.setVisibility(View.GONE);
						iv_clearAc.setVisibility(View.VISIBLE);
					}
				} else {
					if (userName.hasFocus()) {// 内容为空，显示提示图标
						iv_user_promt.setVisibility(View.VISIBLE);
						iv_clearUser.setVisibility(View.GONE);
					} else if (phone.hasFocus()) {
						iv_phone_promt.setVisibility(View.VISIBLE);
						iv_clearPhone.setVisibility(View.GONE);
					} else if (city.hasFocus()) {
						iv_city_promt.setVisibility(View.VISIBLE);
						iv_clearCity.setVisibility(View.GONE);
					} else if (ac.hasFocus()) {
						iv_ac_promt.setVisibility(View.VISIBLE);
						iv_clearAc.setVisibility(View.GONE);
					}

				}
			}
		});
		userName.addTextChangedListener(edtText);
		phone.addTextChangedListener(edtText);
		city.addTextChangedListener(edtText);
		ac.addTextChangedListener(edtText);
	}

	/**
	 * Shows the title bar's left button and sets the screen title.
	 */
	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setLeftButtonVisible(true);
		titleBar.setTitle(R.string.title_apply);
	}
}
