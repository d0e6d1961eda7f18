/*
 * Drives the manage tab. It builds the settings menu from the "login" preferences and
 * MainApplication's account fields, hides the admin-only rows when getIsAdmin() is "0", and sends
 * each row tap to another screen. A Handler registered with HandlerManager under id 12 receives
 * the balance post from onResume, and accBalQuery then reveals the withdrawal row. A marketing
 * result flows through onActivityResult into checkExitAuth, then searchShopInfo, and ends on the
 * shop or coupon screen. Logout clears the stored credentials and finishes every activity listed
 * in MainApplication.allActivities.
 */
package cn.midelor.enterprise.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.logica.account.LocalAccountManager;
import cn.midelor.enterprise.bussiness.logica.bill.PushMoneyManager;
import cn.midelor.enterprise.bussiness.logica.shop.PersonalManager;
import cn.midelor.enterprise.bussiness.logica.shop.ShopManager;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.logica.upgrade.UpgradeManager;
import cn.midelor.enterprise.bussiness.logica.user.UserManager;
import cn.midelor.enterprise.bussiness.model.Blance;
import cn.midelor.enterprise.bussiness.model.DynModel;
import cn.midelor.enterprise.bussiness.model.MerchantTempDataModel;
import cn.midelor.enterprise.bussiness.model.ShopModel;
import cn.midelor.enterprise.bussiness.model.UpgradeInfo;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.io.net.ApiConstant;
import cn.midelor.enterprise.ui.activity.coupon.CouponActivity;
import cn.midelor.enterprise.ui.activity.marketing.MarketingActivity;
import cn.midelor.enterprise.ui.activity.reward.CashierHistoryActivity;
import cn.midelor.enterprise.ui.activity.scan.BillSumActivity;
import cn.midelor.enterprise.ui.activity.scan.CaptureActivity;
import cn.midelor.enterprise.ui.activity.setting.SettingAboutActivity;
import cn.midelor.enterprise.ui.activity.shop.ShopAddActivity;
import cn.midelor.enterprise.ui.activity.shop.ShopkeeperActivity;
import cn.midelor.enterprise.ui.activity.user.GoodsNameSetting;
import cn.midelor.enterprise.ui.activity.user.RefundManagerActivity;
import cn.midelor.enterprise.ui.activity.user.ReplactTelActivity;
import cn.midelor.enterprise.ui.activity.user.TuiKuanPwdSettingActivity;
import cn.midelor.enterprise.ui.activity.user.UpdatePassWord;
import cn.midelor.enterprise.ui.activity.wallet.PushMoneyActivity;
import cn.midelor.enterprise.ui.widget.CommonConfirmDialog;
import cn.midelor.enterprise.ui.widget.DialogInfo;
import cn.midelor.enterprise.utils.CleanManager;
import cn.midelor.enterprise.utils.DateUtil;
import cn.midelor.enterprise.utils.DialogHelper;
import cn.midelor.enterprise.utils.GlobalConstant;
import cn.midelor.enterprise.utils.HandlerManager;
import cn.midelor.enterprise.utils.Logger;
import cn.midelor.enterprise.utils.PreferenceUtil;
import cn.midelor.enterprise.utils.SharedPreUtile;
import cn.midelor.enterprise.utils.StringUtil;

import com.tencent.stat.StatService;

import java.util.ArrayList;

/**
 * Settings screen that also handles its own row clicks, since the class is the OnClickListener
 * given to every tappable row in initViews.
 */
public class SettingActivity extends TemplateActivity implements View.OnClickListener {
    private View view;

    private LayoutInflater inflater;

    private ImageView ivNewVersion;

    /**
     * Holds the "login" preferences. initViews reads "user_name" from them, and logout clears and
     * commits them.
     */
    private SharedPreferences sp;

    private LinearLayout llChangePwd, ll_static_code;

    private LinearLayout llShopInfo, lay_prize, lay_choise;

    private LinearLayout marketingLay;

