/*
 * A TemplateActivity that only customises its title bar, showing the left button and the title
 * 收银员管理. It sets no layout of its own.
 */
package cn.midelor.enterprise.bussiness.logica.user;

import cn.midelor.enterprise.ui.activity.TemplateActivity;

/**
 * 
 * 退款管理
 */
public class RefundManagerActitvity extends TemplateActivity {

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setLeftButtonVisible(true);
        titleBar.setTitle("收银员管理");
    }

}
