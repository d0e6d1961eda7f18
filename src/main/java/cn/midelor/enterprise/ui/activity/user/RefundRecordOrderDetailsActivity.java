/*
 * Shows the details of one refunded order and lets the user print it. onCreate creates the
 * FinalBitmap image loader, then setupInitViews binds the views, reads the Order (and a
 * RefundModel) from the launching Intent and fills in amounts, times, cashier, merchant, payment
 * channel, a barcode and the refund status. setListener then wires the print button, which reads
 * the same orderModel. A refund path runs from btnListener through regisRefund to RefundManager,
 * with a loading dialog and toasts, and showBigOneCode opens a larger barcode for the merchant
 * order number. The static startActivity puts only the "order" extra, so refundModel is null when
 * the screen is started that way.
 */
package cn.midelor.enterprise.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.enums.ClientEnum;
import cn.midelor.enterprise.bussiness.logica.refund.RefundManager;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.Order;
import cn.midelor.enterprise.bussiness.model.RefundModel;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.print.BluePrintUtil;
import cn.midelor.enterprise.ui.activity.OneDiCodeActivity;
import cn.midelor.enterprise.ui.activity.TemplateActivity;
import cn.midelor.enterprise.ui.widget.RefundDialog;
import cn.midelor.enterprise.ui.widget.TitleBar;
import cn.midelor.enterprise.utils.CreateOneDiCodeUtil;
import cn.midelor.enterprise.utils.DateUtil;
import cn.midelor.enterprise.utils.FileUtils;
import cn.midelor.enterprise.utils.StringUtil;

import net.tsz.afinal.FinalBitmap;

/**
 * The views and the order held here are all assigned in setupInitViews, which onCreate runs before
 * any click listener can read them.
 */
public class RefundRecordOrderDetailsActivity extends TemplateActivity
{

    private Context context;

    private TextView tvOrderCode, tvMoney, tvAddTime, tvState, tvTransactionId, tvNotifyTime, tvTitleTime;

    private ImageView ivPayType;

    private Button btnRefund;

    /**
     * The order from the "order" extra. The display code, the print listener, the refund request
     * and the big-barcode handler all read this one object.
     */
    private Order orderModel;

    /**
     * Filled from orderModel.outTradeNo only when a refund is confirmed. It is the only order
     * identifier handed to RefundManager, because the transaction id argument is null.
     */
    String refundNum = null;

    /**
     * Read from the "refund" extra. It stays null when the screen is opened through startActivity,
     * which puts no such extra.
     */
    private RefundModel refundModel;

    private LinearLayout llTransactionId, llNotifyTime;

    private RelativeLayout pay_top_re;

    private LinearLayout ll_pay_top;

    private Button blue_print;

    private LinearLayout llBanktype, ly_attach;

    private TextView tvBankTypeTitle, wx_tvOrderCode;

    private TextView tvBankType;

    /**
     * Image loader for the merchant logo. onCreate creates it before setupInitViews, because that
     * method already calls display on it.
     */
    private FinalBitmap finalBitmap;

    private ImageView logo_title, iv_pay_img, iv_pay_image, iv_code;

    private LinearLayout logo_lay;

    private TextView wx_title_info, body_info, tv_transNo, tv_code, pay_method, refund_money, refund_time,
        refund_apply_peop, pay_mch, spay_pay_client, tv_attach, refund_apply_time, refund_status, refund_no, pay_mchId,
        cashierText;

    // 退款二维码
    private LinearLayout llRefund;

    private TextView tvRefundCode;

    private Bitmap bmp;

    private ImageView signatureView;

