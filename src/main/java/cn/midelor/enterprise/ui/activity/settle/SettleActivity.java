/*
 * Shows today's store-wide totals. onCreate builds a range from 00:00:00 to 23:59:59 of the
 * device's current date and passes it with 2 to BillOrderManager.orderCount. On success it fills
 * the payment count and amount, the refund count and amount, and the net amount to settle; an
 * error only shows a toast. onSettleUser opens the cashier list so totals can be viewed per
 * cashier.
 */
package cn.midelor.enterprise.ui.activity.settle;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.logica.bill.BillOrderManager;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.OrderTotalInfo;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.TemplateActivity;
import cn.midelor.enterprise.ui.activity.user.RefundManagerActivity;
import cn.midelor.enterprise.utils.DateUtil;

/**
 * 结算：今天的收款（笔数、金额）、退款成功（笔数、金额）与应结金额（收款减退款）；可按收银员结算。
 */
public class SettleActivity extends TemplateActivity
{
    private TextView tvPayNum;

    private TextView tvPayMoney;

    private TextView tvRefundNum;

    private TextView tvRefundMoney;

    private TextView tvSettleMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settle);
        tvPayNum = getViewById(R.id.tv_settle_pay_num);
        tvPayMoney = getViewById(R.id.tv_settle_pay_money);
        tvRefundNum = getViewById(R.id.tv_settle_refund_num);
        tvRefundMoney = getViewById(R.id.tv_settle_refund_money);
        tvSettleMoney = getViewById(R.id.tv_settle_money);
        // The day boundaries follow the device clock and time zone, and the date text is joined
        // directly with the time parts.
        String today = DateUtil.formatYYMD(System.currentTimeMillis());
        BillOrderManager.getInstance().orderCount(today + " 00:00:00", today + " 23:59:59", 2, null, null, new UINotifyListener<OrderTotalInfo>()
        {
            @Override
            public void onError(Object object)
            {
                super.onError(object);
                if (object != null)
                {
                    showToastInfo(object.toString());
                }
            }

            @Override
            public void onSucceed(OrderTotalInfo result)
            {
                super.onSucceed(result);
                // A null result leaves every field as the layout defines it.
                if (result == null)
                {
                    return;
                }
                tvPayNum.setText(result.getCountTotalCount() + getString(R.string.stream_cases));
                tvPayMoney.setText(MainApplication.feeFh + DateUtil.formatMoneyUtils(result.getCountTotalFee()));
                tvRefundNum.setText(result.getCountTotalRefundCount() + getString(R.string.stream_cases));
                tvRefundMoney.setText(MainApplication.feeFh + DateUtil.formatMoneyUtils(result.getCountTotalRefundFee()));
                // Refund fee is subtracted from total fee before formatting; for example, 10000
                // and 2500 give 7500, and refunds larger than takings give a negative amount.
                tvSettleMoney.setText(MainApplication.feeFh + DateUtil.formatMoneyUtils(result.getCountTotalFee() - result.getCountTotalRefundFee()));
            }
        });
    }

    /** 按收银员结算：收银员列表（RefundManagerActivity 的 serchType 3），点一行打开该收银员的结算。 */
    public void onSettleUser(View v)
    {
        Bundle bundle = new Bundle();
        // RefundManagerActivity reads this flag together with serchType.
        bundle.putBoolean("isFromOrderStreamSearch", true);
        bundle.putInt("serchType", 3);
        showPage(RefundManagerActivity.class, bundle);
    }

    @Override
    protected void setupTitleBar()
    {
        super.setupTitleBar();
        titleBar.setTitle(R.string.tv_settle_title);
    }
}
