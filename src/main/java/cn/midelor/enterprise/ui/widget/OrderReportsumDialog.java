/*
 * Fills a summary layout once, at construction, from one CashierReport and a title. Amounts get
 * the currency sign in front after formatMoneyUtils, while counts are plain numbers. Only the OK
 * button is wired: it dismisses and then calls ok.
 */
package cn.midelor.enterprise.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.model.CashierReport;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.utils.DateUtil;

/**
 * 一天的汇总：日期、成交笔数与金额、退款笔数与金额；确定关闭并交给 ConfirmListener.ok()。
 */
public class OrderReportsumDialog extends Dialog
{
    /**
     * report and listener must be non-null: report is read here and listener on the OK tap. Later
     * changes to the report do not show, since its values are turned into text now.
     */
    public OrderReportsumDialog(Context context, String title, final ConfirmListener listener, CashierReport report)
    {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_order_reportsum);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_sum_date)).setText(report.getAddTime());
        ((TextView) findViewById(R.id.tv_sum_trade_num)).setText(String.valueOf(report.getTradeNum()));
        ((TextView) findViewById(R.id.tv_sum_turnover)).setText(MainApplication.feeFh + DateUtil.formatMoneyUtils(report.getTurnover()));
        ((TextView) findViewById(R.id.tv_sum_refund_num)).setText(String.valueOf(report.getRefundNum()));
        ((TextView) findViewById(R.id.tv_sum_refund_fee)).setText(MainApplication.feeFh + DateUtil.formatMoneyUtils(report.getRefundFee()));
        Button ok = (Button) findViewById(R.id.btnOk);
        ok.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Closing by the back key calls neither ok nor cancel.
                dismiss();
                listener.ok();
            }
        });
    }

    public interface ConfirmListener
    {
        void ok();

        void cancel();
    }
}
