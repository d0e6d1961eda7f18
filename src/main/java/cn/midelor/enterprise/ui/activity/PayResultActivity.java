/*
 * Shows the result of a successful payment: onCreate builds the screen, and initData fills it from
 * the Order passed in the launching intent plus merchant and user fields held statically on
 * MainApplication. It draws the merchant order number as a barcode, picks the pay-method label and
 * icon from the trade type, and shows either the discount breakdown or a single amount. Each run
 * of initData ends by sending two copies of the receipt to the Bluetooth printer, the second six
 * seconds after the first. The confirm button, the title bar and the back key close this screen,
 * and most also close every activity in MainApplication.listActivities, then post message 13 or 29
 * through HandlerManager.
 */
package cn.midelor.enterprise.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.enums.OrderStatusEnum;
import cn.midelor.enterprise.bussiness.logica.common.FileManager;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.Order;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.io.net.ApiConstant;
import cn.midelor.enterprise.print.BluePrintUtil;
import cn.midelor.enterprise.ui.widget.TitleBar;
import cn.midelor.enterprise.ui.widget.WxCardDialog;
import cn.midelor.enterprise.utils.CreateOneDiCodeUtil;
import cn.midelor.enterprise.utils.DateUtil;
import cn.midelor.enterprise.utils.DialogHelper;
import cn.midelor.enterprise.utils.FileUtils;
import cn.midelor.enterprise.utils.HandlerManager;
import cn.midelor.enterprise.utils.StringUtil;

import java.util.Date;

import net.tsz.afinal.FinalBitmap;

/**订单支付返回
 */
public class PayResultActivity extends TemplateActivity
{
    // 状态提示信息
    private TextView tvInfo;

    // 金额
    private TextView tvMoney;

    // 支付类型
    private TextView tvBank;

    // 订单号
    private TextView tvOrderNo;

    // 支付时间
    private TextView tvOrderTime;

    // 微信用户名
    private TextView tvWXUserName;

    // 订单状态
    private TextView tvOrderState;

    // 支付图标
    private ImageView ivPayImg;

    // 加载支付图标
    private LinearLayout llPayImg;

    // 加载条
    private LinearLayout llLoading;

    // 微信用户名主布局
    private LinearLayout llWxusername;

    // 支付方式图标
    private ImageView ivPayType;

    // 订单号（支付时间下面的订单号）
    private TextView wx_tvOrderCode;

    // 商户名称
    private TextView mch_name;

    // 支付方式文字提示
    private TextView wx_title_info;

    private Button confirm;

    private TextView pay_mchId;

    /**
     * Holds the barcode bitmap for the merchant order number; it is only filled when that number
     * is not blank.
     */
    private ImageView iv_code;

    private TextView tv_code;

    private TextView tv_pay_order;

    private LinearLayout lay_mch;

    private TextView tv_mch_transNo, tv_transNo;

    private LinearLayout logo_lay;

    private ImageView logo_title;

    /**
     * Created in onCreate before initView, because initData uses it to load the merchant logo.
     */
    private FinalBitmap finalBitmap;

    /**
     * Read from the intent extra "order" in initView. Dialogs, printing and showBigOneCode all use
     * this same instance.
     */
    private Order order;

    private TextView body_info;

    private LinearLayout money_lay, discount_lay;

    private TextView tx_receivable, tx_discount;

    private TextView tx_receiv;

    private ImageView line_01;

    private TextView tx_vcard;

