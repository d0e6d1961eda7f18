package cn.midelor.enterprise.ui.activity.user;

import cn.midelor.enterprise.ui.activity.BaseActivity;

/**
 * 商品名称设置（可选 Bundle "body"）。
 */
public class GoodsNameSetting extends BaseActivity {
}
