/*
 * Shows the details of one payment order or one refund record, and lets the cashier start a refund
 * on an order. Callers launch it through one of the two startActivity overloads, which puts the
 * model under the "order" or "refund" extra. setupInitViews reads both extras and fills one shared
 * layout: from the order when one is present, otherwise from the refund. In order mode the refund
 * button leads to onRefund, which opens a RefundCheckDialog and then a RefundDialog. That dialog's
 * btnListener stores the order number in refundNum and calls regisRefund, which submits the refund
 * through RefundManager and closes the screen on success or on a non-null error.
 */
package cn.midelor.enterprise.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import cn.midelor.enterprise.bussiness.enums.OrderStatusEnum;
import cn.midelor.enterprise.bussiness.logica.refund.RefundManager;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.Order;
import cn.midelor.enterprise.bussiness.model.RefundModel;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.widget.RefundCheckDialog;
import cn.midelor.enterprise.ui.widget.RefundDialog;
import cn.midelor.enterprise.ui.widget.TitleBar;
import cn.midelor.enterprise.ui.widget.WxCardDialog;
import cn.midelor.enterprise.utils.CreateOneDiCodeUtil;
import cn.midelor.enterprise.utils.DateUtil;
import cn.midelor.enterprise.utils.DialogHelper;
import cn.midelor.enterprise.utils.FileUtils;
import cn.midelor.enterprise.utils.StringUtil;

import net.tsz.afinal.FinalBitmap;

/**
 * 订单退款详情页面
 */
public class RefundOrderDetailsActivity extends TemplateActivity
{
    private Bitmap bmp;

    /**
     * Amount labels: tvMoney shows the total before discount when there is a discount,
     * tx_receivable the amount paid, tx_discount the discount and tx_vcard the card-count text.
     */
    private TextView tvMoney, tx_receivable, tx_discount, tx_vcard;

    private TextView tvAddTime, tvBankType;

    /**
     * Rows that are shown or hidden as a whole, depending on whether the order has a discount,
     * cards or a cashier.
     */
    private LinearLayout discount_lay, money_lay, card_lay, cashierLay;

    /**
     * 支付类型图标
     */
    private ImageView ivPayType, signatureView;

    /**
     * 支付状态
     */
    private TextView tvState;

    /**
     * 退款按钮
     */
    private Button btnRefund;

    /**
     * iv_code holds the generated barcode of the merchant order number; iv_pay_img shows the icon
     * of the payment channel.
     */
    private ImageView iv_pay_img, iv_code, line_01;

    private TextView cashierText, tv_attach, tv_marketing, pay_mchId, tx_receiv, spay_pay_client,
        tv_transNo, body_info, pay_mch, pay_method, tvOrderCode, tvBankTypeTitle, tvTransactionId, tvNotifyTime, tv_code,
        refundMoney, wx_title_info, wx_tvOrderCode, tx_refund_money, tv_rfmoney;

    /**
     * Row containers toggled by setupInitViews; ly_refund is shown both for refund mark 2 and
     * whenever a refund is still being audited.
     */
    private LinearLayout llBanktype, llTransactionId, llRefund, ll_pay_top, logo_lay, ly_attach, ly_refund,
        ly_refundMoney, ly_refund_money, lr_wx;

    private TextView tvRefundCode;

    /**
     * Opens the screen in refund mode: with no "order" extra, setupInitViews falls through to the
     * RefundModel branch.
     */
    public static void startActivity(Context context, RefundModel refundModel)
    {
        Intent it = new Intent();
        it.setClass(context, RefundOrderDetailsActivity.class);
        it.putExtra("refund", refundModel);
        context.startActivity(it);
    }

    /**
     * Opens the screen in order mode, which shows the amounts, the payment channel and the refund
     * button, and enables onRefund and showBigOneCode.
     */
    public static void startActivity(Context context, Order orderModel)
    {
        Intent it = new Intent();
        it.setClass(context, RefundOrderDetailsActivity.class);
        it.putExtra("order", orderModel);
        context.startActivity(it);
    }

    private RelativeLayout pay_top_re;

    private LinearLayout llNotifyTime;

    /**
     * Set in setupInitViews and used as the owner of the RefundDialog built inside the anonymous
     * check-dialog listener.
     */
    private Context context;

