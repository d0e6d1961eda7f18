/*
 * Acts as the process-wide application object: it holds the signed-in merchant's session values in
 * static fields, loads the packaged configuration into ApiConstant at startup, and owns the shared
 * ORMLite database helper and a bundled city database. onCreate resets and initializes
 * ErrorHandler, obtains the helper, then calls initConfig, which picks the server base URL,
 * derives the callback URLs and registers a connectivity receiver. Most static getters read an
 * in-memory static first and fall back to PreferenceUtil or SharedPreUtile entries whose keys
 * carry the merchant id, while the setters write only to that storage. The city list is grouped on
 * a worker thread and announced to EventHandler listeners through a Handler created with the
 * application.
 */
package cn.midelor.enterprise;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.midelor.enterprise.broadcast.NetworkStateReceiver;
import cn.midelor.enterprise.bussiness.logica.BaseManager;
import cn.midelor.enterprise.bussiness.logica.shop.PersonalManager;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.City;
import cn.midelor.enterprise.bussiness.model.RequestResult;
import cn.midelor.enterprise.io.database.CityDB;
import cn.midelor.enterprise.io.database.DatabaseHelper;
import cn.midelor.enterprise.io.net.ApiConstant;
import cn.midelor.enterprise.service.HearbateService;
import cn.midelor.enterprise.utils.AppHelper;
import cn.midelor.enterprise.utils.Config;
import cn.midelor.enterprise.utils.ErrorHandler;
import cn.midelor.enterprise.utils.FileUtils;
import cn.midelor.enterprise.utils.GlobalConstant;
import cn.midelor.enterprise.utils.Logger;
import cn.midelor.enterprise.utils.PreferenceUtil;
import cn.midelor.enterprise.utils.SharedPreUtile;
import cn.midelor.enterprise.utils.StringUtil;

import com.iflytek.cloud.SpeechUtility;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

public class MainApplication extends Application
{
    /**
     * 获取Application上下文
     * 
     * @return
     */
    public static MainApplication getContext()
    {
        // Returns the field assigned in the constructor, so it is already set when the framework
        // instantiates the application, before onCreate runs.
        return instance;
    };
    
    /**
     * Session value; getMchId falls back to the stored "mchId" preference only while this is null
     * or empty, and the merchant-scoped preference keys below are suffixed with the id getMchId
     * returns.
     */
    public static String merchantId = "";
    
    public static String remark = "";
    
    /**
     * Zero means not set: getCurrentUserId then reads the stored "userId" preference, and
     * setUserId ignores values that are not above zero.
     */
    public static long userId = 0;
    
    public static String realName = "";
    
    public static String mchName = "";
    
    public static String mchLogo = "";
    
    public static String channelId = "";  //渠道ID
    
    // 保存以finish的Activity对象
    public static List<Activity> listActivities = new ArrayList<Activity>();
    
    //修改密码的Activity对象
    public static List<Activity> updatePwdActivities = new ArrayList<Activity>();
    // 保存以finish的Activity对象
    public static List<Activity> allActivities = new ArrayList<Activity>();
    
    /**
     * Set false by the loader thread before grouping starts and set true by mHandler when
     * CITY_LIST_SCUESS arrives, so it reads true only after prepareCityList has returned.
     */
    private boolean isCityListComplite;
    
    private ImageLoader imageLoader;
    
    public static final String LANG_CODE_ZH_CN = "zh_cn"; //中文简体
    
    public static final String LANG_CODE_ZH_TW = "zh_tw"; //中文繁体
    
    public static final String LANG_CODE_EN_US = "en_us"; //英文
    
    // 城市
    public static String cityStr = null;
    
    // 全国城市数据库
    private CityDB mCityDB;
    
    // 城市列表
    private List<City> mCityList;
    
    // a-z排序
    private List<String> mSections;
    
    // 根据a-z进行排序源数据
    private Map<String, List<City>> mMap;
    
    // 首字母位置集合
    private List<Integer> mPositions;
    
    // 首字母对应的位置
    private Map<String, Integer> mIndexer;
    
    // 以字母开头
    private static final String FORMAT = "^[a-z,A-Z].*$";
    
