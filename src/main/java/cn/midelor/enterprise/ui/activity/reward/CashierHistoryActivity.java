package cn.midelor.enterprise.ui.activity.reward;

import android.content.Context;
import android.content.Intent;

import cn.midelor.enterprise.ui.activity.TemplateActivity;

/**
 * 收银员奖励记录。
 */
public class CashierHistoryActivity extends TemplateActivity {

    public static void startActivity(Context context, String activeId, String activeName, String content) {
        Intent intent = new Intent(context, CashierHistoryActivity.class);
        intent.putExtra("activeId", activeId);
        intent.putExtra("activeName", activeName);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }
}
