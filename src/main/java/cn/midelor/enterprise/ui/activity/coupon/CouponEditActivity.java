/*
 * Lets a user edit an existing coupon passed in through the "couponModel" extra, fill the form
 * from it, and save it back through CouponManager.CouponCURD. It also lets a manager send the
 * coupon for approval or reject it through verifyCoupon. The use days, use hours and use
 * explanation each come from a string array of "id|title" entries. Each keeps a model list, a set
 * of chosen ids, an adapter and a HashSet of picked items, which its SelectItemDialog listener
 * replaces. A picture picked from the album or camera goes into tempFile, which submitData uploads
 * when it exists. The isControl flag keeps the edit button from sending twice.
 */
package cn.midelor.enterprise.ui.activity.coupon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.midelor.enterprise.bussiness.enums.CouponStatusEnum;
import cn.midelor.enterprise.bussiness.enums.CouponType;
import cn.midelor.enterprise.bussiness.enums.UserRole;
import cn.midelor.enterprise.bussiness.logica.account.LocalAccountManager;
import cn.midelor.enterprise.bussiness.logica.coupon.CouponManager;
import cn.midelor.enterprise.bussiness.logica.order.OrderManager;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.CouponModel;
import cn.midelor.enterprise.bussiness.model.SelectListModel;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.TemplateActivity;
import cn.midelor.enterprise.ui.activity.shop.ShopAddActivity;
import cn.midelor.enterprise.ui.adapter.ListSelectAdapter;
import cn.midelor.enterprise.ui.widget.DialogInfo;
import cn.midelor.enterprise.ui.widget.ImageCache.ImageCache;
import cn.midelor.enterprise.ui.widget.SelectItemDialog;
import cn.midelor.enterprise.ui.widget.SelectTowDialog;
import cn.midelor.enterprise.ui.widget.TitleBar;
import cn.midelor.enterprise.utils.AppHelper;
import cn.midelor.enterprise.utils.DateUtil;
import cn.midelor.enterprise.utils.DialogHelper;
import cn.midelor.enterprise.utils.ImageUtil;
import cn.midelor.enterprise.utils.NetworkUtils;
import cn.midelor.enterprise.utils.ToastHelper;
import cn.midelor.enterprise.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 编辑优惠劵
 */
public class CouponEditActivity extends TemplateActivity implements View.OnClickListener, DialogInfo.OnSubmitCouponListener {

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
     * the album, camera, crop and shop-phone results apart.
     */
    public static final int REQUEST_CODE_TAKE_PICTURE = 0x1001;

    public static final int REQUEST_CODE_CAPTURE_PICTURE = 0x1002;
    /***剪切*****/
    public static final int REQUEST_CODE_CAPTURE_PICTURE_CROP = 0x1003;
    /**
     * Shows the coupon end date as yyyy-MM-dd; clicking it opens the date picker, and initData
     * sends its text as strEndDate.
     */
    private TextView etValidDays;

    //提交商家手机
    public static final int REQUEST_PHONE = 0x1004;

    public static final int REQUEST_ADRREE = 0x1005;

    private ImageView ivImg;
    private ImageView ivCouponCheckEdit;
    private EditText etCouponTitle;

    private EditText etCouponMoney;

    private EditText etCouponNumber;

    private LinearLayout llCouponGiveCondition;

    private ImageView ivCouponGiveCondition;

    /**
     * Shows the chosen use-day titles followed by the custom text; the use-days dialog listener
     * rewrites it through executeDialogRest.
     */
    private TextView tvCouponUseDays;

    private EditText etMinAmount;

    private Context mContext;

    private LinearLayout llCouponPress;

    private Button btnCouponPress;

    private Button btnAdd;

    private ImageView icVouchersArrowPhone;
    private ImageView icVouchersArrowAddrees;

    private Button btnOverrule;

    /**
     * Shows the chosen use-explanation titles followed by the custom text, built the same way as
     * the use days.
     */
    private TextView tvOtherLimt;

    private TextView tvUseHours;

    private RelativeLayout rlAddress;

    private TextView etAddress;

    private EditText etIssueX;

    private EditText etissueY;

    private RelativeLayout rlPhone;

    private TextView etLinkphone;

    private int width;

    /**
     * Guards the edit button against double submission. It is cleared when a submit starts and set
     * again on a missing network, on a form that misses a required field, or on an error that
     * carries a non-null message.
     */
    private boolean isControl = true;


    /**
     * Handler passed to every SelectItemDialog.show call; it resets a selection list when the
     * dialog posts what 1 or 2, and any other value is ignored.
     */
    private Handler mHandler = new Handler() {


        public void handleMessage(Message msg) {


            switch (msg.what) {

                // Clears the chosen use-day ids and unchecks every day item except the one with id
                // 1, which keeps its check state, then refreshes the days adapter.
                case 1:


                    couponUseDayIds.clear();
                    for (SelectListModel s : sModels) {

                        if (s.id != 1) {

                            s.isCheck = false;
                        }

                    }

                    listSelectadapter.setList(sModels);
                    break;


                // Same reset for use hours: the id set is emptied and every hour item except id 4
                // is unchecked before the hours adapter is refreshed.
                case 2:
                    useHoursIds.clear();
                    for (SelectListModel s : useHours) {

                        if (s.id != 4) {
                            s.isCheck = false;
                        }

                    }

                    listSelectadapter3.setList(useHours);


                    break;

                default:
                    break;
            }

            super.handleMessage(msg);
        }


    };