    /**
     * Message code posted by the city loader thread once prepareCityList returns; mHandler ignores
     * every other code.
     */
    private static final int CITY_LIST_SCUESS = 0;
    
    private static Application instances;
    
    /**
     * Returns the same object as getContext, typed as the plain Application.
     */
    public static Application getInstance()
    {
        return instance;
    };
    
    public static MainApplication instance;
    
    public MainApplication()
    {
        // Assigning here, rather than in onCreate, makes the static reference usable from the
        // moment of construction.
        instance = this;
    }
    
    public static boolean isRegisterUser = false;
    
    public static String shopID = "";
    
    public static int roleID = 0;
    
    public static String userName;
    
    public static boolean IsNative = false;
    
    public static boolean isRefund = false;
    
    public static String phone = "";
    
    public static String isAdmin = "";
    
    public static String isOrderAuth = "";
    
    public static String isRefundAuth = "";
    
    public static Integer isTotalAuth = 0;
    
    // 商品描述
    public static String body = "";
    
    public static Integer isActivityAuth = 0;
    
    // 下拉列表参数
    public static String  PAY_WX_MICROPAY        = "pay.weixin.micropay";    //微信刷卡
    
    public static String PAY_ZFB_MICROPAY = "pay.alipay.micropay";
    
    public static String PAY_QQ_MICROPAY = "pay.qq.micropay";
    
    public static String PAY_WX_NATIVE = "pay.weixin.native"; //微信 静态二维码
    
    public static String PAY_WX_NATIVE1 = "pay.weixin.native1"; //微信 静态二维码
    
    public static String PAY_ZFB_NATIVE = "pay.alipay.native"; //支付宝 静态二维码
    
    public static String PAY_ZFB_NATIVE1 = "pay.alipay.nativev2"; //支付宝 静态二维码
    
    public static String PAY_QQ_NATIVE = "pay.tenpay.native"; //QQ 静态二维码
    
    public static String PAY_QQ_NATIVE1 = "pay.qq.jspay"; //QQ 静态二维码
    
    public static String PAY_WX_SJPAY = "pay.weixin.jspay";
    
    public static String PAY_ZFB_QUERY = "unified.trade.query"; // ALIPAY query
    
    public static String PAY_WX_QUERY = "trade.single.query"; // WX query
    
    public static String PAY_QQ_PROXY_MICROPAY = "pay.qq.proxy.micropay"; // QQ proxy Pay
    
    public static String PAY_ALIPAY_WAP = "pay.alipay.wappay";
    
    public static String PAY_ALIPAY_TAG = "alipay";
    
    public static String PAY_WEIXIN_TAG = "weixin";
    
    public static String PAY_QQ_TAG = "qq";
    
    public static String PAY_JD_TAG = "jdpay";
    
    public static String PAY_WX_MIC_INTL = "pay.weixin.micropay.intl";//微信境外刷卡
    
    public static String PAY_WX_NATIVE_INTL = "pay.weixin.native.intl";//微信境外扫码
    
    public static String serviceType = "";
    
    // 扫码退款
    public static String PAY_TYPE_REFUND = "pay.scan.refund";
    
    public static String PAY_TYPE_WRITE_OFF = "pay.weixin.writeoff";
    
    public static String PAY_TYPE_SCAN_OPNE = "pay.weixin.scan.open";
    
    public static String PAY_TYPE_NITINE = "pay.weixin.vard";
    
    public static String PAY_TYPE_MICROPAY_VCARD = "pay.weixin.micropay.vard";
    
    public static String PAY_JINGDONG = "pay.jdpay.micropay";
    
    public static String PAY_JINGDONG_NATIVE = "pay.jdpay.native";
    
    public static String PAY_ZFB_WAP = "pay.alipay.wappayv2";
    
    /**
     * Per-session signing key; getSignKey prefers this value and otherwise reads the copy stored
     * under the merchant-scoped key.
     */
    public static String signKey = "";
    
    public static String CLIENT = "mpos_and";
    
    public static String PAY_QQ_WAP = "pay.tenpay.wappay";
    
    public static String feeType = "";
    
    public static String feeFh = "";
    