    private LinearLayout lr_wx, lay_refund_peo, lay_refund_time, ly_refund, cashierLay;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        finalBitmap = FinalBitmap.create(this);
        try
        {
            // A failure to set the disk cache path is only logged, so the screen still opens and
            // the loader is still used.
            finalBitmap.configDiskCachePath(FileUtils.getAppCache());
        }
        catch (Exception e)
        {
            Log.e("devlog", "configDiskCachePath failed ");
        }
        // The order matters: setupInitViews sets the content view, blue_print and orderModel, and
        // setListener dereferences blue_print and uses orderModel inside its click handler.
        setupInitViews();
        setListener();
    }

    // 监听处理
    private void setListener()
    {
        // 蓝牙打印
        blue_print.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // 商户联
                orderModel.setPay(false);
                // Printing is driven by fields on the shared orderModel. setPay(false) and the
                // partner label are written just before each printText call, so the label decides
                // whether this copy is the merchant or the customer copy.
                orderModel.setPartner(getResources().getString(R.string.tv_pay_mch_stub));
                BluePrintUtil.printText(RefundRecordOrderDetailsActivity.this, orderModel);
                // 用户联
                new Handler().postDelayed(new Runnable()
                {

                    // Runs 7000 ms after the merchant copy, on the Handler of the thread that
                    // handled the click, which is the UI thread. It sets both fields again because
                    // the first copy left the customer label unset in the same order object.
                    @Override
                    public void run()
                    {
                        orderModel.setPay(false);
                        orderModel.setPartner(getResources().getString(R.string.tv_pay_user_stub));
                        BluePrintUtil.printText(RefundRecordOrderDetailsActivity.this, orderModel);
                    }
                }, 7000);

            }
        });

    }

    /**
     * The left button just finishes the activity; the three right-side callbacks do nothing on
     * this screen.
     */
    @Override
    protected void setupTitleBar()
    {
        super.setupTitleBar();
        titleBar.setLeftButtonVisible(true);
        titleBar.setTitle(R.string.tx_refund_detail);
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

    /**
     * setContentView must run before any getViewById call so the lookups find the views of
     * refund_order_details. The order is then read and shown; rows with no data are hidden or keep
     * their layout visibility.
     */
    private void setupInitViews()
    {

        context = this;
        setContentView(R.layout.refund_order_details);

        ly_refund = (LinearLayout) getViewById(R.id.ly_refund);

        ly_attach = (LinearLayout) getViewById(R.id.ly_attach);

        tv_attach = (TextView) getViewById(R.id.tv_attach);

        lay_refund_peo = (LinearLayout) getViewById(R.id.lay_refund_peo);

        refund_money = (TextView) getViewById(R.id.refund_money);

        lay_refund_time = (LinearLayout) getViewById(R.id.lay_refund_time);

        refund_time = (TextView) getViewById(R.id.refund_time);

        spay_pay_client = (TextView) getViewById(R.id.spay_pay_client);

        iv_code = (ImageView) getViewById(R.id.iv_code);
        tv_code = (TextView) getViewById(R.id.tv_code);
        tv_transNo = (TextView) getViewById(R.id.tv_transNo);

        logo_lay = (LinearLayout) getViewById(R.id.logo_lay);

        ll_pay_top = (LinearLayout) getViewById(R.id.ll_pay_top);

        logo_title = (ImageView) getViewById(R.id.logo_title);

        refund_apply_time = (TextView) getViewById(R.id.refund_apply_time);

        refund_apply_peop = (TextView) getViewById(R.id.refund_apply_peop);

        refund_status = (TextView) getViewById(R.id.refund_status);

        refund_no = (TextView) getViewById(R.id.refund_no);

        body_info = (TextView) getViewById(R.id.body_info);
        pay_mch = (TextView) getViewById(R.id.pay_mch);

        pay_method = (TextView) getViewById(R.id.pay_method);

        tvOrderCode = (TextView) getViewById(R.id.tvOrderCode);

        llBanktype = (LinearLayout) getViewById(R.id.ll_banktype);
        tvBankTypeTitle = (TextView) getViewById(R.id.tv_banktypeTitle);

        tvMoney = (TextView) getViewById(R.id.tv_money);

        tvAddTime = (TextView) getViewById(R.id.tv_addtime);

        ivPayType = (ImageView) getViewById(R.id.iv_payType);

        tvState = (TextView) getViewById(R.id.tv_state);

        btnRefund = (Button) getViewById(R.id.btn_refund);

        iv_pay_img = (ImageView) getViewById(R.id.iv_pay_img);

        iv_pay_image = (ImageView) getViewById(R.id.iv_pay_image);

        llRefund = (LinearLayout) getViewById(R.id.ll_refund_code);

        tvRefundCode = (TextView) getViewById(R.id.tv_refund_code);

        blue_print = (Button) getViewById(R.id.blue_print);

        wx_tvOrderCode = (TextView) getViewById(R.id.wx_tvOrderCode);

        pay_top_re = (RelativeLayout) getViewById(R.id.pay_top_re);

        tvBankType = (TextView) getViewById(R.id.tv_banktype);

        // Both models come through the Intent as Serializable extras. A missing key gives null.
        orderModel = (Order) getIntent().getSerializableExtra("order");
        refundModel = (RefundModel) getIntent().getSerializableExtra("refund");

        llTransactionId = (LinearLayout) getViewById(R.id.ll_transactionId);
        tvTransactionId = (TextView) getViewById(R.id.tv_transactionId);

        llNotifyTime = (LinearLayout) getViewById(R.id.ll_notifytime);
        tvNotifyTime = (TextView) getViewById(R.id.tv_notifyTime);

        wx_title_info = (TextView) getViewById(R.id.wx_title_info);

        lr_wx = (LinearLayout) getViewById(R.id.lr_wx);

        tvTitleTime = (TextView) getViewById(R.id.tv_titletime);

        signatureView = (ImageView) getViewById(R.id.signature_pic);

        pay_mchId = (TextView) getViewById(R.id.pay_mchId);

        cashierText = (TextView) getViewById(R.id.cashierText);

        cashierLay = (LinearLayout) getViewById(R.id.cashierLay);

        // The attach row is made visible only when attach is non-empty; otherwise it keeps the
        // visibility set in the layout.
        if (!StringUtil.isEmptyOrNull(orderModel.getAttach()))
        {
            ly_attach.setVisibility(View.VISIBLE);
            tv_attach.setText(orderModel.getAttach());
        }

        // The cashier row needs a user name that is not null, not empty and not the literal
        // "null", plus a non-empty user id. Its text has the form name(id), for example
        // "cashier01(1002)"; otherwise the whole row is hidden.
        if (orderModel.getUserName() != null && !"".equals(orderModel.getUserName())
            && !"null".equals(orderModel.getUserName()) && !StringUtil.isEmptyOrNull(orderModel.getUseId()))
        {

            cashierText.setText(new StringBuilder(orderModel.getUserName()).append("(")
                .append(orderModel.getUseId())
                .append(")")
                .toString());
        }
        else
        {
            cashierLay.setVisibility(View.GONE);
        }
        if (orderModel != null)
        {
            pay_mchId.setText(MainApplication.getMchId());

            // Maps the client code to a display name through ClientEnum. When isAbsoluteNullStr
            // reports the code as absent, it falls back to the UNKNOW entry's clientType.
            if (!isAbsoluteNullStr(orderModel.getClient()))
                spay_pay_client.setText(ClientEnum.getClienName(orderModel.getClient()));
            else
                spay_pay_client.setText(ClientEnum.UNKNOW.clientType);

            if (!isAbsoluteNullStr(orderModel.getOrderNoMch()))
            {

                // The barcode is 85% of the display width and 180 px high. The (int) cast
                // truncates, so a 1080 px wide display gives w = 918.
                WindowManager wm = this.getWindowManager();

                int width = wm.getDefaultDisplay().getWidth();

                int w = (int) (width * 0.85);

                iv_code.setImageBitmap(CreateOneDiCodeUtil.createCode(orderModel.getOrderNoMch(), w, 180));
                tv_code.setText(orderModel.getOrderNoMch());
            }

            // The logo is shown only when mchLogo is non-null, non-empty and not the string
            // "null". It then replaces the default top block, and FinalBitmap loads it into
            // logo_title.
            if (MainApplication.mchLogo != null && !MainApplication.mchLogo.equals("")
                && !MainApplication.mchLogo.equals("null"))
            {
                logo_lay.setVisibility(View.VISIBLE);
                ll_pay_top.setVisibility(View.GONE);
                // 商户logo
                finalBitmap.display(logo_title, MainApplication.mchLogo);
            }

            // The body row is filled only when body is present; otherwise the layout's default
            // text stays.
            if (!"".equals(orderModel.getBody()) && !"null".equals(orderModel.getBody())
                && orderModel.getBody() != null)
            {
                body_info.setText(orderModel.getBody());
            }

            tv_transNo.setText(orderModel.getOrderNoMch());
            // 商户名称
            pay_mch.setText(MainApplication.mchName);

            llRefund.setVisibility(View.GONE);

            // totalFee is divided by 100 before formatting, so 12345 becomes 123.45, shown after
            // the currency symbol feeFh, for example "¥123.45".
            double total = orderModel.getTotalFee().longValue() / 100D;

            tvOrderCode.setText(orderModel.getOrderNoMch());

            wx_tvOrderCode.setText(orderModel.transactionId);

            refund_apply_time.setText(orderModel.getAddTime());

            tvMoney.setText(new StringBuilder().append(MainApplication.feeFh).append(DateUtil.formatMoneyUtil(total)));

            refund_time.setText(orderModel.getRefundTime());

            // tradeTime is expected to be a numeric timestamp string. If Long.parseLong throws on
            // non-numeric text, the refund time is shown instead; a null or empty tradeTime leaves
            // the row untouched.
            try
            {
                if (orderModel.getTradeTime() != null && !"".equals(orderModel.getTradeTime()))
                {
                    tvNotifyTime.setText(DateUtil.formatTime(Long.parseLong(orderModel.getTradeTime())));
                }
            }
            catch (Exception e)
            {
                tvNotifyTime.setText(orderModel.getRefundTime());
            }
            // The applicant is the user name(id) when a name is present. Failing that, admins
            // (getIsAdmin "1") or users with isOrderAuth "1" see mchName(useId) when both are set,
            // else the text stays empty.
            if (!"".equals(orderModel.getUserName()) && orderModel.getUserName() != null
                && !"null".equals(orderModel.getUserName()))
            {
                refund_apply_peop.setText(new StringBuilder(orderModel.getUserName()).append("(")
                    .append(orderModel.getUseId())
                    .append(")")
                    .toString());

            }
            else if (MainApplication.getIsAdmin().equals("1") || MainApplication.isOrderAuth.equals("1"))
            {
                if (!TextUtils.isEmpty(orderModel.getMchName()) && !TextUtils.isEmpty(orderModel.getUseId())
                    && !"null".equals(orderModel.getUseId()))
                {

                    refund_apply_peop.setText(new StringBuilder(orderModel.getMchName()).append("(")
                        .append(orderModel.getUseId())
                        .append(")")
                        .toString());
                }
            }

            // Checked after both branches above, so the applicant row is hidden whenever neither
            // branch produced text.
            if (StringUtil.isEmptyOrNull(refund_apply_peop.getText().toString()))
            {
                lay_refund_peo.setVisibility(View.GONE);
            }

            // Only a positive refund amount is shown, formatted by formatMoneyUtils without the
            // divide-by-100 step used for the total. Zero or a negative amount hides the whole
            // refund_money_layout.
            if (orderModel.getRefundMoney() > 0)
            {
                refund_money.setText(new StringBuilder().append(MainApplication.feeFh).append(DateUtil
                    .formatMoneyUtils(orderModel.getRefundMoney())));
            }
            else
            {
                getViewById(R.id.refund_money_layout).setVisibility(View.GONE);
            }

            refund_no.setText(orderModel.getRefundNo());

            tvState.setText(R.string.tv_payment);

            // 按支付类型设置订单号标题
            if (orderModel.getTradeType().equalsIgnoreCase(MainApplication.PAY_QQ_NATIVE)
                || orderModel.getTradeType().equalsIgnoreCase(MainApplication.PAY_QQ_NATIVE1)
                || orderModel.getTradeType().equalsIgnoreCase(MainApplication.PAY_QQ_WAP)
                || orderModel.getTradeType().contains(MainApplication.PAY_QQ_TAG))
            {
                // qq订单号
                wx_title_info.setText(R.string.qq_odd_numbers);

                // 支付方式
                pay_method.setText(R.string.qq_scan_pay);

            }
            else if (orderModel.getTradeType().startsWith(MainApplication.PAY_ZFB_NATIVE)
                || orderModel.getTradeType().startsWith(MainApplication.PAY_ALIPAY_WAP)
                || orderModel.getTradeType().contains(MainApplication.PAY_ALIPAY_TAG))
            {
                // 支付宝 订单号
                wx_title_info.setText(R.string.zfb_odd_numbers);
            }
            else if (orderModel.getTradeType().equals(MainApplication.PAY_ZFB_MICROPAY))
            {
                // 支付宝 订单号
                wx_title_info.setText(R.string.zfb_odd_numbers);
            }
            else if (orderModel.getTradeType().equalsIgnoreCase(MainApplication.PAY_JINGDONG)
                || orderModel.getTradeType().equalsIgnoreCase(MainApplication.PAY_JINGDONG_NATIVE)
                || orderModel.getTradeType().contains(MainApplication.PAY_JD_TAG))
            {

                // 京东
                wx_title_info.setText(R.string.tx_pay_jd_order);
                iv_pay_img.setImageResource(R.drawable.icon_list_jd);
            }
            else if (orderModel.getTradeType().equals(MainApplication.PAY_QQ_MICROPAY)
                || orderModel.getTradeType().equals(MainApplication.PAY_QQ_PROXY_MICROPAY)
                || orderModel.getTradeType().equalsIgnoreCase(MainApplication.PAY_QQ_WAP))
            {
                // QQ
                wx_title_info.setText(R.string.qq_odd_numbers);
                // 支付方式
                pay_method.setText(R.string.qq_code_pay);
                iv_pay_img.setImageResource(R.drawable.icon_qq_color);
            }
            // The server-supplied trade name wins. Otherwise Order.TradeTypetoStr maps the raw
            // trade type to a name, replacing any QQ text set just above.
            if (!TextUtils.isEmpty(orderModel.getTradeName()))
            {
                pay_method.setText(orderModel.getTradeName());
            }
            else
            {
                pay_method.setText(Order.TradeTypetoStr.getTradeNameForType(orderModel.getTradeType()));
            }

            // Final choice of the channel icon: WeChat micropay prefix or SJPAY, then QQ, then
            // Alipay, then JD. Any other trade type falls back to the WeChat icon.
            if (orderModel.getTradeType().startsWith(MainApplication.PAY_WX_MICROPAY)
                || orderModel.getTradeType().equals(MainApplication.PAY_WX_SJPAY))
            {
                // 流水图片
                iv_pay_img.setImageResource(R.drawable.icon_cancel_wechat);
            }
            else if (orderModel.getTradeType().equalsIgnoreCase(MainApplication.PAY_QQ_NATIVE)
                || orderModel.getTradeType().equals(MainApplication.PAY_QQ_MICROPAY)
                || orderModel.getTradeType().equals(MainApplication.PAY_QQ_PROXY_MICROPAY)
                || orderModel.getTradeType().equalsIgnoreCase(MainApplication.PAY_QQ_NATIVE1)
                || orderModel.getTradeType().equals(MainApplication.PAY_QQ_WAP)
                || orderModel.getTradeType().contains(MainApplication.PAY_QQ_TAG))
            {
                // 流水图片
                iv_pay_img.setImageResource(R.drawable.icon_qq_color);

            }
            else if (orderModel.getTradeType().startsWith(MainApplication.PAY_ZFB_NATIVE)
                || orderModel.getTradeType().equals(MainApplication.PAY_ZFB_MICROPAY)
                || orderModel.getTradeType().equals(MainApplication.PAY_ZFB_WAP)
                || orderModel.getTradeType().contains(MainApplication.PAY_ALIPAY_TAG))
            {
                // 流水图片
                iv_pay_img.setImageResource(R.drawable.icon_alipay_color);
            }
            else if (orderModel.getTradeType().equalsIgnoreCase(MainApplication.PAY_JINGDONG)
                || orderModel.getTradeType().equalsIgnoreCase(MainApplication.PAY_JINGDONG_NATIVE)
                || orderModel.getTradeType().contains(MainApplication.PAY_JD_TAG))
            {
                iv_pay_img.setImageResource(R.drawable.icon_list_jd);
            }
            else
            {
                iv_pay_img.setImageResource(R.drawable.icon_cancel_wechat);
            }

            // Sets the status colour and row visibility by refund state. States 1 and 3 show the
            // refund time and the ly_refund block, while 0 and 2 hide the time row. Any other
            // value leaves the layout defaults.
            switch (orderModel.getRefundState())
            {
                case 0:
                    refund_status.setText(R.string.tx_verify_loading);
                    refund_status.setTextColor(Color.parseColor("#ed2222"));
                    lay_refund_time.setVisibility(View.GONE);
                    break;
                case 1:
                    lay_refund_time.setVisibility(View.VISIBLE);
                    refund_status.setText(R.string.refund_accepted);
                    ly_refund.setVisibility(View.VISIBLE);
                    refund_status.setTextColor(getResources().getColor(R.color.bill_item_fail));
                    break;
                case 2:
                    refund_status.setText(R.string.refund_failure);
                    refund_status.setTextColor(getResources().getColor(R.color.bill_item_fail));
                    lay_refund_time.setVisibility(View.GONE);
                    break;
                case 3:
                    ly_refund.setVisibility(View.VISIBLE);
                    lay_refund_time.setVisibility(View.VISIBLE);
                    refund_status.setText(R.string.refund_accepted);
                    refund_status.setTextColor(getResources().getColor(R.color.bill_item_fail));
                    break;
                default:
                    break;
            }
            // Replaces the status text chosen in the switch with the refundStateMap entry for the
            // state as a string key, for example state 1 looks up "1". The switch therefore only
            // decides colour and visibility.
            refund_status.setText(MainApplication.getRefundStateMap().get(orderModel.getRefundState() + ""));
            // When the apiCode maps to a non-empty pay type name, the title becomes that name
            // followed by tx_orderno, overriding the title from the trade-type chain.
            if (!StringUtil.isEmptyOrNull(MainApplication.getPayTypeMap().get(orderModel.getApiCode())))
            {
                wx_title_info.setText(MainApplication.getPayTypeMap().get(orderModel.getApiCode())
                    + getString(R.string.tx_orderno));
            }
        }
    }

    /**
     * Only the order is passed, so the started screen reads a null refund extra.
     */
    public static void startActivity(Context context, Order orderModel)
    {
        Intent it = new Intent();
        it.setClass(context, RefundRecordOrderDetailsActivity.class);
        it.putExtra("order", orderModel);
        context.startActivity(it);

    }

    public void onRefund(View v)
    {
    }

    /**
     * 退款
     */

    private RefundDialog.ConfirmListener btnListener = new RefundDialog.ConfirmListener()
    {
        // Stores the order's outTradeNo as the refund identifier just before the request, so
        // regisRefund always sends the order currently shown, along with the confirmed amount.
        @Override
        public void ok(long money)
        {
            refundNum = orderModel.outTradeNo;
            regisRefund(money);
        }

        @Override
        public void cancel()
        {
        }
    };

    /**
     * 申请退款
     */
    private void regisRefund(long money)
    {

        // No transaction id is sent, so the refund is identified only by refundNum.
        // Both the original order amount and the requested refund amount are passed, so the check
        // of the amount against the order is left to RefundManager.
        RefundManager.getInstant()
            .regisRefund(refundNum, null, orderModel.money, money, new UINotifyListener<Boolean>()
            {
                // Hides the loader, then shows the error's toString on the UI thread. A null error
                // object gives no message.
                @Override
                public void onError(final Object object)
                {
                    dismissLoading();
                    super.onError(object);
                    if (object != null)
                    {

                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                showToastInfo(object.toString());
                            }
                        });

                    }
                }

                // Shows a blocking loading message while RefundManager processes the request.
                @Override
                public void onPreExecute()
                {
                    super.onPreExecute();
                    showLoading("退款中，请稍候..");
                }

                // Dismisses the loader again. onError and onSucceed also dismiss it themselves, so
                // it closes whichever callbacks RefundManager calls.
                @Override
                public void onPostExecute()
                {
                    super.onPostExecute();
                    dismissLoading();
                }

                // Only a true result shows the success toast, disables the refund button and
                // closes the screen. A false result just hides the loader and leaves the screen
                // open.
                @Override
                public void onSucceed(Boolean result)
                {
                    dismissLoading();
                    super.onSucceed(result);
                    if (result)
                    {
                        showToastInfo("申请退款成功,一般发起退款后1-3工作日将原来返回给顾客,请注意查收");

                        btnRefund.setEnabled(false);
                        finish();
                    }
                }
            });

    }

    /*
     * 显示大的条形码
     */
    public void showBigOneCode(View view)
    {
        // Opens the full-size barcode for the same merchant order number encoded into iv_code.
        // Nothing happens when no order was loaded.
        if (orderModel != null)
        {
            OneDiCodeActivity.startActivity(this, orderModel.getOrderNoMch());
        }
    }
}
