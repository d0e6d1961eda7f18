/*
 * Shows cashier award records in a plain list, either all of them or only one campaign's. The
 * static startActivity packs activeId, activeName and content as extras. onCreate shows the name
 * and content headers only when they are not blank, then load passes activeId to
 * SettingManager.queryCashierAward. The listener turns each AwardModel into a two-line row and
 * switches the empty text on or off.
 */
package cn.midelor.enterprise.ui.activity.reward;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.midelor.enterprise.bussiness.logica.setting.SettingManager;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.AwardModel;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.TemplateActivity;
import cn.midelor.enterprise.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 收银员奖励记录：带 activeId（推送转来）时只列该活动，并显示活动名称与内容；否则列全部。
 */
public class CashierHistoryActivity extends TemplateActivity {

    private ListView lv_award;

    private TextView tv_empty;

    /**
     * Any argument may be null: a missing name or content only hides its header, and activeId is
     * passed on to the query as it is.
     */
    public static void startActivity(Context context, String activeId, String activeName, String content) {
        Intent intent = new Intent(context, CashierHistoryActivity.class);
        intent.putExtra("activeId", activeId);
        intent.putExtra("activeName", activeName);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashier_history);
        TextView tv_active_name = getViewById(R.id.tv_active_name);
        TextView tv_content = getViewById(R.id.tv_content);
        lv_award = getViewById(R.id.lv_award);
        tv_empty = getViewById(R.id.tv_empty);
        String activeName = getIntent().getStringExtra("activeName");
        String content = getIntent().getStringExtra("content");
        tv_active_name.setText(activeName);
        // The text is set before the visibility check, so a hidden header still holds whatever
        // value came in.
        tv_active_name.setVisibility(isAbsoluteNullStr(activeName) ? View.GONE : View.VISIBLE);
        tv_content.setText(content);
        tv_content.setVisibility(isAbsoluteNullStr(content) ? View.GONE : View.VISIBLE);
        // No default is given, so a screen started without activeId sends null to
        // queryCashierAward.
        load(getIntent().getStringExtra("activeId"));
    }

    private void load(String activeId) {
        SettingManager.getInstance().queryCashierAward(activeId, new UINotifyListener<List<AwardModel>>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                showLoading(false, R.string.public_data_loading);
            }

            @Override
            public void onError(Object object) {
                super.onError(object);
                dismissLoading();
                if (object != null) {
                    showToastInfo(object.toString());
                }
            }

            @Override
            public void onSucceed(List<AwardModel> result) {
                super.onSucceed(result);
                dismissLoading();
                List<String> rows = new ArrayList<String>();
                if (result != null) {
                    for (AwardModel a : result) {
                        // First line: user name and campaign name separated by two spaces. Second
                        // line: the award label, the money as formatted by
                        // DateUtil.formatMoneyUtils, two spaces, then the add date.
                        rows.add(a.getUserName() + "  " + a.getActiveName() + "\n" + getString(R.string.tx_award_money)
                            + DateUtil.formatMoneyUtils(a.getMoney()) + "  " + a.getAddDate());
                    }
                }
                lv_award.setAdapter(new ArrayAdapter<String>(CashierHistoryActivity.this, android.R.layout.simple_list_item_1, rows));
                // The empty text shows both for a null result and for an empty list.
                tv_empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setLeftButtonVisible(true);
        titleBar.setTitle(R.string.title_cashier_history);
    }
}