    private LinearLayout lay_push_money, ly_pay_method;

    private View view_last, view_manager, ll_shopinfo_id, ll_shopinfo, sum_id, marketing_id, push_view;

    private ImageView iv_title;

    private TextView tv_mch_name, tv_mch_id, tv_balance;

    private Button but_push;

    private LinearLayout refundLay, replaceTel, write_off, empManager, bodyLay, sumLay, lay_scan, push_lay;

    private View refundLay_id, empManager_id, bodyLay_id, vi_pay_method, lineChangePwd;

    private TextView tvWelcome;

    private TextView tvAccountName;

    private Button ll_logout;

    private Context mContext;

    private TextView tvVersion;

    private TextView tv_debug;

    /**
     * Last balance delivered by accBalQuery. It stays null until a query succeeds, and but_push
     * passes it to PushMoneyActivity.
     */
    private Blance blance;

    /**
     * Filled only by checkVersion(true), which records the upgrade info without showing a dialog.
     */
    private UpgradeInfo upVerInfo;

    /**
     * Message 14 refreshes the balance and message 5 (the merchant data the incomplete-profile
     * dialog asked for) opens the merchant screen. Message 12 is accepted but ignored, so posting
     * it under id 12 has no effect.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 12:
                    break;
                case HandlerManager.GETSHOPINFODONE:
                    // msg.obj must be a MerchantTempDataModel. A null or other object fails here.
                    // Only the merchant type is forwarded, unlike the row tap, which passes the
                    // whole model as "merchantData".
                    Intent intent = new Intent(SettingActivity.this, ShopkeeperActivity.class);
                    intent.putExtra("merchantType", ((MerchantTempDataModel) msg.obj).getMerchantType());
                    startActivity(intent);
                    break;
                case HandlerManager.PAY_PUSH_MONEY:
                    accBalQuery();

                    break;
            }
        }
    };

    /**
     * Loaded in onCreate from SharedPreUtile under "dynModel" plus the bank code. It may be null,
     * in which case onHelpPage falls back to its fixed FAQ address.
     */
    DynModel dynModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // sp must be set before initViews, because initViews reads "user_name" from it for the
        // welcome line.
        sp = this.getSharedPreferences("login", Context.MODE_PRIVATE);
        initViews();
        // Registers under id 12 so other screens can reach this handler through HandlerManager.
        // Only the id-5 registration is released in onStop; id 12 is released in onDestroy.
        HandlerManager.registerHandler(12, handler);
        dynModel = (DynModel) SharedPreUtile.readProduct("dynModel" + ApiConstant.bankCode);
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setLeftButtonIsVisible(false);
        titleBar.setTitle(R.string.tv_tab_manager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shown as the manage tab: (12, 14) queries the balance. MainActivity starts the tab as a
        // screen of its own, so the post comes here, once the handler above is registered.
        HandlerManager.notifyMessage(12, HandlerManager.PAY_PUSH_MONEY);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration made in the incomplete-profile dialog's OK handler, so that
        // route only lasts while the screen is visible.
        HandlerManager.unregisterHandler(HandlerManager.GETSHOPINFODONE, handler);
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy so the id-12 registration does not outlive the screen.
        HandlerManager.unregisterHandler(12, handler);
        super.onDestroy();
    }