    /**
     * Opens the card dialog on tap. initData hides it unless there is a discount and a non-empty
     * card list.
     */
    private LinearLayout card_lay, ly_card_len;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before initView, since initData calls finalBitmap.display when a merchant logo
        // is set.
        finalBitmap = FinalBitmap.create(this);
        try
        {
            // If the cache path cannot be set, the error is only logged and the screen still
            // loads.
            finalBitmap.configDiskCachePath(FileUtils.getAppCache());
        }
        catch (Exception e)
        {
            Log.e("pay_result", "configDiskCachePath failed ");
        }
        initView();
        // Runs after initView because card_lay is only assigned there.
        setListener();
    }

    private void setListener()
    {
        card_lay.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // The dialog gets the order's card list as it is at click time. Its cancel
                // callback does nothing.
                WxCardDialog wxCardDialog = new WxCardDialog(PayResultActivity.this,order.getWxCardList(), new WxCardDialog.ConfirmListener()
                {

                    @Override
                    public void cancel()
                    {

                    }

                });
                DialogHelper.resize(PayResultActivity.this, wxCardDialog);
                wxCardDialog.show();
            }
        });
        
    }

    private void initView()
    {

        setContentView(R.layout.activity_pay_result);
        ly_card_len = getViewById(R.id.ly_card_len);
        discount_lay = getViewById(R.id.discount_lay);
        tx_vcard = getViewById(R.id.tx_vcard);
        card_lay = getViewById(R.id.card_lay);
        line_01 = getViewById(R.id.line_01);
        tx_receiv = getViewById(R.id.tx_receiv);
        money_lay = getViewById(R.id.money_lay);
        tx_receivable = getViewById(R.id.tx_receivable);
        tx_discount = getViewById(R.id.tx_discount);
        pay_mchId = getViewById(R.id.pay_mchId);
        confirm = getViewById(R.id.confirm);
        iv_code = getViewById(R.id.iv_code);
        tv_code = getViewById(R.id.tv_code);
        tvOrderNo = getViewById(R.id.tv_orderNo);
        tv_mch_transNo = getViewById(R.id.tv_mch_transNo);
        body_info = getViewById(R.id.body_info);
        tvOrderTime = getViewById(R.id.tv_order_time);
        tvOrderState = getViewById(R.id.tv_order_state);
        tvBank = getViewById(R.id.tv_bank);
        tvMoney = getViewById(R.id.tv_money);
        ivPayType = getViewById(R.id.iv_payType);
        ivPayImg = getViewById(R.id.iv_pay_img);
        tvInfo = getViewById(R.id.tv_info);
        tvWXUserName = getViewById(R.id.tv_wxusername);
        // The screen expects an Order under "order". initData calls its getters at once without
        // checking for null.
        order = (Order) getIntent().getSerializableExtra("order");
        llLoading = getViewById(R.id.dialog);
        llPayImg = getViewById(R.id.ll_pay_img);
        llWxusername = getViewById(R.id.ll_wxusername);
        wx_tvOrderCode = getViewById(R.id.wx_tvOrderCode);
        mch_name = getViewById(R.id.mch_name);
        tv_pay_order = getViewById(R.id.tv_pay_order);
        lay_mch = getViewById(R.id.lay_mch);
        logo_lay = getViewById(R.id.logo_lay);
        logo_title = getViewById(R.id.logo_title);
        wx_title_info = getViewById(R.id.wx_title_info);
        // Runs after every view lookup it needs, and before the confirm listener is set. Printing
        // therefore starts while the screen is still being created.
        initData(order);
        confirm.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Finishes only this screen, then posts message 13 with argument 0.
                finish();
                HandlerManager.notifyMessage(13, 0);
            }
        });

    }

    private void initData(final Order order)
    {

        // The merchant id is always shown, whatever the order holds.
        pay_mchId.setText(MainApplication.getMchId());

        if (!isAbsoluteNullStr(order.getOrderNoMch()))
        {
            WindowManager wm = this.getWindowManager();

            int width = wm.getDefaultDisplay().getWidth();
            // The barcode is 98% of the screen width by 80 pixels high. For example, a 720 px wide
            // display gives 720 * 0.98 = 705.6, which the cast cuts to 705.
            final int w = (int)(width * 0.98);
            // initData is reached from onCreate on the UI thread, so runOnUiThread runs this at
            // once rather than queueing it.
            runOnUiThread(new Runnable()
            {

                @Override
                public void run()
                {
                    iv_code.setImageBitmap(CreateOneDiCodeUtil.createCode(order.getOrderNoMch(), w, 80));
                }
            });

            tv_code.setText(order.getOrderNoMch());
        }

        tv_mch_transNo.setText(order.getOrderNoMch());
        wx_tvOrderCode.setText(order.getTransactionId());
        tvOrderNo.setText(order.outTradeNo + "");
        tvOrderState.setText(OrderStatusEnum.PAY_SUCCESS.getDisplayName());
        mch_name.setText(MainApplication.mchName);
        // A logo counts as set only if it is non-null, not empty and not the literal text "null".
        // In that case the logo row replaces the pay-image row.
        if (MainApplication.mchLogo!=null && !MainApplication.mchLogo.equals("") && !MainApplication.mchLogo.equals("null"))
        {
            logo_lay.setVisibility(View.VISIBLE);
            llPayImg.setVisibility(View.GONE);
            finalBitmap.display(logo_title, MainApplication.mchLogo);
        }

        // The body text follows the same rule as the logo. If the body is blank, null or "null",
        // the default from ApiConstant is shown.
        if (!"".equals(MainApplication.body) && MainApplication.body!=null && !MainApplication.body.equals("null"))
        {
            body_info.setText(MainApplication.body);
        }
        else
        {
            body_info.setText(ApiConstant.body);
        }
        if (order.getTradeType().equals("pay.weixin.native"))
        {
            tvBank.setText(getString(R.string.weChat_pay_type));
        }
        // 对应tv_pay_order 商户柜員

        if (MainApplication.getIsAdmin().equals("0"))
        {
            tv_pay_order.setText(MainApplication.realName + "(" + MainApplication.userId + ")");
        }
        else
        {
            lay_mch.setVisibility(View.GONE);
        }
        // Each branch sets the icon and title for one trade type. Only the Alipay, QQ and JD
        // branches change ivPayImg or wx_title_info.
        if (order.getTradeType().equals(MainApplication.PAY_WX_MICROPAY) || order.getTradeType().equals("unified.trade.micropay"))
        {
            tvBank.setText(getStringById(R.string.wechat_car_pay));
        }
        else if (order.getTradeType().equals(MainApplication.PAY_ZFB_MICROPAY))
        {
            ivPayImg.setImageResource(R.drawable.icon_alipay_color);
            tvBank.setText(getStringById(R.string.zfb_code_pay));
            wx_title_info.setText(getStringById(R.string.tv_pay_zfb_order));
        }
        else if (order.getTradeType().startsWith(MainApplication.PAY_ZFB_NATIVE))
        {
            ivPayImg.setImageResource(R.drawable.icon_alipay_color);
            wx_title_info.setText(getStringById(R.string.tv_pay_zfb_order));
            tvBank.setText(getStringById(R.string.zfb_scan_code_pay));
        }
        else if (order.getTradeType().equals(MainApplication.PAY_QQ_MICROPAY)
                 || order.getTradeType().equals(MainApplication.PAY_QQ_PROXY_MICROPAY))
        {
            ivPayImg.setImageResource(R.drawable.icon_qq_color);
            tvBank.setText(getStringById(R.string.qq_code_pay));
            wx_title_info.setText(getStringById(R.string.tv_pay_qq_order));
        }
        else if (order.getTradeType().equalsIgnoreCase("pay.qq.jspay")
                 || order.getTradeType().equals(MainApplication.PAY_QQ_NATIVE))
        {
            wx_title_info.setText(R.string.tv_pay_qq_order);
            ivPayImg.setImageResource(R.drawable.icon_qq_color);
            tvBank.setText(R.string.qq_scan_pay);
        }else if(order.getTradeType().equalsIgnoreCase(MainApplication.PAY_JINGDONG) || order.getTradeType().equalsIgnoreCase(MainApplication.PAY_JINGDONG_NATIVE)){
            wx_title_info.setText(R.string.tx_pay_jd_order);
            ivPayImg.setImageResource(R.drawable.icon_list_jd);
        }

        // Whatever the branches above wrote into tvBank is replaced here: by the order's trade
        // name if present, otherwise by the name mapped from the trade type.
        if(!TextUtils.isEmpty(order.getTradeName())){
            tvBank.setText(order.getTradeName());
        }
        else{
            tvBank.setText(Order.TradeTypetoStr.getTradeNameForType(order.getTradeType()));
        }

        if (!TextUtils.isEmpty(order.wxUserName))
        {

            llWxusername.setVisibility(View.GONE);
            tvWXUserName.setText(order.wxUserName);
        }
        else
        {
            llWxusername.setVisibility(View.GONE);
        }

        // If the order has no notify time, the current device time is shown in the same
        // "yyyy-MM-dd HH:mm:ss" pattern.
        if (!StringUtil.isEmptyOrNull(order.getNotifyTime()))
        {
            tvOrderTime.setText(order.getNotifyTime());

        }
        else
        {
            tvOrderTime.setText(DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
        }
       
        // order.money is divided by 100, so 1250 becomes 12.5. Only the no-discount branch uses
        // this converted value.
        double money = order.money / 100d;

        // A positive discount shows the discount and receivable rows. Both get raw amounts through
        // formatMoneyUtils, not the divided value.
        if (order.getDaMoney() > 0)
        {
            tx_discount.setVisibility(View.VISIBLE);
            discount_lay.setVisibility(View.VISIBLE);
            tx_discount.setText(MainApplication.feeFh + " " + DateUtil.formatMoneyUtils(order.getDaMoney()));
           
            tx_receivable.setText(MainApplication.feeFh + " " + DateUtil.formatMoneyUtils(order.money));

            // The card-count row appears only when the card list is non-null and has at least one
            // entry. Otherwise the row and the clickable card area are both hidden.
            if (order.getWxCardList() != null && order.getWxCardList().size() > 0)
            {
                ly_card_len.setVisibility(View.VISIBLE);
            }
            else
            {
                ly_card_len.setVisibility(View.GONE);
                card_lay.setVisibility(View.GONE);
            }

         
        }
        else
        {
            // With no discount, every discount-related view is hidden, including the card area.
            // Only the receivable total stays.
            ly_card_len.setVisibility(View.GONE);
            discount_lay.setVisibility(View.GONE);
            tx_discount.setVisibility(View.GONE);
            money_lay.setVisibility(View.GONE);
            line_01.setVisibility(View.GONE);
            card_lay.setVisibility(View.GONE);
            tx_receivable.setText(MainApplication.feeFh + " " + DateUtil.formatMoneyUtil(money));

        }

        
        // If the pay-type map has a name for the order's API code, wx_title_info becomes that name
        // plus the order-number label. This overrides the title set by the trade-type branches.
        if (!StringUtil.isEmptyOrNull(MainApplication.getPayTypeMap().get(order.getApiCode())))
        {
            wx_title_info.setText(MainApplication.getPayTypeMap().get(order.getApiCode()) + getString(R.string.tx_orderno));
        }
       

    
        // Runs every time initData runs, so each new creation of this activity prints both receipt
        // copies again.
        print(order);
    }
    
    private void print(Order order)
    {
        // Sets paid state, tradeState 2 and the merchant-copy label on the order before the first
        // print.
        order.setPay(true);
        order.tradeState = 2;
        order.setPartner(getResources().getString(R.string.tv_pay_mch_stub));
        BluePrintUtil.printText(this, order);
        // 延时打印用户联
        new Handler().postDelayed(new Runnable()
        {

            @Override
            public void run()
            {
                order.setPay(true);
                order.tradeState = 2;
                // The label must be set again here, because the merchant-copy value from the first
                // print is still on the shared order.
                order.setPartner(getResources().getString(R.string.tv_pay_user_stub));

                BluePrintUtil.printText(PayResultActivity.this, order);
            }
        }, 6000);
    }

    // 下载图片
    private void downloadImg(String url)
    {
        // onPreExecute hides the pay-image row and shows the loading bar. onSucceed swaps them
        // back and sets the bitmap over the n_code_bg background.
        FileManager.getInstance().loadImg(url, new UINotifyListener<Bitmap>()
        {
            @Override
            public void onError(Object object)
            {
                super.onError(object);
            }

            @Override
            public void onPreExecute()
            {
                super.onPreExecute();
                llPayImg.setVisibility(View.GONE);
                llLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPostExecute()
            {
                super.onPostExecute();
            }

            @Override
            public void onSucceed(Bitmap result)
            {
                super.onSucceed(result);
                llLoading.setVisibility(View.GONE);
                llPayImg.setVisibility(View.VISIBLE);
                ivPayImg.setBackgroundResource(R.drawable.n_code_bg);
                ivPayImg.setImageBitmap(result);
            }
        });
    }

    @Override
    protected void setupTitleBar()
    {
        super.setupTitleBar();

        // The right side shows a "complete" text button in place of the normal right button.
        titleBar.setTitle(getStringById(R.string.order_success));
        titleBar.setLeftButtonVisible(true);
        titleBar.setRightButtonVisible(false);
        titleBar.setRightButLayVisibleForTotal(true, getString(R.string.bt_complete));
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener()
        {
            @Override
            public void onLeftButtonClick()
            {
                // Finishes every activity in the shared list, then posts 13 and closes this one.
                // This is the same message the confirm button sends.
                if (MainApplication.listActivities.size() > 0)
                {
                    for (Activity a : MainApplication.listActivities)
                    {
                        a.finish();
                    }
                }

                HandlerManager.notifyMessage(13, 0);
                finish();
            }

            @Override
            public void onRightButtonClick()
            {
                // Closes only this screen, without posting any message.
                finish();
            }

            @Override
            public void onRightLayClick()
            {

               
                
            }

            @Override
            public void onRightButLayClick()
            {
                // Like the left button, but posts message 29 instead of 13.
                if (MainApplication.listActivities.size() > 0)
                {
                    for (Activity a : MainApplication.listActivities)
                    {
                        a.finish();
                    }
                }
                HandlerManager.notifyMessage(29, 0);
                finish();
            }

        });
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event)
    {
        switch (keycode)
        {
            case KeyEvent.KEYCODE_BACK:
                // Back finishes the listed activities and posts 29, then passes the key to super,
                // which still handles the back press.
                if (MainApplication.listActivities.size() > 0)
                {
                    for (Activity a : MainApplication.listActivities)
                    {
                        a.finish();
                    }
                }

                HandlerManager.notifyMessage(29, 0);
                break;
        }

        return super.onKeyDown(keycode, event);
    }

    public static void startActivity(Context mContext, Order order)
    {
        Intent it = new Intent();
        it.setClass(mContext, PayResultActivity.class);
        // If an instance already exists in the task, it is moved to the front instead of being
        // recreated. onCreate does not run again and this class does not override onNewIntent, so
        // that screen keeps showing the order it was first created with.
        it.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT); // 设置不要刷新将要跳到的界面
        it.putExtra("order", order);
        mContext.startActivity(it);
    }
    
    public void showBigOneCode(View view) {
     
        if(order != null) {
            // Opens the full-size barcode for the merchant order number. Nothing happens when no
            // order was loaded.
            OneDiCodeActivity.startActivity(PayResultActivity.this, order.getOrderNoMch());
        }
    }
}
