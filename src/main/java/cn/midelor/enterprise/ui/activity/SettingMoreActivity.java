/*
 * Shows the merchant settings screen: a list of rows whose visibility depends on the admin, refund
 * and marketing flags held in MainApplication, with each row tap routed through onClick to another
 * screen, a dialog or a network query. onCreate opens the "login" preferences, builds the views,
 * registers one Handler with HandlerManager under 16 and 24, and starts two queries that fill the
 * merchant alias and device labels. Network results come back through UINotifyListener callbacks,
 * which show or dismiss the loading indicator and then update views or open pages. A marketing
 * screen started for a result leads to an auth check and then a shop lookup, which share the
 * isAuth and merchantInfo fields. Logout and language change both call
 * LocalAccountManager.onDestory and finish this screen.
 */
package cn.midelor.enterprise.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.logica.account.LocalAccountManager;
import cn.midelor.enterprise.bussiness.logica.shop.PersonalManager;
import cn.midelor.enterprise.bussiness.logica.shop.ShopManager;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.logica.upgrade.UpgradeManager;
import cn.midelor.enterprise.bussiness.logica.user.UserManager;
import cn.midelor.enterprise.bussiness.model.DynModel;
import cn.midelor.enterprise.bussiness.model.GoodsMode;
import cn.midelor.enterprise.bussiness.model.MerchantTempDataModel;
import cn.midelor.enterprise.bussiness.model.ShopModel;
import cn.midelor.enterprise.bussiness.model.UpgradeInfo;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.io.net.ApiConstant;
import cn.midelor.enterprise.ui.activity.coupon.CouponActivity;
import cn.midelor.enterprise.ui.activity.device.DeviceAddActivity;
import cn.midelor.enterprise.ui.activity.marketing.MarketingActivity;
import cn.midelor.enterprise.ui.activity.notify.NotifyManageActivity;
import cn.midelor.enterprise.ui.activity.reward.CashierHistoryActivity;
import cn.midelor.enterprise.ui.activity.scan.CaptureActivity;
import cn.midelor.enterprise.ui.activity.shop.ShopAddActivity;
import cn.midelor.enterprise.ui.activity.shop.ShopkeeperActivity;
import cn.midelor.enterprise.ui.activity.user.GoodsNameSetting;
import cn.midelor.enterprise.ui.activity.user.RefundManagerActivity;
import cn.midelor.enterprise.ui.activity.user.ReplactTelActivity;
import cn.midelor.enterprise.ui.activity.user.TuiKuanPwdSettingActivity;
import cn.midelor.enterprise.ui.activity.user.UpdatePassWord;
import cn.midelor.enterprise.ui.widget.CommonConfirmDialog;
import cn.midelor.enterprise.ui.widget.DialogInfo;
import cn.midelor.enterprise.ui.widget.LanguageDialogInfo;
import cn.midelor.enterprise.ui.widget.TitleBar;
import cn.midelor.enterprise.utils.AppHelper;
import cn.midelor.enterprise.utils.DialogHelper;
import cn.midelor.enterprise.utils.GlobalConstant;
import cn.midelor.enterprise.utils.HandlerManager;
import cn.midelor.enterprise.utils.JsonUtil;
import cn.midelor.enterprise.utils.Logger;
import cn.midelor.enterprise.utils.NetworkUtils;
import cn.midelor.enterprise.utils.PreferenceUtil;
import cn.midelor.enterprise.utils.SharedPreUtile;
import cn.midelor.enterprise.utils.StringUtil;

import java.util.Map;

/*
 * 设置
 */
public class SettingMoreActivity extends TemplateActivity implements View.OnClickListener
{

    /**
     * Set to this activity in initViews and used as the launch context for the helper
     * startActivity calls; it is null before initViews runs.
     */
    private Context mContext;

    private LayoutInflater inflater;

    private Button ll_logout;

    /**
     * device_view and ll_shopinfo hold the same views as device_lay and llShopInfo, because each
     * pair is looked up by the same id.
     */
    private View device_view, ll_shopinfo, ll_shopinfo_id, vi_pay_method;
    /**
     * The "login" SharedPreferences, opened in onCreate before initViews because initViews reads
     * user_name from it; logout removes userPwd from this same file.
     */
    private SharedPreferences sp;

    /**
     * Upgrade info kept from the silent version check that initViews starts; when it is set,
     * onCheckVersion shows its dialog without making another request.
     */
    private UpgradeInfo upVerInfo;

    private TextView tv_body, tv_device;

    private TextView tvWelcome, tvVersion, tv_debug, tvAccountName;

    private LinearLayout sumLay, replaceTel, device_lay, marketingLay, lay_choise, lay_notify, lay_scan, lay_prize,
            lay_choise_lanu, bodyLay, ly_bottom, ll_static_code, ly_pay_method;

    private View bodyLay_id, empManager_id, marketing_id, refundLay_id, view_last, view_manager;

    /**
     * iv_point is the notice dot driven by the noticePre preference; iv_voice shows the state of
     * the voice switch.
     */
    private ImageView iv_point, iv_voice;

