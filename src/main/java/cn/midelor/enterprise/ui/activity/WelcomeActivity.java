package cn.midelor.enterprise.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.logica.account.LocalAccountManager;
import cn.midelor.enterprise.bussiness.logica.bill.BillSumManager;
import cn.midelor.enterprise.bussiness.logica.bill.PushMoneyManager;
import cn.midelor.enterprise.bussiness.logica.order.OrderManager;
import cn.midelor.enterprise.bussiness.logica.threading.Executable;
import cn.midelor.enterprise.bussiness.logica.threading.ThreadHelper;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.logica.upgrade.UpgradeManager;
import cn.midelor.enterprise.bussiness.logica.user.UserManager;
import cn.midelor.enterprise.bussiness.logica.wallet.WalletManager;
import cn.midelor.enterprise.bussiness.model.Blance;
import cn.midelor.enterprise.bussiness.model.DynModel;
import cn.midelor.enterprise.bussiness.model.ErrorMsg;
import cn.midelor.enterprise.bussiness.model.NoticeModel;
import cn.midelor.enterprise.bussiness.model.Order;
import cn.midelor.enterprise.bussiness.model.UpgradeInfo;
import cn.midelor.enterprise.bussiness.model.UserModel;
import cn.midelor.enterprise.bussiness.model.WalletModel;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.io.database.access.UserInfoDB;
import cn.midelor.enterprise.io.net.ApiConstant;
import cn.midelor.enterprise.ui.activity.reward.CashierHistoryActivity;
import cn.midelor.enterprise.ui.activity.user.FindPassFirstActivity;
import cn.midelor.enterprise.ui.activity.webView.WebViewActivityRegister;
import cn.midelor.enterprise.ui.widget.CommonConfirmDialog;
import cn.midelor.enterprise.ui.widget.DialogInfo;
import cn.midelor.enterprise.ui.widget.NewDialogInfo;
import cn.midelor.enterprise.utils.AppHelper;
import cn.midelor.enterprise.utils.DialogHelper;
import cn.midelor.enterprise.utils.EditTextWatcher;
import cn.midelor.enterprise.utils.FileUtils;
import cn.midelor.enterprise.utils.GlobalConstant;
import cn.midelor.enterprise.utils.HandlerManager;
import cn.midelor.enterprise.utils.ImageUtil;
import cn.midelor.enterprise.utils.JsonUtil;
import cn.midelor.enterprise.utils.Logger;
import cn.midelor.enterprise.utils.NetworkUtils;
import cn.midelor.enterprise.utils.PreferenceUtil;
import cn.midelor.enterprise.utils.SharedPreUtile;
import cn.midelor.enterprise.utils.StringUtil;

import com.tencent.stat.StatService;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 登陆、注册页面
 */
public class WelcomeActivity extends BaseActivity
{
    /**
     * Log tag for the Log.e calls; getCanonicalName yields the fully qualified class name.
     */
    private static final String TAG = WelcomeActivity.class.getCanonicalName();
    
    /** 登陆按钮 **/
    private Button btn_login;
    
    /**
     * onLogin reads all three fields, and the single text watcher built in initView listens to all
     * three of them.
     */
    private EditText shop_id, user_name, userPwd;
    
    /**
     * The iv_clear* buttons empty their own field through clearImage. The *_promt icons are never
     * shown in this class; the text watcher only hides them when a field becomes empty.
     */
    private ImageView iv_clearMId, iv_clearUser, iv_clearPwd, iv_clearPwd_promt, iv_user_promt, iv_clearMId_promt;
    
    /**
     * Tapping this image switches the server environment through setServerAddress, but only on a
     * device whose IMEI appears in ApiConstant.imie.
     */
    private ImageView iv_login;
    
    /**
     * register opens RegisterActivity, tv_debug shows the trial-version suffix in debug builds,
     * and tv_version shows "V" followed by the app's version name.
     */
    private TextView register, tv_debug, tv_version;
    
    /**
     * Label for the active server override: "test", "prd" or "dev", or hidden when the configured
     * server is in use.
     */
    private TextView tv_server_name;
    
    private MainActivity activity;
    
    /**
     * Saved session key read in onCreate. A silent device login is only tried when it and
     * login_sauthid are both non-empty.
     */
    String login_skey;
    
    /**
     * Removed from preferences together with login_skey whenever the silent device login fails or
     * returns false, so the next launch shows the form.
     */
    String login_sauthid;
    
    private ViewPager viewPager;
    
    /**
     * Created empty in initView. MyAdapter and ScrollTask index into it, so it must hold one view
     * per imageResId entry before either of them is used.
     */
    private List<ImageView> imageViews;
    
    /**
     * The two login drawables set in initView. MyAdapter uses this length as its page count.
     */
    private int[] imageResId;
    
    private ImageView up_image;
    
    private LinearLayout up_layout;
    
    private View line;
    
    private Context mContext;
    
    /**
     * Set only by a message with code 33. When it is non-null, loginSuccToLoad saves this user's
     * name instead of the text in the user_name field.
     */
    UserModel model;
    
    /**
     * Filled from the "shop_id" entry of sp in initVale; the value is not written back into the
     * shop_id field.
     */
    private String shopID;
    
    /**
     * The private "login" preference file. It holds the last user name, which initVale restores
     * and loginSuccToLoad rewrites after each successful login.
     */
    private SharedPreferences sp;
    
    private ImageView iv_code, v_code;
    
    private EditText ed_code;
    
    private boolean mustUpgrade = false;
    
    /**
     * Index of the carousel page. MyPageChangeListener sets it when a page is selected, and
     * ScrollTask advances it modulo the image count.
     */
    private int currentItem = 0;
    
    private boolean logflag;
    
    private ScheduledExecutorService scheduledExecutorService;
    
    /*
     * 是否是下拉请求订单
     */
    public static boolean isOrder = false;
    
    /** 版本号 **/
    private TextView tvVersion;
    
    /*
     * 设备号imei和sim卡号imsi
     */
    private String imei = "no", imsi = "no";
    
    /**
     * 是否输入验证码
     */
    private boolean isInputCode = false;
    
    /**
     * Status text near the captcha image. It reads "loading" while getCode runs and is hidden once
     * an image or an error arrives.
     */
    private TextView tv_load;
    
    private RelativeLayout introduction;
    
    /**
     * Hidden, with ly_title shown, each time the manual form must be presented: when there is no
     * saved session, or after the silent login fails.
     */
    private RelativeLayout ly_first;
    
    /**
     * ly_code wraps the verification-code input and is revealed only on a 403 login error.
     */
    private LinearLayout ly_title, ly_code;
    
    /**
     * Shown only when showReg returns a non-empty URL, and hidden when showReg reports a non-null
     * error.
     */
    private Button bt_register;
    
    /**
     * Registration page URL from showReg. While it is empty, bt_register's click does nothing.
     */
    private String regUrl = "";
    
    private CheckBox login_remember;
    
