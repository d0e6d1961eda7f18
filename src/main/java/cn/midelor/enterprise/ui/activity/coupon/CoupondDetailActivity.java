/*
 * Shows one coupon's details: the caller passes a CouponModel and a type code as intent extras
 * through startActivity, setupTitleBar reads them back, and initViews then fills the layout from
 * them. Three id|title string arrays become lookup lists. StringToStringbufferValue maps the
 * model's comma-separated id strings to bulleted titles, and these are joined with the custom
 * texts into one rules block. Sale coupons also load a QR-code page into the WebView, with
 * MyWebViewClient showing and hiding a loading view; other types hide the WebView. The shop phone
 * and address come from LocalAccountManager.
 */
package cn.midelor.enterprise.ui.activity.coupon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.midelor.enterprise.bussiness.enums.CouponStatusEnum;
import cn.midelor.enterprise.bussiness.enums.CouponType;
import cn.midelor.enterprise.bussiness.logica.account.LocalAccountManager;
import cn.midelor.enterprise.bussiness.model.CouponModel;
import cn.midelor.enterprise.bussiness.model.SelectListModel;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.io.net.ApiConstant;
import cn.midelor.enterprise.ui.activity.TemplateActivity;
import cn.midelor.enterprise.ui.widget.ImageCache.ImageCache;
import cn.midelor.enterprise.ui.widget.TitleBar;
import cn.midelor.enterprise.utils.DateUtil;
import cn.midelor.enterprise.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 优惠券详情
 */

public class CoupondDetailActivity extends TemplateActivity {
    /**
     * No script bridge is loaded into this WebView. It is only given a URL in initViews, and only
     * for sale coupons.
     */
    private WebView wb;

    /**
     * Type code from the caller's intent extra; it picks the placeholder image and whether the
     * share button appears, independently of couponModel.issueReceive.
     */
    private Integer issueReceiveShare;

    private TextView tvOtherLimt,//其他限制
            etCouponTitle,//优惠券标题
            etDetalminAmounttxt,//满减等优惠规则说明
            etValidDays,
            etLinkphone,//联系方式
            etAddress;//门店地址

    private LinearLayout mDialog;
    private Context mContext;

    /**
     * 优惠券图片
     */
    private ImageView ivImg;

    private CouponModel couponModel;
    StringBuffer mBuffer;
    /**
     * Collects every bulleted rule line for tvOtherLimt; it is created once per activity, so
     * initViews running twice would repeat the lines.
     */
    private StringBuffer mBuffer2addTxt = new StringBuffer();
    /**
     * Holds the spending-threshold sentence shown in etDetalminAmounttxt.
     */
    private StringBuffer mBuffer3addTxt = new StringBuffer();
    private RelativeLayout llDetalBg;

    ArrayList<SelectListModel> sModels;
    /**
     * QR-code endpoint; the couponId is appended as the query value just before loading.
     */
    String url = ApiConstant.BASE_URL_PORT + "coupons/CouponsAction_createQRCode.action?couponId=";

    private ArrayList<SelectListModel> useExplainModels;
    private ArrayList<SelectListModel> useHours;

    Set<Integer> couponUseDayIds = new HashSet<Integer>();

    HashSet<SelectListModel> postData = new HashSet<SelectListModel>();

    HashSet<SelectListModel> postData1 = new HashSet<SelectListModel>();

    HashSet<SelectListModel> postData2 = new HashSet<SelectListModel>();

    Set<Integer> useExplainids = new HashSet<Integer>();

