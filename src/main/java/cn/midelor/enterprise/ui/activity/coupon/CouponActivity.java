package cn.midelor.enterprise.ui.activity.coupon;

import android.content.Context;
import android.content.Intent;

import cn.midelor.enterprise.bussiness.model.ShopModel;
import cn.midelor.enterprise.ui.activity.BaseActivity;

/**
 * 优惠券列表。
 */
public class CouponActivity extends BaseActivity {

    public static void startActivity(Context context, ShopModel shopModel) {
        Intent intent = new Intent(context, CouponActivity.class);
        intent.putExtra("shopModel", shopModel);
        context.startActivity(intent);
    }
}
