package cn.midelor.enterprise.ui.activity.user;

import cn.midelor.enterprise.ui.activity.TemplateActivity;

/**
 * 找回密码第一步：手机号与商户号。
 */
public class FindPassFirstActivity extends TemplateActivity {
}
