package cn.midelor.enterprise.ui.activity;

import android.os.Bundle;

import cn.midelor.enterprise.ui.activity.user.RefundManagerActivity;

/**
 * 收银员管理：打开收银员列表（RefundManagerActivity 的收银员模式，serchType 2）。
 */
public class CashierManager extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromOrderStreamSearch", true);
        bundle.putInt("serchType", 2);
        showPage(RefundManagerActivity.class, bundle);
        finish();
    }
}
