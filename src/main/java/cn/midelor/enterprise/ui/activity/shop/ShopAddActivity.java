/*
 * Runs a shop form that either creates a new shop or shows and edits one passed in the launch
 * bundle, with a read-only and an editable mode that the OK button switches between. initViews
 * reads the bundle's shopModel, isAuth and flag, picks the mode, and fills the fields through
 * initdata. The logo comes from an album pick with a crop, or from the camera followed by a crop,
 * written to tempFile in the image cache; the city, type and hours come from their own pickers.
 * submitData checks the fields, copies them into shopModel and sends it through
 * ShopManager.addShop, returning to read-only mode on success. The title bar's right button and
 * checkExitAuth fetch the merchant data and open one of two merchant pages, chosen by isAuth.
 */
package cn.midelor.enterprise.ui.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.logica.account.LocalAccountManager;
import cn.midelor.enterprise.bussiness.logica.shop.PersonalManager;
import cn.midelor.enterprise.bussiness.logica.shop.ShopManager;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.logica.user.UserManager;
import cn.midelor.enterprise.bussiness.model.City;
import cn.midelor.enterprise.bussiness.model.MerchantTempDataModel;
import cn.midelor.enterprise.bussiness.model.ShopModel;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.io.net.ApiConstant;
import cn.midelor.enterprise.ui.activity.SelectCityActivity;
import cn.midelor.enterprise.ui.activity.TemplateActivity;
import cn.midelor.enterprise.ui.adapter.KeyValueArrayAdapter;
import cn.midelor.enterprise.ui.widget.ListViewDialog;
import cn.midelor.enterprise.ui.widget.SelectTowDialog;
import cn.midelor.enterprise.ui.widget.TimeDialog;
import cn.midelor.enterprise.ui.widget.TitleBar;
import cn.midelor.enterprise.utils.AppHelper;
import cn.midelor.enterprise.utils.DateUtil;
import cn.midelor.enterprise.utils.DialogHelper;
import cn.midelor.enterprise.utils.HandlerManager;
import cn.midelor.enterprise.utils.HelpUI;
import cn.midelor.enterprise.utils.ImageUtil;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalBitmap;

public class ShopAddActivity extends TemplateActivity implements View.OnClickListener {
    
    /**
     * Log tag, used when setting the FinalBitmap disk cache fails.
     */
    private static final String TAG = ShopAddActivity.class.getCanonicalName();
    
    /**
     * Set to this in initViews and used for dialogs, the type adapter and the time pickers.
     */
    private Context mContext;
    
    private EditText etShopName;
    
    private EditText etPhone;
    
    private EditText etShopAddr;
    
    private EditText etAttach;
    
    private EditText etTraffio;
    
    private RelativeLayout ly_shoptype;
    
    /**
     * The *_iv views, etLogo and etLogoSpec are shown in editable mode and hidden in read-only
     * mode by setViewsEnabled and setViewsDisable.
     */
    private TextView etShopCidy, etShopCidy_iv, etEndTime_iv, etStartTime_iv, etShopType, etShopType_iv, etLogo, etLogoSpec, etStartTime, etEndTime;
    
    private ImageView imageView;
    
    /**
     * Created only in initdata, so loadImg, which is called only from there, always has it.
     */
    private FinalBitmap finalBitmap;
    
    private Button btnOk;
    
    /**
     * Set to the latest merchant data that getShopDataInfo's query delivered.
     */
    private MerchantTempDataModel merchantInfo = null;
    
    /**
     * The model that submitData fills from the fields and sends. When a shop is passed in, it
     * takes that shop's shopPic and shopId.
     */
    private ShopModel shopModel;
    
    /**
     * True for a new shop. Flags 1 and 2, and OK in read-only mode, set it to false. It picks add
     * or update in addShop, makes the logo required and starts the activation check.
     */
    private boolean isAdd = true;
    
    /**
     * Picks the page that getShopDataInfo opens: ShopKeeperDetialActivity when true,
     * ShopkeeperActivity when false.
     */
    private boolean isAuth = false;
    
