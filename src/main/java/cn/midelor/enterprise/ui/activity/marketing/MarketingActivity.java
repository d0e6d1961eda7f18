package cn.midelor.enterprise.ui.activity.marketing;

import android.os.Bundle;
import android.view.View;

import cn.midelor.enterprise.bussiness.logica.account.LocalAccountManager;
import cn.midelor.enterprise.bussiness.model.ShopModel;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.TemplateActivity;
import cn.midelor.enterprise.ui.activity.coupon.CouponActivity;
import cn.midelor.enterprise.ui.activity.coupon.CouponAddActivity;

/**
 * 营销活动管理：优惠券管理（门店的优惠券列表）与发布优惠券。两者都要先有店铺资料。
 */
public class MarketingActivity extends TemplateActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketing);
        getViewById(R.id.ll_marketing_coupon).setOnClickListener(this);
        getViewById(R.id.ll_marketing_add_coupon).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ShopModel shopModel = LocalAccountManager.getInstance().shopModel;
        if (shopModel == null) {
            showToastInfo("店铺信息不完善，请先完善店铺信息！");
            return;
        }
        switch (v.getId()) {
            case R.id.ll_marketing_coupon:
                CouponActivity.startActivity(this, shopModel);
                break;
            case R.id.ll_marketing_add_coupon:
                CouponAddActivity.startActivity(this);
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