    public static String DEF_PAY_METHOD = "pay.weixin.native";
    
    public static String pushMoneyUri = "";
    
    public static String themeMd5 = "";
    
    public static String Md5 = "";
    
    public static String device = "";
    
    /**
     * Defaults to -1, unlike the other Integer flags here, which default to 0.
     */
    public static Integer isHasEwallet = -1;
    
    public static String accountId = "";
    
    public static String cookie_key = "";
    
    public static String SAUTHID = "";
    
    public static String cardholder = "";
    
    /**
     * In-memory caches that the matching getters return when they are non-empty; the setters below
     * persist maps to storage but never fill these fields.
     */
    public static Map<String, String> payTypeMap = new HashMap<String, String>();
    
    public static Map<String, String> tradeStateMap = new HashMap<String, String>();
    
    public static Map<String, String> refundStateMap = new HashMap<String, String>();
    
    public static Map<String, String> apiProviderMap = new HashMap<String, String>();
    
    public static Integer showEwallet = 0;
    
    public static boolean isSessionOutTime = false;  //是否session 超时了
    
    public static boolean isUpdateShow = false;
    
    public static String xgTokenId = ""; //信鸽设备唯一标示
    
    public static boolean isActive = false; //是否激活过信鸽
    
    public static Integer payMethodSize = 0;
    
    public static String newSignKey = "";
    
    public static String pwd_tag;  //标识当前修改密码的页面
    
    /**
     * Assigned from Config.readConfig in initConfig and null until then.
     */
    public static Config config;
    
    /**
     * Obtained from OpenHelperManager in onCreate and cleared by releaseHelper; volatile so a
     * thread calling getHelper sees the latest assignment.
     */
    private volatile DatabaseHelper helper;
    
    NetworkStateReceiver networkStateReceiver;
    
    /**
     * Guards initConfig against running its body twice; destory resets it so the next call runs in
     * full again.
     */
    private boolean isInitOK = false;
    
    /**
     * A weak reference, so keeping the last activity here does not stop it from being garbage
     * collected after it finishes.
     */
    private WeakReference<Activity> lastActivityRef = null;
    
    /**
     * Created in onCreate with its disk cache pointed at FileUtils.getAppCache; stays null if
     * FinalBitmap.create throws.
     */
    public static FinalBitmap finalBitmap;
    
    public boolean isNeedLogin()
    {
        return needLogin;
    }
    
    public void setNeedLogin(boolean needLogin)
    {
        Log.i("MainApp", "setNeedLogin-->" + needLogin);
        this.needLogin = needLogin;
    }
    
    public ImageLoader getImageLoader()
    {
        return imageLoader;
    }
    
    /**
     * Public, so it can be changed directly as well as through setNeedLogin; only the setter logs
     * the change.
     */
    public boolean needLogin = false;
    
    /**
     * Callbacks for objects in mListeners; onCityComplite is invoked by mHandler after the city
     * list has been grouped and indexed.
     */
    public interface EventHandler
    {
        public void onCityComplite();
        
        public void onNetChange();
    }
    
    /**
     * Static and shared; listeners stay registered until some code removes them and are called in
     * insertion order.
     */
    public static ArrayList<EventHandler> mListeners = new ArrayList<EventHandler>();
    
