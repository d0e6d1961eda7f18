/*
 * Lets the user edit an existing shop's profile and save it through ShopManager. The shop passed
 * in by the launching Intent fills the form and is kept unchanged as oldShopModel. A fresh
 * ShopModel carrying only its shopId collects the new values: type and times as they are picked,
 * the text fields and city at submit. City, album, camera and crop screens are started with
 * startActivityForResult and answered in onActivityResult, all sharing tempFile as the place the
 * new logo is written. On submit, times and a picture not chosen again fall back to the old shop,
 * and each success callback updates the shop held by LocalAccountManager, then closes the screen
 * with phone and address as its result.
 */
package cn.midelor.enterprise.ui.activity.shop;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.midelor.enterprise.bussiness.logica.account.LocalAccountManager;
import cn.midelor.enterprise.bussiness.logica.shop.ShopManager;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.City;
import cn.midelor.enterprise.bussiness.model.ShopModel;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.SelectCityActivity;
import cn.midelor.enterprise.ui.activity.TemplateActivity;
import cn.midelor.enterprise.ui.adapter.KeyValueArrayAdapter;
import cn.midelor.enterprise.ui.widget.ImageCache.ImageCache;
import cn.midelor.enterprise.ui.widget.ListViewDialog;
import cn.midelor.enterprise.ui.widget.SelectTowDialog;
import cn.midelor.enterprise.ui.widget.TimeDialog;
import cn.midelor.enterprise.ui.widget.TitleBar;
import cn.midelor.enterprise.utils.AppHelper;
import cn.midelor.enterprise.utils.DateUtil;
import cn.midelor.enterprise.utils.ImageUtil;
import cn.midelor.enterprise.utils.Utils;

import java.io.File;

/**
 * Editing screen for one shop; it serves both its own button and the title bar's right button,
 * which share one submit path.
 */
public class ShopEditActivity extends TemplateActivity implements View.OnClickListener {

    /**
     * Request codes told apart in onActivityResult; a camera result leads on to a crop request,
     * whose bitmap is then saved into tempFile.
     */
    public static final int REQUEST_CODE_TAKE_PICTURE = 0x1001; // 相册选图
    public static final int REQUEST_CODE_CAPTURE_PICTURE = 0x1002; // 拍照
    public static final int REQUEST_CODE_CAPTURE_PICTURE_CROP = 0x1003; // 截图
    public static final int REQUEST_CODE_TAKE_CITY = 0x1004; // 选择地点

    private Context mContext;
    /**
     * Read from the "shopModel" extra and dereferenced at once in initViews, so every launch into
     * this screen has to supply it; its fields are only read, never written.
     */
    private ShopModel oldShopModel; //未作修改前的商户信息
    /**
     * Built empty in initViews with just shopId copied; type and times are set when picked, the
     * remaining fields in submitData, and after a true result it becomes the account's cached
     * shop.
     */
    private ShopModel shopModel; // 修改后的 ，需要post到服务器的

