/*
 * Shows a coupon order's amount before discount, the discount and the amount after discount, each
 * as a number and through MoneyUtil.amountToChinese, and lets the user pay the amount after
 * discount. The order arrives as a serializable intent extra that startActivity writes and
 * initViews reads. onPay checks the amount, then follows ApiConstant.isLocaltionQRcode: it either
 * submits an Order through OrderManager or asks OrderManager for QR code info. On a QR code
 * success, the result goes to ShowQRcodeActivity and this screen closes; couponOrderInfo is the
 * state every step reads.
 */
package cn.midelor.enterprise.ui.activity.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.midelor.enterprise.bussiness.logica.order.OrderManager;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.CouponOrderInfo;
import cn.midelor.enterprise.bussiness.model.Order;
import cn.midelor.enterprise.bussiness.model.QRcodeInfo;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.io.net.ApiConstant;
import cn.midelor.enterprise.ui.activity.BaseActivity;
import cn.midelor.enterprise.ui.activity.ShowQRcodeActivity;
import cn.midelor.enterprise.ui.activity.TemplateActivity;
import cn.midelor.enterprise.ui.widget.ProgressInfoDialog;
import cn.midelor.enterprise.ui.widget.TitleBar;
import cn.midelor.enterprise.utils.MoneyUtil;
import cn.midelor.enterprise.utils.Utils;

import java.text.DecimalFormat;

public class CouponPayActivity extends TemplateActivity
{

    private Context mContext;

    private TextView tvBeforeMoney;

    private TextView tvBeforeMoneyUp;

    private TextView tvDiscountMoney;

    private TextView tvDiscountMoneyUp;

    private TextView tvAfterMoney;

    private TextView tvAfterMoneyUp;