    // 消息处理Handler
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // The Handler is built with the no-argument constructor during field initialization,
            // so it is bound to the looper of the thread constructing the application, and
            // listener callbacks run there rather than on the loader thread.
            switch (msg.what)
            {
                case CITY_LIST_SCUESS:
                    isCityListComplite = true;
                    if (mListeners.size() > 0)
                    {// 通知接口完成加载
                        for (EventHandler handler : mListeners)
                        {
                            handler.onCityComplite();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    
    @Override
    public void onCreate()
    {
        instances = this;
        super.onCreate();
        
        // 信鸽推送
        Log.d("PushManager", "initializing sdk...");
        ErrorHandler.getInstance().delete();
        
        ErrorHandler errorHandler = ErrorHandler.getInstance();
        errorHandler.init(this);
        
        // Obtains the shared helper once and sets created, which getHelper uses to tell a call
        // made before onCreate apart from one made after release.
        if (helper == null)
        {
            helper = getHelperInternal(this);
            created = true;
        }
        
        // Runs after the helper exists; initConfig reads the packaged configuration and sets the
        // global API endpoints that later requests build on.
        initConfig();  //配置配置文件
        // Initializes the speech SDK with its parameters given as a key=value string.
        SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APP_ID");
        // A failure creating the bitmap cache is only logged and startup continues; finalBitmap is
        // then null, or set but left on its default cache path if only configDiskCachePath threw.
        try
        {
            finalBitmap = FinalBitmap.create(this);
            finalBitmap.configDiskCachePath(FileUtils.getAppCache());
        }
        catch (Exception e)
        {
            Log.e("MainApp", "configDiskCachePath failed ");
            
        }
    }
    
    private void initConfig()
    {
        if (!isInitOK)
        {
            // Must come first, because every ApiConstant assignment below dereferences config.
            config = Config.readConfig(this);
            
            // A failure to prepare the cache directory is logged and otherwise ignored.
            try
            {
                AppHelper.getAppCacheDir();
            }
            catch (Exception e)
            {
                Logger.i(e);
                Log.i("MainApp", "getAppCacheDir error " + e);
                
            }
            
            // Copies the packaged settings into ApiConstant statics, which serve as process-wide
            // globals for the networking code.
            ApiConstant.bankType = config.getBankType();
            ApiConstant.body = config.getBody();
            ApiConstant.APK_NAME = config.getAppName();
            ApiConstant.IP = config.getServerAddr();
            ApiConstant.PORT = config.getServerPort();
            ApiConstant.PAYGATEWAY = config.getPayGateway();
            ApiConstant.bankCode = config.getBankCode();
            ApiConstant.wxCardUrl = config.getWxCardUrl(); // 微信卡券
            ApiConstant.redPack = config.getRedPack();
            ApiConstant.appKey = config.getAppKey();
            ApiConstant.Channel = config.getChannel();
            ApiConstant.pushMoneyUrl = config.getPushMoneyUrl();
            
            // Default base address, replaced below if the stored environment preference names
            // another one.
            ApiConstant.BASE_URL_PORT = ApiConstant.IP;
            
            //test prd url
			ApiConstant.serverAddrTest = config.getServerAddrTest();
			ApiConstant.serverAddrPrd = config.getServerAddrPrd();
			
			ApiConstant.pushMoneyUrlTest =  config.getPushMoneyUrlTest();
			ApiConstant.pushMoneyUrlPrd = config.getPushMoneyUrlPrd();
			ApiConstant.serverAddrDev = config.getServerAddrDev();
			
			ApiConstant.imie = config.getImie();
			
				// The stored "serverCifg" preference selects the environment: "test" uses the test
				// address and test push URL, "prd" the production pair, and "dev" the dev address
				// with the test push URL; an empty or unknown value keeps IP and the packaged push
				// URL.
				try{
					PreferenceUtil.init(this);
					String serverCifg = PreferenceUtil.getString("serverCifg", "");
					if(!StringUtil.isEmptyOrNull(serverCifg)){
						if(serverCifg.equals("test")){
							ApiConstant.BASE_URL_PORT = config.getServerAddrTest();
							ApiConstant.pushMoneyUrl = config.getPushMoneyUrlTest() ;
						}else if(serverCifg.equals("prd")){
							ApiConstant.BASE_URL_PORT = config.getServerAddrPrd();	
							ApiConstant.pushMoneyUrl = config.getPushMoneyUrlPrd() ;
						}else if(serverCifg.equals("dev")){
							ApiConstant.BASE_URL_PORT = config.getServerAddrDev();	
							ApiConstant.pushMoneyUrl = config.getPushMoneyUrlTest() ;
						}
					}
					// Persists the chosen URLs so getBaseUrl and getPushMoneyUrl return them
					// later; empty values are not written. Any exception in this block is logged,
					// and startup keeps whatever addresses were already assigned.
					setBaseUrl(ApiConstant.BASE_URL_PORT);
					setPushMoneyUrl(ApiConstant.pushMoneyUrl);
				}catch(Exception e){
					Log.e("MainApp",""+e);
				}
	        
        // Derived after the override so they follow the chosen environment: with base B,
        // NOTIFY_URL is B + "order/notify", and RETURN_URL ends in "orderNo=" so an order number
        // can be appended.
        ApiConstant.NOTIFY_URL = ApiConstant.BASE_URL_PORT + "order/notify";
        ApiConstant.RETURN_URL = ApiConstant.BASE_URL_PORT + "order/returnUrl?orderNo=";
        ApiConstant.DOWNLOAD_APP_URL = ApiConstant.PAYGATEWAY;
        
        Log.i("MainApp","ApiConstant.BASE_URL_PORT-->" + ApiConstant.BASE_URL_PORT + ",pushMoneyUrl--" + ApiConstant.pushMoneyUrl);
   
        
        // 微信卡券配置信息
        ApiConstant.DO_CFT_GET_UUID_URL = ApiConstant.BASE_URL_PORT + "/swiftUuidPro/uuid/findUuid.action?url=";
        
        ApiConstant.isLocaltionQRcode = config.isCreateLocaltionQRcode();
        
        ApiConstant.pad = config.getClientType();
        // The debug flag is global, so anything reading GlobalConstant.isDebug follows the
        // packaged configuration.
        GlobalConstant.isDebug = config.isDebug();
        
        //是否境外支付
        ApiConstant.ISOVERSEASY  =  config.isOverseasPay();
        
        // Registered once per full run of initConfig and unregistered in onTerminate.
        networkStateReceiver = new NetworkStateReceiver();
        registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        
        // Set only after every step above has run, so later calls skip the whole block.
        isInitOK = true;
        }
    }
    
    /**
     * Starts a shop base-data request for the given shop id; each callback only defers to the
     * UINotifyListener defaults, so nothing is stored here.
     */
    private void loadShoBaseData(String shopID)
    {
        
        PersonalManager.getShopAction_baseData(shopID, new UINotifyListener<Boolean>()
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
                super.onSucceed(result);
                
            }
        });
        
    }
    
    public void filterResponse(RequestResult r)
    {
    }
    
    /**
     * Tears down the managers and clears the init flag, then on SDK levels above 8 stops
     * HearbateService and ends the process with System.exit(0); on level 8 or below only the first
     * two steps run and the process keeps running.
     */
    public void exit()
    {
        BaseManager.destoryAll();
        destory();
        if (AppHelper.getAndroidSDKVersion() > 8)
        {
            Intent it = new Intent();
            it.setClass(getContext(), HearbateService.class);
            stopService(it);
            System.exit(0);
        }
    }
    
    public SharedPreferences getApplicationPreferences()
    {
        // Opens the app-private preferences file named "prefs".
        return getSharedPreferences("prefs", MODE_PRIVATE);
    }
    
    /**
     * Returns the helper set in onCreate; when it is null the flags choose the message: created
     * still false means onCreate has not run, and destroyed true means onTerminate has released
     * it.
     */
    public DatabaseHelper getHelper()
    {
        if (helper == null)
        {
            if (!created)
            {
                throw new IllegalStateException("A call has not been made to onCreate() yet so the helper is null");
            }
            else if (destroyed)
            {
                throw new IllegalStateException("A call to onDestroy has already been made and the helper cannot be used after that point");
            }
            else
            {
                throw new IllegalStateException("Helper is null for some unknown reason");
            }
        }
        else
        {
            return helper;
        }
    }
    
    /**
     * 获取商户ID
     * 
     * @return
     */
    public static String getMchId()
    {
        // The static value wins; otherwise the stored id is read, with the current null or empty
        // field as its default.
        if (!StringUtil.isEmptyOrNull(merchantId))
        {
            return merchantId;
        }
        return PreferenceUtil.getString("mchId", merchantId);
    }
    
    public static String getUserName()
    {
        // The key includes the user id, so user 42 reads "userName42"; mchName is returned when
        // nothing is stored.
        return PreferenceUtil.getString("userName"+getCurrentUserId(), mchName);
    }
    
    public static void setUserName(String mchName)
    {
        // Writes under the same user-scoped key; the parameter shadows the static mchName, which
        // stays unchanged.
        PreferenceUtil.commitString("userName"+getCurrentUserId(), mchName);
    }
    
    /**
     * 获取商户名称
     * 
     * @return
     */
    public static String getMchName()
    {
        if (!StringUtil.isEmptyOrNull(mchName))
        {
            return mchName;
        }
        return PreferenceUtil.getString("mchName", mchName);
    }
    
    public static void setPushMoneyUrl(String url)
    {
        // Empty URLs are skipped, so a stored value is never overwritten with nothing; because the
        // key carries the merchant id, another merchant reads a different entry.
        if (!StringUtil.isEmptyOrNull(url))
        {
            PreferenceUtil.commitString("pushMoneyUrl" + getMchId(), url);
        }
    }
    
    public static String getPushMoneyUrl()
    {
        // Falls back to the current ApiConstant.pushMoneyUrl when nothing is stored for this
        // merchant.
        return PreferenceUtil.getString("pushMoneyUrl" + getMchId(), ApiConstant.pushMoneyUrl);
    }
    
    
    public static void setBaseUrl(String url)
    {
        if (!StringUtil.isEmptyOrNull(url))
        {
            // Unscoped key, shared by every merchant on the device.
            PreferenceUtil.commitString("baseUrl", url);
        }
    }
    
    public static String getBaseUrl()
    {
        return PreferenceUtil.getString("baseUrl", ApiConstant.BASE_URL_PORT);
       
    }
    
    public static void setIsAdmin(String sign)
    {
        if (!StringUtil.isEmptyOrNull(sign))
        {
            PreferenceUtil.commitString("isAdmin" + getMchId(), sign);
        }
    }
    
    public static String getIsAdmin()
    {
        if (!StringUtil.isEmptyOrNull(isAdmin))
        {
            return isAdmin;
        }
        // Same pattern as getSignKey: the static flag if set, otherwise the merchant-scoped stored
        // value.
        return PreferenceUtil.getString("isAdmin" + getMchId(), isAdmin);
    }
    
    public static void setServiceType(String sign)
    {
        if (!StringUtil.isEmptyOrNull(sign))
        {
            PreferenceUtil.commitString("serviceType" + getMchId(), sign);
        }
    }
    
    public static String getServiceType()
    {
        if (!StringUtil.isEmptyOrNull(serviceType))
        {
            return serviceType;
        }
        
        return PreferenceUtil.getString("serviceType" + getMchId(), serviceType);
    }
    
    public static void setSignKey(String sign)
    {
        if (!StringUtil.isEmptyOrNull(sign))
        {
            PreferenceUtil.commitString("signKey" + getMchId(), sign);
        }
    }
    
    /**
     * Example: with signKey empty and merchant id "1001", the key read is "signKey1001", and the
     * empty field is returned if nothing is stored under it.
     */
    public static String getSignKey()
    {
        if (!StringUtil.isEmptyOrNull(signKey))
        {
            return signKey;
        }
        
        return PreferenceUtil.getString("signKey" + getMchId(), signKey);
        
    }
    
    /**
     * 设置渠道(针对刷卡支付)
     * @param map
     */
    public static void setApiProviderMap(Map<String, String> map)
    {
        // Null or empty maps are ignored, so a previously saved map is kept.
        if (map != null && map.size() > 0)
        {
            SharedPreUtile.saveObject(map, "apiProviderMap" + getMchId());
        }
    }
    
    public static Map<String, String> getApiProviderMap()
    {
        // Returns the static cache only when it has entries; otherwise it returns the object saved
        // under the merchant-scoped key, cast unchecked to a string map.
        if (apiProviderMap.size() > 0)
        {
            return apiProviderMap;
        }
        else
        {
            return (Map<String, String>)SharedPreUtile.readProduct("apiProviderMap" + getMchId());
        }
    }
    
    public static void setRefundStateMap(Map<String, String> map)
    {
        if (map != null && map.size() > 0)
        {
            SharedPreUtile.saveObject(map, "refundStateMap" + getMchId());
        }
    }
    
    public static Map<String, String> getRefundStateMap()
    {
        if (refundStateMap.size() > 0)
        {
            return refundStateMap;
        }
        else
        {
            return (Map<String, String>)SharedPreUtile.readProduct("refundStateMap" + getMchId());
        }
    }
    
    public static void setTradeStateMap(Map<String, String> map)
    {
        if (map != null && map.size() > 0)
        {
            SharedPreUtile.saveObject(map, "tradeStateMap" + getMchId());
        }
    }
    
    /**
     * Reads tradeStateMap and the "tradeStateMap" key, which is the data setTradeStateMap saves.
     */
    public static Map<String, String> getTradeTypeMap()
    {
        if (tradeStateMap.size() > 0)
        {
            return tradeStateMap;
        }
        else
        {
            return (Map<String, String>)SharedPreUtile.readProduct("tradeStateMap" + getMchId());
        }
    }
    
    public static void setPayTypeMap(Map<String, String> map)
    {
        if (map != null && map.size() > 0)
        {
            SharedPreUtile.saveObject(map, "payTypeMap" + getMchId());
        }
    }
    
    public static Map<String, String> getPayTypeMap()
    {
        if (payTypeMap.size() > 0)
        {
            return payTypeMap;
        }
        else
        {
            return (Map<String, String>)SharedPreUtile.readProduct("payTypeMap" + getMchId());
        }
    }
    
    /**
     * 保存商户
     */
    public static void setMchId(String mchId)
    {
        if (!StringUtil.isEmptyOrNull(mchId))
        {
            // Unscoped key; getMchId reads it only while merchantId is empty.
            PreferenceUtil.commitString("mchId", mchId);
        }
    }
    
    /**
     * 保存userId
     */
    public static void setUserId(Long userId)
    {
        // Zero or negative ids are ignored, so the stored id is never replaced by the unset value.
        if (userId > 0)
        {
            PreferenceUtil.commitLong("userId", userId);
        }
    }
    
    public static long getCurrentUserId()
    {
        if (userId > 0)
        {
            return userId;
        }
        return PreferenceUtil.getLong("userId", userId);
    }
    
    /**
     * 保存商户名称
     */
    public static void setMchName(String mchName)
    {
        if (!StringUtil.isEmptyOrNull(mchName))
        {
            PreferenceUtil.commitString("mchName", mchName);
        }
    }
    
    /**
     * Obtains the database helper.
     */
    protected DatabaseHelper getHelperInternal(Context context)
    {
        // Takes a shared helper from OpenHelperManager; it pairs with releaseHelper below.
        return OpenHelperManager.getHelper(context, DatabaseHelper.class);
    }
    
    /**
     * Releases the helper once we are done with it.
     */
    protected void releaseHelper()
    {
        // Releases the ORMLite helper and clears the field, after which getHelper throws.
        OpenHelperManager.releaseHelper();
        helper = null;
    }
    
    private volatile boolean created = false;
    
    private volatile boolean destroyed = false;
    
    /**
     * Only clears isInitOK; nothing is closed or unregistered here.
     */
    public void destory()
    {
        isInitOK = false;
        
    }
    
    @Override
    public void onTerminate()
    {
        // Unregisters the receiver added in initConfig, releases the helper and marks destroyed so
        // getHelper can report why the helper is null. Android does not call onTerminate on
        // production devices, so this cleanup runs only in emulated processes.
        super.onTerminate();
        unregisterReceiver(networkStateReceiver);
        releaseHelper();
        destroyed = true;
    }
    
    /**
     * 获取城市数据库，必要时从assets复制数据库文件
     * 
     * @return
     */
    public synchronized CityDB getCityDB()
    {
        // Synchronized so that concurrent first calls open the database only once.
        if (mCityDB == null)
        {
            mCityDB = openCityDB();
        }
        return mCityDB;
    }
    
    private CityDB openCityDB()
    {
        // The app's own data directory ("/data/data/cn.midelor.enterprise" on a device).
        String path = getApplicationInfo().dataDir + File.separator + "city.db";
        File db = new File(path);
        Log.i("MainApp", "openCityDB()-->" + path);
        // The bundled database is copied from assets only on first use; an existing file is never
        // overwritten. If the copy fails, the partial file is removed and the process exits.
        if (!db.exists())
        {
            try
            {
                InputStream is = getAssets().open("city.db");
                FileOutputStream fos = new FileOutputStream(db);
                int len = -1;
                // Copies in chunks of up to 1024 bytes until read returns -1, flushing after each
                // write.
                byte[] buffer = new byte[1024];
                while ((len = is.read(buffer)) != -1)
                {
                    fos.write(buffer, 0, len);
                    fos.flush();
                }
                fos.close();
                is.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                db.delete();
                System.exit(0);
            }
        }
        // Opens the database at the path whether it was just copied or already existed.
        return new CityDB(this, path);
    }
    
    public boolean isCityListComplite()
    {
        return isCityListComplite;
    }
    
    /**
     * These fields are filled by initCityList and prepareCityList; they are null before
     * initCityList runs and only partly filled while the loader thread is working.
     */
    public List<City> getCityList()
    {
        return mCityList;
    }
    
    public List<String> getSections()
    {
        return mSections;
    }
    
    public Map<String, List<City>> getMap()
    {
        return mMap;
    }
    
    public Map<String, Integer> getIndexer()
    {
        return mIndexer;
    }
    
    public List<Integer> getPositions()
    {
        return mPositions;
    }
    
    /**
     * 初始化缓存城市列表
     */
    private void initCityList()
    {
        // Fresh collections replace any earlier ones, so a second run starts empty instead of
        // appending duplicates; the database is reopened directly rather than through getCityDB.
        mCityList = new ArrayList<City>();
        mSections = new ArrayList<String>();
        mMap = new HashMap<String, List<City>>();
        mPositions = new ArrayList<Integer>();
        mIndexer = new HashMap<String, Integer>();
        mCityDB = openCityDB();
        // 后台加载城市列表
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // Runs on a new thread; completion is reported by posting to mHandler rather than
                // by calling listeners from here.
                isCityListComplite = false;
                prepareCityList();
                mHandler.sendEmptyMessage(CITY_LIST_SCUESS);
            }
        }).start();
    }
    
    /**
     * 初始化城市列表
     * 
     * @return boolean
     */
    private boolean prepareCityList()
    {
        // Groups cities by the getFirstPY value: values matching FORMAT become their own section,
        // and every other value goes into the "#" section.
        mCityList = mCityDB.getAllCity();
        for (City city : mCityList)
        {
            String firstName = city.getFirstPY();
            if (firstName.matches(FORMAT))
            {
                if (mSections.contains(firstName))
                {
                    mMap.get(firstName).add(city);
                }
                else
                {
                    mSections.add(firstName);
                    List<City> list = new ArrayList<City>();
                    list.add(city);
                    mMap.put(firstName, list);
                }
            }
            else
            {
                if (mSections.contains("#"))
                {
                    mMap.get("#").add(city);
                }
                else
                {
                    mSections.add("#");
                    List<City> list = new ArrayList<City>();
                    list.add(city);
                    mMap.put("#", list);
                }
            }
        }
        // Sorting happens after grouping; "#" sorts ahead of letters because its character code is
        // lower.
        Collections.sort(mSections);
        // Offsets are running totals of section sizes: sections "#", "A" and "B" holding 2, 3 and
        // 1 cities give 0, 2 and 5 in both mIndexer and mPositions. They describe a list laid out
        // section by section in sorted order, while mCityList keeps database order.
        int position = 0;
        for (int i = 0; i < mSections.size(); i++)
        {
            mIndexer.put(mSections.get(i), position);// 存入map中，key为首字母字符串，value为首字母在listview中位置
            
            mPositions.add(position);// 首字母在listview中位置，存入list中
            
            position += mMap.get(mSections.get(i)).size();// 根据首字母的集合稀疏更新下一个首字母的位置
        }
        // Always returns true; initCityList does not read the result.
        return true;
    }
    
    public void setLastActivityRef(WeakReference<Activity> lastActivityRef)
    {
        // Callers wrap the activity themselves; getLastActivityRef returns null before the first
        // set, and get() on the result returns null once the activity has been collected.
        this.lastActivityRef = lastActivityRef;
    }
    
    public WeakReference<Activity> getLastActivityRef()
    {
        return lastActivityRef;
    }
    
}
