/*
 * Builds a new coupon from a form and submits it. onCreate creates an empty CouponModel, and
 * initViews wires the click handlers, fills in the shop phone and address, and loads three pick
 * lists from string arrays. User actions fill couponModel step by step: the sale/give toggle sets
 * issueReceive, the select dialogs' OK callbacks set the use days, hours and notes, and the album
 * or camera flow sets tempFile and couponPic. The add button runs btnAddCouponMethod, which checks
 * the network and the isControl flag and then validates through initData. Managers confirm in a
 * DialogInfo first, and submitData then sends the model through CouponManager.CouponCURD.
 */
package cn.midelor.enterprise.ui.activity.coupon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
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
import cn.midelor.enterprise.bussiness.logica.account.LocalAccountManager;
import cn.midelor.enterprise.bussiness.logica.coupon.CouponManager;
import cn.midelor.enterprise.bussiness.logica.order.OrderManager;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.CouponModel;
import cn.midelor.enterprise.bussiness.model.SelectListModel;
import cn.midelor.enterprise.bussiness.model.ShopModel;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.service.SystemService;
import cn.midelor.enterprise.ui.activity.TemplateActivity;
import cn.midelor.enterprise.ui.activity.shop.ShopAddActivity;
import cn.midelor.enterprise.ui.adapter.ListSelectAdapter;
import cn.midelor.enterprise.ui.widget.CouponAddPopupWindow;
import cn.midelor.enterprise.ui.widget.DialogInfo;
import cn.midelor.enterprise.ui.widget.SelectItemDialog;
import cn.midelor.enterprise.ui.widget.SelectTowDialog;
import cn.midelor.enterprise.ui.widget.TitleBar;
import cn.midelor.enterprise.utils.AppHelper;
import cn.midelor.enterprise.utils.DialogHelper;
import cn.midelor.enterprise.utils.EditTextWatcher;
import cn.midelor.enterprise.utils.ImageUtil;
import cn.midelor.enterprise.utils.NetworkUtils;
import cn.midelor.enterprise.utils.ToastHelper;
import cn.midelor.enterprise.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Handles every tappable row and button itself through onClick, and receives OK or cancel from the
 * publish confirmation dialog through OnSubmitCouponListener.
 */
