/*
 * Shows a payment QR code for the amount and order carried by the "qrcodeInfo" intent extra, and
 * drives the customer payment until it succeeds or times out. createMaxCard sets the titles for
 * the current pay type, draws the code with MaxCardManager and restarts a TimeCount countdown.
 * Each tick of that countdown polls the order through queryOrderGetStuts, and a state of "2" opens
 * PayResultActivity and finishes. Switching pay type goes through SelectPicPopupWindow or
 * itemsOnClick into toNativePay, which writes the new orderNo and payType into the shared
 * qrcodeInfo and redraws. When the countdown ends, a timeout dialog closes itself after five
 * seconds and finishes the activity.
 */
package cn.midelor.enterprise.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.enums.QRCodeState;
import cn.midelor.enterprise.bussiness.logica.Zxing.MaxCardManager;
import cn.midelor.enterprise.bussiness.logica.order.OrderManager;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.DynModel;
import cn.midelor.enterprise.bussiness.model.Order;
import cn.midelor.enterprise.bussiness.model.PaySuccessInfo;
import cn.midelor.enterprise.bussiness.model.QRcodeInfo;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.io.net.ApiConstant;
import cn.midelor.enterprise.ui.activity.scan.CaptureActivity;
import cn.midelor.enterprise.ui.widget.DialogInfo;
import cn.midelor.enterprise.ui.widget.GuideDialog;
import cn.midelor.enterprise.ui.widget.PayMyPopupWindowUtils;
import cn.midelor.enterprise.ui.widget.ProgressInfoDialog;
import cn.midelor.enterprise.ui.widget.SelectPicPopupWindow;
import cn.midelor.enterprise.ui.widget.TitleBar;
import cn.midelor.enterprise.utils.AppHelper;
import cn.midelor.enterprise.utils.DateUtil;
import cn.midelor.enterprise.utils.DialogHelper;
import cn.midelor.enterprise.utils.DisplayUtil;
import cn.midelor.enterprise.utils.Logger;
import cn.midelor.enterprise.utils.PreferenceUtil;
import cn.midelor.enterprise.utils.SharedPreUtile;
import cn.midelor.enterprise.utils.StringUtil;
import cn.midelor.enterprise.utils.Utils;

import com.google.zxing.WriterException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalBitmap;

/**
 * 二维码显示界面
 */
public class ShowQRcodeActivity extends TemplateActivity {
    /**
     * Assigned in initViews; searchPayInfo passes it as the context for PayResultActivity.
     */
    private Context mContext;

    private long money; // 支付金额

    private TextView pay_tv_info;
    /**
     * Set to true only when checkQRCode receives PAY_SUCCESS; onKeyDown and the title bar's left
     * button read it.
     */
    private boolean isbussFinsh;

    private TextView relMoney, receivableMoney, favourableMoney;
    private TextView pay_wx_str, tv_payMoney, pay_title;
    private TextView tvState;
    private ImageView ivImgstate;
    private RelativeLayout llState;
    private Button confirm;
    private LinearLayout preview_top_view;
    /**
     * Deserialized from the intent in initViews and shared by every flow here: toNativePay
     * overwrites orderNo and payType, and a successful query sets orderNo to null so later
     * countdown ticks stop polling.
     */
    private QRcodeInfo qrcodeInfo;
    private ImageView img;
    private Handler mHandler;
    /**
     * Timeout dialog built in TimeCount.onFinish; myRunnable rewrites its OK label each second and
     * dismisses it.
     */
    private DialogInfo dialogInfo;
    /**
     * Created in onCreate; cancelled and set to null on the first paid query result and in
     * onDestroy.
     */
    private Timer timer;
    ProgressInfoDialog dialog1;
    /**
     * Single-slot holder created in initViews and handed to checkQRCode; onDestroy disconnects
     * whatever connection occupies slot 0.
     */
    private HttpURLConnection[] connection;
    private TextView tv_scan;
    Dialog dialog;
    private TextView tv_switch, tv_pay_info, tv_pay_tel;
    private PopupWindow pop;
    private AlertDialog dialogInfos;
    private DialogInfo dialogs;
    private LinearLayout money_lay;
    private LinearLayout vcard_lay;
    private TextView tvMoney;
    /**
     * Set to true in onDestroy when a countdown exists.
     */
    private boolean isMove = false;
    /**
     * Lets only the first status "2" result open the result screen, because one query starts on
     * every tick and several can be in flight.
     */
    private boolean isMark = true;

