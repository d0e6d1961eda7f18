/*
 * Binds each OrderTotalModel in the given list to one distribution row: user name, success amount
 * with the currency prefix, success count and the share ring. The list is held by reference, so
 * the caller's later changes appear after notifyDataSetChanged.
 */
package cn.midelor.enterprise.ui.activity.total;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.chart.RoundProgressBar;
import cn.midelor.enterprise.utils.DateUtil;
import cn.midelor.enterprise.utils.StringUtil;

import org.xclcharts.test.OrderTotalModel;

import java.util.List;

/**
 * 按收银员的分布统计行：姓名、金额、笔数与占比圆环。
 */
public class DistributionNewAdapter extends BaseAdapter {

    private final List<OrderTotalModel> list;

    private final Activity activity;

    public DistributionNewAdapter(List<OrderTotalModel> list, Activity activity) {
        this.list = list;
        this.activity = activity;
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
        if (convertView == null) {
            // A row is inflated only when the ListView has no recycled view to hand over.
            convertView = View.inflate(activity, R.layout.total_distribution_list_item, null);
        }
        // The position indexes the held list directly, so the list must not shrink without the
        // adapter being notified.
        OrderTotalModel model = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_user_name)).setText(model.getUserName());
        ((TextView) convertView.findViewById(R.id.tv_total_money)).setText(MainApplication.feeFh
            + DateUtil.formatMoneyUtils(model.getSuccessFee()));
        ((TextView) convertView.findViewById(R.id.tv_num)).setText(model.getSuccessCount() + "");
        // The scale is a numeric string parsed as a float, e.g. "35.5" sets the ring to 35.5. A
        // null or empty scale leaves the ring untouched.
        if (!StringUtil.isEmptyOrNull(model.getTotalScale())) {
            ((RoundProgressBar) convertView.findViewById(R.id.roundProgressBar1)).setProgress(Float.parseFloat(model.getTotalScale()));
        }
        return convertView;
    }
}
