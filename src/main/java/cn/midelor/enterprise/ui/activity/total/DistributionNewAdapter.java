package cn.midelor.enterprise.ui.activity.total;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.utils.DateUtil;

import org.xclcharts.test.OrderTotalModel;

import java.util.List;

/**
 * 按收银员汇总的行：收银员，收款笔数/金额，退款笔数/金额。
 */
public class DistributionNewAdapter extends BaseAdapter {

    private final List<OrderTotalModel> list;
    private final Activity context;

    public DistributionNewAdapter(List<OrderTotalModel> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(20, 16, 20, 16);
            for (int i = 0; i < 3; i++) {
                row.addView(new TextView(context));
            }
        }
        OrderTotalModel m = list.get(position);
        ((TextView) row.getChildAt(0)).setText(m.userName);
        ((TextView) row.getChildAt(1)).setText("收款 " + m.successCount + " 笔  " + MainApplication.feeFh
            + DateUtil.formatMoneyUtils(m.successFee));
        ((TextView) row.getChildAt(2)).setText("退款 " + m.refundCount + " 笔  " + MainApplication.feeFh
            + DateUtil.formatMoneyUtils(m.refundFee));
        return row;
    }
}