    /**
     * True in read-only mode, where OK switches the page to editing instead of submitting.
     */
    private boolean isUpdate = false;
    
    /**
     * Set when the album or camera is launched, not when an image comes back.
     */
    private boolean isUploadPic = false;
    
    private City selectedCity;
    
    /**
     * Output file for the album crop or camera capture, named by a millisecond timestamp in the
     * image cache.
     */
    private File tempFile;
    
    /**
     * The album/camera choice dialog. onActivityResult dismisses it too, so it must be built in
     * onUploadImg before any picture result arrives.
     */
    private SelectTowDialog takImgDialog;
    
    /**
     * 0 opens a passed shop read-only; 1 opens it editable with focus on the phone; 2 opens it
     * editable with the address enabled. Any non-zero flag makes a successful submit return phone
     * and address to the caller and finish.
     */
    private int flag = 0;
    
    ListViewDialog.IResultCallBack callBack;
    
    /**
     * The shop passed in the launch bundle. When it is null the page stays in add mode.
     */
    private ShopModel editShopModel;
    
    /**
     * 选择照片
     */
    public static final int REQUEST_CODE_TAKE_PICTURE = 0x1001;
    
    /**
     * 拍照
     */
    public static final int REQUEST_CODE_CAPTURE_PICTURE = 0x1002;
    
    /**
     * 裁剪照片
     */
    public static final int REQUEST_CODE_CAPTURE_PICTURE_CROP = 0x1003;
    