    /**
     * Receives the messages that other screens post through HandlerManager under the codes
     * registered in onCreate. Code 2 opens MainActivity aimed at the order details screen and
     * closes this one. Code 33 carries a UserModel and logs in with its user name, its ID number
     * as the password and a null merchant id.
     */
    private Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            if (msg.what == 2)
            {
                MainActivity.startActivity(WelcomeActivity.this, "OrderDetailsActivity");
                finish();
            }
            else if (msg.what == 33)
            {
                try
                {
                    // If obj is not a UserModel, the cast throws into the empty catch. If obj is
                    // null, the null check skips the login. In both cases the message is dropped
                    // silently.
                    model = (UserModel)msg.obj;
                    if (model != null)
                    {
                        login(model.getUserName(), model.getIDNumber(), null);
                    }
                }
                catch (Exception e)
                {
                }
                
            }
        }
    };
    
    /**
     * Repeats the forwarding check for an intent delivered to a running instance. When nothing is
     * forwarded, the screen stays as it was and the new intent is not stored with setIntent.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        if (fowardToCashierHistoryActivity(intent))
        {
            return;
        }
    }
    
    int count = 0;
    
    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Forwarding runs first, so a known merchant with an order flag or activeId extras leaves
        // at once, before this layout is inflated or any request starts.
        if (fowardToCashierHistoryActivity(getIntent()))
        {
            return;
        }
        
        // Opens the guide on top when its flag is not set. Setup of this activity still continues
        // underneath, so the login screen is ready when the guide closes.
        if (!WelcomeGuideActivity.getFlag())
        {
        	showPage(WelcomeGuideActivity.class);
        }
        
        mContext = this;
        setContentView(R.layout.activity_guide);
        // Registering codes 2 and 33 lets other screens reach this instance through
        // HandlerManager.notifyMessage.
        HandlerManager.registerHandler(2, handler);
        HandlerManager.registerHandler(33, handler);
        sp = getSharedPreferences("login", Context.MODE_PRIVATE);
        btn_login = getViewById(R.id.btn_login);
        tvVersion = (TextView)getViewById(R.id.tv_versionName);
        // Every view field is assigned here, so initView must run before initVale, setLister or
        // any callback that touches a view.
        initView();
        
        //自动登录
        login_skey = PreferenceUtil.getString("login_skey", "");
        login_sauthid = PreferenceUtil.getString("login_sauthid", "");
        
        // Without both saved credentials, no silent login is possible: the form is shown, an
        // update check is scheduled, and the optional registration link is requested.
        if (StringUtil.isEmptyOrNull(login_skey) || StringUtil.isEmptyOrNull(login_sauthid))
        {
            try
            {
                // isUpdateShow is a global flag. It is false whenever the form is shown on this
                // screen and true while the silent login is running.
                MainApplication.isUpdateShow = false;
                checkVersionisUpdate();
                LocalAccountManager.getInstance().showReg(new UINotifyListener<String>()
                {
                    
                    @Override
                    public void onPreExecute()
                    {
                    }
                    
                    @Override
                    public void onError(Object object)
                    {
                        if (object != null)
                        {
                            bt_register.setVisibility(View.GONE);
                        }
                    }
                    
                    @Override
                    public void onSucceed(String result)
                    {
                        if (!StringUtil.isEmptyOrNull(result))
                        {
                            regUrl = result;
                            bt_register.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
            catch (Exception e)
            {
                Log.e(TAG, "" + e);
            }
            
            ly_first.setVisibility(View.GONE);
            ly_title.setVisibility(View.VISIBLE);
        }
        else
        {
            // Both credentials exist, so a silent device login is tried. The form is revealed only
            // if that login fails or returns false.
            MainApplication.isUpdateShow = true;
            LocalAccountManager.getInstance().deviceLogin(new UINotifyListener<Boolean>()
            {
                @Override
                public void onError(final Object object)
                {
                    super.onError(object);
                    WelcomeActivity.this.dismissLoading();
                    // If the application has flagged that a login is needed, the flag is consumed
                    // and the form is shown at once, without an error dialog. Otherwise the error
                    // text is shown first, and the form and update check follow only after OK is
                    // pressed.
                    if (MainApplication.getContext().isNeedLogin())
                    {
                        MainApplication.getContext().setNeedLogin(false);
                        // The form is changed inside runOnUiThread because this error callback
                        // does not itself switch to the UI thread.
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                ly_first.setVisibility(View.GONE);
                                ly_title.setVisibility(View.VISIBLE);
                                PreferenceUtil.removeKey("login_skey");
                                PreferenceUtil.removeKey("login_sauthid");
                                MainApplication.isUpdateShow = false;
                                checkVersionisUpdate();
                            }
                        });
                    }
                    else
                    {
                        if (object != null)
                        {
                            WelcomeActivity.this.toastDialog(WelcomeActivity.this, object.toString(), new NewDialogInfo.HandleBtn()
                            {
                                @Override
                                public void handleOkBtn()
                                {
                                    runOnUiThread(new Runnable()
                                    {
                                        
                                        @Override
                                        public void run()
                                        {
                                            ly_first.setVisibility(View.GONE);
                                            ly_title.setVisibility(View.VISIBLE);
                                            PreferenceUtil.removeKey("login_skey");
                                            PreferenceUtil.removeKey("login_sauthid");
                                            MainApplication.isUpdateShow = false;
                                            checkVersionisUpdate();
                                        }
                                    });
                                    
                                }
                            });
                        }
                    }
                }
                
                @Override
                public void onSucceed(Boolean result)
                {
                    super.onSucceed(result);
                    
                    // true means the saved session is still accepted. The post-login loading then
                    // runs with isLoad false, so getDyn shows no loading dialog.
                    if (result)
                    {
                        loginSuccToLoad(false);
                    }
                    else
                    {
                        // Unlike the error paths above, a false result clears the keys and shows
                        // the form without scheduling checkVersionisUpdate.
                        ly_first.setVisibility(View.GONE);
                        ly_title.setVisibility(View.VISIBLE);
                        PreferenceUtil.removeKey("login_skey");
                        PreferenceUtil.removeKey("login_sauthid");
                        MainApplication.isUpdateShow = false;
                    }
                }
            });
        }
        
        // initVale runs after the branch above because it reads login_skey and login_sauthid to
        // decide whether to open the keyboard.
        initVale();
        
        // Removes the previously downloaded upgrade package in the background each time setup
        // reaches this point.
        clearInstalledAPK();
        
        setLister();
        
    }
    
    /**
     * With a network, runs checkVersion once, 200 ms later, on the UI thread. Without one, shows a
     * dialog whose OK button opens the wireless settings and finishes this activity; its cancel
     * button does nothing.
     */
    void checkVersionisUpdate()
    {
        if (NetworkUtils.isNetWorkValid(this))
        {
            TimerTask task = new TimerTask()
            {
                public void run()
                {
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            checkVersion();
                        }
                    });
                }
                
            };
            // A new Timer runs the task on its own background thread, which is why the TimerTask
            // hops back with runOnUiThread before checkVersion touches any views.
            new Timer().schedule(task, 200);
        }
        else
        {
            DialogInfo dialogInfo = new DialogInfo(mContext, getString(R.string.no_network), getString(R.string.to_open_network),
                this.getString(R.string.to_open), DialogInfo.NETWORKSTATUE, new DialogInfo.HandleBtn()
                { // 点击触发网络事件
                @Override
                public void handleOkBtn()
                {
                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    mContext.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    finish();
                }
                
                @Override
                public void handleCancleBtn()
                {
                }
            }, null);
            DialogHelper.resize(this, dialogInfo);
            dialogInfo.show();
        }
    }
    
    /**
     * Asks BillSumManager about the merchant binding. The Boolean result is not used here; only
     * the success callback dismisses the loading dialog.
     */
    private void initDate()
    {
        BillSumManager.getInstance().chexkMerchantBind(new UINotifyListener<Boolean>()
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
                
            }
            
            @Override
            public void onSucceed(Boolean result)
            {
                dismissLoading();
                super.onSucceed(result);
                
            }
            
        });
    }
    
    public void setActivity(MainActivity activity)
    {
        this.activity = activity;
    }
    
    /**
     * Starts this screen in a new task, carrying the three extras that
     * fowardToCashierHistoryActivity reads to open CashierHistoryActivity when a merchant id is
     * already set.
     */
    public static void startActivity(Context context, String activeId, String activeName, String content)
    {
        Intent it = new Intent();
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.setClass(context, WelcomeActivity.class);
        it.putExtra("activeId", activeId);
        it.putExtra("activeName", activeName);
        it.putExtra("content", content);
        context.startActivity(it);
    }
    
    /**
     * Sets the static isOrder flag before starting. The next forwarding check with a merchant id
     * then posts code 2 to MainActivity instead of showing the form.
     */
    public static void startActivity(Context context)
    {
        Intent it = new Intent();
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.setClass(context, WelcomeActivity.class);
        isOrder = true;
        context.startActivity(it);
    }
    
    /**
     * Returns true only after it has finished this activity, and forwards only when
     * MainApplication already has a merchant id. isOrder takes priority over the extras. Example:
     * merchant id set, isOrder false and activeId "7" opens CashierHistoryActivity with the three
     * extras. An empty merchant id returns false whatever the extras hold.
     */
    private boolean fowardToCashierHistoryActivity(Intent it)
    {
        boolean handled = false;
        String activeId = it.getStringExtra("activeId");
        String activeName = it.getStringExtra("activeName");
        String content = it.getStringExtra("content");
        if (!TextUtils.isEmpty(MainApplication.getMchId()))
        {
            if (isOrder)
            {
                // Posts code 2 to the handler registered under HandlerManager.MAINACTIVITY instead
                // of starting an activity.
                HandlerManager.notifyMessage(HandlerManager.MAINACTIVITY, 2);
                finish();
                handled = true;
            }
            else if (!TextUtils.isEmpty(activeId))
            {
                CashierHistoryActivity.startActivity(this, activeId, activeName, content);
                finish();
                handled = true;
            }
            
        }
        return handled;
    }
    
    protected void initPromt()
    {
        
    }
    
    /**
     * base64转换成bitmap
     * 
     * @param imgUrl base64的字符串
     * @return 图片过bitmap返回
     */
    public Bitmap base64ToBitmap(String imgUrl)
    {
        // Uses Base64.DEFAULT decoding. Malformed input makes Base64.decode throw
        // IllegalArgumentException. BitmapFactory returns null for bytes that are not an image,
        // which is why every caller checks the bitmap for null.
        byte[] decode = Base64.decode(imgUrl, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decode, 0, decode.length);
    }
    
    /**
     * Each call is one tap on iv_login. Calls 1 and 2 keep the configured servers, call 3 selects
     * test, call 4 prd, and call 5 dev, which also resets count to 0. Call 6 then counts as 1
     * again and restores the configured addresses.
     */
    void setServerAddress()
    {
        count++;
        
        if (count == 3)
        {
            MainApplication.setBaseUrl(ApiConstant.serverAddrTest);
            MainApplication.setPushMoneyUrl(ApiConstant.pushMoneyUrlTest);
            tv_server_name.setText("test");
            tv_server_name.setVisibility(View.VISIBLE);
            // Persisting serverCifg lets initView restore the server label on the next launch.
            PreferenceUtil.commitString("serverCifg", "test");
        }
        else if (count == 4)
        {
            MainApplication.setBaseUrl(ApiConstant.serverAddrPrd);
            MainApplication.setPushMoneyUrl(ApiConstant.pushMoneyUrlPrd);
            tv_server_name.setText("prd");
            tv_server_name.setVisibility(View.VISIBLE);
            PreferenceUtil.commitString("serverCifg", "prd");
        }
        else if (count == 5)
        {
            count = 0;
            MainApplication.setBaseUrl(ApiConstant.serverAddrDev);
            // The dev choice still uses the test push-money URL; only the base URL differs from
            // the test choice.
            MainApplication.setPushMoneyUrl(ApiConstant.pushMoneyUrlTest);
            tv_server_name.setText("dev");
            tv_server_name.setVisibility(View.VISIBLE);
            PreferenceUtil.commitString("serverCifg", "dev");
        }
        else
        {
            tv_server_name.setText("");
            tv_server_name.setVisibility(View.GONE);
            // Any count other than 3, 4 or 5 restores the addresses from MainApplication.config
            // and removes the stored override, so the next start shows no label.
            MainApplication.setBaseUrl(MainApplication.config.getServerAddr());
            MainApplication.setPushMoneyUrl(MainApplication.config.getPushMoneyUrl());
            PreferenceUtil.removeKey("serverCifg");
        }
        
    }
    
    private void setLister()
    {
        iv_login.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // ApiConstant.imie is a comma-separated list compared case-insensitively with the
                // device IMEI. The loop does not stop at a match, so a value listed twice advances
                // the counter twice per tap.
                if (!StringUtil.isEmptyOrNull(ApiConstant.imie))
                {
                    String[] arr = ApiConstant.imie.split("\\,");
                    String imie = AppHelper.getImei(WelcomeActivity.this);
                    Log.i("devtag", "imie-->" + imie);
                    
                    for (int i = 0; i < arr.length; i++)
                    {
                        if (arr[i].equalsIgnoreCase(imie))
                        {
                            setServerAddress();
                        }
                    }
                }
                
                // Logs the resulting addresses after every tap, whether or not the device matched.
                Log.i("devtag", "serverAdd-->" + MainApplication.getBaseUrl() + "," + "pushMoneyUrl-->"
                    + MainApplication.getPushMoneyUrl());
                
            }
        });
        
        bt_register.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                
                // Until showReg succeeds, regUrl is empty and the tap is ignored.
                if (!StringUtil.isEmptyOrNull(regUrl))
                {
                    WebViewActivityRegister.startActivity(WelcomeActivity.this, regUrl);
                }
                
            }
        });
        
        // Tapping the captcha image requests a fresh one from LocalAccountManager.getCode.
        iv_code.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                LocalAccountManager.getInstance().getCode(new UINotifyListener<String>()
                {
                    @Override
                    public void onError(Object object)
                    {
                        super.onError(object);
                        runOnUiThread(new Runnable()
                        {
                            
                            @Override
                            public void run()
                            {
                                // On error the text is reset to the refresh hint and then hidden,
                                // so the old image stays in place.
                                tv_load.setText(R.string.tv_code_refresh);
                                tv_load.setVisibility(View.GONE);
                            }
                        });
                    }
                    
                    @Override
                    public void onPreExecute()
                    {
                        super.onPostExecute();
                        
                        runOnUiThread(new Runnable()
                        {
                            
                            @Override
                            public void run()
                            {
                                tv_load.setText(R.string.public_loading);
                                tv_load.setVisibility(View.VISIBLE);
                            }
                        });
                        
                    }
                    
                    @Override
                    public void onSucceed(String result)
                    {
                        super.onSucceed(result);
                        // The result is base64 image data. A string that does not decode to an
                        // image still hides the loading text and shows iv_code, which keeps its
                        // previous bitmap.
                        if (result != null)
                        {
                            tv_load.setVisibility(View.GONE);
                            iv_code.setVisibility(View.VISIBLE);
                            Bitmap bitmap = base64ToBitmap(result);
                            if (bitmap != null)
                            {
                                iv_code.setImageBitmap(bitmap);
                            }
                        }
                    }
                });
            }
        });
        
        btn_login.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onLogin(v);
            }
        });
        // The tv_versionName view opens the forgotten-password flow. The stats call is wrapped in
        // try/catch so a tracking failure cannot block the navigation.
        tvVersion.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                try
                {
                    StatService.trackCustomEvent(WelcomeActivity.this, "SPConstTapForgetButton", "忘记密码");
                }
                catch (Exception e)
                {
                }
                showPage(FindPassFirstActivity.class);
            }
        });
    }
    
    private void initVale()
    {
        // The saved user name comes from sp, not from PreferenceUtil. The stored "userPwd" is
        // read, but its value is discarded.
        shopID = sp.getString("shop_id", "");
        sp.getString("userPwd", "");
        String userNmae = sp.getString("user_name", "");
        // With a remembered user name, the cursor moves to the password field, ready for the
        // password to be entered.
        if (!StringUtil.isEmptyOrNull(userNmae))
        {
            userPwd.setCursorVisible(true);
            user_name.setCursorVisible(false);
            
            if (StringUtil.isEmptyOrNull(userPwd.getText().toString()))
            {
                // With either session credential present, a silent login is under way, so the
                // keyboard stays closed; it opens only when neither exists.
                if (!StringUtil.isEmptyOrNull(login_skey) || !StringUtil.isEmptyOrNull(login_sauthid))
                {
                    
                }
                else
                {
                    showSoftInputFromWindow(this, userPwd);
                }
                
            }
        }
        user_name.setText(userNmae);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
    }
    
    private void initView()
    {
        iv_login = getViewById(R.id.iv_login);
        tv_server_name = getViewById(R.id.tv_server_name);
        // Restores the server label saved by setServerAddress. Only the label is restored here,
        // not the server addresses.
        String serverCifg = PreferenceUtil.getString("serverCifg", "");
        if (!StringUtil.isEmptyOrNull(serverCifg))
        {
            if (serverCifg.equals("test"))
            {
                tv_server_name.setText("test");
                tv_server_name.setVisibility(View.VISIBLE);
            }
            else if (serverCifg.equals("prd"))
            {
                tv_server_name.setText("prd");
                tv_server_name.setVisibility(View.VISIBLE);
            }
            else if (serverCifg.equals("dev"))
            {
                tv_server_name.setText("dev");
                tv_server_name.setVisibility(View.VISIBLE);
            }
            else
            {
                tv_server_name.setText("");
                tv_server_name.setVisibility(View.GONE);
            }
        }
        
        bt_register = getViewById(R.id.bt_register);
        ly_first = getViewById(R.id.ly_first);
        ly_title = getViewById(R.id.ly_title);
        ed_code = getViewById(R.id.ed_code);
        ly_code = getViewById(R.id.ly_code);
        v_code = getViewById(R.id.v_code);
        tv_load = getViewById(R.id.tv_load);
        iv_code = getViewById(R.id.iv_code);
        tv_version = getViewById(R.id.tv_ver);
        // The version label reads "V" plus the version name, e.g. "V2.1.0" for version name
        // "2.1.0".
        tv_version.setText("V" + AppHelper.getVerName(getApplicationContext()));
        login_remember = getViewById(R.id.login_remember);
        // Exactly two drawables, so MyAdapter reports two pages once imageViews has been filled to
        // match.
        imageResId = new int[] {R.drawable.n_icon_login_01, R.drawable.n_icon_login_02};
        
        imageViews = new ArrayList<ImageView>();
        up_image = (ImageView)findViewById(R.id.up_image);
        up_layout = (LinearLayout)findViewById(R.id.up_layout);
        line = getViewById(R.id.line);
        user_name = (EditText)getViewById(R.id.user_name);
        userPwd = (EditText)getViewById(R.id.userPwd);
        shop_id = (EditText)getViewById(R.id.shop_id);
        iv_clearMId = (ImageView)getViewById(R.id.iv_clearMId);
        iv_clearUser = (ImageView)getViewById(R.id.iv_clearUser);
        iv_clearPwd = (ImageView)getViewById(R.id.iv_clearPwd);
        iv_clearMId.setOnClickListener(clearImage);
        iv_clearUser.setOnClickListener(clearImage);
        iv_clearPwd.setOnClickListener(clearImage);
        
        iv_clearPwd_promt = (ImageView)getViewById(R.id.iv_clearPwd_promt);
        iv_user_promt = (ImageView)getViewById(R.id.iv_user_promt);
        iv_clearMId_promt = (ImageView)getViewById(R.id.iv_clearMId_promt);
        
        tv_debug = (TextView)getViewById(R.id.tv_debug);
        // The trial-version suffix appears only when GlobalConstant.isDebug is set; otherwise the
        // text is empty.
        tv_debug.setText(GlobalConstant.isDebug ? "(" + getString(R.string.tx_try_version) + ")" : "");
        tv_debug.setTextColor(Color.BLUE);
        introduction = (RelativeLayout)getViewById(R.id.introduction);
        
        introduction.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            	showPage(IntroductionActivity.class);
            }
        });
        // flag true means collapsed. The first tap shows up_layout and the separator line and
        // makes shop_id focusable; the next tap hides them again.
        up_image.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                if (flag)
                {
                    up_layout.setVisibility(View.VISIBLE);
                    up_image.setImageResource(R.drawable.n_icon_an);
                    line.setVisibility(View.VISIBLE);
                    shop_id.setFocusable(true);
                    flag = false;
                }
                else
                {
                    up_layout.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    up_image.setImageResource(R.drawable.n_icon_up);
                    flag = true;
                }
            }
        });
        register = (TextView)findViewById(R.id.register);
        register.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showPage(RegisterActivity.class);
            }
        });
        // bankType 为 1 时隐藏注册入口
        if (ApiConstant.bankType != null && !"".equals(ApiConstant.bankType) && ApiConstant.bankType == 1)
        {
            register.setVisibility(View.INVISIBLE);
        }
        // One focus listener serves all three fields and dispatches on the view id.
        user_name.setOnFocusChangeListener(listener);
        userPwd.setOnFocusChangeListener(listener);
        ed_code.setOnFocusChangeListener(listener);
        // A single watcher serves all three fields, so onAfterTextChanged works out which field
        // changed from which one currently has focus.
        EditTextWatcher editTextWatcher = new EditTextWatcher();
        
        editTextWatcher.setOnTextChanaged(new EditTextWatcher.OnTextChanged()
        {
            @Override
            public void onExecute(CharSequence s, int start, int before, int count)
            {
                
            }
            
            @Override
            public void onAfterTextChanged(Editable s)
            {
                
                // Emptying the user name or password hides every clear button and that field's
                // prompt icon; typing shows only the focused field's clear button.
                if (user_name.isFocused())
                {
                    user_name.setCursorVisible(true);
                    if (user_name.getText().toString().length() > 0)
                    {
                        iv_clearUser.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        iv_clearUser.setVisibility(View.GONE);
                        iv_clearPwd.setVisibility(View.GONE);
                        iv_clearMId.setVisibility(View.GONE);
                        iv_user_promt.setVisibility(View.GONE);
                    }
                }
                else
                    if (userPwd.isFocused())
                    {
                        userPwd.setCursorVisible(true);
                        if (userPwd.getText().toString().length() > 0)
                        {
                            iv_clearPwd.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            iv_clearPwd.setVisibility(View.GONE);
                            iv_clearMId.setVisibility(View.GONE);
                            iv_clearUser.setVisibility(View.GONE);
                            iv_clearPwd_promt.setVisibility(View.GONE);
                        }
                    }
                    else
                        if (shop_id.isFocused())
                        {
                            iv_clearUser.setVisibility(View.GONE);
                            iv_clearPwd.setVisibility(View.GONE);
                            iv_clearMId_promt.setVisibility(View.GONE);
                            
                        }
                // With a captcha required, name, password and code must all be non-empty;
                // otherwise name and password are enough. The button is styled active in either
                // case, and this watcher never styles it inactive again.
                if (isInputCode)
                {
                    if (!StringUtil.isEmptyOrNull(user_name.getText().toString())
                        && !StringUtil.isEmptyOrNull(userPwd.getText().toString())
                        && !StringUtil.isEmptyOrNull(ed_code.getText().toString()))
                    {
                        setButtonBg(btn_login, true, R.string.login);
                    }
                }
                else
                {
                    if (!StringUtil.isEmptyOrNull(user_name.getText().toString())
                        && !StringUtil.isEmptyOrNull(userPwd.getText().toString()))
                    {
                        setButtonBg(btn_login, true, R.string.login);
                    }
                }
                
            }
        });
        user_name.addTextChangedListener(editTextWatcher);
        userPwd.addTextChangedListener(editTextWatcher);
        shop_id.addTextChangedListener(editTextWatcher);
    }
    
    /**
     * Expanded/collapsed state for the up_image toggle; true means up_layout is hidden.
     */
    public boolean flag = true;
    
    /**
     * Shared by the three clear buttons and dispatched on the view id. The password and user cases
     * hide their own button, while the merchant-id case only empties the field.
     */
    private View.OnClickListener clearImage = new View.OnClickListener()
    {
        
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.iv_clearPwd:
                    iv_clearPwd.setVisibility(View.GONE);
                    userPwd.setText("");
                    break;
                
                case R.id.iv_clearMId:
                    shop_id.setText("");
                    break;
                
                case R.id.iv_clearUser:
                    iv_clearUser.setVisibility(View.GONE);
                    user_name.setText("");
                    break;
            }
        }
    };
    
    /**
     * On focus, a field's clear button is shown only if the field already holds text; on focus
     * loss, it is hidden. ed_code has no clear button, so its case does nothing.
     */
    private final View.OnFocusChangeListener listener = new View.OnFocusChangeListener()
    {
        @Override
        public void onFocusChange(View v, boolean hasFocus)
        {
            switch (v.getId())
            {
                case R.id.ed_code:
                    break;
                case R.id.shop_id:
                    if (hasFocus)
                    {
                        // For a length, >= 1 and > 0 are the same test, so all three fields follow
                        // the same rule.
                        if (shop_id.getText().length() >= 1)
                        {
                            iv_clearMId.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            iv_clearMId.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        iv_clearMId.setVisibility(View.GONE);
                    }
                    break;
                case R.id.user_name:
                    if (hasFocus)
                    {
                        if (user_name.getText().length() > 0)
                        {
                            iv_clearUser.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            iv_clearUser.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        iv_clearUser.setVisibility(View.GONE);
                    }
                    break;
                case R.id.userPwd:
                    if (hasFocus)
                    {
                        // The cursor is made visible again because initVale hides it on user_name
                        // and only turns it on for the password field when a name was remembered.
                        userPwd.setCursorVisible(true);
                        
                        if (userPwd.getText().length() > 0)
                        {
                            iv_clearPwd.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            iv_clearPwd.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        iv_clearPwd.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };
    
    @Override
    protected void onStart()
    {
        super.onStart();
    }
    
    @Override
    protected void onStop()
    {
        super.onStop();
        
    }
    
    @Override
    protected boolean isLoginRequired()
    {
        return false;
    }
    
    /**
     * Called when the version check ends with no upgrade dialog. If LocalAccountManager reports a
     * session, it opens MainActivity, tagged with this screen's name, and closes this one;
     * otherwise the form stays on screen.
     */
    private void startLogin()
    {
        // 已登录则直接跳转到主页面
        if (LocalAccountManager.getInstance().isLoggedIn())
        {
            Intent it = new Intent();
            it.setClass(WelcomeActivity.this, MainActivity.class);
            it.putExtra("registPromptStr", "WelcomeActivity");
            startActivity(it);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            finish();
        }
    }
    
    /**
     * Requests a red packet for openId through OrderManager. Only a non-null error is surfaced, as
     * a dialog with its text; the returned Order is not used here.
     */
    public void sendWxRedpack(String openId)
    {
        OrderManager.getInstance().wxRedpack(openId, new UINotifyListener<Order>()
        {
            @Override
            public void onError(final Object object)
            {
                super.onError(object);
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (object != null)
                        {
                            DialogInfo dialogInfo =
                                new DialogInfo(WelcomeActivity.this, WelcomeActivity.this.getString(R.string.public_cozy_prompt), ""
                                    + object.toString(), "确定", 0, null, null);
                            DialogHelper.resize(WelcomeActivity.this, dialogInfo);
                            dialogInfo.show();
                        }
                    }
                });
            }
            
            @Override
            public void onPreExecute()
            {
                super.onPreExecute();
            }
            
            @Override
            public void onPostExecute()
            {
                super.onPostExecute();
            }
            
            @Override
            public void onSucceed(Order result)
            {
                super.onSucceed(result);
            }
        });
        
    }
    
    /**
     * 登录
     * 
     * @param v 对应xml 上的控件
     */
    public void onLogin(View v)
    {
        // The merchant id may be empty and is passed on unchanged; only name and password are
        // required.
        String sID = shop_id.getText().toString();
        String name = user_name.getText().toString();
        String pwd = userPwd.getText().toString();
        
        // Checks run in order: empty name, then empty password, then a missing code when
        // isInputCode is set. Each failure shows its prompt and stops. The comparison is to ""
        // exactly, so a name made only of spaces passes.
        if ("".equals(name))
        {
            toastDialog(this, R.string.show_user_name, null);
            user_name.setFocusable(true);
            return;
        }
        else
            if ("".equals(pwd))
            {
                toastDialog(this, R.string.pay_refund_pwd, null);
                userPwd.setFocusable(true);
                return;
            }
            else
                if (isInputCode && StringUtil.isEmptyOrNull(ed_code.getText().toString()))
                {
                    toastDialog(this, R.string.tx_ver_code, null);
                    ed_code.setFocusable(true);
                    return;
                }
        
        // Without a network, only a toast is shown and the button state is left unchanged.
        if (NetworkUtils.isNetWorkValid(this))
        {
            StatService.trackCustomEvent(this, "SPConstTapLoginButton", "登录");
            login(name, pwd, sID);
        }
        else
        {
            showToastInfo(getString(R.string.show_no_network));
        }
    }
    
    /**
     * Looks up the name and password pair in the local UserInfoDB. A SQLException is logged and
     * counted as no match, so the result is false.
     */
    private boolean isLocaUserLogin(String name, String pwd)
    {
        UserModel userModel;
        try
        {
            userModel = UserInfoDB.getInstance().queryUser(0, name, pwd, null);
            if (userModel != null)
            {
                return true;
            }
        }
        catch (SQLException e)
        {
            Log.e(TAG, "isLocaUserLogin() failed " + e.getMessage());
        }
        
        return false;
    }
    
    /**
     * mId is the shop_id text from onLogin, or null for the message-33 path. The ed_code text is
     * always sent, and is empty while no captcha has been requested.
     */
    private void login(final String username, final String password, String mId)
    {
        
        LocalAccountManager.getInstance()
            .loginAsync(ed_code.getText().toString(), mId, username, password, imei, imsi, false,
                new UINotifyListener<Boolean>()
                {
                    @Override
                    public void onPreExecute()
                    {
                        super.onPreExecute();
                        // Disabling the button keeps a second tap from starting a parallel login.
                        // onError re-enables it, and after success getDyn re-enables it.
                        btn_login.setEnabled(false);
                        btn_login.setText(R.string.bt_login_loading);
                        loadDialog(WelcomeActivity.this, getString(R.string.show_login_loading));
                        
                    }
                    
                    @Override
                    public void onPostExecute()
                    {
                        super.onPostExecute();
                        dismissLoading();
                    }
                    
                    @Override
                    public void onError(final Object object)
                    {
                        super.onError(object);
                        WelcomeActivity.this.dismissLoading();
                        WelcomeActivity.this.runOnUiThread(new Runnable()
                        {
                            
                            @Override
                            public void run()
                            {
                                if (object != null)
                                {
                                    try
                                    {
                                        // An ErrorMsg has its message shown, and on OK any base64
                                        // image in its content replaces the captcha. Any other
                                        // object makes this cast throw into the catch below, which
                                        // reads its string form.
                                        final ErrorMsg msg = (ErrorMsg)object;
                                        if (!StringUtil.isEmptyOrNull(msg.getMessage()))
                                        {
                                            toastDialog(WelcomeActivity.this, msg.getMessage(), new NewDialogInfo.HandleBtn()
                                            {
                                                @Override
                                                public void handleOkBtn()
                                                {
                                                    if (!StringUtil.isEmptyOrNull(msg.getContent()))
                                                    {
                                                        Bitmap bitmap = base64ToBitmap(msg.getContent());
                                                        if (bitmap != null)
                                                        {
                                                            iv_code.setVisibility(View.VISIBLE);
                                                            tv_load.setVisibility(View.GONE);
                                                            iv_code.setImageBitmap(bitmap);
                                                        }
                                                    }
                                                }
                                                
                                            });
                                            
                                        }
                                        
                                    }
                                    catch (Exception e)
                                    {
                                        // 403 开头表示需要输入验证码，其后为验证码图片的 base64
                                        if (object.toString().startsWith("403"))
                                        {
                                            isInputCode = true;
                                            ly_code.setVisibility(View.VISIBLE);
                                            v_code.setVisibility(View.VISIBLE);
                                            // Drops the three-character prefix. If the error is
                                            // exactly "403", the remainder is empty, so the code
                                            // field appears without a new image.
                                            String code = object.toString().substring(3, object.toString().length());
                                            if (!StringUtil.isEmptyOrNull(code))
                                            {
                                                Bitmap bitmap = base64ToBitmap(code);
                                                if (bitmap != null)
                                                {
                                                    iv_code.setVisibility(View.VISIBLE);
                                                    tv_load.setVisibility(View.GONE);
                                                    iv_code.setImageBitmap(bitmap);
                                                }
                                            }
                                        }
                                        else
                                        {
                                            toastDialog(WelcomeActivity.this, object.toString(), null);
                                        }
                                    }
                                    
                                }
                                // The button is restored after every error, including a null error
                                // object.
                                btn_login.setEnabled(true);
                                btn_login.setText(R.string.login);
                                
                            }
                            
                        });
                        
                    }
                    
                    @Override
                    public void onSucceed(final Boolean result)
                    {
                        super.onSucceed(result);
                        WelcomeActivity.this.dismissLoading();
                        // Only true continues into loginSuccToLoad; false returns without changing
                        // the button or showing a message.
                        if (result)
                        {
                            MainApplication.isSessionOutTime = false;
                            WelcomeActivity.this.loginSuccToLoad(true);
                            
                        }
                        
                    }
                });
    }
    
    /**
     * Shared end of both login paths. isLoad is true after a manual login and false after the
     * silent one, and is passed on to getDyn to decide whether a loading dialog appears.
     */
    void loginSuccToLoad(boolean isLoad)
    {
        try
        {
            // A failure starting the notice request is logged and does not stop the rest of the
            // post-login loading.
            loadNoticeDate();
        }
        catch (Exception e)
        {
            Log.e(TAG, "" + e);
        }
        
        // model is only set by the message-33 login, so that user's name takes precedence over
        // whatever the user_name field holds.
        if (model != null)
        {
            sp.edit().putString("user_name", model.getUserName()).commit();
        }
        else
        {
            sp.edit().putString("user_name", user_name.getText().toString()).commit();
        }
        
        ApiConstant.OFFLINE = false;
        
        // The password and user name are copied from the form into globals. After a silent device
        // login, these are whatever the fields hold, possibly empty or just the remembered name.
        MainApplication.pwd_tag = userPwd.getText().toString();
        MainApplication.userName = user_name.getText().toString();
        MainApplication.isRegisterUser = true;
        MainApplication.setUserName(MainApplication.userName);
        // initDate, loadDevice, loadISaccBalQuery and loadPayType start requests without waiting
        // for them. getDyn below can therefore open MainActivity before they finish.
        initDate();
        
        loadDevice();
        
        loadISaccBalQuery();
        
        // The cache key joins bankCode and the merchant id, so each bank and merchant pair keeps
        // its own pay-type list and MD5.
        String payTypeMd5 =
            PreferenceUtil.getString("payTypeMd5" + ApiConstant.bankCode + MainApplication.getMchId(), "");
        
        if (StringUtil.isEmptyOrNull(payTypeMd5))
        {
            loadPayType();
        }
        else
        {
            
            // The list is fetched again when MainApplication.Md5 is empty or differs from the
            // stored MD5. equalsIgnoreCase treats "ab" and "AB" as the same, so the cached list is
            // then re-filtered instead.
            if (StringUtil.isEmptyOrNull(MainApplication.Md5) || !MainApplication.Md5.equalsIgnoreCase(payTypeMd5))
            {
                loadPayType();
            }
            else
            {
                Object apiShowList = SharedPreUtile.readProduct("apiShowList" + ApiConstant.bankCode + MainApplication.getMchId());
                if (apiShowList != null)
                {
                    try
                    {
                        // Unchecked cast of the stored object. If the stored elements are not
                        // DynModel, the filters throw inside this try and the error is only
                        // logged.
                        List<DynModel> dynModels = (List<DynModel>)apiShowList;
                        
                        List<DynModel> filterLst = new ArrayList<DynModel>();
                        Map<String, String> payTypeMap = new HashMap<String, String>();
                        filterList(dynModels, filterLst, payTypeMap);
                        
                        // filterStaticLst and filterLstStream are filled only so the filter
                        // methods can save them under their own keys; they are not read
                        // afterwards.
                        List<DynModel> filterStaticLst = new ArrayList<DynModel>();
                        List<DynModel> filterLstStream = new ArrayList<DynModel>();
                        filterListStream(dynModels, filterLstStream);
                        
                        filterStacticList(dynModels, filterStaticLst);
                        
                    }
                    catch (Exception e)
                    {
                        Log.e(TAG, "" + e);
                    }
                    
                }
            }
        }
        
        getDyn(isLoad);
        
    }
    
    /**
     * Keeps each entry whose apiCode is a key of the provider map, in input order, at most once
     * because of the break. The result is saved under filterLstStream plus bankCode and the
     * merchant id.
     */
    private void filterListStream(List<DynModel> list, List<DynModel> filterLst)
    {
        for (DynModel dynModel : list)
        {
            for (String key : MainApplication.getApiProviderMap().keySet())
            {
                if (key.equals(dynModel.getApiCode()))
                {
                    filterLst.add(dynModel);
                    break;
                }
            }
        }
        
        SharedPreUtile.saveObject(filterLst, "filterLstStream" + ApiConstant.bankCode + MainApplication.getMchId());
    }
    
    /**
     * Keeps entries that have a native trade type, a provider-map apiCode and a match with any
     * '|'-separated service type. Example: service type "pay.a|pay.b" and native type
     * "pay.a,pay.c" match because the native type contains "pay.a". The map value is then "pay.a",
     * the text before the last comma. An empty service type saves an empty list and an empty map.
     */
    private void filterList(List<DynModel> list, List<DynModel> filterLst, Map<String, String> payTypeMap)
    {
        if (!StringUtil.isEmptyOrNull(MainApplication.getServiceType()))
        {
            String[] arrPays = MainApplication.getServiceType().split("\\|");
            for (DynModel dynModel : list)
            {
                if (!StringUtil.isEmptyOrNull(dynModel.getNativeTradeType()))
                {
                    for (String key : MainApplication.getApiProviderMap().keySet())
                    {
                        if (key.equals(dynModel.getApiCode()))
                        {
                            for (int i = 0; i < arrPays.length; i++)
                            {
                                if (arrPays[i].startsWith(dynModel.getNativeTradeType())
                                    || dynModel.getNativeTradeType().contains(arrPays[i])
                                    || arrPays[i].equals(dynModel.getNativeTradeType()))
                                {
                                    // The break ends the service-type loop after the first match,
                                    // and map keys are unique, so each entry is added at most
                                    // once.
                                    filterLst.add(dynModel);
                                    if (dynModel.getNativeTradeType().contains(","))
                                    {
                                        payTypeMap.put(dynModel.getApiCode(),
                                            dynModel.getNativeTradeType().substring(0,
                                                dynModel.getNativeTradeType().lastIndexOf(",")));
                                    }
                                    else
                                    {
                                        payTypeMap.put(dynModel.getApiCode(), dynModel.getNativeTradeType());
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    
                }
                
            }
        }
        
        // Both results are saved even when nothing matched, so an older list is replaced by an
        // empty one.
        SharedPreUtile.saveObject(filterLst, "dynPayType" + ApiConstant.bankCode + MainApplication.getMchId());
        SharedPreUtile.saveObject(payTypeMap, "payTypeMap" + ApiConstant.bankCode + MainApplication.getMchId());
    }
    
    /**
     * Uses the same matching rule as filterList, but on the fixed-code trade type and without
     * building a type map. An empty service type saves an empty list under dynPayTypeStatic.
     */
    private void filterStacticList(List<DynModel> list, List<DynModel> filterLst)
    {
        if (!StringUtil.isEmptyOrNull(MainApplication.getServiceType()))
        {
            String[] arrPays = MainApplication.getServiceType().split("\\|");
            for (DynModel dynModel : list)
            {
                if (!StringUtil.isEmptyOrNull(dynModel.getFixedCodeTradeType()))
                {
                    for (String key : MainApplication.getApiProviderMap().keySet())
                    {
                        if (key.equals(dynModel.getApiCode()))
                        {
                            for (int i = 0; i < arrPays.length; i++)
                            {
                                if (arrPays[i].startsWith(dynModel.getFixedCodeTradeType())
                                    || dynModel.getFixedCodeTradeType().contains(arrPays[i])
                                    || arrPays[i].equals(dynModel.getFixedCodeTradeType()))
                                {
                                    filterLst.add(dynModel);
                                    break;
                                }
                            }
                            
                        }
                    }
                    
                }
                
            }
        }
        
        SharedPreUtile.saveObject(filterLst, "dynPayTypeStatic" + ApiConstant.bankCode + MainApplication.getMchId());
        
    }
    
    /**
     * A non-empty result replaces every pay-type cache for this bank and merchant; a null or empty
     * list leaves them all unchanged. The first entry's MD5 becomes the stored version for the
     * next comparison in loginSuccToLoad.
     */
    void loadPayType()
    {
        
        LocalAccountManager.getInstance().apiShowList(new UINotifyListener<List<DynModel>>()
        {
            @Override
            public void onError(Object object)
            {
                super.onError(object);
                
                // Errors are only logged, and not even that when checkSession returns true.
                if (!checkSession())
                {
                    if (object != null)
                    {
                        
                        Log.e(TAG, "" + object.toString());
                    }
                }
            }
            
            @Override
            public void onSucceed(final List<DynModel> dynModels)
            {
                if (null != dynModels && dynModels.size() > 0)
                {
                    SharedPreUtile.saveObject(dynModels, "apiShowList" + ApiConstant.bankCode + MainApplication.getMchId());
                    PreferenceUtil.removeKey("payTypeMd5" + ApiConstant.bankCode + MainApplication.getMchId());
                    PreferenceUtil.commitString("payTypeMd5" + ApiConstant.bankCode + MainApplication.getMchId(),
                        dynModels.get(0).getMd5());
                    List<DynModel> filterLst = new ArrayList<DynModel>();
                    Map<String, String> payTypeMap = new HashMap<String, String>();
                    filterList(dynModels, filterLst, payTypeMap);
                    
                    List<DynModel> filterStaticLst = new ArrayList<DynModel>();
                    List<DynModel> filterLstStream = new ArrayList<DynModel>();
                    filterListStream(dynModels, filterLstStream);
                    
                    filterStacticList(dynModels, filterStaticLst);
                    
                    Map<String, String> typePicMap = new HashMap<String, String>();
                    Map<String, String> colorMap = new HashMap<String, String>();
                    Map<String, DynModel> payTypeNameMap = new HashMap<String, DynModel>();
                    // Entries sharing an apiCode overwrite one another, so the last one wins in
                    // each map. Empty icon URLs, colors or provider names are skipped instead of
                    // stored.
                    for (DynModel d : dynModels)
                    {
                        if (!StringUtil.isEmptyOrNull(d.getSmallIconUrl()))
                        {
                            typePicMap.put(d.getApiCode(), d.getSmallIconUrl());
                        }
                        if (!StringUtil.isEmptyOrNull(d.getColor()))
                        {
                            colorMap.put(d.getApiCode(), d.getColor());
                        }
                        if (!StringUtil.isEmptyOrNull(d.getProviderName()))
                        {
                            payTypeNameMap.put(d.getApiCode(), d);
                        }
                    }
                    
                    SharedPreUtile.saveObject(payTypeNameMap, "payTypeNameMap" + ApiConstant.bankCode + MainApplication.getMchId());
                    
                    SharedPreUtile.saveObject(typePicMap, "payTypeIcon" + ApiConstant.bankCode + MainApplication.getMchId());
                    
                    SharedPreUtile.saveObject(colorMap, "payTypeColor" + ApiConstant.bankCode + MainApplication.getMchId());
                    
                }
            }
        });
        
    }
    
    /**
     * Stores a non-empty result under the tipCrash preference; an empty result keeps the old
     * value.
     */
    private void accountConfig()
    {
        WalletManager.getInstance().accountConfig(new UINotifyListener<String>()
        {
            @Override
            public void onError(Object object)
            {
                super.onError(object);
                
                if (!checkSession())
                {
                    if (object != null)
                    {
                        Log.e(TAG, "" + object.toString());
                    }
                }
                
            }
            
            @Override
            public void onSucceed(String result)
            {
                
                if (!StringUtil.isEmptyOrNull(result))
                {
                    PreferenceUtil.commitString("tipCrash", result);
                }
                
            }
        });
    }
    
    /**
     * Copies the wallet flag and account id into MainApplication; a null model leaves both
     * unchanged.
     */
    private void loadisHaveEwallet()
    {
        WalletManager.getInstance().isHaveEwallet(new UINotifyListener<WalletModel>()
        {
            @Override
            public void onError(Object object)
            {
                super.onError(object);
                if (!checkSession())
                {
                    if (object != null)
                    {
                        Log.e(TAG, "" + object.toString());
                    }
                }
            }
            
            @Override
            public void onSucceed(WalletModel model)
            {
                if (null != model)
                {
                    MainApplication.isHasEwallet = model.getIsHasEwallet();
                    MainApplication.accountId = model.getAccountId();
                }
            }
        });
    }
    
    /**
     * Keeps noticePre, a JSON map from notice id to a string value, in step with the server list
     * of type "2". Known ids keep their value, new ids get "0", and ids the server no longer lists
     * are dropped. Example: stored {"1":"1","2":"1"} and server ids 2 and 3 give
     * {"2":"1","3":"0"}. An empty list removes the key.
     */
    private void loadNoticeDate()
    {
        LocalAccountManager.getInstance().getNotice("2", new UINotifyListener<List<NoticeModel>>()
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
            }
            
            @Override
            public void onError(Object object)
            {
                super.onError(object);
                dismissLoading();
            }
            
            @Override
            public void onSucceed(List<NoticeModel> list)
            {
                dismissLoading();
                String noticePre = PreferenceUtil.getString("noticePre", "");
                if (list != null && list.size() > 0)
                {
                    Map<String, String> notMap = new HashMap<String, String>();
                    if (StringUtil.isEmptyOrNull(noticePre))
                    {
                        for (NoticeModel n : list)
                        {
                            notMap.put(n.getNoticeId() + "", "0");
                        }
                        
                        Log.i("devtag", "JsonUtil.mapToJson(notMap)-->" + JsonUtil.mapToJson(notMap));
                        PreferenceUtil.commitString("noticePre", JsonUtil.mapToJson(notMap));
                    }
                    else
                    {
                        String strJson = PreferenceUtil.getString("noticePre", "");
                        
                        Map<String, String> mapNotice = JsonUtil.jsonToMap(strJson);
                        Map<String, String> newMap = new HashMap<String, String>();
                        for (NoticeModel n : list)
                        {
                            
                            String key = mapNotice.get(n.getNoticeId() + "");
                            
                            // An empty stored value counts as missing and is reset to "0".
                            if (!StringUtil.isEmptyOrNull(key))
                            {
                                
                                newMap.put(n.getNoticeId() + "", key);
                            }
                            else
                            {
                                newMap.put(n.getNoticeId() + "", "0");
                            }
                        }
                        
                        Log.i("devtag", "JsonUtil.mapToJson(newMap)-->" + JsonUtil.mapToJson(newMap));
                        PreferenceUtil.commitString("noticePre", JsonUtil.mapToJson(newMap));
                        
                    }
                }
                else
                {
                    if (!StringUtil.isEmptyOrNull(noticePre))
                    {
                        PreferenceUtil.removeKey("noticePre");
                    }
                    
                }
            }
        });
    }
    
    /**
     * Stores a non-empty device string in MainApplication.device. The loading indicator opened in
     * onPreExecute is dismissed on both outcomes.
     */
    private void loadDevice()
    {
        
        UserManager.queryMchDevice(new UINotifyListener<String>()
        {
            @Override
            public void onPreExecute()
            {
                showNewLoading(false, getStringById(R.string.public_submitting));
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
                    MainApplication.device = result;
                }
            }
        });
        
    }
    
    private void getDyn(final boolean isLoad)
    {
        LocalAccountManager.getInstance().getDyn(new UINotifyListener<DynModel>()
        {
            
            @Override
            public void onPreExecute()
            {
                super.onPreExecute();
                if (isLoad)
                {
                    loadDialog(WelcomeActivity.this, R.string.public_loading);
                }
                
            }
            
            @Override
            public void onError(Object object)
            {
                super.onError(object);
                btn_login.setEnabled(true);
                btn_login.setText(R.string.login);
                dissDialog();
                if (!checkSession())
                {
                    
                    todo();
                }
            }
            
            @Override
            public void onSucceed(final DynModel result)
            {
                super.onSucceed(result);
                btn_login.setEnabled(true);
                btn_login.setText(R.string.login);
                dissDialog();
                if (result != null)
                {
                    // Unlike the pay-type caches, this key uses bankCode alone, so all merchants
                    // under one bank share the stored theme.
                    SharedPreUtile.saveObject(result, "dynModel" + ApiConstant.bankCode);
                    PreferenceUtil.commitString("dynModelMd5", result.getThemeMd5());
                    if (!StringUtil.isEmptyOrNull(result.getAndroidLogo()))
                    {
                        new Thread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                ImageUtil.getHttpLoadPicToBitmap(result.getAndroidLogo(), result.getThemeMd5());
                            }
                        }).start();
                    }
                    
                    todo();
                }
            }
        });
    }
    
    /**
     * Stores the withdrawal response URL in MainApplication.pushMoneyUri. The trailing 0 is passed
     * unchanged to accountWithdrawals.
     */
    private void loadISaccBalQuery()
    {
        PushMoneyManager.getInstance().accountWithdrawals(new UINotifyListener<Blance>()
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
                dismissLoading();
                // The early return has nothing after it to skip, so errors end here either way,
                // silently.
                if (checkSession())
                {
                    return;
                }
            }
            
            @Override
            public void onSucceed(Blance result)
            {
                super.onSucceed(result);
                dismissLoading();
                if (result != null)
                {
                    MainApplication.pushMoneyUri = result.getRespurl();
                }
                
            }
        }, 0);
    }
    
    /**
     * Both getDyn outcomes that navigate end here: MainActivity opens, tagged with this screen's
     * name, and the login screen closes.
     */
    private void todo()
    {
        MainActivity.startActivity(this, "WelcomeActivity");
        finish();
    }
    
    /**
     * Activates the device with the given credentials plus imei and imsi. A loading message shows
     * while it runs, a toast confirms a true result, and a non-null error appears in a dialog.
     */
    private void derviceAction(String username, String password)
    {
        LocalAccountManager.getInstance().activateDevice(username, password, imei, imsi, new UINotifyListener<Boolean>()
        {
            @Override
            public void onError(final Object object)
            {
                super.onError(object);
                
                WelcomeActivity.this.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (object != null)
                        {
                            DialogHelper.showDialog(null, object.toString(), R.string.btnOk, WelcomeActivity.this)
                                .show();
                        }
                    }
                });
                
            }
            
            @Override
            public void onPreExecute()
            {
                super.onPreExecute();
                showLoading(true, "正在激活设备，请稍候...");
            }
            
            @Override
            public void onPostExecute()
            {
                super.onPostExecute();
                dismissLoading();
            }
            
            @Override
            public void onSucceed(Boolean result)
            {
                super.onSucceed(result);
                
                if (result)
                {
                    showToastInfo("设备已经激活");
                }
            }
        });
    }
    
    public void onGuideLogin(View v)
    {
        // Disabling the tapped view first means repeated taps cannot start the guide twice before
        // finish takes effect.
        v.setClickable(false);
        
        Intent it = new Intent();
        it.setClass(WelcomeActivity.this, WelcomeGuideActivity.class);
        
        startActivity(it);
        
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        
        finish();
    }
    
    /**
     * 版本更新 判断是否需要更新
     */
    public void checkVersion()
    {
        
        // The check time is saved before the request, so an attempt is recorded even when the
        // request fails.
        LocalAccountManager.getInstance().saveCheckVersionTime();// 保存时间
        // An error or a null UpgradeInfo falls back to startLogin. A non-null result shows the
        // upgrade prompt instead, and startLogin is not called on that path.
        UpgradeManager.getInstance().getVersonCode(new UINotifyListener<UpgradeInfo>()
        {
            @Override
            public void onError(Object object)
            {
                super.onError(object);
                startLogin();
            }
            
            @Override
            public void onSucceed(final UpgradeInfo result)
            {
                super.onSucceed(result);
                if (result != null)
                {
                    showUpgradeInfoDialog(result, new ComDialogListener(result));
                    
                }
                else
                {
                    startLogin();
                }
            }
            
        });
        
    }
    
    /**
     * 清除已下载的安装包
     */
    public static void clearInstalledAPK()
    {
        // Deletes the stored package through ThreadHelper so the file I/O stays off the UI thread.
        // The null callback means no caller hears the result, and any exception is only printed.
        ThreadHelper.executeWithCallback(new Executable<Void>()
        {
            @Override
            public Void execute()
                throws Exception
            {
                try
                {
                    String appPath = FileUtils.defaultDownloadPath + ApiConstant.APK_NAME;
                    // 删除文件
                    Logger.i("DownloadManager", "delete apk");
                    FileUtils.deleteFile(appPath);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                return null;
            }
        }, null);
    }
    
    /**
     * Bound to one UpgradeInfo. OK opens UpgradeDailog for it. Both cancel paths, the prompt's and
     * the upgrade dialog's, do nothing, so the user stays on this screen.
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
            new UpgradeDailog(WelcomeActivity.this, result, new UpgradeDailog.UpdateListener()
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
            
        }
    }
    
    /**
     * Takes its page count from imageResId and its pages from imageViews. The two must have the
     * same length before the adapter is attached, or instantiateItem reads past the end of
     * imageViews.
     */
    private class MyAdapter extends PagerAdapter
    {
        @Override
        public int getCount()
        {
            return imageResId.length;
        }
        
        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }
        
        /**
         * Removes exactly the view that instantiateItem returned, because the page key and the
         * page view are the same object.
         */
        @Override
        public void destroyItem(View container, int position, Object object)
        {
            ((ViewPager)container).removeView((View)object);
        }
        
        @Override
        public Object instantiateItem(View container, int position)
        {
            ((ViewPager)container).addView(imageViews.get(position));
            // Returning the view itself as the key is what lets isViewFromObject use a plain ==
            // comparison.
            return imageViews.get(position);
        }
        
        @Override
        public void restoreState(Parcelable state, ClassLoader loader)
        {
        }
        
        @Override
        public Parcelable saveState()
        {
            return null;
        }
        
        @Override
        public void startUpdate(View container)
        {
        }
        
        @Override
        public void finishUpdate(View container)
        {
        }
        
    }
    
    // 滚动到新的页卡时，记录当前位置
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener
    {
        
        /**
         * Mirrors the last selected position; it is written here but read nowhere in this
         * listener.
         */
        private int oldPosition = 0;
        
        /**
         * This method will be invoked when a new page becomes selected.
         * position: Position index of the new selected page.
         */
        public void onPageSelected(int position)
        {
            // Keeps currentItem in step with manual swipes, so ScrollTask continues from the page
            // actually shown.
            currentItem = position;
            oldPosition = position;
        }
        
        public void onPageScrollStateChanged(int arg0)
        {
        }
        
        public void onPageScrolled(int arg0, float arg1, int arg2)
        {
        }
    }
    
    // 执行轮播图切换任务
    private class ScrollTask implements Runnable
    {
        public void run()
        {
            // Locking on viewPager requires it to be assigned before the task runs, since
            // synchronized on null throws NullPointerException.
            synchronized (viewPager)
            {
                // Wraps at the image count: with two images the index goes 0, 1, 0. Only the index
                // changes; the pager is not moved here.
                currentItem = (currentItem + 1) % imageViews.size();
                
            }
        }
    }
}