    private ImageView imageView;
    private TextView etShopCidy;
    private View llShopType;
    private TextView etShopType;
    private Button btnOk;
    private EditText etShopName;//商户名称
    private EditText etPhone;//商户电话号码
    private EditText etShopAddr;//商户地址
    private EditText etTraffio; // 交通信息
    private EditText etAttach; // 附加信息
    private SelectTowDialog takImgDialog; // 选择拍照提示框
    /**
     * Last city returned by SelectCityActivity; its name goes both to shopModel.city and to the
     * city field.
     */
    private City selectedCity;
    private TextView etStartTime; // 营业开始时间
    private TextView etEndTime; // 营业结束时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * Runs once from onCreate, before any click handler can fire, because every handler writes
     * into shopModel, which is created here.
     */
    private void initViews() {
        mContext = this;
        setContentView(R.layout.activity_edit_shop);
        etShopName = getViewById(R.id.et_shopName);
        btnOk = getViewById(R.id.btn_ok);
        etAttach = getViewById(R.id.et_shopAttachInfo);
        etTraffio = getViewById(R.id.et_shopTraffio);
        imageView = getViewById(R.id.iv_logo);
        oldShopModel = (ShopModel) getIntent().getSerializableExtra("shopModel");
        etPhone = getViewById(R.id.et_shopLinkPhone);
        etShopAddr = getViewById(R.id.et_shopAddr);

        etShopCidy = getViewById(R.id.et_shopCidy);
        etShopCidy.setOnClickListener(this);

        etStartTime = getViewById(R.id.et_shop_starttime);
        etStartTime.setOnClickListener(this);
        etEndTime = getViewById(R.id.et_shopendtime);
        etEndTime.setOnClickListener(this);
        etShopType = getViewById(R.id.et_shoptype);
        llShopType = getViewById(R.id.ll_shoptype);
        llShopType.setOnClickListener(this);

        btnOk.setOnClickListener(this);
        imageView.setOnClickListener(this);

        // Only shopId is carried over here; every other value the server gets is filled in later,
        // from the pickers or the form.
        shopModel = new ShopModel();
        shopModel.shopId = oldShopModel.shopId; //oldShopModel 表中有这个字段，这个地方让shopModel，shopId  与 表中的名字相对应
        editInit(oldShopModel);
        loadImg();

        // Flag 1 puts the cursor in the phone field and 2 in the address field; the default of -1,
        // or any other value, leaves focus where the layout puts it.
        int flag = getIntent().getIntExtra("flag", -1);
        if (flag == 1) {
            etPhone.requestFocus();
        } else if (flag == 2) {
            etShopAddr.requestFocus();
        }
    }

    /**
     * 初始化修改前界面
     *
     * @param shopModel
     */
    private void editInit(ShopModel shopModel) {
        etShopName.setText(shopModel.shopName);
        etShopAddr.setText(shopModel.address);
        etPhone.setText(shopModel.linkPhone);
        etTraffio.setText(shopModel.trafficInfo);
        etAttach.setText(shopModel.attachInfo);
        etStartTime.setText(shopModel.strStartTime);
        etEndTime.setText(shopModel.strEndTime);
        etShopCidy.setText(shopModel.city);

        // Built over the same arr_shop_type array as the type picker, so the stored id resolves to
        // the label that picker shows.
        KeyValueArrayAdapter adapter = new KeyValueArrayAdapter(mContext,R.layout.listitem_textview
                ,getResources().getStringArray(R.array.arr_shop_type));
		etShopType.setText(adapter.getItem(adapter.getPositionById(shopModel.shopTypeId)) + "");
        // The tag holds the current type id as an Integer; submitData parses it back, so it stays
        // the old id unless the picker replaces it.
        etShopType.setTag(shopModel.shopTypeId);
    }

    /**
     * 加载商户图片
     */
    private void loadImg() {
        try {
            // Keyed by the old shop's picture name; the callback shows the loaded bitmap, or the
            // default add-box image when none comes back, and any thrown exception is only
            // printed.
            imageCache.loadBitmap(oldShopModel.shopPic,
                    new ImageCache.OnImageLoadCompleteCallback() {
                        @Override
                        public void onImageLoadComplete(Object aKey, Bitmap aBitmap) {
                            if (aBitmap != null) {
                                imageView.setImageBitmap(aBitmap);
                            } else {
                                imageView.setImageResource(R.drawable.icon_add_box_default);
                            }
                        }
                    }, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        // Left button closes without setting a result; right button runs the same validation and
        // upload as btn_ok.
        titleBar.setLeftButtonVisible(true);
        titleBar.setTitle(R.string.title_edit_shop);
        titleBar.setRightButtonVisible(true, getString(R.string.btn_finish));
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClick() {
                finish();
            }

            @Override
            public void onRightButtonClick() {
                submitData();
            }

            @Override
            public void onRightLayClick() {

            }

            @Override
            public void onRightButLayClick() {

            }

        });
    }

