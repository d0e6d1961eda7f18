/*
 * Menu page with three entries that all need the account's shop. Each click reads the shop afresh.
 * When the shop is known, the matching page opens with it. When it is not, the page finishes with
 * a result code that tells its caller which entry was chosen.
 */
package cn.midelor.enterprise.ui.activity.marketing;

import android.os.Bundle;
import android.view.View;

import cn.midelor.enterprise.bussiness.logica.account.LocalAccountManager;
import cn.midelor.enterprise.bussiness.model.ShopModel;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.TemplateActivity;
import cn.midelor.enterprise.ui.activity.coupon.CouponActivity;
import cn.midelor.enterprise.ui.activity.coupon.CouponAddActivity;
import cn.midelor.enterprise.ui.activity.shop.ShopActivity;

/**
 * 营销活动管理：优惠券管理（门店的优惠券列表）、发布优惠券与店铺信息。三者都要先有店铺资料：
 * 店铺未知时回到打开本页的设置页（结果 RESULT_FIRST_USER 为优惠券，加 1 为店铺），由它的
 * checkExitAuth 查店铺，有店铺时打开优惠券列表或店铺，没有时打开新增店铺。
 */
public class MarketingActivity extends TemplateActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketing);
        getViewById(R.id.ll_marketing_coupon).setOnClickListener(this);
        getViewById(R.id.ll_marketing_add_coupon).setOnClickListener(this);
        getViewById(R.id.ll_marketing_shop).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read on every click, so a shop loaded after this page opened is used.
        ShopModel shopModel = LocalAccountManager.getInstance().shopModel;
        if (shopModel == null) {
            // RESULT_FIRST_USER is 1, so the shop entry returns 2 and both coupon entries return
            // 1.
            setResult(v.getId() == R.id.ll_marketing_shop ? RESULT_FIRST_USER + 1 : RESULT_FIRST_USER);
            finish();
            return;
        }
        switch (v.getId()) {
            case R.id.ll_marketing_coupon:
                CouponActivity.startActivity(this, shopModel);
                break;
            case R.id.ll_marketing_add_coupon:
                CouponAddActivity.startActivity(this);
                break;
            case R.id.ll_marketing_shop:
                ShopActivity.startActivity(this, shopModel);
                break;
            default:
                break;
        }
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setLeftButtonVisible(true);
        titleBar.setTitle(R.string.title_marketing);
    }
}