    /**
     * Builds the form from the coupon in the intent; couponModel must be read before initViews,
     * which reads it throughout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_coupon_3);
        mContext = this;
        couponModel = (CouponModel) getIntent().getSerializableExtra("couponModel");
        // Saved before anything else touches couponPic, because getTempFile overwrites
        // couponModel.couponPic with a new file name as soon as the album or camera is opened.
        storedPic = couponModel.couponPic;

        // The coupon is always tied to the logged-in user's shop, whatever shopId the passed model
        // had.
        couponModel.shopId = LocalAccountManager.getInstance().getLoggedUser().shopId;

        initViews();

        WindowManager winMgr = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        Display display = winMgr.getDefaultDisplay();

        width = display.getWidth();

    }

    /**
     * The three list builders must run first: the label code below passes sModels,
     * useExplainModels and useHours to StringToStringbufferValue, which also fills the matching id
     * sets that the dialogs later read.
     */
    private void initViews() {
        initUseDaysData();
        intUseTimes();
        initUseExpain();

        getViewById(R.id.rl_coupon_useDays_edit).setOnClickListener(this);
        getViewById(R.id.ll_coupon_useHours_title_edit).setOnClickListener(this);
        getViewById(R.id.ll_use_explain_edit).setOnClickListener(this);
        getViewById(R.id.rl_couponMoney_edit_click_01).setOnClickListener(this);
        getViewById(R.id.rl_couponMoney_edit_click_02).setOnClickListener(this);
        getViewById(R.id.rl_couponMoney_edit_click_03).setOnClickListener(this);
        getViewById(R.id.rl_couponMoney_edit_click_04).setOnClickListener(this);
        getViewById(R.id.tv_coupon_issueX_edit_click).setOnClickListener(this);
        getViewById(R.id.tv_coupon_issueY_edit_click).setOnClickListener(this);

        llCouponPress = (LinearLayout) getViewById(R.id.ll_couponPress);
        // The approval block is shown only to users whose role is approve; for everyone else it
        // keeps the layout's visibility.
        if (LocalAccountManager.getInstance().getLoggedUser().role == UserRole.approve) {
            llCouponPress.setVisibility(View.VISIBLE);
        }

        //使用日期
        tvCouponUseDays = (TextView) getViewById(R.id.tv_coupon_useDays_edit);
        // Label text is the titles of the stored ids, then a comma only when custom text also
        // exists, then the custom text. For example, ids "2,5" with custom text "abc" give
        // "title2,title5,abc", and the same ids with no custom text give "title2,title5".
        String setTextValue = "";
        if (!TextUtils.isEmpty(couponModel.useDays) && !TextUtils.isEmpty(couponModel.useDaysDefined)) {
            setTextValue = StringToStringbufferValue(couponModel.useDays, sModels).toString() + ",";
        } else if (!TextUtils.isEmpty(couponModel.useDays)) {
            setTextValue = StringToStringbufferValue(couponModel.useDays, sModels).toString();
        }

        // A missing custom text becomes "", so the concatenation below does not print "null" and
        // the dialog later gets a non-null default.
        if (TextUtils.isEmpty(couponModel.useDaysDefined)) {
            couponModel.useDaysDefined = "";
        }

        tvCouponUseDays.setText(setTextValue + couponModel.useDaysDefined);

        //优惠券使用说明


        tvOtherLimt = (TextView) getViewById(R.id.tv_otherLimt_edit);

        String setTextOtherLimtValue = "";
        if (!TextUtils.isEmpty(couponModel.otherLimt) && !TextUtils.isEmpty(couponModel.otherLimtDefined)) {
            setTextOtherLimtValue = StringToStringbufferValue(couponModel.otherLimt, useExplainModels).toString() + ",";
        } else if (!TextUtils.isEmpty(couponModel.otherLimt)) {
            setTextOtherLimtValue = StringToStringbufferValue(couponModel.otherLimt, useExplainModels).toString();
        }

        if (TextUtils.isEmpty(couponModel.otherLimtDefined)) {
            couponModel.otherLimtDefined = "";
        }

        tvOtherLimt.setText(setTextOtherLimtValue + couponModel.otherLimtDefined);


        tvUseHours = (TextView) getViewById(R.id.tv_coupon_useHours_edit);

        String setTextUserHiursValue = "";

        if (!TextUtils.isEmpty(couponModel.useHours) && !TextUtils.isEmpty(couponModel.useHoursDefined)) {

            setTextUserHiursValue = StringToStringbufferValue(couponModel.useHours, useHours).toString() + ",";


        } else if (!TextUtils.isEmpty(couponModel.useHours)) {
            setTextUserHiursValue = StringToStringbufferValue(couponModel.useHours, useHours).toString();
        }

        if (TextUtils.isEmpty(couponModel.useHoursDefined)) {
            couponModel.useHoursDefined = "";
        }

        tvUseHours.setText(setTextUserHiursValue + couponModel.useHoursDefined);


        getViewById(R.id.ll_edit_img).setOnClickListener(this);
        ivImg = (ImageView) getViewById(R.id.iv_img_edit);
        ivImg.setOnClickListener(this);

        // The picture loads asynchronously through imageCache; a null bitmap in the callback falls
        // back to the default coupon drawable, and a thrown exception is only printed.
        if (couponModel.couponPic != null) {

            try {
                imageCache.loadBitmap(couponModel.couponPic, new ImageCache
                        .OnImageLoadCompleteCallback() {
                    @Override
                    public void onImageLoadComplete(Object aKey, Bitmap aBitmap) {
                        if (aBitmap != null) {
                            ivImg.setImageBitmap(aBitmap);
                        } else {
                            ivImg.setImageResource(R.drawable.n_icon_vouchers3);
                        }

                    }
                }, 1);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        etCouponTitle = (EditText) getViewById(R.id.et_couponTitle_edit);
        etCouponTitle.setText(couponModel.couponName);

        etCouponMoney = (EditText) getViewById(R.id.et_couponMoney_edit);
        // The stored amount is an int formatted for display; initData converts the edited text
        // back through OrderManager.getMoney and tryParse.
        etCouponMoney.setText(DateUtil.formatMoneyByInt(couponModel.discount));

        etCouponNumber = (EditText) getViewById(R.id.et_couponNumber_edit);

        // A count of -1 is shown as "无限". On save that text does not parse, so tryParse falls back
        // to its default of -1 and the unlimited value round-trips.
        if (couponModel.couponCount == -1) {
            etCouponNumber.setText("无限");
        } else {
            etCouponNumber.setText(String.valueOf(couponModel.couponCount));
        }


        llCouponGiveCondition = (LinearLayout) getViewById(R.id.ll_coupon_give_condition_edit);
        ivCouponGiveCondition = (ImageView) getViewById(R.id.iv_coupon_give_condition_edit);

        etIssueX = (EditText) getViewById(R.id.et_coupon_issueX_edit);
        etissueY = (EditText) getViewById(R.id.et_coupon_issueY_edit);


        // The give-condition row and its X and Y fields appear only for COUPON_GIVE coupons;
        // initData also reads them only for that type.
        if (couponModel.issueReceive == CouponType.COUPON_GIVE.getValue().intValue()) {


            llCouponGiveCondition.setVisibility(View.VISIBLE);
            ivCouponGiveCondition.setVisibility(View.VISIBLE);
            etIssueX.setText(DateUtil.formatMoneyByInt(couponModel.issueX));

            // A null issueY is shown as "0". If the field is left empty instead, initData stores
            // the tryParse fallback of 1.
            if (couponModel.issueY != null) {
                etissueY.setText(String.valueOf(couponModel.issueY));
            } else {
                etissueY.setText("0");
            }

        } else {
            llCouponGiveCondition.setVisibility(View.GONE);
            ivCouponGiveCondition.setVisibility(View.GONE);
        }

        etMinAmount = (EditText) getViewById(R.id.et_minAmount_edit);
        etMinAmount.setText(DateUtil.formatMoneyByInt(couponModel.minAmount));

        etValidDays = (TextView) getViewById(R.id.et_validDays_edit);
        etValidDays.setText(DateUtil.formatDate(couponModel.endDate, "yyyy-MM-dd"));
        etValidDays.setOnClickListener(this);

        ivCouponCheckEdit = (ImageView) getViewById(R.id.iv_coupon_check_edit);

        //审核
        if (couponModel.couponStatus != null) {

            if (couponModel.couponStatus.equals(CouponStatusEnum.WAIT.getValue())) {  //待审核
                ivCouponCheckEdit.setBackgroundResource(R.drawable.n_icon_ok);

            } else if (couponModel.couponStatus.equals(CouponStatusEnum.NOPASS.getValue())) {//不通过
                ivCouponCheckEdit.setBackgroundResource(R.drawable.n_icon_not);

            } else if (couponModel.couponStatus.equals(CouponStatusEnum.OVERDUE.getValue())) {//已过期
                ivCouponCheckEdit.setBackgroundResource(R.drawable.n_icon_failure);
            }


        }

        //提交审核,修改
        btnAdd = (Button) getViewById(R.id.btn_edit);
        //提交审核
        btnCouponPress = (Button) getViewById(R.id.btn_couponPress);
        //驳回
        btnOverrule = (Button) getViewById(R.id.btn_overrule);

        // Managers see the approve and reject buttons in place of the plain edit button.
        if (LocalAccountManager.getInstance().isManager()) {

            btnCouponPress.setVisibility(View.VISIBLE);

            btnOverrule.setVisibility(View.VISIBLE);

            btnAdd.setVisibility(View.GONE);
        }

        btnCouponPress.setOnClickListener(this);

        btnOverrule.setOnClickListener(this);

        btnAdd.setOnClickListener(this);


        //电话号码
        rlAddress = (RelativeLayout) getViewById(R.id.rl_address);

        rlPhone = (RelativeLayout) getViewById(R.id.rl_phone);
        rlPhone.setOnClickListener(this);

        etLinkphone = (TextView) getViewById(R.id.et_linkphone_edit);
        // Phone and address come from the logged-in shop model, not from the coupon; changing the
        // phone goes through ShopAddActivity.
        etLinkphone.setText(LocalAccountManager.getInstance().shopModel.linkPhone);

        etAddress = (TextView) getViewById(R.id.et_address_edit);
        etAddress.setText(LocalAccountManager.getInstance().shopModel.address);

        icVouchersArrowPhone = (ImageView) getViewById(R.id.ic_vouchers_arrow_phone);
        icVouchersArrowAddrees = (ImageView) getViewById(R.id.ic_vouchers_arrow_addrees);
        // Only the phone arrow is shown to managers; the address arrow keeps its layout
        // visibility.
        if (LocalAccountManager.getInstance().isManager()) {
            icVouchersArrowPhone.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Shared buffer returned by StringToStringbufferValue. Each non-empty call replaces it, so a
     * caller must use the result before the next call.
     */
    StringBuffer mBuffer;

    /**
     * Turns a comma-separated id string into a comma-joined title string and records the ids in
     * the set that belongs to the given list. Titles follow the list's order, not the order of the
     * input. A piece matches an item when the piece ends with the item's id digits. For example,
     * "5,2" over ids 1 to 7 gives "title2,title5". Callers pass only non-empty values; an empty
     * one returns whatever the buffer already held.
     */
    public StringBuffer StringToStringbufferValue(String value, ArrayList<SelectListModel> hint) {


        if (value != null && value.length() > 0) {

            mBuffer = new StringBuffer();


            String[] cArray = value.split("\\,");

            for (SelectListModel s : hint) {
                for (String cc : cArray) {


                    if (cc.endsWith("" + s.id)) {

                        mBuffer.append(s.title);
                        mBuffer.append(",");

                    }


                }
            }


            // Each piece goes into the id set matching the list; a piece that is not an integer is
            // stored as id 0.
            for (String string : cArray) {

                // ArrayList.equals compares contents, so the set is chosen by checking the lists
                // in this order: days first, then hours, then explanations.
                if (hint.equals(sModels)) {
                    couponUseDayIds.add(Utils.Integer.isInteger(string) ? Integer.parseInt(string) : 0);

                } else if (hint.equals(useHours)) {
                    useHoursIds.add(Utils.Integer.isInteger(string) ? Integer.parseInt(string) : 0);
                } else if (hint.equals(useExplainModels)) {
                    useExplainids.add(Utils.Integer.isInteger(string) ? Integer.parseInt(string) : 0);
                }
            }

            // Drops the trailing comma left after the last appended title.
            if (mBuffer != null && mBuffer.length() > 0) {
                mBuffer.deleteCharAt(mBuffer.length() - 1);

            }


        }


        return mBuffer;
    }

    /**
     * Launches the editor with the coupon as a Serializable extra under "couponModel", the key
     * onCreate reads back.
     */
    public static void startActivity(Context mContext, CouponModel couponModel) {

        Intent it = new Intent();
        it.setClass(mContext, CouponEditActivity.class);
        it.putExtra("couponModel", couponModel);
        mContext.startActivity(it);
    }

    private CouponModel couponModel;

    @Override
    public void onClick(View view) {


        // The plain rows only move focus into their EditText, so tapping anywhere on the row edits
        // the field.
        switch (view.getId()) {
            case R.id.rl_phone:


                // Only managers may open the shop editor to change the phone. The result arrives
                // in onActivityResult under REQUEST_PHONE with a "phone" extra.
                if (LocalAccountManager.getInstance().isManager()) {


                    Intent it = new Intent(mContext, ShopAddActivity.class);
                    it.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isAuth", true);
                    bundle.putSerializable("shopModel", LocalAccountManager.getInstance().shopModel);
                    bundle.putInt("flag", 1);

                    it.putExtra("bundle", bundle);


                    startActivityForResult(it, REQUEST_PHONE);


                } else {
                    showToastInfo("管理员才能修改电话");
                }


                break;
            case R.id.iv_img_edit:
            case R.id.ll_edit_img:
                onUploadImg(view);
                break;

            case R.id.rl_couponMoney_edit_click_01:

                etCouponTitle.requestFocus();
                break;

            case R.id.rl_couponMoney_edit_click_02:

                etCouponMoney.requestFocus();
                break;

            case R.id.tv_coupon_issueX_edit_click:

                etIssueX.requestFocus();
                break;

            case R.id.tv_coupon_issueY_edit_click:

                etissueY.requestFocus();
                break;


            case R.id.rl_couponMoney_edit_click_03:

                etMinAmount.requestFocus();
                break;

            case R.id.rl_couponMoney_edit_click_04:

                etCouponNumber.requestFocus();
                break;


            case R.id.et_validDays_edit:


                etValidDays.requestFocus();
                etValidDays.requestFocusFromTouch();
                // Focus is taken before the picker opens so the date field is the active view
                // while choosing.
                showDatetimeDialog(etValidDays);
                break;

            case R.id.rl_coupon_useDays_edit:  //选择使用日期
                onSelectUseDays(view);
                break;

            case R.id.ll_coupon_useHours_title_edit: //选择使用时段
                onSelectUseTimes();
                break;

            case R.id.ll_use_explain_edit: //使用说明
                onSelectUseExplain();
                break;

            // The edit button checks the network first and then isControl. The flag is cleared
            // before submitData runs, so repeated taps during a save are ignored.
            case R.id.btn_edit:

                if (!NetworkUtils.isNetWorkValid(this)) {
                    isControl = true;

                    ToastHelper.showInfo("连接不可用，请检查你网络连接!");
                } else {

                    if (isControl) {
                        isControl = false;

                        submitData();
                    }

                }

                break;
            // Approve marks the coupon WAIT and submits directly, with neither the network check
            // nor the isControl guard of the edit button.
            case R.id.btn_couponPress:

                couponModel.couponStatus = CouponStatusEnum.WAIT.getValue();
                submitData();
                break;

            // Rejection only asks for confirmation here; the confirm button calls
            // onSubmitCouponListenerOk through the listener set below.
            case R.id.btn_overrule:  //驳回
                DialogInfo dialogInfo = new DialogInfo(mContext, "提示框", "确定要取消优惠劵？", "确定", 7, null, null);
                DialogHelper.resize(this, dialogInfo);
                dialogInfo.setmOnSubmitCouponListener(this);
                dialogInfo.show();
                break;
        }
    }

    /**
     * Validates in order: title, give condition (for COUPON_GIVE only), discount, minimum amount,
     * end date. Each valid field is written into couponModel as it is reached, so a failure part
     * way leaves the earlier fields already changed. The method returns true only when every check
     * passes, and it shows a toast for the first missing field.
     */
    private boolean initData() {

        boolean isSubmit = false;

        if (TextUtils.isEmpty(etCouponTitle.getText())) {
            showToastInfo("请输入优惠券标题！");
        } else {
            couponModel.couponName = etCouponTitle.getText().toString();

            if (couponModel.issueReceive.intValue() == CouponType.COUPON_GIVE.getValue().intValue()) {

                if (TextUtils.isEmpty(etIssueX.getText())) {

                    showToastInfo("请输入赠送条件！");
                    etIssueX.setFocusable(true);
                    etIssueX.requestFocus();
                    return isSubmit;
                } else {

                    // Money text is converted by OrderManager.getMoney and parsed to an int, with
                    // 0 when it does not parse.
                    couponModel.issueX = Utils.Integer.tryParse(OrderManager.getInstance().
                            getMoney(etIssueX.getText().toString()), 0);

                    couponModel.issueY = Utils.Integer.tryParse(etissueY.getText().toString(), 1);

                }

            }

            if (TextUtils.isEmpty(etCouponMoney.getText())) {
                showToastInfo("请输入优惠券优惠额度！");
            } else {

                couponModel.discount = Utils.Integer.tryParse(OrderManager.getInstance().
                        getMoney(etCouponMoney.getText().toString()), 0);


                // Any count that does not parse, including "无限", is stored as -1.
                couponModel.couponCount = Utils.Integer.tryParse(etCouponNumber.getText().toString(), -1);

                if (TextUtils.isEmpty(etMinAmount.getText().toString())) {
                    showToastInfo("请输入使用条件！");
                    etMinAmount.setFocusable(true);
                    etMinAmount.requestFocus();
                } else {

                    couponModel.minAmount = Utils.Integer.tryParse(OrderManager.getInstance().
                            getMoney(etMinAmount.getText().toString()), 0);

                    if (TextUtils.isEmpty(etValidDays.getText().toString())) {
                        showToastInfo("请输入截止日期！");
                        etValidDays.setFocusable(true);
                        etValidDays.requestFocus();
                    } else {
                        couponModel.strEndDate = etValidDays.getText().toString();
                        isSubmit = true;
                    }
                }
            }
        }

        return isSubmit;
    }


    /**
     * Fills couponModel from the form and sends it with the optional picture path. When validation
     * fails, isControl is set again so the edit button works on the next tap.
     */
    private void submitData() {

        if (initData()) {
            // A picture is sent only once the album or camera has given one. Otherwise none is
            // sent and the coupon keeps the picture it had.
            if (tempFile != null && tempFile.exists()) {
                path = tempFile.getAbsolutePath();
            } else {
                path = null;
                couponModel.couponPic = storedPic;
            }

            CouponManager.getInstance().CouponCURD(couponModel, false, path, new UINotifyListener<Boolean>() {
                @Override
                public void onError(final Object object) {
                    super.onError(object);
                    if (object != null) {
                        isControl = true;
                        showToastInfo(object.toString());
                    }
                    // The loading dialog is closed on every error, whether or not a message came
                    // back.
                    dismissLoading();
                }

                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                    showLoading(false, "保存中...");
                }

                @Override
                public void onPostExecute() {
                    super.onPostExecute();
                }

                @Override
                public void onSucceed(Boolean result) {
                    super.onSucceed(result);


                    dismissLoading();

                    // Only a true result returns RESULT_OK and closes the screen. A false result
                    // just closes the loading dialog.
                    if (result) {
                        ToastHelper.showInfo("修改优惠券成功!");

                        Intent mIntent = new Intent();
                        setResult(RESULT_OK, mIntent);
                        finish();
                    }

                }
            });


        } else {
            isControl = true;
        }

    }

    /**
     * Stores the use days returned by executeDialogRest, which is also given the id set and label
     * to work with. It also stores the custom text and keeps the dialog's picked items, so the
     * next opening starts from them.
     */
    private SelectItemDialog.OnButtonListener onListeDialoglistener = new SelectItemDialog.OnButtonListener() {
        @Override
        public void onOK(HashSet<SelectListModel> temData, String addContent) {

            couponModel.useDays = SelectItemDialog.executeDialogRest(temData, addContent, couponUseDayIds, tvCouponUseDays);

            couponModel.useDaysDefined = addContent;

            postData = temData;

        }

        @Override
        public void onCancel() {
        }
    };


    ListSelectAdapter listSelectadapter;

    ArrayList<SelectListModel> sModels;

    /**
     * Ids of the chosen use days; it is filled from the stored value, read when the dialog opens,
     * and cleared by the handler's what 1.
     */
    Set<Integer> couponUseDayIds = new HashSet<Integer>();

    /**
     * 初始化使用日期
     */
    private void initUseDaysData() {

        sModels = new ArrayList<SelectListModel>();
        String[] tempPitems = getResources().getStringArray(R.array.arr_time_frame);
        for (int i = 0; i < tempPitems.length; i++) {

            SelectListModel sModel = new SelectListModel();
            String s[] = tempPitems[i].split("\\|");
            sModel.id = Utils.Integer.tryParse(s[0], 0);
            sModel.title = s[1];
            sModels.add(sModel);
        }

        listSelectadapter = new ListSelectAdapter(mContext, postData);
    }

    /**
     * Before each dialog opening, checks the items whose id is in the chosen set and adds them to
     * postData. Items outside the set keep their previous check state. With no chosen ids, every
     * item is unchecked.
     */
    private void initUseDayAdapter() {


        if (couponUseDayIds.size() > 0) {

            for (SelectListModel s : sModels) {

                for (int id : couponUseDayIds) {

                    if (id == s.id) {
                        s.isCheck = true;
                        postData.add(s);
                    }
                }
            }

        } else {


            for (SelectListModel s : sModels) {

                s.isCheck = false;
            }
        }

        listSelectadapter.setList(sModels);
    }


    /**
     * Picked use-day items handed to the dialog; the days listener replaces this set on OK.
     */
    HashSet<SelectListModel> postData = new HashSet<SelectListModel>();

    /**
     * Refreshes the check marks before showing the dialog, with the current picks, the saved
     * custom text and the shared handler.
     */
    public void onSelectUseDays(View v) {

        initUseDayAdapter();
        SelectItemDialog.show(mContext, "选择使用日期", listSelectadapter, onListeDialoglistener, postData, couponModel.useDaysDefined, mHandler);
    }

    private ListSelectAdapter listSelectadapter2;
    private ArrayList<SelectListModel> useExplainModels;
    /**
     * Ids of the chosen use explanations, filled by StringToStringbufferValue and read by
     * initUseExpainDataAdapter.
     */
    Set<Integer> useExplainids = new HashSet<Integer>();

    HashSet<SelectListModel> postData1 = new HashSet<SelectListModel>();

    /**
     * Builds the use-explanation list from its "id|title" array the same way as the use days; each
     * entry needs a "|".
     */
    private void initUseExpain() {
        useExplainModels = new ArrayList<SelectListModel>();
        String[] tempPitems = getResources().getStringArray(R.array.arr_coupon_use_explain);
        for (int i = 0; i < tempPitems.length; i++) {

            SelectListModel sModel = new SelectListModel();
            String s[] = tempPitems[i].split("\\|");
            sModel.id = Utils.Integer.tryParse(s[0], 0);
            sModel.title = s[1];
            useExplainModels.add(sModel);
        }

        listSelectadapter2 = new ListSelectAdapter(mContext, postData1);
    }

    /**
     * Same check marking as the use days, against useExplainids and postData1.
     */
    private void initUseExpainDataAdapter() {

        if (useExplainids.size() > 0) {

            for (SelectListModel s : useExplainModels) {

                for (int id : useExplainids) {

                    if (id == s.id) {
                        s.isCheck = true;
                        postData1.add(s);
                    }
                }
            }


        } else {
            for (SelectListModel s : useExplainModels) {
                s.isCheck = false;
            }
        }

        listSelectadapter2.setList(useExplainModels);
    }

    public void onSelectUseExplain() {
        initUseExpainDataAdapter();
        SelectItemDialog.show(mContext, "选择使用说明", listSelectadapter2, onListeDialoglistener2,
                postData1, couponModel.otherLimtDefined, mHandler);
    }

    /**
     * On OK, stores the explanation ids returned by executeDialogRest into otherLimt and the
     * custom text into otherLimtDefined, and keeps the picked items for the next opening.
     */
    private SelectItemDialog.OnButtonListener onListeDialoglistener2 = new SelectItemDialog.OnButtonListener() {
        @Override
        public void onOK(HashSet<SelectListModel> temData, String addContent) {

            couponModel.otherLimt = SelectItemDialog.executeDialogRest(temData, addContent, useExplainids, tvOtherLimt);

            couponModel.otherLimtDefined = addContent;

            postData1 = temData;

        }

        @Override
        public void onCancel() {
        }
    };

    private ListSelectAdapter listSelectadapter3;
    private ArrayList<SelectListModel> useHours;
    private Set<Integer> useHoursIds = new HashSet<Integer>();

    /**
     * 初始化使用时间段
     */
    private void intUseTimes() {


        useHours = new ArrayList<SelectListModel>();
        String[] tempPitems = getResources().getStringArray(R.array.arr_coupon_use_time);
        for (int i = 0; i < tempPitems.length; i++) {
            SelectListModel sModel = new SelectListModel();
            String s[] = tempPitems[i].split("\\|");
            sModel.id = Utils.Integer.tryParse(s[0], 0);
            sModel.title = s[1];

            useHours.add(sModel);
        }
        listSelectadapter3 = new ListSelectAdapter(mContext, postData2);
    }

    /**
     * Same check marking as the use days, against useHoursIds and postData2.
     */
    private void intUseTimesAdapter() {

        if (useHoursIds.size() > 0) {
            for (SelectListModel s : useHours) {
                for (int id : useHoursIds) {
                    if (id == s.id) {
                        s.isCheck = true;
                        postData2.add(s);
                    }
                }
            }
        } else {

            for (SelectListModel s : useHours) {

                s.isCheck = false;
            }
        }
        listSelectadapter3.setList(useHours);
    }

    HashSet<SelectListModel> postData2 = new HashSet<SelectListModel>();


    public void onSelectUseTimes() {
        intUseTimesAdapter();
        SelectItemDialog.show(mContext, "选择使用时段", listSelectadapter3, onListeDialoglistener3,
                postData2, couponModel.useHoursDefined, mHandler);
    }

    /**
     * On OK, stores the hour ids returned by executeDialogRest into useHours and the custom text
     * into useHoursDefined, and keeps the picked items.
     */
    private SelectItemDialog.OnButtonListener onListeDialoglistener3 = new SelectItemDialog.OnButtonListener() {
        @Override
        public void onOK(HashSet<SelectListModel> tempData, String addContent) {

            couponModel.useHours = SelectItemDialog.executeDialogRest(tempData, addContent, useHoursIds, tvUseHours);
            couponModel.useHoursDefined = addContent;

            postData2 = tempData;

        }

        @Override
        public void onCancel() {

        }
    };


    private SelectTowDialog takImgDialog;

    /**
     * Offers the album (onTow) or the camera (onOne). The view is disabled while the dialog is
     * built and enabled again right after show, and again when an option is chosen.
     */
    public void onUploadImg(final View view) {
        view.setEnabled(false);
        takImgDialog = new SelectTowDialog(mContext, "选择照片来源", new String[]{"相册", "相机"}, new SelectTowDialog.OnSelectTowListener() {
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

    /**
     * The picture file to upload. getTempFile sets it before the album or camera opens, and the
     * album result points it at the picked file or a rescaled copy.
     */
    private File tempFile;

    /** The picture the coupon had when the screen opened; kept when no new one is picked. */
    private String storedPic;

    /**
     * Path sent with the save; set only in submitData. The album branch below uses its own local
     * path.
     */
    String path = null;

    /**
     * Only RESULT_OK results are handled, and each one first closes the source dialog if it is
     * still open.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            if (takImgDialog != null) {
                takImgDialog.dismiss();
            }

            if (requestCode == REQUEST_CODE_TAKE_PICTURE) {


                // A missing intent means no picture came back, so tempFile stays as getTempFile
                // left it.
                if (data == null) {
                    return;
                }

                // tempFile now names the picked file itself, so submitData uploads it unless the
                // rescale below moves tempFile to a cache copy.
                String path = ImageUtil.getFilePath(data, mContext);

                tempFile = new File(path);

                CouponManager.checkBitmapData(tempFile, path, new UINotifyListener<Bitmap>() {
                    @Override
                    public void onError(Object object) {
                        super.onError(object);
                    }

                    @Override
                    public void onPostExecute() {
                        super.onPostExecute();
                    }


                    @Override
                    public void onSucceed(Bitmap result) {
                        super.onSucceed(result);
                        if (result != null) {
                            int w = result.getWidth();
                            // Pictures wider than 300 px are rescaled with transImage(path, 500,
                            // 220) and written to a new cache file of getTempFile, which tempFile
                            // then names; the picked file stays as it is. Narrower ones are shown
                            // as they are.
                            if (w > 300) {
                                Bitmap bitmap1 = ImageUtil.transImage(path, 500, 220);
                                ImageUtil.saveImag2(getTempFile(), bitmap1, Bitmap.CompressFormat.JPEG);
                                ivImg.setImageBitmap(bitmap1);
                                ivImg.setScaleType(ImageView.ScaleType.FIT_XY);
                            } else {
                                ivImg.setImageBitmap(result);
                                ivImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            }
                        } else {
                            // A null bitmap from checkBitmapData means the picture could not be
                            // reduced, so the user is told to trim it to 800*480.
                            showToastInfo("图片太大了，无法压缩，请修剪成800*480,谢谢");
                        }
                    }
                });

            } else if (requestCode == REQUEST_CODE_CAPTURE_PICTURE) {

                // The camera wrote its picture into tempFile through EXTRA_OUTPUT. That same file
                // is rescaled with transImage(path, 500, 220) and overwritten, so the upload is
                // the reduced image.
                Bitmap bitmap = ImageUtil.transImage(tempFile.getAbsolutePath(), 500, 220);

                ImageUtil.saveImag2(tempFile.getAbsolutePath(), bitmap, Bitmap.CompressFormat.JPEG);

                ivImg.setImageBitmap(bitmap);
                ivImg.setScaleType(ImageView.ScaleType.FIT_XY);


            } else if (requestCode == REQUEST_CODE_CAPTURE_PICTURE_CROP) {

                // A crop result may carry the bitmap in its "data" extra; if it does not, the
                // bitmap is decoded from tempFile. It is then written back to that file.
                Bitmap b = data.getParcelableExtra("data");
                if (b == null) {
                    b = ImageUtil.decodeFile(tempFile, false, 0);
                }
                if (b != null) {
                    ImageUtil.saveImag2(tempFile.getAbsolutePath(), b, Bitmap.CompressFormat.JPEG);
                    ivImg.setImageBitmap(b);
                }


            } else if (requestCode == REQUEST_PHONE) {


                // Only the displayed phone changes here; the coupon model is not touched.
                etLinkphone.setText(data.getStringExtra("phone"));

            }

        }
    }

    /**
     * Opens a chooser for any image. getTempFile runs first and already replaces
     * couponModel.couponPic with a new name, which is why onCreate keeps storedPic.
     */
    public void takeImg() throws Exception {


        Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT);

        innerIntent.setType("image/*");

        Intent wrapperIntent = Intent.createChooser(innerIntent, null);
        getTempFile();
        this.startActivityForResult(wrapperIntent, REQUEST_CODE_TAKE_PICTURE);
    }

    /**
     * The camera is told to write its full picture to tempFile's file URI, and
     * REQUEST_CODE_CAPTURE_PICTURE brings control back to onActivityResult.
     */
    private void startCamrae() throws Exception {
        //调用照相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //保存路径
        getTempFile();
        Uri u = Uri.fromFile(tempFile);
        intent.putExtra("orientation", 0);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
        startActivityForResult(intent, REQUEST_CODE_CAPTURE_PICTURE);

    }


    /**
     * Names a new cache file after the current time in milliseconds with a ".jpg" suffix, points
     * tempFile at it, and puts the bare name into couponModel.couponPic. The directory and name
     * are joined without a separator, so the directory string must end with one. It returns the
     * absolute path, or null if an exception was caught.
     */
    private String getTempFile() {
        String tf = null;
        try {
            String root = AppHelper.getImgCacheDir();
            String name = System.currentTimeMillis() + ".jpg";
            tempFile = new File(root + name);
            couponModel.couponPic = name;
            tf = tempFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tf;
    }


    /**
     * The left button closes the screen. The right button saves, and a manager's save first marks
     * the coupon WAIT for approval; this path skips the network check and the isControl guard.
     */
    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setLeftButtonVisible(true);
        titleBar.setTitle(R.string.title_edit_coupon);

        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClick() {
                finish();
            }

            @Override
            public void onRightButtonClick() {

                if (LocalAccountManager.getInstance().isManager()) {  //提交审核
                    couponModel.couponStatus = CouponStatusEnum.WAIT.getValue();
                }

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
     * Confirmed rejection: marks the coupon NOPASS through verifyCoupon, shows loading in the
     * title bar meanwhile, and on a true result returns RESULT_OK and closes.
     */
    @Override
    public void onSubmitCouponListenerOk() {

        {
            CouponManager.getInstance().verifyCoupon(couponModel.couponId, CouponStatusEnum.NOPASS, new UINotifyListener<Boolean>() {
                @Override
                public void onError(Object object) {
                    super.onError(object);
                    if (object != null) {
                        showToastInfo(object.toString());
                    }
                }


                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                    titleBar.setRightLodingVisible(true);
                }

                @Override
                public void onPostExecute() {
                    super.onPostExecute();
                }

                @Override
                public void onSucceed(Boolean result) {
                    super.onSucceed(result);
                    titleBar.setRightLodingVisible(false, false);

                    if (result) {
                        Intent mIntent = new Intent();
                        setResult(RESULT_OK, mIntent);
                        finish();
                    }

                }
            });


        }
    }

    /**
     * Cancelling the rejection dialog leaves the coupon and the screen unchanged.
     */
    @Override
    public void onSubmitCouponListenerCancel() {

    }
}