    /**
     * Order whose amounts are shown and paid; its money fields are in hundredths, as the divisions
     * by 100 below show.
     */
    private CouponOrderInfo couponOrderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mContext = this;
        initViews();

    }

    private void initViews()
    {
        setContentView(R.layout.activity_couponpay);
        tvBeforeMoney = getViewById(R.id.tv_beforeMoney);
        tvBeforeMoneyUp = getViewById(R.id.tv_beforeMoney_up);
        tvDiscountMoney = getViewById(R.id.tv_discountMoney);
        tvDiscountMoneyUp = getViewById(R.id.tv_discountMoney_up);
        tvAfterMoney = getViewById(R.id.tv_afterMoney);
        tvAfterMoneyUp = getViewById(R.id.tv_afterMoney_up);

        // Read under the key that startActivity writes; when it is missing, finish() asks for the
        // screen to close.
        couponOrderInfo = (CouponOrderInfo) getIntent().getSerializableExtra("couponOrderInfo");
        if (couponOrderInfo == null)
        {
            finish();
        }
        try
        {
            // "#.##" keeps at most two decimals and drops trailing zeros: 1234 hundredths becomes
            // 12.34 and shows "12.34", while 1200 becomes 12.0 and shows "12".
            DecimalFormat df = new DecimalFormat("#.##");
            double bMoney = couponOrderInfo.beforeMoney / 100d;

            tvBeforeMoney.setText(df.format(bMoney) + "");

            // amountToChinese gets Double.toString of the value, such as "12.0" for 1200, not the
            // DecimalFormat text set just above.
            String bMoneyUP = MoneyUtil.amountToChinese(bMoney + "");
            tvBeforeMoneyUp.setText(bMoneyUP);

            double dMoney = couponOrderInfo.discountMoney / 100d;

            tvDiscountMoney.setText(df.format(dMoney) + "");

            String dMoneyUP = MoneyUtil.amountToChinese(dMoney + "");
            tvDiscountMoneyUp.setText(dMoneyUP);

            double aMoney = couponOrderInfo.afterMoney / 100d;

            tvAfterMoney.setText(df.format(aMoney) + "");

            String aMoneyUP = MoneyUtil.amountToChinese(aMoney + "");
            tvAfterMoneyUp.setText(aMoneyUP);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void setupTitleBar()
    {
        super.setupTitleBar();
        // Only the left button acts, closing the screen; the other callbacks are empty.
        titleBar.setLeftButtonVisible(true);
        titleBar.setTitle(R.string.title_coupon_pay);
        titleBar.setRightButtonVisible(false);
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener()
        {

            @Override
            public void onRightLayClick()
            {

            }

            @Override
            public void onRightButtonClick()
            {

            }

            @Override
            public void onLeftButtonClick()
            {
                finish();

            }

            @Override
            public void onRightButLayClick()
            {

            }

        });
    }

    /**
     * Passes the order as a Serializable extra under the key that initViews reads.
     */
    public static void startActivity(Context mContext, CouponOrderInfo couponOrderInfo)
    {
        Intent it = new Intent();
        it.setClass(mContext, CouponPayActivity.class);
        it.putExtra("couponOrderInfo", couponOrderInfo);
        mContext.startActivity(it);
    }

    public static void startActivity(Context mContext, QRcodeInfo qrcodeInfo)
    {
        Intent it = new Intent();
        it.setClass(mContext, CouponPayActivity.class);
        it.putExtra("couponOrderInfo", qrcodeInfo);
        mContext.startActivity(it);
    }

    /**
     * <p>
     * Title: onPay
     * </p>
     * <p>
     * Description: 优惠券支付
     * </p>
     * 
     * @param view
     */
    public void onPay(View view)
    {

        // The order carries the creation time in milliseconds, the client type constant, the
        // coupon's useId and the amount after discount in hundredths.
        Order order = new Order();
        order.add_time = System.currentTimeMillis();
        order.clientType = ApiConstant.pad;
        order.useId = couponOrderInfo.useId;

        order.money = couponOrderInfo.afterMoney;// 使用后的金额

        // An afterMoney of 0 stops here with a toast, before either request is made.
        if (order.money == 0)
        {
            showToastInfo("无法提交订单，订单金额不对。");
            return;
        }

        // When false, the built Order is submitted; when true, the Order is unused and QR code
        // info is requested for the same afterMoney.
        if (!ApiConstant.isLocaltionQRcode)
        {
            startwxpay(order,view);
        }
        else
        {
            submitWFTOrder();
        }

    }

    /**
     * <p>
     * Description: 转到微信支付
     * </p>
     * 
     * @param order
     * @param view
     */
    private void startwxpay(Order order, final View view)
    {
        // The listener drives the UI: between onPreExecute and onPostExecute a loading message
        // shows and the clicked view is not clickable, so the order cannot be submitted again
        // while the request is running; success adds nothing beyond the base listener.
        OrderManager.getInstance().submitOrderData(new UINotifyListener<String[]>()
        {

            @Override
            public void onError(Object object)
            {
                super.onError(object);
                // Dismisses the dialog field if it is showing, then toasts the error text when
                // there is any.
                if (dialog != null && dialog.isShowing())
                {
                    dialog.dismiss();
                }
                if (object != null)
                    showToastInfo(object.toString());

            }

            @Override
            public void onSucceed(String[] strs)
            {
                super.onSucceed(strs);
            }

            @Override
            public void onPreExecute()
            {
                super.onPreExecute();
                showLoading(false, "请稍候，正在提交订单！");
                view.setClickable(false);
            }

            @Override
            public void onPostExecute()
            {
                super.onPostExecute();
                dismissLoading();
                view.setClickable(true);
            }
        }, order, null);

    }

    /**
     * Progress dialog for the QR code request, created anew on each call, shown in onPreExecute
     * and dismissed on success or when the error confirm is closed.
     */
    ProgressInfoDialog dialog1;

    private void submitWFTOrder()
    {
        dialog1 = new ProgressInfoDialog(this, "请稍候，正在请求微信二维码", null);

        // The amount is sent through String.valueOf, in hundredths like the field, not as the yuan
        // text shown on screen.
        OrderManager.getInstance().getServiceUUID(String.valueOf(couponOrderInfo.afterMoney), false, new UINotifyListener<QRcodeInfo>()
        {

            @Override
            public void onPreExecute()
            {
                super.onPreExecute();
                dialog1.show();

            }

            @Override
            public void onPostExecute()
            {
                super.onPostExecute();

            }

            @Override
            public void onError(final Object object)
            {
                super.onError(object);

                runOnUiThread(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        String st;
                        // Error text that is an integer is treated as an error code and appended,
                        // so 500 gives the busy message followed by the code 500; any other text
                        // gives the busy message alone.
                        boolean iscode = Utils.Integer.isInteger(object.toString());
                        if (iscode)
                        {
                            st = "对不起，服务器繁忙！请稍候" + "  错误码：" + String.valueOf(object);
                        }
                        else
                        {
                            st = "对不起，服务器繁忙！请稍候";

                        }
                        // OK and Cancel both only dismiss the progress dialog, so the user stays
                        // on this screen and can pay again.
                        showConfirm(st, new BaseActivity.OnConfirmListener()
                        {

                            @Override
                            public void onOK()
                            {
                                dialog1.dismiss();

                            }

                            @Override
                            public void onCancel()
                            {
                                dialog1.dismiss();

                            }
                        });
                    }

                });
            }

            @Override
            public void onSucceed(QRcodeInfo result)
            {
                super.onSucceed(result);
                dialog1.dismiss();

                // A null result leaves the user here with the dialog already dismissed. Otherwise
                // totalMoney gets the same hundredths string sent in the request, the QR screen
                // opens, and finish() removes this screen so back does not return to it.
                if (result != null)
                {
                    result.totalMoney = String.valueOf(couponOrderInfo.afterMoney);
                    ShowQRcodeActivity.startActivity(result, mContext);
                    finish();
                }

            }

        });
    }
}