    private LinearLayout write_off;

    private LinearLayout llCoupon, llChangePwd, llShopInfo, refundLay, empManager;

    private View sum_id;

    private View view;

    private View lineChangePwd;

    /**
     * Made visible once the silent check returns upgrade info; nothing in this class hides it
     * again.
     */
    private ImageView ivNewVersion;

    @Override
    protected void setupTitleBar()
    {
        super.setupTitleBar();
        titleBar.setLeftButtonVisible(true);

        titleBar.setTitle(R.string.title_setting);
        // Only the left button does anything, and it finishes this screen; the other three title
        // bar callbacks are empty.
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener()
        {
            @Override
            public void onLeftButtonClick()
            {
                finish();
            }

            @Override
            public void onRightButtonClick()
            {

            }

            @Override
            public void onRightLayClick()
            {

            }

            @Override
            public void onRightButLayClick()
            {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before initViews, which reads user_name from sp to build the welcome text.
        sp = this.getSharedPreferences("login", Context.MODE_PRIVATE);
        initViews();
        //注册检测消息提醒更新的handler
        HandlerManager.registerHandler(16, handler);
        // Message 16 reruns isHidePoint; 24 is accepted but does nothing in handleMessage. Both
        // registrations are dropped in onDestroy.
        HandlerManager.registerHandler(24, handler);
        // onCreate already runs on the main thread, so runOnUiThread runs the dot check at once
        // instead of queuing it.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                isShowPoint(iv_point);
            }
        });
        // Each query writes only its own label, tv_body or tv_device, so the two do not depend on
        // each other.
        loadBody();
        loadDevice();
    }

    /**
     * Asks UserManager for the merchant's device text and puts it in tv_device. An empty or null
     * result leaves the layout's text, and an error only dismisses the loading indicator.
     */
    private void loadDevice()
    {
        UserManager.queryMchDevice(new UINotifyListener<String>()
        {
            @Override
            public void onPreExecute()
            {
                super.onPreExecute();

            }

            @Override
            public void onError(Object object)
            {

                dismissLoading();

            }

            @Override
            public void onSucceed(String result)
            {
                dismissLoading();
                super.onSucceed(result);
                if (!StringUtil.isEmptyOrNull(result))
                {
                    tv_device.setText(result);
                }

            }
        });
    }

    /**
     * Fetches the goods model and shows its body as the merchant alias in tv_body. The loading
     * indicator is dismissed in onPostExecute, not in onSucceed or onError.
     */
    void loadBody()
    {
        UserManager.queryBody(new UINotifyListener<GoodsMode>()
        {
            @Override
            public void onPreExecute()
            {
                super.onPreExecute();

            }

            @Override
            public void onPostExecute()
            {
                super.onPostExecute();
                dismissLoading();
            }

            @Override
            public void onError(Object object)
            {
                super.onError(object);

            }

            @Override
            public void onSucceed(GoodsMode object)
            {
                super.onSucceed(object);
                if (object != null)//商户别名
                {
                    tv_body.setText(object.getBody());
                }

            }
        });
    }

    /**
     * Parses noticePre as a JSON string map and makes the dot visible if any value is exactly "0".
     * It never hides the dot, so it can only add to the layout's starting state. Example:
     * {"a":"1","b":"0"} shows the dot. An empty preference skips parsing altogether.
     */
    private void isShowPoint(ImageView iv)
    {
        String noticePre = PreferenceUtil.getString("noticePre", "");
        Log.i("appdebug", "isShowPoint-->" + noticePre);
        if (!StringUtil.isEmptyOrNull(noticePre))
        {
            Map<String, String> mapNotice = JsonUtil.jsonToMap(noticePre);
            for (Map.Entry<String, String> entry : mapNotice.entrySet())
            {
                String value = entry.getValue();
                if (value.equals("0"))
                {
                    iv.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    /**
     * Runs the same scan as isShowPoint but can also hide the dot. tag starts true and any "0"
     * value clears it, so only a map with no "0" hides the dot. Example: {"a":"1","b":"1"} ends
     * with tag true and the dot GONE. An empty noticePre leaves the dot as it was.
     */
    private void isHidePoint(ImageView iv)
    {
        String noticePre = PreferenceUtil.getString("noticePre", "");
        Log.i("appdebug", "isShowPoint-->" + noticePre);
        boolean tag = true;
        if (!StringUtil.isEmptyOrNull(noticePre))
        {
            Map<String, String> mapNotice = JsonUtil.jsonToMap(noticePre);
            for (Map.Entry<String, String> entry : mapNotice.entrySet())
            {
                String value = entry.getValue();
                if (value.equals("0"))
                {
                    iv.setVisibility(View.VISIBLE);
                    tag = false;
                }
            }
            Log.i("appdebug", "isShowPoint tag-->" + tag);
            if (tag)
            {
                iv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Only registration 5 is dropped here, and 5 is registered only when the user confirms the
        // incomplete-merchant dialog in checkExitAuth. The 16 and 24 registrations made in
        // onCreate stay in place until onDestroy.
        HandlerManager.unregisterHandler(HandlerManager.GETSHOPINFODONE, handler);
    }

    @Override
    protected void onDestroy()
    {
        // Drops the two registrations made in onCreate before the base class tears the activity
        // down.
        HandlerManager.unregisterHandler(16, handler);
        HandlerManager.unregisterHandler(24, handler);
        super.onDestroy();
    }

    /**
     * Built with the no-argument constructor while the activity is constructed, so it is bound to
     * the main thread's looper and may touch views. The same instance is registered and
     * unregistered with HandlerManager.
     */
    Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // 16 rechecks the notice preference and can hide the dot, unlike the show-only
                // check run in onCreate.
                case 16:
                    isHidePoint(iv_point);
                    break;
                case 24:
                    break;
                // 25 and 26 carry a String in obj for the alias and device labels; a null obj
                // leaves the label unchanged.
                case 25://body
                    String body = (String) msg.obj;
                    if (body != null)//商户别名
                    {
                        tv_body.setText(body);
                    }
                    break;

                case 26:
                    String device = (String) msg.obj;
                    if (device != null)
                    {
                        tv_device.setText(device);
                    }
                    break;
                // Any what value not listed above lands here, and so does a message sent under
                // GETSHOPINFODONE unless that constant equals one of the cases above. obj is cast
                // to MerchantTempDataModel and its merchantType goes to ShopkeeperActivity. A null
                // obj throws at getMerchantType, and an obj of another type throws at the cast.
                default:
                    MerchantTempDataModel dataModel = (MerchantTempDataModel) msg.obj;
                    Integer merchantType = dataModel.getMerchantType();
                    Intent intent = new Intent(SettingMoreActivity.this, ShopkeeperActivity.class);
                    intent.putExtra("merchantType", merchantType);
                    startActivity(intent);
                    break;
            }

        }
    };

    /**
     * Inflates the layout and binds each row with its click listener. It then hides rows by role,
     * starts the silent version check, sets the voice switch icon from preferences and applies the
     * stored branding colors to the logout button.
     */
    private void initViews()
    {
        setContentView(R.layout.activity_setting_more);
        mContext = this;

        tv_device = (TextView) this.getViewById(R.id.tv_device);
        ly_bottom = (LinearLayout) this.getViewById(R.id.ly_bottom);
        tv_body = (TextView) this.getViewById(R.id.tv_body);
        lay_choise_lanu = (LinearLayout) this.getViewById(R.id.lay_choise_lanu);
        lay_choise_lanu.setOnClickListener(this);
        device_lay = (LinearLayout) this.getViewById(R.id.device_lay);
        device_view = this.getViewById(R.id.device_lay);
        device_lay.setOnClickListener(this);
        lay_notify = (LinearLayout) this.getViewById(R.id.lay_notify);
        lay_notify.setOnClickListener(this);
        iv_point = (ImageView) this.getViewById(R.id.iv_point);
        vi_pay_method = this.getViewById(R.id.vi_pay_method);
        ly_pay_method = (LinearLayout) this.getViewById(R.id.ly_pay_method);
        ly_pay_method.setOnClickListener(this);
        // Non-admin users (isAdmin "0") lose the pay method row and the bottom block here; the
        // rest of the non-admin hiding follows the checkVersion call below.
        if (MainApplication.getIsAdmin().equals("0"))
        {
            vi_pay_method.setVisibility(View.GONE);
            ly_pay_method.setVisibility(View.GONE);
            ly_bottom.setVisibility(View.GONE);
        }
        iv_voice = (ImageView) this.getViewById(R.id.iv_voice);
        lay_choise = (LinearLayout) this.getViewById(R.id.lay_choise);
        lay_choise.setOnClickListener(this);
        marketingLay = (LinearLayout) this.getViewById(R.id.marketingLay);
        lay_prize = (LinearLayout) this.getViewById(R.id.lay_prize);
        marketingLay.setOnClickListener(this);
        marketing_id = this.getViewById(R.id.marketing_id);
        lay_prize.setOnClickListener(this);
        view_last = this.getViewById(R.id.view_last);
        view_manager = this.getViewById(R.id.view_manager);
        ll_shopinfo_id = this.getViewById(R.id.ll_shopinfo_id);
        empManager_id = this.getViewById(R.id.empManager_id);
        refundLay_id = this.getViewById(R.id.refundLay_id);
        ll_static_code = (LinearLayout) this.getViewById(R.id.ll_static_code);
        ll_static_code.setOnClickListener(this);
        lay_scan = (LinearLayout) this.getViewById(R.id.lay_scan);
        lay_scan.setOnClickListener(this);
        tvVersion = (TextView) this.getViewById(R.id.tv_version);
        // Puts "V" before the version name, so version name 2.3.1 shows as V2.3.1.
        tvVersion.setText("V" + AppHelper.getVerName(mContext));
        bodyLay_id = this.getViewById(R.id.bodyLay_id);
        tv_debug = (TextView) this.getViewById(R.id.tv_debug);
        // The bracketed trial-version label appears only when GlobalConstant.isDebug is true;
        // otherwise the text is empty.
        tv_debug.setText(GlobalConstant.isDebug ? "(" + getString(R.string.tx_try_version) + ")" : "");
        tv_debug.setTextColor(Color.BLUE);
        ll_logout = (Button) this.getViewById(R.id.ll_logout);
        ll_logout.setOnClickListener(this);

        refundLay = (LinearLayout) this.getViewById(R.id.refundLay);
        refundLay.setOnClickListener(this);

        empManager = (LinearLayout) this.getViewById(R.id.empManager);
        empManager.setOnClickListener(this);

        replaceTel = (LinearLayout) this.getViewById(R.id.replaceTel);
        replaceTel.setOnClickListener(this);
        tvWelcome = (TextView) this.getViewById(R.id.textView1);
        bodyLay = (LinearLayout) this.getViewById(R.id.bodyLay);
        bodyLay.setOnClickListener(this);

        write_off = (LinearLayout) this.getViewById(R.id.write_off);
        write_off.setOnClickListener(this);
        // A missing user_name yields the welcome text on its own.
        String userNmae = sp.getString("user_name", "");
        tvWelcome.setText(getString(R.string.tx_welcome) + userNmae);

        tvAccountName = (TextView) this.getViewById(R.id.textView2);

        // The literal string "null" counts as a missing name, so the layout's default text stays.
        if (MainApplication.mchName != null && !MainApplication.mchName.equals("null"))
        {
            tvAccountName.setText(MainApplication.mchName);
        }

        llChangePwd = (LinearLayout) this.getViewById(R.id.ll_changePwd);
        lineChangePwd = this.getViewById(R.id.line_changePwd);
        ivNewVersion = (ImageView) this.getViewById(R.id.iv_newVersion);
        llChangePwd.setOnClickListener(this);

        ll_shopinfo = this.getViewById(R.id.ll_shopinfo);
        // Same view as ll_shopinfo, cast to LinearLayout so it can take the click listener.
        llShopInfo = (LinearLayout) this.getViewById(R.id.ll_shopinfo);
        llShopInfo.setOnClickListener(this);

        // true makes this a silent check: a result only caches upVerInfo and shows ivNewVersion,
        // and no result shows no toast.
        checkVersion(true);

        // Non-admins also lose the shop info, staff management and alias rows together with their
        // dividers.
        if (MainApplication.getIsAdmin().equals("0"))
        {
            empManager.setVisibility(View.GONE);
            llShopInfo.setVisibility(View.GONE);
            bodyLay.setVisibility(View.GONE);
            ll_shopinfo.setVisibility(View.GONE);
            bodyLay_id.setVisibility(View.GONE);
            empManager_id.setVisibility(View.GONE);
            ll_shopinfo_id.setVisibility(View.GONE);
            // The refund rows stay only when isRefundAuth is "1"; any other value, empty included,
            // hides the refund row and its dividers.
            if ((MainApplication.isRefundAuth.equals("") || !MainApplication.isRefundAuth.equals("1")))
            {
                refundLay_id.setVisibility(View.GONE);
                refundLay.setVisibility(View.GONE);
                view_manager.setVisibility(View.GONE);
                view_last.setVisibility(View.GONE);
            }
            // A zero isActivityAuth hides the marketing row and its divider for non-admins; no
            // code here hides it for admins.
            if (MainApplication.isActivityAuth == 0) {
                marketingLay.setVisibility(View.GONE);
                marketing_id.setVisibility(View.GONE);
            }
        }
        // The default "open" means that with no voice key stored the switch shows as on; the
        // lay_choise row flips this key.
        if (PreferenceUtil.getString("voice", "open").equals("open"))
        {
            iv_voice.setImageResource(R.drawable.button_configure_switch_default);
        }
        else
        {
            iv_voice.setImageResource(R.drawable.button_configure_switch_close);
        }
        // This applies to every role: a payMethodSize of 0 or 1 hides the pay method row, so the
        // row only shows for admins with two or more methods.
        if ((MainApplication.payMethodSize == 0||MainApplication.payMethodSize == 1))
        {
            vi_pay_method.setVisibility(View.GONE);
            ly_pay_method.setVisibility(View.GONE);
        }
        // Branding is read from the product stored under "dynModel" plus the bank code; when
        // nothing is stored, the button keeps its layout colors.
        DynModel dynModel = (DynModel) SharedPreUtile.readProduct("dynModel" + ApiConstant.bankCode);

        if (dynModel != null)
        {
            // Color.parseColor throws IllegalArgumentException on a string it cannot read, such as
            // "#12". Both colors share one try, so a bad background color also skips the font
            // color, and the failure is only logged.
            try
            {
                if (!StringUtil.isEmptyOrNull(dynModel.getButtonColor()))
                {
                    ll_logout.setBackgroundColor(Color.parseColor(dynModel.getButtonColor()));
                }

                if (!StringUtil.isEmptyOrNull(dynModel.getButtonFontColor()))
                {
                    ll_logout.setTextColor(Color.parseColor(dynModel.getButtonFontColor()));
                }
            }
            catch (Exception e)
            {
                Log.e("appdebug", "TemplateActivity setContentView " + e);
            }

        }
    }

    /** 退出 */
    public void onExit(View v)
    {

        this.showExitDialog(this);

    }

    /**
     * 问题反馈
     *
     * @param v
     */
    public void onFeedback(View v)
    {
        FeedbackActivity.startActivity(mContext);
    }

    /**
     * 关于我们
     *
     * @param v
     */
    public void onAboutus(View v)
    {
        AboutUsActivity.startActivity(mContext);
    }

    /**
     * 修改密码
     */
    public void onChangePwd()
    {
        // Reached from the ll_changePwd row in onClick.
        showPage(UpdatePassWord.class);
    }

    /**
     * 检测软件版本
     *
     * @param v
     */
    public void onCheckVersion(View v)
    {
        // With no network only a toast is shown; neither the cached info nor a new request is
        // used.
        if (!NetworkUtils.isNetworkAvailable(this))
        {
            showToastInfo(R.string.network_exception);
            return;
        }
        // A result cached by the silent check is shown at once, with isMoreSetting set first, just
        // as checkVersion(false) does for a fresh result.
        if (upVerInfo != null)
        {
            upVerInfo.isMoreSetting = true;
            showUpgradeInfoDialog(upVerInfo, new ComDialogListener(upVerInfo));
        }
        else
        {
            // When nothing is cached, a visible check runs and shows either the dialog or a
            // no-new-version toast.
            checkVersion(false);
        }
    }

    /**
     * Confirm listener for the upgrade info dialog, holding the UpgradeInfo it was built with: ok
     * opens UpgradeDailog for that info, and cancel saves its version under the "update"
     * preference key.
     */
    class ComDialogListener implements CommonConfirmDialog.ConfirmListener
    {

        private UpgradeInfo result;

        public ComDialogListener(UpgradeInfo result)
        {
            this.result = result;
        }

        @Override
        public void ok()
        {

            // The UpdateListener's cancel is empty, so closing the upgrade dialog changes no state
            // here.
            new UpgradeDailog(SettingMoreActivity.this, result, new UpgradeDailog.UpdateListener()
            {

                @Override
                public void cancel()
                {

                }
            }).show();
        }

        @Override
        public void cancel()
        {
            // Stores result.version through commitInt; for a reported version of 42 the "update"
            // key holds 42.
            PreferenceUtil.commitInt("update", result.version);
        }

    }

    /**
     * 帮助页面
     *
     * @param v
     */
    public void onHelpPage(View v)
    {

    }

    /**
     * Asks UpgradeManager for version info. isDisplayIcon chooses between the silent mode used by
     * initViews and the dialog mode used by onCheckVersion. The loading indicator shows in both
     * modes and is dismissed on success or error. A null result shows a toast in dialog mode and
     * nothing in silent mode.
     */
    public void checkVersion(final boolean isDisplayIcon)
    {
        UpgradeManager.getInstance().getVersonCode(new UINotifyListener<UpgradeInfo>()
        {
            @Override
            public void onPreExecute()
            {
                super.onPreExecute();
                showLoading(false, R.string.show_new_version_loading);
            }

            @Override
            public void onError(Object object)
            {
                super.onError(object);
                dismissLoading();

            }

            @Override
            public void onSucceed(UpgradeInfo result)
            {
                super.onSucceed(result);
                dismissLoading();
                if (result != null)
                {
                    if (isDisplayIcon)
                    {
                        // Only the silent path caches the result, so a later tap on the version
                        // row reuses it instead of querying again.
                        upVerInfo = result;
                        ivNewVersion.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        result.isMoreSetting = true;
                        showUpgradeInfoDialog(result, new ComDialogListener(result));
                    }
                }
                else
                {
                    if (!isDisplayIcon)//手动点击检测版本更新
                    {
                        showToastInfo(R.string.show_no_version);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.lay_notify://消息提醒设置
                showPage(NotifyManageActivity.class);
                break;
            case R.id.ll_shopinfo:

                // Merchant data is looked up by the logged-in phone number. A null result still
                // opens ShopkeeperActivity, only without the merchantData extra.
                PersonalManager.getInstance().queryMerchantDataByTel(MainApplication.phone, new UINotifyListener<MerchantTempDataModel>()
                {
                    @Override
                    public void onPreExecute()
                    {
                        super.onPreExecute();
                        showLoading(false, R.string.geting_data);
                    }

                    @Override
                    public void onError(Object object)
                    {
                        super.onError(object);
                        // A null error object shows no toast, but the loading indicator is still
                        // dismissed.
                        if (object != null)
                        {
                            showToastInfo(String.valueOf(object));
                        }
                        dismissLoading();
                    }

                    @Override
                    public void onSucceed(MerchantTempDataModel result)
                    {
                        super.onSucceed(result);
                        dismissLoading();
                        if (result != null)
                        {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("merchantData", result);
                            showPage(ShopkeeperActivity.class, bundle);
                        }
                        else
                        {
                            showPage(ShopkeeperActivity.class);
                        }
                    }
                });
                break;
            case R.id.replaceTel: //更换手机号
                showPage(ReplactTelActivity.class);
                break;
            case R.id.ll_changePwd://修改密码
                onChangePwd();
                break;
            case R.id.ll_static_code://静态码
                // The static code page needs PAY_WX_SJPAY in serviceType. A null serviceType, or
                // one without that value, shows a toast, and the break inside the if leaves the
                // switch before showPage.
                if (MainApplication.serviceType == null || (MainApplication.serviceType != null && !MainApplication.serviceType.contains(MainApplication.PAY_WX_SJPAY)))
                {
                    showToastInfo(R.string.show_static_code);
                    break;
                }
                showPage(StaticCodeActivity.class);
                break;
            case R.id.lay_prize://奖励历史记录
                showPage(CashierHistoryActivity.class);
                break;
            case R.id.empManager://员工管理
                // Staff management needs both isAdmin and remark to equal "1"; the refund row
                // below checks only remark.
                if (MainApplication.getIsAdmin().equals("1") && MainApplication.remark.equals("1"))
                {
                    showPage(CashierManager.class);
                }
                else
                {
                    showToastInfo(R.string.show_mch_user);
                }
                break;
            case R.id.refundLay://管理退款密码
                if (MainApplication.remark.equals("1"))
                {
                    showPage(RefundManagerActivity.class);
                }
                else
                {
                    showToastInfo(R.string.show_mch_refund);
                }
                break;
            case R.id.bodyLay://商品信息
                if (MainApplication.getIsAdmin().equals("1") && MainApplication.remark.equals("1"))
                {
                    // With no body in MainApplication, the setting page opens right away with no
                    // extras and no query is made; the break leaves the switch.
                    if (MainApplication.body == null)
                    {
                        showPage(GoodsNameSetting.class);
                        break;
                    }
                    UserManager.queryBody(new UINotifyListener<GoodsMode>()
                    {
                        @Override
                        public void onPreExecute()
                        {
                            super.onPreExecute();
                            showLoading(false, R.string.public_loading);
                        }

                        @Override
                        public void onPostExecute()
                        {
                            super.onPostExecute();
                            dismissLoading();
                        }

                        @Override
                        public void onError(Object object)
                        {
                            super.onError(object);
                            dismissLoading();
                            // An error opens the page only when it carries an error object; a null
                            // error object leaves the user on this screen.
                            if (object != null)
                            {
                                showPage(GoodsNameSetting.class);
                            }
                        }

                        @Override
                        public void onSucceed(GoodsMode object)
                        {
                            super.onSucceed(object);
                            dismissLoading();
                            if (object != null)//商户别名
                            {
                                Bundle bundle = new Bundle();
                                // The fetched GoodsMode is passed under the "body" key; a null
                                // result opens the page with no extras.
                                bundle.putSerializable("body", object);
                                showPage(GoodsNameSetting.class, bundle);

                            }
                            else
                            {
                                showPage(GoodsNameSetting.class);
                            }

                        }
                    });

                }
                else
                {
                    showToastInfo(R.string.show_mch_body);
                }
                break;
            case R.id.marketingLay://卡卷发放
                // Request code 0. The marketing screen's result comes back through
                // onActivityResult, which starts the auth check.
                startActivityForResult(new Intent(this, MarketingActivity.class), 0);
                break;
            case R.id.lay_scan:
                // Both scan rows open the same capture screen and differ only in the pay type:
                // refund here, write-off for write_off.
                CaptureActivity.startActivity(this, MainApplication.PAY_TYPE_REFUND);
                break;
            case R.id.write_off:
                CaptureActivity.startActivity(this, MainApplication.PAY_TYPE_WRITE_OFF);
                break;
            case R.id.lay_choise:
                // Toggles the voice key between "open" and "close" and swaps the switch icon to
                // match; because the default is "open", a missing key becomes "close" on the first
                // tap.
                if (PreferenceUtil.getString("voice", "open").equals("open"))
                {
                    PreferenceUtil.commitString("voice", "close");
                    iv_voice.setImageResource(R.drawable.button_configure_switch_close);
                }
                else
                {
                    iv_voice.setImageResource(R.drawable.button_configure_switch_default);
                    PreferenceUtil.commitString("voice", "open");
                }
                break;
            case R.id.ll_logout://退出登录
                DialogInfo dialogInfo = new DialogInfo(this, getString(R.string.public_cozy_prompt), getString(R.string.show_sign_out), getString(
                        R.string.btnOk), getString(R.string.btnCancel), DialogInfo.UNIFED_DIALOG, new DialogInfo.HandleBtn()
                {
                    @Override
                    public void handleOkBtn()
                    {
                        // WelcomeActivity is started before the loop finishes every activity in
                        // allActivities, and this activity is finished at the end.
                        showPage(WelcomeActivity.class);
                        LocalAccountManager.getInstance().onDestory();
                        // commit writes synchronously, so userPwd is gone from the "login" file
                        // before the session keys and server settings are cleared below.
                        SharedPreferences.Editor edit = sp.edit();
                        edit.remove("userPwd");
                        edit.commit();
                        for (final Activity a : MainApplication.allActivities)
                        {
                            a.finish();
                        }
                        PreferenceUtil.removeKey("login_skey");
                        PreferenceUtil.removeKey("login_sauthid");
                        //服务器配置也重置
                        MainApplication.setBaseUrl(MainApplication.config.getServerAddr());
                        // The base and push URLs are set back from MainApplication.config, and the
                        // saved "serverCifg" entry is then removed.
                        MainApplication.setPushMoneyUrl(MainApplication.config.getPushMoneyUrl());
                        PreferenceUtil.removeKey("serverCifg");
                        finish();
                    }

                    @Override
                    public void handleCancleBtn()
                    {

                    }
                }, null);
                DialogHelper.resize(this, dialogInfo);
                dialogInfo.show();
                break;
            case R.id.ly_pay_method:
                showPage(SetPayMethodActivity.class);
                break;
            case R.id.device_lay://设备管理
                showPage(DeviceAddActivity.class);
                break;
            case R.id.lay_choise_lanu:
                LanguageDialogInfo dialog = new LanguageDialogInfo(this, new LanguageDialogInfo.HandleBtn()
                {
                    @Override
                    public void handleOkBtn(Boolean lang)
                    {
                        // true selects "zh_cn" and false selects "zh_tw"; a null Boolean would
                        // throw on unboxing. The screen then finishes, MainActivity starts with
                        // the "SettingActivity" tag, and LocalAccountManager.onDestory runs last.
                        switchLanguage(lang ? "zh_cn" : "zh_tw");
                        SettingMoreActivity.this.finish();
                        MainActivity.startActivity(SettingMoreActivity.this, "SettingActivity");
                        LocalAccountManager.getInstance().onDestory();
                    }
                }, new LanguageDialogInfo.HandleBtnCancle()
                {
                    @Override
                    public void handleCancleBtn()
                    {

                    }
                });
                DialogHelper.resize(this, dialog);
                dialog.show();
                break;
        }
    }

    /**
     * The marketing screen hands its coupon (RESULT_FIRST_USER) and shop (RESULT_FIRST_USER + 1)
     * rows back here while the shop is unknown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK (-1) and RESULT_CANCELED (0) are below RESULT_FIRST_USER (1) and are ignored.
        // Example: resultCode 1 passes isCoupon true, 2 passes false, and any larger code also
        // passes false.
        if (resultCode >= RESULT_FIRST_USER)
        {
            checkExitAuth(resultCode == RESULT_FIRST_USER);
        }
    }

    /**
     * Runs only when userId is not 0. It calls UserManager.existAuth with type 1 and branches on
     * the code: 2 goes on to the shop lookup with isCoupon, -4 and 11 show retry toasts, 3 offers
     * a dialog that fetches merchant data, and any other code does nothing.
     */
    private void checkExitAuth(final boolean isCoupon)
    {
        if (MainApplication.userId != 0)
        {
            UserManager.existAuth(MainApplication.userId, 1, new UINotifyListener<Integer>()
            {
                @Override
                public void onPreExecute()
                {
                    super.onPreExecute();
                    // Shown until a result arrives.
                    showLoading(false, "资料未完善检查中...");
                }

                @Override
                public void onError(Object object)
                {
                    super.onError(object);
                    if (object != null)
                    {
                        showToastInfo(object.toString());
                    }

                }

                @Override
                public void onSucceed(Integer result)
                {
                    super.onSucceed(result);
                    dismissMyLoading();
                    // The Integer result is unboxed by the switch, so a null result throws.
                    switch (result)
                    {
                        case 2://已通过审核
                            loadShopData(isCoupon);
                            break;
                        case -4:// 网络超时
                            showToastInfo("连接超时，请稍微再试!");
                            break;
                        case 11://审核异常,请稍微再试
                            showToastInfo("资料未完善检查失败，请稍微再试!!");
                            break;
                        case 3://商户信息未完善
                            DialogInfo dialogInfo =
                                    new DialogInfo(SettingMoreActivity.this, getResources().getString(R.string.title_prompt), "商户信息资料尚未完善，请先完善资料!", "确定", 0,
                                            new DialogInfo.HandleBtn()
                                            {

                                                @Override
                                                public void handleOkBtn()
                                                {
                                                    // The handler is registered under GETSHOPINFODONE
                                                    // before the request that uses the same key, and
                                                    // onStop removes that registration. A message under
                                                    // that key reaches the handler's default branch,
                                                    // which launches ShopkeeperActivity.
                                                    HandlerManager.registerHandler(HandlerManager.GETSHOPINFODONE, handler);
                                                    getShopDataInfo(HandlerManager.GETSHOPINFODONE);
                                                }

                                                @Override
                                                public void handleCancleBtn()
                                                {

                                                }

                                            }, null);
                            DialogHelper.resize(SettingMoreActivity.this, dialogInfo);
                            dialogInfo.show();

                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Last merchant data stored by the success callback in getShopDataInfo; null until one
     * arrives.
     */
    MerchantTempDataModel merchantInfo = null;

    /**
     * Requests merchant data for the current userId, passes handleFlag through to PersonalManager,
     * and stores a successful result in merchantInfo. The value returned is merchantInfo as read
     * right after the request call; the success callback sets that field whenever it runs.
     */
    private MerchantTempDataModel getShopDataInfo(int handleFlag)
    {
        PersonalManager.queryMerchantData(String.valueOf(MainApplication.userId), new UINotifyListener<MerchantTempDataModel>()
        {
            @Override
            public void onPreExecute()
            {
                super.onPreExecute();
                showLoading(false, R.string.public_loading);
            }

            @Override
            public void onError(Object object)
            {
                super.onError(object);
                if (object != null)
                {
                    showToastInfo(object.toString());
                }
                dismissMyLoading();
            }

            @Override
            public void onSucceed(MerchantTempDataModel result)
            {
                super.onSucceed(result);
                dismissMyLoading();
                merchantInfo = result;
            }
        }, handleFlag);
        return merchantInfo;

    }

    /**
     * Passes isCoupon straight on to the shop search once the auth check reports code 2.
     */
    private void loadShopData(boolean isCoupon)
    {
        searchShopInfo(isCoupon);
    }

    /**
     * Set by existAuth (5 gives true, 4 gives false) and copied into the ShopAddActivity bundle by
     * searchShopInfo; it stays false until existAuth reports 5.
     */
    boolean isAuth = false;

    /**
     * Makes the same UserManager.existAuth call as checkExitAuth, but with type 2. Only results 4
     * and 5 change isAuth; any other code leaves it as it was.
     */
    public void existAuth()
    {
        UserManager.existAuth(MainApplication.userId, 2, new UINotifyListener<Integer>()
        {
            @Override
            public void onPreExecute()
            {
                super.onPreExecute();

            }

            @Override
            public void onError(Object object)
            {
                super.onError(object);
                if (object != null)
                {
                    showToastInfo(object.toString());
                }

            }

            @Override
            public void onSucceed(Integer result)
            {
                super.onSucceed(result);
                dismissMyLoading();
                switch (result)
                {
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
     * Searches for the merchant's shop with arguments 0, null, null and picks the next screen.
     * With no shop, ShopAddActivity opens with only isAuth. A found shop is stored on
     * LocalAccountManager and opens either the coupon screen or ShopAddActivity with the shop. Any
     * exception while handling the result is caught and logged.
     */
    private void searchShopInfo(final boolean isCoupon)
    {
        ShopManager.getInstance().searchShop(0, null, null, new UINotifyListener<ShopModel>()
        {
            @Override
            public void onError(Object object)
            {
                super.onError(object);
                if (object != null)
                {
                    showToastInfo(object.toString());
                }

                dismissMyLoading();

            }

            @Override
            public void onPostExecute()
            {
                super.onPostExecute();

            }

            @Override
            public void onPreExecute()
            {
                super.onPreExecute();
                showLoading(getString(R.string.public_loading));
            }

            @Override
            public void onSucceed(ShopModel result)
            {
                super.onSucceed(result);
                dismissMyLoading();
                try
                {
                    if (result == null)
                    {
                        showToastInfo("店铺信息不完善，请先完善店铺信息！");
                        // Merchant data is requested under HandlerManager.SHOPDATA in the same
                        // step that opens ShopAddActivity.
                        getShopDataInfo(HandlerManager.SHOPDATA);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isAuth", isAuth);
                        showPage(ShopAddActivity.class, bundle);
                    }
                    else
                    {
                        ShopModel shopModel = result;
                        // The shop is stored on LocalAccountManager before branching, on both the
                        // coupon path and the shop path.
                        LocalAccountManager.getInstance().shopModel = shopModel;
                        if (isCoupon) // 卡劵
                        {

                            // isCoupon is true only when the marketing screen returned exactly
                            // RESULT_FIRST_USER.
                            CouponActivity.startActivity(mContext, shopModel);
                        }
                        else
                        {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isAuth", isAuth);
                            bundle.putSerializable("shopModel", shopModel);
                            showPage(ShopAddActivity.class, bundle);
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Logger.d(e);
                }
            }
        });
    }

    public void changeRefundPwd(View view)
    {
        // Opens the refund password setting screen; the View argument is not read.
        TuiKuanPwdSettingActivity.startActivity(mContext);
    }

    @Override
    protected boolean isLoginRequired()
    {
        // Answers false to the base class's login-required hook for this screen.
        return false;
    }

}
