package cn.midelor.enterprise.ui.activity.scan;

import cn.midelor.enterprise.ui.activity.BaseActivity;

/**
 * 账单汇总。
 */
public class BillSumActivity extends BaseActivity {
}