    private Set<Integer> useHoursIds = new HashSet<Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_detail);
        // initViews reads couponModel and issueReceiveShare, which are only assigned in
        // setupTitleBar, so the title bar setup has to have run before this call.
        initViews();
    }

    @SuppressLint("JavascriptInterface")
    private void initViews() {
        // The three lookup lists must exist before the StringToStringbufferValue calls below read
        // them.
        initUseDaysData();
        intUseTimes();
        initUseExpain();

        wb = (WebView) this.findViewById(R.id.wv_code);
        // mDialog is assigned here, before MyWebViewClient is constructed, because that
        // constructor makes it visible.
        mDialog = (LinearLayout) getViewById(R.id.dialog);


        // Only sale coupons get the QR page; issueReceive is unboxed here, so a null value would
        // throw.
        if (couponModel.issueReceive.intValue() == CouponType.COUPON_SALE.getValue().intValue()) {

            //设置WebView属性，能够执行Javascript脚本
            wb.getSettings().setJavaScriptEnabled(true);
            //添加客户端支持
            wb.setWebChromeClient(new CoupondDetailActivity.myWebChromeClien());
            //防止刷新时候跳到浏览器
            wb.setWebViewClient(new MyWebViewClient());

            Log.i("coupon_debug", "url + couponModel.couponId-->" + url + couponModel.couponId);

            // The loading view stays up until MyWebViewClient sees the page finish or fail.
            wb.loadUrl(url + couponModel.couponId);
        } else {
            wb.setVisibility(View.GONE);
        }

        llDetalBg = (RelativeLayout) getViewById(R.id.ll_detal_bg);

        tvOtherLimt = (TextView) getViewById(R.id.tv_detal_explain);
        etValidDays = (TextView) getViewById(R.id.tv_detal_face);
        etValidDays.setText("面值 : " + DateUtil.formatMoneyByInt(couponModel.discount) + " 元");

        //1:截止日期
        mBuffer2addTxt.append("• 截止日期 : " + DateUtil.formatDate(couponModel.endDate, "yyyy-MM-dd") + "\n");

        if (!TextUtils.isEmpty(couponModel.useDaysDefined)) {
            mBuffer2addTxt.append("• " + couponModel.useDaysDefined);
            mBuffer2addTxt.append("\n");
        } else {
            // TextUtils.isEmpty is also true for null, so this leaves an empty string on the model
            // instead of null; the two similar branches below do the same.
            couponModel.useDaysDefined = "";
        }

        //2:使用天数
        if (!TextUtils.isEmpty(couponModel.useDays)) {
            // Each id in useDays becomes one bulleted title from sModels; for example, "1,3" gives
            // the titles of ids 1 and 3, in array order.
            mBuffer2addTxt.append(StringToStringbufferValue(couponModel.useDays, sModels));
        }

        if (!TextUtils.isEmpty(couponModel.otherLimtDefined)) {
            Log.i("coupon_debug", "couponModel.otherLimtDefined-->" + couponModel.otherLimtDefined
                    + ",len-->" + couponModel.otherLimtDefined.length());
            mBuffer2addTxt.append("• " + couponModel.otherLimtDefined);
            mBuffer2addTxt.append("\n");
        } else {
            couponModel.otherLimtDefined = "";
        }

        //3使用说明
        if (!TextUtils.isEmpty(couponModel.otherLimt)) {
            mBuffer2addTxt.append(StringToStringbufferValue(couponModel.otherLimt, useExplainModels));
        }

        //4使用时段
        if (!TextUtils.isEmpty(couponModel.useHoursDefined)) {
            mBuffer2addTxt.append("• " + couponModel.useHoursDefined);
            mBuffer2addTxt.append("\n");
        } else {
            couponModel.useHoursDefined = "";
        }
        if (!TextUtils.isEmpty(couponModel.useHours)) {
            mBuffer2addTxt.append(StringToStringbufferValue(couponModel.useHours, useHours));
        }


        // Order in the block: end date, custom days, day titles, custom other limit, explanation
        // titles, custom hours, hour titles.
        tvOtherLimt.setText(mBuffer2addTxt.toString());


        ivImg = (ImageView) getViewById(R.id.iv_detal);

        // With no picture, or when loading yields a null bitmap, a placeholder is set as the
        // background instead, chosen by issueReceiveShare.
        if (couponModel.couponPic != null) {
            try {

                imageCache.loadBitmap(couponModel.couponPic, new ImageCache.OnImageLoadCompleteCallback() {
                    @Override
                    public void onImageLoadComplete(Object aKey, Bitmap aBitmap) {
                        if (aBitmap != null) {
                            ivImg.setImageBitmap(aBitmap);
                        } else {
                            if (issueReceiveShare.intValue() == CouponType.COUPON_SALE.getValue().intValue()) {
                                ivImg.setBackgroundResource(R.drawable.n_icon_admtission_free);
                            } else {

                                ivImg.setBackgroundResource(R.drawable.n_icon_admtission_);
                            }

                        }
                    }
                }, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (issueReceiveShare.intValue() == CouponType.COUPON_SALE.getValue().intValue()) {
                ivImg.setBackgroundResource(R.drawable.n_icon_admtission_free);
            } else {

                ivImg.setBackgroundResource(R.drawable.n_icon_admtission_);
            }

        }
        etCouponTitle = (TextView) getViewById(R.id.tv_detal_title);
        etCouponTitle.setText(couponModel.couponName);
        etDetalminAmounttxt = (TextView) getViewById(R.id.tv_detal_minAmounttxt);


        // Give coupons add the spend-X-get-Y part, and a null issueY shows as "0张"; other types
        // only state the minimum spend per coupon.
        if (couponModel.issueReceive.intValue() == CouponType.COUPON_GIVE.getValue().intValue()) {
            mBuffer3addTxt.append(DateUtil.formatMoneyByInt(couponModel.minAmount) + "元方可使用一张,消费满");
            mBuffer3addTxt.append(DateUtil.formatMoneyByInt(couponModel.issueX) + "元赠送");
            if (couponModel.issueY != null) {
                mBuffer3addTxt.append(String.valueOf(couponModel.issueY) + "张");
            } else {
                mBuffer3addTxt.append("0张");
            }
            etDetalminAmounttxt.setText("消费满" + mBuffer3addTxt.toString());
        } else {
            mBuffer3addTxt.append(DateUtil.formatMoneyByInt(couponModel.minAmount) + "元方可使用一张");

            etDetalminAmounttxt.setText("消费满" + mBuffer3addTxt.toString());

        }

        etLinkphone = (TextView) getViewById(R.id.tv_detal_edit_phone);
        etLinkphone.setText("电话 : " + LocalAccountManager.getInstance().shopModel.linkPhone);


        etAddress = (TextView) getViewById(R.id.tv_detal_edit_add);


        // The address line is set only when the shop address is neither empty nor null; otherwise
        // the layout's own text stays.
        if (!"".equals(LocalAccountManager.getInstance().shopModel.address) && LocalAccountManager.getInstance().shopModel.address != null) {
            etAddress.setText("地址 : " + LocalAccountManager.getInstance().shopModel.address);
        }
    }


    // 把逗号分隔的 id 转换成对应标题的列表文字
    public StringBuffer StringToStringbufferValue(String inValue, ArrayList<SelectListModel> arrScImp) {


        // Matching walks the lookup list in its own order and tests every comma token against each
        // id with endsWith, so the output follows list order, not input order. A token such as
        // "12" matches both id 12 and id 2. A token repeated in the input adds its title again.
        // Each non-empty call replaces mBuffer, and the callers here only pass non-empty strings.
        if ((inValue != null) && (inValue.length() > 0)) {
            mBuffer = new StringBuffer();
            String[] cArray = inValue.split("\\,");
            for (SelectListModel s : arrScImp) {
                for (String cc : cArray) {
                    if (cc.endsWith("" + s.id)) {
                        mBuffer.append("• " + s.title);
                        mBuffer.append("\n");
                    }
                }
            }

        }
        return mBuffer;
    }


    /**
     * Both extra keys, including the spelling "issueReceiveShrae", must match the reads in
     * setupTitleBar, which reads the model back with getSerializableExtra.
     */
    public static void startActivity(Context mContext, CouponModel couponModel, Integer issueReceiveShraeValue) {
        Intent it = new Intent();
        it.setClass(mContext, CoupondDetailActivity.class);
        it.putExtra("couponModel", couponModel);
        it.putExtra("issueReceiveShrae", issueReceiveShraeValue);
        mContext.startActivity(it);
    }


    private void initUseDaysData() {
        sModels = new ArrayList<SelectListModel>();

        // Each array entry is "id|title": the id part goes through tryParse with 0 as the
        // fallback, and an entry without "|" throws at s[1].
        String[] tempPitems = getResources().getStringArray(R.array.arr_time_frame);
        for (int i = 0; i < tempPitems.length; i++) {
            SelectListModel sModel = new SelectListModel();
            String[] s = tempPitems[i].split("\\|");
            sModel.id = Utils.Integer.tryParse(s[0], 0);
            sModel.title = s[1];
            sModels.add(sModel);

        }

    }

    private void initUseExpain() {
        useExplainModels = new ArrayList<SelectListModel>();

        // Same id|title parsing as initUseDaysData, here for the use-explanation titles.
        String[] tempPitems = getResources().getStringArray(R.array.arr_coupon_use_explain);
        for (int i = 0; i < tempPitems.length; i++) {
            SelectListModel sModel = new SelectListModel();
            String[] s = tempPitems[i].split("\\|");
            sModel.id = Utils.Integer.tryParse(s[0], 0);
            sModel.title = s[1];
            useExplainModels.add(sModel);

        }
    }

    private void intUseTimes() {
        useHours = new ArrayList<SelectListModel>();

        // Same id|title parsing as initUseDaysData, here for the use-time titles.
        String[] tempPitems = getResources().getStringArray(R.array.arr_coupon_use_time);
        for (int i = 0; i < tempPitems.length; i++) {
            SelectListModel sModel = new SelectListModel();
            String[] s = tempPitems[i].split("\\|");
            sModel.id = Utils.Integer.tryParse(s[0], 0);
            sModel.title = s[1];
            useHours.add(sModel);

        }
    }


    /**
     * 设置标题栏
     */
    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setLeftButtonVisible(true);
        titleBar.setTitle(R.string.title_edit_coupon);

        // getIntExtra returns 0 when the extra is missing, so issueReceiveShare is never null
        // after this.
        issueReceiveShare = getIntent().getIntExtra("issueReceiveShrae", 0);
        couponModel = (CouponModel) getIntent().getSerializableExtra("couponModel");

        // The share button is offered only for sale coupons that are not overdue.
        if (issueReceiveShare.intValue() == CouponType.COUPON_SALE.getValue().intValue()) {
            if(couponModel.couponStatus.intValue()!=CouponStatusEnum.OVERDUE.getValue().intValue()){
                titleBar.setRightButtonShare(1);
            }

        }

        // The back button just closes the screen; the other three callbacks do nothing.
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


    final class InJavaScriptLocalObj {
        /**
         * Only writes the given HTML to the log under the tag "HTML".
         */
        public void showSource(String html) {
            Log.d("HTML", html);
        }

    }

    final class MyWebViewClient extends WebViewClient {
        public MyWebViewClient() {

            // The loading view appears as soon as the client is created, before loadUrl is called;
            // onPageFinished or onReceivedError hides it.
            mDialog.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            mDialog.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }

        @SuppressLint("NewApi")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            super.onReceivedError(view, errorCode, description, failingUrl);
            // On a load error, the loading view and the activity's dialog are closed, and a
            // bundled error page replaces the QR page.
            mDialog.setVisibility(View.GONE);
            if (dialog != null) dialog.dismiss();
            wb.loadUrl("file:///android_asset/error.htm");
        }
    }

    class myWebChromeClien extends WebChromeClient {
        public myWebChromeClien() {

            super();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Passes progress updates through unchanged.
            super.onProgressChanged(view, newProgress);
        }

    }
}