public class CouponAddActivity extends TemplateActivity implements
        View.OnClickListener, DialogInfo.OnSubmitCouponListener {
    /**
     * The money fields etCouponMoney and etMinAmount share one watcher that keeps at most two
     * decimals. issueX and issueY are read only when the coupon is in give mode.
     */
    private EditText etCouponTitle, etCouponMoney, etCouponNumber, etIssueX,
            etissueY, etMinAmount;
    /**
     * etValidDays is a TextView that showDatetimeDialog fills with the end date. btnCoupon and
     * btnGiveCoupon are TextViews that act as a two-way toggle.
     */
    private TextView etValidDays, tvAddress, tvLinkphone, btnCoupon, btnGiveCoupon;
    private TextView tvCouponUseDays, tvUseHours,
            tvOncePiece, tvOtherLimt;
    private ImageView ivImg, icVouchersArrowPhone, icVouchersArrowAddrees, ivCouponGiveCondition;
    private RelativeLayout rlAddress, rlPhone, rlCoupOncePiece;
    private LinearLayout llCouponGiveCondition;
    private int width;
    /**
     * The request codes are offsets from 0x1001, which gives 0x1001 to 0x1005, so each result in
     * onActivityResult falls into its own branch.
     */
    public static final int REQUEST_CODE_TAKE_PICTURE = 0x1001;
    public static final int REQUEST_CODE_CAPTURE_PICTURE = REQUEST_CODE_TAKE_PICTURE + 1;
    public static final int REQUEST_CODE_CAPTURE_PICTURE_CROP = REQUEST_CODE_TAKE_PICTURE + 2;
    /**
     * The image file to upload. getTempFile sets it, the album branch of onActivityResult
     * re-points it, and submitData uploads it only if it exists on disk.
     */
    private File tempFile;
    private SelectTowDialog takImgDialog;
    public final static int REQUEST_PHONE = REQUEST_CODE_TAKE_PICTURE + 3;
    public final static int REQUEST_ADRREE = REQUEST_CODE_TAKE_PICTURE + 4;
    private CouponModel couponModel;
    private Button btnAdd;
    private Context mContext;
    private CouponAddPopupWindow popupWindow;
    /**
     * Lets showPop create the guide popup at most once for each activity instance.
     */
    private boolean isFirstView = false;

    /**
     * Guards against double submission. btnAddCouponMethod clears it, and it becomes true again
     * after a validation failure, no network, a submit error with a non-null object, or a
     * cancelled confirmation.
     */
    private boolean isControl = true;

    /**
     * Passed to every SelectItemDialog.show call. It handles no message types itself and leaves
     * them all to the base Handler.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.activity_add_coupon_3);
        mContext = this;
        couponModel = new CouponModel();
        initViews();
    }

    /**
     * Wires all views, builds the three selection lists and sets the model's default issue type.
     * onCreate calls it once, after couponModel exists, because several steps write to the model.
     */
    private void initViews() {
        //绑定事件
        getViewById(R.id.rl_coupon_useDays).setOnClickListener(this);
        getViewById(R.id.rl_coupon_oncePiece).setOnClickListener(this);
        getViewById(R.id.ll_coupon_useHours_title).setOnClickListener(this);
        getViewById(R.id.ll_use_explain).setOnClickListener(this);
        getViewById(R.id.rl_couponMoney_click_01).setOnClickListener(this);
        getViewById(R.id.rl_couponMoney_click_02).setOnClickListener(this);
        getViewById(R.id.rl_couponMoney_click_03).setOnClickListener(this);
        getViewById(R.id.rl_couponMoney_click_04).setOnClickListener(this);
        getViewById(R.id.tv_coupon_issueX_click).setOnClickListener(this);
        getViewById(R.id.tv_coupon_issueY_click).setOnClickListener(this);

        tvCouponUseDays = (TextView) getViewById(R.id.tv_coupon_useDays);
        tvOncePiece = (TextView) getViewById(R.id.tv_oncePiece);
        tvOtherLimt = (TextView) getViewById(R.id.tv_otherLimt);
        tvUseHours = (TextView) getViewById(R.id.tv_coupon_useHours);

        getViewById(R.id.ll_add_img).setOnClickListener(this);

        btnCoupon = (TextView) getViewById(R.id.btn_coupon);
        btnGiveCoupon = (TextView) getViewById(R.id.btn_give_coupon);

        btnCoupon.setOnClickListener(this);
        btnGiveCoupon.setOnClickListener(this);

        ivImg = (ImageView) getViewById(R.id.iv_img);
        ivImg.setOnClickListener(this);

        etCouponTitle = (EditText) getViewById(R.id.et_couponTitle);
        etCouponMoney = (EditText) getViewById(R.id.et_couponMoney);
        etCouponNumber = (EditText) getViewById(R.id.et_couponNumber);
        etIssueX = (EditText) getViewById(R.id.et_coupon_issueX);
        etissueY = (EditText) getViewById(R.id.et_coupon_issueY);
        etMinAmount = (EditText) getViewById(R.id.et_minAmount);
        etValidDays = (TextView) getViewById(R.id.et_validDays);

        etValidDays.setOnClickListener(this);

        tvLinkphone = (TextView) getViewById(R.id.et_linkphone);
        tvAddress = (TextView) getViewById(R.id.et_address);

        llCouponGiveCondition = (LinearLayout) getViewById(R.id.ll_coupon_give_condition);
        ivCouponGiveCondition = (ImageView) getViewById(R.id.iv_coupon_give_condition);
        rlCoupOncePiece = (RelativeLayout) getViewById(R.id.rl_coupon_oncePiece);
        rlPhone = (RelativeLayout) getViewById(R.id.rl_phone);
        rlPhone.setOnClickListener(this);
        btnAdd = (Button) getViewById(R.id.btn_add);
        btnAdd.setOnClickListener(this);
        // Managers go through the confirmation dialog and a WAIT status at submit time, so their
        // button gets a different label.
        if (LocalAccountManager.getInstance().isManager()) {
            btnAdd.setText("保存并发布");
        }
        // Concatenating with an empty string turns each shop field into text before it is shown.
        ShopModel shopModel = LocalAccountManager.getInstance().shopModel;
        tvLinkphone.setText(shopModel.linkPhone + "");
        tvAddress.setText(shopModel.address + "");

        // Each of the three init methods builds its ListSelectAdapter, so these must run before
        // any select dialog can open.
        initUseDaysData();
        intUseTimes();
        initUseExpain();

        // The issue type starts at 2 until one of the toggle buttons is tapped. initData compares
        // it with CouponType.COUPON_GIVE to decide whether the give condition is required.
        couponModel.issueReceive = 2;


        WindowManager winMgr = (WindowManager) (getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE));
        Display display = winMgr.getDefaultDisplay();

        width = display.getWidth();

        icVouchersArrowPhone = (ImageView) getViewById(R.id.ic_vouchers_arrow_phone);
        icVouchersArrowAddrees = (ImageView) getViewById(R.id.ic_vouchers_arrow_addrees);

        // Only managers see the phone arrow, which matches the manager-only rule in the rl_phone
        // click branch.
        if (LocalAccountManager.getInstance().isManager()) {
            icVouchersArrowPhone.setVisibility(View.VISIBLE);
        }

        // One watcher serves both money fields. hasFocus decides which field is checked, so an
        // edit made while neither field has focus is not checked.
        EditTextWatcher editTextWatcher = new EditTextWatcher();
        editTextWatcher.setOnTextChanaged(new EditTextWatcher.OnTextChanged() {
            @Override
            public void onExecute(CharSequence s, int start, int before,
                                  int count) {

            }

            @Override
            public void onAfterTextChanged(Editable s) {
                if (etCouponMoney.hasFocus()) {
                    String etCouponMoneyStr = etCouponMoney.getText().toString();
                    // Example: with "12.345", "12." matches the integer part and the dot, and
                    // \d{0,2} takes only "34", so the regex fails. The last character is removed
                    // to give "12.34", and a toast is shown. The setText call fires the watcher
                    // again, and that pass finds the shortened text valid. A one-character invalid
                    // entry is not shortened.
                    if (!"".equals(etCouponMoneyStr) && etCouponMoneyStr != null && !etCouponMoneyStr.matches("^[+]?(([1-9]\\d*[.]?)|(0.))(\\d{0,2})?$")) {
                        if (etCouponMoneyStr.length() > 1) {
                            etCouponMoney.setText(etCouponMoneyStr.substring(0, etCouponMoneyStr.length() - 1));
                            ToastHelper.showInfo("金额输入的格式不正确!(注：只支持小数点后两位)");
                        }
                        // setText resets the cursor, so it is moved back to the end of the text
                        // after each check.
                        etCouponMoney.setSelection(etCouponMoney.getText().toString().length());
                    }
                }

                if (etMinAmount.hasFocus()) {
                    String etMinAmountStr = etMinAmount.getText().toString();
                    if (!"".equals(etMinAmountStr) && etMinAmountStr != null && !etMinAmountStr.matches("^[+]?(([1-9]\\d*[.]?)|(0.))(\\d{0,2})?$")) {
                        if (etMinAmountStr.length() > 1) {
                            etMinAmount.setText(etMinAmountStr.substring(0, etMinAmountStr.length() - 1));
                            ToastHelper.showInfo("金额输入的格式不正确!(注：只支持小数点后两位)");
                        }
                        etMinAmount.setSelection(etMinAmount.getText().toString().length());
                    }

                }


            }
        });
        // The same watcher instance is added to both fields, and the hasFocus checks inside it
        // keep their checks apart.
        etCouponMoney.addTextChangedListener(editTextWatcher);
        etMinAmount.addTextChangedListener(editTextWatcher);

    }

    /**
     * Launches the screen with no extras, so every form field starts empty.
     */
    public static void startActivity(Context mContext) {
        Intent it = new Intent();
        it.setClass(mContext, CouponAddActivity.class);
        mContext.startActivity(it);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_img:
            case R.id.ll_add_img:
                onUploadImg(view);
                break;
            case R.id.btn_coupon:
                // Sale mode hides the give-condition block and shows the once-piece row. Give
                // mode, below, does the reverse and also makes initData require issueX.
                btnGiveCoupon.setTextColor(Color.parseColor("#676767"));
                btnCoupon.setTextColor(Color.WHITE);
                btnCoupon.setBackgroundResource(R.drawable.n_buttom_bg_01_on);
                btnGiveCoupon.setBackgroundResource(R.drawable.n_buttom_bg_01);

                couponModel.issueReceive = CouponType.COUPON_SALE.getValue();
                llCouponGiveCondition.setVisibility(View.GONE);
                ivCouponGiveCondition.setVisibility(View.GONE);
                rlCoupOncePiece.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_give_coupon:
                btnCoupon.setTextColor(Color.parseColor("#676767"));
                btnGiveCoupon.setTextColor(Color.WHITE);
                btnCoupon.setBackgroundResource(R.drawable.n_buttom_bg_01);
                btnGiveCoupon.setBackgroundResource(R.drawable.n_buttom_bg_01_on);
                couponModel.issueReceive = CouponType.COUPON_GIVE.getValue();

                llCouponGiveCondition.setVisibility(View.VISIBLE);
                ivCouponGiveCondition.setVisibility(View.VISIBLE);
                rlCoupOncePiece.setVisibility(View.GONE);
                break;

            // These rows only pass focus to their edit fields, so tapping a label area starts
            // editing.
            case R.id.rl_couponMoney_click_01:
                etCouponTitle.requestFocus();
                break;
            case R.id.rl_couponMoney_click_02:
                etCouponMoney.requestFocus();
                break;
            case R.id.tv_coupon_issueX_click:
                etIssueX.requestFocus();
                break;
            case R.id.tv_coupon_issueY_click:
                etissueY.requestFocus();
                break;

            case R.id.rl_couponMoney_click_03:
                etMinAmount.requestFocus();
                break;
            case R.id.rl_couponMoney_click_04:
                etCouponNumber.requestFocus();
                break;
            case R.id.et_validDays:

                showDatetimeDialog(etValidDays);


                break;
            case R.id.rl_coupon_useDays:
                onSelectUseDays(view);
                break;
            case R.id.ll_coupon_useHours_title:
                onSelectUseTimes();
                break;
            case R.id.ll_use_explain:
                onSelectUseExplain();
                break;
            case R.id.rl_phone:

                // Managers open ShopAddActivity with the current shop and flag 1. Its result comes
                // back under REQUEST_PHONE, and onActivityResult reads the "phone" extra from it.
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
            case R.id.btn_add:


                btnAddCouponMethod();

                break;
            default:
                break;
        }
    }

    /**
     * Entry point for the add button. With no network it shows a toast and re-arms isControl.
     * Otherwise only the first tap gets through until isControl is set true again.
     */
    private void btnAddCouponMethod() {

        if (NetworkUtils.isNetWorkValid(this)) {
            if (isControl) {
                // Cleared before validation so that repeated taps are ignored. On the manager path
                // it stays false until the dialog calls back OK or cancel. On the direct path it
                // stays false until submitData's callbacks run.
                isControl = false;
                boolean isNull = initData();
                if (isNull) {
                    if (LocalAccountManager.getInstance().isManager()) {

                        // The dialog reports its result through setmOnSubmitCouponListener to
                        // onSubmitCouponListenerOk or onSubmitCouponListenerCancel.
                        DialogInfo dialogInfo = new DialogInfo(mContext, "提示框", "是否保存并发布？",
                                "确定", 7, null, null);
                        DialogHelper.resize(this, dialogInfo);
                        dialogInfo.setmOnSubmitCouponListener(this);
                        dialogInfo.show();
                    } else {
                        submitData();
                    }
                } else {
                    isControl = true;
                }
            }

        } else {
            isControl = true;
            ToastHelper.showInfo("连接不可用，请检查你网络连接!");
        }

    }

    /**
     * Despite the flag's name, returns true only when the form is complete. It checks, in order:
     * the title, the give condition (give mode only), the money, the minimum amount and the end
     * date. The first empty field gets a toast and focus, and the method returns false. Model
     * fields written before the failure stay set.
     */
    private boolean initData() {
        boolean isNull = false;
        if (TextUtils.isEmpty(etCouponTitle.getText())) {
            showToastInfo("请输入优惠券标题！");
            etCouponTitle.setFocusable(true);
            etCouponTitle.requestFocus();
        } else {

            couponModel.couponName = etCouponTitle.getText().toString();
            // issueReceive is an Integer, so both sides are unboxed with intValue to compare
            // values rather than object identity.
            if (couponModel.issueReceive.intValue() == CouponType.COUPON_GIVE.getValue().intValue()) {
                if (TextUtils.isEmpty(etIssueX.getText())) {
                    showToastInfo("请输入赠送条件！");
                    etIssueX.setFocusable(true);
                    etIssueX.requestFocus();
                    return isNull;
                }
                // issueX goes through OrderManager.getMoney before parsing and defaults to 0.
                // issueY is optional and defaults to 1 when it is blank or cannot be parsed.
                couponModel.issueX = Utils.Integer.tryParse(OrderManager.getInstance().getMoney(etIssueX.getText().toString()), 0);
                couponModel.issueY = Utils.Integer.tryParse(etissueY.getText().toString(), 1);
            }

            if (TextUtils.isEmpty(etCouponMoney.getText())) {
                showToastInfo("请输入优惠券优惠额度！");
                etCouponMoney.setFocusable(true);
                etCouponMoney.requestFocus();
            } else {
                couponModel.discount = Utils.Integer.tryParse(OrderManager.getInstance().getMoney(etCouponMoney.getText().toString()), 0);

                // The coupon count is not required. A blank or unparsable entry becomes -1.
                couponModel.couponCount = Utils.Integer.tryParse(etCouponNumber.getText().toString(), -1);

                // oncePiece is always sent as 2, whatever the once-piece row shows.
                couponModel.oncePiece = 2;

                if (TextUtils.isEmpty(etMinAmount.getText().toString())) {
                    showToastInfo("请输入使用条件！");
                    etMinAmount.setFocusable(true);
                    etMinAmount.requestFocus();
                } else {
                    couponModel.minAmount = Utils.Integer.tryParse(OrderManager.getInstance().getMoney(etMinAmount.getText().toString()), 0);
                    if (TextUtils.isEmpty(etValidDays.getText().toString())) {
                        showToastInfo("请输入截止日期！");
                        etValidDays.setFocusable(true);
                        etValidDays.requestFocus();
                    } else {
                        couponModel.strEndDate = etValidDays.getText().toString();
                        // The coupon is tied to the shop of the logged-in user.
                        couponModel.shopId = LocalAccountManager.getInstance().getLoggedUser().shopId;
                        isNull = true;
                    }
                }
            }
        }
        return isNull;
    }

    /**
     * Stays null when no image was picked or captured, or the album or camera gave none back. In
     * that case CouponCURD receives a null path and the coupon no picture name.
     */
    String path = null;

    /**
     * Picks the upload path and calls CouponCURD. In the callbacks, onPreExecute shows the loading
     * view, and onError re-arms isControl only for a non-null error object. onSucceed with true
     * shows a toast, sets RESULT_OK, opens CouponActivity and finishes. With false, the form stays
     * open.
     */
    private void submitData() {

        if (tempFile != null && tempFile.exists()) {

            path = tempFile.getAbsolutePath();

        } else {
            path = null;
            // getTempFile may already have set a picture name. Clearing it keeps a name from being
            // sent when there is no file.
            couponModel.couponPic = null;
        }
        CouponManager.getInstance().CouponCURD(couponModel, true, path, new UINotifyListener<Boolean>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                showLoading(false, "提交中...");
            }

            @Override
            public void onError(Object object) {
                super.onError(object);
                if (object != null) {
                    isControl = true;
                }
                dismissLoading();
            }

            @Override
            public void onSucceed(Boolean result) {
                super.onSucceed(result);
                dismissLoading();

                if (result) {

                    ToastHelper.showInfo("新增优惠券成功!");
                    Intent mIntent = new Intent();
                    setResult(RESULT_OK, mIntent);
                    showPage(CouponActivity.class);
                    finish();
                }
            }

            @Override
            public void onPostExecute() {
                dismissLoading();
                super.onPostExecute();
            }
        });
    }

    /***
     * 使用天
     */
    ListSelectAdapter listSelectadapter;

    ArrayList<SelectListModel> sModels;

    /**
     * Each array entry has the form "id|title". For example, "1|abc" gives id 1 and title "abc",
     * and a non-numeric id becomes 0. The adapter gets the postData selection set when it is
     * built.
     */
    private void initUseDaysData() {
        sModels = new ArrayList<SelectListModel>();

        String tempPitems[] = getResources().getStringArray(R.array.arr_time_frame);
        SelectListModel sModel;
        for (int i = 0; i < tempPitems.length; i++) {
            sModel = new SelectListModel();
            String s[] = tempPitems[i].split("\\|");
            sModel.id = Utils.Integer.tryParse(s[0], 0);
            sModel.title = s[1];
            sModels.add(sModel);
        }

        listSelectadapter = new ListSelectAdapter(mContext, postData);
    }

    /**
     * Ids chosen in the use-days dialog, kept up to date by executeDialogRest. initUseDayAdapter
     * uses them to restore the checkmarks.
     */
    Set<Integer> couponUseDayIds = new HashSet<Integer>();

    /**
     * The use-days selection handed to the dialog. onOK replaces it with the dialog's result.
     */
    HashSet<SelectListModel> postData = new HashSet<SelectListModel>();

    /**
     * Marks as checked every model whose id is in couponUseDayIds. When the set is empty, it
     * clears every checkmark. It then gives the list to the adapter.
     */
    private void initUseDayAdapter() {
        if (couponUseDayIds.size() > 0) {

            for (SelectListModel s : sModels) {
                for (int id : couponUseDayIds) {
                    if (id == s.id) {
                        s.isCheck = true;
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
     * Restores the checkmarks, turns a null custom text into "" before passing it to the dialog,
     * and opens the use-days dialog.
     */
    public void onSelectUseDays(View v) {
        initUseDayAdapter();
        if (couponModel.useDaysDefined == null) {
            couponModel.useDaysDefined = "";
        }
        SelectItemDialog.show(mContext, "选择使用日期", listSelectadapter, onListeDialoglistener, postData, couponModel.useDaysDefined, mHandler);

    }

    /**
     * On OK, executeDialogRest turns the selection and any custom text into the useDays value,
     * updates couponUseDayIds and tvCouponUseDays, and returns the value. The selection becomes
     * postData for the next opening.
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

    /******
     * 使用说明方法
     *
     ***/

    private ArrayList<SelectListModel> useExplainModels;

    /**
     * Builds the use-explanation list in the same "id|title" format. The adapter is created before
     * the list exists and only gets the list when initUseExpainDataAdapter calls setList.
     */
    private void initUseExpain() {
        listSelectadapter2 = new ListSelectAdapter(mContext, postData1);
        useExplainModels = new ArrayList<SelectListModel>();
        String tempPitems[] = getResources().getStringArray(R.array.arr_coupon_use_explain);
        SelectListModel sModel;
        for (int i = 0; i < tempPitems.length; i++) {
            sModel = new SelectListModel();
            String s[] = tempPitems[i].split("\\|");
            sModel.id = Utils.Integer.tryParse(s[0], 0);
            sModel.title = s[1];
            useExplainModels.add(sModel);
        }


    }

    /**
     * Same check rule as the use-days list: ids in useExplainids are checked, and an empty set
     * clears every checkmark.
     */
    private void initUseExpainDataAdapter() {
        if (useExplainids.size() > 0) {

            for (SelectListModel s : useExplainModels) {
                for (int id : useExplainids) {
                    if (id == s.id) {
                        s.isCheck = true;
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

    /**
     * Opens the use-explanation dialog with the previous selection and custom text. A null text
     * becomes "" first.
     */
    public void onSelectUseExplain() {
        initUseExpainDataAdapter();
        if (couponModel.otherLimtDefined == null) {
            couponModel.otherLimtDefined = "";
        }
        SelectItemDialog.show(mContext, "选择使用说明", listSelectadapter2, onListeDialoglistener2, postData1, couponModel.otherLimtDefined, mHandler);
    }

    private ListSelectAdapter listSelectadapter2;
    Set<Integer> useExplainids = new HashSet<Integer>();

    HashSet<SelectListModel> postData1 = new HashSet<SelectListModel>();
    /**
     * On OK, stores the result in otherLimt, updates useExplainids and tvOtherLimt, keeps the
     * custom text and keeps the selection for the next opening.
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

    /****
     * 使用时段
     *
     *****/

    private ArrayList<SelectListModel> useHours;

    /**
     * Builds the use-hours list from arr_coupon_use_time in the same "id|title" format. The
     * adapter uses postData2 as its selection.
     */
    private void intUseTimes() {
        listSelectadapter3 = new ListSelectAdapter(mContext, postData2);
        useHours = new ArrayList<SelectListModel>();
        String tempPitems[] = getResources().getStringArray(R.array.arr_coupon_use_time);
        SelectListModel sModel;
        for (int i = 0; i < tempPitems.length; i++) {
            sModel = new SelectListModel();
            String s[] = tempPitems[i].split("\\|");
            sModel.id = Utils.Integer.tryParse(s[0], 0);
            sModel.title = s[1];
            useHours.add(sModel);
        }


    }

    /**
     * Same check rule: ids in useHoursIds are checked, and an empty set clears every checkmark.
     */
    private void intUseTimesAdapter() {
        if (useHoursIds.size() > 0) {
            for (SelectListModel s : useHours) {
                for (int id : useHoursIds) {
                    if (id == s.id) {
                        s.isCheck = true;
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

    /**
     * Opens the use-hours dialog after restoring its checkmarks. A null custom text becomes ""
     * first.
     */
    public void onSelectUseTimes() {
        intUseTimesAdapter();
        if (couponModel.useHoursDefined == null) {
            couponModel.useHoursDefined = "";
        }
        SelectItemDialog.show(mContext, "选择使用时段", listSelectadapter3, onListeDialoglistener3, postData2, couponModel.useHoursDefined, mHandler);

    }

    private ListSelectAdapter listSelectadapter3;
    private Set<Integer> useHoursIds = new HashSet<Integer>();

    HashSet<SelectListModel> postData2 = new HashSet<SelectListModel>();

    /**
     * On OK, stores the result in useHours, updates useHoursIds and tvUseHours, and keeps the
     * selection for the next opening.
     */
    private SelectItemDialog.OnButtonListener onListeDialoglistener3 = new SelectItemDialog.OnButtonListener() {
        @Override
        public void onOK(HashSet<SelectListModel> temData, String addContent) {
            couponModel.useHours = SelectItemDialog.executeDialogRest(temData, addContent, useHoursIds, tvUseHours);
            couponModel.useHoursDefined = addContent;
            postData2 = temData;

        }

        @Override
        public void onCancel() {
        }
    };

    /**
     * 上传照片
     */
    public void onUploadImg(final View view) {

        // The tapped view is disabled while the dialog is built and enabled again once it is
        // shown. onTow opens the content picker through takeImg, and onOne opens the camera
        // through startCamrae.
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
     * Only RESULT_OK results are handled, while stopTopLevle runs for every result. Any open
     * picker dialog is dismissed first.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        SystemService.stopTopLevle(this);
        if (resultCode == RESULT_OK) {
            if (takImgDialog != null) {
                takImgDialog.dismiss();
            }
            if (requestCode == REQUEST_CODE_TAKE_PICTURE) {
                if (data != null) {
                    final String path = ImageUtil.getFilePath(data, mContext);
                    // tempFile is re-pointed at the picked file. submitData then uploads from that
                    // file, while couponPic keeps the timestamp name set in getTempFile. A rescaled
                    // picture goes to a new file of getTempFile, and the picked file stays as it is.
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
                                // Images wider than 300 px are rescaled to 500x220, written to a
                                // new cache file that tempFile then names, and shown FIT_XY.
                                // Smaller ones are shown as decoded, FIT_CENTER. A null bitmap
                                // means the image could not be handled.
                                if (result.getWidth() > 300) {
                                    Bitmap bitmap1 = ImageUtil.transImage(path, 500, 220);
                                    ImageUtil.saveImag2(getTempFile(), bitmap1, Bitmap.CompressFormat.JPEG);

                                    ivImg.setImageBitmap(bitmap1);
                                    ivImg.setScaleType(ImageView.ScaleType.FIT_XY);
                                } else {
                                    ivImg.setImageBitmap(result);
                                    ivImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                }

                            } else {

                                showToastInfo("图片太大了，无法压缩，请修剪成800*480,谢谢");

                            }


                        }
                    });
                }
            } else if (requestCode == REQUEST_CODE_CAPTURE_PICTURE) {
                // The camera wrote to the tempFile set in startCamrae. That file is rescaled to
                // 500x220 and overwritten in place, so the same file is uploaded later.
                Bitmap bitmap = ImageUtil.transImage(tempFile.getAbsolutePath(), 500, 220);
                ImageUtil.saveImag2(tempFile.getAbsolutePath(), bitmap, Bitmap.CompressFormat.JPEG);
                ivImg.setImageBitmap(bitmap);
                ivImg.setScaleType(ImageView.ScaleType.FIT_XY);


            } else if (requestCode == REQUEST_CODE_CAPTURE_PICTURE_CROP) {
                // Uses the "data" bitmap extra if there is one. Otherwise it decodes tempFile, and
                // when a bitmap results, it is saved back to tempFile as JPEG.
                Bitmap b = data.getParcelableExtra("data");
                if (b == null) {
                    b = ImageUtil.decodeFile(tempFile, false, 0);
                }
                if (b != null) {
                    ImageUtil.saveImag2(tempFile.getAbsolutePath(), b, Bitmap.CompressFormat.JPEG);
                    ivImg.setImageBitmap(b);
                }

            } else if (requestCode == REQUEST_PHONE) {
                // Shows the phone number that ShopAddActivity returned in its "phone" extra.
                String phone = data.getStringExtra("phone");
                tvLinkphone.setText(phone);

            }

        }
    }

    /**
     * getTempFile is called for its side effects: it sets tempFile and couponPic before the picker
     * opens, and its return value is dropped.
     */
    public void takeImg() {

        Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
        innerIntent.setType("image/*");
        Intent wrapperIntent = Intent.createChooser(innerIntent, null);
        getTempFile();

        startActivityForResult(wrapperIntent, REQUEST_CODE_TAKE_PICTURE);
    }

    public void startCamrae() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // tempFile must be set before Uri.fromFile, because EXTRA_OUTPUT tells the camera to write
        // to that file.
        getTempFile();
        Uri outputFileUri = Uri.fromFile(tempFile);
        intent.putExtra("orientation", 0);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        startActivityForResult(intent, REQUEST_CODE_CAPTURE_PICTURE);
    }

    /**
     * Names the file with the current time in milliseconds plus ".jpg", and stores the name in
     * couponPic. The cache directory string is joined straight to the name, so it needs its own
     * trailing separator. If an exception occurs, the method returns null.
     */
    private String getTempFile() {
        String imagPath = null;
        try {
            String root = AppHelper.getImgCacheDir();
            String name = System.currentTimeMillis() + ".jpg";
            tempFile = new File(root + name);
            couponModel.couponPic = name;
            imagPath = tempFile.getAbsolutePath();

        } catch (Exception e) {
            e.printStackTrace();
        }


        return imagPath;
    }

    /**
     * The left button closes the screen and the right button is hidden, so the other callbacks do
     * nothing.
     */
    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setLeftButtonVisible(true);
        titleBar.setTitle(R.string.title_new_coupon);
        titleBar.setRightButtonVisible(false);
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClick() {
                finish();
            }

            @Override
            public void onRightButtonClick() {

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
     * A counter saved through CouponManager limits the guide. Each focus gain while the count is 4
     * or less calls showPop and saves the count plus one. For example, a stored 4 shows the guide
     * and saves 5, and after that it never shows again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        int i = CouponManager.getInstance().getIsFristPopup();
        if (hasFocus && i <= 4) {

            showPop();
            i++;
            CouponManager.getInstance().savePopupFlag(i);
        }


    }

    /**
     * Acts as a toggle: a popup that is showing is dismissed. Otherwise a new popup is created and
     * centred over the form, but only if this instance has not shown one yet.
     */
    private void showPop() {

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        } else if (!isFirstView) {


            isFirstView = true;
            popupWindow = new CouponAddPopupWindow(this, 1);
            popupWindow.showAtLocation((View) findViewById(R.id.ll_add_coupon_view), Gravity.CENTER, 0, 0);
        }


    }

    @Override
    public void onSubmitCouponListenerOk() {
        // Confirmed publishing marks the coupon with status WAIT before it is submitted.
        couponModel.couponStatus = CouponStatusEnum.WAIT.getValue();
        submitData();
    }

    @Override
    public void onSubmitCouponListenerCancel() {
        // A cancelled confirmation re-arms the add button so the user can try again.
        isControl = true;
    }
}