    /**
     * Loads the merchant logo by URL; created in onCreate before setupInitViews, which uses it.
     */
    private FinalBitmap finalBitmap;

    private ImageView logo_title;

    private TextView tvTitleTime;

    // 用于逻辑业务
    private Order orderModel;

    private RefundModel refundModel;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The bitmap loader must exist before setupInitViews runs, because the logo is displayed
        // from there.
        finalBitmap = FinalBitmap.create(this);
        try
        {
            // A failure here is only logged, so the screen still opens and images load without the
            // configured disk cache path.
            finalBitmap.configDiskCachePath(FileUtils.getAppCache());
        }
        catch (Exception e)
        {
            Log.e("hehui", "configDiskCachePath failed ");
        }
        // Views must be bound before setLister, because setLister attaches a listener to card_lay,
        // which is assigned in setupInitViews.
        setupInitViews();
        setLister();
    }

    private void setLister()
    {
        // card_lay is made visible only for discounted orders that carry a non-empty card list, so
        // the dialog opens on that list; the dialog's cancel callback does nothing.
        card_lay.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                WxCardDialog wxCardDialgo = new WxCardDialog(RefundOrderDetailsActivity.this, orderModel.getWxCardList(),
                    new WxCardDialog.ConfirmListener()
                    {

                        @Override
                        public void cancel()
                        {

                        }
                    });
                // Resized before show so the dialog takes its size from DialogHelper rather than
                // from its own defaults.
                DialogHelper.resize(RefundOrderDetailsActivity.this, wxCardDialgo);
                wxCardDialgo.show();
            }
        });
    };

    @Override
    protected void setupTitleBar()
    {
        super.setupTitleBar();
        // Only the left button has an action; the other title-bar callbacks are left empty.
        titleBar.setLeftButtonVisible(true);
        titleBar.setTitle(R.string.title_order_detail);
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
			public void onRightButLayClick() {
				
			}
        });
    }

    private void setupInitViews()
    {
        context = this;
        // The content view must be set before any getViewById call below; the order and refund
        // modes share this one layout.
        setContentView(R.layout.activity_order_details);
        ly_attach = getViewById(R.id.ly_attach);
        tv_attach = (TextView)getViewById(R.id.tv_attach);
        tv_marketing = (TextView)getViewById(R.id.tv_marketing);
        tx_vcard = (TextView)getViewById(R.id.tx_vcard);
        card_lay = getViewById(R.id.card_lay);
        line_01 = getViewById(R.id.line_01);
        tx_receiv = (TextView)getViewById(R.id.tx_receiv);
        money_lay = getViewById(R.id.money_lay);
        discount_lay = getViewById(R.id.discount_lay);
        tx_receivable = (TextView)getViewById(R.id.tx_receivable);
        tx_discount = (TextView)getViewById(R.id.tx_discount);
        tv_rfmoney = (TextView)getViewById(R.id.tv_rfmoney);
        ly_refundMoney = getViewById(R.id.ly_refundMoney);

        tx_refund_money = (TextView)getViewById(R.id.tx_refund_money);
        pay_mchId = (TextView)getViewById(R.id.pay_mchId);
        ly_refund_money = getViewById(R.id.ly_refund_money);
        refundMoney = (TextView)getViewById(R.id.refundMoney);
        ly_refund = getViewById(R.id.ly_refund);
        spay_pay_client = (TextView)getViewById(R.id.spay_pay_client);
        tv_transNo = (TextView)getViewById(R.id.tv_transNo);
        logo_lay = getViewById(R.id.logo_lay);
        ll_pay_top = getViewById(R.id.ll_pay_top);
        logo_title = (ImageView)getViewById(R.id.logo_title);
        body_info = (TextView)getViewById(R.id.body_info);
        pay_mch = (TextView)getViewById(R.id.pay_mch);
        pay_method = (TextView)getViewById(R.id.pay_method);
        tvOrderCode = (TextView)getViewById(R.id.tvOrderCode);
        llBanktype = (LinearLayout)getViewById(R.id.ll_banktype);
        tvBankTypeTitle = (TextView)getViewById(R.id.tv_banktypeTitle);
        tvMoney = (TextView)getViewById(R.id.tv_money);
        tvAddTime = (TextView)getViewById(R.id.tv_addtime);
        ivPayType = (ImageView)getViewById(R.id.iv_payType);
        tvState = (TextView)getViewById(R.id.tv_state);
        btnRefund = (Button)getViewById(R.id.btn_refund);
        iv_pay_img = (ImageView)getViewById(R.id.iv_pay_img);
        llRefund = (LinearLayout)getViewById(R.id.ll_refund_code);
        tvRefundCode = (TextView)getViewById(R.id.tv_refund_code);
        wx_tvOrderCode = (TextView)getViewById(R.id.wx_tvOrderCode);
        pay_top_re = (RelativeLayout)getViewById(R.id.pay_top_re);
        tvBankType = (TextView)getViewById(R.id.tv_banktype);

        // Both extras are read; the order takes precedence below, and the refund is used only when
        // no order was passed.
        orderModel = (Order)getIntent().getSerializableExtra("order");

        refundModel = (RefundModel)getIntent().getSerializableExtra("refund");
        llTransactionId = (LinearLayout)getViewById(R.id.ll_transactionId);
        tvTransactionId = (TextView)getViewById(R.id.tv_transactionId);
        llNotifyTime = (LinearLayout)getViewById(R.id.ll_notifytime);
        tvNotifyTime = (TextView)getViewById(R.id.tv_notifyTime);
        wx_title_info = (TextView)getViewById(R.id.wx_title_info);
        lr_wx = getViewById(R.id.lr_wx);
        tvTitleTime = (TextView)getViewById(R.id.tv_titletime);
        signatureView = (ImageView)getViewById(R.id.signature_pic);
        cashierText = (TextView)getViewById(R.id.cashierText);
        cashierLay = getViewById(R.id.cashierLay);
        iv_code = (ImageView)getViewById(R.id.iv_code);
        tv_code = (TextView)getViewById(R.id.tv_code);
        // The attachment row is shown only when the order's attach text is neither null nor empty
        // by StringUtil's test; otherwise it keeps its layout visibility.
        if (orderModel != null && !StringUtil.isEmptyOrNull(orderModel.getAttach()))
        {
            ly_attach.setVisibility(View.VISIBLE);
            tv_attach.setText(orderModel.getAttach());
        }

        // The cashier row is hidden when there is no order, when the user name is null, "" or the
        // literal "null", or when the user id is empty. Otherwise it reads "name(id)", for example
        // "Li(1024)".
        if (orderModel == null || orderModel.getUserName() == null || "".equals(orderModel.getUserName())
            || "null".equals(orderModel.getUserName()) || StringUtil.isEmptyOrNull(orderModel.getUseId()))
        {
            cashierLay.setVisibility(View.GONE);
        }
        else
        {
            cashierText
                .setText(new StringBuilder().append(orderModel.getUserName()).append("(").append(orderModel.getUseId())
                    .append(")").toString());
        }
        if (orderModel != null)
        {
            pay_mchId.setText(MainApplication.getMchId());
            if (!isAbsoluteNullStr(orderModel.getOrderNoMch()))
            {
                // The barcode is 85% of the display width and 180 pixels high; on a display 1080
                // pixels wide that gives int(918.0) = 918 by 180.
                WindowManager wm = getWindowManager();
                int width = wm.getDefaultDisplay().getWidth();
                int w = (int)(width * 0.85);
                iv_code.setImageBitmap(CreateOneDiCodeUtil.createCode(orderModel.getOrderNoMch(), w, 180));
                tv_code.setText(orderModel.getOrderNoMch());
            }
            // A missing client value falls back to the UNKNOW entry's client type text.
            if (!isAbsoluteNullStr(orderModel.getClient()))
            {
                spay_pay_client.setText(ClientEnum.getClienName(orderModel.getClient()));
            }
            else
            {
                spay_pay_client.setText(ClientEnum.UNKNOW.clientType);
            }

            // When a merchant logo URL is set (not null, "" or "null"), the logo block replaces
            // the default top block and the image is loaded asynchronously by FinalBitmap.
            if (MainApplication.mchLogo != null && !MainApplication.mchLogo.equals("")
                && !MainApplication.mchLogo.equals("null"))
            {
                logo_lay.setVisibility(View.VISIBLE);
                ll_pay_top.setVisibility(View.GONE);
                finalBitmap.display(logo_title, MainApplication.mchLogo);
            }

            // The body text is replaced only when it is a real value; otherwise body_info keeps
            // its layout text.
            if (!"".equals(orderModel.getBody()) && !"null".equals(orderModel.getBody()) && orderModel.getBody() != null)
            {
                body_info.setText(orderModel.getBody());
            }
            tv_transNo.setText(orderModel.getOrderNoMch());
            pay_method.setText(orderModel.tradeName);
            pay_mch.setText(MainApplication.mchName);

            // The refund-number row belongs to refund mode, so it is always hidden for orders.
            llRefund.setVisibility(View.GONE);
            // 该字段是根据后台参数0，1，2来判断
            if (orderModel.getRufundMark() == 0)
            {
                btnRefund.setVisibility(View.GONE);
            }
            else if (orderModel.getRufundMark() == 2)
            {
                ly_refund.setVisibility(View.VISIBLE);
            }
            else if (orderModel.getRufundMark() == 1)
            {
                btnRefund.setVisibility(View.VISIBLE);
                // The remaining amount is the order money minus what is already refunded and what
                // is still under audit. For example, money 1000 with 600 refunded and 400
                // refunding gives 0, so the button is hidden.
                if ((orderModel.money - (orderModel.getRefundMoney() + orderModel.getRfMoneyIng())) <= 0)
                {
                    btnRefund.setVisibility(View.GONE);
                }
                else
                {
                    btnRefund.setVisibility(View.VISIBLE);
                }

            }

            // The raw refunded amount, not divided by 100, is passed to formatMoneyUtils and
            // prefixed with the currency symbol from MainApplication.feeFh.
            if (orderModel.getRefundMoney() > 0)
            {
                double refunded = orderModel.getRefundMoney();
                ly_refundMoney.setVisibility(View.VISIBLE);
                tx_refund_money.setText(new StringBuilder().append(MainApplication.feeFh)
                    .append(DateUtil.formatMoneyUtils(refunded)).toString());
            }

            if (orderModel.getRfMoneyIng() > 0)
            {
                double refunding = orderModel.getRfMoneyIng();
                ly_refund.setVisibility(View.VISIBLE);
                // Produces text such as "(symbol amount)" followed by the auditing label, and
                // shows it in the same ly_refund row that mark 2 reveals.
                tv_rfmoney.setText("(" + MainApplication.feeFh + " " + DateUtil.formatMoneyUtils(refunding) + ")"
                    + getString(R.string.refund_auditing));
            }

            // The money field is divided by 100 here, and only this divided value is passed to
            // formatMoneyUtil; the other amounts go to formatMoneyUtils undivided.
            double money = orderModel.money / 100d;
            tvOrderCode.setText(orderModel.outTradeNo);
            wx_tvOrderCode.setText(orderModel.transactionId);
            tvAddTime.setText(DateUtil.formatTime(orderModel.add_time));
            // A positive discount shows both the paid amount and the discount. tvMoney then shows
            // their sum, for example money 900 plus discount 100 gives 1000, while tx_receivable
            // shows 900 / 100 = 9.0.
            if (orderModel.getDaMoney() > 0)
            {
                discount_lay.setVisibility(View.VISIBLE);
                money_lay.setVisibility(View.VISIBLE);
                tx_receiv.setText(R.string.tx_real_money);
                double discount = orderModel.getDaMoney();
                tv_marketing.setText(getString(R.string.tx_markteing));
                tx_discount.setText(new StringBuilder().append(MainApplication.feeFh)
                    .append(DateUtil.formatMoneyUtils(discount)).toString());
                tx_receivable.setText(new StringBuilder().append(MainApplication.feeFh)
                    .append(DateUtil.formatMoneyUtil(money)).toString());
                long totalBeforeDiscount = orderModel.getDaMoney() + orderModel.money;
                tvMoney.setText(new StringBuilder().append(MainApplication.feeFh)
                    .append(DateUtil.formatMoneyUtils(totalBeforeDiscount)).toString());

                // The card row is first made visible and then hidden again when the card list is
                // null or empty. With cards, it shows the count between two resource strings, for
                // example prefix + "2" + suffix.
                card_lay.setVisibility(View.VISIBLE);
                if (orderModel.getWxCardList() != null && orderModel.getWxCardList().size() > 0)
                {
                    tx_vcard.setText(new StringBuilder().append(getString(R.string.tx_wxcard_use))
                        .append(orderModel.getWxCardList().size()).append(getString(R.string.tx_wxcard_use_size))
                        .toString());

                }
                else
                {
                    card_lay.setVisibility(View.GONE);
                }
            }
            else
            {
                // Without a discount, only the paid amount is shown; the discount, total and card
                // rows and the divider line are all hidden.
                discount_lay.setVisibility(View.GONE);
                money_lay.setVisibility(View.GONE);
                line_01.setVisibility(View.GONE);
                card_lay.setVisibility(View.GONE);
                tx_receivable.setText(new StringBuilder().append(MainApplication.feeFh)
                    .append(DateUtil.formatMoneyUtil(money)).toString());
            }

            if (orderModel.notifyTime != null)
            {
                // notifyTime is kept as a string of epoch milliseconds; a value that is not
                // numeric makes Long.parseLong throw a NumberFormatException.
                tvNotifyTime.setText(DateUtil.formatTime(Long.parseLong(orderModel.notifyTime)));
            }
            // tradeState is compared with equals on the order's value, so it must be non-null in
            // order mode. Failed payments lose the refund button and the channel number row.
            if (orderModel.tradeState.equals(OrderStatusEnum.PAY_FAILL.getValue()))
            {
                btnRefund.setVisibility(View.GONE);
                lr_wx.setVisibility(View.GONE);
                tvState.setText(R.string.tx_payment);
            }
            else if (orderModel.tradeState.equals(OrderStatusEnum.PAY_SUCCESS.getValue())
                || orderModel.tradeState.equals(OrderStatusEnum.RETURN_PRODUCT.getValue()))
            {
                // The checks run in order and the first match wins, so a trade type that contains
                // the QQ tag never reaches the later micropay branch.
                if (orderModel.getTradeType().equalsIgnoreCase(MainApplication.PAY_QQ_NATIVE1)
                    || orderModel.getTradeType().equalsIgnoreCase(MainApplication.PAY_QQ_NATIVE)
                    || orderModel.getTradeType().equalsIgnoreCase(MainApplication.PAY_QQ_WAP)
                    || orderModel.getTradeType().contains(MainApplication.PAY_QQ_TAG))
                {
                    wx_title_info.setText(R.string.qq_odd_numbers);
                    pay_method.setText(R.string.qq_scan_pay);
                }
                else if (orderModel.getTradeType().startsWith(MainApplication.PAY_ZFB_NATIVE)
                    || orderModel.getTradeType().contains(MainApplication.PAY_ALIPAY_TAG))
                {
                    wx_title_info.setText(R.string.zfb_odd_numbers);
                }
                else if (orderModel.getTradeType().equals(MainApplication.PAY_ZFB_MICROPAY))
                {
                    wx_title_info.setText(R.string.zfb_odd_numbers);
                }
                else if (orderModel.getTradeType().equals(MainApplication.PAY_QQ_MICROPAY)
                    || orderModel.getTradeType().equals(MainApplication.PAY_QQ_PROXY_MICROPAY)
                    || orderModel.getTradeType().equalsIgnoreCase(MainApplication.PAY_QQ_WAP))
                {
                    wx_title_info.setText(R.string.qq_odd_numbers);
                    pay_method.setText(R.string.qq_code_pay);
                    iv_pay_img.setImageResource(R.drawable.icon_qq_color);
                }
                else if (orderModel.getTradeType().equalsIgnoreCase(MainApplication.PAY_JINGDONG_NATIVE)
                    || orderModel.getTradeType().equalsIgnoreCase(MainApplication.PAY_JINGDONG)
                    || orderModel.getTradeType().contains(MainApplication.PAY_JD_TAG))
                {
                    wx_title_info.setText(R.string.tx_pay_jd_order);
                    iv_pay_img.setImageResource(R.drawable.icon_list_jd);
                }
                // Whatever the branches above put in pay_method is replaced below: the order's
                // trade name when it is non-empty, otherwise the name mapped from the trade type.
                tvState.setText(OrderStatusEnum.getDisplayNameByVaue(orderModel.tradeState));

                if (!TextUtils.isEmpty(orderModel.getTradeName()))
                {
                    pay_method.setText(orderModel.getTradeName());
                }
                else
                    pay_method.setText(Order.TradeTypetoStr.getTradeNameForType(orderModel.getTradeType()));
            }
            else
            {
                // The second setText below overwrites the first, so the state shown for these
                // orders is the tx_payment string.
                tvState.setText(OrderStatusEnum.getDisplayNameByVaue(OrderStatusEnum.PAY_CLOSE.getValue()));
                btnRefund.setVisibility(View.GONE);
                lr_wx.setVisibility(View.GONE);
                tvState.setText(R.string.tx_payment);
            }

            // The icon is chosen by a separate pass over the same two states: WeChat micropay, QQ,
            // Alipay and JD types each get their own icon, and every other type falls back to the
            // WeChat icon.
            if (orderModel.tradeState.equals(OrderStatusEnum.PAY_SUCCESS.getValue())
                || orderModel.tradeState.equals(OrderStatusEnum.RETURN_PRODUCT.getValue()))
            {
                llNotifyTime.setVisibility(View.VISIBLE);
                if (orderModel.getTradeType().startsWith(MainApplication.PAY_WX_MICROPAY)
                    || orderModel.getTradeType().equals(MainApplication.PAY_WX_SJPAY))
                {
                    iv_pay_img.setImageResource(R.drawable.icon_cancel_wechat);
                }
                else if (orderModel.getTradeType().equalsIgnoreCase(MainApplication.PAY_QQ_NATIVE)
                    || orderModel.getTradeType().equals(MainApplication.PAY_QQ_MICROPAY)
                    || orderModel.getTradeType().equals(MainApplication.PAY_QQ_PROXY_MICROPAY)
                    || orderModel.getTradeType().equalsIgnoreCase(MainApplication.PAY_QQ_NATIVE1)
                    || orderModel.getTradeType().equalsIgnoreCase(MainApplication.PAY_QQ_WAP)
                    || orderModel.getTradeType().contains(MainApplication.PAY_QQ_TAG))
                {
                    iv_pay_img.setImageResource(R.drawable.icon_qq_color);
                }
                else if (orderModel.getTradeType().startsWith(MainApplication.PAY_ZFB_NATIVE)
                    || orderModel.getTradeType().equals(MainApplication.PAY_ZFB_MICROPAY)
                    || orderModel.getTradeType().startsWith(MainApplication.PAY_ALIPAY_WAP)
                    || orderModel.getTradeType().contains(MainApplication.PAY_ALIPAY_TAG))
                {
                    iv_pay_img.setImageResource(R.drawable.icon_alipay_color);
                }
                else if (orderModel.getTradeType().equalsIgnoreCase(MainApplication.PAY_JINGDONG_NATIVE)
                    || orderModel.getTradeType().equalsIgnoreCase(MainApplication.PAY_JINGDONG)
                    || orderModel.getTradeType().contains(MainApplication.PAY_JD_TAG))
                {
                    iv_pay_img.setImageResource(R.drawable.icon_list_jd);
                }
                else
                    // 其他支付方式先用微信的图片
                    iv_pay_img.setImageResource(R.drawable.icon_cancel_wechat);
            }
            else
            {
                // For states other than success or returned, the pay-type icon, the bank-type row
                // and the top payment block are hidden.
                ivPayType.setVisibility(View.GONE);
                llBanktype.setVisibility(View.GONE);
                pay_top_re.setVisibility(View.GONE);

            }
        }
        else
        {
            if (refundModel != null)
            {
                // In refund mode the amount is totalFee / 100 shown as a plain double plus the
                // yuan string, for example 1250 becomes "12.5" followed by that string.
                tvRefundCode.setText(refundModel.refundNo);

                double money = refundModel.totalFee / 100d;
                tvOrderCode.setText(refundModel.orderNo);
                if (refundModel.orderTime != null)
                {
                    tvAddTime.setText(DateUtil.formatTime(refundModel.orderTime.getTime()));
                }
                tvMoney.setText(new StringBuilder().append(money).append(getString(R.string.pay_yuan)).toString());
                // The time title is relabelled, so tvNotifyTime shows when the refund was
                // accepted, taken from addTime.
                tvTitleTime.setText(R.string.tuikuan_time_accept);
                // addTime is dereferenced without a null check; a value of 0 milliseconds leaves
                // the notify time text as the layout has it.
                if (refundModel.addTime.getTime() != 0)
                {
                    tvNotifyTime.setText(DateUtil.formatTime(refundModel.addTime.getTime()));

                }

                tvState.setText(OrderStatusEnum.getDisplayNameByVaue(refundModel.orderState));
                // The button keeps its layout visibility but takes the audit text; onRefund does
                // nothing in refund mode because orderModel is null.
                btnRefund.setText(R.string.audit_through);
            }
        }
    }

    /**
     * 退款方法
     * 
     * @param v
     */
    public void onRefund(View v)
    {
        // Only orders can be refunded from here; in refund mode the click is ignored.
        if (orderModel != null)
        {
            // The first dialog receives the order number, the raw money as a string and the order
            // itself. Its ok callback hands back a code that is parsed with Integer.parseInt, so
            // it must be a numeric string or the parse throws.
            RefundCheckDialog pwdDialog =
                new RefundCheckDialog(this,
                    0,
                    getString(R.string.public_cozy_prompt),
                    orderModel.outTradeNo,
                    String.valueOf(orderModel.money),
                    orderModel,
                    new RefundCheckDialog.ConfirmListener()
                    {
                        @Override
                        public void ok(String code)
                        {
                            // The second dialog receives the parsed code and the order money, and
                            // reports its chosen amount to btnListener, which goes on to
                            // regisRefund.
                            dialog =
                                new RefundDialog(context,
                                    getString(R.string.dialog_is_refund),
                                    Integer.parseInt(code),
                                    orderModel.money,
                                    btnListener);
                            dialog.show();
                        }

                        @Override
                        public void cancel()
                        {

                        }
                    });

            pwdDialog.show();

        }
    }

    /**
     * 注册退款
     * 
     */
    private void regisRefund(long refundMoney)
    {
        // refundNum must already be set, by btnListener, before this call. The request carries the
        // order's full money and the chosen refund amount, with null as the second argument.
        RefundManager.getInstant().regisRefund(refundNum,
            null,
            orderModel.money,
            refundMoney,
            new UINotifyListener<Boolean>()
            {
                @Override
                public void onError(final Object object)
                {
                    // The loading dialog is dismissed on every outcome. An error with a null
                    // object leaves the screen open; a non-null error is shown as a toast and the
                    // screen closes on the UI thread.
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
                                finish();
                            }
                        });
                    }
                }

                @Override
                public void onPreExecute()
                {
                    super.onPreExecute();
                    // The loading message is shown before the request runs and is removed again in
                    // onPostExecute.
                    showLoading(getString(R.string.refunding_wait));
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
                    dismissLoading();
                    super.onSucceed(result);
                    // Only a true result reports success, disables the button to block a second
                    // submission, and closes the screen; a false result just dismisses the loading
                    // dialog.
                    if (result)
                    {
                        showToastInfo(R.string.refund_audit_through);
                        btnRefund.setEnabled(false);
                        finish();

                    }

                }
            });
    }

    /**
     * Holds the order number of the refund being submitted; it is written by btnListener just
     * before regisRefund reads it.
     */
    String refundNum = null;

    /**
     * Bridges the amount dialog and the request: ok receives the refund amount chosen in
     * RefundDialog.
     */
    private RefundDialog.ConfirmListener btnListener = new RefundDialog.ConfirmListener()
    {

        @Override
        public void ok(long money)
        {
            // The order number is stored first because regisRefund reads it from this field rather
            // than taking it as a parameter.
            refundNum = orderModel.outTradeNo;
            regisRefund(money);

        }

        @Override
        public void cancel()
        {

        }
    };

    /**
     * Opens a full-screen view of the merchant order number's barcode; in refund mode there is no
     * order, so nothing happens.
     */
    public void showBigOneCode(View view)
    {
        if (orderModel != null)
        {
            OneDiCodeActivity.startActivity(this, orderModel.getOrderNoMch());
        }
    }
}