    private void initViews() {
        setContentView(R.layout.activity_setting_new);
        mContext = SettingActivity.this;

        iv_title = (ImageView) getViewById(R.id.iv_title);

        push_lay = (LinearLayout) getViewById(R.id.push_lay);

        push_view = getViewById(R.id.push_view);

        // The withdrawal section is hidden when no withdrawal address has been stored yet or when
        // the account is a sub-account. onFeedback stores that address on success, so the row can
        // appear on a later visit.
        if (StringUtil.isEmptyOrNull(MainApplication.pushMoneyUri) || MainApplication.getIsAdmin().equals("0")) {

            push_lay.setVisibility(View.GONE);
            push_view.setVisibility(View.GONE);
        }

        tv_mch_name = (TextView) getViewById(R.id.tv_mch_name);

        tv_mch_id = (TextView) getViewById(R.id.tv_mch_id);

        vi_pay_method = getViewById(R.id.vi_pay_method);
        ly_pay_method = (LinearLayout) getViewById(R.id.ly_pay_method);
        ly_pay_method.setOnClickListener(this);

        lay_push_money = (LinearLayout) getViewById(R.id.lay_push_money);
        // This row starts hidden. It shows, and but_push is enabled, once accBalQuery delivers a
        // balance.
        lay_push_money.setVisibility(View.GONE);

        tv_balance = (TextView) getViewById(R.id.tv_balance);

        but_push = (Button) getViewById(R.id.but_push);

        but_push.setOnClickListener(this);

        sum_id = getViewById(R.id.sum_id);
        sumLay = (LinearLayout) getViewById(R.id.sumLay);
        sumLay.setOnClickListener(this);
        lay_choise = (LinearLayout) getViewById(R.id.lay_choise);
        lay_choise.setOnClickListener(this);

        marketingLay = (LinearLayout) getViewById(R.id.marketingLay);
        lay_prize = (LinearLayout) getViewById(R.id.lay_prize);
        marketingLay.setOnClickListener(this);
        marketing_id = getViewById(R.id.marketing_id);

        lay_prize.setOnClickListener(this);
        view_last = getViewById(R.id.view_last);
        view_manager = getViewById(R.id.view_manager);
        ll_shopinfo_id = getViewById(R.id.ll_shopinfo_id);
        empManager_id = getViewById(R.id.empManager_id);
        refundLay_id = getViewById(R.id.refundLay_id);

        ll_static_code = (LinearLayout) getViewById(R.id.ll_static_code);
        ll_static_code.setOnClickListener(this);
        lay_scan = (LinearLayout) getViewById(R.id.lay_scan);
        lay_scan.setOnClickListener(this);
        tvVersion = (TextView) getViewById(R.id.tv_version);
        bodyLay_id = getViewById(R.id.bodyLay_id);
        tv_debug = (TextView) getViewById(R.id.tv_debug);
        // The trial-version label appears only in debug builds. Otherwise the text is empty.
        tv_debug.setText(GlobalConstant.isDebug ? "(" + getString(R.string.tx_try_version) + ")" : "");
        tv_debug.setTextColor(Color.BLUE);
        ll_logout = (Button) getViewById(R.id.ll_logout);
        ll_logout.setOnClickListener(this);
        refundLay = (LinearLayout) getViewById(R.id.refundLay);
        refundLay.setOnClickListener(this);
        empManager = (LinearLayout) getViewById(R.id.empManager);
        empManager.setOnClickListener(this);

        replaceTel = (LinearLayout) getViewById(R.id.replaceTel);
        replaceTel.setOnClickListener(this);

        tvWelcome = (TextView) getViewById(R.id.textView1);
        bodyLay = (LinearLayout) getViewById(R.id.bodyLay);
        bodyLay.setOnClickListener(this);
        write_off = (LinearLayout) getViewById(R.id.write_off);
        write_off.setOnClickListener(this);

        // With no stored name the default "" leaves only the welcome prefix.
        String userNmae = sp.getString("user_name", "");
        tvWelcome.setText(getString(R.string.tx_welcome) + userNmae);
        tvAccountName = (TextView) getViewById(R.id.textView2);

        // An admin ("1") sees the merchant name, unless it is null or the literal text "null". Any
        // other account sees its real name if that is non-empty. Otherwise the label keeps its
        // layout text.
        if (MainApplication.getIsAdmin().equals("1")) {
            if (MainApplication.mchName != null && !MainApplication.mchName.equals("null")) {
                tvAccountName.setText(MainApplication.mchName);
            }
        } else {
            if (!TextUtils.isEmpty(MainApplication.realName))
                tvAccountName.setText(MainApplication.realName);
        }
        llChangePwd = (LinearLayout) getViewById(R.id.ll_changePwd);
        lineChangePwd = getViewById(R.id.line_changePwd);
        ivNewVersion = (ImageView) getViewById(R.id.iv_newVersion);
        llChangePwd.setOnClickListener(this);
        ll_shopinfo = getViewById(R.id.ll_shopinfo);
        llShopInfo = (LinearLayout) getViewById(R.id.ll_shopinfo);
        // An empty pwd_tag hides both the change-password row and its divider line.
        if ("".equals(MainApplication.pwd_tag)) {
            llChangePwd.setVisibility(View.GONE);
            lineChangePwd.setVisibility(View.GONE);

        }
        // A sub-account header shows the person's real name and phone instead of the merchant name
        // and id, and hides the title icon.
        if (MainApplication.getIsAdmin().equals("0")) {

            tv_mch_name.setText(MainApplication.realName);

            tv_mch_id.setText(MainApplication.phone);

            iv_title.setVisibility(View.GONE);

            ll_shopinfo.setEnabled(false);// 第二个账号 不可点击
        } else {
            ll_shopinfo.setEnabled(true);
            tv_mch_name.setText(MainApplication.getMchName());

            tv_mch_id.setText(MainApplication.getMchId());
        }

        llShopInfo.setOnClickListener(this);
        // Passing true only records the upgrade info in upVerInfo. No dialog or "no new version"
        // toast appears on opening the screen.
        checkVersion(true);

        // Besides the header, sub-accounts lose the bill sum, cashier management, shop info, goods
        // name and marketing rows, along with their divider views.
        if (MainApplication.getIsAdmin().equals("0")) {
            sumLay.setVisibility(View.GONE);
            sum_id.setVisibility(View.GONE);

            empManager.setVisibility(View.GONE);
            // llShopInfo and ll_shopinfo are the same view (R.id.ll_shopinfo): hidden for
            // sub-accounts, as in SettingMoreActivity.
            llShopInfo.setVisibility(View.GONE);

            bodyLay.setVisibility(View.GONE);

            empManager_id.setVisibility(View.GONE);
            ll_shopinfo_id.setVisibility(View.GONE);
            marketingLay.setVisibility(View.GONE);
            marketing_id.setVisibility(View.GONE);
        }

    }

