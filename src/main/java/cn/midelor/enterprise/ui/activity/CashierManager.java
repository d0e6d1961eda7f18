package cn.midelor.enterprise.ui.activity;


/**
 * 收银员管理。
 */
public class CashierManager extends BaseActivity {
}
