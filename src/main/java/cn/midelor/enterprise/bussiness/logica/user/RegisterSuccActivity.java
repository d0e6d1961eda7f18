package cn.midelor.enterprise.bussiness.logica.user;

import cn.midelor.enterprise.ui.activity.TemplateActivity;

/**
 * 注册成功。
 */
public class RegisterSuccActivity extends TemplateActivity {
}