    /**
     * The balance query has no error handling beyond the base listener, so on failure the
     * withdrawal row stays hidden and but_push keeps its layout state.
     */
    private void accBalQuery() {
        PushMoneyManager.getInstance().accBalQuery(new UINotifyListener<Blance>() {

            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public void onError(final Object object) {
                super.onError(object);

            }

            @Override
            public void onSucceed(Blance result) {
                super.onSucceed(result);
                if (result != null) {
                    // The field is saved before the row is shown, so a tap on but_push after this
                    // point carries a non-null balance.
                    blance = result;
                    lay_push_money.setVisibility(View.VISIBLE);
                    but_push.setEnabled(true);

                    // getAcNoBlance() must be a whole-number string. Long.parseLong throws on
                    // anything else, leaving the row visible with its previous text.
                    tv_balance.setText(DateUtil.formatMoneyUtils(Long.parseLong(result.getAcNoBlance())));
                }
            }
        });
    }

    /**
     * 退出登录
     *
     * @param v
     */
    public void onExit(final View v) {
        // Delegates to the inherited showExitDialog with this activity as the context.
        showExitDialog(this);
    }

    /**
     * 账户提现
     *
     * @param v
     */
    public void onFeedback(final View v) {
        // Requests the withdrawal page address with an amount argument of 0L and shows a loading
        // indicator until either callback fires.
        PushMoneyManager.getInstance().accountWithdrawals(new UINotifyListener<Blance>() {

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                showNewLoading(true, getString(R.string.public_data_loading));
            }

            @Override
            public void onError(final Object object) {
                super.onError(object);
                dismissLoading();
                // The error text is toasted only when checkSession() returns false.
                if (!checkSession()) {
                    if (object != null)
                        showToastInfo(object.toString());
                }
            }

            @Override
            public void onSucceed(Blance result) {
                super.onSucceed(result);
                dismissLoading();
                if (result != null && !StringUtil.isEmptyOrNull(result.getRespurl())) {
                    // Caching the returned address makes the withdrawal section visible the next
                    // time initViews runs. The same address is then opened in a WebView.
                    MainApplication.pushMoneyUri = result.getRespurl();
                    WebViewActivity.startActivity(SettingActivity.this, result.getRespurl());

                }

            }
        }, 0L);

    }

    /**
     * 关于我们
     *
     * @param v
     */
    public void onAboutus(final View v) {
        AboutUsActivity.startActivity(mContext);

    }

    /**
     * 跳转到修改密码
     */
    public void onChangePwd() {
        showPage(UpdatePassWord.class);
    }

    /**
     * 更多设置
     *
     * @param v
     */
    public void onCheckVersion(final View v) {
        // Analytics calls are wrapped so that any exception from StatService cannot stop the
        // navigation that follows. The same pattern repeats in the click handlers below.
        try {
            StatService.trackCustomEvent(this, "SPConstTapSetManager", "设置");
        } catch (Exception e) {

        }
        showPage(SettingMoreActivity.class);
    }

    /**
     * 常见问题
     *
     * @param v
     */
    public void onHelpPage(final View v) {
        try {
            StatService.trackCustomEvent(this, "SPConstTapFQAManager", "常见问题");
        } catch (Exception e) {
        }

        // The server-provided question link wins when present. Otherwise a fixed FAQ address is
        // opened with the same title.
        if (dynModel != null && !StringUtil.isEmptyOrNull(dynModel.getQuestionLink())) {
            ContentTextActivity.startActivity(mContext, dynModel.getQuestionLink(), R.string.title_common_question);
        } else {
            ContentTextActivity.startActivity(mContext, "https://faq.example/web/faq/index.html?language=zh_cn&bank=demo", R.string.title_common_question);
        }

    }

    /**
     * 检测软件版本
     */
    public void checkVersion(final boolean isDisplayIcon) {

        // Every call, including the silent one from initViews, shows a loading indicator until the
        // version request succeeds or fails.
        UpgradeManager.getInstance().getVersonCode(new UINotifyListener<UpgradeInfo>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                showLoading(false, R.string.show_new_version_loading);
            }

            @Override
            public void onError(final Object object) {
                super.onError(object);
                dismissLoading();
            }

            @Override
            public void onSucceed(UpgradeInfo result) {
                super.onSucceed(result);
                dismissLoading();
                if (result != null) {
                    // With true, the result is only stored. With false, a found update opens a
                    // confirm dialog and no update gives a toast.
                    if (isDisplayIcon) { // 只记录版本信息，不弹窗
                        upVerInfo = result;
                    } else {
                        // 版本检测的展现是系统对话框的展现
                        showUpgradeInfoDialog(result, new SettingActivity.ComDialogListener(result));
                    }
                } else {
                    if (!isDisplayIcon) {
                        showToastInfo(R.string.show_no_version);
                    }
                }
            }
        });
    }

    /**
     * Confirm-dialog callback that keeps the UpgradeInfo it was built with. OK opens an
     * UpgradeDailog for it, and cancel does nothing.
     */
    class ComDialogListener implements CommonConfirmDialog.ConfirmListener {

        private UpgradeInfo result;

        public ComDialogListener(UpgradeInfo result) {
            this.result = result;
        }

        @Override
        public void ok() {
            // The update listener's cancel is empty, so dismissing the upgrade dialog has no
            // effect on this screen.
            UpgradeDailog upgradeDailog = new UpgradeDailog(SettingActivity.this, result,
                    new UpgradeDailog.UpdateListener() {
                        @Override
                        public void cancel() {
                        }
                    });
            upgradeDailog.show();

        }

        @Override
        public void cancel() {

        }
    }

    @Override
    public void onClick(final View view) {
        // Dispatches on the clicked view's id. Ids without a case are ignored.
        switch (view.getId()) {
            case R.id.ll_shopinfo:
                // 商户信息的数据接口
                PersonalManager.getInstance().queryMerchantDataByTel(MainApplication.phone,
                        new UINotifyListener<MerchantTempDataModel>() {

                            @Override
                            public void onPreExecute() {
                                super.onPreExecute();
                                showLoading(false, R.string.public_loading);
                            }

                            @Override
                            public void onError(Object object) {
                                super.onError(object);
                                dismissLoading();
                                if (object != null) {
                                    // Errors are shown in a dialog rather than a toast, and only
                                    // when the error object is non-null.
                                    toastDialog(SettingActivity.this, String.valueOf(object), null);
                                }
                            }

                            @Override
                            public void onSucceed(MerchantTempDataModel result) {
                                super.onSucceed(result);
                                dismissLoading();
                                if (result != null) {
                                    Bundle b = new Bundle();
                                    b.putSerializable("merchantData", result);
                                    // 跳转到基本商户信息设置
                                    showPage(ShopkeeperActivity.class, b);
                                }
                            }
                        });
                break;

            case R.id.replaceTel:
                showPage(ReplactTelActivity.class);
                break;
            case R.id.ll_changePwd:
                onChangePwd();
                break;
            case R.id.ll_static_code:
                try {
                    StatService.trackCustomEvent(this, "SPConstTapFixedQRcode", "收款二维码");
                } catch (Exception e) {
                }
                showPage(StaticCodeActivity.class);
                break;
            case R.id.lay_prize:
                showPage(CashierHistoryActivity.class);
                break;
            case R.id.empManager:
                try {
                    StatService.trackCustomEvent(this, "SPConstTapCaisherManager", "收银员管理");
                } catch (Exception e) {
                }
                showPage(CashierManager.class);
                break;
            case R.id.refundLay:
                showPage(RefundManagerActivity.class);
                break;
            case R.id.bodyLay:
                showPage(GoodsNameSetting.class);
                break;
            case R.id.marketingLay:
                try {
                    StatService.trackCustomEvent(this, "SPConstTapMarketManager", "营销活动管理");
                } catch (Exception e) {

                }
                // Uses request code 0. onActivityResult ignores the code and looks only at the
                // result code the marketing screen returns.
                startActivityForResult(new Intent(this, MarketingActivity.class), 0);
                break;
            case R.id.lay_scan:

                // The same scanner screen serves both refund and write-off. The pay-type constant
                // passed here selects which one.
                CaptureActivity.startActivity(this, MainApplication.PAY_TYPE_REFUND);
                break;
            case R.id.write_off:

                CaptureActivity.startActivity(this, MainApplication.PAY_TYPE_WRITE_OFF);
                break;
            case R.id.lay_choise:
                showPage(SettingAboutActivity.class);
                break;
            case R.id.ll_logout:
                DialogHelper.showDialog(getString(R.string.title_dialog), getString(R.string.mgs_logout_tip),
                        R.string.btnCancel, R.string.btnOk, mContext, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Logout opens the login screen first, then drops the local
                                // account and clears the "login" preferences both through
                                // CleanManager and through sp. commit() writes synchronously, so
                                // the clear is done before the screens close. This tab is a screen
                                // of its own above MainActivity here, so the main screen is closed
                                // with it, as finishing an embedded tab closed its host.
                                showPage(WelcomeActivity.class);
                                LocalAccountManager.getInstance().onDestory();
                                CleanManager.cleanSharedPreference(SettingActivity.this, "login");
                                PreferenceUtil.removeKey("login_skey");
                                PreferenceUtil.removeKey("login_sauthid");
                                SharedPreferences.Editor editor = sp.edit();
                                editor.clear();
                                editor.commit();
                                // The loop iterates over a copy, so it does not depend on
                                // allActivities staying unchanged while each activity finishes.
                                for (Activity a : new ArrayList<Activity>(MainApplication.allActivities)) {
                                    a.finish();
                                }
                            }
                        }).show();

                break;

            case R.id.ly_pay_method:
                showPage(SetPayMethodActivity.class);
                break;

            case R.id.but_push:
                // The button is only enabled once accBalQuery has stored a balance. A tap before
                // any success passes null.
                PushMoneyActivity.startActivity(this, blance);
                break;

            case R.id.sumLay:

                showPage(BillSumActivity.class);

                break;
        }
    }

    /**
     * The marketing screen hands its coupon (RESULT_FIRST_USER) and shop (RESULT_FIRST_USER + 1)
     * rows back here while the shop is unknown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK (-1) and RESULT_CANCELED (0) skip the check. For example, result 1 yields
        // isCoupon true, and result 2 yields false, which leads to the shop screen.
        if (resultCode >= RESULT_FIRST_USER) {
            checkExitAuth(resultCode == RESULT_FIRST_USER);
        }
    }

    /**
     * 检查商戶是否存在认证
     */
    private void checkExitAuth(final boolean isCoupon) {
        // A userId of 0 sends no request, so nothing happens for a marketing result in that case.
        if (MainApplication.userId != 0) {
            // Asks whether the merchant's profile is complete, with query type 1. The type-2 query
            // in existAuth instead sets isAuth.
            UserManager.existAuth(MainApplication.userId, 1, new UINotifyListener<Integer>() {
                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                    // This check uses a fixed Chinese message rather than a string resource.
                    showLoading(false, "资料未完善检查中...");
                }

                @Override
                public void onError(final Object object) {
                    super.onError(object);
                    if (object != null) {
                        showToastInfo(object.toString());
                    }
                }

                @Override
                public void onSucceed(Integer result) {
                    super.onSucceed(result);
                    dismissMyLoading();
                    // Unboxing the Integer requires a non-null result. -4 means timeout, 11 means
                    // the check failed, 3 means the profile is incomplete and 2 means it is
                    // complete. Any other code does nothing more.
                    switch (result) {
                        case -4:// 连接超时
                            showToastInfo("连接超时，请稍微再试!");
                            break;
                        case 11: // 资料未存在检查失败
                            showToastInfo("资料未完善检查失败，请稍微再试!!");

                            break;

                        case 3: // 资料未完善
                            DialogInfo dialogInfo = new DialogInfo(SettingActivity.this,
                                    getResources().getString(R.string.title_prompt), "商户信息资料尚未完善，请先完善资料!", "确定", 0, new DialogInfo.HandleBtn() {

                                @Override
                                public void handleOkBtn() {
                                    // The handler is registered under GETSHOPINFODONE just before
                                    // the request that is tagged with the same flag, so the reply
                                    // can reach the handler case that opens the merchant screen.
                                    HandlerManager.registerHandler(HandlerManager.GETSHOPINFODONE, handler);
                                    getShopDataInfo(HandlerManager.GETSHOPINFODONE);
                                }

                                @Override
                                public void handleCancleBtn() {
                                }
                            }, null);
                            DialogHelper.resize(SettingActivity.this, dialogInfo);
                            dialogInfo.show();

                            break;
                        case 2:// 资料已完善
                            // Only a complete profile continues to the shop lookup, which raises
                            // its own loading indicator.
                            loadShopData(isCoupon);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    MerchantTempDataModel merchantInfo = null;

    boolean isAuth = false;

    /**
     * Starts a merchant query tagged with handleFlag and returns merchantInfo as it stands when
     * this method returns, which need not be this query's result. Both callers in this class
     * ignore the return value.
     */
    private MerchantTempDataModel getShopDataInfo(int handleFlag) {
        PersonalManager.queryMerchantData(String.valueOf(MainApplication.userId),
                new UINotifyListener<MerchantTempDataModel>() {
                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        showLoading(false, R.string.public_loading);
                    }

                    @Override
                    public void onError(final Object object) {
                        super.onError(object);
                        if (object != null) {
                            showToastInfo(object.toString());
                        }
                        dismissMyLoading();
                    }

                    @Override
                    public void onSucceed(MerchantTempDataModel result) {
                        super.onSucceed(result);
                        dismissMyLoading();
                        // Only the success path updates the field. An error leaves any earlier
                        // value in place.
                        merchantInfo = result;

                    }
                }, handleFlag);
        return merchantInfo;

    }

    /**
     * 加载商户信息
     */
    private void loadShopData(boolean isCoupon) {
        // Thin wrapper kept as the single entry from checkExitAuth's "complete" branch into the
        // shop lookup.
        searchShopInfo(isCoupon);
    }

    public void existAuth() {
        // Type-2 query. Code 4 clears isAuth, 5 sets it, and any other code leaves it unchanged.
        // isAuth is later passed to ShopAddActivity as "isAuth".
        UserManager.existAuth(MainApplication.userId, 2, new UINotifyListener<Integer>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public void onError(final Object object) {
                super.onError(object);
                if (object != null) {
                    showToastInfo(object.toString());
                }
            }

            @Override
            public void onSucceed(Integer result) {
                super.onSucceed(result);
                dismissMyLoading();
                switch (result) {
                    case 4:
                        isAuth = false;
                        break;
                    case 5:
                        isAuth = true;
                        break;

                }
            }
        });
    }

    /**
     * 查询商户信息是否填写
     */
    private void searchShopInfo(final boolean isCoupon) {

        // Looks up the shop with a 0 first argument and null filters. A null result means no shop
        // is on record yet.
        ShopManager.getInstance().searchShop(0, null, null, new UINotifyListener<ShopModel>() {
            @Override
            public void onError(final Object object) {
                super.onError(object);
                if (object != null) {
                    showToastInfo(object.toString());
                }
                dismissMyLoading();
            }

            @Override
            public void onPostExecute() {
                super.onPostExecute();
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                showLoading(getString(R.string.public_loading));

            }

            @Override
            public void onSucceed(ShopModel result) {
                super.onSucceed(result);
                dismissMyLoading();
                try {
                    if (result == null) {
                        // When no shop exists, the user is warned, a merchant query tagged
                        // SHOPDATA is started, and ShopAddActivity opens with only the isAuth
                        // flag, so it starts with no shop data.
                        showToastInfo("店铺信息不完善，请先完善店铺信息！");
                        getShopDataInfo(HandlerManager.SHOPDATA);
                        Bundle b = new Bundle();
                        b.putBoolean("isAuth", isAuth);
                        showPage(ShopAddActivity.class, b);
                    } else {

                        ShopModel shopModel = result;
                        // The found shop is cached on LocalAccountManager before either screen
                        // opens, so it is already stored there by the time the next screen starts.
                        LocalAccountManager.getInstance().shopModel = shopModel;

                        // isCoupon comes from the marketing result code. A coupon result opens
                        // CouponActivity for this shop, and a shop result opens ShopAddActivity
                        // with the shop and isAuth.
                        if (isCoupon) {
                            CouponActivity.startActivity(mContext, shopModel);
                        } else {
                            Intent it = new Intent();
                            it.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            Bundle b = new Bundle();
                            b.putBoolean("isAuth", isAuth);
                            b.putSerializable("shopModel", shopModel);
                            showPage(ShopAddActivity.class, b);
                        }

                    }
                } catch (Exception e) {
                    // Any exception while opening the next screen is printed and logged, and the
                    // user sees no message.
                    e.printStackTrace();
                    Logger.d(e);
                }

            }
        });

    }

    public void changeRefundPwd(final View view) {
        // Opens the refund-password settings screen. The view argument is not used.
        TuiKuanPwdSettingActivity.startActivity(mContext);
    }

    @Override
    protected boolean isLoginRequired() {
        // Returning false means the base class does not require a login before showing this
        // screen.
        return false;
    }

}
