/*
 * Builds the bottom tab buttons from the TABS table, then routes each entry to one tab screen
 * chosen from the intent, both on create and on every new intent. Right after an automatic login,
 * a version check runs first, and the tab opens only after a declined prompt or an empty result.
 * The handler is registered with HandlerManager under MAINACTIVITY from onCreate until onDestroy.
 */
package cn.midelor.enterprise.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.logica.upgrade.UpgradeManager;
import cn.midelor.enterprise.bussiness.model.UpgradeInfo;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.bill.BillMainActivity;
import cn.midelor.enterprise.ui.activity.total.PayDistributionActivity;
import cn.midelor.enterprise.ui.widget.CommonConfirmDialog;
import cn.midelor.enterprise.utils.HandlerManager;

/**
 * 主界面（账单、收款、管理等标签）。底部一排标签按钮，每个按钮打开它的标签界面；打开时按 fromTag
 * （或 "registPromptStr"）选中一个标签，默认第一个。
 */
public class MainActivity extends BaseActivity {

    /** 一个标签：标题与它的界面。 */
    private static final class Tab {
        /**
         * Compared with equals against the incoming fromTag, or the registPromptStr extra when
         * fromTag is absent.
         */
        final String fromTag;

        /**
         * String resource id for the button label.
         */
        final int title;

        final Class<?> screen;

        Tab(String fromTag, int title, Class<?> screen) {
            this.fromTag = fromTag;
            this.title = title;
            this.screen = screen;
        }
    }

    /**
     * 标签表，按底部顺序；fromTag 是选中该标签的来源名。
     */
    private static final Tab[] TABS = {
        new Tab("PayActivity", R.string.collect_money, PayActivity.class),
        new Tab("OrderDetailsActivity", R.string.tv_tab_bill, BillMainActivity.class),
        new Tab("OrderTotalActivity", R.string.title_search, OrderTotalActivity.class),
        new Tab("OrderStreamNewActivity", R.string.today_stream, OrderStreamNewActivity.class),
        new Tab("DealStreamNew", R.string.tv_tab_deal_stream, DealStreamNew.class),
        new Tab("PayDistributionActivity", R.string.tx_user, PayDistributionActivity.class),
        new Tab("SettingActivity", R.string.tv_tab_manager, SettingActivity.class),
    };

    /** what 2（WelcomeActivity 转来的订单）：回到主界面并打开账单标签。 */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any other what value is ignored.
            if (msg.what == 2) {
                // Starts MainActivity again with the "OrderDetailsActivity" tag, which showTab
                // maps to BillMainActivity.
                startActivity(MainActivity.this, "OrderDetailsActivity");
            }
        }
    };

    public static void startActivity(Context context, String fromTag) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("fromTag", fromTag);
        // Starting an activity from a context that is not an activity, such as the application or
        // a service, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        LinearLayout tabs = getViewById(R.id.main_tabs);
        for (final Tab tab : TABS) {
            Button button = new Button(this);
            button.setText(tab.title);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPage(tab.screen);
                }
            });
            // Width 0 with weight 1 splits the row evenly, so each of the seven tabs takes a
            // seventh.
            tabs.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        // The handler is registered before the early return below, so it already works while the
        // upgrade check is pending.
        HandlerManager.registerHandler(HandlerManager.MAINACTIVITY, handler);
        if (MainApplication.isUpdateShow) {
            // 自动登录跳过了登录界面的版本检查：在这里检查，有新版本先问升级，不升级或没有新版本才打开标签
            MainApplication.isUpdateShow = false;
            checkVersion();
            return;
        }
        showTab(getIntent());
    }

    private void checkVersion() {
        UpgradeManager.getInstance().getVersonCode(new UINotifyListener<UpgradeInfo>() {
            @Override
            public void onSucceed(final UpgradeInfo result) {
                super.onSucceed(result);
                if (result == null) {
                    // A null result opens the tab at once, with no prompt.
                    showTab(getIntent());
                    return;
                }
                showUpgradeInfoDialog(result, new CommonConfirmDialog.ConfirmListener() {
                    @Override
                    public void ok() {
                        // Accepting hands over to UpgradeDailog and opens no tab.
                        new UpgradeDailog(MainActivity.this, result, null).show();
                    }

                    @Override
                    public void cancel() {
                        // Declining is only possible when the prompt shows a cancel button;
                        // showUpgradeInfoDialog hides that button for a must-upgrade version.
                        showTab(getIntent());
                    }
                });
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() current, so a later showTab from the version check reads the
        // newest tag.
        setIntent(intent);
        showTab(intent);
    }

    @Override
    protected void onDestroy() {
        // Unregistered so that messages stop reaching a destroyed screen.
        HandlerManager.unregisterHandler(HandlerManager.MAINACTIVITY, handler);
        super.onDestroy();
    }

    /** 选 fromTag 相同的标签；"WelcomeActivity"（登录后）与没有的标签选第一个。 */
    private void showTab(Intent intent) {
        String fromTag = intent.getStringExtra("fromTag");
        // registPromptStr is read only when fromTag is missing.
        if (fromTag == null) {
            fromTag = intent.getStringExtra("registPromptStr");
        }
        for (Tab tab : TABS) {
            // tab.fromTag is never null, so a null fromTag fails every match and falls through to
            // the first tab.
            if (tab.fromTag.equals(fromTag)) {
                showPage(tab.screen);
                return;
            }
        }
        // Guards against an empty table; with the seven entries above, the default is PayActivity.
        if (TABS.length > 0) {
            showPage(TABS[0].screen);
        }
    }
}
