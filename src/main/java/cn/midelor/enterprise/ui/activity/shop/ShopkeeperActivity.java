package cn.midelor.enterprise.ui.activity.shop;

import cn.midelor.enterprise.ui.activity.BaseActivity;

/**
 * 商户信息（Bundle "merchantData" 或 extra "merchantType"）。
 */
public class ShopkeeperActivity extends BaseActivity {
}
