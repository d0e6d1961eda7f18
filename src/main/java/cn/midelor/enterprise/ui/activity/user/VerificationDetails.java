package cn.midelor.enterprise.ui.activity.user;

import android.content.Context;
import android.content.Intent;

import cn.midelor.enterprise.bussiness.model.WxCard;
import cn.midelor.enterprise.ui.activity.TemplateActivity;

/**
 * 卡券核销详情（订单模块的界面；此处仅为入口）。
 */
public class VerificationDetails extends TemplateActivity {

    public static void startActivity(Context context, WxCard card) {
        Intent intent = new Intent(context, VerificationDetails.class);
        intent.putExtra("wxCard", card);
        context.startActivity(intent);
    }
}
