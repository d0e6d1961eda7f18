/*
 * A screen that shows the cashier_view layout under the template title bar, with the left button
 * visible and the title 收银员.
 */
package cn.midelor.enterprise.bussiness.logica.user;

import android.os.Bundle;

import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.TemplateActivity;

/**
 * 
 * 修改收银员信息
 */
public class CashierUpdateActivity extends TemplateActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run before setContentView so that TemplateActivity sets itself up
        // first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cashier_view);

    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setLeftButtonVisible(true);
        titleBar.setTitle("收银员");
    }

}