    double favourable_money = 0;
    /**
     * The active countdown; Countdown() cancels it before replacing it.
     */
    private TimeCount time;
    private PayMyPopupWindowUtils popUtils;
    /**
     * Cleared by showConfirm's OK button so that the next toNativePay result is ignored;
     * toNativePay sets it back to true when it drops a result.
     */
    private boolean isStop = true; // 用于扫描中停止支付

    private FinalBitmap finalBitmap;
    List<View> viewList = new ArrayList<View>();

    String qrCodeURL = "https://login.weixin.qq.com/p/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before setListener, because tv_scan and confirm stay null until
        // initViews assigns them.
        super.onCreate(savedInstanceState);
        /** 定时查询交易结果 **/
        timer = new Timer();
        // A failure while setting the disk cache path is only logged, and the activity keeps
        // running with the default cache.
        finalBitmap = FinalBitmap.create(this);// 初始化FinalBitmap模块
        try {
            finalBitmap.configDiskCachePath(AppHelper.getImgCacheDir());
        } catch (Exception e) {
            Log.e("", "configDiskCachePath failed ");
        }
        initViews();
        setListener();

        MainApplication.listActivities.add(this);
    }

    private void setListener() {
        // Opens the scanner for the same amount with PAY_WX_MICROPAY as the pay type.
        tv_scan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                it.setClass(ShowQRcodeActivity.this, CaptureActivity.class);
                it.putExtra("money", qrcodeInfo.totalMoney);
                it.putExtra("payType", MainApplication.PAY_WX_MICROPAY);
                startActivity(it);
            }
        });
        // Starts the scanner with the current pay type and the tag "NATIVE.SHOWQRCODE.ACTIVITY",
        // then registers this activity in listActivities again, so repeated taps add repeated
        // entries.
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CaptureActivity.startActivity(ShowQRcodeActivity.this, qrcodeInfo.payType, "NATIVE.SHOWQRCODE.ACTIVITY", qrcodeInfo.totalMoney);
                MainApplication.listActivities.add(ShowQRcodeActivity.this);
            }
        });

    }

    /**
     * setContentView comes first because every getViewById below depends on the inflated layout.
     */
    private void initViews() {
        mContext = this;
        setContentView(R.layout.activity_show_qrcode);
        tv_scan = getViewById(R.id.tv_scan);
        tv_payMoney = getViewById(R.id.tv_payMoney);
        tv_payMoney.setText(MainApplication.feeFh);
        tv_switch = getViewById(R.id.tv_switch);
        favourableMoney = getViewById(R.id.favourable_money);
        receivableMoney = getViewById(R.id.receivable_money);
        relMoney = getViewById(R.id.rel_money);
        money_lay = getViewById(R.id.money_lay);
        vcard_lay = getViewById(R.id.vcard_lay);
        confirm = getViewById(R.id.confirm);
        setButBgAndFont(confirm);
        pay_title = getViewById(R.id.pay_title);
        pay_tv_info = getViewById(R.id.pay_tv_info);
        popUtils = new PayMyPopupWindowUtils(this, null);
        mHandler = new Handler();
        pay_wx_str = getViewById(R.id.pay_wx_str);
        preview_top_view = getViewById(R.id.preview_top_view);
        ivImgstate = getViewById(R.id.iv_imgstate);
        llState = getViewById(R.id.ll_state);
        // Later lines dereference qrcodeInfo at once, so the activity needs the extra that
        // startActivity puts in.
        qrcodeInfo = (QRcodeInfo) getIntent().getSerializableExtra("qrcodeInfo");
        tv_pay_info = getViewById(R.id.tv_pay_info);
        tv_pay_tel = getViewById(R.id.tv_pay_tel);
        tvMoney = getViewById(R.id.tv_money);
        // Hides the pay-type switch when the code belongs to a card payment.
        if (qrcodeInfo.isIswxCard()) {
            tv_switch.setVisibility(View.GONE);
        }
        // With a discount the breakdown layout is shown, where the receivable amount is the paid
        // amount plus the discount. For example, totalMoney "90" with discount 10 shows 100
        // receivable, 10 off and 90 paid.
        if (qrcodeInfo.getDiscountAmount() > 0) {
            confirm.setVisibility(View.GONE);
            money_lay.setVisibility(View.GONE);
            vcard_lay.setVisibility(View.VISIBLE);
            double receivable = Double.parseDouble(qrcodeInfo.totalMoney) + qrcodeInfo.getDiscountAmount();
            receivableMoney.setText(MainApplication.feeFh + DateUtil.formatMoneyUtils(receivable));
            favourableMoney.setText(MainApplication.feeFh + DateUtil.formatMoneyUtils(qrcodeInfo.getDiscountAmount()));
            relMoney.setText(MainApplication.feeFh + DateUtil.formatMoneyUtils(Double.parseDouble(qrcodeInfo.totalMoney)));
        } else {
            // This branch parses totalMoney with Long.parseLong, so it must be an integer string
            // here; "9.5" would throw NumberFormatException, while the discount branch accepts
            // decimals.
            tvMoney.setText(MainApplication.feeFh + DateUtil.formatMoneyUtils(Long.parseLong(qrcodeInfo.totalMoney)));
            money_lay.setVisibility(View.VISIBLE);
            vcard_lay.setVisibility(View.GONE);
        }

        // The qrcodeInfo mark flag, not the isMark field: a value of 1 hides the confirm button.
        if (qrcodeInfo.getIsMark() == 1) {
            confirm.setVisibility(View.GONE);
        }

        img = getViewById(R.id.img);
        tvState = getViewById(R.id.tv_state);
        // Created before createMaxCard so that the holder exists before any status check starts.
        connection = new HttpURLConnection[1];
        // Draws the first code and starts the polling countdown.
        createMaxCard(qrcodeInfo.uuId);
        // The popup sends item taps to itemsOnClick, and its HandleNative callback sends the
        // chosen type straight to toNativePay.
        tv_switch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 实例化SelectPicPopupWindow

                menuWindow = new SelectPicPopupWindow(ShowQRcodeActivity.this, qrcodeInfo.payType, itemsOnClick, new SelectPicPopupWindow.HandleNative() {

                    @Override
                    public void toPay(String type) {
                        String msg = getString(R.string.tv_pay_prompt);
                        toNativePay(msg, qrcodeInfo.totalMoney, type);
                    }
                });
                // 显示窗口
                menuWindow.showAtLocation(tv_switch, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
            }

        });
    }

    /**
     * The OK button stops acceptance of any pending toNativePay result and dismisses the progress
     * dialog passed in; Cancel only closes the alert.
     */
    private void showConfirm(String msg, final ProgressInfoDialog dialogs) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ShowQRcodeActivity.this);
        builder.setTitle(R.string.public_cozy_prompt);
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.btnOk, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isStop = false;
                if (dialogs != null)
                    dialogs.dismiss();

            }
        });
        builder.setNegativeButton(R.string.btnCancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialogInfos = builder.show();
    }

    /**
     * Creates a new order for the same amount under the chosen pay type. On success the new
     * orderNo and type replace the old ones in qrcodeInfo, and the new uuId is drawn, which also
     * restarts the countdown.
     */
    private void toNativePay(final String msg, String money, final String type) {
        OrderManager.getInstance().unifiedNativePay(money, type, 0L, null, null, new UINotifyListener<QRcodeInfo>() {

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                loadDialog(ShowQRcodeActivity.this, R.string.tv_pay_prompt);
            }

            @Override
            public void onPostExecute() {
                super.onPostExecute();

            }

            @Override
            public void onError(final Object object) {
                super.onError(object);
                dismissLoading();
                // The error is shown only when checkSession returns false and the user has not
                // stopped the payment.
                if (!checkSession() && isStop) {
                    if (object != null) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                toastDialog(ShowQRcodeActivity.this, object.toString(), null);
                            }
                        });
                    }
                }

            }

            @Override
            public void onSucceed(QRcodeInfo result) {
                super.onSucceed(result);
                dismissLoading();
                // A result that arrives after showConfirm cleared isStop is dropped, and isStop is
                // restored so that the next request is handled normally.
                if (result != null && isStop) {
                    qrcodeInfo.orderNo = result.orderNo;
                    qrcodeInfo.payType = type;
                    createMaxCard(result.uuId);
                } else {
                    isStop = true;
                }
            }
        });
    }

    /** 获取网络图片 **/
    private Bitmap getHttpBitmap(String url) {
        // Downloads the image at url and decodes it. It returns null when the connection throws
        // IOException or the stream cannot be decoded.
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        try {
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            // A connect timeout of 0 means wait without limit. This is blocking network I/O, and
            // Android rejects it on the main thread.
            conn.setConnectTimeout(0);
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();

        }
        return bitmap;
    }

    /**
     * Sets the screen text for the current pay type, shows the help guide while the per-merchant
     * preference is empty, applies a cached provider name, draws uuId as the code and restarts the
     * countdown. Any exception is only printed.
     */
    private void createMaxCard(final String uuId) {
        try {
            // The checks run in this order and use different matching: exact equality for the two
            // QQ constants, substring for PAY_ZFB_NATIVE, and case-insensitive equality for JD.
            // Any other type falls into the last branch.
            if (qrcodeInfo.payType.equals(MainApplication.PAY_QQ_NATIVE) || qrcodeInfo.payType.equals(MainApplication.PAY_QQ_NATIVE1)) {
                pay_tv_info.setVisibility(View.GONE);
                titleBar.setRightButLayVisible(true, null);
                titleBar.setTitle(getString(R.string.tv_code_qq));
                pay_title.setText(getString(R.string.tx_bill_stream_choice_qq) + getString(R.string.title_pay));
                pay_wx_str.setText(getString(R.string.tv_code_qq) + ",");
                confirm.setVisibility(View.GONE);
                // Preference keys are the merchant id followed by "qqPay", "zfbPay", "jdPay" or
                // "wxPay", so each merchant and pay type is tracked separately.
                String qqPay = PreferenceUtil.getString(MainApplication.getMchId() + "qqPay", "");
                if (StringUtil.isEmptyOrNull(qqPay))
                    showGuideDialog();
            } else if (qrcodeInfo.payType.contains(MainApplication.PAY_ZFB_NATIVE)) {
                pay_tv_info.setVisibility(View.GONE);
                titleBar.setTitle(getString(R.string.tv_code_zfb));
                pay_title.setText(getString(R.string.tx_bill_stream_choice_alipay) + getString(R.string.title_pay));
                pay_wx_str.setText(getString(R.string.tv_code_zfb) + ",");
                confirm.setVisibility(View.GONE);
                String zfbPay = PreferenceUtil.getString(MainApplication.getMchId() + "zfbPay", "");
                if (StringUtil.isEmptyOrNull(zfbPay))
                    showGuideDialog();
                titleBar.setRightButLayVisible(true, null);
            } else if (qrcodeInfo.payType.equalsIgnoreCase(MainApplication.PAY_JINGDONG_NATIVE)) {
                String jdPay = PreferenceUtil.getString(MainApplication.getMchId() + "jdPay", "");
                if (StringUtil.isEmptyOrNull(jdPay))
                    showGuideDialog();
                titleBar.setRightButLayVisible(true, null);
                pay_title.setText(R.string.tx_pay_jd);
                titleBar.setTitle(getString(R.string.tv_code_jd));
                pay_tv_info.setVisibility(View.GONE);
                confirm.setVisibility(View.GONE);
                pay_wx_str.setText(getString(R.string.tv_code_jd) + ",");
            } else {
                String wxPay = PreferenceUtil.getString(MainApplication.getMchId() + "wxPay", "");
                if (StringUtil.isEmptyOrNull(wxPay))
                    showGuideDialog();
                titleBar.setRightButLayVisible(true, null);
                titleBar.setTitle(getString(R.string.tv_code_wx));
                pay_title.setText(R.string.title_wx_pay);
                pay_tv_info.setVisibility(View.VISIBLE);
                pay_wx_str.setText(getString(R.string.tv_code_wx) + ",");
            }
            // The cache key joins "payTypeNameMap", the bank code and the merchant id. When an
            // entry for this payType has a provider name, that name replaces the titles set just
            // above.
            Object object = SharedPreUtile.readProduct("payTypeNameMap" + ApiConstant.bankCode + MainApplication.getMchId());
            if (object != null) {

                Map<String, DynModel> payTypeNameMap = (Map<String, DynModel>) object;
                DynModel dynModel = payTypeNameMap.get(qrcodeInfo.payType);

                if (dynModel != null) {

                    if (!StringUtil.isEmptyOrNull(dynModel.getProviderName())) {
                        titleBar.setTitle(dynModel.getProviderName() + getString(R.string.title_pay));
                        pay_wx_str.setText(dynModel.getProviderName() + getString(R.string.title_pay) + ",");
                    }

                }

            }

            // Activity.runOnUiThread runs the block at once when called on the UI thread and posts
            // it otherwise, so this is safe to call from network callbacks.
            runOnUiThread(new Runnable() {

                public void run() {

                    // The side is 200dp, or 300dp at density 1. For example, density 1 gives 300
                    // px and density 2 gives 400 px.
                    int w = DisplayUtil.dip2Px(ShowQRcodeActivity.this, 200);
                    int h = DisplayUtil.dip2Px(ShowQRcodeActivity.this, 200);
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    if (dm.density == 1) {
                        w = DisplayUtil.dip2Px(ShowQRcodeActivity.this, 300);
                        h = DisplayUtil.dip2Px(ShowQRcodeActivity.this, 300);
                    }

                    try {
                        // The uuId string is the encoded content; on WriterException the previous
                        // image stays in place.
                        img.setImageBitmap(MaxCardManager.getInstance().create2DCode(uuId, w, h));
                    } catch (WriterException e) {
                        Log.e("hehui", "" + e);
                    }
                }
            });

            // Each call restarts the 2-minute countdown, including redraws after a pay-type
            // switch or an expired code.
            Countdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelling the old timer first keeps only one countdown polling, and stops an earlier one
     * from showing the timeout dialog later.
     */
    private void Countdown() {
        // 总共2分钟，每隔2秒请求一次
        if (time != null)
            time.cancel();
        time = new TimeCount(120000, 2000);
        time.start();

    }

    /**
     * The request uses qrcodeInfo.orderNo and the PAY_ZFB_QUERY type whatever the current pay type
     * is. Errors are ignored, and the next tick simply asks again.
     */
    private void queryOrderGetStuts(final String orderNo) {
        OrderManager.getInstance().queryOrderByOrderNo(qrcodeInfo.orderNo, MainApplication.PAY_ZFB_QUERY, new UINotifyListener<Order>() {

            @Override
            public void onError(Object object) {
                super.onError(object);

            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public void onPostExecute() {
                super.onPostExecute();
            }

            @Override
            public void onSucceed(Order result) {
                super.onSucceed(result);
                if (result != null) {
                    // On the first paid result it stops the timer, clears orderNo so onTick stops
                    // querying, and clears isMark so that overlapping replies are ignored, before
                    // leaving for the result screen.
                    if (result.state.equals("2") && isMark) {
                        if (timer != null) {
                            timer.cancel(); // 关闭定时器.
                            timer = null;
                        }
                        qrcodeInfo.orderNo = null;
                        isMark = false;
                        PayResultActivity.startActivity(ShowQRcodeActivity.this, result);
                        ShowQRcodeActivity.this.finish();
                    }
                }

            }
        });
    }

    long startTime, getQRTime;

    /**
     * Starts the status chain with NO_PAY as the last known state.
     */
    private void checkQRCode(String uuId) {

        checkQRCode(uuId, QRCodeState.NO_PAY.getValue(), connection);
    }

    /**
     * 给后台拉uuid状态接口进行join
     *
     * @param uuId
     * @param code
     * @param connections
     */
    private void checkQRCode(final String uuId, final int code, final HttpURLConnection[] connections) {
        // Chained status check: each non-final reply updates the indicator and calls again with
        // the reply's value as the new code and OrderManager's service_uuid. The chain ends on
        // PAY_SUCCESS, FAIL_UUID, PAY_FAIL, or when OrderManager holds no qRcodeInfo. t is used
        // only to log the round-trip time.
        final long t = System.currentTimeMillis();
        OrderManager.getInstance().checkQRCodeState(uuId, code, new UINotifyListener<QRCodeState>() {

            @Override
            public void onSucceed(QRCodeState result) {
                super.onSucceed(result);
                long ct = (System.currentTimeMillis() - t);
                // The order carried in qrcodeInfo gets its money from totalMoney, with 0 when
                // tryParse cannot read it, and is handed to the result screen.
                if (result == QRCodeState.PAY_SUCCESS) {
                    isbussFinsh = true;
                    Order order = qrcodeInfo.order;
                    order.money = Utils.Integer.tryParse(qrcodeInfo.totalMoney, 0);
                    PayResultActivity.startActivity(ShowQRcodeActivity.this, order);
                    ShowQRcodeActivity.this.finish();
                } else {
                    if (result == QRCodeState.SCAN_SUCCESS) // 扫描成功进入授权页
                    {
                        tvState.setText(QRCodeState.SCAN_SUCCESS.getDisplayName());
                        ivImgstate.setImageResource(R.drawable.n_right_select);
                        llState.setBackgroundResource(R.drawable.n_code_green_bg);
                    } else if (result == QRCodeState.NO_PAY) {
                        tvState.setText(QRCodeState.NO_PAY.getDisplayName());
                        ivImgstate.setImageResource(R.drawable.n_scanning);
                        llState.setBackgroundResource(R.drawable.n_code_blue_bg);
                    } else {
                        // An expired code returns early, skipping the logging and the re-poll.
                        // repollQRCodeInfo fetches a new uuId, and createMaxCard redraws it and
                        // restarts the countdown.
                        if (result == QRCodeState.FAIL_UUID) // 过期异常 重掉接口
                        {
                            ivImgstate.setImageResource(R.drawable.n_scanning);
                            llState.setBackgroundResource(R.drawable.n_code_blue_bg);
                            repollQRCodeInfo(); // 重新掉用生成二维码的接口。
                            return;
                        } else if (result == QRCodeState.SCAN_SUCCESS_CANCEL) {// 重新扫描
                            tvState.setText(QRCodeState.NO_PAY.getDisplayName());
                            ivImgstate.setImageResource(R.drawable.n_scanning);
                            llState.setBackgroundResource(R.drawable.n_code_blue_bg);
                        } else {
                            ivImgstate.setImageResource(R.drawable.n_scanning);
                            tvState.setText(QRCodeState.DEFAULT.getDisplayName());
                        }
                    }
                    Logger.d("result" + result.getValue() + "time", " 获取CFT状态时间:" + ct);
                    Log.i("hehui", "result" + result.getValue() + "time 获取CFT状态时间:" + ct);
                    // PAY_FAIL also ends the chain, but it leaves the last indicator state on
                    // screen.
                    if (OrderManager.getInstance().qRcodeInfo != null) {
                        if (result.getValue() != QRCodeState.FAIL_UUID.getValue() && result.getValue() != QRCodeState.PAY_FAIL.getValue()) {

                            checkQRCode(OrderManager.getInstance().qRcodeInfo.service_uuid, result.getValue(), connection);
                        }
                    }
                }

            }
        }, connections);
    }

    /**
     * 查询CFT的支付信息 目前包括支付的用户账号支付的银行卡尾号
     */
    private void searchPayInfo() {
        // Opens the result screen even when result is null; only the user name and bank card
        // fields depend on it.
        OrderManager.getInstance().searchCFTOrderPayInfo(new UINotifyListener<PaySuccessInfo>() {

            @Override
            public void onError(Object object) {
                super.onError(object);

            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public void onPostExecute() {
                super.onPostExecute();
            }

            @Override
            public void onSucceed(PaySuccessInfo result) {
                super.onSucceed(result);
                Order order = qrcodeInfo.order;
                order.money = Utils.Integer.tryParse(qrcodeInfo.totalMoney, 0);
                if (result != null) {
                    order.wxUserName = result.username;
                    order.bankCardName = result.bank_card;
                }
                PayResultActivity.startActivity(mContext, order);
                finish();
            }
        });
    }

    /**
     * Errors are ignored, so the expired code stays on screen until the countdown ends.
     */
    private void repollQRCodeInfo() {
        OrderManager.getInstance().getQRCodeInfo(new UINotifyListener<String>() {

            @Override
            public void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            public void onPostExecute() {
                super.onPostExecute();
            }

            @Override
            public void onError(Object object) {
                super.onError(object);
            }

            @Override
            public void onSucceed(String uuId) {
                super.onSucceed(uuId);
                createMaxCard(uuId);

            }
        });
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setTitle(R.string.title_wx_pay);
        titleBar.setRightButLayVisible(true, null);
        titleBar.setLeftButtonVisible(true);
        titleBar.setRightButLayBackground(R.drawable.icon_general_help);
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onRightLayClick() {

            }

            @Override
            public void onLeftButtonClick() {
                if (!isbussFinsh) {
                    finish();
                } else
                    ShowQRcodeActivity.this.finish();
            }

            @Override
            public void onRightButtonClick() {

            }

            @Override
            public void onRightButLayClick() {
                showGuideDialog();
            }
        });
    }

    /**
     * The dialog is given a full-width size, with a height just below the status area, before it
     * is shown.
     */
    void showGuideDialog() {
        GuideDialog dialog = new GuideDialog(this, qrcodeInfo.payType);
        ViewGroup.LayoutParams lay = dialog.getWindow().getAttributes();
        setParams(lay);
        dialog.show();
    }

    /**
     * The height is the screen height minus the top of the visible frame. For example, 1920 px
     * with rect.top 72 gives 1848 px.
     */
    private void setParams(ViewGroup.LayoutParams lay) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        Rect rect = new Rect();
        View view = getWindow().getDecorView();
        view.getWindowVisibleDisplayFrame(rect);

        lay.height = dm.heightPixels - rect.top;
        lay.width = dm.widthPixels;
    }

    /**
     * 超时提示框自动关闭倒计时(秒)
     */
    private long timeCount = 5;
    /**
     * Runs once a second while timeCount is above 0 and the dialog exists, showing the seconds
     * left in the OK label. Starting from 5 it shows 5, 4, 3, 2, 1, then dismisses the dialog and
     * finishes. timeCount is never reset, so a second timeout would finish at once.
     */
    private Runnable myRunnable = new Runnable() {

        @Override
        public void run() {
            if (timeCount > 0 && dialogInfo != null) {

                dialogInfo.setBtnOkText(getString(R.string.btnOk) + "(" + timeCount + getString(R.string.show_close) + ")");
                timeCount--;
                mHandler.postDelayed(this, 1000);

            } else {
                // Removes any queued copy so that finish runs only once from this runnable.
                mHandler.removeCallbacks(this);
                if (dialogInfo != null && dialogInfo.isShowing()) {
                    dialogInfo.dismiss();
                    dialogInfo.setBtnOkText(getString(R.string.dialog_close));
                }
                finish();
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OrderManager.getInstance().destory();
        /** 断开二维码状态查询连接 **/
        {
            if (connection != null && connection.length > 0) {
                try {
                    if (connection[0] != null) {
                        connection[0].disconnect();
                    }
                } catch (Exception e) {

                    Logger.i(e.getMessage());
                }
            }
        }

        if (timer != null) {
            timer.cancel();
            // The task is cancelled inside the timer check, so both are cleared together.
            taskGetOrderStuts.cancel();
            taskGetOrderStuts = null;
            timer = null;
        }
        if (time != null) {
            isMove = true;
            time.cancel();
        }

    }

    boolean flag = true;
    /**
     * When run on the Timer's thread, it queries the current order status and then requests a
     * garbage collection.
     */
    public TimerTask taskGetOrderStuts = new TimerTask() {
        @Override
        public void run() {

            queryOrderGetStuts(qrcodeInfo.orderNo);

            System.gc();
        }
    };

    /**
     * Created in tv_switch's click handler; itemsOnClick dismisses it first, so it has to exist
     * before any item click.
     */
    SelectPicPopupWindow menuWindow; // 弹出框

    // 为弹出窗口实现监听类
    @SuppressLint("ResourceAsColor")
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            menuWindow.dismiss();
            String msg = getString(R.string.spanning_pay_wechat_code);
            String type = MainApplication.PAY_WX_NATIVE;
            switch (v.getId()) {
                // This scan route passes only the amount, with no payType extra, unlike the
                // tv_scan listener in setListener.
                case R.id.tv_scan:
                    Intent it = new Intent();
                    it.setClass(ShowQRcodeActivity.this, CaptureActivity.class);
                    it.putExtra("money", qrcodeInfo.totalMoney);
                    startActivity(it);
                    MainApplication.listActivities.add(ShowQRcodeActivity.this);
                    break;
                case R.id.tv_wx_pay:
                    toNativePay(msg, qrcodeInfo.totalMoney, type);
                    break;

                case R.id.tv_zfb_pay:
                    msg = getString(R.string.spanning_pay_zfb_code);
                    if (!StringUtil.isEmptyOrNull(MainApplication.getServiceType())) {
                        if (MainApplication.getServiceType().contains(MainApplication.PAY_ZFB_NATIVE1)) {
                            type = MainApplication.PAY_ZFB_NATIVE1;
                        } else {
                            type = MainApplication.PAY_ZFB_NATIVE;
                        }
                    }
                    toNativePay(msg, qrcodeInfo.totalMoney, type);
                    break;

                case R.id.tv_qq_pay:
                    msg = getString(R.string.spanning_pay_qq_code);
                    if (!StringUtil.isEmptyOrNull(MainApplication.getServiceType())) {
                        if (MainApplication.getServiceType().contains(MainApplication.PAY_QQ_NATIVE1)) {
                            type = MainApplication.PAY_QQ_NATIVE1;
                        } else {
                            type = MainApplication.PAY_QQ_NATIVE;
                        }
                    }
                    toNativePay(msg, qrcodeInfo.totalMoney, type);
                    break;

                case R.id.tv_jd_pay:
                    msg = getString(R.string.spanning_pay_jd_code);
                    type = MainApplication.PAY_JINGDONG_NATIVE;
                    toNativePay(msg, qrcodeInfo.totalMoney, type);
                    break;
            }
        }
    };

    /**
     * The progress dialog is shown in onPreExecute and dismissed in onSucceed; onError only shows
     * a toast.
     */
    private void submitCFTOrder() {
        dialog = createDialog(ShowQRcodeActivity.this, "正在请求微信二维码");
        startTime = System.currentTimeMillis();
        OrderManager.getInstance().doCFTGetUUID(qrcodeInfo.totalMoney, new UINotifyListener<QRcodeInfo>() {

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                dialog.show();
            }

            @Override
            public void onPostExecute() {
                super.onPostExecute();

            }

            @Override
            public void onError(Object object) {

                super.onError(object);
                if (object != null)
                    showToastInfo(object.toString());

            }

            @Override
            public void onSucceed(QRcodeInfo result) {
                super.onSucceed(result);
                dialog.dismiss();
                if (result != null) {
                    createMaxCard(result.uuId);
                }
            }

        });
    }

    /**
     * initViews reads the "qrcodeInfo" extra back, so QRcodeInfo must be Serializable for this to
     * work.
     */
    public static void startActivity(QRcodeInfo qrcodeInfo, Context context) {
        Intent it = new Intent();
        it.putExtra("qrcodeInfo", qrcodeInfo);
        it.setClass(context, ShowQRcodeActivity.class);
        context.startActivity(it);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isbussFinsh) {

                this.finish();
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }

        return flag;
    }

    /**
     * Each tick, about every 2 seconds, polls the order while an orderNo is set. onFinish shows
     * the timeout dialog and starts myRunnable's five-second close.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    {
                        String msg = getString(R.string.show_request_outtime);
                        try {
                            dialogInfo = new DialogInfo(ShowQRcodeActivity.this, getStringById(R.string.public_cozy_prompt), msg, getStringById(R.string.btnOk), 2, null, null);
                            DialogHelper.resize(ShowQRcodeActivity.this, dialogInfo);
                            // Consuming the back key means the timeout dialog can be closed only
                            // through its OK button or myRunnable.
                            dialogInfo.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                @Override
                                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
                                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                                        return true;
                                    }
                                    return false;
                                }
                            });
                            if (dialogInfo != null) {
                                dialogInfo.show();

                            }
                            // Posted with no delay, so the first countdown label appears as soon
                            // as the dialog shows.
                            mHandler.post(myRunnable);
                        } catch (Exception e) {
                            Log.e("hehui", "" + e);
                        }
                    }
                }
            });
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // A null orderNo, set after a paid result, or an empty one skips the query, so ticks
            // continue without network calls.
            if (qrcodeInfo.orderNo != null && !"".equals(qrcodeInfo.orderNo)) {
                queryOrderGetStuts(qrcodeInfo.orderNo);
            }
        }

    }


}
