package cn.midelor.enterprise.ui.activity;

import android.os.Bundle;

import cn.midelor.enterprise.ui.activity.user.RefundManagerActivity;

/**
 * 收银员管理：打开 RefundManagerActivity 的收银员列表（serchType 2：列表、左滑删除、点按编辑，
 * 新增在 CashierAddActivity）。
 */
public class CashierManager extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = new Bundle();
        bundle.putInt("serchType", 2);
        showPage(RefundManagerActivity.class, bundle);
        finish();
    }
}
