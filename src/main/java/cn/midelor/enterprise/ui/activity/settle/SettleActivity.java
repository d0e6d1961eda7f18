package cn.midelor.enterprise.ui.activity.settle;

import android.os.Bundle;
import android.widget.TextView;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.logica.order.OrderManager;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.RefundTotal;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.TemplateActivity;
import cn.midelor.enterprise.utils.DateUtil;

/**
 * 结算：今天的收款（笔数、金额）、退款成功（笔数、金额）与应结金额（收款减退款）。
 */
public class SettleActivity extends TemplateActivity
{
    private TextView tvPayNum;

    private TextView tvPayMoney;

    private TextView tvRefundNum;

    private TextView tvRefundMoney;

    private TextView tvSettleMoney;

    private RefundTotal pay;

    private RefundTotal refund;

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
        String today = DateUtil.formatYYMD(System.currentTimeMillis());
        OrderManager.getInstance().queryOrderTotal(MainApplication.getMchId(), "0", today, "0", new Listener(true));
        OrderManager.getInstance().queryOrderTotal(MainApplication.getMchId(), "1", today, "1", new Listener(false));
    }

    private class Listener extends UINotifyListener<RefundTotal>
    {
        private final boolean isPay;

        Listener(boolean isPay)
        {
            this.isPay = isPay;
        }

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
        public void onSucceed(RefundTotal result)
        {
            super.onSucceed(result);
            if (result == null)
            {
                return;
            }
            if (isPay)
            {
                pay = result;
                tvPayNum.setText(result.getTradeNum() + getString(R.string.stream_cases));
                tvPayMoney.setText(MainApplication.feeFh + DateUtil.formatMoneyUtils(result.getTurnover()));
            }
            else
            {
                refund = result;
                tvRefundNum.setText(result.getTradeNum() + getString(R.string.stream_cases));
                tvRefundMoney.setText(MainApplication.feeFh + DateUtil.formatMoneyUtils(result.getTurnover()));
            }
            if (pay != null && refund != null)
            {
                tvSettleMoney.setText(MainApplication.feeFh + DateUtil.formatMoneyUtils(pay.getTurnover() - refund.getTurnover()));
            }
        }
    }

    @Override
    protected void setupTitleBar()
    {
        super.setupTitleBar();
        titleBar.setTitle(R.string.tv_settle_title);
    }
}
