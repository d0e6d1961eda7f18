package cn.midelor.enterprise.ui.activity.marketing;

import cn.midelor.enterprise.ui.activity.BaseActivity;

/**
 * 营销活动管理。
 */
public class MarketingActivity extends BaseActivity {
}
