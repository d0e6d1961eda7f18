/*
 * Builds a two-row menu in code inside the plain orders layout. One row opens the cashier list and
 * the other opens the add-cashier screen. Both rows share one listener body, which tells them
 * apart by the string resource id captured for each row.
 */
package cn.midelor.enterprise.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.user.CashierAddActivity;
import cn.midelor.enterprise.ui.activity.user.RefundManagerActivity;

/**
 * 收银员管理：收银员列表（RefundManagerActivity 的收银员模式，serchType 2）与新增收银员（空的 CashierAddActivity）。
 */
public class CashierManager extends TemplateActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders_plain);
        LinearLayout content = (LinearLayout) getViewById(R.id.ly_content);
        // The string ids also identify the rows, so each listener compares the final loop variable
        // it captured.
        for (final int row : new int[] {R.string.cashier_list, R.string.cashier_add}) {
            TextView tv = new TextView(this);
            tv.setText(row);
            // Padding is in pixels, so the row height changes with screen density.
            tv.setPadding(40, 40, 40, 40);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (row == R.string.cashier_add) {
                        showPage(CashierAddActivity.class);
                        return;
                    }
                    // The list screen is RefundManagerActivity, switched to cashier mode by
                    // isFromOrderStreamSearch true and serchType 2.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isFromOrderStreamSearch", true);
                    bundle.putInt("serchType", 2);
                    showPage(RefundManagerActivity.class, bundle);
                }
            });
            content.addView(tv);
        }
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setLeftButtonVisible(true);
        titleBar.setTitle(R.string.cashier_manage);
    }
}