    /**
     * Opens ShopAddActivity, not this screen, and passes no shop.
     */
    public static void startActivity(Context mContext) {
        Intent it = new Intent();
        it.setClass(mContext, ShopAddActivity.class);
        mContext.startActivity(it);
    }

    /**
     * The shop travels as a Serializable extra under "shopModel", the key initViews reads back.
     */
    public static void startActivity(Context mContext, ShopModel shopModel) {
        Intent it = new Intent();
        it.setClass(mContext, ShopEditActivity.class);
        it.putExtra("shopModel", shopModel);
        mContext.startActivity(it);
    }

    /**
     * Same as above plus "flag", which picks the field focused on open (1 phone, 2 address).
     */
    public static void startActivity(Context mContext, ShopModel shopModel, int flag) {
        Intent it = new Intent();
        it.setClass(mContext, ShopEditActivity.class);
        it.putExtra("shopModel", shopModel);
        it.putExtra("flag", flag);
        mContext.startActivity(it);
    }


    /**
     * 商户图片获取事件，调用拍照或手机相册
     *
     * @param
     */
    public void onUploadImg(View view) {
        // The view is disabled while the dialog is built and enabled again right after show, and
        // once more in each choice callback.
        view.setEnabled(false);
        takImgDialog = new SelectTowDialog(mContext, "选择照片来源", new String[]{"相册", "相机"}, new SelectTowDialog.OnSelectTowListener() {
            @Override
            public void onTow() {
                // If a launcher throws, the exception is only printed and the dismiss below is
                // skipped, so the dialog stays open.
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
        takImgDialog.show();
        view.setEnabled(true);
    }


    /**
     * Holds the listener of the most recently opened type dialog; each click on the type row
     * replaces it.
     */
    ListViewDialog.IResultCallBack callBack;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_shoptype:
            {
                // The chosen name and id update the label, shopModel and the tag together, so what
                // is shown and what is sent agree.
                callBack = new ListViewDialog.IResultCallBack() {
                    @Override
                    public void getData(long id, String name, Dialog chooseCardTypeDialog, int idx) {
                        etShopType.setText(name);
                        // The dialog passes the id as a long. It is narrowed to int to match
                        // shopTypeId, and kept in the tag that submit reads.
                        shopModel.shopTypeId = (int) id;
                        etShopType.setTag(shopModel.shopTypeId);
                        chooseCardTypeDialog.dismiss();
                    }
                };
                KeyValueArrayAdapter adapter = new KeyValueArrayAdapter(mContext,R.layout.listitem_textview
                        ,getResources().getStringArray(R.array.arr_shop_type));
                ListViewDialog lvd = new ListViewDialog(mContext, callBack, adapter);
                lvd.show();
            } break;
            case R.id.et_shop_starttime:
            {
                // The picked time is formatted with the HH:mm pattern and written to shopModel at
                // once; submitData only falls back to the old start time when none was picked.
                TimeDialog.showTimeDialog(mContext, 8, 0, new TimeDialog.OnSelectDateTimeListener() {
                    @Override
                    public void onCheck(long aTime) {
                        shopModel.strStartTime = DateUtil.formatTime(aTime, "HH:mm");
                        etStartTime.setText(shopModel.strStartTime);
                    }
                });
            } break;
            case R.id.et_shopendtime:
            {
                // Same as the start time, but for the closing time, which also falls back to the
                // old value when not picked.
                TimeDialog.showTimeDialog(mContext, 23, 0, new TimeDialog.OnSelectDateTimeListener() {
                    @Override
                    public void onCheck(long aTime) {
                        shopModel.strEndTime = DateUtil.formatTime(aTime, "HH:mm");
                        etEndTime.setText(shopModel.strEndTime);
                    }
                });
            }break;
            // The city is chosen on a separate screen and arrives in onActivityResult under
            // REQUEST_CODE_TAKE_CITY.
            case R.id.et_shopCidy:
                selectCity();
                break;
            case R.id.iv_logo:
                onUploadImg(view);
                break;
            case R.id.btn_ok:
                submitData();
                break;
            default:
                break;
        }
    }

    /**
     * 跳转页面选择城市
     */
    private void selectCity() {
        // SelectCityActivity has to return a Serializable City under "city" with RESULT_OK for the
        // field to change.
        Intent i = new Intent(this, SelectCityActivity.class);
        startActivityForResult(i, REQUEST_CODE_TAKE_CITY);
    }

    /**
     * 上传商户信息
     */
    private void submitData() {
        // Checks run in order name, phone, address, and only the first empty one is reported;
        // traffic and extra info may stay empty.
        if (TextUtils.isEmpty(etShopName.getText())) {
            showToastInfo("商铺名称不能为空！");
        } else if (TextUtils.isEmpty(etPhone.getText())) {
            showToastInfo("商铺电话号码不能为空！");
        } else if (TextUtils.isEmpty(etShopAddr.getText())) {
            showToastInfo("商铺地址不能为空！");
        }  else {
            try {
                // 未重新选择的时间沿用原值
                if (shopModel.strStartTime == null){
                    shopModel.strStartTime = oldShopModel.strStartTime;
                }
                if (shopModel.strEndTime == null){
                    shopModel.strEndTime = oldShopModel.strEndTime;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Text fields are read here at submit time, so edits typed after picking a type or
            // time are still sent.
            shopModel.shopName = etShopName.getText().toString();
            shopModel.address = etShopAddr.getText().toString();
            shopModel.trafficInfo = etTraffio.getText().toString();
            shopModel.attachInfo = etAttach.getText().toString();
            shopModel.linkPhone = etPhone.getText().toString();
            shopModel.city = etShopCidy.getText().toString();

            // The tag goes through its string form, so an id of 3 gives "3" and then 3, which is
            // stored; an id of 0, or text that will not parse, yields 0 and shopTypeId keeps its
            // current value.
            int typeId = Utils.Integer.tryParse(etShopType.getTag().toString(), 0);
            if (typeId != 0)
                shopModel.shopTypeId = typeId;

            //解决图片做空问题
            String path = null;
            // tempFile is set once the album or camera has been chosen, and its file is there only
            // once a picture came back. Then the local path is uploaded under a new name of the
            // current millis plus ".jpg". Without it, no path is sent and the old picture name is
            // kept.
            if (tempFile != null && tempFile.exists()) {
                path = tempFile.getAbsolutePath();
                shopModel.shopPic = System.currentTimeMillis() + ".jpg";
            } else {
                shopModel.shopPic = oldShopModel.shopPic;
            }

            // On success the saved shop replaces the cached account's one. Phone and address are also
            // returned to the caller with RESULT_OK, and the screen closes even when result is
            // false.
            ShopManager.getInstance().addShop(shopModel, false, path, new UINotifyListener<Boolean>() {
                // Shows the loading mark in the title bar; onSucceed hides it again.
                @Override
                public void onPreExecute() {
                    super.onPreExecute();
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
                    titleBar.setRightLodingVisible(false, true);
                    if (result) {
                        showToastInfo("恭喜您，店铺修改成功！");
                        // The saved shop becomes the cached one, so the next view and edit start from it.
                        shopModel.startTime = shopModel.strStartTime;
                        shopModel.endTime = shopModel.strEndTime;
                        LocalAccountManager.getInstance().shopModel = shopModel;
                    }
                    
                    // These two lines run whether result is true or false, so the cached shop, old
                    // or new, takes the phone and address now in the form.
                    LocalAccountManager.getInstance().shopModel.linkPhone = etPhone.getText().toString();
                    LocalAccountManager.getInstance().shopModel.address = etShopAddr.getText().toString();
                    
                    // The caller gets the entered phone and address under the keys "phone" and
                    // "address".
                    Intent mIntent = new Intent();
                    mIntent.putExtra("phone", etPhone.getText().toString());
                    mIntent.putExtra("address", etShopAddr.getText().toString());
    				setResult(RESULT_OK, mIntent);
                    finish();
                }
            });
        }

    }

    // 商户图片存储文件
    private File tempFile;

    /**
     * 从相册选择图像
     *
     * @throws Exception
     */
    public void takeImg() throws Exception {
        // ACTION_PICK over external images, with an output file and crop extras, so the picked
        // image is expected to come back as a square file in tempFile.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        String root = AppHelper.getImgCacheDir();
        // The target file sits in the image cache directory, under a new millisecond name, so a
        // picture from an earlier pick is never taken for this one.
        tempFile = new File(root + System.currentTimeMillis() + ".jpg");

        // The picker is told to write into tempFile; onActivityResult and submitData then test
        // that file's existence to know a picture arrived.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));

        // Requests a 1:1 crop with an output size of 190 by 190, the same values
        // getCropImageIntent uses for camera shots.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 190);
        intent.putExtra("outputY", 190);
        startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
    }

    /**
     * 拍照
     *
     * @throws Exception
     */
    private void startCamrae() throws Exception {

        // Camera capture writes the full photo to a new tempFile; it is cropped in a second step
        // before being shown.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String root = AppHelper.getImgCacheDir();
        tempFile = new File(root + System.currentTimeMillis() + ".jpg");
        Uri outputFileUri = Uri.fromFile(tempFile);
        // Orientation 0 is passed to the camera, and EXTRA_OUTPUT makes it write to the file
        // instead of returning a thumbnail.
        intent.putExtra(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        startActivityForResult(intent, REQUEST_CODE_CAPTURE_PICTURE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results fall through with no change, so tempFile may name a file
        // that was never written.
        if (resultCode == RESULT_OK) {

            if (requestCode == REQUEST_CODE_TAKE_PICTURE) {
                // The album result is shown only when the picker both answered and wrote tempFile;
                // otherwise a toast asks the user to try again.
                if (data != null) {

                    if (tempFile != null && tempFile.exists()) { // 避免有时候选择相机后返回而导致的程序崩溃
                        imageView.setImageURI(Uri.fromFile(tempFile));
                    } else {
                        Toast.makeText(this, "获取照片失败,重新获取！", Toast.LENGTH_LONG).show();
                    }
                }

            } else if (requestCode == REQUEST_CODE_CAPTURE_PICTURE) {
                // The photo just written to tempFile is sent to the crop screen, whose answer
                // comes back under REQUEST_CODE_CAPTURE_PICTURE_CROP.
                Intent intent = getCropImageIntent(Uri.fromFile(tempFile));
                startActivityForResult(intent, REQUEST_CODE_CAPTURE_PICTURE_CROP);

            } else if (requestCode == REQUEST_CODE_CAPTURE_PICTURE_CROP) {
                // The crop returns a bitmap in the "data" extra because of return-data; saving it
                // over tempFile replaces the full photo with the cropped one that submitData
                // uploads.
                Bitmap b = data.getParcelableExtra("data");
                ImageUtil.saveImag2(tempFile.getAbsolutePath(), b, Bitmap.CompressFormat.JPEG);

                imageView.setImageURI(Uri.fromFile(tempFile));
            }else if(requestCode == REQUEST_CODE_TAKE_CITY){
            		// The city name is written to shopModel and to the field; submitData later
            		// reads the field again, so both hold the same value.
            		selectedCity = (City) data.getSerializableExtra("city");
            		System.out.print(selectedCity.getCity());
            		shopModel.city = selectedCity.getCity();
            		etShopCidy.setText(selectedCity.getCity());
            }
        }
    }

    /**
     * Builds the crop intent for the camera path with a 1:1 aspect, 190 by 190 output and
     * return-data set, so the result carries a bitmap rather than a file.
     */
    protected static Intent getCropImageIntent(Uri photoUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(photoUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 190);
        intent.putExtra("outputY", 190);
        intent.putExtra("return-data", true);
        return intent;
    }

}