    /**
     * 城市
     */
    public static final int REQUEST_CODE_TAKE_CITY = 0x1004;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // The handler field is set at construction, so it is non-null here when it is registered
        // under key 3.
        HandlerManager.registerHandler(3, handler);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    private void initViews() {
        mContext = this;
        // The layout must be set before any getViewById lookup below.
        setContentView(R.layout.activity_add_shop);
        etShopName = (EditText) getViewById(R.id.et_shopName);
        etPhone = (EditText) getViewById(R.id.et_shopLinkPhone);
        btnOk = (Button) getViewById(R.id.btn_ok);
        etShopAddr = (EditText) getViewById(R.id.et_shopAddr);
        etAttach = (EditText) getViewById(R.id.et_shopAttachInfo);
        etTraffio = (EditText) getViewById(R.id.et_shopTraffio);
        
        imageView = (ImageView) getViewById(R.id.iv_logo);
        ly_shoptype = (RelativeLayout) findViewById(R.id.ly_shoptype);
        ly_shoptype.setOnClickListener(this);
        etShopCidy = (TextView) getViewById(R.id.et_shopCidy);
        etShopCidy.setOnClickListener(this);
        etStartTime = (TextView) getViewById(R.id.et_shop_starttime);
        etStartTime.setOnClickListener(this);
        etEndTime = (TextView) getViewById(R.id.et_shopendtime);
        etEndTime.setOnClickListener(this);
        etShopType = (TextView) getViewById(R.id.et_shoptype);
        etShopCidy_iv = (TextView) getViewById(R.id.et_shopCidy_iv);
        etShopType_iv = (TextView) getViewById(R.id.et_shoptype_iv);
        etStartTime_iv = (TextView) getViewById(R.id.et_shop_starttime_iv);
        etEndTime_iv = (TextView) getViewById(R.id.et_shopendtime_iv);
        etLogo = (TextView) getViewById(R.id.logoText);
        etLogoSpec = (TextView) getViewById(R.id.logoTextSpec);
        btnOk.setOnClickListener(this);
        
        imageView.setOnClickListener(this);
        
        shopModel = new ShopModel();
        
        // startActivity(Context, ShopModel) puts only shopModel into this bundle, so from that
        // entry isAuth is false and flag is 0, which is the read-only mode.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            editShopModel = (ShopModel) bundle.getSerializable("shopModel");
            isAuth = bundle.getBoolean("isAuth");
            flag = bundle.getInt("flag");
        }
        // Role 103 gets no OK button and no right title button, so it cannot submit from this
        // page.
        if (MainApplication.roleID == 103) {
            btnOk.setVisibility(View.GONE);
            titleBar.setRightButtonVisible(false);
        }
        // This runs after the role check, so an isAuth launch shows the preview button even for
        // role 103.
        if (isAuth) {
            titleBar.setRightButtonVisible(true, "资料预览");
        }
        if (editShopModel != null) {
            isAuth = bundle.getBoolean("isAuth", false);
            if (flag == 0) {
                setViewsDisable();
            } else {
                if (flag == 1) {
                    setViewsEnabled();
                    etPhone.setFocusable(true);
                    etPhone.setFocusableInTouchMode(true);
                    etPhone.requestFocus();
                    etPhone.selectAll();
                    // The keyboard request is delayed by 998 ms on a Timer thread so that it runs
                    // after the page has been laid out and etPhone holds focus.
                    Timer timer = new Timer();
                    // 延迟弹出软键盘
                    timer.schedule(new TimerTask() {
                        public void run() {
                            InputMethodManager inputManager = (InputMethodManager) etPhone.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.showSoftInput(etPhone, etPhone.getTextColors().toString().length());
                        }
                        
                    }, 998);
                    // Clearing isAdd makes submitData update the passed shop instead of adding
                    // one, and it drops the logo requirement.
                    isAdd = false;
                    
                } else if (flag == 2) {
                    setViewsEnabled();
                    etShopAddr.setFocusable(true);
                    etShopAddr.setSelectAllOnFocus(true);
                    isAdd = false;
                }
            }
            // shopPic must be copied before initdata, because loadImg builds the image path from
            // shopModel.shopPic.
            shopModel.shopPic = editShopModel.shopPic;
            initdata(editShopModel);
            // Keeping the passed shopId means addShop with isAdd false targets this shop.
            shopModel.shopId = editShopModel.shopId;
        }
        
    }
    
    private void initdata(ShopModel model) {
        finalBitmap = FinalBitmap.create(this);// 初始化FinalBitmap模块
        try {
            // If setting the cache path fails, it is only logged. The page still loads, with
            // FinalBitmap left in its default setup.
            finalBitmap.configDiskCachePath(AppHelper.getImgCacheDir()); // 设置缓存路径
            finalBitmap.configBitmapLoadThreadSize(5);
            
        } catch (Exception e) {
            Log.e(TAG, "configDiskCachePath failed ");
        }
        
        etShopName.setText(model.shopName);
        // The name stays disabled in every mode after loading an existing shop, and the address in
        // every mode but flag 2, which opens the page to change it. setViewsEnabled never
        // re-enables them.
        etShopName.setEnabled(false);
        etShopAddr.setText(model.address);
        etShopAddr.setEnabled(flag == 2);
        etPhone.setText(model.linkPhone);
        etTraffio.setText(model.trafficInfo);
        etAttach.setText(model.attachInfo);
        // formatTime drops the seconds the model carries, so the fields show HH:mm.
        etStartTime.setText(formatTime(model.startTime));
        etEndTime.setText(formatTime(model.endTime));
        etShopCidy.setText(model.city + "");
        loadImg();
       
        // arr_shop_type entries have the form id|name, as the splits in onClick and getTypeId
        // show. getPositionById finds the entry whose id equals shopTypeId, and its item text
        // fills the type field.
        KeyValueArrayAdapter adapter = new KeyValueArrayAdapter(mContext, R.layout.listitem_textview, getResources().getStringArray(R.array.arr_shop_type));
        etShopType.setText(adapter.getItem(adapter.getPositionById(model.shopTypeId.intValue())) + "");
    }
    
    /**
     * Keeps the first two colon-separated parts. For example, "09:30:00" gives "09:30", and null
     * or "" gives "". A non-empty value with no colon throws, because str[1] does not exist.
     */
    public String formatTime(String time) {
        String s = "";
        if (!"".equals(time) && time != null) {
            String str[] = time.split(":");
            s = str[0] + ":" + str[1];
        }
        return s;
    }
    
    private void loadImg() {
        String path = null;
        try {
            // The path is the image cache directory plus the stored file name, the same place
            // takeImg and startCamrae write new logos.
            path = AppHelper.getImgCacheDir() + shopModel.shopPic;
        } catch (Exception e) {
            e.printStackTrace();
        }
        File file = new File(path);
        // A logo already in the local cache is decoded directly. Otherwise FinalBitmap fetches it
        // from the server's goImageShow endpoint and sets it on imageView.
        if (file.exists()) {
            Bitmap bitmap = ImagePase.createBitmap(path, 100);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
            
        } else {
            String url = ApiConstant.BASE_URL_PORT + "file/goImageShow?dataType=" + 3 + "&imagePath=" + shopModel.shopPic;
            finalBitmap.display(imageView, url);
        }
    }
    
    /**
     * Name and address are not touched here: initdata and the handler set those. OK becomes "完成"
     * and isUpdate is cleared, so the next OK press submits.
     */
    private void setViewsEnabled() {
        etPhone.setEnabled(true);
        etShopCidy.setEnabled(true);
        etStartTime.setEnabled(true);
        etEndTime.setEnabled(true);
        etShopType.setEnabled(true);
        imageView.setEnabled(true);
        ly_shoptype.setEnabled(true);
        etAttach.setEnabled(true);
        etTraffio.setEnabled(true);
        
        etLogo.setVisibility(View.VISIBLE);
        etLogoSpec.setVisibility(View.VISIBLE);
        etShopCidy_iv.setVisibility(View.VISIBLE);
        etShopType_iv.setVisibility(View.VISIBLE);
        etEndTime_iv.setVisibility(View.VISIBLE);
        etStartTime_iv.setVisibility(View.VISIBLE);
        btnOk.setText("完成");
        isUpdate = false;
    }
    
    /**
     * The counterpart of setViewsEnabled: fields locked, hints hidden, OK labelled "修改" and
     * isUpdate set, so the next OK press enters edit mode instead of submitting.
     */
    private void setViewsDisable() {
        etPhone.setEnabled(false);
        etShopCidy.setEnabled(false);
        etStartTime.setEnabled(false);
        etEndTime.setEnabled(false);
        etShopType.setEnabled(false);
        imageView.setEnabled(false);
        ly_shoptype.setEnabled(false);
        etAttach.setEnabled(false);
        etTraffio.setEnabled(false);
        
        etLogo.setVisibility(View.GONE);
        etLogoSpec.setVisibility(View.GONE);
        etShopCidy_iv.setVisibility(View.GONE);
        etShopType_iv.setVisibility(View.GONE);
        etEndTime_iv.setVisibility(View.GONE);
        etStartTime_iv.setVisibility(View.GONE);
        btnOk.setText("修改");
        isUpdate = true;
    }
    
    /**
     * @see cn.midelor.enterprise.ui.activity.TemplateActivity#setupTitleBar()
     */
    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setLeftButtonVisible(true);
        titleBar.setTitle(R.string.title_add_shop);
        // The right button starts with the finish label but, as the click handler below shows, it
        // fetches merchant data rather than submitting the form.
        titleBar.setRightButtonVisible(true, getString(R.string.btn_finish));
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClick() {
                finish();
            }
            
            @Override
            public void onRightButtonClick() {
                // 3 is handed unchanged to PersonalManager.queryMerchantData as its handleFlag.
                getShopDataInfo(3);
            }
            
            @Override
            public void onRightLayClick() {
                
            }
            
            /**
             * @see cn.midelor.enterprise.ui.widget.TitleBar.OnTitleBarClickListener#onRightButLayClick()
             */
            @Override
            public void onRightButLayClick() {
                
            }
        });
    }
    
    /**
     * 校验是否用户已经經過完善資料和審核
     */
    private void checkExitAuth(final int type) {
        // Nothing runs when userId is 0, so no check and no page change take place.
        if (MainApplication.userId != 0) {
            UserManager.existAuth(MainApplication.userId, type, new UINotifyListener<Integer>() {
                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                    // Only types 0 and 2 show a loading message. This class only calls the method
                    // with 0, after a submit in add mode.
                    switch (type) {
                        case 0: //激活检查
                            showLoading(false, "商户是否激活检查中...");
                            break;
                        case 2: //完善资料审核检查
                            showLoading(false, "完善资料是否审核检查中...");
                            break;
                    }
                }
                
                @Override
                public void onError(Object object) {
                    super.onError(object);
                    if (object != null) {
                        showToastInfo(object.toString());
                    }
                    dismissMyLoading();
                }
                
                @Override
                public void onSucceed(Integer result) {
                    super.onSucceed(result);
                    dismissMyLoading();
                    // Result 4 (not reviewed) opens the editable page and result 5 (reviewed) the
                    // detail page, both once getShopDataInfo has the merchant data; isAuth picks
                    // the page there. Result 11 reports an incomplete profile.
                    switch (result) {
                        case 4:
                            isAuth = false;
                            getShopDataInfo(-1);
                            break;
                        case 5:
                            isAuth = true;
                            getShopDataInfo(-1);
                            break;
                        case 11: //資料未完善
                            showToastInfo("资料未完善检查失败，请稍后再试!");
                            break;
                        default:
                            break;
                    }
                }
                
            });
        }
    }
    
    private MerchantTempDataModel getShopDataInfo(int handleFlag) {
        // The user id is sent as a string, and handleFlag is passed through to the query
        // untouched.
        PersonalManager.queryMerchantData(String.valueOf(MainApplication.userId), new UINotifyListener<MerchantTempDataModel>() {
            
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                showLoading(false, "商户资料获取中...");
            }
            
            /*
             * (non-Javadoc)
             * @see cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener#onError(java.lang.Object)
             */
            @Override
            public void onError(Object object) {
                super.onError(object);
                if (object != null) {
                    showToastInfo(object.toString());
                }
                dismissLoading();
            }
            
            /*
             * (non-Javadoc)
             * @see cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener#onSucceed(java.lang.Object)
             */
            @Override
            public void onSucceed(MerchantTempDataModel result) {
                super.onSucceed(result);
                dismissLoading();
                // A null result counts as a failure: it shows a toast, and neither merchantInfo
                // nor the page changes.
                if (result != null) {
                    merchantInfo = result;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("merchantDataModel", result);
                    if (isAuth) {
                        showPage(ShopKeeperDetialActivity.class, bundle);
                    } else {
                        showPage(ShopkeeperActivity.class, bundle);
                    }
                } else {
                    showToastInfo("商户资料获取失败!");
                }
            }
        }, handleFlag);
        // Both callers in this class ignore this return value. The page switch happens in
        // onSucceed.
        return merchantInfo;
    }
    
    private boolean isAutid() {
        return false;
    }
    
    Handler handler = new Handler() {
        // Message 3 carries a MerchantTempDataModel. Its name, address and phone fill the form,
        // and name and address are locked. A null obj leaves the form unchanged.
        public void handleMessage(Message msg) {
            switch (msg.what) {
            
                case 3:
                    if (msg.obj != null) {
                        MerchantTempDataModel info = (MerchantTempDataModel) msg.obj;
                        etShopName.setText(info.getMerchantName());
                        etShopName.setEnabled(false);
                        etShopAddr.setText(info.getAddress());
                        etShopAddr.setEnabled(false);
                        etPhone.setText(info.getTelephone());
                    }
                    break;
                
                default:
                    break;
            }
            
        };
    };
    
    public static void startActivity(Context mContext) {
        // With no bundle, editShopModel stays null, and the page opens empty in add mode.
        Intent it = new Intent();
        it.setClass(mContext, ShopAddActivity.class);
        mContext.startActivity(it);
    }
    
    /**
     * Only the model is put in the bundle, so the page opens that shop read-only with flag 0.
     */
    public static void startActivity(Context mContext, ShopModel shopModel) {
        Intent it = new Intent();
        it.setClass(mContext, ShopAddActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("shopModel", shopModel);
        it.putExtra("bundle", bundle);
        mContext.startActivity(it);
    }
    
    /**
     * 商户logo图片
     * 
     * @param view
     *            点击的图片控件
     */
    public void onUploadImg(final View view) {
        // The tapped view is disabled while the dialog is built and shown, and enabled again after
        // show() and in each choice.
        view.setEnabled(false);
        // onTow opens the album through takeImg and onOne the camera through startCamrae. If
        // either throws, the trace is printed and the dialog stays open, because dismiss is
        // skipped.
        takImgDialog = new SelectTowDialog(mContext, "选择照片来源", new String[] {"相册", "相机"}, new SelectTowDialog.OnSelectTowListener() {
            @Override
            public void onTow() {
                try {
                    takeImg();
                    view.setEnabled(true);
                    takImgDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
            }
            
            @Override
            public void onOne() {
                try {
                    startCamrae();
                    view.setEnabled(true);
                    takImgDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
            }
            
        });
        DialogHelper.resize(this, takImgDialog);
        takImgDialog.show();
        view.setEnabled(true);
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_shoptype:
                // Builds the display names from the id|name entries by keeping the part after the
                // bar, then hands them to HelpUI's popup for etShopType along with this page's
                // handler.
                String[] arrays = getResources().getStringArray(R.array.arr_shop_type);
                String[] strs = new String[arrays.length];
                for (int i = 0; i < arrays.length; i++) {
                    strs[i] = arrays[i].split("\\|")[1];
                }
                HelpUI.initPopWindow(getApplicationContext(), strs, etShopType, 6, handler);
                break;
            case R.id.et_shop_starttime:
                
                TimeDialog.showTimeDialog(mContext, 8, 0, new TimeDialog.OnSelectDateTimeListener() {
                    
                    @Override
                    public void onCheck(long time) {
                        // The model keeps seconds while the field shows HH:mm. submitData later
                        // sets both times again from the HH:mm field text.
                        shopModel.strStartTime = DateUtil.formatTime(time, "HH:mm:ss");
                        etStartTime.setText(DateUtil.formatTime(time, "HH:mm"));
                        
                    }
                });
                
                break;
            case R.id.et_shopendtime:
                
                TimeDialog.showTimeDialog(mContext, 23, 0, new TimeDialog.OnSelectDateTimeListener() {
                    
                    @Override
                    public void onCheck(long time) {
                        shopModel.strEndTime = DateUtil.formatTime(time, "HH:mm:ss");
                        etEndTime.setText(DateUtil.formatTime(time, "HH:mm"));
                        
                    }
                });
                
                break;
            case R.id.et_shopCidy:
                selectCity();
                break;
            case R.id.iv_logo:
                onUploadImg(view);
                break;
            case R.id.btn_ok:
                // In read-only mode OK switches to editing: it shows the preview button, sets
                // isAuth so the title button opens the detail page, and clears isAdd so the next
                // submit updates.
                if (isUpdate) {
                    titleBar.setRightButtonVisible(true, "资料预览");
                    isAuth = true;
                    isAdd = false;
                    setViewsEnabled();
                } else {
                    submitData();
                }
                break;
        }
    }
    
    private void selectCity() {
        Intent i = new Intent(this, SelectCityActivity.class);
        // The chosen city arrives in onActivityResult under REQUEST_CODE_TAKE_CITY.
        startActivityForResult(i, ShopAddActivity.REQUEST_CODE_TAKE_CITY);
    }
    
    private void submitData() {
        // Checks run in this order, and only the first failing one is reported, so a single toast
        // appears per press.
        if (TextUtils.isEmpty(etShopName.getText())) {
            showToastInfo("商户称不能为空！");
        } else if (TextUtils.isEmpty(etPhone.getText())) {
            showToastInfo("商户电话号码不能为空！");
        } else if (TextUtils.isEmpty(etShopAddr.getText())) {
            showToastInfo("商户地址不能为空！");
        } else if (TextUtils.isEmpty(etShopType.getText())) {
            showToastInfo("请选择商户类型！");
        } else if (TextUtils.isEmpty(etStartTime.getText())) {
            showToastInfo("请选择营业开始时间！");
        } else if (TextUtils.isEmpty(etEndTime.getText())) {
            showToastInfo("请选择营业结束时间！");
        } else if (TextUtils.isEmpty(etShopCidy.getText())) {
            showToastInfo("请选择所在城市！");
        } else if (isAdd && !(isUploadPic && tempFile != null && tempFile.exists())) {
            showToastInfo("图片Logo不能为空");
        } else {
            // Start and end times are taken from the HH:mm field text, so values shown by initdata
            // are saved even if the user never opens a time dialog.
            shopModel.endTime = etEndTime.getText().toString();
            shopModel.startTime = etStartTime.getText().toString();
            // addShop sends the str* times: taken from the fields too, so unpicked times are sent.
            shopModel.strStartTime = shopModel.startTime + ":00";
            shopModel.strEndTime = shopModel.endTime + ":00";
            shopModel.city = etShopCidy.getText().toString();
            shopModel.address = etShopAddr.getText().toString();
            shopModel.trafficInfo = etTraffio.getText().toString();
            shopModel.attachInfo = etAttach.getText().toString();
            shopModel.linkPhone = etPhone.getText().toString();
            // Only the name is trimmed. Every other text is sent as typed.
            shopModel.shopTypeId = getTypeId();
            shopModel.shopName = etShopName.getText().toString().trim();
            // The activation check runs alongside addShop. The save does not wait for it or depend
            // on its result.
            if (isAdd) {
                checkExitAuth(0);
            }
            String path = null;
            // tempFile is non-null once the album or camera was opened, even if no image came
            // back. Only a file that is there is sent, under its own name as the new shopPic.
            // Without one, path stays null. When adding, the server-side default logo name is
            // used. When editing, the existing shopPic is kept.
            if (tempFile != null && tempFile.exists()) {
                path = tempFile.getAbsolutePath();
                shopModel.shopPic = tempFile.getName();
            } else {
                if (isAdd) {
                    shopModel.shopPic = "ic_shop_logo_default.jpg";
                }
            }
            // isAdd tells addShop whether to add or update, and path is the logo file to send, or
            // null.
            ShopManager.getInstance().addShop(shopModel, isAdd, path, new UINotifyListener<Boolean>() {
                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                    // The title bar's loading indicator stays on until a successful result turns
                    // it off.
                    titleBar.setRightLodingVisible(true);
                }
                
                @Override
                public void onError(Object object) {
                    super.onError(object);
                    if (object != null) {
                        showToastInfo(object.toString());
                    }
                }
                
                @Override
                public void onSucceed(Boolean result) {
                    super.onSucceed(result);
                    if (result) {
                        // With a non-zero flag the page caches the model, returns phone and
                        // address with RESULT_OK and finishes. The toast and the read-only switch
                        // below still run before the page closes.
                        if (flag != 0) {
                            LocalAccountManager.getInstance().shopModel = shopModel;
                            Intent data = new Intent();
                            data.putExtra("phone", etPhone.getText().toString());
                            data.putExtra("address", etShopAddr.getText().toString());
                            setResult(RESULT_OK, data);
                            finish();
                        } else if (!isAdd) {
                            LocalAccountManager.getInstance().shopModel = shopModel;
                        }
                        String s = isAdd ? "恭喜你，新增成功" : "恭喜你，修改成功！ ";
                        showToastInfo(s);
                        titleBar.setRightLodingVisible(false, true);
                        setViewsDisable();
                        // After an add, the page is read-only but isAdd is still true. Pressing OK
                        // then clears it, so the next submit updates the shop with this id parsed
                        // from MainApplication.shopID.
                        if (isAdd) {
                            shopModel.shopId = Integer.parseInt(MainApplication.shopID);
                        }
                    }
                }
            });
        }
    }
    
    private Integer getTypeId() {
        // Returns the id of the first entry whose text contains the field text. For example, the
        // text X matches an entry "12|X" and gives 12, and no match gives 0. submitData rejects an
        // empty type first, since "" would match any entry.
        String shopType = etShopType.getText().toString().trim();
        Integer typeId = 0;
        String[] arrays = getResources().getStringArray(R.array.arr_shop_type);
        for (String str : arrays) {
            if (str.contains(shopType)) {
                typeId = Integer.valueOf(str.split("\\|")[0]);
                break;
            }
        }
        return typeId;
    }
    
    public void takeImg() throws Exception {
        
        // Set when the picker opens, not when an image returns. submitData's logo check also
        // wants tempFile written, so a cancelled pick does not pass it.
        isUploadPic = true;
        // A gallery pick with crop extras. The crop writes into tempFile, and the result returns
        // under REQUEST_CODE_TAKE_PICTURE.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        String root = AppHelper.getImgCacheDir();
        // The file name is a millisecond timestamp, so each pick writes a new file in the image
        // cache. The 1:1 crop is written straight to tempFile at 100x100. shopPic takes the name
        // in submitData, once the file is there.
        tempFile = new File(root + System.currentTimeMillis() + ".jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        intent.putExtra("crop", "true");
        // 裁剪框比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 输出图片大小
        intent.putExtra("outputX", 100);
        intent.putExtra("outputY", 100);
        startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
    }
    
    private void startCamrae() throws Exception {
        // As in takeImg, the flag is set at launch, and each capture goes to a new timestamped
        // file.
        isUploadPic = true;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String root = AppHelper.getImgCacheDir();
        tempFile = new File(root + System.currentTimeMillis() + ".jpg");
        Uri outputFileUri = Uri.fromFile(tempFile);
        intent.putExtra("orientation", 0);
        // The camera writes the full photo to tempFile, and onActivityResult then chains a crop of
        // that same file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        startActivityForResult(intent, REQUEST_CODE_CAPTURE_PICTURE);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. On cancel, tempFile keeps the path set when the picker or
        // camera was launched, with no file there.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_TAKE_PICTURE) {// 相册
                // A null data intent is ignored. Otherwise the picked image is shown only if the
                // crop actually wrote tempFile.
                if (data != null) {
                    if (tempFile != null && tempFile.exists()) {
                        imageView.setImageURI(Uri.fromFile(tempFile));
                    } else {
                        Toast.makeText(this, "获取照片失败,重新获取！", Toast.LENGTH_LONG).show();
                    }
                    takImgDialog.dismiss();
                }
            } else if (requestCode == REQUEST_CODE_CAPTURE_PICTURE) {// 拍照
                // The capture is followed by a crop of the saved photo. Its bitmap comes back
                // under REQUEST_CODE_CAPTURE_PICTURE_CROP.
                Intent intent = getCropImageIntent(Uri.fromFile(tempFile));
                startActivityForResult(intent, REQUEST_CODE_CAPTURE_PICTURE_CROP);
            } else if (requestCode == REQUEST_CODE_CAPTURE_PICTURE_CROP) {
                // getCropImageIntent asks for return-data, so the cropped bitmap comes back in the
                // "data" extra. It is saved as JPEG over tempFile, which replaces the full-size
                // capture with the crop.
                Bitmap b = data.getParcelableExtra("data");
                ImageUtil.saveImag2(tempFile.getAbsolutePath(), b, Bitmap.CompressFormat.JPEG);
                imageView.setImageURI(Uri.fromFile(tempFile));
                takImgDialog.dismiss();
            } else if (requestCode == REQUEST_CODE_TAKE_CITY) {
                // The picked City sets both shopModel.city and the field. submitData takes the
                // field text again later.
                selectedCity = (City) data.getSerializableExtra("city");
                System.out.print(selectedCity.getCity());
                shopModel.city = selectedCity.getCity();
                etShopCidy.setText(selectedCity.getCity());
            }
        }
    }
    
    /**
     * 构造裁剪图片的 Intent
     * 
     * @param photoUri
     *            图片uri
     * @return intent
     */
    protected static Intent getCropImageIntent(Uri photoUri) {
        
        // Builds a 1:1 crop to 200x200 that returns the bitmap in the result extras, while
        // takeImg's crop writes 100x100 straight to tempFile.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(photoUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", true);
        return intent;
    }
    
}
